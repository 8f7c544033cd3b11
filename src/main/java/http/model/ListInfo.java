/*
 * Holds one page's rows in the public list field, which getList returns unchanged.
 */
package http.model;

import java.util.List;

/**
 * One page of a list answer: the data of a QueryMsg whose rows are under "list".
 */
public class ListInfo<T> {

    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
