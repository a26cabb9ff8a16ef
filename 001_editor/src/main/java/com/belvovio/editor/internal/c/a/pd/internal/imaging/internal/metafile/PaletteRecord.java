package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;

/**
 * The logical palette object of an enhanced metafile (EMR_CREATEPALETTE): its object index and its
 * colors.
 */
class PaletteRecord implements GdiObject {
    private int objectId;
    private DrawingColor[] entries = new DrawingColor[0];

    /**
     * Reads the object index, then the LogPalette: version and entry count (16 bits each) and the
     * entries (red, green, blue, flags).
     */
    void read(LeaderContextData reader) {
        objectId = reader.readInt32();
        reader.readUInt16(); // version
        int count = reader.readUInt16();
        entries = new DrawingColor[count];
        for (int i = 0; i < count; i++) {
            entries[i] = reader.readColor();
        }
    }

    @Override
    public int getRecordType() {
        return GdiObjectType.palette;
    }

    @Override
    public int getObjectId() {
        return objectId;
    }

    @Override
    public void setObjectId(int value) {
        objectId = value;
    }
}
