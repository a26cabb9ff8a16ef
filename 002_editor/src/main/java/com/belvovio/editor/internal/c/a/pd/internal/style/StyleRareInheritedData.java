package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.data.DataObject;
import com.belvovio.editor.internal.c.a.pd.internal.sync.SyncedValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.Int16Extensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

/**
 * Holds the less common inherited properties: widows, orphans, text indent, text-decoration-skip,
 * image-rendering, list-style-image and quotes.
 */
@DocReference("T:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData")
@ApiType
public class StyleRareInheritedData extends DataObject {

    /// <summary>
    ///     The widows
    /// </summary>
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.widows")
    @ApiField
    private short widows;

    /// <summary>
    ///     The orphans
    /// </summary>
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.orphans")
    @ApiField
    private short orphans;

    /// <summary>
    ///     The indent
    /// </summary>
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.indent")
    @ApiField
    private LayoutUnit indent = new LayoutUnit();

    /// <summary>
    ///     The text decoration skip
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.textDecorationSkip")
    private byte textDecorationSkip;

    /// <summary>
    ///     The image rendering
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.imageRendering")
    private byte imageRendering;

    /// <summary>
    ///     The list style image
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.listStyleImage")
    private String listStyleImage;

    /// <summary>
    ///     The quotes
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.quotes")
    private SyncedValue<QuotesData> quotes;


