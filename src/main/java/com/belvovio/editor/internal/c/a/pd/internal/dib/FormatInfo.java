/*
 * Record with the same ten fields and the same two checks as FormatHeader: setMagic and setVersion
 * each accept a single constant and throw ArgumentOutOfRangeException for anything else. Checksum,
 * pitch, colour depth, table, channels, quality, stride and name are stored exactly as passed.
 * Until both validated setters succeed, their getters return 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

public class FormatInfo extends BaseRecord {
    private int magic;
    private int version;
    private int checksum;
    private int pitch;
    private int colorDepth;
    /**
     * Starts null; the same CieXyzTriple reference given to setTable is returned by getTable.
     */
    private CieXyzTriple table;
    private int channels;
    private int quality;
    private int stride;
    private String name;

    public int getMagic() {
        return this.magic;
    }

    public void setMagic(int value) {
        // Only the fixed signature value is accepted.
        if (value != 1347637059) {
            // The throw comes before the field is written, so on failure magic keeps its prior
            // value.
            throw new ArgumentOutOfRangeException("value");
        }
        this.magic = value;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        // Any value other than 1024 throws here, leaving version at its old value, 0 on a fresh
        // object.
        if (value != 1024) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.version = value;
    }

    public int getChecksum() {
        return this.checksum;
    }

    public void setChecksum(int value) {
        this.checksum = value;
    }

    public int getPitch() {
        return this.pitch;
    }

    public void setPitch(int value) {
        this.pitch = value;
    }

    public int getColorDepth() {
        return this.colorDepth;
    }

    public void setColorDepth(int value) {
        this.colorDepth = value;
    }

    public CieXyzTriple getTable() {
        return this.table;
    }

    public void setTable(CieXyzTriple value) {
        this.table = value;
    }

    public int getChannels() {
        return this.channels;
    }

    public void setChannels(int value) {
        this.channels = value;
    }

    public int getQuality() {
        return this.quality;
    }

    public void setQuality(int value) {
        this.quality = value;
    }

    public void setStride(int value) {
        this.stride = value;
    }

    public int getStride() {
        return this.stride;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        name = value;
    }
}
