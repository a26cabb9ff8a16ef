/*
 * Holds the values of a PDF signature dictionary and writes them as one indirect object of type
 * /Sig. The setters only store values, except setDate, which copies into the object's own date.
 * Nothing is formatted until write runs. write emits the keys in a fixed order: /ByteRange first,
 * padded to 30 characters, then /Contents right after it. SignatureHelper relies on that order and
 * width when it locates this object in the finished stream and patches it by byte offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature3;

import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfElement;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class SignatureDictionary extends PdfElement {
    private String filter;
    private String subFilter;
    private String byteRange;
    private String contactInfo;
    private String location;
    private String reason;
    private String name;
    /**
     * Starts as a copy of the default, so setDate can copy into it instead of sharing the caller's
     * instance.
     */
    private DateTime2 date = DateTime2.DEFAULT.copy();
    private String contents;

    public SignatureDictionary(PdfWriteContext context) {
        super(context);
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String value) {
        filter = value;
    }

    public String getSubFilter() {
        return subFilter;
    }

    public void setSubFilter(String value) {
        subFilter = value;
    }

    public String getByteRange() {
        return byteRange;
    }

    public void setByteRange(String value) {
        byteRange = value;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String value) {
        contactInfo = value;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String value) {
        location = value;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String value) {
        reason = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public DateTime2 getDate() {
        return date;
    }

    public void setDate(DateTime2 value) {
        // Copies into the held instance, so later changes to value do not reach this dictionary; a
        // null value throws here.
        value.copyTo(date);
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String value) {
        contents = value;
    }

    @Override
    public void write(PdfWriter pdfWriter) {
        pdfWriter.beginObject(getObjectNumber());
        pdfWriter.registerObject(this);
        pdfWriter.beginDictionary();
        // Padding gives the byte range a fixed 30-character slot. SignatureHelper.writeMediaBox
        // can then overwrite it in place without shifting any later byte.
        pdfWriter.writeRaw("/ByteRange", StringUtil.padRight(byteRange, 30));
        // The hex placeholder sits between angle brackets. SignatureHelper treats the '<' as the
        // first excluded byte and writes the signature starting one byte after it.
        pdfWriter.writeRaw("/Contents", StringUtil.format("<{0}>", contents));
        pdfWriter.writeRaw("/Type", "/Sig");
        pdfWriter.writeRaw("/Filter", StringUtil.format("/{0}", filter));
        pdfWriter.writeRaw("/SubFilter", StringUtil.format("/{0}", subFilter));
        pdfWriter.writeString("/ContactInfo", contactInfo);
        pdfWriter.writeString("/Location", location);
        pdfWriter.writeString("/Reason", reason);
        pdfWriter.writeString("/Name", name);
        // A copy is handed to the writer, so the stored date is not shared with it.
        pdfWriter.writeDate("/M", date.copy());

        pdfWriter.endDictionary();
        pdfWriter.endObject();
    }
}
