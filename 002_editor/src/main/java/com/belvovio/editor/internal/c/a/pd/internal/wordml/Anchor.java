/*
 * Models one floating-drawing anchor of WordprocessingML as a plain holder of 21 properties, each
 * set and read through a getter and setter pair, and turns them into XML parts on request through
 * the XmlNode methods. getAttributes maps the twelve scalar fields to namespaced attributes and
 * getElements maps the nine object fields to child elements, so each field is written exactly
 * once, as one or the other. The accessors only store and return references, and no value is
 * checked until serialization. Callers must set the five BooleanValue fields before getAttributes
 * runs, because it converts each to a string without a null check. The five long-valued fields
 * start at zero and need no setup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Supplies names, prefixes, namespaces and values through the two XmlNode methods, and leaves the
 * actual writing to whoever calls getAttributes and getElements.
 */
@ApiType
@DocReference(reference = "T:Aspose.Html.Rendering.Doc.ML.SWPanchor")
public class Anchor implements XmlNode {
    /**
     * Starts null, and getAttributes calls getValueAsString on it for the allowOverlap attribute,
     * so it must be set before serialization.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._allowOverlap")
    private BooleanValue allowOverlap;
    /**
     * A plain string handed as-is to the wp14 anchorId attribute with no conversion. Unlike the
     * BooleanValue fields, it is passed along even when null, since getAttributes calls no method
     * on it.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._anchorId")
    private String anchorId;
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._behindDoc")
    private BooleanValue behindDoc;
    /**
     * Written by getElements as the eighth child, between docPr and graphic.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._cNvGraphicFramePr")
    private GraphicFramePrElement cNvGraphicFramePr;
    /**
     * The four distance fields start as LongValueAttribute(0L), so a fresh anchor can be
     * serialized without setting them. Replacing one with null through its setter makes
     * getAttributes throw when it calls getValueAsString.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._distB")
    private LongValueAttribute distB = new LongValueAttribute(0L);
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._distL")
    private LongValueAttribute distL = new LongValueAttribute(0L);
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._distR")
    private LongValueAttribute distR = new LongValueAttribute(0L);
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._distT")
    private LongValueAttribute distT = new LongValueAttribute(0L);
    /**
     * Child element docPr, placed after the wrap element and before cNvGraphicFramePr.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._docPr")
    private WordprocessingDocPrElement docPr;
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._editId")
    private String editId;
    /**
     * effectExtent and extent are separate children, and getElements writes extent first, then
     * effectExtent.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._effectExtent")
    private EffectExtent effectExtent;
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._extent")
    private WordExtent extent;
    /**
     * The only field written under the prefix a and the main DrawingML namespace instead of wp,
     * and it is always the last child.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._graphic")
    private GraphicFrame graphic;
    /**
     * layoutInCell and locked are BooleanValue attributes with no default, so both need a setter
     * call before getAttributes.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._layoutInCell")
    private BooleanValue layoutInCell;
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._locked")
    private BooleanValue locked;
    /**
     * positionH and positionV are written as the second and third children, right after the
     * simplePos element.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._positionH")
    private HorizontalPosition positionH;
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._positionV")
    private VerticalPosition positionV;
    /**
     * Starts at zero like the distance fields and is written as the relativeHeight attribute.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._relativeHeight")
    private LongValueAttribute relativeHeight = new LongValueAttribute(0L);
    /**
     * Two fields share the XML name simplePos. This one becomes the simplePos child element, while
     * simplePosBool below becomes the simplePos attribute of the anchor itself.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._simplePos")
    private SimplePosition simplePos;
    /**
     * Source of the simplePos attribute. It starts null and must be set before getAttributes.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._simplePosBool")
    private BooleanValue simplePosBool;
    /**
     * The only wrapping child this class can produce, and getElements places it sixth, after
     * effectExtent.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Doc.ML.SWPanchor._wrapNone")
    private WrapNone wrapNone;

    /**
     * Every getter returns the stored reference itself and every setter assigns the given one,
     * with no copy, check or side effect, so after a call the anchor and the caller hold the same
     * object.
     */
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.AllowOverlap")
    public final BooleanValue getAllowOverlap() {
        return allowOverlap;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.AllowOverlap")
    public final void setAllowOverlap(BooleanValue value) {
        allowOverlap = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.AnchorId")
    public final String getAnchorId() {
        return anchorId;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.AnchorId")
    public final void setAnchorId(String value) {
        anchorId = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.BehindDoc")
    public final BooleanValue getBehindDoc() {
        return behindDoc;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.BehindDoc")
    public final void setBehindDoc(BooleanValue value) {
        behindDoc = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.CNvGraphicFramePr")
    public final GraphicFramePrElement getCNvGraphicFramePr() {
        return cNvGraphicFramePr;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.CNvGraphicFramePr")
    public final void setCNvGraphicFramePr(GraphicFramePrElement value) {
        cNvGraphicFramePr = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.DistB")
    public final LongValueAttribute getDistB() {
        return distB;
    }

    /**
     * Accepts null like every setter here, but a null distB makes the next getAttributes call
     * throw when it calls getValueAsString.
     */
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.DistB")
    public final void setDistB(LongValueAttribute value) {
        distB = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.DistL")
    public final LongValueAttribute getDistL() {
        return distL;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.DistL")
    public final void setDistL(LongValueAttribute value) {
        distL = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.DistR")
    public final LongValueAttribute getDistR() {
        return distR;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.DistR")
    public final void setDistR(LongValueAttribute value) {
        distR = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.DistT")
    public final LongValueAttribute getDistT() {
        return distT;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.DistT")
    public final void setDistT(LongValueAttribute value) {
        distT = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.DocPr")
    public final WordprocessingDocPrElement getDocPr() {
        return docPr;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.DocPr")
    public final void setDocPr(WordprocessingDocPrElement value) {
        docPr = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.EditId")
    public final String getEditId() {
        return editId;
    }

    /**
     * Nothing ties editId to anchorId. Both are free strings written side by side under the wp14
     * prefix.
     */
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.EditId")
    public final void setEditId(String value) {
        editId = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.EffectExtent")
    public final EffectExtent getEffectExtent() {
        return effectExtent;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.EffectExtent")
    public final void setEffectExtent(EffectExtent value) {
        effectExtent = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.Extent")
    public final WordExtent getExtent() {
        return extent;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.Extent")
    public final void setExtent(WordExtent value) {
        extent = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.Graphic")
    public final GraphicFrame getGraphic() {
        return graphic;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.Graphic")
    public final void setGraphic(GraphicFrame value) {
        graphic = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.LayoutInCell")
    public final BooleanValue getLayoutInCell() {
        return layoutInCell;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.LayoutInCell")
    public final void setLayoutInCell(BooleanValue value) {
        layoutInCell = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.Locked")
    public final BooleanValue getLocked() {
        return locked;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.Locked")
    public final void setLocked(BooleanValue value) {
        locked = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.PositionH")
    public final HorizontalPosition getPositionH() {
        return positionH;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.PositionH")
    public final void setPositionH(HorizontalPosition value) {
        positionH = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.PositionV")
    public final VerticalPosition getPositionV() {
        return positionV;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.PositionV")
    public final void setPositionV(VerticalPosition value) {
        positionV = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.RelativeHeight")
    public final LongValueAttribute getRelativeHeight() {
        return relativeHeight;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.RelativeHeight")
    public final void setRelativeHeight(LongValueAttribute value) {
        relativeHeight = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.SimplePos")
    public final SimplePosition getSimplePos() {
        return simplePos;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.SimplePos")
    public final void setSimplePos(SimplePosition value) {
        simplePos = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.SimplePosBool")
    public final BooleanValue getSimplePosBool() {
        return simplePosBool;
    }

    /**
     * Changes only the simplePos attribute. The simplePos child element is set separately through
     * setSimplePos.
     */
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.SimplePosBool")
    public final void setSimplePosBool(BooleanValue value) {
        simplePosBool = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.WrapNone")
    public final WrapNone getWrapNone() {
        return wrapNone;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Rendering.Doc.ML.SWPanchor.WrapNone")
    public final void setWrapNone(WrapNone value) {
        wrapNone = value;
    }

    /**
     * Builds the anchor's twelve attributes in a fixed order: two wp14 strings, then five long
     * values and five boolean values converted with getValueAsString. For example, on a fresh
     * anchor with only the five BooleanValue fields set, distT, distB, distL, distR and
     * relativeHeight each carry whatever getValueAsString yields for 0L, and anchorId and editId
     * go through as null.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Rendering.Doc.ML.SWPanchor.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // A new list is built on every call and nothing is cached, so each result reflects the
        // fields at that moment.
        List<XmlWordAttribute> attributes = new List<XmlWordAttribute>();
        // These two use the wp14 prefix and a namespace of their own, separate from the one shared
        // by the remaining ten attributes.
        attributes.addItem(new XmlWordAttribute("wp14", "anchorId", anchorId, "http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing"));
        attributes.addItem(new XmlWordAttribute("wp14", "editId", editId, "http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing"));
        // The prefix is Strings.EMPTY for these ten, unlike the two above. The distances are added
        // top, bottom, left, right, which is not their field order, and the result keeps this
        // insertion order.
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "distT", distT.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "distB", distB.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "distL", distL.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "distR", distR.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        // Takes its value from simplePosBool, not from the simplePos field, which is written as an
        // element instead.
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "simplePos", simplePosBool.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "relativeHeight", relativeHeight.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        // This line, the three below it and the simplePos line above dereference BooleanValue
        // fields that start null, so any unset one throws a NullPointerException here and no array
        // is returned.
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "behindDoc", behindDoc.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "locked", locked.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "layoutInCell", layoutInCell.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "allowOverlap", allowOverlap.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
        return attributes.toArray(new XmlWordAttribute[0]);
    }

    /**
     * Returns nine child elements in a fixed array. Each wraps the field object itself, and a null
     * field is passed to XmlWordElement unchanged, so how an unset child is handled is decided
     * there.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Rendering.Doc.ML.SWPanchor.GetElements()")
    public final XmlWordElement[] getElements() {
        // The order follows the child sequence of the DrawingML anchor type: simplePos, positionH,
        // positionV, extent, effectExtent, wrap, docPr, cNvGraphicFramePr, graphic. Reordering the
        // entries would change the output and break that sequence. The first eight share the wp
        // prefix and namespace, and only graphic uses a.
        return new XmlWordElement[] {
            new XmlWordElement("wp", "simplePos", simplePos, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"),
            new XmlWordElement("wp", "positionH", positionH, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"),
            new XmlWordElement("wp", "positionV", positionV, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"),
            new XmlWordElement("wp", "extent", extent, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"),
            new XmlWordElement("wp", "effectExtent", effectExtent, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"),
            new XmlWordElement("wp", "wrapNone", wrapNone, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"),
            new XmlWordElement("wp", "docPr", docPr, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"),
            new XmlWordElement("wp", "cNvGraphicFramePr", cNvGraphicFramePr, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"),
            new XmlWordElement("a", "graphic", graphic, "http://schemas.openxmlformats.org/drawingml/2006/main")
        };
    }
}
