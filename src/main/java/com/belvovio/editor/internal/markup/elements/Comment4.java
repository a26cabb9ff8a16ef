/*
 * Holds one comment's author id, timestamp, index, position, text and extension list, read from an
 * XML element and written back to one. The reader constructor sets dt to DEFAULT_DATE first. It
 * then fills the numeric and date fields from attributes, and the position, text and extensions
 * from children. KNOWN_NAMES indices 0 to 2 serve the attributes and 3 to 5 the children.
 * writeElement always writes authorId, idx, pos and text, writes dt only when it differs from
 * DEFAULT_DATE, and writes extLst only when present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 Represents metadata associated with a specific comment.
 */
public class Comment4 extends TextElementBase
{
    private long authorId;
    /**
     * dt is one instance for the object's lifetime: parsing, setDt and initDefaults copy into it
     * rather than replacing it, so a reference obtained from getDt sees later changes.
     */
    private DateTimeValue dt = new DateTimeValue();
    private long idx;
    private OffsetPoint pos;
    private String text;
    private ExtensionSet extLst;
    /**
     * Marks dt as unset; while dt equals this value, writeElement leaves out the dt attribute.
     */
    public static final DateTimeValue DEFAULT_DATE = DateTimeValue.MIN_VALUE.copy();
    private static final NameIndex KNOWN_NAMES = new NameIndex("authorId", "dt", "idx", "pos", "text", "extLst");

    /**
     Initializes a new instance from the reader.
 @param reader The reader.
     */
    public Comment4(XmlReader2 reader)
    {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
        @Override
        public boolean handle(String name, String value)
        {
        switch (KNOWN_NAMES.indexOf(name))
        {
        case 0:
        authorId = TextElementBase.parseUnsignedLong(value);
        return true;
        case 1:
        // Parsing with the invariant culture keeps the result independent of the machine's locale;
        // the parsed value is then copied into the existing dt instance.
        DateTimeValue.parse(value, BindingContext.getInvariantCulture(),16).copyTo(dt);
        return true;
        case 2:
        idx = TextElementBase.parseUnsignedLong(value);
        return true;
        default:
        return false;
        }
        }
        });
        readChildren(reader, new NodeFilter2() {
        @Override
        public boolean accept(XmlReader2 current)
        {
        switch (KNOWN_NAMES.indexOf(reader.getLocalName()))
        {
        case 3:
        // A reader-built comment gets pos only from a pos child, and writeElement calls
        // pos.writeElement without a null check, so pos must be non-null before writing.
        pos = new OffsetPoint(reader);
        break;
        case 4:
        text = reader.readElementString();
        if (reader.isEmptyElement())
        {
        break;
        }

        // collect the text until the end element (node type 15)
        while (reader.getNodeType() != 15)
        {
        reader.read();
        text = StringHelper.concat(text, reader.readElementString());
        }

        break;
        case 5:
        extLst = new ExtensionSet(reader);
        break;
        default:
        return false;
        }

        return true;
        }
        });
    }

    public Comment4()
    {
        initDefaults();
        // Unlike the reader path, this constructor always creates pos, so a freshly built comment
        // can be written.
        pos = new OffsetPoint();
    }

    private void initDefaults()
    {
        DEFAULT_DATE.copyTo(dt);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        writer.writeAttributeUri("authorId", XmlConvert.toString(authorId));
        // A comment whose date was never read or set still equals DEFAULT_DATE here, so no dt
        // attribute is emitted for it.
        if (DateTimeValue.notEqual(dt, DEFAULT_DATE))
        {
            writer.writeAttributeUri("dt", XmlConvert.formatDateTime(dt.copy(),"yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        writer.writeAttributeUri("idx", XmlConvert.toString(idx));
        pos.writeElement("p", writer, "pos");
        writeTextElement("p", writer, "text", text, false);
        if (extLst != null)
        {
            extLst.writeElement("p", writer, "extLst");
        }

        writer.endElement();
    }

    /**
     Sets the extension.
     */
    public final void setExtLst(ItemGroup extLst)
    {
        // The cast requires an ExtensionSet, so any other ItemGroup throws ClassCastException;
        // null clears the extensions and writeElement then omits them.
        this.extLst = (ExtensionSet)extLst;
    }

    /**
     Gets the author's identifier.
     */
    public final long getAuthorId()
    {
        return authorId;
    }

    /**
     Sets the author's identifier.
     */
    public final void setAuthorId(long authorId)
    {
        this.authorId = authorId;
    }

    /**
     Gets the date and time of the comment.
     */
    public final DateTimeValue getDt()
    {
        // Returns the stored instance, not a copy, so changing it changes what writeElement emits.
        return dt;
    }

    /**
     Sets the date and time of the comment.
     */
    public final void setDt(DateTimeValue value)
    {
        // Copies the argument's value into dt, so the caller keeps its own object; a null argument
        // throws NullPointerException.
        value.copyTo(dt);
    }

    /**
     Gets the comment's index.
     */
    public final long getIdx()
    {
        return idx;
    }

    /**
     Sets the comment's index.
     */
    public final void setIdx(long idx)
    {
        this.idx = idx;
    }

    /**
     Gets the position of the comment.
     */
    public final OffsetPoint getPos()
    {
        return pos;
    }

    /**
     Gets the text of the comment.
     */
    public final String getText()
    {
        return text;
    }

    /**
     Sets the text of the comment.
     */
    public final void setText(String text)
    {
        this.text = text;
    }

    /**
     Gets the extension.
     */
    public final ItemGroup getExtLst()
    {
        return extLst;
    }
}
