/*
 * Holds a version number, a merged-data flag, writer and reader names and a file version for a
 * record of kind 1057. They are written as a 32-bit version, one flag byte, the two names as
 * UTF-16 strings and a 32-bit file version.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Represents a version information resource block.
 */
public final class VersionInfoResource extends EncodedRecord {

    /**
     * Stored as long but written as a 32-bit unsigned value.
     */
    private long version;
    private boolean realMergedData;
    private String writerName;
    private String readerName;
    private long fileVersion;

    public VersionInfoResource() {
        setKind((short) 1057);
    }

    @Override
    public int getPayloadSize() {
        // version, merged data flag, file version
        // and two strings
        return 4 + 1 + 4 + StreamStringUtils.getUtf16StringSize(writerName)
            + StreamStringUtils.getUtf16StringSize(readerName);
    }

    @Override
    public int getExtraSize() {
        return 6;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(final long value) {
        version = value;
    }

    public boolean isRealMergedData() {
        return realMergedData;
    }

    public void setRealMergedData(final boolean value) {
        realMergedData = value;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setWriterName(final String value) {
        writerName = value;
    }

    public String getReaderName() {
        return readerName;
    }

    public void setReaderName(final String value) {
        readerName = value;
    }

    public long getFileVersion() {
        return fileVersion;
    }

    public void setFileVersion(final long value) {
        fileVersion = value;
    }

    @Override
    protected void writePayload(final StreamContainer2 stream) {

        stream.write(ByteConverter2.getUInt32Bytes(version));
        stream.writeByte(isRealMergedData() ? (byte) 1 : (byte) 0);

        // The writer name precedes the reader name; each string's size comes from
        // getUtf16StringSize, which getPayloadSize also uses, so the two stay in step.
        StreamStringUtils.writeUtf16String(stream, writerName);
        StreamStringUtils.writeUtf16String(stream, readerName);

        // The file version comes last, after both strings, even though getPayloadSize lists it
        // before them; only the total matters for the size.
        stream.write(ByteConverter2.getUInt32Bytes(fileVersion));
    }
}
