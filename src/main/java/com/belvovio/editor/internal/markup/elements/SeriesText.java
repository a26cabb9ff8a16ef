/*
 * Holds the text of a chart series as one of two alternatives, a strRef formula or a literal v
 * value. The text is stored as a NamedObject whose name selects the alternative. The reading
 * constructor fills it from whichever child appears, and writeElement dispatches on that name.
 * createText builds an empty alternative for code that assembles a series from scratch.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public final class SeriesText extends TextElementBase {
    private NamedObject text;

    public SeriesText(XmlReader2 reader) {

        readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 reader$) {
            switch (names.indexOf(reader.getName())) {
                case 0: {
                    // If both children appear, the one read last replaces the other.
                    text = new NamedObject("strRef", new SeriesFormula2(reader));
                    break;
                }
                case 1: {
                    // A self-closing v yields an empty string. Otherwise read() moves to the
                    // content node, whose value becomes the text.
                    if (reader.isEmptyElement()) {
                        text = new NamedObject("v", "");
                    } else {
                        reader.read();
                        text = new NamedObject("v", reader.getValue());
                    }

                    break;
                }
                default: {
                    return false;
                }
            }

            return true;
        }});
    }

    public SeriesText() {

    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {

        writer.writeAttributeValue(prefix, elementName, null);

        if (this.text != null) {
            // The stored name picks the writer; a NamedObject installed through setText with any
            // other name writes nothing inside the element.
            switch (names.indexOf(this.text.getName())) {
                case 0: {
                    ((SeriesFormula2) this.text.getValue()).writeElement("c", writer, this.text.getName());
                    break;
                }
                case 1: {
                    writeTextElement("c", writer, "v", (String) this.text.getValue(), false);
                    break;
                }
                default:
                    break;
            }
        }

        writer.writeEndElement();
    }

    public final NamedObject createText(String elementName) {
        // Refuses to replace existing text, so it succeeds only while text is null; calling
        // setText(null) first makes it usable again.
        if (this.text != null) {
            throw new Exception("Text already is initialized.");
        }

        // Example: createText("v") stores the pair ("v", "") and returns it, so writeElement then
        // emits an empty c:v.
        switch (names.indexOf(elementName)) {
            case 0: {
                this.text = new NamedObject("strRef", new SeriesFormula2());
                break;
            }
            case 1: {
                this.text = new NamedObject("v", StringHelper.Empty);
                break;
            }
            default: {
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", elementName}));
            }
        }

        return this.text;
    }

    public final NamedObject getText() {
        return this.text;
    }

    public final void setText(NamedObject value) {
        this.text = value;
    }

    private static final NameIndex names = new NameIndex(
            "strRef",
            "v"
    );
}
