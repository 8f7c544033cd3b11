/*
 * Holds one process-wide wrapper around an ORMLite Dao for PushMessage rows, taken from the
 * NotificationDbHelper opened on the database named "dangerwl". Its methods insert, delete, mark
 * as read, query and count rows, filtering by the userId, notificaTypeBig and isRead columns. Each
 * method catches SQLException, prints it and returns a fallback. Both list queries sort their
 * result newest first through NotificationSorter before returning it.
 */
package app.notification;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NotificationDao {

	private static NotificationDao instance;
	private static NotificationDbHelper dbHelper;
	private Dao<PushMessage, String> dao;

	/**
	 * Synchronized, so concurrent first calls build a single instance. Only the first caller's
	 * context is used, and later contexts are ignored.
	 */
	public synchronized static NotificationDao getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationDao(context);
		}
		return instance;
	}

	private NotificationDao(Context context) {
		this.init(context);
	}

	private void init(Context context) {
		// The helper is itself a singleton, so this database name only takes effect if no helper
		// has been created yet.
		dbHelper = NotificationDbHelper.getInstance(context, "dangerwl");
		try {
			dao = dbHelper.getDao(PushMessage.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(PushMessage notification) {
		try {
			dao.create(notification);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void remove(PushMessage notification) {
		try {
			dao.delete(notification);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteByTypeAndUser(String type, String userId) {
		try {
			com.j256.ormlite.stmt.DeleteBuilder<PushMessage, String> builder = dao
					.deleteBuilder();
			// Column names are given as strings and must match PushMessage's column names exactly,
			// spelling included.
			builder.where().eq("notificaTypeBig", type).and().eq("userId", userId);
			builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void markReadById(int id) {
		try {
			UpdateBuilder<PushMessage, String> builder = dao
					.updateBuilder();
			builder.updateColumnValue("isRead", true);
			// The isRead=false condition leaves rows that are already read untouched, so repeated
			// calls write nothing.
			builder.where().eq("id", id).and().eq("isRead", false);
			builder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void markReadByShippingId(int shippingId) {
		try {
			UpdateBuilder<PushMessage, String> builder = dao
					.updateBuilder();
			builder.updateColumnValue("isRead", true);
			builder.where().eq("shipping_Id", shippingId).and()
					.eq("isRead", false);
			builder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<PushMessage> findLatestByTypeAndUser(String type, String userId) {
		List<PushMessage> list = null;
		try {
			// Ordering by id descending with a limit of 1 returns at most one row, the one with
			// the highest id. On SQLException this method returns null, whereas
			// findAllByTypeAndUser returns an empty list.
			list = dao.queryBuilder()
					.offset(0L).limit(1L).orderBy("id", false).where()
					.eq("notificaTypeBig", type).and()
					.eq("userId", userId).query();
			NotificationSorter.sortByTimeDesc(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<PushMessage> findAllByTypeAndUser(String type, String userId) {
		List<PushMessage> list = null;
		try {
			list = dao.queryBuilder().where()
					.eq("notificaTypeBig", type).and()
					.eq("userId", userId).query();
			NotificationSorter.sortByTimeDesc(list);
		} catch (SQLException e) {
			e.printStackTrace();
			list = new ArrayList<>();
		}
		return list;
	}

	public int countUnread(String userId) {
		int result = 0;
		try {
			// countOf yields a long, which is narrowed to int. On failure the count stays 0.
			result = (int) dao.queryBuilder().where()
					.eq("userId", userId).and().eq("isRead", false).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The parameters are userId and then type, the reverse of the type-first order used by the
	 * other filters.
	 */
	public int countUnreadByTypeAndUser(String userId, String type) {
		int result = 0;
		try {
			result = (int) dao.queryBuilder().where()
					.eq("userId", userId).and().eq("isRead", false).and()
					.eq("notificaTypeBig", type).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}
