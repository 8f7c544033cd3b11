/*
 * Opens the notification SQLite database through ORMLite at schema version 6 and creates the
 * PushMessage table on first open. On a version change, onUpgrade drops that table and recreates
 * it, so stored messages do not survive an upgrade. getInstance checks for an instance twice, the
 * second time inside a lock, and later calls get the existing helper whatever name they pass.
 */
package app.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class NotificationDbHelper extends com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper {

	private static NotificationDbHelper instance;

	public static NotificationDbHelper getInstance(Context context, String databaseName) {
		if (instance == null) {
			synchronized (NotificationDbHelper.class) {
				if (instance == null) {
					instance = new NotificationDbHelper(context, databaseName);
				}
			}
		}
		return instance;
	}

	public NotificationDbHelper(Context context, String databaseName) {
		// 6 is the schema version: raising it makes the next open run onUpgrade. null selects the
		// default cursor factory.
		super(context, databaseName, null, 6);
	}

	@Override
	public void onCreate(SQLiteDatabase database, com.j256.ormlite.support.ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, PushMessage.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, com.j256.ormlite.support.ConnectionSource connectionSource,
						  int oldVersion, int newVersion) {
		try {
			// The true flag ignores errors such as the table not existing, so the recreate still
			// runs.
			TableUtils.dropTable(connectionSource, PushMessage.class, true);
			this.onCreate(db, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		super.close();
	}
}
