/*
 * Base for specifications that can be combined. and, or and not wrap this specification with
 * another in AndSpecification, OrSpecification or NotSpecification, so combinations nest into a
 * tree that those classes evaluate. The static helpers just forward to the instance methods of
 * their first argument.
 */
package com.belvovio.editor.internal.c.a.i.internal.specification;

public abstract class CompositeSpecification<TEntity> implements Specification<TEntity>
{
    public static <TEntity> Specification<TEntity> and(final CompositeSpecification<TEntity> left, final CompositeSpecification<TEntity> right) {
        return left.and(right);
    }
    
    public static <TEntity> Specification<TEntity> or(final CompositeSpecification<TEntity> left, final CompositeSpecification<TEntity> right) {
        return left.or(right);
    }
    
    public static <TEntity> Specification<TEntity> not(final CompositeSpecification<TEntity> spec) {
        return spec.not();
    }
    
    /**
     * Returns false for any argument, including null, and never reads the argument.
     */
    public static <TEntity> boolean isEmpty(final CompositeSpecification<TEntity> spec) {
        return false;
    }
    
    /**
     * Like isEmpty, this returns false without reading its argument.
     */
    public static <TEntity> boolean isFull(final CompositeSpecification<TEntity> spec) {
        return false;
    }
    
    public Specification<TEntity> and(final Specification<TEntity> spec) {
        return new AndSpecification<TEntity>(this, spec);
    }
    
    public Specification<TEntity> or(final Specification<TEntity> spec) {
        return new OrSpecification<TEntity>(this, spec);
    }
    
    public Specification<TEntity> not() {
        return new NotSpecification<TEntity>(this);
    }
}
