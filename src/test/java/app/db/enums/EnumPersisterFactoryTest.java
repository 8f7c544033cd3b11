/*
 * Tests the enum converter factory against a one-column MatrixCursor. An enum type gets a TEXT
 * converter that maps a stored name back to its constant, a non-enum type gets null, and an
 * unknown name throws.
 */
package app.db.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;

@RunWith(RobolectricTestRunner.class)
public class EnumPersisterFactoryTest {

    enum Status { LOADED, UNLOADED }

    private final EnumPersisterFactory factory = new EnumPersisterFactory();

    private static MatrixCursor cursor(String value) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"status"});
        cursor.addRow(new Object[]{value});
        // Moves the cursor onto its only row so column 0 can be read.
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void enumColumnsAreReadByName() {
        FieldConverter<?> converter = factory.create(null, Status.class);
        assertEquals(EntityConverter.ColumnType.TEXT, converter.getColumnType());
        assertEquals(Status.UNLOADED, converter.fromCursorValue(cursor("UNLOADED"), 0));
        assertNull(factory.create(null, String.class));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownNameThrows() {
        // LOST names no Status constant, so the read must throw IllegalArgumentException.
        factory.create(null, Status.class).fromCursorValue(cursor("LOST"), 0);
    }
}
