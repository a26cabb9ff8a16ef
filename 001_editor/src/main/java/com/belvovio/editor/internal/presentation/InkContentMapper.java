/*
 * Converts between a container of named ink items and a set of model element lists, in both
 * directions. applyItems reads each named item and picks a model class by the item's name. It
 * fills that object through a per-kind helper and appends it to one fixed list of the parent.
 * collectItems walks those same lists and turns each model object back into a named ink item
 * through the matching helper. Each of the eleven kinds ties one name to one model class, one list
 * and one helper pair, so both methods must change together. Output order follows the fixed list
 * order, not the order in which items were read.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.ElementContainer;
import com.belvovio.editor.internal.markup.elements.InkContainer;
import com.belvovio.editor.internal.markup.elements.InkDevice;
import com.belvovio.editor.internal.markup.elements.InkElement;
import com.belvovio.editor.internal.markup.elements.InkMappingContext;
import com.belvovio.editor.internal.markup.elements.InkTrace;
import com.belvovio.editor.internal.markup.elements.InkTraceContext;
import com.belvovio.editor.internal.markup.elements.InkTraceElement;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.Timestamp;
import com.belvovio.editor.internal.markup.elements.TraceElement;
import com.belvovio.editor.internal.markup.elements.TraceElement2;
import com.belvovio.editor.internal.markup.elements.TraceGroup;
import com.belvovio.editor.internal.markup.elements.XmlMapping2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Maps ink container items to model element lists and back.
 */
class InkContentMapper
{
    // Ink element names
    private static final NameIndex contentKeys = new NameIndex("brush", "canvas", "canvasTransform", "context", "inkSource",
            "mapping", "timestamp", "trace", "traceFormat", "traceGroup", "traceView");

