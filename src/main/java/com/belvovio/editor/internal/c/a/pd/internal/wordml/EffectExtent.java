/*
 * Models the four edge extents of a drawing's effect area as long values, each starting at zero,
 * and exposes them as XML attributes with no child elements. Any side can be replaced through its
 * setter. getAttributes reads all four fields at call time and emits them in the fixed order left,
 * top, right, bottom. Each attribute has an empty prefix and the Office Open XML
 * wordprocessing-drawing namespace.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/// Effect Extent properties <see cref="T:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent" />.
/// 
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent")
public class EffectExtent implements XmlNode {
    /// Bottom entire position
    /// 
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent._b")
    private LongValue bottom = new LongValue(0L);

    /// Left entire position
    /// 
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent._l")
    private LongValue left = new LongValue(0L);

    /// Right entire position
    /// 
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent._r")
    private LongValue right = new LongValue(0L);

    /// Top entire position
    /// 
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent._t")
    private LongValue top = new LongValue(0L);

    /// Bottom entire position.
    /// 
    /// <value>The bottom.</value>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent.B")
    public final LongValue getBottom() {
        // Hands out the stored reference rather than a copy, so any change made through it is seen
        // by this object and by later calls to getAttributes.
        return bottom;
    }

    /// Bottom entire position.
    /// 
    /// <value>The bottom.</value>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent.B")
    public final void setBottom(LongValue value) {
        // Stores the given object as is. getAttributes calls a method on it later, so it must be
        // non-null by the time attributes are requested.
        bottom = value;
    }

    /// Left entire position.
    /// 
    /// <value>The left.</value>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent.L")
    public final LongValue getLeft() {
        return left;
    }

    /// Left entire position.
    /// 
    /// <value>The left.</value>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent.L")
    public final void setLeft(LongValue value) {
        // Replaces the left side only; the other three sides keep their current values, zero
        // unless they were set.
        left = value;
    }

    /// Right entire position.
    /// 
    /// <value>The right.</value>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent.R")
    public final LongValue getRight() {
        return right;
    }

    /// Right entire position.
    /// 
    /// <value>The right.</value>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent.R")
    public final void setRight(LongValue value) {
        right = value;
    }

    /// Top entire position.
    /// 
    /// <value>The top.</value>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent.T")
    public final LongValue getTop() {
        return top;
    }

    /// Top entire position.
    /// 
    /// <value>The top.</value>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent.T")
    public final void setTop(LongValue value) {
        top = value;
    }

    /// Gets XmlAttributes.
    /// 
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Each call builds new attribute objects from the current side values, so the returned
        // array is a snapshot and later setter calls do not change an array already returned.
        List2<XmlWordAttribute> attributes = new List2<XmlWordAttribute>();
        // Attributes are added as l, t, r, b, which differs from the field order bottom, left,
        // right, top. The emitted order follows these calls, so reordering them changes the
        // output.
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "l", left.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "t", top.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "r", right.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "b", bottom.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        // The list holds exactly the four attributes added above, so the returned array always has
        // four entries.
        return attributes.toArray(new XmlWordAttribute[0]);
    }

    /// Gets XmlElements.
    /// 
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SWPeffectExtent.GetElements()")
    public final XmlWordElement[] getElements() {
        // The element has no children; its whole content is carried by the four attributes.
        return new XmlWordElement[]{};
    }
}
