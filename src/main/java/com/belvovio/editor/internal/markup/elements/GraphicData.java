/*
 * Wraps exactly one content element chosen from six named kinds, held as a NamedObject tagged with
 * its local name. Reading, createContent and writeElement all switch on CONTENT_NAMES indices, so
 * the name decides the concrete type on every path. The content is written with the "office"
 * prefix inside an element opened with the caller's prefix and name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// Holds a single body element: text, drawing, presentation, spreadsheet, chart or image.
public class GraphicData extends TextElementBase {
    /**
     * Null until content is read or created; while null, writeElement emits an empty element.
     */
    private NamedObject content;
    
    /**
     * The positions in this list are the case labels of every switch below, so reordering it
     * breaks the pairing of names and types.
     */
    private static final NameIndex CONTENT_NAMES = new NameIndex("text", "drawing", "presentation", "spreadsheet", "chart", "image");
    
    /**
     * Each recognised child replaces any earlier one, so with several content elements the last
     * one wins. Unrecognised names return false.
     */
    public GraphicData(final XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 element) {
                switch (CONTENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        GraphicData.this.content = new NamedObject("text", new TextBodyContent(reader));
                        break;
                    case 1:
                        GraphicData.this.content = new NamedObject("drawing", new SheetDeclarations(reader));
                        break;
                    case 2:
                        GraphicData.this.content = new NamedObject("presentation", new DeclarationsElement(reader));
                        break;
                    case 3:
                        GraphicData.this.content = new NamedObject("spreadsheet", new TableSettings2(reader));
                        break;
                    case 4:
                        GraphicData.this.content = new NamedObject("chart", new ChartContent(reader));
                        break;
                    case 5:
                        GraphicData.this.content = new NamedObject("image", new DrawingFrame(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }
    
    /**
     * Starts with no content; call createContent once before writing to add a body.
     */
    public GraphicData() {
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (this.content != null) {
            // The stored name picks the cast. A name outside 0–5 writes nothing between the start
            // and end of the element.
            switch (CONTENT_NAMES.indexOf(this.content.getName())) {
                case 0:
                    ((TextBodyContent)this.content.getValue()).writeElement("office", writer, this.content.getName());
                    break;
                case 1:
                    ((SheetDeclarations)this.content.getValue()).writeElement("office", writer, this.content.getName());
                    break;
                case 2:
                    ((DeclarationsElement)this.content.getValue()).writeElement("office", writer, this.content.getName());
                    break;
                case 3:
                    ((TableSettings2)this.content.getValue()).writeElement("office", writer, this.content.getName());
                    break;
                case 4:
                    ((ChartContent)this.content.getValue()).writeElement("office", writer, this.content.getName());
                    break;
                case 5:
                    ((DrawingFrame)this.content.getValue()).writeElement("office", writer, this.content.getName());
                    break;
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Accepts one of the six names, for example "chart" creates a ChartContent. It throws if
     * content already exists, which is checked first, or if the name is unknown.
     */
    public final NamedObject createContent(final String name) {
        if (this.content != null) {
            throw new Exception("Body already is initialized.");
        }
        switch (CONTENT_NAMES.indexOf(name)) {
            case 0:
                this.content = new NamedObject("text", new TextBodyContent());
                break;
            case 1:
                this.content = new NamedObject("drawing", new SheetDeclarations());
                break;
            case 2:
                this.content = new NamedObject("presentation", new DeclarationsElement());
                break;
            case 3:
                this.content = new NamedObject("spreadsheet", new TableSettings2());
                break;
            case 4:
                this.content = new NamedObject("chart", new ChartContent());
                break;
            case 5:
                this.content = new NamedObject("image", new DrawingFrame());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
        }
        return this.content;
    }
    
    /**
     * Returns the tagged content or null; cast getValue according to getName.
     */
    public final NamedObject getContent() {
        return this.content;
    }
}
