package com.belvovio.editor.internal.core.api.imaging.fileformats.wmf.objects.escaperecords;

/**
 * Represents an enhanced metafile escape record
 */
public class WmfEscapeEnhancedMetafile extends WmfEscapeRecordBase {
    // Gets the comment identifier.
    private int commentIdentifier;
    // Gets or sets the type of the comment.
    private int commentType;
    // Gets or sets the version.
    private int version;
    // Gets or sets the checksum.
    private int checksum;
    /**
     *  Gets or sets the WMF escape enhanced metafile comment flags.
     *  flags
     *  0x000000000 : Uncompressed data follows.
     *  0X00000001 : Compressed data follows.
     */
    private int flags;
    // Gets or sets the WMF escape enhanced metafile total size of data.
    private int commentRecordCount;
    // Gets or sets the WMF escape enhanced metafile current record size.
    private int currentRecordSize;
    // Gets or sets the WMF escape enhanced metafile remaining bytes.
    private int remainingBytes;
    // Gets or sets the  Enhanced data size.
    private int enhancedMetafileDataSize;
    // Enhanced metafile data.
    private byte[] enhancedMetafileData;

    /**
     * Gets the comment identifier.
     */
    public int getCommentIdentifier() {
        // Any int is stored; the identifier is not compared with any expected value here.
        return commentIdentifier;
    }

    /**
     * Sets the comment identifier.
     */
    public void setCommentIdentifier(int value) {
        this.commentIdentifier = value;
    }

    /**
     * Gets the type of the comment.
     */
    public int getCommentType() {
        return commentType;
    }

    /**
     * Sets the type of the comment.
     */
    public void setCommentType(int value) {
        this.commentType = value;
    }

    /**
     * Gets the version.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Sets the version.
     */
    public void setVersion(int value) {
        this.version = value;
    }

    /**
     * Gets the checksum.
     */
    public int getChecksum() {
        // Stored as given; it is neither computed nor verified against the data in this class.
        return checksum;
    }

    /**
     * Sets the checksum.
     */
    public void setChecksum(int value) {
        this.checksum = value;
    }

    /**
     * Gets the WMF escape enhanced metafile comment flags.
     *
     * flags
     * 0x000000000 : Uncompressed data follows.
     * 0X00000001 : Compressed data follows.
     */
    public int getFlags() {
        // The flag meanings listed above are not checked; any int can be stored and returned.
        return flags;
    }

    /**
     * Sets the WMF escape enhanced metafile comment flags
     */
    public void setFlags(int value) {
        this.flags = value;
    }

    /**
     * Gets the WMF escape enhanced metafile total size of data.
     */
    public int getCommentRecordCount() {
        // The count and size fields are independent. No relationship among commentRecordCount,
        // currentRecordSize and remainingBytes is enforced.
        return commentRecordCount;
    }

    /**
     * Sets the WMF escape enhanced metafile total size of data.
     */
    public void setCommentRecordCount(int value) {
        this.commentRecordCount = value;
    }

    /**
     * Gets the WMF escape enhanced metafile current record size.
     */
    public int getCurrentRecordSize() {
        return currentRecordSize;
    }

    /**
     * Sets the WMF escape enhanced metafile current record size
     */
    public void setCurrentRecordSize(int value) {
        this.currentRecordSize = value;
    }

    /**
     * Gets the WMF escape enhanced metafile remaining bytes.
     */
    public int getRemainingBytes() {
        return remainingBytes;
    }

    /**
     * Sets the WMF escape enhanced metafile remaining bytes
     */
    public void setRemainingBytes(int value) {
        this.remainingBytes = value;
    }

    /**
     * Gets the Enhanced data size.
     */
    public int getEnhancedMetafileDataSize() {
        // Kept separately from the array. Nothing keeps it equal to the length of
        // enhancedMetafileData.
        return enhancedMetafileDataSize;
    }

    /**
     * Sets the Enhanced data size
     */
    public void setEnhancedMetafileDataSize(int value) {
        this.enhancedMetafileDataSize = value;
    }

    /**
     * Gets the enhanced metafile(EMF) data.
     */
    public byte[] getEnhancedMetafileData() {
        // Returns the stored array itself, so writes through it change this record.
        return enhancedMetafileData;
    }

    /**
     * Sets the enhanced metafile data.
     */
    public void setEnhancedMetafileData(byte[] value) {
        // Stored by reference and null is accepted. The size field is not updated to match.
        this.enhancedMetafileData = value;
    }
}
