/*
 * Holds the header of one layer: a copy of a base layer record's shared properties, plus
 * header-only fields such as name, title, version, pitch, depth, height, pixel components and
 * flags. The constructor seeds the inherited properties from an existing record. The remaining
 * fields are then filled through plain setters, and only the reserved field is checked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

/**
 * LayerHeader
 */
public final class LayerHeader extends BaseLayerRecord {

    private String name; // Name
    private String title; // Title
    private int version; // Version
    private int pitch; // Pitch
    private int depth; // Depth
    /**
     * Must stay zero, because setReserved rejects anything else, so the field can only ever hold
     * 0.
     */
    private int reserved; // Reserved
    private int height;
    private PixelComponents components;
    private short flags;

    /**
     * Copies fourteen inherited properties from layerRecord, one getter/setter pair each, and the
     * header-only fields keep Java defaults (null or 0) until set. A property added to
     * BaseLayerRecord is not carried over unless a line for it is added here.
     */
    public LayerHeader(BaseLayerRecord layerRecord) {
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

    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        version = value;
    }

    public int getPitch() {
        return pitch;
    }

    public void setPitch(int value) {
        pitch = value;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int value) {
        depth = value;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int value) {
        // Only 0 is accepted; for example setReserved(1) throws ArgumentOutOfRangeException and
        // leaves the field unchanged.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        reserved = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public PixelComponents getComponents() {
        return components;
    }

    public void setComponents(PixelComponents value) {
        components = value;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short value) {
        flags = value;
    }
}
