/*
 * Reads the pixels of a whole bitmap: the constructor locks the full image region and hands the
 * locked data to the ScanlineReader base class. dispose releases that lock and, if requested, also
 * disposes the bitmap, doing so at most once.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.lifetime.Releasable;
import com.belvovio.editor.internal.c.a.i.internal.lifetime.StreamAdapter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

class RenderScope extends ScanlineReader implements IDisposable {
	private StreamAdapter holder;
	private boolean disposed;

	public RenderScope(Bitmap2 image, boolean disposeImage) {
		// The lock must be taken before the base constructor runs, so it is done inline in the
		// super call, using the image's own pixel format.
		super(image.lockRegion(new Rectangle2(0, 0, image.getWidth11(), image.getHeight7()), 1, image.getPixelFormat()));
		this.holder = new StreamAdapter(new RenderAction(image, this.source, disposeImage));
	}

	@Override
	public final void dispose() {
		// The flag makes dispose safe to call more than once; only the first call releases
		// anything.
		if (!this.disposed) {
			if (this.holder != null) {
				this.holder.release();
			}

			this.disposed = true;
		}

	}

	private static class RenderAction implements Releasable {
		private final BitmapData2 context;
		private final Bitmap2 image;
		private final boolean disposeImage;

		public RenderAction(Bitmap2 image, BitmapData2 context, boolean disposeImage) {
			this.image = image;
			this.context = context;
			this.disposeImage = disposeImage;
		}

		@Override
		public void release() {
			// The region is released before the optional dispose, so the bitmap is still valid
			// when its lock is released.
			this.image.releaseRegion(this.context);
			if (this.disposeImage) {
				this.image.dispose();
			}

		}
	}
}
