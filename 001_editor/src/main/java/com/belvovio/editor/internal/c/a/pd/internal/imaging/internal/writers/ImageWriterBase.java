/*
 * Writes one rectangle of an image as a length-prefixed block: subclasses supply raw channels,
 * each channel is decoded for the rectangle, and then the total length, a header of channel
 * offsets and the channel bytes go to the stream. write runs these steps in a fixed order. The
 * length and the offsets are computed from the decoded arrays that writeChannels later emits, so
 * all three steps must see the same list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.FrameWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels2.ImageDataDecoder;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;

import java.util.Iterator;

public abstract class ImageWriterBase extends FrameWriter
{
	// channel count followed by 15 channel offsets, 4 bytes each
	private static final int HEADER_LENGTH = 64;

	protected ImageWriterBase(Stream2 stream, RasterImage4 image, RenderContext2 context)
	{
		super(stream, image, context);
	}

	@Override
	public void write(Rectangle2 rect)
	{
		// Decoding comes before any measuring, so the length and offsets reflect decoded sizes
		// rather than the raw arrays from getChannels.
		ObjectList<byte[]> channels = decodeChannels(rect);
		writeLength(calculateLength(channels));
		writeHeader(channels);
		writeChannels(channels);
	}

	protected abstract ObjectList<byte[]> getChannels(Rectangle2 rect);

	private ObjectList<byte[]> decodeChannels(Rectangle2 rect)
	{
		ObjectList<byte[]> channels = getChannels(rect);

		int count = channels.size();
		for (int i = 0; i < count; i++)
		{
			// Each entry is replaced in place in the list that getChannels returned, so that list
			// itself is what gets measured and written.
			channels.set_Item(i, ImageDataDecoder.decodeRaster(channels.get_Item(i), rect));
		}

		return channels;
	}

	private static int calculateLength(ObjectList<byte[]> channels)
	{
		// The length covers the header plus every channel's bytes but not the length field itself;
		// for three 100-byte channels it is 64 + 300 = 364.
		int length = HEADER_LENGTH;
		Iterator<byte[]> iterator = channels.iterator();
		try
		{
			while (iterator.hasNext())
			{
				length += iterator.next().length;
			}
		}
		finally
		{
			// The iterator is released in a finally block, and only when it implements Disposable,
			// so an exception during the sum still disposes it.
			if (TypeHelper.isOfType(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		return length;
	}

	private void writeHeader(ObjectList<byte[]> channels)
	{
		writeInt(channels.size());
		// Offsets start right after the header; with channels of 100, 50 and 20 bytes the slots
		// hold 64, 164 and 214, then zeros.
		int pointer = HEADER_LENGTH;
		for (int index = 0; index < 15; index++)
		{
			if (index < channels.size())
			{
				writeInt(pointer);
				pointer += channels.get_Item(index).length;
			}
			else
			{
				// Unused slots are written as zero so the header always spans the count plus all
				// 15 offset slots.
				writeInt(0);
			}
		}
	}

	private void writeChannels(ObjectList<byte[]> channels)
	{
		Iterator<byte[]> iterator = channels.iterator();
		try
		{
			while (iterator.hasNext())
			{
				byte[] channel = iterator.next();
				getStream().write(channel, 0, channel.length);
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}
}
