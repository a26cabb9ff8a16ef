package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.specifications;

/**
 * A predicate over entities; CompositeSpecification combines them with and, or and not.
 *
 * @param <TEntity> Type of the checked object.
 */
public interface Specification<TEntity> {
    /**
     * Checks for applicability of this specification.
     *
     * @param obj Object to check
     * @return Returns 'true', if the object satisfies this specification.
     */
    boolean isSatisfiedBy(TEntity obj);
}
