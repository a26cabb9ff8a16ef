/*
 * Holds the package core properties read from the cp, dc and dcterms vocabulary and writes them
 * back as one element. The reading constructor first runs the no-argument constructor. It then
 * walks the child elements, joining text for string properties and parsing date properties into
 * the DateTimeValue instances that already exist. writeElement emits the cp root with namespace
 * declarations, followed only by properties that differ from the defaults: "" for strings and
 * DateTimeValue.MIN_VALUE for dates. identifier, language and version are skipped on read and have
 * no field.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public final class DocumentProperties extends TextElementBase
{
    private String category;
    private String contentStatus;
    private String contentType;
    private DateTimeValue created;
    private String creator;
    private String description;
    private String keywords;
    private String lastModifiedBy;
    private DateTimeValue lastPrinted;
    private DateTimeValue modified;
    private String revision;
    private String subject;
    private String title;
    /**
     * All three are copies of DateTimeValue.MIN_VALUE made in the static block. The no-argument
     * constructor copies them into created, lastPrinted and modified, in that order.
     */
    static final DateTimeValue zeroDate;
    static final DateTimeValue minDate;
    static final DateTimeValue maxDate;
    /**
     * A name's position in this table is its case number in the reading switch; for example,
     * "created" is 3 and "version" is 15. The list and the switch must change together.
     */
    private static final NameIndex propertyNames;

    public DocumentProperties(XmlReader2 xr)
    {
        // Chaining to the no-argument constructor gives every string its "" default. It also
        // creates the date instances before the parsing cases copy into them.
        this();
        this.readChildren(xr, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current)
            {
                // Text elements are read until the end element (node type 15)
                switch (DocumentProperties.propertyNames.indexOf(xr.getLocalName())) {
                    case 0:
                        // Starts from the element node's own value, then appends each following
                        // node's value. Text split across several nodes is therefore joined into
                        // one string.
                        category = xr.getValue();
                        // A self-closing element has no end node to reach, so the loop is skipped
                        // and the value read so far is kept.
                        if (xr.isEmptyElement()) {
                            break;
                        }
                        else {
                            while (xr.getNodeType() != 15) {
                                xr.read();
                                // Each read appends that node's value before the loop test runs,
                                // so the end element's own value is appended too.
                                category = StringHelper.concat(category, xr.getValue());
                            }
                        }
                        break;
                    case 1:
                        contentStatus = xr.getValue();
                        if (xr.isEmptyElement()) {
                            break;
                        }
                        else {
                            while (xr.getNodeType() != 15) {
                                xr.read();
                                contentStatus = StringHelper.concat(contentStatus, xr.getValue());
                            }
                        }
                        break;
                    case 2:
                        contentType = xr.getValue();
                        if (xr.isEmptyElement()) {
                            break;
                        }
                        else {
                            while (xr.getNodeType() != 15) {
                                xr.read();
                                contentType = StringHelper.concat(contentType, xr.getValue());
                            }
                        }
                        break;
                    case 3:
                        // Moves to the node after the start tag and parses only that node's value
                        // with the invariant binding context. The result is copied into the
                        // existing created instance instead of replacing it.
                        xr.read();
                        DateTimeValue.parse(xr.getValue(), BindingContext.invariant(), 16).copyTo(created);
                        break;
                    case 4:
                        creator = xr.getValue();
                        if (xr.isEmptyElement()) {
                            break;
                        }
                        else {
                            while (xr.getNodeType() != 15) {
                                xr.read();
                                creator = StringHelper.concat(creator, xr.getValue());
                            }
                        }
                        break;
                    case 5:
                        description = xr.getValue();
                        if (xr.isEmptyElement()) {
                            break;
                        }
                        else {
                            while (xr.getNodeType() != 15) {
                                xr.read();
                                description = StringHelper.concat(description, xr.getValue());
                            }
                        }
                        break;
                    case 6:
                        // identifier is not kept
                        xr.skip();
                        return false;
                    case 7:
                        keywords = xr.getValue();
                        if (xr.isEmptyElement()) {
                            break;
                        }
                        else {
                            while (xr.getNodeType() != 15) {
                                xr.read();
                                keywords = StringHelper.concat(keywords, xr.getValue());
                            }
                        }
                        break;
                    case 8:
                        // language is not kept
                        xr.skip();
                        return false;
                    case 9:
                        lastModifiedBy = xr.getValue();
                        if (xr.isEmptyElement()) {
                            break;
                        }
                        else {
                            while (xr.getNodeType() != 15) {
                                xr.read();
                                lastModifiedBy = StringHelper.concat(lastModifiedBy, xr.getValue());
                            }
                        }
                        break;
                    case 10:
                        xr.read();
                        // The same single-node date parse as created, copied into lastPrinted.
                        DateTimeValue.parse(xr.getValue(), BindingContext.invariant(), 16).copyTo(lastPrinted);
                        break;
                    case 11:
                        xr.read();
                        // The same single-node date parse, copied into modified.
                        DateTimeValue.parse(xr.getValue(), BindingContext.invariant(), 16).copyTo(modified);
                        break;
                    case 12:
                        revision = xr.getValue();
                        if (xr.isEmptyElement()) {
                            break;
                        }
                        else {
                            while (xr.getNodeType() != 15) {
                                xr.read();
                                revision = StringHelper.concat(revision, xr.getValue());
                            }
                        }
                        break;
                    case 13:
                        subject = xr.getValue();
                        if (xr.isEmptyElement()) {
                            break;
                        }
                        else {
                            while (xr.getNodeType() != 15) {
                                xr.read();
                                subject = StringHelper.concat(subject, xr.getValue());
                            }
                        }
                        break;
                    case 14:
                        title = xr.getValue();
                        if (xr.isEmptyElement()) {
                            break;
                        }
                        else {
                            while (xr.getNodeType() != 15) {
                                xr.read();
                                title = StringHelper.concat(title, xr.getValue());
                            }
                        }
                        break;
                    case 15:
                        // version is not kept
                        xr.skip();
                        return false;
                    // Names not in the table return false, the same answer given for the three
                    // skipped properties.
                    default:
                        return false;
                }
                // Each stored property reaches this point only after its value has been read.
                return true;
            }
        });
    }

    /**
     * Every string starts as "" so that writeElement's emptiness checks leave unset ones out. The
     * three dates get their own instances, which the setters and parsing then fill through
     * copyTo.
     */
    public DocumentProperties()
    {
        this.created = new DateTimeValue();
        this.lastPrinted = new DateTimeValue();
        this.modified = new DateTimeValue();
        this.category = "";
        this.contentStatus = "";
        this.contentType = "";
        // created starts at MIN_VALUE, which writeElement treats as unset because it writes a date
        // only when it compares greater than MIN_VALUE.
        zeroDate.copyTo(this.created);
        this.creator = "";
        this.description = "";
        this.keywords = "";
        this.lastModifiedBy = "";
        minDate.copyTo(this.lastPrinted);
        maxDate.copyTo(this.modified);
        this.revision = "";
        this.subject = "";
        this.title = "";
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter xw, String localName)
    {
        // The root always uses the cp prefix bound to the core-properties namespace. It is
        // followed by declarations for dc, dcterms, dcmitype and xsi, which the child element
        // names and the xsi:type attributes below rely on.
        xw.writeAttributeValue("cp", localName, "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
        xw.writeNamespacedAttribute("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        xw.writeNamespacedAttribute("xmlns", "dcterms", null, "http://purl.org/dc/terms/");
        xw.writeNamespacedAttribute("xmlns", "dcmitype", null, "http://purl.org/dc/dcmitype/");
        xw.writeNamespacedAttribute("xmlns", "xsi", null, "http://www.w3.org/2001/XMLSchema-instance");
        // A string property is written only when it is not equal to "", so the constructor
        // defaults produce no element. The output order is fixed: title through revision, then
        // lastPrinted, created and modified, then subject. Reading order does not change it.
        if (!"".equals(this.title)) {
            xw.writeStringElement(StringHelper.concat(new String[] { "dc:", "title" }), this.title);
        }
        if (!"".equals(this.category)) {
            xw.writeStringElement(StringHelper.concat(new String[] { "cp:", "category" }), this.category);
        }
        if (!"".equals(this.contentStatus)) {
            xw.writeStringElement(StringHelper.concat(new String[] { "cp:", "contentStatus" }), this.contentStatus);
        }
        if (!"".equals(this.contentType)) {
            xw.writeStringElement(StringHelper.concat(new String[] { "cp:", "contentType" }), this.contentType);
        }
        if (!"".equals(this.creator)) {
            xw.writeStringElement(StringHelper.concat(new String[] { "dc:", "creator" }), this.creator);
        }
        if (!"".equals(this.description)) {
            xw.writeStringElement(StringHelper.concat(new String[] { "dc:", "description" }), this.description);
        }
        if (!"".equals(this.keywords)) {
            xw.writeStringElement(StringHelper.concat(new String[] { "cp:", "keywords" }), this.keywords);
        }
        if (!"".equals(this.lastModifiedBy)) {
            xw.writeStringElement(StringHelper.concat(new String[] { "cp:", "lastModifiedBy" }), this.lastModifiedBy);
        }
        if (!"".equals(this.revision)) {
            xw.writeStringElement(StringHelper.concat(new String[] { "cp:", "revision" }), this.revision);
        }
        // A date counts as set only when it is strictly later than MIN_VALUE. A new instance holds
        // MIN_VALUE in all three dates, so compare returns 0 and none is written. lastPrinted goes
        // out as plain text that includes milliseconds.
        if (DateTimeValue.compare(this.lastPrinted, DateTimeValue.MIN_VALUE) > 0) {
            xw.writeStringElement(StringHelper.concat(new String[] { "cp:", "lastPrinted" }), XmlConvert.toString(this.lastPrinted.copy(), "yyyy-MM-ddTHH:mm:ss.fff"));
        }
        if (DateTimeValue.compare(this.created, DateTimeValue.MIN_VALUE) > 0) {
            // created and modified are built by hand instead of with writeStringElement because
            // each needs an xsi:type="dcterms:W3CDTF" attribute. Their value uses a pattern with
            // seconds precision ending in Z.
            xw.writeAttributeValue("dcterms", "created", null);
            xw.writeNamespacedAttribute("xsi", "type", null, "dcterms:W3CDTF");
            xw.writeString(XmlConvert.toString(this.created.copy(), "yyyy-MM-ddTHH:mm:ssZ"));
            xw.writeEndElement();
        }
        if (DateTimeValue.compare(this.modified, DateTimeValue.MIN_VALUE) > 0) {
            // Same hand-built form as created, with the same xsi:type and the same pattern.
            xw.writeAttributeValue("dcterms", "modified", null);
            xw.writeNamespacedAttribute("xsi", "type", null, "dcterms:W3CDTF");
            xw.writeString(XmlConvert.toString(this.modified.copy(), "yyyy-MM-ddTHH:mm:ssZ"));
            xw.writeEndElement();
        }
        if (!"".equals(this.subject)) {
            xw.writeStringElement(StringHelper.concat(new String[] { "dc:", "subject" }), this.subject);
        }
        // Closes the cp root opened at the start.
        xw.writeEndElement();
    }

    public final String getCategory()
    {
        return this.category;
    }

    /**
     * Setting "" removes the category from the output, since writeElement skips empty strings.
     */
    public final void setCategory(String value)
    {
        this.category = value;
    }

    public final String getContentStatus()
    {
        return this.contentStatus;
    }

    public final void setContentStatus(String value)
    {
        this.contentStatus = value;
    }

    public final String getContentType()
    {
        return this.contentType;
    }

    public final void setContentType(String value)
    {
        this.contentType = value;
    }

    /**
     * Returns the stored instance itself, so changing the returned value changes this object's
     * created date.
     */
    public final DateTimeValue getCreated()
    {
        return this.created;
    }

    /**
     * Writes into the field's own instance through copyTo; the field reference stays the same.
     */
    public final void setCreated(DateTimeValue value)
    {
        value.copyTo(this.created);
    }

    public final String getCreator()
    {
        return this.creator;
    }

    public final void setCreator(String value)
    {
        this.creator = value;
    }

    public final String getDescription()
    {
        return this.description;
    }

    public final void setDescription(String value)
    {
        this.description = value;
    }

    public final String getKeywords()
    {
        return this.keywords;
    }

    public final void setKeywords(String value)
    {
        this.keywords = value;
    }

    public final String getLastModifiedBy()
    {
        return this.lastModifiedBy;
    }

    public final void setLastModifiedBy(String value)
    {
        this.lastModifiedBy = value;
    }

    public final DateTimeValue getLastPrinted()
    {
        return this.lastPrinted;
    }

    /**
     * Copies into the existing lastPrinted instance. A value equal to MIN_VALUE keeps lastPrinted
     * out of the output.
     */
    public final void setLastPrinted(DateTimeValue value)
    {
        value.copyTo(this.lastPrinted);
    }

    public final DateTimeValue getModified()
    {
        return this.modified;
    }

    /**
     * Copies into the existing modified instance. A value not later than MIN_VALUE keeps modified
     * out of the output.
     */
    public final void setModified(DateTimeValue value)
    {
        value.copyTo(this.modified);
    }

    public final String getRevision()
    {
        return this.revision;
    }

    public final void setRevision(String value)
    {
        this.revision = value;
    }

    public final String getSubject()
    {
        return this.subject;
    }

    public final void setSubject(String value)
    {
        this.subject = value;
    }

    public final String getTitle()
    {
        return this.title;
    }

    /**
     * Setting "" removes the title element from the output.
     */
    public final void setTitle(String value)
    {
        this.title = value;
    }

    static {
        // Because all three date defaults equal MIN_VALUE, a new instance's created, lastPrinted
        // and modified all fail writeElement's greater-than test.
        zeroDate = DateTimeValue.MIN_VALUE.copy();
        minDate = DateTimeValue.MIN_VALUE.copy();
        maxDate = DateTimeValue.MIN_VALUE.copy();
        propertyNames = new NameIndex("category", "contentStatus", "contentType", "created", "creator", "description", "identifier", "keywords", "language", "lastModifiedBy", "lastPrinted", "modified", "revision", "subject", "title", "version");
    }
}
