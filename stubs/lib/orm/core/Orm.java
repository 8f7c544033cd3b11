package lib.orm.core;

/**
 * Stand-in for the ORM library that EnumPersisterFactory plugs into (not served anywhere):
 * the type only, as the project's code names it.
 */
public class Orm {
}
