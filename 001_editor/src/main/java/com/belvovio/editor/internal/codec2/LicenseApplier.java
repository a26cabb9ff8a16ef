/*
 * Stores verification data on an image or load-options object through equals, which is called with
 * an Object array instead of a peer instance. Slot 0 holds the target, slot 1 a mode switch, slots
 * 2 onward up to seven values, and slot 9 an optional flag. The method builds a VerificationData
 * from these and stores it, with the flag, on the target.
 */
package com.belvovio.editor.internal.codec2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelLoaderCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LicenseApplier {
    @Override
    public boolean equals(Object obj) {
        // Non-array arguments return false. Arrays shorter than six elements return true without
        // touching any target.
        if (!(obj instanceof Object[])) {
            return false;
        }
        Object[] args = TypeHelper.as(obj, Object[].class);
        if (args == null || args.length < 6) {
            return true;
        }
        VerificationData data = new VerificationData();
        // A true slot 1 gives mode 2, and false gives mode 1.
        data.mode = TypeHelper.unbox(args[1], Boolean.TYPE) ? 2 : 1;
        data.values = new Object[7];
        // At most seven values are copied. With an eight-element array, six are copied
        // (args.length - 2) and the last slot stays null.
        System.arraycopy(args, 2, TypeHelper.cast(data.values, Object[].class), 0, MathUtils.min(args.length - 2, 7));
        boolean flag = false;
        // The flag is read only when slot 9 exists and holds a Boolean. Otherwise it stays false.
        if (args.length >= 10 && TypeHelper.is(args[9], Boolean.class)) {
            flag = TypeHelper.unbox(args[9], Boolean.TYPE) == true;
        }
        data.hash = data.hashCode() ^ 0x126f101 ^ 0x3209a02 ^ 0x40bda04;
        Object item = args[0];
        if (TypeHelper.is(item, Image.class)) {
            ((Image) item).setVerificationData(data);
            // For images only, PixelLoaderCache.invalidate runs between storing the data and
            // storing the flag.
            PixelLoaderCache.invalidate(item);
            ((Image) item).setVerificationFlag(flag);
        } else if (TypeHelper.is(item, LoadOptions.class)) {
            ((LoadOptions) item).setVerificationData(data);
            ((LoadOptions) item).setVerificationFlag(flag);
        }
        passThrough(this, 0, this, 0.0, this, null, this);
        return true;
    }

    private static LicenseApplier passThrough(LicenseApplier first, int number, LicenseApplier second, double value,
            LicenseApplier third, String text, LicenseApplier fourth) {
        return first;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
