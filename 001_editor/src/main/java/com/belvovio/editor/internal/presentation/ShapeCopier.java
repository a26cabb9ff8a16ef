/*
 * Copies shape data in both directions between a DocumentProperties2 object and an InkTraceContext
 * element. Eight string references map one-to-one to string properties, and six optional child
 * elements map to six child data objects, each converted by its own helper in each direction.
 * importShapeData and exportShapeData use the same pairs in reverse, so a round trip returns each
 * reference to the property it came from.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.InkDevice;
import com.belvovio.editor.internal.markup.elements.InkElement;
import com.belvovio.editor.internal.markup.elements.InkMappingContext;
import com.belvovio.editor.internal.markup.elements.InkTrace;
import com.belvovio.editor.internal.markup.elements.InkTraceContext;
import com.belvovio.editor.internal.markup.elements.Timestamp;
import com.belvovio.editor.internal.markup.elements.TraceElement;

class ShapeCopier
{
    /**
     * A null element leaves shapeData untouched. The string references are set unconditionally.
     * Each child is converted only when present, so an absent child leaves the matching property
     * of shapeData as it was.
     */
    public static void importShapeData(Ink context, DocumentProperties2 shapeData, InkTraceContext shapeElementData)
    {
        if (shapeElementData == null)
        {
            return;
        }

        // The pairs are id to title, context ref to subject, canvas ref to keywords, canvas
        // transform ref to comments, trace format ref to author, ink source ref to company, brush
        // ref to category and timestamp ref to manager.
        shapeData.setTitle(shapeElementData.getId());
        shapeData.setSubject(shapeElementData.getContextRef());
        shapeData.setKeywords(shapeElementData.getCanvasRef());
        shapeData.setComments(shapeElementData.getCanvasTransformRef());
        shapeData.setAuthor(shapeElementData.getTraceFormatRef());
        shapeData.setCompany(shapeElementData.getInkSourceRef());
        shapeData.setCategory(shapeElementData.getBrushRef());
        shapeData.setManager(shapeElementData.getTimestampRef());

        if (shapeElementData.getCanvas() != null)
        {
            // Each present child gets a fresh data object, which the helper fills using the Ink
            // context before it is stored on shapeData.
            ReservedPlaceholder fillData = new ReservedPlaceholder();
            CanvasDataIo.loadCanvasElementData(context, fillData, shapeElementData.getCanvas());
            shapeData.setFill(fillData);
        }

        if (shapeElementData.getCanvasTransform() != null)
        {
            EmptyMarker lineData = new EmptyMarker();
            CanvasTransformHelper.loadCanvasTransform(context, lineData, shapeElementData.getCanvasTransform());
            shapeData.setLine(lineData);
        }

        if (shapeElementData.getTraceFormat() != null)
        {
            NamedEffectList effectDataList = new NamedEffectList();
            InkConverter.loadInk(context, effectDataList, shapeElementData.getTraceFormat());
            shapeData.setEffect(effectDataList);
        }

        if (shapeElementData.getInkSource() != null)
        {
            ShapeData shadowData = new ShapeData();
            InkPropertyMapper.applyInkProperties(context, shadowData, shapeElementData.getInkSource());
            shapeData.setShadow(shadowData);
        }

        if (shapeElementData.getBrush() != null)
        {
            ShapeStyle4 textBodyData = new ShapeStyle4();
            PenPropertyMapper.applyPenProperties(context, textBodyData, shapeElementData.getBrush());
            shapeData.setTextBody(textBodyData);
        }

        if (shapeElementData.getTimestamp() != null)
        {
            PartMetadata geometryData = new PartMetadata();
            InkPropertiesCopier.applyInkSettings(context, geometryData, shapeElementData.getTimestamp());
            shapeData.setGeometry(geometryData);
        }
    }

    /**
     * Unlike importShapeData there is no null check, so both arguments must be non-null.
     * References are always set. A child element is created only for a non-null property, so an
     * absent property leaves the element's existing child in place.
     */
    public static void exportShapeData(DocumentProperties2 shapeData, InkTraceContext shapeElementData)
    {
        shapeElementData.setId(shapeData.getTitle());
        shapeElementData.setContextRef(shapeData.getSubject());
        shapeElementData.setCanvasRef(shapeData.getKeywords());
        shapeElementData.setCanvasTransformRef(shapeData.getComments());
        shapeElementData.setTraceFormatRef(shapeData.getAuthor());
        shapeElementData.setInkSourceRef(shapeData.getCompany());
        shapeElementData.setBrushRef(shapeData.getCategory());
        shapeElementData.setTimestampRef(shapeData.getManager());

        if (shapeData.getFill() != null)
        {
            // Fill goes to the canvas element, line to the canvas transform, effect to the trace
            // format, shadow to the ink source, text body to the brush and geometry to the
            // timestamp, mirroring the import pairs.
            TraceElement fillElementData = new TraceElement();
            CanvasDataIo.writeCanvasData(shapeData.getFill(), fillElementData);
            shapeElementData.setCanvas(fillElementData);
        }

        if (shapeData.getLine() != null)
        {
            InkMappingContext lineElementData = new InkMappingContext();
            CanvasTransformHelper.writeCanvasTransform(shapeData.getLine(), lineElementData);
            shapeElementData.setCanvasTransform(lineElementData);
        }

        if (shapeData.getEffect() != null)
        {
            InkTrace effectElementDataList = new InkTrace();
            InkConverter.saveInk(shapeData.getEffect(), effectElementDataList);
            shapeElementData.setTraceFormat(effectElementDataList);
        }

        if (shapeData.getShadow() != null)
        {
            InkDevice shadowElementData = new InkDevice();
            InkPropertyMapper.extractInkProperties(shapeData.getShadow(), shadowElementData);
            shapeElementData.setInkSource(shadowElementData);
        }

        if (shapeData.getTextBody() != null)
        {
            InkElement textBodyElementData = new InkElement();
            PenPropertyMapper.collectPenProperties(shapeData.getTextBody(), textBodyElementData);
            shapeElementData.setBrush(textBodyElementData);
        }

        if (shapeData.getGeometry() != null)
        {
            Timestamp geometryElementData = new Timestamp();
            InkPropertiesCopier.readInkSettings(shapeData.getGeometry(), geometryElementData);
            shapeElementData.setTimestamp(geometryElementData);
        }
    }
}
