package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.specifications;

/**
 * Specification providing 'Logical Or' operation.
 *
 * @param <TEntity> Type of the checked object.
 */
class OrSpecification<TEntity> implements Specification<TEntity> {
    private final Specification<TEntity> left;
    private final Specification<TEntity> right;

    /**
     * Both operands are stored as given; neither is checked for null here.
     */
    public OrSpecification(Specification<TEntity> left, Specification<TEntity> right) {
        this.left = left;
        this.right = right;
    }

    /**
     * Checks for applicability of this specification.
     *
     * @param obj Object to check
     * @return Returns 'true', if at least one of composed specifications has been satisfied.
     */
    @Override
    public boolean isSatisfiedBy(TEntity obj) {
        // Short-circuits, so the right specification runs only when the left one fails; a
        // satisfied left one skips it entirely.
        return left.isSatisfiedBy(obj) || right.isSatisfiedBy(obj);
    }
}
