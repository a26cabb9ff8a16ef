/*
 * Resolves the CSS clip and zoom of a declaration against a RenderStyle and keeps them as a value
 * that can be copied, compared and hashed. The public constructor fills both fields. copy() builds
 * a fresh instance through the private constructor and copies each field, and deepClone delegates
 * to it. The equality and hash methods cover the same two fields, with a null clip standing for
 * the auto case, and hashCode routes through computeHashCode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.RectValue;
import com.belvovio.editor.internal.c.a.pd.internal.data.DataObject;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutRect;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

@DocReference("T:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData")
@ApiType
public class StyleVisualData extends DataObject {
    /// <summary>
    ///     The clipping rectangle
    /// </summary>
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.clip")
    @ApiField
    private LayoutRect clip;


    /// <summary>
    ///     The zoom
    /// </summary>
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.zoom")
    @ApiField
    private LayoutUnit zoom = new LayoutUnit();

    /// <summary>
    ///     Gets or sets the clip.
    /// </summary>
    /// <value>
    ///     The clip.
    /// </value>
    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.Clip")
    public final LayoutRect getClip() {
        // Returns the stored rectangle itself, or null when clip was auto, so changes made by a
        // caller show up in this object.
        return clip;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.Clip")
    public final void setClip(LayoutRect value) {
        // Stores the reference as given. Unlike setZoom, it does not copy into an owned instance.
        clip = value;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.Zoom")
    public final LayoutUnit getZoom() {
        return zoom;
    }

    @ApiProperty
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.Zoom")
    public final void setZoom(LayoutUnit value) {
        // Copies into the owned zoom instance, so this object never aliases the caller's
        // LayoutUnit. The value must not be null.
        value.copyTo(zoom);
    }

    /**
     * Leaves clip null and zoom as a default LayoutUnit; copy() fills both afterwards.
     */
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.#ctor()")
    @ApiField
    private StyleVisualData() {
    }

    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.#ctor(RenderStyle,CSSStyleDeclaration)")
    public StyleVisualData(RenderStyle renderStyle, CSSStyleDeclaration style) {
        CSSValue clipValue = style.getPropertyCSSValue(PropertyType.CLIP);
        // Only a non-auto clip is cast to RectValue and read. For auto, clip stays null.
        if (CSSValue.op_Inequality(clipValue, CSSKeywords.AUTO)) {
            RectValue clipRect = (RectValue) (clipValue);
            // Each side is resolved against renderStyle and copied, and the sides are passed in
            // the order top, right, bottom, left.
            clip = new LayoutRect(
                    LayoutUnit.fromCssValue(clipRect.top, renderStyle).copy(),
                    LayoutUnit.fromCssValue(clipRect.right, renderStyle).copy(),
                    LayoutUnit.fromCssValue(clipRect.bottom, renderStyle).copy(),
                    LayoutUnit.fromCssValue(clipRect.left, renderStyle).copy());
        }
        // The resolved zoom is copied into the existing field instance rather than replacing it.
        LayoutUnit.fromCssValue(style.getPropertyCSSValue(PropertyType.ZOOM), renderStyle).copyTo(zoom);
    }


    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.Clone()")
    public StyleVisualData copy() {
        StyleVisualData result = new StyleVisualData();
        // A null clip stays null, so a copy of an auto clip is still auto.
        result.clip = clip == null ? null : clip.copy();
        zoom.copyTo(result.zoom);
        return result;
    }


    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.Equals(StyleVisualData)")
    public boolean isEqualTo(
            StyleVisualData other) {
        if (Equality.referenceEquals(null, other)) {
            return false;
        }
        if (Equality.referenceEquals(this, other)) {
            return true;
        }
        // Zoom is compared by value through LayoutUnit.equalTo rather than by reference.
        return Equality.areEqual(clip, other.clip)
                && LayoutUnit.equalTo(zoom, other.zoom);
    }


    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.GetHashCode()")
    public int hashCode() {
        return computeHashCode();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.ToHashCode()")
    public int computeHashCode() {
        int hash;
        hash = 17;
        // With a null clip, hash becomes 17 * 23 + 0 = 391, and the next line gives 391 * 23 =
        // 8993 plus zoom.hashCode().
        hash = hash * 23 + (clip == null ? 0 : clip.hashCode());
        hash = hash * 23 + zoom.hashCode();
        return hash;
    }


    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.Equals(StyleVisualData)")
    public boolean isEqualTo(Object o) {
        // The cast throws ClassCastException for an argument of another type. A null argument
        // passes through and yields false.
        return isEqualTo((StyleVisualData) o);
    }


    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.StyleVisualData.Clone()")
    public Object deepClone() {
        // Returns the deep copy built by copy(), so clip and zoom are not shared with this
        // instance.
        return copy();
    }
}
