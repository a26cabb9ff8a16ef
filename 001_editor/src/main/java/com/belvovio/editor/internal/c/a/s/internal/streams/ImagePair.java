/*
 * Holds two bitmaps of which only the second is disposed here: replacing it disposes the old one
 * first, and dispose frees it only when the two fields are different objects.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class ImagePair implements IDisposable {
	private final RasterBitmap first;
	private RasterBitmap second;
	
	public ImagePair(RasterBitmap first, RasterBitmap second) {
		this.first = first;
		this.second = second;
	}

	public final RasterBitmap getSecond() {
		return second;
	}

	public final void setSecond(RasterBitmap value) {
		second.dispose();
		second = value;
	}
	

	@Override
	public final void dispose() {
		if(!ObjectHelper.areSame(first, second)) {
			second.dispose();
		}
	}

}
