/*
 * Keeps an ordered list of reply children. The reading constructor appends one DiagramReply for
 * each reply element, and addReply appends an empty one for the caller to fill. writeElement
 * writes them all under the p188 prefix in list order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DiagramReplyList extends TextElementBase {
    public DiagramReplyList(XmlReader2 reader) {
        // Creates the list before readChildren runs, since the callback appends to it.
        initialize();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: { // reply
                        DiagramReply reply = new DiagramReply(reader);
                        replies.addItem(reply);
                        return true;
                    }
                    // Any child other than reply is refused and not stored.
                    default:
                        return false;
                }
            }
        });
    }

    public DiagramReplyList() {
        initialize();
    }

    private void initialize() {
        replies = new List<DiagramReply>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // Corresponding replies
        Iterator replyIterator = replies.iterator();
        // If writing a reply throws, the finally block still disposes an IDisposable iterator. An
        // empty list writes only the wrapper element.
        try {
            while (replyIterator.hasNext()) {
                ((DiagramReply) replyIterator.next()).writeElement("p188", writer, "reply");
            }
        } finally {
            if (TypeHelper.isInstanceOf(replyIterator, IDisposable.class)) {
                ((IDisposable) replyIterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * The new reply is already in the list when it is returned, so fields set on it later are
     * written out.
     */
    public final DiagramReply addReply() {
        DiagramReply reply = new DiagramReply();
        replies.addItem(reply);

        return reply;
    }

    public final DiagramReply[] getReplies() {
        return replies.toArray(new DiagramReply[0]);
    }

    private List<DiagramReply> replies;

    private static final NameIndex attributeNames = new NameIndex("reply");
}
