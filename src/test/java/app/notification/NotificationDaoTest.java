/*
 * Runs one scenario against the SQLite-backed NotificationDao under Robolectric, tracing five
 * saved messages through listing, unread counts, marking as read and deletion. Each step's
 * expected numbers follow from the earlier steps, so the assertions must stay in this order.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationDaoTest {

    private static PushMessage message(String type, String user, int shippingId, long time) {
        PushMessage message = new PushMessage();
        message.setNotificaTypeBig(type);
        message.setUserId(user);
        message.setShippingId(shippingId);
        message.setTime(time);
        return message;
    }

    @Test
    public void storesQueriesMarksAndDeletesOnSqlite() {
        NotificationDao dao = NotificationDao.getInstance(RuntimeEnvironment.getApplication());
        // Saves three order messages for u1, one system message for u1 sharing shipping 7, and one
        // order message for u2 also on shipping 7. This gives the type, user and shipping filters
        // each something to exclude.
        dao.save(message("order", "u1", 7, 3000));
        dao.save(message("order", "u1", 8, 1000));
        dao.save(message("order", "u1", 9, 2000));
        dao.save(message("system", "u1", 7, 5000));
        dao.save(message("order", "u2", 7, 9000));

        List<PushMessage> all = dao.findAllByTypeAndUser("order", "u1");
        // Listed with the highest time first (3000, 2000, 1000), although they were saved as 3000,
        // 1000, 2000.
        assertEquals(3, all.size());
        assertEquals(3000, all.get(0).getTime());
        assertEquals(2000, all.get(1).getTime());
        assertEquals(1000, all.get(2).getTime());

        List<PushMessage> latest = dao.findLatestByTypeAndUser("order", "u1");
        assertEquals(1, latest.size());
        // Shipping 9 was saved last but has time 2000, so the expected "latest" is not the message
        // with the highest time.
        assertEquals(9, latest.get(0).getShippingId());

        // Every new message is unread: u1 has three order messages plus one system message.
        assertEquals(4, dao.countUnread("u1"));
        assertEquals(3, dao.countUnreadByTypeAndUser("u1", "order"));

        dao.markReadById(all.get(0).getId());
        assertEquals(3, dao.countUnread("u1"));
        // Marks shipping 7 for every user and type. The system/u1 message brings u1 down to 2
        // (shipping 8 and 9 remain), and the order/u2 message brings u2 down to 0.
        dao.markReadByShippingId(7);
        assertEquals(2, dao.countUnread("u1"));
        assertEquals(0, dao.countUnread("u2"));
        assertTrue(dao.findAllByTypeAndUser("order", "u1").get(0).isRead());

        // Only order/u1 is deleted; the other two type and user pairs keep one message each.
        dao.deleteByTypeAndUser("order", "u1");
        assertTrue(dao.findAllByTypeAndUser("order", "u1").isEmpty());
        assertEquals(1, dao.findAllByTypeAndUser("system", "u1").size());
        assertEquals(1, dao.findAllByTypeAndUser("order", "u2").size());

        PushMessage system = dao.findAllByTypeAndUser("system", "u1").get(0);
        dao.remove(system);
        assertEquals(0, dao.countUnread("u1"));
    }
}
