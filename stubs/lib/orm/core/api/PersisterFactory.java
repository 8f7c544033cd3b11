package lib.orm.core.api;

import java.lang.reflect.Type;

import lib.orm.core.Orm;

/**
 * Stand-in for the ORM library's persister factory type (not served anywhere).
 */
public interface PersisterFactory {

    Persister<?> createPersister(Orm context, Type type);
}
