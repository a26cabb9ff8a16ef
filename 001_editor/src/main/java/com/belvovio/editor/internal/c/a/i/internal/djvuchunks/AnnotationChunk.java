/*
 * Holds a chunk whose body is decoded lazily into a RasterImage2. readBody only records where the
 * body starts and skips past it; the first call to getAnnotations opens a sub-stream over those
 * bytes and attaches it to a new raster, together with a frame taken from the form chunk that the
 * parent group's first page reference names. A decoded raster is cached, but a null result (no
 * stream, or a runtime exception while decoding) is not, so later calls try again.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.internal.arithmetic.ImageFrame;
import com.belvovio.editor.internal.c.a.i.internal.arithmetic.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;

/**
 * The DjVu Sjbz chunk (JB2 mask), decoded with the shape dictionary of the form that the group's
 * first reference names.
 */
public class AnnotationChunk extends Chunk {


	/**
	 * Stream position of the body, set by readBody and used by readAnnotations as the start of the
	 * sub-stream.
	 */
	private long offset;
	private RasterImage2 annotations;

	// Constructors
	public AnnotationChunk(DataStreamReader stream, Chunk parent, DjvuImage image) {
		super(stream, parent, image);
	}

	@Override
	public int getType() {
		return ChunkType.ANNOTATION;
	}

	// Properties
	public RasterImage2 getAnnotations() {
		if (annotations == null) {
			annotations = readAnnotations();
		}

		return annotations;
	}
	public final void setAnnotations(RasterImage2 value) {
		// Comparing through the getter runs the lazy decode first when nothing is cached yet.
		if (getAnnotations() != value) {
			annotations = value;
		}
	}

	// Protected methods
	@Override
	protected void readBody(DataStreamReader stream) {
		offset = stream.getPosition();
		stream.setPosition(stream.getPosition() + getLength());
	}

	// Private methods
	private RasterImage2 readAnnotations() {
		if (getStream() == null) {
			return null;
		}

		try {
			DataStreamReader reader = getStream().readSubStreamAt(offset, getLength());
			try {
				RasterImage2 raster = new RasterImage2();
				ImageFrame frame = null;
				// The frame stays null when the parent is not a group, has no page references, or
				// the referenced form chunk is not found; the raster is then attached without a
				// frame.
				if (getParent() instanceof ChunkGroup) {
					ChunkReference[] references = ((ChunkGroup) getParent()).getPageChunks();
					if (references != null && references.length > 0) {
						ChunkReference pageReference = references[0];
						FormChunk page = getImage().findChunk(FormChunk.class, pageReference.getId());
						if (page != null) {
							frame = page.getForm();
						}
					}
				}
				raster.attachStream(reader, frame);
				return raster;
			} finally {
				// Closed in finally so the sub-stream is released whether attaching succeeds or
				// throws.
				reader.close();
			}
		} catch (RuntimeException error) {
			return null;
		}
	}
}
