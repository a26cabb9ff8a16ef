/*
 * Stores an image in a binary stream as a presence flag, an eight-byte slot and the image's saved
 * bytes, and loads it back. After saving, the slot is patched with the stream's total length. It
 * therefore holds an absolute end position, which read and loadImage seek to whether or not
 * loading succeeds.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.io.SubStream;

public class ImageCodec2 implements Serializer
{
	@Override
	public final void write(Object obj, BinaryWriter writer)
	{
		writer.writeBoolean(obj != null);
		if (obj == null)
		{
			return;
		}

		Image image = (Image)obj;
		Stream stream = writer.getStream();
		long pos = stream.getPosition();
		// The slot is reserved before the save. For example, if the slot is at 100 and the stream
		// grows to 5000, then 5000 is written at 100 and the writer moves on from 5000.
		writer.writeInt64(0L);
		image.save(new SubStream(stream, 0L));
		long length = stream.getLength();
		stream.setPosition(pos);
		writer.writeInt64(length);
		stream.setPosition(length);
	}

	@Override
	public final Object read(BinaryReader2 reader)
	{
		if (!reader.readBoolean())
		{
			return null;
		}

		long length = reader.readInt64();
		Stream stream = reader.getStream();
		try
		{
			LoadOptions options = new com.belvovio.editor.internal.c.a.i.LoadOptions();
			options.setCacheData(true);
			return Image.load(new SubStream(stream, 0L), options);
		}
		catch (RuntimeException ex)
		{
			return null;
		}
		finally
		{
			// Runs even when loading fails, so the reader is left past the image bytes either way.
			stream.setPosition(length);
		}
	}

	public Object loadImage(BinaryReader2 reader, LoadOptions options)
	{
		if (!reader.readBoolean())
		{
			return null;
		}

		long length = reader.readInt64();
		Stream stream = reader.getStream();
		try
		{
			// This changes the caller's options object, not a copy.
			options.setCacheData(true);
			return Image.load(new SubStream(stream, 0L), options);
		}
		catch (RuntimeException ex)
		{
			return null;
		}
		finally
		{
			stream.setPosition(length);
		}
	}
}
