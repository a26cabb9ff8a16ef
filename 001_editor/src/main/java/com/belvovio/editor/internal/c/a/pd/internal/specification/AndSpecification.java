/*
 * Combines two predicates so that a candidate passes only when both accept it. The left predicate
 * is checked first, and the right one is consulted only when the left one accepts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.specification;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class AndSpecification<TEntity> extends Specification<TEntity> {
    public AndSpecification(Predicate2<TEntity> left, Predicate2<TEntity> right) {
        this.left = left;
        this.right = right;
    }

    private final Predicate2<TEntity> left;
    private final Predicate2<TEntity> right;

    @Override
    public boolean isSatisfiedBy(TEntity candidate) {
        // If left rejects, right is never called, so any cost or side effect of right only happens
        // for candidates that left accepts.
        if (!left.isSatisfiedBy(candidate)) {
            return false;
        }
        return right.isSatisfiedBy(candidate);
    }

    @Override
    public String toString() {
        // The result is left and right joined by " && ", each printed by its own toString; for
        // operands printing "A" and "B" it gives "A && B".
        ManagedStringBuilder stringBuilder = new ManagedStringBuilder();
        stringBuilder.append(left);
        stringBuilder.append(" && ");
        stringBuilder.append(right);
        return stringBuilder.toString();
    }
}
