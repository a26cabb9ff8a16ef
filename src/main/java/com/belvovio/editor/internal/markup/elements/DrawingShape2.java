/*
 * Models an element carried entirely in four attributes, draw:name, draw:display-name, svg:viewBox
 * and svg:d, with no modelled child content. The reading constructor copies each recognised
 * attribute as a raw string and then skips the rest of the element. writeElement emits the
 * attributes again, adding draw:display-name only when it is set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DrawingShape2
        extends TextElementBase {
    private String name;
    private String displayName;
    private String viewBox;
    private String pathData;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "draw:name",
            "draw:display-name",
            "svg:viewBox",
            "svg:d"
    );

    public DrawingShape2(final XmlReader2 reader) {

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Values are stored verbatim with no parsing; returning false hands unknown
                // attributes back to readAttributes.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: // draw:name
                        DrawingShape2.this.name = value;
                        return true;
                    case 1: // draw:display-name
                        DrawingShape2.this.displayName = value;
                        return true;
                    case 2: // svg:viewBox
                        DrawingShape2.this.viewBox = value;
                        return true;
                    case 3: // svg:d
                        DrawingShape2.this.pathData = value;
                        return true;
                }

                return false;
            }
        });

        // skipElement is called once the attributes are read; writeElement emits no children, so
        // nothing inside this element survives a read-and-write round trip.
        skipElement(reader);
    }

    public DrawingShape2() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		// Only draw:display-name is guarded by a null check; the name, view box and path data are
		// passed to the writer whatever their value.
		writer.writeAttributeUri("draw:name", name);
        if (displayName != null){
        		writer.writeAttributeUri("draw:display-name", displayName);
        }
		writer.writeAttributeUri("svg:viewBox", viewBox);
		writer.writeAttributeUri("svg:d", pathData);
		writer.endElement();
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    // / <summary>
    // / Gets or sets the view box.
    // / </summary>
    public final String getViewBox() {
        return viewBox;
    }

    public final void setViewBox(String value) {
        viewBox = value;
    }

    // / <summary>
    // / Gets or sets the path data.
    // / </summary>
    public final String getPathData() {
        return pathData;
    }

    public final void setPathData(String value) {
        pathData = value;
    }
}
