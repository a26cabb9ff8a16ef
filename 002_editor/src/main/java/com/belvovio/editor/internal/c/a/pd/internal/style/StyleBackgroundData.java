package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.data.DataObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

/**
 * Holds the background color, outline and fill layer of a render style. The class supports
 * copying, equality and hashing.
 */
@DocReference("T:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData")
@ApiType
public class StyleBackgroundData extends DataObject {

    /// <summary>
    ///     The background color
    /// </summary>
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.color")
    @ApiField
    private Color2 color = new Color2();

    /// <summary>
    ///     The outline
    /// </summary>
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.outline")
    @ApiField
    private OutlineValue outline;

    /// <summary>
    ///     The background
    /// </summary>
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.background")
    @ApiField
    private FillLayer background;

    /// <summary>
    ///     Gets or sets the background.
    /// </summary>
    /// <value>
    ///     The background.
    /// </value>
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.Background")
    public final FillLayer getBackground() {
        return background;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.Background")
    public final void setBackground(FillLayer value) {
        // Stores the caller's reference as it is. Later changes to that FillLayer show through
        // this object.
        background = value;
    }

    /// <summary>
    ///     Gets or sets the color.
    /// </summary>
    /// <value>
    ///     The color.
    /// </value>
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.Color")
    public final Color2 getColor() {
        return color;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.Color")
    public final void setColor(Color2 value) {
        // Copies into the existing color instance instead of replacing the field, so this object
        // never shares its color with the caller. A null value throws.
        value.copyTo(color);
    }

    /// <summary>
    ///     Gets or sets the outline.
    /// </summary>
    /// <value>
    ///     The outline.
    /// </value>
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.Outline")
    public final OutlineValue getOutline() {
        return outline;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.Outline")
    public final void setOutline(OutlineValue value) {
        // Stores the caller's reference as it is, with no copy.
        outline = value;
    }


    /// <summary>
    ///     Initializes a new instance of the
    ///     <see cref="StyleBackgroundData" /> class.
    /// </summary>
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.#ctor()")
    @ApiField
    private StyleBackgroundData() {
    }

    /**
     * Reads background-color, outline-style, outline-color and outline-width from the declaration.
     * The casts assume those properties hold primitive values.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.#ctor(RenderStyle,IBrowsingContext,CSSStyleDeclaration)")
    public StyleBackgroundData(RenderStyle renderStyle, IBrowsingContext context, CSSStyleDeclaration style) {
        (((CSSPrimitiveValue) (style.getPropertyCSSValue(PropertyType.BACKGROUND_COLOR)))
                .getRGBColorValue()).toNative().copyTo(color);
        CSSValue outlineStyle = style.getPropertyCSSValue(PropertyType.OUTLINE_STYLE);
        // When outline-style is auto, the outline gets the auto flag and style 0, and the style is
        // not converted.
        boolean isOutlineStyleAuto = CSSValue.op_Equality(outlineStyle, CSSKeywords.AUTO);
        // The width goes through resolveLineWidth before conversion, and lengths are resolved
        // against renderStyle. A copy of LayoutUnit.Auto is passed rather than the shared AUTO
        // instance.
        outline = new OutlineValue(
                isOutlineStyleAuto,
                LayoutUnit.Auto.copy(),
                !isOutlineStyleAuto ? RenderStyle.toOutlineStyle(outlineStyle) : 0,
                ((((CSSPrimitiveValue) (style.getPropertyCSSValue(PropertyType.OUTLINE_COLOR)))
                        .getRGBColorValue()).toNative().copy()),
                LayoutUnit.fromCssValue(RenderStyle.resolveLineWidth(style
                        .getPropertyCSSValue(PropertyType.OUTLINE_WIDTH)), renderStyle).copy());

        // The fill layer is built from the same context and declaration.
        background = new FillLayer(renderStyle, context, style);
    }


    /// <summary>
    ///     Clones this instance.
    /// </summary>
    /// <returns>
    ///     The copy of the instance
    /// </returns>
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.Clone()")
    public StyleBackgroundData copy() {
        // The private constructor leaves outline and background null, so this method must set
        // both. It also requires both to be non-null on this instance.
        StyleBackgroundData result = new StyleBackgroundData();
        color.copyTo(result.color);
        result.outline = outline.duplicate();
        result.background = background.copy();
        return result;
    }


    /// <summary>
    ///     Indicates if a other object instance equals this instance.
    /// </summary>
    /// <param name="other">To compare to.</param>
    /// <returns>
    ///     <c>true</c> if both instances are equal; otherwise, <c>false</c>.
    /// </returns>
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.Equals(StyleBackgroundData)")
    public boolean isEqualTo(StyleBackgroundData other) {
        // Returns false for a null argument and true for the same instance.
        if (Equality.referenceEquals(null, other)) {
            return false;
        }
        if (Equality.referenceEquals(this, other)) {
            return true;
        }

        // Dereferences outline and background of this instance, so both must be non-null here.
        return color.equals(other.color.copy())
                && outline.isEqualTo(other.outline)
                && background.sameAs(other.background);
    }

    /// <summary>
    ///     Returns a hash code for this instance.
    /// </summary>
    /// <returns>
    ///     A hash code for this instance, suitable for use in hashing algorithms and
    ///     data structures like a hash table.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.ToHashCode()")
    public int computeHashCode() {
        // Null fields count as 0. For example, background hash 1, color hash 2 and a null outline
        // give ((1*397)^2)*397 = 399*397 = 158403.
        int result = background != null ? background.hashCode() : 0;
        result = (result * 397) ^ color.hashCode();
        result = (result * 397) ^ (outline != null ? outline.hashCode() : 0);
        return result;
    }

    /// <summary>
    ///     Determines whether this instance and a specified object, which must also
    ///     be a <see cref="StyleBackgroundData" /> object, have the same value.
    /// </summary>
    /// <param name="o">To compare to</param>
    /// <returns>
    ///     <c>true</c> if both instances are equal; otherwise, <c>false</c>.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.Equals(StyleBackgroundData)")
    public boolean isEqualTo(Object o) {
        // Any other type throws ClassCastException. Null passes the cast and yields false.
        return isEqualTo((StyleBackgroundData) o);
    }


    /// <summary>
    ///     Clones this instance.
    /// </summary>
    /// <returns>
    ///     The copy of the instance
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBackgroundData.Clone()")
    public Object deepClone() {
        // Same result as copy(), returned as Object.
        return copy();
    }
}
