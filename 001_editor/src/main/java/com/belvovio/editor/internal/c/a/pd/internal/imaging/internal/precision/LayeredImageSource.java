/*
 * Presents one image reader and stream to callers, with an optional overlay that can stand in for
 * the source. setOverlay builds the overlay reader on a PartialStream over the given stream and
 * copies the source reader's settings, state, flags and options onto it. getImage and getStream
 * switch to the overlay only while it is both enabled and present. clearOverlay disposes the
 * overlay stream and releases its histogram.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.PartialStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.RenderState;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class LayeredImageSource
{
	private final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader sourceImage;

	private final Stream sourceStream;

	private final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content2.PageContentWriter options;

	private final RenderState transformCache;

	/**
	 * overlayStream, overlayImage and overlayHistogram are set together in setOverlay and cleared
	 * together in clearOverlay; hasOverlay checks only the stream.
	 */
	private Stream overlayStream;

	private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader overlayImage;

	private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.histogram.Histogram overlayHistogram;

	private long offset;

	private boolean overlayEnabled;

	public LayeredImageSource(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader image, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content2.PageContentWriter options)
	{
		sourceImage = image;
		sourceStream = image.getStream();
		this.options = options;
		transformCache = new RenderState();
	}

	public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader getImage()
	{
		// Enabling the overlay before one is set changes nothing: both conditions must hold, or
		// the source reader is returned.
		return overlayEnabled && hasOverlay() ? overlayImage : sourceImage;
	}

	public final Stream getStream()
	{
		return overlayEnabled && hasOverlay() ? overlayStream : sourceStream;
	}

	public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content2.PageContentWriter getOptions()
	{
		return options;
	}

	public final RenderState getTransformCache()
	{
		return transformCache;
	}

	public final long getOffset()
	{
		return offset;
	}

	public final boolean isOverlayEnabled()
	{
		return overlayEnabled;
	}

	public final void setOverlayEnabled(boolean value)
	{
		overlayEnabled = value;
	}

	public final boolean hasOverlay()
	{
		return overlayStream != null;
	}

	public final void setOverlay(Stream stream, long offset)
	{
		// A null stream is ignored and leaves any current overlay in place.
		if (stream == null)
		{
			return;
		}
		// An existing overlay is cleared first, so its stream is disposed and its histogram
		// released before the new one replaces it.
		if (overlayStream != null)
		{
			clearOverlay();
		}
		// The offset is passed negated: setOverlay(s, 100) builds PartialStream(s, -100), while
		// getOffset later returns 100.
		overlayStream = new PartialStream(stream, -offset);
		overlayImage = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader(overlayStream);
		// Copying from sourceImage, not the overlay, keeps the overlay reader configured like the
		// source.
		overlayImage.apply(sourceImage.getSettings());
		overlayImage.apply(sourceImage.getState());
		overlayImage.assign(sourceImage.getFlags());
		overlayImage.assign(sourceImage.getOptions());
		this.offset = offset;
		overlayHistogram = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.histogram.Histogram(overlayStream);
	}

	public final void clearOverlay()
	{
		overlayImage = null;
		// offset and overlayEnabled are left as they were, so getOffset still reports the last
		// overlay's offset after clearing.
		if (overlayStream != null)
		{
			overlayStream.dispose();
			overlayStream = null;
			overlayHistogram.release();
			overlayHistogram = null;
		}
	}
}
