package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 * Writes record 0x0099 holding a two-byte value scaled by 256.
 */
class ZoomRecord extends RecordBase2 {
    /**
     * Constructor
     * 
     * @param zoom The value to scale; nothing is written unless it is positive.
     * @param baseZoom The amount added to the scaled value.
     */
    ZoomRecord(double zoom, int baseZoom) {
        // Set Record Id
        this.setType(0x0099);

        // Set Length
        this.setLengthInt(2);

        // Allocate data
        this.data = new byte[2];

        // A zoom of zero or below leaves both bytes zero.
        if (zoom > 0.0) {
            if (zoom > 1.0) {
                // Above 1, baseZoom is added after scaling: 1.5 with base 0 gives 384. Only the
                // first two bytes of the converted int are kept.
                byte[] byteSlice0 = ByteConverter2.toBytes(((int) Math.floor((zoom * 256.0) + baseZoom + 0.5)));
                System.arraycopy(byteSlice0, 0, this.data, 0, 2);
            } else {
                // At or below 1, baseZoom is added to 256 before multiplying: 0.5 with base 0
                // gives 128. floor(x + 0.5) rounds halves up.
                byte[] byteSlice0 = ByteConverter2.toBytes(((int) Math.floor((zoom * (256 + baseZoom)) + 0.5)));
                System.arraycopy(byteSlice0, 0, this.data, 0, 2);
            }
        }
    }
}
