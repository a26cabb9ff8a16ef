/*
 * Resolves an element's width, height, their minimum and maximum limits and z-index into
 * LayoutUnit values, plus a box-sizing byte, from a style declaration and a RenderStyle, and
 * supplies the copy, equality and hash operations StyleDataBase calls. Each LayoutUnit field is
 * created once with the object and afterwards only written through copyTo, by the constructor, the
 * setters and copyBox, so a unit returned by a getter stays the live storage of this instance. The
 * constructor turns a maximum that resolves to the identifier it tests into positive infinity.
 * equalsBox and toHashCode both cover all eight values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.styledata.StyleDataBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

@ApiType
@DocReference("T:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData")
public class StyleBoxData extends StyleDataBase {
    /**
     The m_box sizing.
     */
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.m_boxSizing")
    private byte boxSizing;
    /**
     The m_height.
     */
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.m_height")
    @ApiField
    private LayoutUnit height = new LayoutUnit();
    /**
     The m_max height.
     */
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.m_maxHeight")
    @ApiField
    private LayoutUnit maxHeight = new LayoutUnit();
    /**
     The m_max width.
     */
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.m_maxWidth")
    @ApiField
    private LayoutUnit maxWidth = new LayoutUnit();
    /**
     The m_min height.
     */
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.m_minHeight")
    @ApiField
    private LayoutUnit minHeight = new LayoutUnit();
    /**
     The m_min width.
     */
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.m_minWidth")
    @ApiField
    private LayoutUnit minWidth = new LayoutUnit();
    /**
     The m_width.
     */
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.m_width")
    @ApiField
    private LayoutUnit width = new LayoutUnit();
    /**
     The m_z index.
     */
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.m_zIndex")
    @ApiField
    private LayoutUnit zIndex = new LayoutUnit();

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.BoxSizing")
    public final byte getBoxSizing() {
        return this.boxSizing;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.BoxSizing")
    public final void setBoxSizing(byte value) {
        this.boxSizing = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.Height")
    public final LayoutUnit getHeight() {
        // Returns the field object itself; because the setter copies into this same object, a
        // reference kept from here sees later setHeight calls.
        return this.height;
    }

    /**
     * Copies the argument's contents into the existing height unit rather than storing the
     * argument; a null argument throws NullPointerException at the copyTo call.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.Height")
    public final void setHeight(LayoutUnit value) {
        (value).copyTo(height);
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.MaxHeight")
    public final LayoutUnit getMaxHeight() {
        return this.maxHeight;
    }

    /**
     * Same copy-into pattern as setHeight; the infinity substitution made in the constructor is
     * not applied here, so the value is kept as given.
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.MaxHeight")
    public final void setMaxHeight(LayoutUnit value) {
        (value).copyTo(maxHeight);
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.MaxWidth")
    public final LayoutUnit getMaxWidth() {
        return this.maxWidth;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.MaxWidth")
    public final void setMaxWidth(LayoutUnit value) {
        (value).copyTo(maxWidth);
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.MinHeight")
    public final LayoutUnit getMinHeight() {
        return this.minHeight;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.MinHeight")
    public final void setMinHeight(LayoutUnit value) {
        (value).copyTo(minHeight);
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.MinWidth")
    public final LayoutUnit getMinWidth() {
        return this.minWidth;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.MinWidth")
    public final void setMinWidth(LayoutUnit value) {
        (value).copyTo(minWidth);
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.Width")
    public final LayoutUnit getWidth() {
        return this.width;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.Width")
    public final void setWidth(LayoutUnit value) {
        (value).copyTo(width);
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.ZIndex")
    public final LayoutUnit getZIndex() {
        return this.zIndex;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.ZIndex")
    public final void setZIndex(LayoutUnit value) {
        (value).copyTo(zIndex);
    }

    /**
     * Leaves every unit as a freshly created LayoutUnit and boxSizing at 0; copyBox overwrites all
     * of them.
     */
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.#ctor()")
    @ApiField
    private StyleBoxData() {
    }


    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.#ctor(RenderStyle,CSSStyleDeclaration)")
    public StyleBoxData(RenderStyle renderStyle, CSSStyleDeclaration style) {
        // Each size property is resolved against renderStyle with the third argument set to true,
        // and the result is copied into the unit already held by the field.
        LayoutUnit
                .fromCssValue(style.getPropertyCSSValue(PropertyType.WIDTH), renderStyle, true)
                .copyTo(width);
        LayoutUnit
                .fromCssValue(style.getPropertyCSSValue(PropertyType.HEIGHT), renderStyle, true)
                .copyTo(height);
        LayoutUnit
                .fromCssValue(style.getPropertyCSSValue(PropertyType.MIN_WIDTH), renderStyle, true)
                .copyTo(minWidth);
        LayoutUnit
                .fromCssValue(style.getPropertyCSSValue(PropertyType.MAX_WIDTH), renderStyle, true)
                .copyTo(maxWidth);
        // A maximum width that resolves to the identifier tested here is replaced with positive
        // infinity, so it places no upper bound on the width.
        if (maxWidth.isIdentifier(1)) {
            LayoutUnit.PositiveInfinity.copyTo(maxWidth);
        }

        LayoutUnit
                .fromCssValue(style.getPropertyCSSValue(PropertyType.MIN_HEIGHT), renderStyle, true)
                .copyTo(minHeight);
        LayoutUnit
                .fromCssValue(style.getPropertyCSSValue(PropertyType.MAX_HEIGHT), renderStyle, true)
                .copyTo(maxHeight);
        // Same substitution as for maxWidth, applied to the maximum height.
        if (maxHeight.isIdentifier(1)) {
            LayoutUnit.PositiveInfinity.copyTo(maxHeight);
        }

        // z-index goes through fromCssValue without the flag, unlike the size properties, which use it with
        // the extra flag.
        LayoutUnit
                .fromCssValue(style.getPropertyCSSValue(PropertyType.Z_INDEX), renderStyle)
                .copyTo(zIndex);
        // The box-sizing byte is read through the ICSSStyleDeclaration interface view of the same
        // declaration.
        this.boxSizing = RenderStyle.getBoxSizing((ICSSStyleDeclaration) style);
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.Clone()")
    public StyleBoxData copyBox() {
        // The private constructor gives the copy its own LayoutUnit objects, and each value is
        // copied into them, so the two instances never share a unit.
        StyleBoxData styleBox = new StyleBoxData();
        width.copyTo(styleBox.width);
        height.copyTo(styleBox.height);
        minWidth.copyTo(styleBox.minWidth);
        maxWidth.copyTo(styleBox.maxWidth);
        minHeight.copyTo(styleBox.minHeight);
        maxHeight.copyTo(styleBox.maxHeight);
        zIndex.copyTo(styleBox.zIndex);
        styleBox.boxSizing = boxSizing;

        return styleBox;
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.Equals(StyleBoxData)")
    public boolean equalsBox(StyleBoxData obj) {
        // A null argument gives false and the same instance gives true before any field is
        // compared.
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;
        if (ObjectExtensions.referenceEquals(this, obj))
            return true;

        // The seven units are compared with LayoutUnit.equalTo and boxSizing with ==; the chain
        // stops at the first mismatch.
        return (LayoutUnit.equalTo(width, obj.width))
                && (LayoutUnit.equalTo(height, obj.height))
                && (LayoutUnit.equalTo(minWidth, obj.minWidth))
                && (LayoutUnit.equalTo(maxWidth, obj.maxWidth))
                && (LayoutUnit.equalTo(minHeight, obj.minHeight))
                && (LayoutUnit.equalTo(maxHeight, obj.maxHeight))
                && (LayoutUnit.equalTo(zIndex, obj.zIndex))
                && (boxSizing == obj.boxSizing);
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.ToHashCode()")
    @Override
    public int toHashCode() {
        // Folds the eight values in a fixed order with multiplier 23, two per line: after width
        // (w) and height (h), num is (17 * 23 + w) * 23 + h, which is 8993 + 23w + h, and int
        // overflow simply wraps.
        int num = 17;
        num = ((num * 23) + width.hashCode()) * 23 + height.hashCode();
        num = ((num * 23) + minWidth.hashCode()) * 23 + maxWidth.hashCode();
        num = ((num * 23) + minHeight.hashCode()) * 23 + maxHeight.hashCode();
        // boxSizing goes through EnumHelper.hashByte rather than being added as a raw byte.
        num = ((num * 23) + zIndex.hashCode()) * 23 + EnumHelper.hashByte(boxSizing);
        return num;
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.Equals(StyleBoxData)")
    @Override
    public boolean equalsData(Object obj) {
        // A null argument reaches equalsBox and yields false; an object of another class makes the
        // cast throw ClassCastException.
        return this.equalsBox((StyleBoxData) obj);
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleBoxData.Clone()")
    @Override
    public Object deepClone() {
        // Returns the copy from copyBox, typed as Object for the base class.
        return copyBox();
    }
}
