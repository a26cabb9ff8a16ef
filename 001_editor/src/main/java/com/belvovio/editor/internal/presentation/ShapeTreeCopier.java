/*
 * Copies an ink trace group tree into a SmartArtNode2 tree and back again. Both methods recurse
 * down nested groups and pair one collection on each side: trace groups with children, traces with
 * attributes, trace views with connections, annotations with styles, and annotation XMLs with
 * rules. For every item they create a fresh element on the target side and leave the field copying
 * to InkMapper, TraceViewData, FormatCopier or InkPropertiesCopier2. Items are appended to the
 * target in the source's iteration order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.EmbeddedObject;
import com.belvovio.editor.internal.markup.elements.InkTraceElement;
import com.belvovio.editor.internal.markup.elements.TraceElement2;
import com.belvovio.editor.internal.markup.elements.TraceGroup;
import com.belvovio.editor.internal.markup.elements.TypedTextElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Copies shape tree data between {@link SmartArtNode2} and {@link TraceGroup}.
 * <ul>
 *   <li>{@link SmartArtNode2} — Title, Description, Type, Styles, Rules ({@link PartRelations}),
 *       Attributes ({@link InkSeriesData}), Connections and nested Children.</li>
 *   <li>{@link TraceGroup} — ContextId, ContextRef, BrushRef, Annotations,
 *       AnnotationXmls, Traces, TraceViews and nested TraceGroups.</li>
 * </ul>
 * The two methods in this class copy content between the models in each direction.
 */
class ShapeTreeCopier {
    /**
     * Reads a {@link TraceGroup} into a {@link SmartArtNode2}.
     *
     * @param ink  The ink passed to the created elements.
     * @param node The destination node to populate in-place.
     * @param grp  The source trace group to read; nothing is copied when it is null.
     */
    public static void copyToModel(Ink ink, SmartArtNode2 node, TraceGroup grp) {
        // A null group returns at once and leaves the node as it is.
        if (grp == null) {
            return;
        }

        // Context id becomes the title, context ref the description and brush ref the type;
        // copyFromModel writes them back the same way.
        node.setTitle(grp.getContextId());
        node.setDescription(grp.getContextRef());
        node.setType(grp.getBrushRef());

        // Null or empty arrays are skipped; each child is filled in full by recursion before it is
        // appended, so the depth of the result follows the source nesting.
        if (grp.getTraceGroups() != null && grp.getTraceGroups().length > 0) {
            for (TraceGroup child : grp.getTraceGroups()) {
                SmartArtNode2 node2 = new SmartArtNode2();
                copyToModel(ink, node2, child);
                node.getChildren().addItem(node2);
            }
        }

        if (grp.getTraces() != null && grp.getTraces().length > 0) {
            for (InkTraceElement trace : grp.getTraces()) {
                // Each series is built with the shared ink and then filled from its trace.
                InkSeriesData series = new InkSeriesData(ink);
                InkMapper.applyTraceFormat(ink, series, trace);
                node.getAttributes().addItem(series);
            }
        }

        if (grp.getTraceViews() != null && grp.getTraceViews().length > 0) {
            for (TraceElement2 traceView : grp.getTraceViews()) {
                // Each trace view becomes an empty connection shape that TraceViewData then loads.
                EmptyShape connection = new EmptyShape();
                TraceViewData.loadTraceViewElementData(ink, connection, traceView);
                node.getConnections().addItem(connection);
            }
        }

        if (grp.getAnnotations() != null && grp.getAnnotations().length > 0) {
            for (TypedTextElement annotation : grp.getAnnotations()) {
                // Each annotation becomes a style reference filled by FormatCopier.
                NamedReference styleReference = new NamedReference();
                FormatCopier.copyFormat(ink, styleReference, annotation);
                node.getStyles().addItem(styleReference);
            }
        }

        if (grp.getAnnotationXmls() != null && grp.getAnnotationXmls().length > 0) {
            for (EmbeddedObject annotationXml : grp.getAnnotationXmls()) {
                // Each annotation XML becomes a rule filled with the ink properties.
                PartRelations rule = new PartRelations();
                InkPropertiesCopier2.applyInkProperties(ink, rule, annotationXml);
                node.getRules().addItem(rule);
            }
        }
    }

    /**
     * Writes a {@link SmartArtNode2} into a {@link TraceGroup}.
     *
     * @param node The source node to read.
     * @param grp  The destination trace group to populate in-place.
     */
    public static void copyFromModel(SmartArtNode2 node, TraceGroup grp) {
        // There is no null guard in this direction, so both node and grp must be non-null.
        grp.setContextId(node.getTitle());
        grp.setContextRef(node.getDescription());
        grp.setBrushRef(node.getType());

        // A null or empty collection is skipped; otherwise each style becomes a new annotation,
        // and the iterator is disposed in finally when it is disposable.
        if (node.getStyles() != null && node.getStyles().size() > 0) {
            Iterator<NamedReference> iterator = node.getStyles().iterator();
            try {
                while (iterator.hasNext()) {
                    NamedReference styleReference = iterator.next();
                    {
                        TypedTextElement annotation = new TypedTextElement();
                        FormatCopier.pullFormat(styleReference, annotation);
                        grp.addAnnotation(annotation);
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        // Each rule becomes a new annotation XML filled by captureInkProperties.
        if (node.getRules() != null && node.getRules().size() > 0) {
            Iterator<PartRelations> iterator = node.getRules().iterator();
            try {
                while (iterator.hasNext()) {
                    PartRelations rule = iterator.next();
                    {
                        EmbeddedObject annotationXml = new EmbeddedObject();
                        InkPropertiesCopier2.captureInkProperties(rule, annotationXml);
                        grp.addAnnotationXml(annotationXml);
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        // Each attribute series is written back as a new trace by readTraceFormat.
        if (node.getAttributes() != null && node.getAttributes().size() > 0) {
            Iterator<InkSeriesData> iterator = node.getAttributes().iterator();
            try {
                while (iterator.hasNext()) {
                    InkSeriesData series = iterator.next();
                    {
                        InkTraceElement trace = new InkTraceElement();
                        InkMapper.readTraceFormat(series, trace);
                        grp.addTrace(trace);
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        // Each child node is turned into a complete TraceGroup by recursion before it is added to
        // grp.
        if (node.getChildren() != null && node.getChildren().size() > 0) {
            Iterator<SmartArtNode2> iterator = node.getChildren().iterator();
            try {
                while (iterator.hasNext()) {
                    SmartArtNode2 node2 = iterator.next();
                    {
                        TraceGroup child = new TraceGroup();
                        copyFromModel(node2, child);
                        grp.addTraceGroup(child);
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        // Each connection becomes a new trace view filled by writeTraceViewData.
        if (node.getConnections() != null && node.getConnections().size() > 0) {
            Iterator<EmptyShape> iterator = node.getConnections().iterator();
            try {
                while (iterator.hasNext()) {
                    EmptyShape connection = iterator.next();
                    {
                        TraceElement2 traceView = new TraceElement2();
                        TraceViewData.writeTraceViewData(connection, traceView);
                        grp.addTraceView(traceView);
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }
    }
}
