package app.db.enums;

import android.database.Cursor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import lib.orm.core.Orm;
import lib.orm.core.api.EntityMapping;
import lib.orm.core.api.Persister;
import lib.orm.core.api.PersisterFactory;

public class EnumPersisterFactory implements PersisterFactory {

    @Override
    public Persister<?> createPersister(Orm context, Type type) {
        // A parameterized Enum type is unwrapped to its first type argument, so it reaches the
        // enum check below as a plain class.
        if ((type instanceof ParameterizedType) && (((ParameterizedType) type).getRawType() == Enum.class)) {
            type = ((ParameterizedType) type).getActualTypeArguments()[0];
        }

        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            if (clazz.isEnum()) {
                return new EnumPersister(clazz);
            }
        }

        // Null means this factory offers no persister; every type that is not an enum class ends
        // here.
        return null;
    }

    private static class EnumPersister<E extends Enum<E>> implements Persister {

        private final Class<E> enumClass;

        public EnumPersister(Class<E> enumClass) {
            this.enumClass = enumClass;
        }

        /**
         * The column holds the constant's name. Text that matches no constant, or a NULL column,
         * makes valueOf throw.
         */
        public E readEnum(Cursor cursor, int position) {
            return Enum.valueOf(enumClass, cursor.getString(position));
        }

        @Override
        public EntityMapping.ColumnType sqlType() {
            return EntityMapping.ColumnType.TEXT;
        }

        @Override
        public Object readValue(Cursor cursor, int columnIndex) {
            return readEnum(cursor, columnIndex);
        }
    }
}
