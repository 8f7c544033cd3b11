package lib.orm.core.api;

import android.database.Cursor;

/**
 * Stand-in for the ORM library's column persister type (not served anywhere).
 */
public interface Persister<T> {

    EntityMapping.ColumnType sqlType();

    Object readValue(Cursor cursor, int columnIndex);
}
