/*
 * Carries up to eight optional string attributes and up to six optional child elements for an ink
 * trace context. The reading constructor first copies recognized attributes as raw strings, then
 * builds child objects from recognized child elements; setters and getters expose every field.
 * writeElement emits only the non-null attributes, then the non-null children under the "inkml"
 * prefix, both in NAMES order. One NAMES table serves both passes, with indexes 0 to 7 for
 * attributes and 8 to 13 for children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class InkTraceContext extends TextElementBase {

    private String id;
    private String contextRef;
    private String canvasRef;
    private String canvasTransformRef;
    private String traceFormatRef;
    private String inkSourceRef;
    private String brushRef;
    private String timestampRef;
    private TraceElement canvas;
    private InkMappingContext canvasTransform;
    private InkTrace traceFormat;
    private InkDevice inkSource;
    private InkElement brush;
    private Timestamp timestamp;

    /**
     * Attribute names are matched with their prefix, as "xml:id" shows, and children by local
     * name; the attribute handler knows only indexes 0 to 7 and the child filter only 8 to 13, so
     * an attribute named "canvas" or a child named "canvasRef" is rejected.
     */
    private static final NameIndex NAMES = new NameIndex("xml:id", "contextRef", "canvasRef", "canvasTransformRef", "traceFormatRef", "inkSourceRef", "brushRef", "timestampRef", "canvas", "canvasTransform", "traceFormat", "inkSource", "brush", "timestamp");

    public InkTraceContext(XmlReader2 reader) {
        // Stores each recognized value verbatim, with no parsing or checking, and returns false
        // for any other name.
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (InkTraceContext.NAMES.indexOf(name)) {
                    case 0:
                        InkTraceContext.this.id = value;
                        return true;
                    case 1:
                        InkTraceContext.this.contextRef = value;
                        return true;
                    case 2:
                        InkTraceContext.this.canvasRef = value;
                        return true;
                    case 3:
                        InkTraceContext.this.canvasTransformRef = value;
                        return true;
                    case 4:
                        InkTraceContext.this.traceFormatRef = value;
                        return true;
                    case 5:
                        InkTraceContext.this.inkSourceRef = value;
                        return true;
                    case 6:
                        InkTraceContext.this.brushRef = value;
                        return true;
                    case 7:
                        InkTraceContext.this.timestampRef = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Each recognized child replaces its field, so a repeated canvas or brush element keeps
        // only the last one; names that map to attribute indexes fall to the default and return
        // false.
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 nodeReader) {
                switch (InkTraceContext.NAMES.indexOf(reader.getLocalName())) {
                    case 8:
                        InkTraceContext.this.canvas = new TraceElement(reader);
                        break;
                    case 9:
                        InkTraceContext.this.canvasTransform = new InkMappingContext(reader);
                        break;
                    case 10:
                        InkTraceContext.this.traceFormat = new InkTrace(reader);
                        break;
                    case 11:
                        InkTraceContext.this.inkSource = new InkDevice(reader);
                        break;
                    case 12:
                        InkTraceContext.this.brush = new InkElement(reader);
                        break;
                    case 13:
                        InkTraceContext.this.timestamp = new Timestamp(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * All fields start null, so a new instance writes an element with no attributes or children
     * until setters fill it.
     */
    public InkTraceContext() {
    }

    @Override
    public void writeElement(String elementPrefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(elementPrefix, elementName, null);
        if (this.id != null) {
            // Writes the attribute under the same prefixed name the reader matched it by.
            writer.writeAttributeUri("xml:id", this.id);
        }

        if (this.contextRef != null) {
            writer.writeAttributeUri("contextRef", this.contextRef);
        }

        if (this.canvasRef != null) {
            writer.writeAttributeUri("canvasRef", this.canvasRef);
        }

        if (this.canvasTransformRef != null) {
            writer.writeAttributeUri("canvasTransformRef", this.canvasTransformRef);
        }

        if (this.traceFormatRef != null) {
            writer.writeAttributeUri("traceFormatRef", this.traceFormatRef);
        }

        if (this.inkSourceRef != null) {
            writer.writeAttributeUri("inkSourceRef", this.inkSourceRef);
        }

        if (this.brushRef != null) {
            writer.writeAttributeUri("brushRef", this.brushRef);
        }

        if (this.timestampRef != null) {
            writer.writeAttributeUri("timestampRef", this.timestampRef);
        }

        if (this.canvas != null) {
            // Children take the fixed "inkml" prefix whatever elementPrefix the caller passed;
            // that argument only affects the enclosing element.
            this.canvas.writeElement("inkml", writer, "canvas");
        }

        if (this.canvasTransform != null) {
            this.canvasTransform.writeElement("inkml", writer, "canvasTransform");
        }

        if (this.traceFormat != null) {
            this.traceFormat.writeElement("inkml", writer, "traceFormat");
        }

        if (this.inkSource != null) {
            this.inkSource.writeElement("inkml", writer, "inkSource");
        }

        if (this.brush != null) {
            this.brush.writeElement("inkml", writer, "brush");
        }

        if (this.timestamp != null) {
            this.timestamp.writeElement("inkml", writer, "timestamp");
        }

        writer.endElement();
    }

    /**
     * Setters store the given object or string as is, null included, and null leaves the item out
     * of the next writeElement; nothing here ties a reference string such as canvasRef to the
     * matching object such as canvas.
     */
    public final void setCanvas(TraceElement value) {
        this.canvas = value;
    }

    public final void setCanvasTransform(InkMappingContext value) {
        this.canvasTransform = value;
    }

    public final void setTraceFormat(InkTrace value) {
        this.traceFormat = value;
    }

    public final void setInkSource(InkDevice value) {
        this.inkSource = value;
    }

    public final void setBrush(InkElement value) {
        this.brush = value;
    }

    public final void setTimestamp(Timestamp value) {
        this.timestamp = value;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String value) {
        this.id = value;
    }

    public final String getContextRef() {
        return this.contextRef;
    }

    public final void setContextRef(String value) {
        this.contextRef = value;
    }

    public final String getCanvasRef() {
        return this.canvasRef;
    }

    public final void setCanvasRef(String value) {
        this.canvasRef = value;
    }

    public final String getCanvasTransformRef() {
        return this.canvasTransformRef;
    }

    public final void setCanvasTransformRef(String value) {
        this.canvasTransformRef = value;
    }

    public final String getTraceFormatRef() {
        return this.traceFormatRef;
    }

    public final void setTraceFormatRef(String value) {
        this.traceFormatRef = value;
    }

    public final String getInkSourceRef() {
        return this.inkSourceRef;
    }

    public final void setInkSourceRef(String value) {
        this.inkSourceRef = value;
    }

    public final String getBrushRef() {
        return this.brushRef;
    }

    public final void setBrushRef(String value) {
        this.brushRef = value;
    }

    public final String getTimestampRef() {
        return this.timestampRef;
    }

    public final void setTimestampRef(String value) {
        this.timestampRef = value;
    }

    /**
     * Returns the stored child object itself, so edits through it show up in later output; null
     * means the child was neither read nor set.
     */
    public final TraceElement getCanvas() {
        return this.canvas;
    }

    public final InkMappingContext getCanvasTransform() {
        return this.canvasTransform;
    }

    public final InkTrace getTraceFormat() {
        return this.traceFormat;
    }

    public final InkDevice getInkSource() {
        return this.inkSource;
    }

    public final InkElement getBrush() {
        return this.brush;
    }

    public final Timestamp getTimestamp() {
        return this.timestamp;
    }
}
