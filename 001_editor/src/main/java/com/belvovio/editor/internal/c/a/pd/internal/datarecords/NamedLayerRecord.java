package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

/**
 * NamedLayerRecord
 */
public class NamedLayerRecord extends BaseLayerRecord {

    private String name;
    private String title;
    private String comment;

    /**
     * Copies each listed property from layerRecord, while name, title and comment start null. A
     * null layerRecord throws NullPointerException.
     */
    public NamedLayerRecord(BaseLayerRecord layerRecord) {
        // A property added to BaseLayerRecord must also be copied here and in LayerHeader, or
        // records built this way will not carry it.
        setSignature(layerRecord.getSignature());
        setCaption(layerRecord.getCaption());
        setExtended(layerRecord.isExtended());
        setMode(layerRecord.getMode());
        setCount(layerRecord.getCount());
        setMatrix(layerRecord.getMatrix());
        setInverse(layerRecord.getInverse());
        setLevel(layerRecord.getLevel());
        setAttribute(layerRecord.getAttribute());
        setStatus(layerRecord.getStatus());
        setLayout(layerRecord.getLayout());
        setType(layerRecord.getType());
        setLowByte(layerRecord.getLowByte());
        setHighByte(layerRecord.getHighByte());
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

    /**
     * Adds nothing to the inherited copy. The string fields are immutable, so copies can share
     * them.
     */
    @Override
    public BaseRecord copy() {
        return super.copy();
    }
}
