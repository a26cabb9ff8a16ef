/*
 * Reads and writes three short values in the channel data given to the constructor, at slots 0, 1
 * and 2, which transformRegion uses as the red, green and blue weights.
 */
package com.belvovio.editor.internal.imaging.adjustments;

public class MixerChannel extends AdjustmentLayerData {
        MixerChannel(byte[] data) {
            super(data);
        }

        public final short getRed() {
            return this.readShort(0);
        }

        /**
         * Writes slot 0, the value getRed returns; notifyChanged writes slot 1, read by getGreen.
         */
        public final void checkCorrection(short value) {
            this.writeShort(0, value);
        }

        public final short getGreen() {
            return this.readShort(1);
        }

        public final void notifyChanged(short value) {
            this.writeShort(1, value);
        }

        public final short getBlue() {
            return this.readShort(2);
        }

        public final void setBlue(short value) {
            this.writeShort(2, value);
        }
    }
