package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.specifications;

/**
 * Specification providing 'Logical Not' operation.
 *
 * @param <TEntity> Type of the checked object.
 */
class NotSpecification<TEntity> implements Specification<TEntity> {
    private final Specification<TEntity> specification;

    /**
     * The wrapped specification is stored as given, without a null check.
     */
    public NotSpecification(Specification<TEntity> specification) {
        this.specification = specification;
    }

    /**
     * Checks for applicability of this specification.
     *
     * @param obj Object to check
     * @return Returns 'true', if the wrapped specification has not been satisfied.
     */
    @Override
    public boolean isSatisfiedBy(TEntity obj) {
        // Inverts the wrapped result; an exception from the wrapped check propagates unchanged.
        return !specification.isSatisfiedBy(obj);
    }
}
