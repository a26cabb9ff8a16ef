/*
 * Holds a signature commitment element with two children: a CommitmentTypeId object and the
 * AllSignedDataObjects text. It is parsed from XML or built empty. writeElement writes both under
 * the xd prefix in that fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SignatureCommitment extends TextElementBase {
    private Identifiable commitmentTypeId;
    private String allSignedDataObjects;

    private static final NameIndex childKeys = new NameIndex(
            "CommitmentTypeId",
            "AllSignedDataObjects");

    public SignatureCommitment(final XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 element) {
                switch (childKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        commitmentTypeId = new Identifiable(reader);
                        break;
                    case 1:
                        // Starts from the text readString returns; for a non-empty element the
                        // loop below appends further text, so text split across several nodes is
                        // joined into one string.
                        allSignedDataObjects = reader.readString();
                        if (reader.isEmptyElement()) break;

                        // collect the remaining text up to the closing tag (node type 15)
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            allSignedDataObjects = StringHelper.concat(allSignedDataObjects, reader.readString());
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SignatureCommitment() {
        // Only commitmentTypeId is created; allSignedDataObjects stays null until
        // setAllSignedDataObjects is called.
        commitmentTypeId = new Identifiable();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Written without a null check, so a parsed element lacking this child leaves the field
        // null here.
        commitmentTypeId.writeElement("xd", writer, "CommitmentTypeId");
        writeTextElement("xd", writer, "AllSignedDataObjects", allSignedDataObjects, false);
        writer.writeEndElement();
    }

    public final Identifiable getCommitmentTypeId() {
        return commitmentTypeId;
    }

    public final void setAllSignedDataObjects(String allSignedDataObjects) {
        this.allSignedDataObjects = allSignedDataObjects;
    }
}
