package app.db.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.orm.core.api.EntityMapping;
import lib.orm.core.api.Persister;

@RunWith(RobolectricTestRunner.class)
public class EnumPersisterFactoryTest {

    enum Status { LOADED, UNLOADED }

    private final EnumPersisterFactory factory = new EnumPersisterFactory();

    private static MatrixCursor cursor(String value) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"status"});
        cursor.addRow(new Object[]{value});
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void enumColumnsAreReadByName() {
        Persister<?> persister = factory.createPersister(null, Status.class);
        assertEquals(EntityMapping.ColumnType.TEXT, persister.sqlType());
        assertEquals(Status.UNLOADED, persister.readValue(cursor("UNLOADED"), 0));
        assertNull(factory.createPersister(null, String.class));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownNameThrows() {
        factory.createPersister(null, Status.class).readValue(cursor("LOST"), 0);
    }
}
