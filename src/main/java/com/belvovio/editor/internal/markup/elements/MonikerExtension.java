/*
 * Reads and writes an element with two children: docMk, held as a CommandExtension, and sldMk,
 * held as a SlideCommand. The no-argument constructor creates both, and writeElement always emits
 * docMk and then sldMk.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MonikerExtension extends TextElementBase {

    private CommandExtension documentMoniker;
    private SlideCommand slideMoniker;
    private static final NameIndex monikerNames = new NameIndex("docMk", "sldMk");


    public MonikerExtension(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // A repeated child replaces the earlier one. Other names return false and are left
                // to readChildren.
                switch (monikerNames.indexOf(reader.getLocalName())) {
                    case 0:
                        MonikerExtension.this.documentMoniker = new CommandExtension(reader);
                        break;
                    case 1:
                        MonikerExtension.this.slideMoniker = new SlideCommand(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public MonikerExtension() {
        this.documentMoniker = new CommandExtension();
        this.slideMoniker = new SlideCommand();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        // The prefix argument is ignored, and the element and both children use pc. The command
        // namespace string is passed where the other writers in this package pass null.
        writer.writeAttributeValue("pc", elementName, "http://schemas.microsoft.com/office/powerpoint/2013/main/command");
        this.documentMoniker.writeElement("pc", writer, "docMk");
        this.slideMoniker.writeElement("pc", writer, "sldMk");
        writer.endElement();
    }

    public final SlideCommand getSlideMoniker() {
        return this.slideMoniker;
    }
}