    /// <summary>
    ///     Gets or sets the image rendering.
    /// </summary>
    /// <value>
    ///     The image rendering.
    /// </value>
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.ImageRendering")
    public final byte getImageRendering() {
        return imageRendering;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.ImageRendering")
    public final void setImageRendering(byte value) {
        imageRendering = value;
    }

    /// <summary>
    ///     Gets or sets the list style image.
    /// </summary>
    /// <value>
    ///     The list style image.
    /// </value>
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.ListStyleImage")
    public final String getListStyleImage() {
        return listStyleImage;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.ListStyleImage")
    public final void setListStyleImage(String value) {
        listStyleImage = value;
    }

    /// <summary>
    ///     Gets or sets the orphans.
    /// </summary>
    /// <value>
    ///     The orphans.
    /// </value>
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.Orphans")
    public final short getOrphans() {
        return orphans;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.Orphans")
    public final void setOrphans(short value) {
        orphans = value;
    }

    /// <summary>
    ///     Gets the quotes.
    /// </summary>
    /// <value>
    ///     The quotes.
    /// </value>
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.Quotes")
    public final SyncedValue<QuotesData> getQuotes() {
        // Returns the SyncedValue itself. There is no setter, so quotes is set only by the
        // constructors and copy().
        return quotes;
    }


    /// <summary>
    ///     Gets or sets the text decoration skip.
    /// </summary>
    /// <value>
    ///     The text decoration skip.
    /// </value>
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.TextDecorationSkip")
    public final byte getTextDecorationSkip() {
        return textDecorationSkip;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.TextDecorationSkip")
    public final void setTextDecorationSkip(byte value) {
        textDecorationSkip = value;
    }

    /// <summary>
    ///     Gets or sets the text indent.
    /// </summary>
    /// <value>
    ///     The text indent.
    /// </value>
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.TextIndent")
    public final LayoutUnit getTextIndent() {
        return indent;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.TextIndent")
    public final void setTextIndent(LayoutUnit value) {
        // Copies into the existing indent instance, so the caller's LayoutUnit is not kept. A null
        // value throws.
        value.copyTo(indent);
    }

    /// <summary>
    ///     Gets or sets the widows.
    /// </summary>
    /// <value>
    ///     The widows.
    /// </value>
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.Widows")
    public final short getWidows() {
        return widows;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.Widows")
    public final void setWidows(short value) {
        widows = value;
    }

    /// <summary>
    ///     Initializes a new instance of the
    ///     <see cref="StyleRareInheritedData" /> class.
    /// </summary>
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.#ctor()")
    public StyleRareInheritedData() {
    }

    /// <summary>
    ///     Initializes a new instance of the
    ///     <see cref="StyleRareInheritedData" /> class.
    /// </summary>
    /// <param name="renderStyle">The render style.</param>
    /// <param name="declaration">The data.</param>
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.#ctor(RenderStyle,CSSStyleDeclaration)")
    public StyleRareInheritedData(RenderStyle renderStyle, CSSStyleDeclaration declaration) {
        // Widows and orphans are read as floats and narrowed to short through TypeHelper.toInt16.
        // The casts assume primitive values.
        widows = TypeHelper.toInt16((Object) ((CSSPrimitiveValue) (declaration.getPropertyCSSValue(PropertyType.WIDOWS)))
                .getFloatValue(1), 13);
        orphans = TypeHelper.toInt16((Object) ((CSSPrimitiveValue) (declaration.getPropertyCSSValue(PropertyType.ORPHANS)))
                .getFloatValue(1), 13);
        // Text indent is resolved against renderStyle and copied into this object's own indent
        // instance.
        LayoutUnit.fromCssValue(declaration.getPropertyCSSValue(PropertyType.TEXT_INDENT), renderStyle).copyTo(indent);
        textDecorationSkip = RenderStyle.getTextDecorationSkip(declaration);
        imageRendering = RenderStyle.getImageRendering(declaration);
        CSSValue listStyleImageValue = declaration.getPropertyCSSValue(PropertyType.LIST_STYLE_IMAGE);
        // The keyword none becomes null, and any other value becomes its string. Equality and
        // hashing both treat null as a valid value.
        listStyleImage = CSSValue.op_Inequality(listStyleImageValue, CSSKeywords.NONE)
                ? ((CSSPrimitiveValue) listStyleImageValue).getStringValue()
                : null;
        // Quotes are parsed from the same declaration and wrapped in a SyncedValue.
        quotes = new SyncedValue<QuotesData>(QuotesData.class, new QuotesData(declaration));
    }


    /// <summary>
    ///     Clones this instance.
    /// </summary>
    /// <returns>
    ///     The copy of the instance
    /// </returns>
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.Clone()")
    public StyleRareInheritedData copy() {
        // Scalars and the string are assigned directly. Indent is copied into the new instance's
        // own LayoutUnit.
        StyleRareInheritedData result = new StyleRareInheritedData();

        result.widows = widows;
        result.orphans = orphans;
        indent.copyTo(result.indent);
        result.textDecorationSkip = textDecorationSkip;
        result.imageRendering = imageRendering;
        result.listStyleImage = listStyleImage;
        // Builds a new SyncedValue around whatever quotes.getValue() returns. Quotes must be non-null here.
        result.quotes = new SyncedValue<QuotesData>(QuotesData.class, quotes.getValue());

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
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.Equals(StyleRareInheritedData)")
    public boolean isEqualTo(StyleRareInheritedData other) {
        if (Equality.referenceEquals(null, other)) {
            return false;
        }

        if (Equality.referenceEquals(this, other)) {
            return true;
        }

        // Indent uses LayoutUnit.equalTo, listStyleImage uses the null-tolerant Strings.areEqual,
        // and quotes are compared by content through equalsQuotes.
        return widows == other.widows
                && orphans == other.orphans
                && LayoutUnit.equalTo(indent, other.indent)
                && textDecorationSkip == other.textDecorationSkip
                && imageRendering == other.imageRendering
                && Strings.areEqual(listStyleImage, other.listStyleImage)
                && quotes.getValue().equalsQuotes(other.quotes.getValue());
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
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.ToHashCode()")
    public int computeHashCode() {
        // This combines the same fields isEqualTo compares, so equal instances hash alike.
        int result = Int16Extensions.getHashCode(widows);
        result = (result * 397) ^ Int16Extensions.getHashCode(orphans);
        result = (result * 397) ^ indent.hashCode();
        // & binds tighter than ^, so each byte is masked to 0..255 before the XOR. For example, a
        // byte of -1 contributes 255, not a sign-extended -1.
        result = (result * 397) ^ textDecorationSkip & 0xff;
        result = (result * 397) ^ imageRendering & 0xff;
        result = (result * 397) ^ (listStyleImage != null ? listStyleImage.hashCode() : 0);
        // Quotes must be non-null here.
        result = (result * 397) ^ quotes.getValue().toHashCode();
        return result;
    }

    /// <summary>
    ///     Determines whether this instance and a specified object, which must also
    ///     be a <see cref="StyleRareInheritedData" /> object,
    ///     have the same value.
    /// </summary>
    /// <param name="o">To compare to.</param>
    /// <returns>
    ///     <c>true</c> if both instances are equal; otherwise, <c>false</c>.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.Equals(StyleRareInheritedData)")
    public boolean isEqualTo(Object o) {
        // Any other type throws ClassCastException. Null passes the cast and yields false.
        return isEqualTo((StyleRareInheritedData) o);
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
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleRareInheritedData.Clone()")
    public Object deepClone() {
        return copy();
    }
}
