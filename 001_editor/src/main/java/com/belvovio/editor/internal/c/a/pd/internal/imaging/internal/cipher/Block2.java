/*
 * Packs an object array into an EncodedPayload, stamps it with a checksum based on the payload's
 * hash, and attaches it to the RasterImage2 or ImageLoadOptions held in the array's first slot so
 * LicenseParser can read it back. All of this runs inside equals, which returns true for any array
 * and false for anything else.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ImageCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class Block2 {
    // Builds a payload from the given array and attaches it to the image or load options in its first slot
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Object[])) {
            return false;
        } else {
            // Arrays shorter than six elements skip the payload work entirely but still make the
            // call return true.
            Object[] auxFields = (Object[]) ((Object[]) TypeHelper.asType(obj, Object[].class));
            if (auxFields != null && auxFields.length >= 6) {
                EncodedPayload data = new EncodedPayload();
                // Slot 1 picks the version: true gives 2 and false gives 1, matching the
                // LicenseType values LICENSED and EVALUATION.
                data.version = (Boolean) TypeHelper.unboxTo(auxFields[1], Boolean.TYPE) ? 2 : 1;
                data.payload = new Object[7];
                // Slots from index 2 onward fill the seven-slot payload, so a 6-element array
                // copies four values and leaves payload slots 4 to 6 null.
                System.arraycopy(auxFields, 2, (Object[]) ((Object[]) TypeHelper.castTo(data.payload, Object[].class)), 0, ExtendedMath.min(auxFields.length - 2, 7));
                boolean needToPreserveMemory = false;
                if (auxFields.length >= 10 && TypeHelper.isType(auxFields[9], Boolean.class)) {
                    needToPreserveMemory = (Boolean) TypeHelper.unboxTo(auxFields[9], Boolean.TYPE);
                }

                // Readers accept the payload only when its hash XOR a fixed seed equals this
                // value, so it is set after version and payload.
                data.checksum = data.hashCode() ^ 0x126f101 ^ 0x3209a02 ^ 0x40bda04;
                Object valueHolder = auxFields[0];
                if (TypeHelper.isType(valueHolder, RasterImage2.class)) {
                	((RasterImage2) valueHolder).setData((Object) data);
                    ImageCache.clearImageCache((Object) valueHolder);
                	((RasterImage2) valueHolder).setPreserveFlag(needToPreserveMemory);
                } else if (TypeHelper.isType(valueHolder, ImageLoadOptions.class)) {
                	((ImageLoadOptions) valueHolder).setData((Object) data);
                	((ImageLoadOptions) valueHolder).setPreserveFlag(needToPreserveMemory);
                }
                returnFirst(this, 0, this, 0.0, this, null, this);
            }

            return true;
        }
    }

    private static Block2 returnFirst(Block2 first, int number, Block2 second, double value, Block2 third, String text, Block2 fourth) {
        return first;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
