/*
 * Read-only holder of three strings that TableCellsView renders as one row, with the card number
 * at twice the width of the other two.
 */
package view.tableview;

/**
 * One payment row: what is paid, the amount and the card number.
 */
public class TabCellsBean {

    private String name;
    private String amount;
    private String cardNo;

    public TabCellsBean(String name, String amount, String cardNo) {
        this.name = name;
        this.amount = amount;
        this.cardNo = cardNo;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getCardNo() {
        return cardNo;
    }
}
