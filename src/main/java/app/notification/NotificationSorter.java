package app.notification;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class NotificationSorter {

	/**
	 * Sorts the given list in place, newest time first. Messages with equal times keep their
	 * relative order because Collections.sort is stable.
	 */
	public static void sortByTimeDesc(List<PushMessage> notifications) {
		Collections.sort(notifications, new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				return compareByTime((PushMessage) lhs, (PushMessage) rhs);
			}

			public int compareByTime(PushMessage msgA, PushMessage msgB) {
				int result = 0;
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				try {
					Date dateA = new Date(msgA.getTime());
					Date dateB = new Date(msgB.getTime());

					// The signs are inverted so that a later time sorts before an earlier one.
					if (dateA.getTime() < dateB.getTime()) {
						result = 1;
					} else if (dateA.getTime() > dateB.getTime()) {
						result = -1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
		});
	}

}
