/*
 * Strokes a GraphicsPath with the pen from the PenEffect base by converting it to the rasterizer's
 * native path for the one call. equals compares paths via ReferenceHelper.areEqual, and hashCode
 * mixes in the path's hash, or 0 for null.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.util.PathConverter;

public class PathDraw extends PenEffect {
	/**
	 * Held by reference and converted only at draw time, so changes to the path after setPath show
	 * up in the next draw.
	 */
	private GraphicsPath path;

	public GraphicsPath getPath() {
		return this.path;
	}

	public void setPath(GraphicsPath value) {
		this.path = value;
	}

	@Override
	protected void drawWithPen(RasterImage image, Bitmap2 target, Rasterizer context, Pen2 pen) {
		GraphicsPath2 path2x = PathConverter.toNativePath(this.path);
		try {
			context.drawPath(pen, path2x);
		} finally {
			// The native path is owned by this method and disposed even if drawing throws; the
			// null check covers a conversion that returned nothing.
			if (path2x != null)
				path2x.dispose();
		}

	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PathDraw))
			return false;
		if (!super.equals(obj))
			return false;
		PathDraw other = (PathDraw) obj;
		return ReferenceHelper.areEqual(this.path, other.path);
	}

	@Override
	public int hashCode() {
		int hash = super.hashCode();

		hash = (hash * 397) ^ (this.path != null ? this.path.hashCode() : 0);
		return hash;
	}
}
