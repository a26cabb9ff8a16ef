package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

class IccClutCreator {
    // Creates the CLUT.
    // input: the inputs count.
    // output: the outputs count.
    // grid: the grids.
    // precision: the precision.
    // returns: IccClut.
    public static IccClut createClut(byte input, byte output, byte grid, byte precision) {
        // Only 3 or 4 input channels are accepted. Any other count throws NotSupportedException
        // before a table exists to read into.
        switch (input) {
            case 3:
                return new IccClut(input, output, grid, precision);
            case 4:
                return new IccClut4D(input, output, grid, precision);
            default:
                throw new NotSupportedException("Only 3D and 4D CLUT are supported");
        }
    }
}
