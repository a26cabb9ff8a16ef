package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Opacity gradient (draw:opacity), made only of draw:* attributes; any child content is not kept. Most attributes are
 * written only when set, but draw:name and draw:style are always written.
 */
public class OpacityGradient extends TextElementBase {
    private String name;
    private String displayName;
    private int style;
    private String cx;
    private String cy;
    private String angle;
    private String border;
    private String start;
    private String end;
    private static final NameIndex attrNames = new NameIndex(new String[]{"draw:name", "draw:display-name", "draw:style", "draw:cx", "draw:cy", "draw:angle", "draw:border", "draw:start", "draw:end"});

    public OpacityGradient(XmlReader2 reader) {
        // style defaults to 0. A missing draw:style is written back as
        // GradientPathType.formatValue(0), not left out.
        resetStyle();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attrNames.indexOf(name)) {
                    case 0: {
                        // Qualified with the outer instance because the handler parameter name
                        // hides the field.
                        OpacityGradient.this.name = value;
                        return true;
                    }
                    case 1: {
                        displayName = value;
                        return true;
                    }
                    case 2: {
                        // Kept as the index from GradientPathType.parseValue; formatValue turns it
                        // back into text on write.
                        style = GradientPathType.parseValue(value);
                        return true;
                    }
                    case 3: {
                        // cx, cy, angle, border, start and end are kept as raw strings and written
                        // unchanged, so their original form survives.
                        cx = value;
                        return true;
                    }
                    case 4: {
                        cy = value;
                        return true;
                    }
                    case 5: {
                        angle = value;
                        return true;
                    }
                    case 6: {
                        border = value;
                        return true;
                    }
                    case 7: {
                        start = value;
                        return true;
                    }
                    case 8: {
                        end = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Attributes are read first; the element's content is then passed over with skipElement.
        skipElement(reader);
    }

    public OpacityGradient() {
        resetStyle();
    }

    private void resetStyle() {
        style = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(prefix, ns, null);
        // Written without a null check, unlike the optional attributes that follow.
        writer.writeAttributeUri("draw:name", name);
        if (displayName != null) {
            writer.writeAttributeUri("draw:display-name", displayName);
        }
        writer.writeAttributeUri("draw:style", GradientPathType.formatValue(style));
        if (cx != null) {
            writer.writeAttributeUri("draw:cx", cx);
        }
        if (cy != null) {
            writer.writeAttributeUri("draw:cy", cy);
        }
        if (angle != null) {
            writer.writeAttributeUri("draw:angle", angle);
        }
        if (border != null) {
            writer.writeAttributeUri("draw:border", border);
        }
        if (start != null) {
            writer.writeAttributeUri("draw:start", start);
        }
        if (end != null) {
            writer.writeAttributeUri("draw:end", end);
        }
        writer.writeEndElement();
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setDisplayName(String value) {
        displayName = value;
    }

    /**
     * Takes a GradientPathType index, as parseValue produces.
     */
    public final void setStyle(int value) {
        style = value;
    }

    public final String getStart() {
        return start;
    }

    public final void setStart(String value) {
        start = value;
    }

    public final String getEnd() {
        return end;
    }

    public final void setEnd(String value) {
        end = value;
    }
}
