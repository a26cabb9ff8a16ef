/*
 * Decodes a compressed block stream into a layered image source. decode first inflates everything
 * after a fixed header into a memory stream and installs it as the source's enabled overlay. It
 * then sets the image resolution, and only after that walks the blocks. The walk repeatedly asks a
 * BlockRegistry for a fresh Record keyed by the image's format id and lets that record read itself
 * from the source. It then jumps to the block start plus the record's own offset, with the start
 * passed back through a one-element array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordReader;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.Record;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class BlockDecoder extends CmxRecordReader implements CmxRecordHandler<ObjectList<FrameInfo>>
{
	public final void decode(LayeredImageSource source)
	{
		// Must run first: it throws ImageLoadException for an unsupported format before any
		// overlay or resolution is changed.
		MemoryStream2 overlayStream = readPayload(source);
		source.setOverlay(overlayStream, 0L);
		source.setOverlayEnabled(true);

		source.getImage().setResolutionUnit(2);
		source.getImage().setResolution(3.937008e-06F); // roughly 1 / 254000

		readBlocks(source);
	}

	private static void readBlocks(LayeredImageSource source)
	{
		BlockRegistry registry = new BlockRegistry();
		// Stops once five or fewer bytes remain, e.g. length 100 at position 95 ends the walk.
		while ((source.getStream().getLength() - source.getStream().getPosition()) > 5)
		{
			long position = source.getStream().getPosition();
			// One-element array so resolveBlock can move the block start when it has to scan
			// forward.
			long[] offset = new long[]{position};
			Record record = resolveBlock(registry, source, offset);
			if (record == null)
			{
				// No handler was found even by scanning, so the remaining bytes are left unread.
				break;
			}

			record.read(source);
			// Seeks from the block start, not from where read left the stream, so the next pass
			// begins at start plus the record's offset whatever read consumed.
			source.getStream().setPosition(offset[0] + record.getOffset());
		}
	}

	private static MemoryStream2 readPayload(LayeredImageSource source)
	{
		Stream2 stream = source.getStream();
		stream.seek(44L, 0);
		int formatId = source.getImage().getFormatId();
		// The check uses the format id already held by the image, not bytes read from the stream.
		if (formatId != ImageConstants.formatHeaderId)
		{
			throw new ImageLoadException("This image format not supported.");
		}

		long seekPosition = 9;
		stream.seek(seekPosition, 1);

		// the rest of the stream is compressed; inflate it into memory
		byte[] buffer = new byte[8 * 1024];
		MemoryStream2 memoryStream = new MemoryStream2();
		DeflateStream df = new DeflateStream(stream, 1);
		// Reading stops at the first read returning zero or less; dispose runs in finally so the
		// inflater is released even if read throws.
		try
		{
			int count = 0;
			while ((count = df.read(buffer, 0, buffer.length)) > 0)
			{
				memoryStream.write(buffer, 0, count);
			}
		}
		finally
		{
			df.dispose();
		}

		// Rewinds so the overlay is consumed from its first byte.
		memoryStream.setPosition(0L);
		return memoryStream;
	}

	private static Record resolveBlock(BlockRegistry registry, LayeredImageSource source, long[] offset)
	{
		Record record = registry.findHandler(source.getImage().getFormatId());
		if (record == null)
		{
			// failed attempt, try to scan
			record = scanForBlock(source, registry);

			if (record != null)
			{
				// A block found by scanning is taken to start five bytes before the current
				// position, and its size is the image's flag byte masked to 0..255, so a flag byte
				// of -1 gives 255.
				record.setSize(source.getImage().getFlagByte() & 0xFF);
				offset[0] = source.getStream().getPosition() - 5;
			}
		}
		else
		{
			record.setSize(source.getImage().getFlagByte() & 0xFF);
		}

		return record;
	}

	private static Record scanForBlock(LayeredImageSource source, BlockRegistry registry)
	{
		long position = source.getStream().getPosition();
		while ((source.getStream().getLength() - position) > 5)
		{
			Record record = registry.findHandler(source.getImage().getFormatId());
			if (record != null)
			{
				return record;
			}

			// setPosition receives the value before the increment, so each pass seeks to position
			// and then advances the counter by one.
			source.getStream().setPosition(position++);
		}

		return null;
	}

	//region CmxRecordHandler
	@Override
	public final void onRecord(LayeredImageSource source, ObjectList<FrameInfo> result)
	{
		throw new NotImplementedException();
	}

	@Override
	public final void onFlaggedRecord(LayeredImageSource source, ObjectList<FrameInfo> result, byte extraByte, int count)
	{
		throw new NotImplementedException();
	}

	@Override
	public final void onSizedRecord(LayeredImageSource source, ObjectList<FrameInfo> result, int count)
	{
		throw new NotImplementedException();
	}
	//endregion
}
