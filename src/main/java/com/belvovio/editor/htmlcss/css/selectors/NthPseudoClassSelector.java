/*
 * Represents one of the four tree-structural pseudo-classes that take an An+B argument, pairing a
 * kind code from 0 to 3 with an NthExpression held by the selector itself. Instances come only
 * from create, which picks the kind using the same four names and comparison mode as isValidName,
 * so a name that isValidName accepts always yields a selector. getValue rebuilds the selector text
 * from the kind and the expression, and equality and hashing use both of them.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public final class NthPseudoClassSelector extends PseudoClassSelector {

    private final byte kind;
    /**
     * A distinct object per selector, filled by the constructor through copyTo, so the selector
     * does not hold the caller's expression reference.
     */
    private final NthExpression expression = new NthExpression();

    private NthPseudoClassSelector(byte kind, NthExpression parsed) {
        this.kind = kind;
        parsed.copyTo(expression);
    }

    @Override
    public String getValue() {
        // Each kind maps to its pseudo-class name; for example, kind 2 gives "nth-of-type("
        // followed by the serialized expression and ")".
        switch (this.kind) {
            case 0:
                return StringExtensions.format("{0}({1})", "nth-child", expression.serializeDefault());
            case 1:
                return StringExtensions.format("{0}({1})", "nth-last-child", expression.serializeDefault());
            case 2:
                return StringExtensions.format("{0}({1})", "nth-of-type", expression.serializeDefault());
            case 3:
                return StringExtensions.format("{0}({1})", "nth-last-of-type", expression.serializeDefault());
        }
        // Reached only for a kind outside 0 to 3, which create never passes to the private
        // constructor.
        throw new InvalidOperationException();
    }

    public final boolean isSameAs(NthPseudoClassSelector other) {
        return NthPseudoClassSelector.areEqual(this, other);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;

        if (ObjectExtensions.referenceEquals(this, obj))
            return true;

        return Operators.is(obj, NthPseudoClassSelector.class) &&
                isSameAs((NthPseudoClassSelector) obj);
    }

    @Override
    public int hashCode() {
        // The kind is read as unsigned and mixed with the expression hash. For example, kind 1
        // gives 1 * 397 = 397, which is then XORed with the expression's hash. Selectors that
        // areEqual accepts agree on both parts, so their hashes match.
        int finalHashCode = (((byte) (this.kind)) & 0xFF);
        finalHashCode = (finalHashCode * 397) ^ expression.hashCode();
        return finalHashCode;
    }

    private static boolean areEqual(NthPseudoClassSelector left, NthPseudoClassSelector right) {
        if (ObjectExtensions.referenceEquals(left, right))
            return true;

        if (ObjectExtensions.referenceEquals(null, right) ||
                ObjectExtensions.referenceEquals(left, null))
            return false;

        // Both the kind and the expression must match, so nth-child and nth-last-child with the
        // same expression are not equal.
        return left.kind == right.kind &&
                NthExpression.areEqual(left.expression, right.expression);
    }

    public static boolean isValidName(String name) {
        return StringExtensions.equals("nth-child", name, (short) 4) ||
                StringExtensions.equals("nth-last-child", name, (short) 4) ||
                StringExtensions.equals("nth-of-type", name, (short) 4) ||
                StringExtensions.equals("nth-last-of-type", name, (short) 4);
    }

    /**
     * Returns null for any name outside the four. It hands anb.copy() to the constructor, which
     * then writes it into the selector's own expression.
     */
    public static NthPseudoClassSelector create(String name, NthExpression anb) {
        if (StringExtensions.equals("nth-child", name, (short) 4))
            return new NthPseudoClassSelector((byte) 0, anb.copy());
        if (StringExtensions.equals("nth-last-child", name, (short) 4))
            return new NthPseudoClassSelector((byte) 1, anb.copy());
        if (StringExtensions.equals("nth-of-type", name, (short) 4))
            return new NthPseudoClassSelector((byte) 2, anb.copy());
        if (StringExtensions.equals("nth-last-of-type", name, (short) 4))
            return new NthPseudoClassSelector((byte) 3, anb.copy());
        return null;
    }
}
