package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.specifications;

/**
 * Specification providing 'Logical And' operation.
 *
 * @param <TEntity> Type of the checked object.
 */
class AndSpecification<TEntity> implements Specification<TEntity> {
    private final Specification<TEntity> left;
    private final Specification<TEntity> right;

    /**
     * Both operands are stored as given; neither is checked for null here.
     */
    public AndSpecification(Specification<TEntity> left, Specification<TEntity> right) {
        this.left = left;
        this.right = right;
    }

    /**
     * Checks for applicability of this specification.
     *
     * @param obj Object to check
     * @return Returns 'true', if both of composed specifications have been satisfied.
     */
    @Override
    public boolean isSatisfiedBy(TEntity obj) {
        // Short-circuits, so the right specification runs only when the left one is satisfied.
        return left.isSatisfiedBy(obj) && right.isSatisfiedBy(obj);
    }
}
