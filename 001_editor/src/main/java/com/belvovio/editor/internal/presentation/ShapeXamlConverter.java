/*
 * Turns presentation shapes and layout slides into ordered lists of text fragments, returning
 * binary side files such as exported tables, charts, pictures and styled shapes as name-to-bytes
 * entries. convertShape dispatches on the shape's interfaces and hands each kind to a private
 * converter; results that need a file come back through one-element arrays used as out parameters.
 * Text-bearing content is wrapped between the startTag and endTag strings given to the
 * constructor. Every loop over shapes or paragraphs disposes its iterator if it is disposable,
 * even when a writer throws.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ShapeXamlConverter implements IXamlConverter
{
    /**
     * Passed to createNamedShapeWriter to open a wrapped block; endTag closes the block and is
     * added as a literal fragment.
     */
    private final String startTag;
    private final String endTag;
    
    public ShapeXamlConverter(final String startTag, final String endTag) {
        this.startTag = startTag;
        this.endTag = endTag;
    }
    
    @Override
    public final List<String> convertShape(final IShape shape, final XamlOptions options, final Dictionary<String, byte[]>[] additionalParts) {
        // Collects resources from every branch below and is handed back through additionalParts[0]
        // at the end.
        final Dictionary<String, byte[]> outResources = (Dictionary<String, byte[]>)new Dictionary();
        List shapes = new List();
        // Each interface check runs on its own, so a shape matching several kinds passes through
        // each branch: the auto-shape, group and connector branches replace the list built so far,
        // while the picture, chart and table branches append to it.
        if (TypeHelper.isInstanceOf(shape, IAutoShape.class)) {
            shapes = this.convertAutoShape(TypeHelper.asType(shape, IAutoShape.class), options);
        }
        if (TypeHelper.isInstanceOf(shape, IGroupShape.class)) {
            final Dictionary<String, byte[]>[] additionalParts2 = (Dictionary<String, byte[]>[])new Dictionary[] { new Dictionary() };
            shapes = this.convertGroup(TypeHelper.asType(shape, IGroupShape.class), options, additionalParts2);
            // Resources from a group's style-dictionary shapes are merged into this call's output.
            DictionaryCopier.copyAll(additionalParts2[0], outResources);
        }
        if (TypeHelper.isInstanceOf(shape, IPictureFrame.class)) {
            final KeyValuePair<String, byte[]>[] resource = (KeyValuePair<String, byte[]>[])new KeyValuePair[] { new KeyValuePair() };
            final String content = this.convertPicture(TypeHelper.asType(shape, IPictureFrame.class), options, resource);
            // A resource with a null or empty key means nothing was exported, so it is skipped.
            if (!StringHelper.isNullOrEmpty(resource[0].getKey())) {
                outResources.addItem(resource[0].getKey(), resource[0].getValue());
            }
            shapes.addItem(content);
        }
        if (TypeHelper.isInstanceOf(shape, IConnector.class)) {
            shapes = this.convertConnector(TypeHelper.asType(shape, IConnector.class), options);
        }
        if (TypeHelper.isInstanceOf(shape, IChart.class)) {
            final KeyValuePair<String, byte[]>[] resource2 = (KeyValuePair<String, byte[]>[])new KeyValuePair[] { new KeyValuePair() };
            final String content2 = this.convertChart(TypeHelper.asType(shape, IChart.class), options, resource2);
            if (!StringHelper.isNullOrEmpty(resource2[0].getKey())) {
                outResources.addItem(resource2[0].getKey(), resource2[0].getValue());
            }
            shapes.addItem(content2);
        }
        if (TypeHelper.isInstanceOf(shape, ITable.class)) {
            // A table becomes three fragments in order: the named start element, the exported
            // table content and the end tag.
            shapes.addItem(XamlWriterFactory.createNamedShapeWriter(shape, options, this.startTag).toString());
            final KeyValuePair<String, byte[]>[] resource3 = (KeyValuePair<String, byte[]>[])new KeyValuePair[] { new KeyValuePair() };
            final String content3 = this.convertTable(TypeHelper.asType(shape, ITable.class), options, resource3);
            if (!StringHelper.isNullOrEmpty(resource3[0].getKey())) {
                outResources.addItem(resource3[0].getKey(), resource3[0].getValue());
            }
            shapes.addItem(content3);
            shapes.addItem(this.endTag);
        }
        additionalParts[0] = outResources;
        return shapes;
    }
    
    private String convertTable(final ITable table, final XamlOptions options, final KeyValuePair<String, byte[]>[] resource) {
        final ShapeExporter wr = XamlWriterFactory.getBrushDictionary(options);
        final String content = wr.exportShape(table, options);
        // The file name joins the options' name prefix with the exporter's extension; the pair is
        // copied into the caller's slot rather than replacing it.
        final String fileName = NameDecoder.buildName(options.getNamePrefix(), wr.getExtension());
        final KeyValuePair<String, byte[]> res = new KeyValuePair<String, byte[]>(fileName, wr.toBytes());
        res.CloneTo(resource[0]);
        return content;
    }
    
    /**
     * Children that are neither auto-shapes nor connectors add nothing to the result.
     */
    private List<String> convertGroup(final IGroupShape groupShape, final XamlOptions options, final Dictionary<String, byte[]>[] additionalParts) {
        final List<String> shapes = new List<String>();
        final Dictionary<String, byte[]> additionalParts2 = (Dictionary<String, byte[]>)new Dictionary();
        final Iterator iterator = groupShape.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                final IShape shape = (IShape)iterator.next();
                if (TypeHelper.isInstanceOf(shape, IAutoShape.class)) {
                    final IAutoShape autoShape = TypeHelper.asType(shape, IAutoShape.class);
                    // Shape type 5, 1 or 35 adds one fragment from the matching writer, and type 0
                    // also exports through the style dictionary, keyed by the exporter's
                    // extension; after that, everything convertAutoShape produces for the same
                    // shape is appended.
                    if (autoShape.getShapeType() == 5) {
                        shapes.addItem(XamlWriterFactory.createShapeWriter((IShape)autoShape, options).toString());
                    }
                    else if (autoShape.getShapeType() == 1) {
                        shapes.addItem(XamlWriterFactory.createShapeStyleWriter(autoShape, options).toString());
                    }
                    else if (autoShape.getShapeType() == 35) {
                        shapes.addItem(XamlWriterFactory.createAutoShapeWriter(autoShape, options).toString());
                    }
                    else if (autoShape.getShapeType() == 0) {
                        final ShapeExporter wr = XamlWriterFactory.getStyleDictionary(options);
                        shapes.addItem(wr.exportShape(autoShape, options));
                        final KeyValuePair<String, byte[]> res = new KeyValuePair<String, byte[]>(wr.getExtension(), wr.toBytes());
                        additionalParts2.addItem(res.getKey(), res.getValue());
                    }
                    shapes.addRange(this.convertAutoShape(autoShape, options));
                }
                if (TypeHelper.isInstanceOf(shape, IConnector.class)) {
                    shapes.addRange(this.convertConnector(TypeHelper.asType(shape, IConnector.class), options));
                }
            }
        }
        finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        // The group's resources are handed back through slot 0, replacing whatever the caller put
        // there.
        additionalParts[0] = additionalParts2;
        return shapes;
    }
    
    private String convertPicture(final IPictureFrame pictureFrame, final XamlOptions options, final KeyValuePair<String, byte[]>[] outResources) {
        final FileContent picture = XamlWriterFactory.createPictureWriter(pictureFrame, options);
        final String content = picture.toString();
        // Only a picture with non-empty content yields a resource; otherwise the slot gets a newly
        // constructed pair.
        if (picture.getContent() != null && picture.getContent().length > 0) {
            final KeyValuePair<String, byte[]> res = new KeyValuePair<String, byte[]>(picture.getName(), picture.getContent());
            res.CloneTo(outResources[0]);
        }
        else {
            outResources[0] = new KeyValuePair<String, byte[]>();
        }
        return content;
    }
    
    private List<String> convertAutoShape(final IAutoShape autoShape, final XamlOptions options) {
        final List<String> shapes = new List<String>();
        // Only types 5 and 35 produce a shape fragment here; any other type adds only its text, if
        // it has any.
        switch (autoShape.getShapeType()) {
            case 5: {
                shapes.addItem(XamlWriterFactory.createShapeWriter((IShape)autoShape, options).toString());
                break;
            }
            case 35: {
                shapes.addItem(XamlWriterFactory.createAutoShapeWriter(autoShape, options).toString());
                break;
            }
        }
        // Non-empty text is written as the named start element, then one fragment per paragraph in
        // order, then the end tag; for example, two paragraphs give four fragments.
        if (!StringHelper.isNullOrEmpty(autoShape.getTextFrame().getText())) {
            shapes.addItem(XamlWriterFactory.createNamedShapeWriter(autoShape, options, this.startTag).toString());
            final Iterator iterator = autoShape.getTextFrame().getParagraphs().iterator();
            try {
                while (iterator.hasNext()) {
                    shapes.addItem(XamlWriterFactory.createParagraphWriter((IParagraph)iterator.next(), options).toString());
                }
            }
            finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
            shapes.addItem(this.endTag);
        }
        return shapes;
    }
    
    private List<String> convertConnector(final IConnector connector, final XamlOptions options) {
        final List<String> shapes = new List<String>();
        // Connector types 5 and 1 each produce one fragment; any other type gives an empty list.
        switch (connector.getShapeType()) {
            case 5: {
                shapes.addItem(XamlWriterFactory.createShapeWriter(connector, options).toString());
                break;
            }
            case 1: {
                shapes.addItem(XamlWriterFactory.createShapeStyleWriter(connector, options).toString());
                break;
            }
        }
        return shapes;
    }
    
    @Override
    public final List<String> convertLayoutSlide(final ILayoutSlide layoutSlide, final XamlOptions options) {
        final List<String> shapes = new List<String>();
        final Iterator iterator = layoutSlide.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                final IShape shape = (IShape)iterator.next();
                if (TypeHelper.isInstanceOf(shape, IAutoShape.class)) {
                    final IAutoShape autoShape = TypeHelper.asType(shape, IAutoShape.class);
                    switch (autoShape.getShapeType()) {
                        case 5: {
                            shapes.addItem(XamlWriterFactory.createShapeWriter((IShape)autoShape, options).toString());
                            break;
                        }
                        case 35: {
                            shapes.addItem(XamlWriterFactory.createAutoShapeWriter(autoShape, options).toString());
                            break;
                        }
                        case 1: {
                            shapes.addItem(XamlWriterFactory.createShapeStyleWriter(autoShape, options).toString());
                            break;
                        }
                    }
                }
                if (TypeHelper.isInstanceOf(shape, IConnector.class)) {
                    shapes.addRange(this.convertConnector(TypeHelper.asType(shape, IConnector.class), options));
                }
            }
        }
        finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return shapes;
    }
    
    private String convertChart(final IChart chart, final XamlOptions options, final KeyValuePair<String, byte[]>[] resource) {
        final ShapeExporter wr = XamlWriterFactory.getTemplateDictionary(options);
        final String content = wr.exportShape(chart, options);
        // Unlike the table file name, the chart resource key is the exporter's extension alone,
        // with no name prefix.
        final KeyValuePair<String, byte[]> res = new KeyValuePair<String, byte[]>(wr.getExtension(), wr.toBytes());
        res.CloneTo(resource[0]);
        return content;
    }
}
