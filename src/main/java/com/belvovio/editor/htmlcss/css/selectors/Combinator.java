package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Combinator is a part of complex selectors that describes relation between two compound selectors.
 */
public class Combinator extends Struct implements IEquatable<Combinator> {
    /**
     * The kind codes 0 to 3 are DESCENDANT, CHILD, NEXT_SIBLING and SUBSEQUENT_SIBLING. getName
     * and getSymbol throw InvalidOperationException for any other code.
     */
    private byte kind;
    /**
     * combinator that describes a selection of node that are descendants of some other node
     */
    public static final Combinator DESCENDANT = new Combinator((byte) 0);
    /**
     * combinator that describes a selection of node that are direct children of some other node
     */
    public static final Combinator CHILD = new Combinator((byte) 1);
    /**
     * combinator that describes a selection of node that immediately follows some other node
     */
    public static final Combinator NEXT_SIBLING = new Combinator((byte) 2);

    /// <summary>
    /// combinator that describes a selection of node that follows some other node
    /// </summary>
    public static final Combinator SUBSEQUENT_SIBLING = new Combinator((byte) 3);

    /**
     * A default-constructed combinator has kind 0, so it is the same as DESCENDANT.
     */
    public Combinator() {
        kind = 0;
    }

    private Combinator(byte kind) {
        this.kind = kind;
    }

    /**
     * Returns name of this combinator
     */
    public final String getName() {
        switch (kind) {
            case 0:
                return "Descendant";
            case 1:
                return "Child";
            case 2:
                return "Next-sibling";
            case 3:
                return "Subsequent-sibling";
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", kind));

        }
    }

    /**
     * Returns character symbol of this combinator
     */
    public final char getSymbol() {
        switch (kind) {
            case 0:
                return ' ';
            case 1:
                return '>';
            case 2:
                return '+';
            case 3:
                return '~';
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", kind));

        }
    }

    /**
     * Checks whether two combinators have the same type
     */
    public final boolean isSameAs(final Combinator other) {
        // Only the kind code is compared, so separate instances of the same kind match. other must
        // not be null.
        return this.kind == other.kind;
    }

    @Override
    public boolean equals(Object o) {
        // Equality follows isSameAs: any Combinator with the same kind code is equal, whatever its
        // identity.
        return Operators.is(o, Combinator.class) && Operators.unboxing(o, Combinator.class).isSameAs(copy());
    }

    @Override
    public int hashCode() {
        // The hash depends only on kind, which keeps it consistent with equals.
        return ByteExtensions.getHashCode(kind);
    }

    /**
     * Overwrites the target's kind. copy, clone, Clone and CloneTo all go through here, so every
     * copy carries only the kind code.
     */
    public void copyTo(Combinator target) {
        target.kind = this.kind;
    }

    public Combinator copy() {
        final Combinator copy = new Combinator();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((Combinator) target);
    }
}
