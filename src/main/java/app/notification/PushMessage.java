/*
 * Maps one row of the push_message table through ORMLite annotations. The database key is
 * generated on insert, and the other columns are plain fields read and written through the
 * accessors below.
 */
package app.notification;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored push notification: its type, owner, shipping, time and read state.
 */
@DatabaseTable(tableName = "push_message")
public class PushMessage {

	/**
	 * Stays 0 until ORMLite creates the row and writes the generated key back into this field.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String notificaTypeBig;
	@DatabaseField
	private String userId;
	@DatabaseField
	private boolean isRead;
	/**
	 * This column is named shipping_Id explicitly; the other columns take their field names as
	 * they stand.
	 */
	@DatabaseField(columnName = "shipping_Id")
	private int shippingId;
	@DatabaseField
	private long time;

	public int getId() {
		return id;
	}

	public void setNotificaTypeBig(String notificaTypeBig) {
		this.notificaTypeBig = notificaTypeBig;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isRead() {
		return isRead;
	}

	public int getShippingId() {
		return shippingId;
	}

	public void setShippingId(int shippingId) {
		this.shippingId = shippingId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
