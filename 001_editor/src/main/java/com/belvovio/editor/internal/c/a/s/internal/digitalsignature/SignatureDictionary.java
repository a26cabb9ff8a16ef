/*
 * Builds and writes a PDF signature dictionary. The setters store the byte range, the filter
 * names, the contents and the text entries, and the signing time is captured when the object is
 * created. writeTo then emits all of them as one indirect object. The /ByteRange and /Contents
 * values are placeholders that SignatureWriter later finds and overwrites in the written bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.digitalsignature;

import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SignatureDictionary extends PdfObject {
    private String byteRange;
    private String filter;
    private String subFilter;
    private String contactInfo;
    private String location;
    private String reason;
    private String name;
    private DateTimeValue signingTime;
    private String contents;

    public SignatureDictionary(PdfWriterContext writerContext) {
        super(writerContext);
        // The time is taken when the object is constructed, so /M reports this instant and not the
        // moment writeTo runs.
        this.signingTime = DateTimeValue.NOW.copy();
    }

    public final void setFilter(String filter) {
        this.filter = filter;
    }

    public final void setSubFilter(String subFilter) {

        this.subFilter = subFilter;
    }

    public final void setByteRange(String byteRange) {

        this.byteRange = byteRange;
    }

    public final void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void applySigningTime(DateTimeValue signingTime) {
        // Calls setValue on the argument with this dictionary's stored time. The signingTime field
        // itself is not reassigned, and a null argument throws NullPointerException.
        signingTime.setValue(this.signingTime);
    }

    public final void setContents(String contents) {
        this.contents = contents;
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer) {
        writer.setEncryptor(createEncoder());
        writer.beginObject(this);

        writer.beginDictionary();

        // Padding to 30 characters reserves the fixed width that SignatureWriter.writeByteRange
        // overwrites in place. SignatureWriter also expects "Contents" at a fixed offset after
        // this entry, so these two entries must keep this order.
        writer.writeEntry("/ByteRange", StringHelper.padRight(byteRange, 30));
        // The angle brackets delimit a hex string. SignatureWriter starts writing the signature
        // one byte past the '<'.
        writer.writeEntry("/Contents", StringHelper.format("<{0}>", contents));
        writer.writeEntry("/Type", "/Sig");

        writer.writeEntry("/Filter", StringHelper.format("/{0}", filter));
        writer.writeEntry("/SubFilter", StringHelper.format("/{0}", subFilter));

        writer.writeTextEntry("/ContactInfo", contactInfo);
        writer.writeTextEntry("/Location", location);
        writer.writeTextEntry("/Reason", reason);
        writer.writeTextEntry("/Name", name);
        writer.writeDateEntry("/M", signingTime.copy());

        writer.endDictionary();

        writer.endObject();
    }
}
