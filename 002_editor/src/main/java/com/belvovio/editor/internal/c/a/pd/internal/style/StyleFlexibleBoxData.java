/*
 * Resolves an element's flex grow, shrink and basis into LayoutUnit values and its flex direction
 * and wrap into bytes, from a style declaration and a RenderStyle, and supplies the copy, equality
 * and hash operations StyleDataBase calls. The three units are allocated once with the object and
 * then only written by copyTo, from the constructor, the setters and copyFlex, so getter results
 * remain the live storage. equalsFlex and toHashCode each cover all five values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.styledata.StyleDataBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

@ApiType
@DocReference("T:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData")
public class StyleFlexibleBoxData extends StyleDataBase {
    /**
     The flex basis.
     */
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.flexBasis")
    @ApiField
    private LayoutUnit flexBasis = new LayoutUnit();
    /**
     The flex direction.
     */
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.flexDirection")
    @ApiField
    private byte flexDirection;
    /**
     The flex grow.
     */
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.flexGrow")
    @ApiField
    private LayoutUnit flexGrow = new LayoutUnit();
    /**
     The flex shrink.
     */
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.flexShrink")
    @ApiField
    private LayoutUnit flexShrink = new LayoutUnit();
    /**
     The flex wrap.
     */
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.flexWrap")
    @ApiField
    private byte flexWrap;

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.FlexBasis")
    public final LayoutUnit getFlexBasis() {
        // Returns the field object itself, not a copy.
        return this.flexBasis;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.FlexBasis")
    public final void setFlexBasis(LayoutUnit value) {
        // Copies into the existing flexBasis unit rather than storing the argument; a null
        // argument throws NullPointerException here.
        value.copyTo(flexBasis);
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.FlexDirection")
    public final byte getFlexDirection() {
        return this.flexDirection;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.FlexDirection")
    public final void setFlexDirection(byte value) {
        // Stores the byte as given; no range check is made.
        this.flexDirection = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.FlexGrow")
    public final LayoutUnit getFlexGrow() {
        return this.flexGrow;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.FlexGrow")
    public final void setFlexGrow(LayoutUnit value) {
        value.copyTo(flexGrow);
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.FlexShrink")
    public final LayoutUnit getFlexShrink() {
        return this.flexShrink;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.FlexShrink")
    public final void setFlexShrink(LayoutUnit value) {
        value.copyTo(flexShrink);
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.FlexWrap")
    public final byte getFlexWrap() {
        return this.flexWrap;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.FlexWrap")
    public final void setFlexWrap(byte value) {
        this.flexWrap = value;
    }

    /**
     * Leaves the three units freshly created and both bytes at 0 for copyFlex to overwrite.
     */
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.#ctor()")
    @ApiField
    private StyleFlexibleBoxData() {
    }


    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.#ctor(RenderStyle,CSSStyleDeclaration)")
    public StyleFlexibleBoxData(RenderStyle renderStyle, CSSStyleDeclaration style) {
        // The three flex numbers use the two-argument fromCssValue, without the extra flag that
        // the box sizes in StyleBoxData pass, and each result is copied into the field's own unit.
        LayoutUnit.fromCssValue(style.getPropertyCSSValue(PropertyType.FLEX_GROW), renderStyle).copyTo(flexGrow);
        LayoutUnit.fromCssValue(style.getPropertyCSSValue(PropertyType.FLEX_SHRINK), renderStyle).copyTo(flexShrink);
        LayoutUnit.fromCssValue(style.getPropertyCSSValue(PropertyType.FLEX_BASIS), renderStyle).copyTo(flexBasis);
        // Direction and wrap are read from the declaration by RenderStyle helpers rather than
        // through LayoutUnit.
        this.flexDirection = RenderStyle.getFlexDirection(style);
        this.flexWrap = RenderStyle.getFlexWrap(style);
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.Clone()")
    public StyleFlexibleBoxData copyFlex() {
        // The copy gets its own units from the private constructor, so copying values into them
        // leaves the two instances sharing no LayoutUnit.
        StyleFlexibleBoxData styleFlexibleBoxData = new StyleFlexibleBoxData();
        flexBasis.copyTo(styleFlexibleBoxData.flexBasis);
        styleFlexibleBoxData.flexDirection = flexDirection;
        flexGrow.copyTo(styleFlexibleBoxData.flexGrow);
        flexShrink.copyTo(styleFlexibleBoxData.flexShrink);
        styleFlexibleBoxData.flexWrap = flexWrap;
        return styleFlexibleBoxData;
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.Equals(StyleFlexibleBoxData)")
    public boolean equalsFlex(StyleFlexibleBoxData obj) {
        // Null yields false and the same instance yields true before any comparison.
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;
        if (ObjectExtensions.referenceEquals(this, obj))
            return true;

        // Units are compared with LayoutUnit.equalTo and the two bytes with ==; evaluation stops
        // at the first mismatch.
        return (LayoutUnit.equalTo(flexBasis, obj.flexBasis)) &&
                (flexDirection == obj.flexDirection) &&
                (LayoutUnit.equalTo(flexGrow, obj.flexGrow)) &&
                (LayoutUnit.equalTo(flexShrink, obj.flexShrink)) &&
                (flexWrap == obj.flexWrap);
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.ToHashCode()")
    @Override
    public int toHashCode() {
        // Starts from the flexGrow hash and mixes in each later value by multiplying by 397 and
        // XORing, so the field order changes the result; int overflow wraps.
        int hash = flexGrow.hashCode();
        hash = (hash * 397) ^ flexShrink.hashCode();
        hash = (hash * 397) ^ flexBasis.hashCode();
        // Masking with 0xFF makes the byte unsigned before mixing, so a byte of -1 contributes 255
        // instead of a sign-extended -1.
        hash = (hash * 397) ^ (0xFF & flexDirection);
        hash = (hash * 397) ^ (0xFF & flexWrap);
        return hash;
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.Equals(StyleFlexibleBoxData)")
    @Override
    public boolean equalsData(Object obj) {
        // A null argument reaches equalsFlex and yields false; an object of another class makes
        // the cast throw ClassCastException.
        return this.equalsFlex((StyleFlexibleBoxData) obj);
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleFlexibleBoxData.Clone()")
    @Override
    public Object deepClone() {
        // Returns the copy from copyFlex, typed as Object for the base class.
        return copyFlex();
    }
}
