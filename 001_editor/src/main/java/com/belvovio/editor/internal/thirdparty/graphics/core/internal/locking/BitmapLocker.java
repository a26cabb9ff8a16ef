/*
 * Keeps a raster bitmap to at most one locked region at a time. lockBits turns a rectangle, lock
 * mode and pixel format into a pixel buffer and records the lock. unlockBits passes that buffer
 * and the recorded lock to a finishing step, then releases the lock. Both methods check and change
 * the lock flag under the same monitor, and each lockBits must be matched by an unlockBits before
 * another lock succeeds.
 */
package com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking;

import com.belvovio.editor.internal.decode.ColorModelFactory;
import com.belvovio.editor.internal.decode.Finishable;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.imaging.readers.PixelReaderFactory;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging.writers.PixelWriterFactory;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.ExternalException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class BitmapLocker {
	private final Object lockObject = new Object();

	private RasterBitmap bitmap;
	/**
	 * Holds the details of the current or last lock. unlockBits reads it, and it is not cleared on
	 * unlock but replaced by the next lockBits.
	 */
	private LockInfo lockInfo;
	private Boolean locked = false;
	private PixelWriterFactory readerFactory = new PixelWriterFactory();
	private PixelReaderFactory writerFactory = new PixelReaderFactory();

	public BitmapLocker(RasterBitmap bitmap) {
		this.bitmap = bitmap;
	}

	public PixelBuffer lockBits(Rectangle2 r, int imageLockMode, int pixelFormat, boolean unsafe) {

		PixelBuffer pixelBuffer;
		synchronized (lockObject) {
			if (isLocked()) {
				throw new InvalidOperationException("Bitmap is already locked");
			}

			LockInfo lockInfo = new LockInfo(r.copy(), imageLockMode, pixelFormat);
			ColorModelFactory factory = createReader(bitmap, lockInfo);
			pixelBuffer = factory.createColorModel(unsafe);
			// The flag and lockInfo are set only after the buffer is built, so if building throws,
			// the locker stays unlocked.
			setLocked();
			this.lockInfo = lockInfo;
		}

		return pixelBuffer;
	}

	public void unlockBits(PixelBuffer pixelBuffer) {
		if (pixelBuffer == null) {
			throw new ArgumentException("Parameter is not valid");
		}
		synchronized (lockObject) {

			if (!isLocked()) {
				throw new ExternalException("Image is not locked");
			}
			Finishable finishable = createWriter(pixelBuffer);
			finishable.finish();

			// This is reached only if finish returns normally; if finish throws, the bitmap stays
			// locked.
			clearLocked();
		}
	}

	public boolean isLocked() {
		return this.locked;
	}

	private void setLocked() {
		this.locked = true;
	}

	private void clearLocked() {
		this.locked = false;
	}

	private ColorModelFactory createReader(RasterBitmap bitmap, LockInfo lockInfo) 
	{
		return readerFactory.createWriter(bitmap, lockInfo);
	}

	private Finishable createWriter(PixelBuffer pixelBuffer) 
	{
		return writerFactory.createReader(bitmap, lockInfo, pixelBuffer);
	}

}
