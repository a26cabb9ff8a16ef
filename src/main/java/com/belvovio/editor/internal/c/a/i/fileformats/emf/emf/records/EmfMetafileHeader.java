package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfHeaderObject;

/**
 * The EmrEmfHeader represents the header for an EMF metafile. The EmrEmfHeader object is always the
 * first record in an EMF metafile.
 */

public class EmfMetafileHeader extends EmfRecord {

    /**
     * The header object and both buffers are plain references. Nothing here keeps them in step
     * with each other or with the description string.
     */
    private EmfHeaderObject emfHeader;
    private byte[] emfHeaderRecordBuffer;
    private byte[] emfDescriptionBuffer;
    private String emfDescription;

    /**
     * Creates new instance of EmfMetafileHeader
     *
     * @param record - base record
     */
    public EmfMetafileHeader(EmfRecord record) {
        super(record);
    }

    /**
     * Creates new instance of EmfMetafileHeader
     */
    public EmfMetafileHeader() {
        // Stores the fixed type code as the record type. The size stays 0 until setSize is called.
        super(1);
    }

    /**
     * Creates new instance of {@link EmfMetafileHeader}
     *
     * @param obj - object to copy values from
     */
    public EmfMetafileHeader(EmfMetafileHeader obj) {
        super(obj);
        // The copy shares the header object and both byte arrays with the source, so writing into
        // a buffer of one record also changes the other.
        this.emfDescription = obj.emfDescription;
        this.emfDescriptionBuffer = obj.getEmfDescriptionBuffer();
        this.emfHeader = obj.emfHeader;
        this.emfHeaderRecordBuffer = obj.getEmfHeaderRecordBuffer();
    }
    /** EMF header. */

    public EmfHeaderObject getEmfHeader() {
        return emfHeader;
    }

    public void setEmfHeader(EmfHeaderObject value) {
        emfHeader = value;
    }

    /** Buffer containing EMF header raw data */

    public byte[] getEmfHeaderRecordBuffer() {
        return emfHeaderRecordBuffer;
    }

    public void setEmfHeaderRecordBuffer(byte[] value) {
        emfHeaderRecordBuffer = value;
    }

    /** Buffer, containing of field EmfDescription */

    public byte[] getEmfDescriptionBuffer() {
        return emfDescriptionBuffer;
    }

    public void setEmfDescriptionBuffer(byte[] value) {
        emfDescriptionBuffer = value;
    }

    /** EMF text description. */

    public String getEmfDescription() {
        return emfDescription;
    }

    public void setEmfDescription(String value) {
        emfDescription = value;
    }
}
