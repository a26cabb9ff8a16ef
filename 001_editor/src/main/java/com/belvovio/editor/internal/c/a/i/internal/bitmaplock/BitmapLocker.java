package com.belvovio.editor.internal.c.a.i.internal.bitmaplock;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.factory.PixelLockerFactory;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.pixel.LockRequest;
import com.belvovio.editor.internal.c.a.i.internal.pixel.PixelLoader;
import com.belvovio.editor.internal.pixelformat.PixelConverterFactory;

public class BitmapLocker {
    /**
     * Guards lockBits and unlockBits, so only one of them can change the locked state and region
     * at a time.
     */
    private final Object lockObject = new Object();
    private Bitmap2 bitmap;

    /**
     * Locking information.
     */
    private DecoderOptions region;
    private PixelConverterFactory lockOperation = new PixelConverterFactory();
    private PixelLockerFactory unlockOperation = new PixelLockerFactory();
    /**
     * Only lockBits sets this to true and only unlockBits sets it back, both while holding
     * lockObject.
     */
    private Boolean locked = false;

    /**
     * Instantiates a new Bitmap Locker instance.
     *
     * @param image Imagen del bitmap
     */
    public BitmapLocker(Bitmap2 image) {
        this.bitmap = image;
    }

    /**
     * Start locking a bitmap.
     *
     * @param rect        the rectangle to lock
     * @param requested   the requested pixel format
     * @param mode        the mode in which to lock the image
     * @param useProgress the useProgress option
     * @return the locked image data
     * @throws InvalidOperationException image is already lock
     */
    public BitmapData2 lockBits(Rectangle2 rect, int requested, int mode, boolean useProgress) {
        synchronized (lockObject) {
            // A second lock fails until unlockBits runs, so at most one BitmapData2 is outstanding
            // per locker.
            if (isLocked()) throw new InvalidOperationException("Bitmap is already locked");

            DecoderOptions roi = new DecoderOptions(rect.Clone(), requested, mode);
            // If the conversion throws, the locker is not marked locked and region keeps its
            // previous value.
            BitmapData2 toReturn = createLockRequest(bitmap, roi).execute(useProgress);

            markLocked();
            // Kept for unlockBits, which writes the data back using the region from the most
            // recent lock.
            region = roi;
            return toReturn;
        }
    }

    /**
     * End locking a bitmap.
     *
     * @param data locked image data
     * @throws ArgumentException image data is null
     * @throws ExternalException image is not lock
     */
    public void unlockBits(BitmapData2 data) {
        // Checked before taking the monitor, so a null argument fails even when the bitmap is not
        // locked.
        if (data == null) throw new ArgumentException("Parameter is not valid");

        synchronized (lockObject) {
            if (!isLocked()) throw new ExternalException("Image is not locked");

            // If write-back throws, the locker stays locked and unlockBits can be called again.
            createUnlockRequest(data).decode();

            markUnlocked();
        }
    }

    /**
     * Whether the image is locked.
     *
     * @return locked status
     */
    public boolean isLocked() {
        return locked;
    }

    private void markLocked() {
        locked = true;
    }

    private void markUnlocked() {
        locked = false;
    }

    private LockRequest createLockRequest(Bitmap2 image, DecoderOptions roi) {
        return lockOperation.createConverter(image, roi);
    }

    private PixelLoader createUnlockRequest(BitmapData2 data) {
        return unlockOperation.createLocker(bitmap, region, data);
    }
}
