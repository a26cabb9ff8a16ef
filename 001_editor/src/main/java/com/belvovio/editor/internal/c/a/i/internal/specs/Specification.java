/*
 * Abstract base for predicates over an entity that leaves isSatisfiedBy to subclasses and builds
 * composites from it. The instance methods and, or and not wrap this object in an
 * AndSpecification, OrSpecification or NotSpecification, and the static helpers forward to those
 * instance methods on their first argument.
 */
package com.belvovio.editor.internal.c.a.i.internal.specs;

public abstract class Specification<TEntity> implements ISpecification<TEntity> {
	@Override
	public abstract boolean isSatisfiedBy(TEntity entity);

	/**
	 * Calls left.and, so left must be non-null, while right is only stored in the new composite.
	 */
	public static <TEntity> ISpecification<TEntity> and(Specification<TEntity> left, Specification<TEntity> right) {
		return left.and(right);
	}

	public static <TEntity> ISpecification<TEntity> or(Specification<TEntity> left, Specification<TEntity> right) {
		return left.or(right);
	}

	public static <TEntity> ISpecification<TEntity> not(Specification<TEntity> spec) {
		return spec.not();
	}

	public static <TEntity> boolean isEmptySpec(Specification<TEntity> spec) {
		return false;
	}

	public static <TEntity> boolean isNoneSpec(Specification<TEntity> spec) {
		return false;
	}

	public ISpecification<TEntity> and(ISpecification<TEntity> spec) {
		return new AndSpecification<TEntity>(this, spec);
	}

	public ISpecification<TEntity> or(ISpecification<TEntity> spec) {
		return new OrSpecification<TEntity>(this, spec);
	}

	public ISpecification<TEntity> not() {
		return new NotSpecification<TEntity>(this);
	}
}
