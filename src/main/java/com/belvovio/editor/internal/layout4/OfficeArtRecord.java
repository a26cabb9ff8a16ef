/*
 * Base for binary records made of an EscherRecordHeader and a body that subclasses read and write.
 * readRecord stores the header and warning callback, lets the subclass read the body, and only
 * warns when the bytes consumed differ from the header length. writeRecord writes the header, then
 * the body, and back-patches the length by seeking to the record start to rewrite the header. It
 * then seeks past the body and returns the total bytes written.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

abstract class OfficeArtRecord
{
    private EscherRecordHeader header;
    
    private IWarningCallback warningCallback;
    private byte[] data;
    private static boolean enabled = false;
    
    protected OfficeArtRecord() {
        this.header = new EscherRecordHeader();
    }
    
    /**
     * Sets the header's type and version; the length is filled in later by writeRecord.
     */
    protected OfficeArtRecord(final int recordType, final int options) {
        this();
        this.header.setType(recordType);
        this.header.setVersion(options);
    }
    
    @Override
    public String toString() {
        return StringFormatter.format("{0}, Header:{1}, Data:{2}", this.getClass().getName(), this.header.toString(), com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2.toString(this.data));
    }
    
    final void readRecord(final EscherRecordHeader header, final BinaryReader2 reader, final IWarningCallback warningCallback) throws Exception {
        this.header = header;
        this.warningCallback = warningCallback;
        final int position = (int)reader.getBaseStream().getPosition();
        this.readBody(reader);
        // For example, a header length of 20 with 18 bytes read gives a warning, and reading goes
        // on from the current position.
        final int bodySize = (int)reader.getBaseStream().getPosition() - position;
        if (bodySize != this.header.getLength()) {
            this.warn(16777216, "Read wrong number of bytes from OfficeArt record, ignored.");
        }
    }
    
    final int writeRecord(final BinaryWriter writer) throws Exception {
        final int recordPos = (int)writer.getOutput().getPosition();
        // Written first as a placeholder so that the body starts after it; the real length is only
        // known once the body has been written.
        this.header.writeTo(writer);
        final int bodyBeginPos = (int)writer.getOutput().getPosition();
        this.writeBody(writer);
        final int bodyEndPos = (int)writer.getOutput().getPosition();
        this.header.setLength(bodyEndPos - bodyBeginPos);
        writer.getOutput().seek(recordPos, 0);
        this.header.writeTo(writer);
        // Restores the position to the end of the body so the next record follows it.
        writer.getOutput().seek(bodyEndPos, 0);
        // Counts the header as well as the body; for example, a 12-byte body after an 8-byte
        // header returns 20.
        return bodyEndPos - recordPos;
    }
    
    protected abstract void readBody(final BinaryReader2 p0) throws Exception;
    
    protected abstract void writeBody(final BinaryWriter p0) throws Exception;
    
    final EscherRecordHeader getHeader() {
        return this.header;
    }
    
    private void warn(final int warningType, final String description) {
        // Without a callback, warnings are dropped silently.
        if (this.warningCallback != null) {
            final WarningInfo wi = new WarningInfo(16777216, 10, description);
            this.warningCallback.warning(wi);
        }
    }
    
    protected final IWarningCallback getWarningCallback() {
        return this.warningCallback;
    }
}
