/*
 * Holds one threaded comment: identity, author, status, timestamps, assignee and completion as
 * attributes, plus optional marker lists, anchor, position, replies, text body and extensions as
 * child elements. The reader constructor first runs initialize so every attribute field holds a
 * default instance, then fills attributes and children from the XML, both dispatched by position
 * in CHILD_NAMES. writeElement emits the same data back, leaving out attributes that still hold
 * their defaults and children that are null. The add methods create each child at most once for
 * code that builds a comment without a reader.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

public class Comment3 extends TextElementBase
{
    /**
     * Set through copyTo in the reader and in setCommentId, so this reference stays the instance
     * made in initialize.
     */
    private Guid2 commentId;
    private Guid2 authorId;
    /**
     * Integer code from ThreadStatus; STATUS_ACTIVE is both the default and the value writeElement
     * leaves out.
     */
    private int status;
    /**
     * created and startDate are likewise overwritten in place with copyTo, which needs the
     * instances from initialize to exist first.
     */
    private DateTimeValue created;
    private DateTimeValue startDate;
    private String assignedTo;
    /**
     * Percent scale: 50 means 50%, whichever input form was read.
     */
    private float complete;
    private MonikerExtension slideMarkerList;
    private SlideShowExtensions docElementMarkerList;
    private ExtensionMarkers textMarkerList;
    private EmptyElement11 unknownAnchor;
    private OffsetPoint position;
    private DiagramReplyList replyList;
    private TextBody textBody;
    private ExtensionList4 extensionList;

    public Comment3()
    {
        this.initialize();
    }

    /**
     * Runs initialize before reading because the date attributes copy into existing instances;
     * attributes that are not present keep the defaults set there.
     */
    public Comment3(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader)
    {
        this.initialize();

        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // CHILD_NAMES serves both attributes and children; indexes 0-6 are attributes, so
                // a child-element name arriving as an attribute falls into default and is
                // declined.
                switch (CHILD_NAMES.indexOf(name))
                {
                    case 0:
                    {
                        commentId = new Guid2(value);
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
                        // The parsed result is copied into the instance from initialize rather
                        // than replacing the field.
                        DateTimeValue.parse(value, BindingContext.getInvariant(), 16).copyTo(created);
                        return true;
                    }
                    case 4:
                    {
                        DateTimeValue.parse(value, BindingContext.getInvariant(), 16).copyTo(startDate);
                        return true;
                    }
                    case 5:
                    {
                        assignedTo = value;
                        return true;
                    }
                    // The value must be non-empty, since charAt(length - 1) on an empty string
                    // throws; '50%' and '50000' both yield 50.0.
                    case 6:
                    {
                        // A trailing '%' gives the percentage directly; otherwise the value is in thousandths.
                        complete = (value.charAt((value.length() - 1)) == '%'
                                ? (float) XmlConvert.toDouble(StringHelper.substring(value, 0, (value.length() - 1)))
                                : XmlConvert.toLong(value) / 1000.0F);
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
                // Indexes 7-14 build children from the reader positioned on them; a repeated child
                // replaces the earlier one, and an attribute name seen as an element is declined.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 7:
                    {
                        slideMarkerList = new MonikerExtension(reader);
                        break;
                    }
                    case 8:
                    {
                        docElementMarkerList = new SlideShowExtensions(reader);
                        break;
                    }
                    case 9:
                    {
                        textMarkerList = new ExtensionMarkers(reader);
                        break;
                    }
                    case 10:
                    {
                        unknownAnchor = new EmptyElement11(reader);
                        break;
                    }
                    case 11:
                    {
                        position = new OffsetPoint(reader);
                        break;
                    }
                    case 12:
                    {
                        replyList = new DiagramReplyList(reader);
                        break;
                    }
                    case 13:
                    {
                        textBody = new TextBody(reader);
                        break;
                    }
                    case 14:
                    {
                        extensionList = new ExtensionList4(reader);
                        break;
                    }
                    default:
                    {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Sets every attribute field to its default: both GUIDs to Guid2.empty, created to the default
     * date value and startDate to DEFAULT_DATE, which writeElement later compares against.
     */
    private void initialize()
    {
        this.commentId = new Guid2();
        this.authorId = new Guid2();
        this.status = STATUS_ACTIVE;
        this.created = new DateTimeValue();
        this.startDate = new DateTimeValue();
        this.assignedTo = "";
        this.complete = 0;

        Guid2.empty.copyTo(this.commentId);
        Guid2.empty.copyTo(this.authorId);

        DateTimeValue.DEFAULT_VALUE.copyTo(this.created);
        DEFAULT_DATE.copyTo(this.startDate);
    }

    @Override
    public void writeElement(String prefix, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String localName)
    {
        // Opens the element that endElement closes at the end; every attribute write must come
        // before the first child is written.
        writer.writeAttributeValue(prefix, localName, null);

        // The GUID's text is upper-cased and wrapped in braces; authorId below uses the same form.
        writer.writeAttributeUri("id", StringHelper.concat(new String[]{"{", StringHelper.toUpper(this.commentId.toString()), "}"}));

        writer.writeAttributeUri("authorId", StringHelper.concat(new String[]{"{", StringHelper.toUpper(this.authorId.toString()), "}"}));

        if (this.status != STATUS_ACTIVE)
        {
            writer.writeAttributeUri("status", ThreadStatus.formatStatus(this.status));
        }

        // created is written unconditionally, even when it still holds the default from
        // initialize.
        writer.writeAttributeUri("created", XmlConvert.toString(this.created.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));

        // startDate is left out while it equals DEFAULT_DATE, which is also its value after
        // reading a comment without startDate, so such a round trip stays without it.
        if (DateTimeValue.notEquals(this.startDate, DEFAULT_DATE))
        {
            writer.writeAttributeUri("startDate", XmlConvert.toString(this.startDate.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        if (!"".equals(this.assignedTo))
        {
            writer.writeAttributeUri("assignedTo", this.assignedTo);
        }

        // Zero means not set and is left out. Strict output writes the percent followed by '%';
        // otherwise it is scaled back to thousandths and rounded, so 37.5 becomes 37500.
        if (this.complete != 0)
        {
            if (writer.useStrictUris)
            {
                writer.writeAttributeUri("complete", StringHelper.concat(new String[]{XmlConvert.toString(this.complete), "%"}));
            }
            else
            {
                writer.writeAttributeUri("complete", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round((this.complete * 1000))), 14)));
            }
        }

        // Children use the fixed prefix p188 and always go out in CHILD_NAMES order 7-14, whatever
        // order they were read in.
        if (this.slideMarkerList != null)
        {
            this.slideMarkerList.writeElement("p188", writer, "sldMkLst");
        }

        if (this.docElementMarkerList != null)
        {
            this.docElementMarkerList.writeElement("p188", writer, "deMkLst");
        }

        if (this.textMarkerList != null)
        {
            this.textMarkerList.writeElement("p188", writer, "txMkLst");
        }

        if (this.unknownAnchor != null)
        {
            this.unknownAnchor.writeElement("p188", writer, "unknownAnchor");
        }

        if (this.position != null)
        {
            this.position.writeElement("p188", writer, "pos");
        }

        if (this.replyList != null)
        {
            this.replyList.writeElement("p188", writer, "replyLst");
        }

        if (this.textBody != null)
        {
            this.textBody.writeElement("p188", writer, "txBody");
        }

        if (this.extensionList != null)
        {
            this.extensionList.writeElement("p188", writer, "extLst");
        }

        writer.endElement();
    }

    /**
     * Each add method creates its child once and throws if one is already present, whether read or
     * added; unknownAnchor and extensionList have no add method and are only set by reading.
     */
    public final MonikerExtension addSlideMarkerList()
    {
        if (this.slideMarkerList != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <sldMkLst> element can be added.");
        }

        return (this.slideMarkerList = new MonikerExtension());
    }

    public final SlideShowExtensions addDocElementMarkerList()
    {
        if (this.docElementMarkerList != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <deMkLst> element can be added.");
        }

        return (this.docElementMarkerList = new SlideShowExtensions());
    }

    public final ExtensionMarkers addTextMarkerList()
    {
        if (this.textMarkerList != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <txMkLst> element can be added.");
        }

        return (this.textMarkerList = new ExtensionMarkers());
    }

    public final OffsetPoint addPosition()
    {
        if (this.position != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <pos> element can be added.");
        }

        return (this.position = new OffsetPoint());
    }

    public final DiagramReplyList addReplyList()
    {
        if (this.replyList != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <replyLst> element can be added.");
        }

        return (this.replyList = new DiagramReplyList());
    }

    public final TextBody addTextBody()
    {
        if (this.textBody != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <txBody> element can be added.");
        }

        return (this.textBody = new TextBody());
    }

    public final Guid2 getCommentId()
    {
        return this.commentId;
    }

    /**
     * Writes value's contents into the held instance via copyTo; the field is never reassigned to
     * the caller's object.
     */
    public final void setCommentId(Guid2 value)
    {
        value.copyTo(this.commentId);
    }

    public final Guid2 getAuthorId()
    {
        return this.authorId;
    }

    public final void setAuthorId(Guid2 value)
    {
        value.copyTo(this.authorId);
    }

    public final int getStatus()
    {
        return this.status;
    }

    public final void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * Returns the held instance itself, so changing it changes this comment's created time.
     */
    public final DateTimeValue getCreated()
    {
        return this.created;
    }

    public final void setCreated(DateTimeValue value)
    {
        value.copyTo(this.created);
    }

    public final SlideShowExtensions getDocElementMarkerList()
    {
        return this.docElementMarkerList;
    }

    public final ExtensionMarkers getTextMarkerList()
    {
        return this.textMarkerList;
    }

    public final OffsetPoint getPosition()
    {
        return this.position;
    }

    public final DiagramReplyList getReplyList()
    {
        return this.replyList;
    }

    public final TextBody getTextBody()
    {
        return this.textBody;
    }

    /**
     * Static, so it is set before any constructor calls initialize.
     */
    public static final int STATUS_ACTIVE = ThreadStatus.parseStatus("active");

    /**
     * Reference default for startDate: initialize copies it in and writeElement compares against
     * it.
     */
    public static final DateTimeValue DEFAULT_DATE = DateTimeValue.DEFAULT_VALUE.copy();

    /**
     * Position in this list is the case number in both the attribute handler and the child filter;
     * inserting a name shifts every later case.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex(
            "id",
            "authorId",
            "status",
            "created",
            "startDate",
            "assignedTo",
            "complete",
            "sldMkLst",
            "deMkLst",
            "txMkLst",
            "unknownAnchor",
            "pos",
            "replyLst",
            "txBody",
            "extLst"
    );
}
