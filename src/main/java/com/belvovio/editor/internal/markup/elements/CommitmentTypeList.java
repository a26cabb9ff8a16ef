/*
 * Reads and writes a list element that has an optional Id attribute and any number of
 * CommitmentTypeIndication children, each held as a SignatureCommitment. The reading constructor
 * takes the Id from the attributes and then appends each matching child in document order. The
 * no-argument constructor together with addCommitment builds the same list in code. writeElement
 * emits the element under the caller's prefix, then the Id, then the children in list order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class CommitmentTypeList extends TextElementBase {
    /**
     * Null when no Id attribute was read or set, and writeElement then leaves the attribute out.
     */
    private String signatureId;
    private List<SignatureCommitment> commitmentTypes;

    public CommitmentTypeList(XmlReader2 reader) {
        // The list must exist before readChildren appends to it, so both constructors create it
        // first.
        initCommitments();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // ATTRIBUTE_NAMES serves both attribute names and child names: index 0 is the Id
                // attribute and index 1 is the child element.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        signatureId = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 1: {
                        SignatureCommitment item = new SignatureCommitment(reader);
                        commitmentTypes.addItem(item);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public CommitmentTypeList() {
        initCommitments();
    }

    private void initCommitments() {
        commitmentTypes = new List<>();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("Id", "CommitmentTypeIndication");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (signatureId != null) {
            writer.writeAttributeUri("Id", signatureId);
        }
        Iterator<SignatureCommitment> iterator = this.commitmentTypes.iterator();
        try {
            while (iterator.hasNext()) {
                SignatureCommitment item = iterator.next();
                // Children always use the xd prefix, whatever prefix the element itself was given.
                item.writeElement("xd", writer, "CommitmentTypeIndication");
            }
        } finally {
            // Runs even when a child write throws, so a disposable iterator is still released.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        writer.writeEndElement();
    }

    /**
     * Returns the new empty commitment so the caller can fill it in. It is written after any
     * commitments that were read.
     */
    public final SignatureCommitment addCommitment() {
        SignatureCommitment item = new SignatureCommitment();
        commitmentTypes.addItem(item);
        return item;
    }
}
