/*
 * Builds a Clut whose concrete type depends on the input channel count, passing that count and the
 * three grid point values straight through.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

    class ClutFactory {
        public static Clut create(byte inputChannels, byte gridPoints1, byte gridPoints2, byte gridPoints3) {
            switch (inputChannels) {
                case 3:
                    return new Clut(inputChannels, gridPoints1, gridPoints2, gridPoints3);
                case 4:
                    // ClutTag must be assignable to Clut to be returned here.
                    return new ClutTag(inputChannels, gridPoints1, gridPoints2, gridPoints3);
                default:
                    // Any other count, including zero or a negative byte, ends here.
                    throw new NotSupportedException("Only 3D and 4D CLUT are supported");
            }
        }
    }
