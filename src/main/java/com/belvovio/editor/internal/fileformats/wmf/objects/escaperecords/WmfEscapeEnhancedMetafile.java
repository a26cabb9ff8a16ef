package com.belvovio.editor.internal.fileformats.wmf.objects.escaperecords;

import com.belvovio.editor.internal.core.api.imaging.fileformats.wmf.objects.escaperecords.WmfEscapeRecordBase;

/**
 * Contains either an EMF header (a typical ENHMETAHEADER structure) or an EMF comment such as an EMR_COMMENT record.
 */
public class WmfEscapeEnhancedMetafile extends WmfEscapeRecordBase {

    /**
     * Defines the format of the Data field in the object.
     */
    private int commentIdentifier;
    /**
     * Defines the type of EMF metafile data.
     */
    private int commentType;
    /**
     * Version of the metafile data.
     */
    private int version;
    /**
     * Checksum of the record.
     */
    private int checksum;
    /**
     * Defines whether this record contains the entire metafile (1) or incremental metafile (0).
     */
    private int flags;
    /**
     * Defines the number of comment records, including the current record.
     */
    private int commentRecordCount;
    /**
     * Indicates the current record size.
     */
    private int currentRecordSize;
    /**
     * Indicates the number of remaining bytes.
     */
    private int remainingBytes;
    /**
     * Indicates the size of the enhanced metafile data.
     */
    private int enhancedMetafileDataSize;
    /**
     * The enhanced metafile data.
     */
    private byte[] enhancedMetafileData;

    /**
     * Gets the format of the Data field in the object.
     */
    public int getCommentIdentifier() {
        // Identifier, type, version, checksum and flags are kept as plain ints; none of them is
        // validated or recomputed here.
        return commentIdentifier;
    }

    /**
     * Sets the format of the Data field in the object.
     */
    public void setCommentIdentifier(int value) {
        commentIdentifier = value;
    }

    /**
     * Gets the type of EMF metafile data.
     */
    public int getCommentType() {
        return commentType;
    }

    /**
     * Sets the type of EMF metafile data.
     */
    public void setCommentType(int value) {
        commentType = value;
    }

    /**
     * Gets the version of the metafile data.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Sets the version of the metafile data.
     */
    public void setVersion(int value) {
        version = value;
    }

    /**
     * Gets the checksum of the record.
     */
    public int getChecksum() {
        return checksum;
    }

    /**
     * Sets the checksum of the record.
     */
    public void setChecksum(int value) {
        // The checksum is only stored. Nothing in this class computes it from the data, so
        // changing the data leaves the checksum as it was.
        checksum = value;
    }

    /**
     * Gets the whether this record contains the entire metafile (1) or incremental metafile (0).
     */
    public int getFlags() {
        return flags;
    }

    /**
     * Sets the whether this record contains the entire metafile (1) or incremental metafile (0).
     */
    public void setFlags(int value) {
        // The documented values are 1 for an entire metafile and 0 for an incremental one, but any
        // int is accepted.
        flags = value;
    }

    /**
     * Gets the number of comment records, including the current record.
     */
    public int getCommentRecordCount() {
        return commentRecordCount;
    }

    /**
     * Sets the number of comment records, including the current record.
     */
    public void setCommentRecordCount(int value) {
        // The count includes this record, so a metafile carried in a single record has a count of
        // 1.
        commentRecordCount = value;
    }

    /**
     * Gets the current record size.
     */
    public int getCurrentRecordSize() {
        return currentRecordSize;
    }

    /**
     * Sets the current record size.
     */
    public void setCurrentRecordSize(int value) {
        currentRecordSize = value;
    }

    /**
     * Gets the number of remaining bytes.
     */
    public int getRemainingBytes() {
        return remainingBytes;
    }

    /**
     * Sets the number of remaining bytes.
     */
    public void setRemainingBytes(int value) {
        remainingBytes = value;
    }

    /**
     * Gets the size of the enhanced metafile data.
     */
    public int getEnhancedMetafileDataSize() {
        // This size is independent of the byte array. Setting either one leaves the other
        // unchanged, so callers keep them in step.
        return enhancedMetafileDataSize;
    }

    /**
     * Sets the size of the enhanced metafile data.
     */
    public void setEnhancedMetafileDataSize(int value) {
        enhancedMetafileDataSize = value;
    }

    /**
     * Gets the enhanced metafile data.
     */
    public byte[] getEnhancedMetafileData() {
        return enhancedMetafileData;
    }

    /**
     * Sets the enhanced metafile data.
     */
    public void setEnhancedMetafileData(byte[] value) {
        // The array is stored by reference, not copied, and may be null.
        enhancedMetafileData = value;
    }
}
