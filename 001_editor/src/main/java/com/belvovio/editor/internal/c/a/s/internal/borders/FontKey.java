/*
 * Captures the font-related values of a styled node as a key that can be compared and hashed, and
 * that turns its weight and style codes into a query for a font metrics source. fromNode reads
 * eight values from the node by fixed ids, casting six of them to list or keyword types and taking
 * a measure and a dimension from the other two. findFonts maps the weight code to a number and the
 * style code to a name, then passes those, the family names and the raw variant code to the
 * provider. equals and hashCode both cover all eight fields, and the hash is cached after the
 * first call.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.layout.values.SizeProperties;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.fontmetrics.FontMetricsSource;
import com.belvovio.editor.internal.c.a.s.internal.fontmetrics.FontMatch;
import com.belvovio.editor.internal.text.util.Equality;

public class FontKey
{
    public final ExtendedSizeProperties fontCharset;

    public final SizeProperties fontEncoding;

    private ListValue familyNames;
    private final KeywordValue fontFace;
    private final KeywordValue unicodeRange;
    private final KeywordValue style;
    private final KeywordValue variant;
    private final KeywordValue weight;

    /**
     * The value -1 marks the hash as not yet computed. No field is reassigned after construction,
     * so the cached value stays valid.
     */
    private int cachedHash = -1;

    private FontKey(ListValue familyNames, KeywordValue fontFace, KeywordValue unicodeRange, KeywordValue style, KeywordValue variant, KeywordValue weight, ExtendedSizeProperties fontCharset, SizeProperties fontEncoding)
    {
        this.familyNames = familyNames;
        this.fontFace = fontFace;
        this.unicodeRange = unicodeRange;
        this.style = style;
        this.variant = variant;
        this.weight = weight;
        this.fontCharset = fontCharset;
        this.fontEncoding = fontEncoding;
    }

    public static FontKey fromNode(StyledNode state)
    {
        // Each cast throws ClassCastException if the node holds a value of another type under that
        // id.
        final ListValue familyNames = (ListValue) state.lookupValue(101);
        final KeywordValue fontFace = (KeywordValue) state.lookupValue(102);
        final KeywordValue unicodeRange = (KeywordValue) state.lookupValue(105);
        final KeywordValue style = (KeywordValue) state.lookupValue(106);
        final KeywordValue variant = (KeywordValue) state.lookupValue(107);
        final KeywordValue weight = (KeywordValue) state.lookupValue(108);

        final SizeProperties fontEncoding = state.lookupValue(104).getMeasure();
        final ExtendedSizeProperties fontCharset = state.lookupValue(103).getDimension();

        return new FontKey(familyNames, fontFace, unicodeRange, style, variant, weight, fontCharset, fontEncoding);
    }

    private String[] getFamilyNames()
    {
        // Each list item is turned into its string form in list order, so the provider sees the
        // families in the order they were given.
        final List<CssValue> tmp = familyNames.getItems();
        final String[] result = new String[tmp.size()];
        for (int i = 0, to = tmp.size(); i < to; i++)
        {
            result[i] = (tmp.get_Item(i)).getStringValue();
        }

        return result;
    }

    public final int getStyle()
    {
        return style.getCode();
    }

    public final int getVariant()
    {
        return variant.getCode();
    }

    public final int getWeight()
    {
        return weight.getCode();
    }

    public final FontMatch[] findFonts(FontMetricsSource provider)
    {
        final int numericWeight;
        // Codes 169 to 177 map to weights 100 to 900 in steps of 100; for example, 175 gives 700.
        // Code 172 and any unlisted code give 400.
        switch (weight.getCode())
        {
            case 169:
                numericWeight = 100;
                break;
            case 170:
                numericWeight = 200;
                break;
            case 171:
                numericWeight = 300;
                break;
            case 173:
                numericWeight = 500;
                break;
            case 174:
                numericWeight = 600;
                break;
            case 175:
                numericWeight = 700;
                break;
            case 176:
                numericWeight = 800;
                break;
            case 177:
                numericWeight = 900;
                break;
            case 172:
            default:
                numericWeight = 400;
                break;
        }

        final String styleName;
        // Codes 164, 165 and 166 give "italic", "oblique" and "backslant"; every other code gives
        // "normal".
        switch (this.style.getCode())
        {
            case 164:
                styleName = "italic";
                break;
            case 165:
                styleName = "oblique";
                break;
            case 166:
                styleName = "backslant";
                break;
            default:
                styleName = "normal";
                break;
        }

        // Unlike weight and style, the variant is passed to the provider as its raw code.
        final int variant = getVariant();

        return provider.findFonts(this.getFamilyNames(), styleName, numericWeight, variant);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        final FontKey other = TypeHelper.<FontKey>asType(obj, FontKey.class);
        // Two keys match only when all eight fields match pairwise through safeEquals. An argument
        // that is not a FontKey gives false.
        return other != null
               ? Equality.safeEquals(this.familyNames, other.familyNames)
               && Equality.safeEquals(this.fontFace, other.fontFace)
               && Equality.safeEquals(this.fontCharset, other.fontCharset)
               && Equality.safeEquals(this.fontEncoding, other.fontEncoding)
               && Equality.safeEquals(this.unicodeRange, other.unicodeRange)
               && Equality.safeEquals(this.style, other.style)
               && Equality.safeEquals(this.variant, other.variant)
               && Equality.safeEquals(this.weight, other.weight)
               : false;
    }

    @Override
    public final int hashCode()
    {
        if (cachedHash == -1)
        {
            // Uses the usual 17/37 fold over the same eight fields that equals compares, so equal
            // keys hash alike.
            cachedHash = 37 * (37 * (37 * (37 * (37 * (37 * (37 * (37 * 17 + Equality.safeHash(this.fontCharset)) + Equality.safeHash(this.fontEncoding)) + Equality.safeHash(this.familyNames)) + Equality.safeHash(this.fontFace)) + Equality.safeHash(this.unicodeRange)) + Equality.safeHash(this.style)) + Equality.safeHash(this.variant)) + Equality.safeHash(this.weight);
        }

        return cachedHash;
    }
}
