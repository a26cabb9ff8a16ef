/*
 * Adds image data to a record passed through BaseRecord: an enabled flag from bit 14 of the flags,
 * an integer format, and an Array2 stream kept by reference.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class ImageSettings extends BaseRecord {

    public ImageSettings(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    /**
     * Mask 0x4000; flags 0x4000 and 0xC000 both give true.
     */
    public final boolean isEnabled() {
        return this.testBit(14);
    }

    private int format;

    public final int getFormat() {
        return this.format;
    }

    public final void setFormat(int value) {
        this.format = value;
    }

    private Array2 stream;

    public final Array2 getStream() {
        return this.stream;
    }

    public final void setStream(Array2 value) {
        this.stream = value;
    }
}
