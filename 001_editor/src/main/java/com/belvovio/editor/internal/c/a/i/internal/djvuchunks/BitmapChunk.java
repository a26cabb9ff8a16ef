/*
 * Decodes a chunk body on demand. readBody records the body offset and skips its length,
 * getBitmapData reads those bytes through a PageDecoder the first time it is asked, and getRaster
 * builds a DjvuRaster from that decoder. Both results are cached, and releaseManagedResources
 * disposes the raster and clears it before the base class releases its own resources.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuRaster;
import com.belvovio.editor.internal.c.a.i.internal.decoding.PageDecoder;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;

public class BitmapChunk extends Chunk {


	private long offset;
	private PageDecoder bitmapData;
	private DjvuRaster raster;

	// Constructors
	public BitmapChunk() {
	}
	public BitmapChunk(DataStreamReader stream, Chunk parent, DjvuImage image) {
		super(stream, parent, image);
	}

	@Override
	public int getType() {
		return ChunkType.BITMAP;
	}

	// Properties
	public PageDecoder getBitmapData() {
		if (bitmapData == null) {
			bitmapData = readBitmapData();
		}

		return bitmapData;
	}

	public DjvuRaster getRaster() {
		if (raster == null) {
			// Goes through getBitmapData, so the first raster request also decodes the body if
			// that has not happened yet.
			raster = getBitmapData().getDecoder().createRaster();
		}

		return raster;
	}

	// Protected methods
	@Override
	protected void releaseManagedResources() {
		if (raster != null) {
			raster.dispose();
			raster = null;
		}

		super.releaseManagedResources();
	}

	@Override
	protected void readBody(DataStreamReader stream) {
		offset = stream.getPosition();
		stream.setPosition(stream.getPosition() + getLength());
	}

	// Private methods
	private PageDecoder readBitmapData() {
		DataStreamReader stream = getStream().readSubStreamAt(offset, getLength());
		try {
			PageDecoder pageDecoder = new PageDecoder();
			pageDecoder.read(stream);
			return pageDecoder;
		} finally {
			stream.close();
		}
	}
}
