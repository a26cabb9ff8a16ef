/*
 * Models the theme elements container with optional color, font and format schemes. Reading maps
 * the clrScheme, fontScheme and fmtScheme children by their CHILD_NAMES index and builds each from
 * the reader; a repeated child replaces the earlier one. Writing emits the container in the
 * DrawingML namespace, declares the relationships namespace if the writer cannot yet resolve it,
 * and writes each present scheme under the a prefix in fixed order. Each scheme can also be added
 * once in code, and getters return null when a scheme is absent.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ThemeElements extends TextElementBase {

    private ColorScheme colorScheme;
    private FontSchemeElement fontScheme;
    private FormatScheme formatScheme;

    private static final NameIndex CHILD_NAMES = new NameIndex(new String[]{
        "clrScheme", //$NON-NLS-1$
        "fontScheme", //$NON-NLS-1$
        "fmtScheme" //$NON-NLS-1$
    });

    public ThemeElements(final XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Indexes 0, 1 and 2 follow the CHILD_NAMES order; other children return false and
                // are not taken here.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    colorScheme = new ColorScheme(reader);
                    break;
                case 1:
                    fontScheme = new FontSchemeElement(reader);
                    break;
                case 2:
                    formatScheme = new FormatScheme(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public ThemeElements() {
    }
    
    @Override
    public void writeElement(String prefix, final OoxmlUriWriter writer, String localName) {
        // the theme element always uses the DrawingML "a" prefix, whatever prefix is passed in
        writer.writeStartElement("a", localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        // Declaring xmlns:r only when the URI is unresolved avoids repeating the declaration when
        // an enclosing element already binds that namespace.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (this.colorScheme != null) {
            this.colorScheme.writeElement("a", writer, "clrScheme");
        }

        if (this.fontScheme != null) {
            this.fontScheme.writeElement("a", writer, "fontScheme");
        }

        if (this.formatScheme != null) {
            this.formatScheme.writeElement("a", writer, "fmtScheme");
        }
        writer.writeEndElement();
    }
    
    // Methods

    // ColorScheme

    public final ColorScheme addColorScheme() {
        // A scheme read from input also counts, so each add method only works while that scheme is
        // still absent.
        if (this.colorScheme != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <clrScheme> element can be added.");
        }

        this.colorScheme = new ColorScheme();
        return this.colorScheme;
    }

    // FontScheme

    public final FontSchemeElement addFontScheme() {
        // Same single-instance rule as addColorScheme.
        if (this.fontScheme != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <fontScheme> element can be added.");
        }

        this.fontScheme = new FontSchemeElement();
        return this.fontScheme;
    }

    // FormatScheme

    public final FormatScheme addFormatScheme() {
        // Same single-instance rule as addColorScheme.
        if (this.formatScheme != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <fmtScheme> element can be added.");
        }

        this.formatScheme = new FormatScheme();
        return this.formatScheme;
    }

    // ColorScheme

    public final ColorScheme getColorScheme() {
        return this.colorScheme;
    }

    // FontScheme

    public final FontSchemeElement getFontScheme() {
        return this.fontScheme;
    }

    // FormatScheme

    public final FormatScheme getFormatScheme() {
        return this.formatScheme;
    }

}
