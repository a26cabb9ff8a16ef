/*
 * Represents a lock setting on a graphic frame that holds one boolean, noChangeAspect. It is
 * emitted as a single attribute with an empty prefix in the DrawingML main namespace, with no
 * child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/// Graphic Frame Locks.
/// 
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.SAgraphicFrameLocks")
public class GraphicFrameLocks implements XmlNode {
    /// No Change Aspect.
    /// 
    /// <value>The no change aspect.</value>
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SAgraphicFrameLocks._noChangeAspect")
    private BooleanValue noChangeAspect;

    /// No Change Aspect.
    /// 
    /// <value>The no change aspect.</value>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SAgraphicFrameLocks.NoChangeAspect")
    public final BooleanValue getNoChangeAspect() {
        return noChangeAspect;
    }

    /// No Change Aspect.
    /// 
    /// <value>The no change aspect.</value>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SAgraphicFrameLocks.NoChangeAspect")
    public final void setNoChangeAspect(BooleanValue value) {
        // The field has no initial value, so this setter must supply a non-null value before
        // getAttributes is called, because that method reads it without a check.
        noChangeAspect = value;
    }

    /// Gets XmlAttributes.
    /// 
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SAgraphicFrameLocks.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Builds a new one-element array on each call from the current value. The text comes from
        // the boolean's getValueAsString, unlike VmlSkew, which uses getSameValueAsString for its
        // flag.
        return new XmlWordAttribute[]{new XmlWordAttribute(Strings.EMPTY, "noChangeAspect", noChangeAspect.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/main")};
    }

    /// Gets XmlElements.
    /// 
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SAgraphicFrameLocks.GetElements()")
    public final XmlWordElement[] getElements() {
        // No children: the lock data lives entirely in the single attribute.
        return new XmlWordElement[]{};
    }
}
