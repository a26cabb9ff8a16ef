/*
 * Resolves a picture reference held in a six-byte token into a shape, and keeps the result in a
 * cache so later evaluations reuse it.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ImageRecord
	extends CellReferenceToken
{
	public ImageRecord(byte[] data, int offset)
	{
		super(data, offset, 6);
	}

	@Override
	public CellValue evaluate(Area2 area)
	{
		// A cached non-null shape is returned at once, but a cached null is resolved again on
		// every call.
		if (this.cache != null)
		{
			if (this.cache.shape != null)
			{
				return this.cache.shape;
			}
		}
		else
		{
			this.cache = new PaintState();
		}

		// The picture index is the signed 16-bit value two bytes into the token.
		int zidx = ByteConverter2.toInt16(this.data, this.offset + 2);

		if (area.owner.pictures.getResolver() == null)
		{
			this.cache.shape = null;
			return null;
		}
		PictureResolver pt = (PictureResolver) area.owner.pictures.getResolver();
		if (pt.embedded)
		{
			this.cache.shape = pt.resolveEmbedded(zidx, area);
		}
		else
		{
			this.cache.shape = pt.resolveLinked(zidx, area);
		}
		return this.cache.shape;
	}
}
