/*
 * Groups a picture shape's transform and preset geometry and exposes them as two child elements
 * with the a prefix in the DrawingML main namespace; the node has no attributes of its own. Both
 * parts start unset and are supplied through setters. getElements reads them through the getters
 * at call time, so whatever was set last is what gets wrapped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/// Shape Properties.
/// 
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.SPICShapeProperties")
public class ShapeProperties implements XmlNode {
    /// The preset geometry.
    /// 
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SPICShapeProperties._presetGeometry")
    private PresetGeometry presetGeometry;

    /// The transform.
    /// 
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SPICShapeProperties._xfrm")
    private Transform2D transform;

    /// Preset Geometry property.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICShapeProperties.PresetGeometry")
    public final PresetGeometry getPresetGeometry() {
        return presetGeometry;
    }

    /// Preset Geometry property.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICShapeProperties.PresetGeometry")
    public final void setPresetGeometry(PresetGeometry value) {
        // Stores the reference as given, with no copy and no null check; the geometry object is
        // shared with the caller.
        presetGeometry = value;
    }

    /// Transform2D coordinates.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICShapeProperties.Transform")
    public final Transform2D getTransform() {
        return transform;
    }

    /// Transform2D coordinates.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICShapeProperties.Transform")
    public final void setTransform(Transform2D value) {
        transform = value;
    }

    /// Gets XmlAttributes.
    /// 
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SPICShapeProperties.GetAttributes()")
    public final XmlWordAttribute[]  getAttributes() {
        // Empty because all the data of this node is carried by its two child elements.
        return new XmlWordAttribute[]{};
    }

    /// Gets XmlElements.
    /// 
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SPICShapeProperties.GetElements()")
    public final XmlWordElement[] getElements() {
        // Emits xfrm before prstGeom, which is the opposite of the field order, and the element
        // order follows this array. Each child node is passed as is, so a part that was never set
        // goes in as null.
        return new XmlWordElement[]{new XmlWordElement("a", "xfrm", getTransform(), "http://schemas.openxmlformats.org/drawingml/2006/main"), new XmlWordElement("a", "prstGeom", getPresetGeometry(), "http://schemas.openxmlformats.org/drawingml/2006/main")};
    }
}
