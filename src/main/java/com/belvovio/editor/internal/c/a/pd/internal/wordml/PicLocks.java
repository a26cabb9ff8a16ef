/*
 * Holds nine picture lock flags and turns them into XML attributes for an XmlNode walker. Each
 * flag starts as its own new BooleanValue built from true, so a fresh instance reports all nine
 * locks set, and the setters only swap references. getAttributes reads every flag through
 * getValueAsString in a fixed order, and getElements reports no children, which makes this a leaf
 * node. Because getAttributes dereferences every field, each flag must be non-null whenever it
 * runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SApicLocks")
public class PicLocks implements com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SApicLocks._noAdjustHandles")
    private BooleanValue noAdjustHandles = new BooleanValue(true);
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SApicLocks._noChangeArrowheads")
    private BooleanValue noChangeArrowheads = new BooleanValue(true);
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SApicLocks._noChangeAspect")
    private BooleanValue noChangeAspect = new BooleanValue(true);
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SApicLocks._noChangeShapeType")
    private BooleanValue noChangeShapeType = new BooleanValue(true);
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SApicLocks._noCrop")
    private BooleanValue noCrop = new BooleanValue(true);
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SApicLocks._noEditPoints")
    private BooleanValue noEditPoints = new BooleanValue(true);
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SApicLocks._noGrp")
    private BooleanValue noGrp = new BooleanValue(true);
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SApicLocks._noMove")
    private BooleanValue noMove = new BooleanValue(true);
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SApicLocks._noResize")
    private BooleanValue noResize = new BooleanValue(true);

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoAdjustHandles")
    public final BooleanValue getNoAdjustHandles() {
        return noAdjustHandles;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoAdjustHandles")
    public final void setNoAdjustHandles(BooleanValue value) {
        noAdjustHandles = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoChangeArrowheads")
    public final BooleanValue getNoChangeArrowheads() {
        return noChangeArrowheads;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoChangeArrowheads")
    public final void setNoChangeArrowheads(BooleanValue value) {
        noChangeArrowheads = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoChangeAspect")
    public final BooleanValue getNoChangeAspect() {
        return noChangeAspect;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoChangeAspect")
    public final void setNoChangeAspect(BooleanValue value) {
        noChangeAspect = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoChangeShapeType")
    public final BooleanValue getNoChangeShapeType() {
        return noChangeShapeType;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoChangeShapeType")
    public final void setNoChangeShapeType(BooleanValue value) {
        noChangeShapeType = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoCrop")
    public final BooleanValue getNoCrop() {
        return noCrop;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoCrop")
    public final void setNoCrop(BooleanValue value) {
        noCrop = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoEditPoints")
    public final BooleanValue getNoEditPoints() {
        return noEditPoints;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoEditPoints")
    public final void setNoEditPoints(BooleanValue value) {
        noEditPoints = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoGrp")
    public final BooleanValue getNoGrp() {
        return noGrp;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoGrp")
    public final void setNoGrp(BooleanValue value) {
        noGrp = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoMove")
    public final BooleanValue getNoMove() {
        return noMove;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoMove")
    public final void setNoMove(BooleanValue value) {
        noMove = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoResize")
    public final BooleanValue getNoResize() {
        return noResize;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SApicLocks.NoResize")
    public final void setNoResize(BooleanValue value) {
        noResize = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SApicLocks.GetAttributes()")
    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute[] getAttributes() {
        return new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute[] { new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute(Strings.EMPTY, "noAdjustHandles", noAdjustHandles.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/picture"), new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute(Strings.EMPTY, "noChangeArrowheads", noChangeArrowheads.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/picture"), new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute(Strings.EMPTY, "noChangeAspect", noChangeAspect.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/picture"), new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute(Strings.EMPTY, "noChangeShapeType", noChangeShapeType.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/picture"), new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute(Strings.EMPTY, "noCrop", noCrop.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/picture"), new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute(Strings.EMPTY, "noEditPoints", noEditPoints.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/picture"), new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute(Strings.EMPTY, "noGrp", noGrp.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/picture"), new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute(Strings.EMPTY, "noMove", noMove.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/picture"), new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute(Strings.EMPTY, "noResize", noResize.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/picture") };
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SApicLocks.GetElements()")
    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement[] getElements() {
        return new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement[] {};
    }
}
