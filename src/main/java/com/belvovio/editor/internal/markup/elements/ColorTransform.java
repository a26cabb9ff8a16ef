/*
 * Holds a color transform made of a useA flag and two ColorChoice7 children, clrFrom and clrTo.
 * The reader constructor fills them from XML attributes and child elements. The no-argument
 * constructor creates fresh empty colors. writeElement writes all of it back and leaves out useA
 * while it holds its default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ColorTransform extends TextElementBase {
    private boolean useA;
    private ColorChoice7 clrFrom;
    private ColorChoice7 clrTo;

    /**
     * One table serves both passes: index 0 is the useA attribute, and indexes 1 and 2 are the
     * child element names.
     */
    private static final NameIndex ATTR_INDEX = new NameIndex(
            new String[] {"useA", "clrFrom", "clrTo"});

    public ColorTransform(XmlReader2 reader) {
        // Defaults are set before reading, so a missing useA attribute leaves the flag true.
        initDefaults();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTR_INDEX.indexOf(name)) {
                    case 0:
                        useA = XmlConvert.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Children are matched by the reader's local name; anything other than clrFrom or
                // clrTo returns false, which reports the node as not handled.
                switch (ATTR_INDEX.indexOf(reader.getLocalName())) {
                    case 1:
                        clrFrom = new ColorChoice7(reader);
                        break;
                    case 2:
                        clrTo = new ColorChoice7(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ColorTransform() {
        initDefaults();

        clrFrom = new ColorChoice7();
        clrTo = new ColorChoice7();
    }

    private void initDefaults() {
        useA = true;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);

        // useA is written only when it is false, as "0", because leaving it out already means the
        // default true; the "1" branch of the ternary is never reached here.
        if (!useA)
            writer.writeAttributeUri("useA", (useA ? "1" : "0"));

        // Both colors are written with the "a" prefix, clrFrom before clrTo.
        clrFrom.writeElement("a", writer, "clrFrom");
        clrTo.writeElement("a", writer, "clrTo");

        writer.writeEndElement();
    }

    /**
     * @return the useA
     */
    public final boolean isUseA() {
        return useA;
    }

    /**
     * @param useA the useA to set
     */
    public final void setUseA(boolean useA) {
        this.useA = useA;
    }

    /**
     * @return the clrFrom
     */
    public final ColorChoice7 getClrFrom() {
        return clrFrom;
    }

    /**
     * @return the clrTo
     */
    public final ColorChoice7 getClrTo() {
        return clrTo;
    }
}
