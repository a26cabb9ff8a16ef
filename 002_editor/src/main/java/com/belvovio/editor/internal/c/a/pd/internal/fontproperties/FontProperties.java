/*
 * Holds a resolved font description built from CSS values. The protected constructor copies the
 * family list and size as given. It turns the stretch, style and weight keywords into integer
 * codes through the converter helpers. It derives the two synthesis flags and the variant-caps
 * code from the remaining arguments. The getters return the public fields as they stand at call
 * time. The stretch and style converters throw ArgumentException on an unknown keyword, so
 * construction fails for such input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontproperties;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.IFontProperties;
import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontWeightConverter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Subclasses must go through the protected constructor; the fields are public and non-final, so
 * later writes by any caller change what the getters report.
 */
@AbstractMarker
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Fonts.Properties.FontProperties")
public abstract class FontProperties implements IFontProperties
{
    // #region Fields

    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Fonts.Properties.FontProperties.CanSynthesiseStyle")
    public boolean canSynthesiseStyle;
    /**
     * Set by every synthesis entry that is not the style keyword, not only by a weight keyword.
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Fonts.Properties.FontProperties.CanSynthesiseWeight")
    public boolean canSynthesiseWeight;
    /**
     * The reference passed to the constructor is stored as is.
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Fonts.Properties.FontProperties.Families")
    public CSSValueList families;
    /**
     * Taken straight from the int argument, with no conversion or range check.
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Fonts.Properties.FontProperties.Size")
    public int size;
    /**
     * Ordinal from FontStretchConverter: 1 for ultra-condensed up to 9 for ultra-expanded, 5 for
     * normal.
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Fonts.Properties.FontProperties.Stretch")
    public int stretch;
    /**
     * 0 normal, 1 italic, 2 oblique, as produced by FontStyleHelper.fromCss.
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Fonts.Properties.FontProperties.Style")
    public byte style;
    /**
     * 2 when the keyword was small-caps, 1 for anything else.
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Fonts.Properties.FontProperties.VariantCaps")
    public int variantCaps;
    /**
     * Whatever FontWeightConverter.weightOf returns for the weight value.
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Rendering.Fonts.Properties.FontProperties.Weight")
    public int weight;

    // #endregion

    // #region .ctor

    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Rendering.Fonts.Properties.FontProperties.#ctor(CSSValueList,CSSValue,CSSValue,CSSValue,int,CSSValueList,CSSValue)")
    protected FontProperties(CSSValueList families, CSSValue stretch, CSSValue style, CSSValue weight, int size, CSSValueList synthesis, CSSValue variantCaps)
    {
        // Fill families collection
        this.families = families;

        // Initialize converted values
        this.stretch = FontStretchConverter.convert(stretch);
        // Stretch is converted first, so a bad stretch keyword throws before the style is even
        // looked at.
        this.style = FontStyleHelper.fromCss(style);
        this.weight = FontWeightConverter.weightOf(weight);
        this.size = size;

        // Fill synthesis flags
        Iterator iterator = synthesis.iterator();
        // The finally block disposes the iterator even when a cast or comparison inside the loop
        // throws.
        try
        {
            // An empty synthesis list leaves both flags false; repeated entries just set the same
            // flag again.
            while (iterator.hasNext())
            {
                if (CSSValue.op_Equality((CSSValue) iterator.next(), CSSKeywords.STYLE))
                {
                    this.canSynthesiseStyle = true;
                }
                else
                {
                    // For example [style, weight] sets both flags, [style] only the style flag,
                    // and [weight] only the weight flag.
                    this.canSynthesiseWeight = true;
                }
            }
        }
        finally
        {
            // Only iterators that implement Disposable are disposed; plain Java iterators pass
            // through untouched.
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        // Fill variant caps flag: 2 for small caps, 1 otherwise
        this.variantCaps = CSSValue.op_Equality(variantCaps, CSSKeywords.SMALL_CAPS) ? 2 : 1;
    }

    // #endregion

    // #region Properties

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Fonts.Properties.FontProperties.FontCapitals")
    public final int getVariantCaps()
    {
        return variantCaps;
    }

    /**
     * These getters are final, so subclasses can't override them; each returns the field directly.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Fonts.Properties.FontProperties.FontSize")
    public final int getSize()
    {
        return size;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Fonts.Properties.FontProperties.FontStyle")
    public final byte getStyle()
    {
        return style;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Fonts.Properties.FontProperties.FontWeight")
    public final int getWeight()
    {
        return weight;
    }

    // #endregion
}
