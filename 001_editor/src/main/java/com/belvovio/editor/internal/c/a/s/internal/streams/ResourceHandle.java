/*
 * Wraps a render context created for an image. On release it sets the context's index back to the
 * value read at construction, then disposes it. releaseHandle may be called directly; after that
 * getHandle returns null and dispose does nothing more.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class ResourceHandle implements IDisposable {
	private boolean disposed = false;
	
	private RenderContext2 handle;
	private final int length;
	
	public ResourceHandle(RasterImage2 image) {
		this(image.getNativeImage());
	}
	
	public ResourceHandle(ImageBase ndRendered) {
		handle = RenderContext2.forImage(ndRendered);
		// Captured so releaseHandle can restore the context's index before disposing it.
		length = handle.getIndex();
	}
	
	@Override
	public final void dispose() {
		release(true);
		GC2.keepAlive(this);
	}
	
	
	protected void release(boolean disposing) {
		if (disposed) {
			return;
		}
		releaseHandle();
		disposed = true;
	}
	
	public final void releaseHandle() {
		if(handle != null) {
			handle.setIndex(length);
			handle.dispose();
			handle = null;
		}
	}
	
	public final RenderContext2 getHandle() {
		return handle;
	}

}
