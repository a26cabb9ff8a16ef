/*
 * Reads one reply of a comment thread from XML into an identifier, author, status, creation time,
 * text body and extension list, and writes it back out. Both constructors call initialize first,
 * so every field has a default before the reading constructor overwrites what it finds. Attributes
 * and child elements are matched against the single CHILD_NAMES table: attributes by positions 0
 * to 3, children by 4 and 5. writeElement opens the element, writes the attributes, then any child
 * objects present, and closes it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

/**
 * A reply of a modern comment thread (the reply children of replyLst): attributes id, authorId,
 * status and created, and the child elements txBody and extLst, written as Comment3 writes them.
 */
public class DiagramReply extends TextElementBase
{
    private Guid2 replyId;
    private Guid2 authorId;
    /**
     * Holds a ThreadStatus code. The default, Comment3.STATUS_ACTIVE, is never written out.
     */
    private int status;
    /**
     * Unlike the two ids, which parsing replaces with new instances, parsing copies into this
     * existing instance.
     */
    private DateTimeValue created;
    /**
     * Stays null unless a txBody child was read or set, and in that case writeElement writes no
     * txBody.
     */
    private TextBody textBody;
    private ExtensionList4 extensionList;

    public DiagramReply()
    {
        this.initialize();
    }

    public DiagramReply(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader)
    {
        this.initialize();

        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Attribute names map to positions 0 to 3. A name found only at 4 or 5, or not
                // found at all, returns false, so the attribute is reported as not handled.
                switch (CHILD_NAMES.indexOf(name))
                {
                    case 0:
                    {
                        replyId = new Guid2(value);
                        return true;
                    }
                    case 1:
                    {
                        authorId = new Guid2(value);
                        return true;
                    }
                    case 2:
                    {
                        status = ThreadStatus.parseStatus(value);
                        return true;
                    }
                    case 3:
                    {
                        // Parses with the invariant culture and copies the result into the
                        // instance that initialize created, so created never becomes null here.
                        DateTimeValue.parse(value, BindingContext.getInvariant(), 16).copyTo(created);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });

        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 child)
            {
                // The name comes from the outer reader, and each matched child is built from that
                // reader. Positions 0 to 3 fall to default and return false.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 4:
                    {
                        textBody = new TextBody(reader);
                        break;
                    }
                    case 5:
                    {
                        extensionList = new ExtensionList4(reader);
                        break;
                    }
                    default:
                    {
                        return false;
                    }
                }
                // Reached only after a txBody or extLst was built, which reports the child as
                // consumed.
                return true;
            }
        });
    }

    private void initialize()
    {
        // The instances must exist before the copies below, because copyTo writes into an existing
        // target.
        this.replyId = new Guid2();
        this.authorId = new Guid2();
        // Active is the default, and writeElement leaves status out while it still equals it.
        this.status = Comment3.STATUS_ACTIVE;
        this.created = new DateTimeValue();
        Guid2.empty.copyTo(this.replyId);
        Guid2.empty.copyTo(this.authorId);
        DateTimeValue.DEFAULT_VALUE.copyTo(this.created);
    }

    @Override
    public void writeElement(String prefix, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        // Any lower-case letters in the id text become upper-case, and the result is wrapped in
        // braces.
        writer.writeAttributeUri("id", StringHelper.concat(new String[]{"{", StringHelper.toUpper(this.replyId.toString()), "}"}));
        writer.writeAttributeUri("authorId", StringHelper.concat(new String[]{"{", StringHelper.toUpper(this.authorId.toString()), "}"}));
        if (this.status != Comment3.STATUS_ACTIVE)
        {
            writer.writeAttributeUri("status", ThreadStatus.formatStatus(this.status));
        }
        // Formatted with seven fractional-second digits and the K time-zone specifier.
        writer.writeAttributeUri("created", XmlConvert.toString(this.created.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        if (this.textBody != null)
        {
            // Children always use the p188 prefix, whatever prefix the reply itself was given.
            this.textBody.writeElement("p188", writer, "txBody");
        }
        if (this.extensionList != null)
        {
            this.extensionList.writeElement("p188", writer, "extLst");
        }
        writer.endElement();
    }

    /**
     * A name's position here is its case number in both switches, so reordering names changes
     * which field each attribute or child fills.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex(
            "id",
            "authorId",
            "status",
            "created",
            "txBody",
            "extLst");
}
