package lib.orm.core.api;

/**
 * Stand-in for the ORM library's entity mapping type (not served anywhere): its column types only.
 */
public class EntityMapping {

    public enum ColumnType {
        TEXT
    }
}