    /**
     * Applies the items.
     *
     * @param ink        The ink feature.
     * @param parent     The model parent.
     * @param container The ink container.
     */
    public static void applyItems(Ink ink, ElementLists parent, InkContainer container)
    {
        // A null container leaves the parent untouched, with no items added and no error.
        if (container == null)
            return;

        // The iterator is raw, so the cast on each element is checked only at run time; an element
        // that is not a NamedObject ends the loop with a ClassCastException.
        Iterator iterator = container.getItems().iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject item = (NamedObject) iterator.next();
                // The case number is the name's position in contentKeys; for example "trace" sits
                // at position 7 and reaches case 7. Any name that matches no case from 0 to 10
                // falls through to the default branch.
                switch (contentKeys.indexOf(item.getName()))
                {
                    case 0: // brush
                        {
                            ShapeStyle4 brush = new ShapeStyle4();
                            // The item's value is handed to the helper as the element type this
                            // kind expects; a brush value is treated as an InkElement.
                            PenPropertyMapper.applyPenProperties(ink, brush, TypeHelper.asType(item.getValue(), InkElement.class));

                            // Brushes go into the page list, and collectItems reads every page
                            // item back as a ShapeStyle4, so that list must hold only brushes.
                            parent.getPageItems().addItem(brush);
                        }
                        break;

                    case 1: // canvas
                        {
                            ReservedPlaceholder canvas = new ReservedPlaceholder();
                            // A canvas becomes a ReservedPlaceholder in the shape list;
                            // collectItems casts every shape item to that class when writing
                            // canvases back.
                            CanvasDataIo.loadCanvasElementData(ink, canvas, TypeHelper.asType(item.getValue(), TraceElement.class));

                            parent.getShapeItems().addItem(canvas);
                        }
                        break;

                    case 2: // canvasTransform
                        {
                            EmptyMarker marker = new EmptyMarker();
                            // Canvas transforms are kept in the text list as EmptyMarker objects
                            // and are written back from that list under the name
                            // "canvasTransform".
                            CanvasTransformHelper.loadCanvasTransform(ink, marker, TypeHelper.asType(item.getValue(), InkMappingContext.class));

                            parent.getTextItems().addItem(marker);
                        }
                        break;

                    case 3: // context
                        {
                            DocumentProperties2 context = new DocumentProperties2();
                            // A context is stored as DocumentProperties2 in the image list;
                            // ShapeCopier.exportShapeData is the reverse step used by
                            // collectItems.
                            ShapeCopier.importShapeData(ink, context, TypeHelper.asType(item.getValue(), InkTraceContext.class));

                            parent.getImageItems().addItem(context);
                        }
                        break;

                    case 4: // inkSource
                        {
                            ShapeData inkSource = new ShapeData();
                            // An ink source becomes ShapeData in the table list, read back by
                            // InkPropertyMapper.extractInkProperties.
                            InkPropertyMapper.applyInkProperties(ink, inkSource, TypeHelper.asType(item.getValue(), InkDevice.class));

                            parent.getTableItems().addItem(inkSource);
                        }
                        break;

                    case 5: // mapping
                        {
                            ReservedSeries mapping = new ReservedSeries();
                            MappingElementSerializer.loadMappingElementData(ink, mapping, TypeHelper.asType(item.getValue(), XmlMapping2.class));

                            parent.getChartItems().addItem(mapping);
                        }
                        break;

                    case 6: // timestamp
                        {
                            PartMetadata timestamp = new PartMetadata();
                            // Timestamps are held as PartMetadata in the form list.
                            InkPropertiesCopier.applyInkSettings(ink, timestamp, TypeHelper.asType(item.getValue(), Timestamp.class));

                            parent.getFormItems().addItem(timestamp);
                        }
                        break;

                    case 7: // trace
                        {
                            // Unlike the other kinds, the trace model object receives the ink
                            // feature in its constructor as well as in the helper call.
                            InkSeriesData trace = new InkSeriesData(ink);
                            InkMapper.applyTraceFormat(ink, trace, TypeHelper.asType(item.getValue(), InkTraceElement.class));

                            parent.getGroupItems().addItem(trace);
                        }
                        break;

                    case 8: // traceFormat
                        {
                            NamedEffectList traceFormat = new NamedEffectList();
                            // Trace formats land in the section list and traceGroups in the row
                            // list; collectItems visits rows before sections, so traceGroup items
                            // are written before traceFormat items.
                            InkConverter.loadInk(ink, traceFormat, TypeHelper.asType(item.getValue(), InkTrace.class));

                            parent.getSectionItems().addItem(traceFormat);
                        }
                        break;

                    case 9: // traceGroup
                        {
                            SmartArtNode2 traceGroup = new SmartArtNode2();
                            ShapeTreeCopier.copyToModel(ink, traceGroup, TypeHelper.asType(item.getValue(), TraceGroup.class));

                            parent.getRowItems().addItem(traceGroup);
                        }
                        break;

                    case 10: // traceView
                        {
                            EmptyShape traceView = new EmptyShape();
                            // Trace views go to the column list, which collectItems visits last,
                            // so they always come last in the output.
                            TraceViewData.loadTraceViewElementData(ink, traceView, TypeHelper.asType(item.getValue(), TraceElement2.class));

                            parent.getColumnItems().addItem(traceView);
                        }
                        break;

                    default:
                        // An unknown name stops processing at that item; items added to the parent
                        // before it stay there, and the finally block still runs.
                        throw new NotImplementedException();
                }
            }
        }
        finally
        {
            // The iterator is disposed only if it implements IDisposable; this runs on both normal
            // completion and an exception.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    /**
     * Collects the items.
     *
     * @param item          The element container.
     * @param container     The model element lists to collect items from.
     * @param tempContainer The ink container to collect items to.
     */
    public static void collectItems(ElementContainer item, ElementLists container, InkContainer tempContainer)
    {
        // The size check skips iterator creation for an empty list, so an empty list adds nothing
        // to tempContainer.
        if (container.getShapeItems().size() > 0)
        {
            Iterator iterator = container.getShapeItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    // Every shape item must be a ReservedPlaceholder, because applyItems places
                    // only canvases in this list; any other object here throws a
                    // ClassCastException.
                    ReservedPlaceholder traceElement = (ReservedPlaceholder) iterator.next();
                    TraceElement output = new TraceElement();
                    CanvasDataIo.writeCanvasData(traceElement, output);

                    // The name must match a contentKeys entry so applyItems can map it back;
                    // "canvas" is position 1, the canvas case.
                    tempContainer.addItem(new NamedObject("canvas", output));
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        if (container.getTextItems().size() > 0)
        {
            Iterator iterator = container.getTextItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    EmptyMarker mappingContext = (EmptyMarker) iterator.next();
                    InkMappingContext transform = new InkMappingContext();
                    // Each EmptyMarker is written into a new InkMappingContext, the same element
                    // type applyItems reads for "canvasTransform".
                    CanvasTransformHelper.writeCanvasTransform(mappingContext, transform);

                    tempContainer.addItem(new NamedObject("canvasTransform", transform));
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        if (container.getImageItems().size() > 0)
        {
            Iterator iterator = container.getImageItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    DocumentProperties2 properties = (DocumentProperties2) iterator.next();
                    InkTraceContext output = new InkTraceContext();
                    // Each DocumentProperties2 is written into a new InkTraceContext, the type
                    // applyItems expects for a "context" item.
                    ShapeCopier.exportShapeData(properties, output);

                    tempContainer.addItem(new NamedObject("context", output));
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        // Brushes are collected after canvases, transforms and contexts. A container read in the
        // order brush, canvas therefore comes back as canvas, brush.
        if (container.getPageItems().size() > 0)
        {
            Iterator iterator = container.getPageItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ShapeStyle4 brush = (ShapeStyle4) iterator.next();
                    InkElement output = new InkElement();
                    // PenPropertyMapper.collectPenProperties is the reverse of applyPenProperties,
                    // which applyItems uses.
                    PenPropertyMapper.collectPenProperties(brush, output);

                    tempContainer.addItem(new NamedObject("brush", output));
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        if (container.getTableItems().size() > 0)
        {
            Iterator iterator = container.getTableItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ShapeData properties = (ShapeData) iterator.next();
                    InkDevice output = new InkDevice();
                    // Each ShapeData is written into a new InkDevice, the type applyItems expects
                    // for "inkSource".
                    InkPropertyMapper.extractInkProperties(properties, output);

                    tempContainer.addItem(new NamedObject("inkSource", output));
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        if (container.getChartItems().size() > 0)
        {
            Iterator iterator = container.getChartItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ReservedSeries mapping = (ReservedSeries) iterator.next();
                    XmlMapping2 output = new XmlMapping2();
                    // Each ReservedSeries is written into a new XmlMapping2, the type applyItems
                    // expects for "mapping".
                    MappingElementSerializer.writeMappingData(mapping, output);

                    tempContainer.addItem(new NamedObject("mapping", output));
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        if (container.getFormItems().size() > 0)
        {
            Iterator iterator = container.getFormItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    PartMetadata timestamp = (PartMetadata) iterator.next();
                    Timestamp output = new Timestamp();
                    // Each PartMetadata is read into a new Timestamp, the type applyItems expects
                    // for "timestamp".
                    InkPropertiesCopier.readInkSettings(timestamp, output);

                    tempContainer.addItem(new NamedObject("timestamp", output));
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        if (container.getGroupItems().size() > 0)
        {
            Iterator iterator = container.getGroupItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    InkSeriesData trace = (InkSeriesData) iterator.next();
                    InkTraceElement output = new InkTraceElement();
                    // Each InkSeriesData is read into a new InkTraceElement, the type applyItems
                    // passes to applyTraceFormat for "trace".
                    InkMapper.readTraceFormat(trace, output);

                    tempContainer.addItem(new NamedObject("trace", output));
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        if (container.getRowItems().size() > 0)
        {
            Iterator iterator = container.getRowItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    SmartArtNode2 traceGroup = (SmartArtNode2) iterator.next();
                    TraceGroup output = new TraceGroup();
                    // Each SmartArtNode2 is copied into a new TraceGroup, the type applyItems
                    // expects for "traceGroup".
                    ShapeTreeCopier.copyFromModel(traceGroup, output);

                    tempContainer.addItem(new NamedObject("traceGroup", output));
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        if (container.getSectionItems().size() > 0)
        {
            Iterator iterator = container.getSectionItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    NamedEffectList traceFormat = (NamedEffectList) iterator.next();
                    InkTrace output = new InkTrace();
                    // Each NamedEffectList is saved into a new InkTrace, the type applyItems
                    // passes to loadInk for "traceFormat".
                    InkConverter.saveInk(traceFormat, output);

                    tempContainer.addItem(new NamedObject("traceFormat", output));
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        if (container.getColumnItems().size() > 0)
        {
            Iterator iterator = container.getColumnItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    EmptyShape traceView = (EmptyShape) iterator.next();
                    TraceElement2 output = new TraceElement2();
                    // Each EmptyShape is written into a new TraceElement2, the type applyItems
                    // expects for "traceView".
                    TraceViewData.writeTraceViewData(traceView, output);

                    // With all eleven lists visited, each model object in them yields exactly one
                    // named item in tempContainer.
                    tempContainer.addItem(new NamedObject("traceView", output));
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }
    }

}
