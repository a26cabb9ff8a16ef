package com.belvovio.editor.htmlcss.css.specificdeclarations.radius;

import com.belvovio.editor.htmlcss.css.properties2.LengthPair;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.utils.common.Public;

/**
 * CSS «border-bottom-right-radius» declaration. CSS longhand for «border-bottom-right-radius» property.
 */
public final class BorderBottomRightRadius extends CornerRadius implements IEquatable<BorderBottomRightRadius>
{
    /**
     * CSS declaration name in plain text format
     */
    @Public
    public static final String Name  = "border-bottom-right-radius";

    /**
     * Use inherited value
     */
    public static final BorderBottomRightRadius Inherit = new BorderBottomRightRadius((byte) 1, LengthPair.ZERO.copy());

    /**
     * Use initial value (0)
     */
    public static final BorderBottomRightRadius Initial = new BorderBottomRightRadius((byte) 2, LengthPair.ZERO.copy());

    /**
     * Use inherited value if applicable, initial otherwise
     */
    public static final BorderBottomRightRadius Unset = new BorderBottomRightRadius((byte) 3, LengthPair.ZERO.copy());

    /**
     * Property name
     *
     * @return CSS property name
     */
    @Override
    public String getName() {
        return Name;
    }

    /**
     * Compares declarations by value
     *
     * @param obj Another «border-bottom-right-radius» declaration
     */
    @Override
    public boolean equals(Object obj) {
        // Another corner class with the same keyword and value still compares unequal, because the
        // runtime types must match.
        return equalsDeclaration(this, obj);
    }

    /**
     * Produces hash code from declaration value
     */
    @Override
    public int hashCode() {
        // The factor 666 is specific to this class. Equal instances are always of this class and
        // hash alike, and a same-valued other corner usually gets a different hash.
        int hashCode = (666 * super.hashCode());
        return hashCode;
    }

    /**
     * Creates default value.
     */
    public BorderBottomRightRadius() {
    }

    /**
     * Creates specific value
     */
    private BorderBottomRightRadius(byte keyword, LengthPair value) {
        super(keyword, value.copy());

    }

    /**
     * Creates specific value
     */
    public static BorderBottomRightRadius of(LengthPair value) {
        // Keyword 0 means a specific length, so getValue serializes the pair rather than a
        // keyword.
        BorderBottomRightRadius result = new BorderBottomRightRadius((byte) 0, value.copy());
        return result;
    }
}
