package com.belvovio.editor.htmlcss.css.specificdeclarations.radius;

import com.belvovio.editor.htmlcss.css.properties2.LengthPair;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.utils.common.Public;

/**
 * CSS «border-top-left-radius» declaration. CSS longhand for «border-top-left-radius» property.
 */
public final class BorderTopLeftRadius extends CornerRadius implements IEquatable<BorderTopLeftRadius>
{
    /**
     * CSS declaration name in plain text format
     */
    @Public
    public static final String Name  = "border-top-left-radius";

    /**
     * Use inherited value
     */
    public static final BorderTopLeftRadius Inherit = new BorderTopLeftRadius((byte) 1, LengthPair.ZERO.copy());

    /**
     * Use initial value (0)
     */
    public static final BorderTopLeftRadius Initial = new BorderTopLeftRadius((byte) 2, LengthPair.ZERO.copy());

    /**
     * Use inherited value if applicable, initial otherwise
     */
    public static final BorderTopLeftRadius Unset = new BorderTopLeftRadius((byte) 3, LengthPair.ZERO.copy());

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
     * @param obj Another «border-top-left-radius» declaration
     */
    @Override
    public boolean equals(Object obj) {
        // Another corner class with the same keyword and value still compares unequal, because
        // equality requires the same runtime type.
        return equalsDeclaration(this, obj);
    }

    /**
     * Produces hash code from declaration value
     */
    @Override
    public int hashCode() {
        // The factor 333 is specific to this class. Equal instances share this class and hash
        // alike, and another corner with the same value usually hashes differently.
        int hashCode = (333 * super.hashCode());
        return hashCode;
    }

    /**
     * Creates default value.
     */
    public BorderTopLeftRadius() {
    }

    /**
     * Creates specific value
     */
    private BorderTopLeftRadius(byte keyword, LengthPair value) {
        super(keyword, value.copy());

    }

    /**
     * Creates specific value
     */
    public static BorderTopLeftRadius of(LengthPair value) {
        // Keyword 0 marks a specific length, so getValue prints the pair instead of a keyword.
        BorderTopLeftRadius result = new BorderTopLeftRadius((byte) 0, value.copy());
        return result;
    }
}
