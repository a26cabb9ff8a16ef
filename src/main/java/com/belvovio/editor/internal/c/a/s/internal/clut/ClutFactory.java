/*
 * Chooses the lookup table class from the input channel count: 3 gives ClutBase, 4 gives Clut4D,
 * and any other count throws NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.s.internal.clut;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

class ClutFactory {
    public static ClutBase create(byte inputChannels, byte outputChannels, byte gridSize, byte tableType) {
        switch (inputChannels) {
            case 3:
                return new ClutBase(inputChannels, outputChannels, gridSize, tableType);
            case 4:
                return new Clut4D(inputChannels, outputChannels, gridSize, tableType);
        }
        throw new NotSupportedException("Only 3D and 4D CLUT are supported");
    }
}
