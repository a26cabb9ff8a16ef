package com.belvovio.editor.htmlcss.css.specificdeclarations.radius;

import com.belvovio.editor.htmlcss.css.properties2.LengthPair;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.utils.common.Public;

/**
 * CSS «border-bottom-left-radius» declaration. CSS longhand for «border-bottom-left-radius» property.
 */
public final class BorderBottomLeftRadius extends CornerRadius implements IEquatable<BorderBottomLeftRadius>
{
    /**
     * CSS declaration name in plain text format
     */
    @Public
    public static final String Name  = "border-bottom-left-radius";

    /**
     * Use inherited value
     */
    public static final BorderBottomLeftRadius Inherit = new BorderBottomLeftRadius((byte) 1, LengthPair.ZERO.copy());

    /**
     * Use initial value (0)
     */
    public static final BorderBottomLeftRadius Initial = new BorderBottomLeftRadius((byte) 2, LengthPair.ZERO.copy());

    /**
     * Use inherited value if applicable, initial otherwise
     */
    public static final BorderBottomLeftRadius Unset = new BorderBottomLeftRadius((byte) 3, LengthPair.ZERO.copy());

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
     * @param obj Another «border-bottom-left-radius» declaration
     */
    @Override
    public boolean equals(Object obj) {
        // Returns false for another corner class even when its keyword and value match, because
        // the runtime types must be the same.
        return equalsDeclaration(this, obj);
    }

    /**
     * Produces hash code from declaration value
     */
    @Override
    public int hashCode() {
        // The factor 551 belongs to this class alone. Equal instances always share a class, so
        // they still hash alike, while another corner with the same value usually hashes
        // elsewhere.
        int hashCode = (551 * super.hashCode());
        return hashCode;
    }

    /**
     * Creates default value.
     */
    public BorderBottomLeftRadius() {
    }

    /**
     * Creates specific value
     */
    private BorderBottomLeftRadius(byte keyword, LengthPair value) {
        super(keyword, value.copy());

    }

    /**
     * Creates specific value
     */
    public static BorderBottomLeftRadius of(LengthPair value) {
        // Keyword 0 marks a specific length, so getValue prints the pair instead of a keyword.
        BorderBottomLeftRadius result = new BorderBottomLeftRadius((byte) 0, value.copy());
        return result;
    }
}
