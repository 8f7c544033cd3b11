/*
 * Lets Cupboard store enum fields as TEXT columns holding each constant's name, and read them back
 * by that name. create first unwraps a type written as Enum<X> to X. It then returns an
 * EnumPersister only when the result is an enum class, and null for any other type, which this
 * factory does not handle.
 */
package app.db.enums;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.FieldConverterFactory;

public class EnumPersisterFactory implements FieldConverterFactory {

    @Override
    public FieldConverter<?> create(Cupboard cupboard, Type type) {
        // Without this unwrapping a parameterized Enum type would not be a Class, and the enum
        // check below would never match it.
        if ((type instanceof ParameterizedType) && (((ParameterizedType) type).getRawType() == Enum.class)) {
            type = ((ParameterizedType) type).getActualTypeArguments()[0];
        }

        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            if (clazz.isEnum()) {
                return new EnumPersister(clazz);
            }
        }

        return null;
    }

    private static class EnumPersister<E extends Enum<E>> implements FieldConverter {

        private final Class<E> enumClass;

        public EnumPersister(Class<E> enumClass) {
            this.enumClass = enumClass;
        }

        public E readEnum(Cursor cursor, int position) {
            // Enum.valueOf throws IllegalArgumentException when the stored text matches no
            // constant, for example after a constant is renamed. It throws NullPointerException
            // when the column value is null.
            return Enum.valueOf(enumClass, cursor.getString(position));
        }

        @Override
        public EntityConverter.ColumnType getColumnType() {
            return EntityConverter.ColumnType.TEXT;
        }

        @Override
        public Object fromCursorValue(Cursor cursor, int columnIndex) {
            return readEnum(cursor, columnIndex);
        }

        /** Writes the constant's name, the text that readEnum reads back. */
        @Override
        public void toContentValue(Object value, String key, ContentValues values) {
            values.put(key, ((Enum<?>) value).name());
        }
    }
}
