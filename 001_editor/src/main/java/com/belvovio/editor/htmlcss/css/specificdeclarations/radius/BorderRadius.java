package com.belvovio.editor.htmlcss.css.specificdeclarations.radius;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.LengthPair;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * CSS «border-radius» declaration. CSS shorthand for «border-top-left-radius», «border-top-right-radius»,
 * «border-bottom-right-radius», «border-bottom-left-radius» properties.
 */
public final class BorderRadius implements CssDeclaration
{
    /**
     * CSS declaration name in plain text format
     */
    @Public
    public static final String Name  = "border-radius";

    /**
     * Use inherited value
     */
    public static final BorderRadius Inherit = new BorderRadius((byte) 1);

    /**
     * Use initial value
     */
    public static final BorderRadius Initial = new BorderRadius((byte) 2);

    /**
     * Use inherited value if applicable, initial otherwise
     */
    public static final BorderRadius Unset = new BorderRadius((byte) 3);

    /**
     * Keyword 0 means the four corner pairs hold the value. 1 is inherit, 2 initial and 3 unset,
     * and then getValue and equality ignore the corners.
     */
    private byte keyword = 0;
    private LengthPair topLeft = new LengthPair();
    private LengthPair topRight = new LengthPair();
    private LengthPair bottomRight = new LengthPair();
    private LengthPair bottomLeft = new LengthPair();

    /**
     * Property name
     *
     * @return CSS property name
     */
    @Override
    public final String getName() {
        return Name;
    }

    /**
     * Creates default value.
     */
    public BorderRadius()
    {
        keyword = 0;
        LengthPair val = LengthPair.ZERO.copy();
        val.copyTo(this.bottomLeft);
        val.copyTo(this.bottomRight);
        val.copyTo(this.topRight);
        val.copyTo(this.topLeft);
    }

    /**
     * Creates specific keyword value
     *
     * @param keyword Keyword value (1 inherit, 2 initial, 3 unset)
     */
    private BorderRadius(byte keyword)
    {
        // The corners stay in their field-initializer state, and nothing reads them while the
        // keyword is nonzero.
        this.keyword = keyword;
    }

    /**
     * Creates specific four-value value
     *
     * @param topLeft The visually first corner of the border radius
     * @param topRight The visually second corner of the border radius
     * @param bottomRight The visually third corner of the border radius
     * @param bottomLeft The visually fourth corner of the border radius
     */
    public BorderRadius(LengthPair topLeft, LengthPair topRight, LengthPair bottomRight, LengthPair bottomLeft)
    {
        keyword = 0;
        topLeft.copyTo(this.topLeft);
        topRight.copyTo(this.topRight);
        bottomRight.copyTo(this.bottomRight);
        bottomLeft.copyTo(this.bottomLeft);
    }

    /**
     * Indicates that this declaration is marked as !important
     *
     * @return Always False because !important is specific for a single declaration.
     */
    @Override
    public final boolean isImportant() {
        return false;
    }

    /**
     * Gets whether the value is default value
     */
    public final boolean isDefault() {
        // Masking with 0xFF reads the byte as 0–255, so any nonzero keyword, negative bytes
        // included, makes this false.
        return (keyword & 0xFF) == 0 && this.topLeft.isDefault() && this.topRight.isDefault() && this.bottomRight.isDefault() && this.bottomLeft.isDefault();
    }

    /**
     * Gets whether the border-radius is CSS keyword
     */
    public final boolean isKeyword() {
        return (keyword & 0xFF) > 0;
    }

    /**
     * Gets whether the border-radius is applied uniformly to four corners
     */
    public final boolean isUniform() {
        if (isDefault())
        {
            return true;
        }
        // Uniform needs all four pairs equal in both their horizontal and vertical parts.
        return InputValidator.areEqualEquatables(new LengthPair[] { this.topLeft.copy(), this.topRight.copy(), this.bottomRight.copy(), this.bottomLeft.copy() });
    }

    /**
     * Property value to generate CSS text
     *
     * @return CSS property value
     */
    @Override
    public final String getValue() {
        // This is checked before isKeyword. A keyword instance is never default, because its
        // keyword is nonzero.
        if (isDefault())
        {
            return "0";
        }
        if (isKeyword())
        {
            switch (this.keyword)
            {
                case 1:
                    return "inherit";
                case 2:
                    return "initial";
                case 3:
                    return "unset";
            }
        }
        if (isUniform())
        {
            // When the corners are equal, one corner's text stands for all four.
            return this.topLeft.getStringValue();
        }
        // Otherwise this always writes the full eight-value form, even where horizontal and
        // vertical agree. Horizontal radii are {0}–{3} and vertical radii are {4}–{7}, each in the
        // order top-left, top-right, bottom-right, bottom-left.
        return StringExtensions.format("{0} {1} {2} {3} / {4} {5} {6} {7}", this.topLeft.getHorizontal().serializeDefault(), this.topRight.getHorizontal().serializeDefault(), this.bottomRight.getHorizontal().serializeDefault(), this.bottomLeft.getHorizontal().serializeDefault(), this.topLeft.getVertical().serializeDefault(), this.topRight.getVertical().serializeDefault(), this.bottomRight.getVertical().serializeDefault(), this.bottomLeft.getVertical().serializeDefault());
    }

    /**
     * Translates the object representation to string
     *
     * @param options Serialization options
     * @return CSS string
     */
    @Override
    public final String setParent(SerializationOptions options) {
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    /**
     * Translates the object representation and writes the output to the given TextWriter
     *
     * @param options Serialization options
     * @param writer TextWriter stream for output
     */
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    /**
     * Compares values of CSS declarations
     *
     * @param a First value to compare
     * @param b Second value to compare
     * @return True if first and second are equal
     */
    private static boolean valuesEqual(BorderRadius a, BorderRadius b)
    {
        // Reference equality comes first, so the same instance, or two nulls, count as equal
        // before the null checks.
        if (ObjectExtensions.referenceEquals(a, b))
        {
            return true;
        }
        if (ObjectExtensions.referenceEquals(null, b))
        {
            return false;
        }
        if (ObjectExtensions.referenceEquals(a, null))
        {
            return false;
        }
        if ((a.keyword & 0xFF) != (b.keyword & 0xFF))
        {
            return false;
        }
        // Equal nonzero keywords mean equal values. The corners are skipped because keyword
        // instances leave them unset.
        if (a.keyword == b.keyword && (a.keyword & 0xFF) > 0)
        {
            return true;
        }
        // Both instances hold specific values here, so the corners are compared pairwise in the
        // same order.
        return a.topLeft.isEqualTo(b.topLeft.copy()) && a.topRight.isEqualTo(b.topRight.copy()) && a.bottomRight.isEqualTo(b.bottomRight.copy()) && a.bottomLeft.isEqualTo(b.bottomLeft.copy());
    }

    /**
     * Compares values of 'border-radius'.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        // Only BorderRadius instances can match, so a longhand corner declaration is never equal
        // to this shorthand.
        return Operators.is(obj , BorderRadius.class) && valuesEqual(this, (BorderRadius)obj);
    }
}
