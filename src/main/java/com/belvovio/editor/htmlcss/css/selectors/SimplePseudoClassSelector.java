/*
 * Represents the eight pseudo-classes that take no argument, each as one shared constant holding a
 * kind code from 0 to 7. The constructor is private, so these constants are the only instances.
 * fromName maps a name to its constant, or to null for any other name, and getValue maps the code
 * back to that same name. Equality compares kind codes, and the hash is the code itself.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public final class SimplePseudoClassSelector extends PseudoClassSelector {

    /**
     * Each constant's code must stay in step with its case in getValue and its name in fromName.
     */
    public static final SimplePseudoClassSelector ROOT = new SimplePseudoClassSelector((byte) 0);
    public static final SimplePseudoClassSelector EMPTY = new SimplePseudoClassSelector((byte) 1);
    public static final SimplePseudoClassSelector FIRST_CHILD = new SimplePseudoClassSelector((byte) 2);
    public static final SimplePseudoClassSelector LAST_CHILD = new SimplePseudoClassSelector((byte) 3);
    public static final SimplePseudoClassSelector ONLY_CHILD = new SimplePseudoClassSelector((byte) 4);
    public static final SimplePseudoClassSelector FIRST_OF_TYPE = new SimplePseudoClassSelector((byte) 5);
    public static final SimplePseudoClassSelector LAST_OF_TYPE = new SimplePseudoClassSelector((byte) 6);
    public static final SimplePseudoClassSelector ONLY_OF_TYPE = new SimplePseudoClassSelector((byte) 7);

    /**
     * Kind code from 0 to 7, as assigned by the constants above.
     */
    private final byte kind;

    private SimplePseudoClassSelector(byte kind) {
        this.kind = kind;
    }

    @Override
    public String getValue() {
        // Returns the name without a leading colon; for example, FIRST_OF_TYPE gives
        // first-of-type, which is the text fromName accepts.
        switch (this.kind) {
            case 0:
                return "root";
            case 1:
                return "empty";
            case 2:
                return "first-child";
            case 3:
                return "last-child";
            case 4:
                return "only-child";
            case 5:
                return "first-of-type";
            case 6:
                return "last-of-type";
            case 7:
                return "only-of-type";
        }
        // Not reached by any of the constants, since each of the codes 0 to 7 has a case. The code
        // is reported as an unsigned int.
        throw new InvalidEnumArgumentException("value", ((byte) (kind)) & 0xFF, ObjectExtensions.getType(kind));
    }

    public final boolean isSameAs(SimplePseudoClassSelector other) {
        return SimplePseudoClassSelector.areEqual(this, other);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;

        if (ObjectExtensions.referenceEquals(this, obj))
            return true;

        return Operators.is(obj, SimplePseudoClassSelector.class) &&
                isSameAs((SimplePseudoClassSelector) obj);
    }

    @Override
    public int hashCode() {
        // The hash is the kind code, so it ranges from 0 to 7 and equal kinds always give equal
        // hashes.
        return (((byte) (this.kind)) & 0xFF);
    }

    /**
     * Because only the shared constants exist, two selectors of the same kind are the same object.
     * The reference check therefore usually decides, and the kind comparison gives the same
     * answer.
     */
    private static boolean areEqual(SimplePseudoClassSelector left, SimplePseudoClassSelector right) {
        if (ObjectExtensions.referenceEquals(left, right))
            return true;

        if (ObjectExtensions.referenceEquals(null, right) ||
                ObjectExtensions.referenceEquals(left, null))
            return false;

        return left.kind == right.kind;
    }

    /**
     * Checks the eight names in turn, using the same comparison mode as NthPseudoClassSelector.
     * parsePseudo tries this before PseudoElement.parse, so a name matched here is never read as a
     * pseudo-element.
     */
    public static SimplePseudoClassSelector fromName(String name) {
        if (StringExtensions.equals("root", name, (short) 4))
            return SimplePseudoClassSelector.ROOT;
        if (StringExtensions.equals("empty", name, (short) 4))
            return SimplePseudoClassSelector.EMPTY;
        if (StringExtensions.equals("first-child", name, (short) 4))
            return SimplePseudoClassSelector.FIRST_CHILD;
        if (StringExtensions.equals("last-child", name, (short) 4))
            return SimplePseudoClassSelector.LAST_CHILD;
        if (StringExtensions.equals("only-child", name, (short) 4))
            return SimplePseudoClassSelector.ONLY_CHILD;
        if (StringExtensions.equals("first-of-type", name, (short) 4))
            return SimplePseudoClassSelector.FIRST_OF_TYPE;
        if (StringExtensions.equals("last-of-type", name, (short) 4))
            return SimplePseudoClassSelector.LAST_OF_TYPE;
        if (StringExtensions.equals("only-of-type", name, (short) 4))
            return SimplePseudoClassSelector.ONLY_OF_TYPE;
        return null;
    }
}
