package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.specifications;

/**
 * Composite specification abstraction.
 */
public abstract class CompositeSpecification<TEntity>
        implements Specification<TEntity> {

    @Override
    public abstract boolean isSatisfiedBy(TEntity obj);

    /**
     * The static forms delegate to the first argument's instance method, so that argument must not
     * be null.
     */
    public static <TEntity> Specification<TEntity> and(CompositeSpecification<TEntity> x,
                                                       CompositeSpecification<TEntity> y) {
        return x.and(y);
    }

    public static <TEntity> Specification<TEntity> or(CompositeSpecification<TEntity> x,
                                                      CompositeSpecification<TEntity> y) {
        return x.or(y);
    }

    public static <TEntity> Specification<TEntity> not(CompositeSpecification<TEntity> x) {
        return x.not();
    }

    /**
     * Both predicates return false for every argument, including null, without inspecting it.
     */
    public static <TEntity> boolean isEmpty(CompositeSpecification<TEntity> x) {
        return false;
    }

    public static <TEntity> boolean isNever(CompositeSpecification<TEntity> x) {
        return false;
    }

    /**
     * Creates the combined specification operation.
     *
     * @param other Other specification to combine with a current one.
     * @return Returns specification with two combined specifications.
     */
    public Specification<TEntity> and(Specification<TEntity> other) {
        // Holds this instance by reference, so the combined check uses its state at evaluation
        // time.
        return new AndSpecification<TEntity>(this, other);
    }

    /**
     * Creates the disjoined specification operation.
     *
     * @param other Other specification to combine with a current one.
     * @return Returns specification with two disjoined specifications.
     */
    public Specification<TEntity> or(Specification<TEntity> other) {
        return new OrSpecification<TEntity>(this, other);
    }

    /**
     * Creates the inverted specification operation.
     *
     * @return Returns specification with inverted specification.
     */
    public Specification<TEntity> not() {
        // Builds a new wrapper on each call; negating twice nests two wrappers rather than
        // returning this instance.
        return new NotSpecification<TEntity>(this);
    }
}
