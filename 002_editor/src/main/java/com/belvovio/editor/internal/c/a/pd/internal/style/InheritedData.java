/*
 * Holds a style's inherited values (horizontal and vertical border spacing, line height, text
 * color and font cascade data), all computed once from a resolved CSS declaration by the public
 * constructor. The constructor builds the font data first, because its font size feeds the
 * border-spacing and line-height conversions. Getters hand out the live field objects. Setters
 * copy the given value into the existing field object, so a field's object is never replaced after
 * construction. copy, equality and hashing all cover the five values, and sync only forwards to
 * the SyncedValue that wraps the font data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.sync.SyncedValue;
import com.belvovio.editor.internal.c.a.pd.internal.sync.Syncable;

/**
 * Inherited style values: border spacing, line height, text color and the font cascade data. The
 * font data is held through a SyncedValue, which sync refreshes.
 */
@DocReference(name = "T:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData")
@ApiType
public class InheritedData extends com.belvovio.editor.internal.c.a.pd.internal.shared.SharedObject implements Syncable {
    // Horizontal border-spacing.
    @ApiField
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.horizontalBorderSpacing")
    private LayoutUnit horizontalBorderSpacing = new LayoutUnit();
    // Vertical border-spacing.
    @ApiField
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.verticalBorderSpacing")
    private LayoutUnit verticalBorderSpacing = new LayoutUnit();
    // Line height.
    @ApiField
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.lineHeight")
    private LayoutUnit lineHeight = new LayoutUnit();
    // Text color.
    @ApiField
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.color")
    private Color2 color = new Color2();
    /**
     * Left null by the private constructor; only the public constructor and copy assign it, and
     * every other method here calls getValue on it without a null check.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.fontCascadeData")
    private SyncedValue<FontCascadeData> fontCascadeData;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.Color")
    public final Color2 getColor() {
        // Returns the field itself, not a copy, so a caller that mutates the result changes this
        // object's color.
        return color;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.Color")
    public final void setColor(Color2 value) {
        // Copies into the existing Color2 instead of storing value, so later changes to the
        // caller's object do not reach this one; a null value throws NullPointerException.
        value.copyTo(color);
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.FontData")
    public final SyncedValue<FontCascadeData> getFontData() {
        // Callers reach the actual font data through getValue on the returned wrapper.
        return fontCascadeData;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.HorizontalBorderSpacing")
    public final LayoutUnit getHorizontalBorderSpacing() {
        // Like the other getters, this returns the live LayoutUnit rather than a copy.
        return horizontalBorderSpacing;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.HorizontalBorderSpacing")
    public final void setHorizontalBorderSpacing(LayoutUnit value) {
        // Copies into the owned field, so the caller's LayoutUnit and this object's spacing stay
        // separate objects.
        value.copyTo(horizontalBorderSpacing);
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.LineHeight")
    public final LayoutUnit getLineHeight() {
        return lineHeight;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.LineHeight")
    public final void setLineHeight(LayoutUnit value) {
        value.copyTo(lineHeight);
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.VerticalBorderSpacing")
    public final LayoutUnit getVerticalBorderSpacing() {
        return verticalBorderSpacing;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.VerticalBorderSpacing")
    public final void setVerticalBorderSpacing(LayoutUnit value) {
        value.copyTo(verticalBorderSpacing);
    }

    /**
     * Used only by copy, which fills every field; fontCascadeData stays null until copy sets it.
     */
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.#ctor()")
    @ApiField
    private InheritedData() {

    }

    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.#ctor(RenderStyle,IBrowsingContext,CSSStyleDeclaration)")
    public InheritedData(RenderStyle style, IBrowsingContext context, CSSStyleDeclaration cssStyleDeclaration) {
        // The font data must be built first, because the border-spacing and line-height
        // conversions below read its font size.
        fontCascadeData = new SyncedValue<FontCascadeData>(FontCascadeData.class, new FontCascadeData(style, context, cssStyleDeclaration));
        // The border-spacing value is expected to be a list whose item 0 is the horizontal spacing
        // and item 1 the vertical one; a value of any other type fails this cast with
        // ClassCastException.
        CSSValueList spacing = (CSSValueList) (cssStyleDeclaration.getPropertyCSSValue(PropertyType.BORDER_SPACING));
        // Each conversion is given getFontSize().copy() rather than the size object the font data
        // holds.
        LayoutUnit.fromCssValue(spacing.get_Item(0), style, fontCascadeData.getValue().getFontSize().copy(), true).copyTo(horizontalBorderSpacing);
        LayoutUnit.fromCssValue(spacing.get_Item(1), style, fontCascadeData.getValue().getFontSize().copy(), true).copyTo(verticalBorderSpacing);

        // RenderStyle resolves line height from the declaration and the font size, and the result
        // is copied into the owned field.
        RenderStyle.computeLineHeight(style, cssStyleDeclaration, fontCascadeData.getValue().getFontSize().copy()).copyTo(lineHeight);
        ((CSSPrimitiveValue) cssStyleDeclaration.getPropertyCSSValue(PropertyType.COLOR)).getRGBColorValue().toNative().copyTo(color);
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.Clone()")
    public InheritedData copy() {
        // Each plain value is copied into the new object's own instance, so the copy and the
        // original share no LayoutUnit or Color2.
        InheritedData data = new InheritedData();
        horizontalBorderSpacing.copyTo(data.horizontalBorderSpacing);
        verticalBorderSpacing.copyTo(data.verticalBorderSpacing);
        lineHeight.copyTo(data.lineHeight);
        color.copyTo(data.color);
        // Unlike the plain values above, the font data is not rebuilt. The copy gets a new
        // SyncedValue built over the value this object currently holds.
        data.fontCascadeData = new SyncedValue<FontCascadeData>(FontCascadeData.class, this.fontCascadeData.getValue());
        return data;
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.Equals(StyleInheritedData)")
    public boolean equalsInheritedData(InheritedData obj) {
        // A null argument gives false and the same reference gives true, both before any field is
        // compared.
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }
        if (Equality.referenceEquals(this, obj)) {
            return true;
        }
        // Font data is compared by the values the two wrappers hold, through
        // equalsFontCascadeData, not by wrapper identity.
        return
                LayoutUnit.equalTo(horizontalBorderSpacing, obj.horizontalBorderSpacing)
                        && LayoutUnit.equalTo(verticalBorderSpacing, obj.verticalBorderSpacing)
                        && LayoutUnit.equalTo(lineHeight, obj.lineHeight)
                        && Color2.op_Equality(color, obj.color)
                        && fontCascadeData.getValue().equalsFontCascadeData(obj.fontCascadeData.getValue());
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.GetHashCode()")
    @Override
    public int hashCode() {
        // Delegating keeps hashCode and toHashCode in agreement.
        return toHashCode();
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.Sync()")
    @Override
    public final void sync() {
        // Only the font data sits in a SyncedValue; the other fields are plain values with nothing
        // to refresh.
        fontCascadeData.sync();
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.ToHashCode()")
    @Override
    public int toHashCode() {
        // Folds the five hashes left to right as h = h * 397 ^ next, with int overflow wrapping,
        // since * binds tighter than ^; for example, spacing hashes 1 and 2 give 1*397 ^ 2 = 399
        // before line height is folded in.
        return (((((horizontalBorderSpacing.hashCode() * 397) ^ verticalBorderSpacing.hashCode()) * 397) ^ lineHeight.hashCode()) * 397 ^ color.hashCode()) * 397 ^ fontCascadeData.getValue().toHashCode();
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.Equals(StyleInheritedData)")
    @Override
    public boolean equalsObject(Object other) {
        // Casts without a type check: an object of another class throws ClassCastException, while
        // null passes the cast and equalsInheritedData returns false.
        return equalsInheritedData(((InheritedData) other));
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleInheritedData.Clone()")
    @Override
    public Object deepClone() {
        // The clone owns its own spacing, line-height and color objects, as copy builds them.
        return copy();
    }
}
