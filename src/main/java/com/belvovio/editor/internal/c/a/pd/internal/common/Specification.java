/*
 * Builds boolean predicates over an entity type that combine into trees: and, or and not, in
 * static and instance form, wrap their operands in private node classes, and isSatisfiedBy walks
 * the tree from the root. And and or nodes evaluate left before right and stop early, so the right
 * operand is not evaluated when the left already decides the result. Each node's toString renders
 * the tree as infix text using &&, || and !(...), with each operand rendered by its own toString.
 * Nodes hold their operands in final fields, so combining a tree further wraps it in a new node
 * and leaves the existing one unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 Base class for specification pattern. Provides logic predicate for specific entity.
 @tparam TEntity Type of specific entity.

 */
@AbstractMarker
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Specification`1")
public abstract class Specification<TEntity> {
    @ApiOperator(value = "AmpersandToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Specification`1.AmpersandToken(Specification<TEntity>,Specification<TEntity>)")
    public static <TEntity> Specification<TEntity> and(Specification<TEntity> left, Specification<TEntity> right) {
        // The static and instance forms build the same node; the static one names the left operand
        // explicitly. Operands are not checked for null here, so a null operand throws
        // NullPointerException only when evaluation reaches it.
        return new AndSpecification<TEntity>(left, right);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Specification`1.And(Specification<TEntity>)")
    public final Specification<TEntity> and(Specification<TEntity> other) {
        // Chaining nests to the left: a.and(b).and(c) gives And(And(a, b), c), which prints as a
        // && b && c.
        return new AndSpecification<TEntity>(this, other);
    }

    @ApiOperator(value = "ExclamationToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Specification`1.ExclamationToken(Specification<TEntity>)")
    public static <TEntity> Specification<TEntity> not(Specification<TEntity> spec) {
        // Delegates to the instance form, so spec must be non-null; applying not twice yields
        // Not(Not(spec)), a new node rather than spec itself.
        return spec.not();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Specification`1.Not()")
    public final Specification<TEntity> not() {
        return new NotSpecification<TEntity>(this);
    }

    @ApiOperator(value = "BarToken")
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Specification`1.BarToken(Specification<TEntity>,Specification<TEntity>)")
    public static <TEntity> Specification<TEntity> or(Specification<TEntity> left, Specification<TEntity> right) {
        // The binary nodes add no parentheses around their operands, so the text for
        // a.or(b).and(c) reads a || b && c; evaluation follows the tree, settling a or b first and
        // then c.
        return new OrSpecification<TEntity>(left, right);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Specification`1.Or(Specification<TEntity>)")
    public final Specification<TEntity> or(Specification<TEntity> other) {
        return new OrSpecification<TEntity>(this, other);
    }

    /**
     Evaluates specification on the specific entity.
     @param entity Entity for evaluation
     @return True or false evaluation result.

     */
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Specification`1.IsSatisfiedBy(TEntity)")
    public abstract boolean isSatisfiedBy(TEntity entity);

    /**
     * Conjunction node; both operands are fixed at construction and shared, not copied.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Common.Specification`1.AndSpecification`1")
    private static class AndSpecification<T> extends Specification<T> {
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Common.Specification`1.AndSpecification`1.left")
        private final Specification<T> left;
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Common.Specification`1.AndSpecification`1.rigth")
        private final Specification<T> right;

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Common.Specification`1.AndSpecification`1.#ctor(Specification<T>,Specification<T>)")
        public AndSpecification(Specification<T> left, Specification<T> right) {
            this.left = left;
            this.right = right;
        }

        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Common.Specification`1.AndSpecification`1.IsSatisfiedBy(T)")
        @Override
        public boolean isSatisfiedBy(T entity) {
            // When left fails, right is never evaluated, so any cost or side effect in right is
            // skipped.
            if (!left.isSatisfiedBy(entity))
                return false;
            // Reached only when left holds, so the result is exactly right's verdict.
            return right.isSatisfiedBy(entity);
        }

        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Common.Specification`1.AndSpecification`1.ToString()")
        @Override
        public String toString() {
            // Appends left, the literal " && ", then right; with operands printing as P and Q the
            // result is "P && Q".
            TextBuilder2 stb = new TextBuilder2();
            stb.append(left);
            stb.append(" && ");
            stb.append(right);
            return stb.toString();
        }
    }

    @ApiField
    @DocReference(value = "T:Aspose.Html.Common.Specification`1.NotSpecification`1")
    private static class NotSpecification<T> extends Specification<T> {
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Common.Specification`1.NotSpecification`1.wrapped")
        private final Specification<T> wrapped;

        @ApiType
        @DocReference(value = "M:Aspose.Html.Common.Specification`1.NotSpecification`1.#ctor(Specification<T>)")
        NotSpecification(Specification<T> wrapped) {
            this.wrapped = wrapped;
        }

        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Common.Specification`1.NotSpecification`1.IsSatisfiedBy(T)")
        @Override
        public boolean isSatisfiedBy(T entity) {
            // Plain negation of the wrapped result; the wrapped specification is evaluated on
            // every call.
            return !wrapped.isSatisfiedBy(entity);
        }

        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Common.Specification`1.NotSpecification`1.ToString()")
        @Override
        public String toString() {
            TextBuilder2 stb = new TextBuilder2();
            // Unlike the binary nodes, negation parenthesizes its operand: Not over an operand
            // printing "P || Q" gives "!(P || Q)".
            stb.append("!(");
            stb.append(wrapped);
            stb.append(")");
            return stb.toString();
        }
    }

    @ApiField
    @DocReference(value = "T:Aspose.Html.Common.Specification`1.OrSpecification`1")
    private static class OrSpecification<T> extends Specification<T> {
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Common.Specification`1.OrSpecification`1.left")
        private final Specification<T> left;
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Common.Specification`1.OrSpecification`1.rigth")
        private final Specification<T> right;

        @ApiType
        @DocReference(value = "M:Aspose.Html.Common.Specification`1.OrSpecification`1.#ctor(Specification<T>,Specification<T>)")
        OrSpecification(Specification<T> left, Specification<T> right) {
            this.left = left;
            this.right = right;
        }

        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Common.Specification`1.OrSpecification`1.IsSatisfiedBy(T)")
        @Override
        public boolean isSatisfiedBy(T entity) {
            // A true left ends evaluation and right is skipped.
            if (left.isSatisfiedBy(entity))
                return true;
            // Reached only when left failed, so the result is exactly right's verdict.
            return right.isSatisfiedBy(entity);
        }

        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Common.Specification`1.OrSpecification`1.ToString()")
        @Override
        public String toString() {
            // Same layout as the conjunction node, with " || " as the separator.
            TextBuilder2 stb = new TextBuilder2();
            stb.append(left);
            stb.append(" || ");
            stb.append(right);
            return stb.toString();
        }
    }
}
