/*
 * Holds the settings of a VML skew: three free-form strings for matrix, offset and origin, plus an
 * on flag. It writes them as four attributes in the office namespace and has no child elements.
 * Only the flag has a default, false; the strings start null and are passed through unchanged.
 * getAttributes reads the fields at call time in the order on, offset, origin, matrix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/// Vector Markup Language skew control.
/// 
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.SOskew")
public class VmlSkew implements XmlNode {
    /// The matrix.
    /// 
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SOskew._matrix")
    private String matrix;

    /// The offset.
    /// 
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SOskew._offset")
    private String offset;

    /// On property.
    /// 
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SOskew._on")
    private BooleanValue on = new BooleanValue(false);

    /// The origin.
    /// 
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SOskew._origin")
    private String origin;

    /// Matrix.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SOskew.Matrix")
    public final String getMatrix() {
        return matrix;
    }

    /// Matrix.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SOskew.Matrix")
    public final void setMatrix(String value) {
        // The string is stored without parsing or validation, so its format is entirely up to the
        // caller.
        matrix = value;
    }

    /// Offset.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SOskew.Offset")
    public final String getOffset() {
        return offset;
    }

    /// Offset.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SOskew.Offset")
    public final void setOffset(String value) {
        // Like matrix and origin, the offset text is copied into its attribute exactly as given,
        // null included.
        offset = value;
    }

    /// On.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SOskew.On")
    public final BooleanValue getOn() {
        return on;
    }

    /// On.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SOskew.On")
    public final void setOn(BooleanValue value) {
        // getAttributes calls a method on this value, so it needs a non-null BooleanValue. Left
        // untouched, the flag keeps its default of false.
        on = value;
    }

    /// Origin.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SOskew.Origin")
    public final String getOrigin() {
        return origin;
    }

    /// Origin.
    /// 
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SOskew.Origin")
    public final void setOrigin(String value) {
        origin = value;
    }

    /// Gets XmlAttributes.
    /// 
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SOskew.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // The flag is rendered with getSameValueAsString, not the getValueAsString that
        // GraphicFrameLocks uses, while the three strings go in exactly as stored, null included.
        // Each attribute has an empty prefix and the same office namespace, and their order
        // follows this array rather than the field order.
        return new XmlWordAttribute[]{new XmlWordAttribute(Strings.EMPTY, "on", on.getSameValueAsString(), "urn:schemas-microsoft-com:office:office"), new XmlWordAttribute(Strings.EMPTY, "offset", offset, "urn:schemas-microsoft-com:office:office"), new XmlWordAttribute(Strings.EMPTY, "origin", origin, "urn:schemas-microsoft-com:office:office"), new XmlWordAttribute(Strings.EMPTY, "matrix", matrix, "urn:schemas-microsoft-com:office:office")};
    }

    /// Gets XmlElements.
    /// 
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SOskew.GetElements()")
    public final XmlWordElement[] getElements() {
        // Has no child elements; the skew is expressed only through the four attributes.
        return new XmlWordElement[]{};
    }
}
