package app.notification;

import android.content.Context;

import com.j256.ormlite.a.g;
import com.j256.ormlite.f.p;
import com.support.compat.common.runtime.error.util.ThrowableHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NotificationDao {

	private static NotificationDao instance;
	private static NotificationDbHelper dbHelper;
	private g<PushMessage, String> dao;

	/**
	 * Synchronized so that concurrent first calls build a single instance. The context is used
	 * only on the first call.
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
		// The helper is also a process-wide singleton, so this name applies only if the helper has
		// not been created yet.
		dbHelper = NotificationDbHelper.getInstance(context, "dangerwl");
		try {
			dao = dbHelper.a(PushMessage.class);
		} catch (SQLException e) {
			ThrowableHelper.printStackTrace(e);
		}
	}

	public void save(PushMessage notification) {
		try {
			dao.b(notification);
		} catch (SQLException e) {
			ThrowableHelper.printStackTrace(e);
		}
	}

	public void remove(PushMessage notification) {
		try {
			dao.e(notification);
		} catch (SQLException e) {
			ThrowableHelper.printStackTrace(e);
		}
	}

	public void deleteByTypeAndUser(String type, String userId) {
		try {
			com.j256.ormlite.f.d_2<PushMessage, String> builder = dao
					.d();
			builder.f().a("notificaTypeBig", type).a().a("userId", userId);
			builder.b();
		} catch (SQLException e) {
			ThrowableHelper.printStackTrace(e);
		}
	}

	/**
	 * The update matches the given id only while isRead is still false, so rows already read are
	 * not touched.
	 */
	public void markReadById(int id) {
		try {
			p<PushMessage, String> builder = dao
					.c();
			builder.a("isRead", true);
			builder.f().a("id", id).a().a("isRead", false);
			builder.b();
		} catch (SQLException e) {
			ThrowableHelper.printStackTrace(e);
		}
	}

	public void markReadByShippingId(int shippingId) {
		try {
			p<PushMessage, String> builder = dao
					.c();
			builder.a("isRead", true);
			builder.f().a("shipping_Id", shippingId).a()
					.a("isRead", false);
			builder.b();
		} catch (SQLException e) {
			ThrowableHelper.printStackTrace(e);
		}
	}

	public List<PushMessage> findLatestByTypeAndUser(String type, String userId) {
		List<PushMessage> list = null;
		try {
			list = dao.b()
					.b(0L).a(1L).a("id", false).f()
					.a("notificaTypeBig", type).a()
					.a("userId", userId).c();
			// The query orders by id, so the result is re-sorted by message time, newest first.
			NotificationSorter.sortByTimeDesc(list);
		} catch (SQLException e) {
			ThrowableHelper.printStackTrace(e);
		}
		// Returns null when the query fails, so callers must check for it.
		return list;
	}

	public List<PushMessage> findAllByTypeAndUser(String type, String userId) {
		List<PushMessage> list = null;
		try {
			list = dao.b().f()
					.a("notificaTypeBig", type).a()
					.a("userId", userId).c();
			NotificationSorter.sortByTimeDesc(list);
		} catch (SQLException e) {
			ThrowableHelper.printStackTrace(e);
			// A failed query yields an empty list, so this method never returns null.
			list = new ArrayList<>();
		}
		return list;
	}

	public int countUnread(String userId) {
		int result = 0;
		try {
			// The count is narrowed to int. If the query fails, the result stays 0.
			result = (int) dao.b().f()
					.a("userId", userId).a().a("isRead", false).d();
		} catch (SQLException e) {
			ThrowableHelper.printStackTrace(e);
		}
		return result;
	}

	public int countUnreadByTypeAndUser(String userId, String type) {
		int result = 0;
		try {
			result = (int) dao.b().f()
					.a("userId", userId).a().a("isRead", false).a()
					.a("notificaTypeBig", type).d();
		} catch (SQLException e) {
			ThrowableHelper.printStackTrace(e);
		}
		return result;
	}

}
