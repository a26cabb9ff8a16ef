package com.belvovio.editor.internal.c.a.i.ff.psd.resources;

import com.belvovio.editor.internal.c.a.i.ay;
import com.belvovio.editor.internal.c.a.i.ff.psd.e;
import com.belvovio.editor.internal.c.a.i.t.dH.bu;
import com.belvovio.editor.internal.c.a.i.t.fT.t;

/**
 * Version Info  Resource ID: 0x0421. <br>
 *
 */
public final class VersionInfoResource extends e {
    private long version;
    private boolean realMergedData;
    private String readerName;
    private String writerName;
    private long fileVersion;

    public VersionInfoResource() {
        setID((short) 0x0421);
    }

    @Override
    public int getDataSize() {
        // version + merged data flag + file version + both names
        return 4 + 1 + 4 + t.b(getReaderName()) + t.b(getWriterName());
    }

    @Override
    public int getMinimalVersion() {
        return 6;
    }

    /**
     * Gets version.
     *
     * @return The version.
     */
    public long getVersion() {
        return this.version;
    }

    /**
     * Sets version.
     *
     * @param value The version.
     */
    public void setVersion(long value) {
        this.version = value;
    }

    /**
     * Gets a value indicating whether the file has real merged data.
     *
     * @return Has real merged data.
     */
    public boolean hasRealMergedData() {
        return this.realMergedData;
    }

    /**
     * Sets a value indicating whether the file has real merged data.
     *
     * @param value Has real merged data.
     */
    public void setRealMergedData(boolean value) {
        this.realMergedData = value;
    }

    /**
     * Gets the name of the reader.
     *
     * @return The name of reader.
     */
    public String getReaderName() {
        return this.readerName;
    }

    /**
     * Sets the name of the reader.
     *
     * @param value The name of reader.
     */
    public void setReaderName(String value) {
        this.readerName = value;
    }

    /**
     * Gets the name of the writer.
     *
     * @return The name of writer.
     */
    public String getWriterName() {
        return this.writerName;
    }

    /**
     * Sets the name of the writer.
     *
     * @param value The name of writer.
     */
    public void setWriterName(String value) {
        this.writerName = value;
    }

    /**
     * Gets file version.
     *
     * @return The file version.
     */
    public long getFileVersion() {
        return this.fileVersion;
    }

    /**
     * Sets file version.
     *
     * @param value The file version.
     */
    public void setFileVersion(long value) {
        this.fileVersion = value;
    }

    protected void saveData(ay streamContainer) {
        // Order: version, merged-data flag as one byte (1 or 0), reader name, writer name, file
        // version. getDataSize counts 4 bytes for each version field and 1 for the flag, so any
        // change here must be matched there.
        streamContainer.write(bu.c(getVersion()));
        streamContainer.writeByte(hasRealMergedData() ? (byte) 1 : (byte) 0);
        // Both names go through t, the same routine getDataSize uses to size them.
        t.c(streamContainer, getReaderName());
        t.c(streamContainer, getWriterName());
        streamContainer.write(bu.c(getFileVersion()));
    }
}
