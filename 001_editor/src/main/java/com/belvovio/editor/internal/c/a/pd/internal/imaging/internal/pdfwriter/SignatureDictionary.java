/*
 * Holds the fields of a PDF signature dictionary and writes them as one indirect /Sig object.
 * Callers set the strings through the setters, and write then emits them in a fixed order inside a
 * single dictionary, with the signing time kept as a DateTimeValue copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class SignatureDictionary extends PdfResource
{
    private String filter;
    private String subFilter;
    private String byteRange;
    private String contactInfo;
    private String location;
    private String reason;
    private String signerName;
    /**
     * Owned by this object. applyMethod copies into it, while getSigningMethod returns the live
     * instance, so changing the returned value changes what is written.
     */
    private final DateTimeValue signingMethod = DateTimeValue.DEFAULT.Clone();
    private String contents;

    public SignatureDictionary(ContentContext context)
    {
        super(context);
    }

    public String getFilter()
    {
        return this.filter;
    }

    public void setFilter(String value)
    {
        this.filter = value;
    }

    public String getSubFilter()
    {
        return this.subFilter;
    }

    public void setSubFilter(String value)
    {
        this.subFilter = value;
    }

    public String getByteRange()
    {
        return this.byteRange;
    }

    public void setByteRange(String value)
    {
        this.byteRange = value;
    }

    public String getContactInfo()
    {
        return this.contactInfo;
    }

    public void setContactInfo(String value)
    {
        this.contactInfo = value;
    }

    public String getLocation()
    {
        return this.location;
    }

    public void setLocation(String value)
    {
        this.location = value;
    }

    public String getReason()
    {
        return this.reason;
    }

    public void setReason(String value)
    {
        this.reason = value;
    }

    public String getSignerName()
    {
        return this.signerName;
    }

    public void setSignerName(String value)
    {
        this.signerName = value;
    }

    public DateTimeValue getSigningMethod()
    {
        return this.signingMethod;
    }

    public void applyMethod(DateTimeValue value)
    {
        // Copies the value instead of keeping the argument, so later changes to the caller's
        // object have no effect here.
        value.CopyTo(this.signingMethod);
    }

    public String getContents()
    {
        return this.contents;
    }

    public void setContents(String value)
    {
        this.contents = value;
    }

    @Override
    public void write(PdfObjectWriter writer)
    {
        // The resource's FilterEncoder is handed to the writer before the object begins, as
        // SignatureWidget also does.
        writer.applyFilter(this.getSoftMask());
        writer.beginObject(this);
        writer.beginDictionary();
        // The byte range string goes through StringUtils.pad with width 30 before it is written.
        writer.writeNameEntry("/ByteRange", StringUtils.pad(this.byteRange, 30));
        // Contents is wrapped in angle brackets, the PDF hex-string form, so it must already hold
        // hex digits.
        String contentStr = StringUtils.format("<{0}>", new Object[] {this.contents});
        writer.writeNameEntry("/Contents", contentStr);
        writer.writeNameEntry("/Type", "/Sig");
        // Filter and SubFilter are stored without the leading slash; for example, "Abc" is written
        // as the name /Abc.
        writer.writeNameEntry("/Filter", StringUtils.format("/{0}", new Object[] {this.filter}));
        writer.writeNameEntry("/SubFilter", StringUtils.format("/{0}", new Object[] {this.subFilter}));
        // These four entries are written as string entries, unlike the name entries above.
        writer.writeStringEntry("/ContactInfo", this.contactInfo);
        writer.writeStringEntry("/Location", this.location);
        writer.writeStringEntry("/Reason", this.reason);
        writer.writeStringEntry("/Name", this.signerName);
        // A clone is passed, so the writer never holds the field itself.
        writer.writeEntry("/M", this.signingMethod.Clone());
        writer.endDictionary();
        writer.endObject();
    }
}
