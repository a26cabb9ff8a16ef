/*
 * Builds a ClipRegion whose parts are present according to bits in the flags given at
 * construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class FlaggedDataReader {
    private final int flags;

    public FlaggedDataReader(int flags) {

        this.flags = flags;
    }

    public final ClipRegion readFlaggedData(BinaryReader2 reader) {
        
        ClipRegion region = new ClipRegion();

        // Bit 1 selects a sub-header and bit 2 a path. With flags 3 both are read, sub-header
        // first; with flags 0 nothing is read and both stay unset.
        if ((this.flags & 1) > 0) {
            region.setSubHeader(SubHeaderReader.readSubHeader(reader));
        }

        if ((this.flags & 2) > 0) {
            region.setRegion(PathReader.read(reader));
        }

        return region;
    }
}
