/*
 * A resource header that also carries a name, title and comment string. Its constructor duplicates
 * the fourteen header properties of an existing ResourceHeader, while the three strings start null
 * and are set afterwards, as ExtendedNamedRecord's constructor does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

/**
 * NamedLayerRecord
 */
public class NamedLayerRecord extends ResourceHeader {

    private String name;
    private String title;
    private String comment;

    /**
     * Properties are copied one by one through getters and setters, so any header property not
     * listed here is not transferred to the new record.
     */
    public NamedLayerRecord(ResourceHeader layerRecord) {
        setSize(layerRecord.getSize());
        setOffset(layerRecord.getOffset());
        setLength(layerRecord.getLength());
        setStride(layerRecord.getStride());
        setAlignment(layerRecord.getAlignment());
        setTypeCode(layerRecord.getTypeCode());
        setSubType(layerRecord.getSubType());
        setEncoding(layerRecord.getEncoding());
        setFlagsByte(layerRecord.getFlagsByte());
        setChecksumByte(layerRecord.getChecksumByte());
        setPaddingByte(layerRecord.getPaddingByte());
        setMarker(layerRecord.getMarker());
        setMetadata(layerRecord.getMetadata());
        setLabel(layerRecord.getLabel());
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        comment = value;
    }

    @Override
    public BaseRecord copy() {
        return super.copy();
    }
}
