/*
 * Describes an external font face by family names, stretch, variant, style, size and weight tokens
 * plus a glyph set and font file, all read from a glyph table. Instances come only from create,
 * which hands each new one to a static pool, and equals and hashCode both cover all eight fields.
 * instantiate turns the weight and style tokens into a numeric weight and a style name and passes
 * them, with the family names and size, to a text measurer whose FontMatch array it returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontMatch;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.model.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.model.FontFile;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.text.GlyphTable;
import com.belvovio.editor.internal.c.a.pd.internal.util.Equality;

/**
 * Specifies the characteristics of an external font.
 */
public class FontFace {
    private static ValuePool pool = new ValuePool();

    private ValueList familyNames;
    private NameToken stretch;
    private NameToken variant;
    private NameToken style;
    private NameToken size;
    private NameToken weight;
    /**
     * -1 marks a hash not yet computed; a computed hash of exactly -1 is recomputed on each call.
     */
    private int cachedHash = -1;
    public Dimension2 glyphSet;
    public FontFile fontFile;

    private FontFace(ValueList familyNames, NameToken stretch, NameToken variant, NameToken style, NameToken size,
            NameToken weight, Dimension2 glyphSet, FontFile fontFile) {
        this.familyNames = familyNames;
        this.stretch = stretch;
        this.variant = variant;
        this.style = style;
        this.size = size;
        this.weight = weight;
        this.glyphSet = glyphSet;
        this.fontFile = fontFile;
    }

    public static FontFace create(GlyphTable table) {
        // Each slot is cast to the type expected for it, so a token of another type raises
        // ClassCastException here.
        final ValueList families = (ValueList) table.getToken((int) 101);
        final NameToken stretchToken = (NameToken) table.getToken((int) 102);
        final NameToken variantToken = (NameToken) table.getToken((int) 105);
        final NameToken styleToken = (NameToken) table.getToken((int) 106);
        final NameToken sizeToken = (NameToken) table.getToken((int) 107);
        final NameToken weightToken = (NameToken) table.getToken((int) 108);
        // The font file and glyph set come from slots 104 and 103 through getDimension and getUnit
        // rather than by cast.
        final FontFile urlToken = table.getToken((int) 104).getDimension();
        final Dimension2 dimensionToken = table.getToken((int) 103).getUnit();
        final FontFace result = new FontFace(families, stretchToken, variantToken, styleToken, sizeToken, weightToken,
                dimensionToken, urlToken);
        // The pool's result is returned in place of the new object, cast back to FontFace.
        return (FontFace) pool.intern(result);
    }

    /**
     * Collects the CSS text of each family name, in list order, for the measurer.
     */
    private String[] familyNameArray() {
        final GenericList<CssValue> values = this.familyNames.getItems();
        final String[] result = new String[values.size()];
        final int count = values.size();
        for (int i = 0; i < count; i++) {
            result[i] = values.get_Item((int) i).getCss();
        }
        return result;
    }

    public String getFamilyName() {
        // Only the first family listed is returned.
        return this.familyNames.items.get_Item((int) 0).getCss();
    }

    public int getStretch() {
        return this.stretch.getTypeCode();
    }

    public int getVariant() {
        return this.variant.getTypeCode();
    }

    public int getStyle() {
        return this.style.getTypeCode();
    }

    public int getSize() {
        return this.size.getTypeCode();
    }

    public int getWeight() {
        return this.weight.getTypeCode();
    }

    public Dimension2 getGlyphSet() {
        return this.glyphSet;
    }

    public FontFile getFontFile() {
        return this.fontFile;
    }

    public FontMatch[] instantiate(TextMeasurer2 measurer){
        int weightValue;
        // Type codes 169 through 177 map in steps to weights 100 through 900, so 175 gives 700;
        // any other code falls back to 400.
        switch (this.weight.getTypeCode()) {
            case 169:
                weightValue = 100;
                break;
            case 170:
                weightValue = 200;
                break;
            case 171:
                weightValue = 300;
                break;
            case 172:
                weightValue = 400;
                break;
            case 173:
                weightValue = 500;
                break;
            case 174:
                weightValue = 600;
                break;
            case 175:
                weightValue = 700;
                break;
            case 176:
                weightValue = 800;
                break;
            case 177:
                weightValue = 900;
                break;
            default:
                weightValue = 400;
                break;
        }
        String styleName;
        // Codes 164, 165 and 166 name italic, oblique and backslant; every other code is treated
        // as normal.
        switch (this.style.getTypeCode()) {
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
        // The size token's type code is passed through unchanged, with no mapping like the ones
        // above.
        final int sizeVal = this.size.getTypeCode();
        return measurer.measure(this.familyNameArray(), styleName, (int) weightValue, (int) sizeVal);
    }

    @Override
    public boolean equals(Object value) {
        if (this == value) return true;
        final FontFace w = TypeHelper.tryCast(value, FontFace.class);
        if (w == null) return false;
        // Compares every field pair with Equality.same after an identity shortcut, returning false
        // when tryCast yields null.
        return Equality.same(this.familyNames, w.familyNames)
                && Equality.same(this.fontFile, w.fontFile)
                && Equality.same(this.glyphSet, w.glyphSet)
                && Equality.same(this.stretch, w.stretch)
                && Equality.same(this.variant, w.variant)
                && Equality.same(this.style, w.style)
                && Equality.same(this.size, w.size)
                && Equality.same(this.weight, w.weight);
    }

    @Override
    public int hashCode() {
        if (this.cachedHash == -1) {
            // Folds the same eight fields as equals, starting from 17 and multiplying by 37 before
            // each addition, so equal faces get equal hashes.
            this.cachedHash = 37 * (37 * (37 * (37 * (37 * (37 * (37 * (37 * 17 + Equality.hash(this.glyphSet)) + Equality.hash(this.fontFile)) + Equality.hash(this.familyNames)) + Equality.hash(this.stretch)) + Equality.hash(this.variant)) + Equality.hash(this.style)) + Equality.hash(this.size)) + Equality.hash(this.weight);
        }
        return this.cachedHash;
    }
}
