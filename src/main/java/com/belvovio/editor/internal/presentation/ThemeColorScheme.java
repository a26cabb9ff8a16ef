/*
 * Reads and writes a clrMap colour mapping. readFrom walks the children of the current element
 * until that element's end tag. It builds the scheme from a clrMap child and skips all other
 * children, and it returns a default scheme for an empty element or when no clrMap is found.
 * writeElement writes the mapping as twelve attributes, each formatted from the scheme's inherited
 * getters through ThemeColorIndex, after declaring the drawingml namespace.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.markup.elements.ColorScheme2;
import com.belvovio.editor.internal.markup.elements.ThemeColorIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * theme/clrMap element
 */
final class ThemeColorScheme extends ColorScheme2 {
    /*
     * Elements of the clrMap element
     */

    private static final NameIndex clrMapElement = new NameIndex("clrMap");

    /**
     * Initializes ColorScheme object.
     *
     */
    private ThemeColorScheme(XmlReader2 reader) {
        // Used only by readFrom when it reaches a clrMap child.
        super(reader);
    }

    /**
     * Initializes ColorScheme object.
     */
    public ThemeColorScheme() {
        super(false);
    }

    /**
     * Reads color scheme from XML
     *
     * @param reader XML reader
     */
    public static ThemeColorScheme readFrom(XmlReader2 reader) {
        // The starting element's name is captured so that the loop stops at its matching end tag,
        // not at the end tag of some child.
        String name = reader.getLocalName();
        // An empty element has no children and no end tag to wait for, so the default scheme is
        // returned at once.
        if (reader.isEmptyElement()) {
            return new ThemeColorScheme();
        }

        ThemeColorScheme result = null;

        boolean nextFound = false;
        // After reader.skip() the reader already sits on the next node, so nextFound stops read()
        // from being called and passing over that node; in that case only end-of-file is tested.
        // For example, in a parent holding an unknown child followed by clrMap, skipping the
        // unknown child leaves the reader on clrMap, which is then handled.
        while ((nextFound && !reader.isEof()) || reader.read()) {
            // stop at the closing tag of the starting element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name)) {
                break;
            }

            nextFound = false;

            // an element start
            if (reader.getNodeType() == 1) {
                // indexOf gives 0 only for "clrMap". If several are present, each one replaces
                // result, so the last one wins.
                switch (clrMapElement.indexOf(reader.getLocalName())) {
                    case 0:
                        result = new ThemeColorScheme(reader);
                        break;
                    default:
                        reader.skip();
                        nextFound = true;
                        break;
                }
            }
        }

        // Falls back to a default scheme, so readFrom never returns null.
        if (result == null) {
            return new ThemeColorScheme();
        } else {
            return result;
        }
    }

    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String documentUri) {
        writer.writeAttributeValue(name, documentUri, null);

        writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        // The attributes are always written in the order bg1, tx1, bg2, tx2, accent1 to accent6,
        // hlink, folHlink.
        writer.writeAttributeUri("bg1", ThemeColorIndex.format(getBackground1()));
        writer.writeAttributeUri("tx1", ThemeColorIndex.format(getText1()));
        writer.writeAttributeUri("bg2", ThemeColorIndex.format(getBackground2()));
        writer.writeAttributeUri("tx2", ThemeColorIndex.format(getText2()));
        writer.writeAttributeUri("accent1", ThemeColorIndex.format(getAccent1()));
        writer.writeAttributeUri("accent2", ThemeColorIndex.format(getAccent2()));
        writer.writeAttributeUri("accent3", ThemeColorIndex.format(getAccent3()));
        writer.writeAttributeUri("accent4", ThemeColorIndex.format(getAccent4()));
        writer.writeAttributeUri("accent5", ThemeColorIndex.format(getAccent5()));
        writer.writeAttributeUri("accent6", ThemeColorIndex.format(getAccent6()));
        writer.writeAttributeUri("hlink", ThemeColorIndex.format(getHyperlink()));
        writer.writeAttributeUri("folHlink", ThemeColorIndex.format(getFollowedHyperlink()));
        // Closes the element, so callers must not write further attributes to it afterwards.
        writer.endElement();
    }
}
