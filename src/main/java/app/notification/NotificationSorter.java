/*
 * Sorts a PushMessage list in place so that messages with larger getTime values come first.
 */
package app.notification;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class NotificationSorter {

	public static void sortByTimeDesc(List<PushMessage> notifications) {
		Collections.sort(notifications, new Comparator<PushMessage>() {
			@Override
			public int compare(PushMessage lhs, PushMessage rhs) {
				return compareByTime(lhs, rhs);
			}

			public int compareByTime(PushMessage msgA, PushMessage msgB) {
				int result = 0;
				try {
					Date dateA = new Date(msgA.getTime());
					Date dateB = new Date(msgB.getTime());

					// Example: lhs time 100 and rhs time 200 give 1, so rhs is placed first. Equal
					// times give 0, and Collections.sort is stable, so equal items keep their
					// query order.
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
