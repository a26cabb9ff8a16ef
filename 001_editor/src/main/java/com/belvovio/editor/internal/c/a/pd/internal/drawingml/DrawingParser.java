/*
 * Turns a drawing XmlDocument into a rendered Canvas plus its measured size. read writes the XML
 * into an in-memory stream, rewinds it and walks the tokens with a TokenReader. findGraphicNode
 * looks inside graphic for graphicData, and findGraphicData passes a lockedCanvas to
 * LockedCanvasReader or a pic to BlipFillReader. The node that comes back is rendered with a
 * RenderContext2 built from the document context and relationships, and BoundsVisitor measures the
 * result. The reader field is shared state that each read call replaces.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawingml;

import com.belvovio.editor.internal.c.a.pd.internal.format.ReaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.foundation.rendering.BoundsVisitor;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class DrawingParser {

    private Relationships relationships;
    private com.belvovio.editor.internal.c.a.pd.internal.readers.LockedCanvasReader picContext;
    private com.belvovio.editor.internal.pd.internal.drawing.BlipFillReader graphicContext;
    private TokenReader reader;
    private com.belvovio.editor.internal.c.a.pd.internal.model.DocumentContext document;

    // tag names looked up while reading a graphic
    private static final com.belvovio.editor.internal.support.internal.KeywordTable tagIndex = new com.belvovio.editor.internal.support.internal.KeywordTable(
            "graphicData", //0
            "uri", //1
            "lockedCanvas", //2
            "pic", //3
            "chart", //4
            "relIds" //5
    );

    public DrawingParser(com.belvovio.editor.internal.c.a.pd.internal.model.DocumentContext document, Relationships relationships) {
        this.setDocument(document);
        this.setRelationships(relationships);
    }

    /**
     * Returns null when the graphic has no readable graphicData. Any exception, including a failed
     * Canvas cast, comes out wrapped in a RuntimeException, and the stream is disposed in every
     * case.
     */
    public ParsedResult read(XmlDocument drawing) {
        try {
            MemoryStream2 stream = new MemoryStream2();
            try {
                ReaderFactory.setOutput(drawing, stream);

                // read content
                stream.seek(0L, 0);
                this.reader = new TokenReader(stream);
                DrawingNode node = this.findGraphicNode();
                if (node == null)
                    return null;

                // The rendered node must be a Canvas; any other ApsNode type fails the cast.
                Canvas canvas = (Canvas) node.render(new RenderContext2(
                        this.getDocument(), this.getRelationships()));
                Rectangle2 bounds = measure(canvas).toSize();

                return new ParsedResult(canvas, bounds.toSize());
            } finally {
                if (stream != null)
                    stream.dispose();
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private static Rectangle2 measure(Canvas canvas) {
        return new BoundsVisitor().boundsOf(canvas);
    }

    /**
     * Loops while the reader is within graphic. The first graphicData returns whatever
     * findGraphicData yields, even null, and any other element is skipped. It returns null if no
     * graphicData appears.
     */
    private DrawingNode findGraphicNode() {
        DrawingNode child;

        while (this.reader.isAt("graphic")) {
            switch (tagIndex.indexOf(reader.getName())) {
                case 0: // graphicData
                    child = this.findGraphicData();
                    return child;

                default:
                    reader.skip();
                    break;
            }
        }

        return null;
    }

    /**
     * The first loop ignores uri, and any other name it meets fails through Assert.fail with that
     * name. The second loop returns on the first lockedCanvas or pic. A graphicData that holds
     * only chart, relIds or unknown elements skips them all and returns null.
     */
    private DrawingNode findGraphicData() {
        while (reader.hasNextChild()) {
            switch (tagIndex.indexOf(reader.getName())) {
                case 1: // graphicData.uri
                    continue; // we do not need this info

                default:
                    Assert.fail(reader.getName());
                    break;
            }
        }

        while (this.reader.isAt("graphicData")) {
            switch (tagIndex.indexOf(reader.getName())) {
                case 2: // graphicData/lockedCanvas
                    return this.getPicContext().read(this.reader);

                case 3: // graphicData/pic
                    return this.getGraphicContext().readPicture(this.reader);

                case 4: // graphicData/chart
                case 5: // graphicData/relIds
                default:
                    reader.skip();
                    continue;
            }
        }

        return null;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.model.DocumentContext getDocument() {
        return document;
    }

    public void setDocument(com.belvovio.editor.internal.c.a.pd.internal.model.DocumentContext document) {
        this.document = document;
    }

    public Relationships getRelationships() {
        return relationships;
    }

    public void setRelationships(Relationships relationships) {
        this.relationships = relationships;
    }

    /**
     * Created on first use. A LockedCanvasReader reads the lockedCanvas case.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.readers.LockedCanvasReader getPicContext() {
        if (picContext == null) {
            picContext = new com.belvovio.editor.internal.c.a.pd.internal.readers.LockedCanvasReader();
        }
        return picContext;
    }

    public void setPicContext(com.belvovio.editor.internal.c.a.pd.internal.readers.LockedCanvasReader picContext) {
        this.picContext = picContext;
    }

    /**
     * Created on first use. A BlipFillReader reads the pic case.
     */
    public com.belvovio.editor.internal.pd.internal.drawing.BlipFillReader getGraphicContext() {
        if (graphicContext == null) {
            graphicContext = new com.belvovio.editor.internal.pd.internal.drawing.BlipFillReader();
        }
        return graphicContext;
    }

    public void setGraphicContext(com.belvovio.editor.internal.pd.internal.drawing.BlipFillReader graphicContext) {
        this.graphicContext = graphicContext;
    }
}
