/*
 * Reads and writes a blip identifier preceded by its flags block. The flags come first in both
 * directions, so swapping the two calls would shift every later byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// Blip identifier record with its flags.
public class OfficeArtBlipIdRecord extends BaseXmlWriter {

    /**
     * A long holds the full unsigned 32-bit range read by readUInt32, including values above
     * Integer.MAX_VALUE.
     */
    private long blipId;
    private BlipFlags blipFlags = new BlipFlags();

    /// Blip identifier.
    public long getBlipId() {
        return blipId;
    }

    public void setBlipId(long value) {
        blipId = value;
    }

    /// Blip flags.
    public BlipFlags getBlipFlags() {
        return blipFlags;
    }

    public void setBlipFlags(BlipFlags value) {
        blipFlags = value;
    }

    public OfficeArtBlipIdRecord() {
    }

    /**
     * Sets the tag value first and then the two boolean flags, all on the flags object created
     * with the field.
     */
    public OfficeArtBlipIdRecord(long blipId, int blipTag, boolean useHeaderFooterBlip, boolean isPrimary) {
        setBlipId(blipId);
        getBlipFlags().setValue(blipTag);
        getBlipFlags().setFlagOne(useHeaderFooterBlip);
        getBlipFlags().setFlagTwo(isPrimary);
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        getBlipFlags().writeValue(reader);
        setBlipId(BitConverter2.readUInt32(reader));
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        getBlipFlags().writeValue(writer);
        BitConverter2.writeUInt32(writer, getBlipId());
    }
}
