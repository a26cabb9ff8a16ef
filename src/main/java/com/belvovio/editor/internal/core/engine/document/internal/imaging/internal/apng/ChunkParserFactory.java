package com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/// <summary>
/// Enumerates available chunk parsers, providing one for the chunk by its type.
/// </summary>
public final class ChunkParserFactory
{

	/// <summary>
	/// Chunk parsers used in animation files and for animation frames.
	/// </summary>
	private static final ObjectList<ChunkParser> parsers;

	static
	{
		// The first parser whose type matches wins. The chunk types are distinct, so this order
		// only affects how many probes run.
		parsers = new ObjectList<ChunkParser>();
		parsers.addItem(new AnimControlParser());
		parsers.addItem(new FrameControlParser());
		parsers.addItem(new FrameDataParser());
	}

	/// <summary>
	/// Attempts to find a chunk parser corresponding to the chunk beginning at the current stream position.
	/// </summary>
	/// <param name="stream">The stream.</param>
	/// <returns>A chunk parser, corresponding to the chunk along the current position; or <c>null</c>, if parser was not found.</returns>
	public static ChunkParser findParser(BigEndianStream stream)
	{
		ChunkParser result = null;
		// Probing uses a separate stream over the same buffer, so the caller's stream is not moved
		// by matches().
		BigEndianStream synchronizedStream = new BigEndianStream(stream.getBaseStream(), false);
		try
		{
			Iterator<ChunkParser> iterator = parsers.iterator();
			try
			{
				while (iterator.hasNext())
				{
					ChunkParser parser = iterator.next();
					// Every probe starts at the beginning of the buffer, not at the caller's
					// position. This is also needed because matches() advances 8 bytes.
					synchronizedStream.seekBegin();
					if (parser.matches(synchronizedStream))
					{
						result = parser;
						break;
					}
				}
			}
			finally
			{
				// Only some iterators need disposal. It runs even if a probe throws.
				if (TypeHelper.isInstance(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}

			synchronizedStream.seekBegin();
		}
		finally
		{
			// The probe stream is always closed, even when no parser matched. In that case the
			// method returns null.
			synchronizedStream.close();
		}

		return result;
	}

	/// <summary>
	/// Prevents a default instance of the <see cref="ChunkParserFactory"/> class from being created.
	/// </summary>
	private ChunkParserFactory()
	{
	}
}
