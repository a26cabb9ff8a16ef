package com.belvovio.editor.internal.c.a.i.internal.imaging;

/**
 * Represents the method that defines a set of criteria and determines whether a specified object meets these criteria.
 *
 * @param <T> The parametrized type predicate operates on.
 */
public interface Predicate2<T> {
    /**
     * Determines whether the specified object meets the criteria of predicate.
     *
     * @param obj The object to evaluate.
     * @return <code>true</code>  object meets predicate criteria, <code>false</code> otherwise.
     */
    boolean test(T obj);
}
