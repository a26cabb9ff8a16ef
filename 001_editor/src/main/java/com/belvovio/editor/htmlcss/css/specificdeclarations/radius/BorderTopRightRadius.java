package com.belvovio.editor.htmlcss.css.specificdeclarations.radius;

import com.belvovio.editor.htmlcss.css.properties2.LengthPair;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.utils.common.Public;

/**
 * CSS «border-top-right-radius» declaration. CSS longhand for «border-top-right-radius» property.
 */
public final class BorderTopRightRadius extends CornerRadius implements IEquatable<BorderTopRightRadius>
{
    /**
     * CSS declaration name in plain text format
     */
    @Public
    public static final String Name  = "border-top-right-radius";

    /**
     * Use inherited value
     */
    public static final BorderTopRightRadius Inherit = new BorderTopRightRadius((byte) 1, LengthPair.ZERO.copy());

    /**
     * Use initial value (0)
     */
    public static final BorderTopRightRadius Initial = new BorderTopRightRadius((byte) 2, LengthPair.ZERO.copy());

    /**
     * Use inherited value if applicable, initial otherwise
     */
    public static final BorderTopRightRadius Unset = new BorderTopRightRadius((byte) 3, LengthPair.ZERO.copy());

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
     * @param obj Another «border-top-right-radius» declaration
     */
    @Override
    public boolean equals(Object obj) {
        // Returns false for another corner class even with a matching keyword and value, since the
        // runtime types must be identical.
        return equalsDeclaration(this, obj);
    }

    /**
     * Produces hash code from declaration value
     */
    @Override
    public int hashCode() {
        // The factor 888 belongs to this class only. Equal instances are always of this class and
        // so hash alike, while a same-valued other corner usually hashes elsewhere.
        int hashCode = (888 * super.hashCode());
        return hashCode;
    }

    /**
     * Creates default value.
     */
    public BorderTopRightRadius() {
    }

    /**
     * Creates specific value
     */
    private BorderTopRightRadius(byte keyword, LengthPair value) {
        super(keyword, value.copy());

    }

    /**
     * Creates specific value
     */
    public static BorderTopRightRadius of(LengthPair value) {
        // Keyword 0 means a specific length, so getValue serializes the pair instead of a keyword.
        BorderTopRightRadius result = new BorderTopRightRadius((byte) 0, value.copy());
        return result;
    }
}
