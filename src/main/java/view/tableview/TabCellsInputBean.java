/*
 * Holds exactly four Line cells, built in constructor order. Line's message is the only mutable
 * part: TableCellsInputView writes typed text into it, so the bean can be read back after editing.
 */
package view.tableview;

/**
 * One four-column row of an input table. Each cell is a header (bold) or plain text, and may be
 * editable; an editable cell keeps what the user types as its message.
 */
public class TabCellsInputBean {

    /**
     * One cell: title selects bold text and input selects a number field in TableCellsInputView.
     */
    public static class Line {
        private String message;
        private boolean title;
        private boolean input;

        public Line(String message, boolean title, boolean input) {
            this.message = message;
            this.title = title;
            this.input = input;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Called by the input cell's text watcher on every edit, so it holds the field's latest
         * text.
         */
        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isTitle() {
            return title;
        }

        public boolean isInput() {
            return input;
        }
    }

    private Line[] lines;

    public TabCellsInputBean(String line1, boolean title1, boolean input1, String line2, boolean title2, boolean input2,
                             String line3, boolean title3, boolean input3, String line4, boolean title4, boolean input4) {
        lines = new Line[]{new Line(line1, title1, input1), new Line(line2, title2, input2),
                new Line(line3, title3, input3), new Line(line4, title4, input4)};
    }

    /** A row of four plain cells. */
    public TabCellsInputBean(String line1, String line2, String line3, String line4) {
        this(line1, false, false, line2, false, false, line3, false, false, line4, false, false);
    }

    /**
     * Returns the array itself, so changes to its Lines reach this bean.
     */
    public Line[] getLines() {
        return lines;
    }

    /**
     * Returns the fourth cell; the array always has four entries, so index 3 is always in range.
     */
    public Line getLine4() {
        return lines[3];
    }
}
