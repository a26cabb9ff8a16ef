package com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.checksum.Crc32Calculator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.textstyle.FlagOption;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// A base class for all chunk parsers: implements chunk capturing logic.
/// </summary>
public abstract class ChunkParser
{
	/// <summary>
	/// Gets the type of the chunk.
	/// </summary>
	/// <value>
	/// The type of the chunk.
	/// </value>
	public abstract int getChunkType();

	/// <summary>
	/// Skips the chunk = moves stream position past the end of the chunk.
	/// </summary>
	/// <param name="stream">The stream to be modified.</param>
	/// <remarks>The stream must already be at the start of the chunk.</remarks>
	public static void skipChunk(BigEndianStream stream)
	{
		// Reads the length, then skips the type (4), the data (len) and the CRC (4) relative to
		// the current position. With len 13 that is 21 more bytes, 25 in all.
		int len = stream.readInt32();
		stream.seek(8L + len, 1);
	}

	/// <summary>
	/// Checks if this chunk is present at the current stream position.
	/// </summary>
	/// <param name="stream">The stream.</param>
	/// <returns><c>true</c> where this chunk is present; <c>false</c> otherwise</returns>
	public final boolean matches(BigEndianStream stream)
	{
		// Skips the length field and reads the type. This leaves the stream 8 bytes further on, so
		// callers must rewind before probing again.
		stream.seek(4, 1);
		return (stream.readInt32() == getChunkType());
	}

	/// <summary>
	/// Reads the chunk from the stream.
	/// </summary>
	/// <param name="stream">The stream.</param>
	/// <param name="options">The loading options.</param>
	/// <returns>The parsed chunk; or <c>null</c> if the chunk body is truncated.</returns>
	/// <exception cref="ImageLoadException">In strict mode, the chunk is truncated or its CRC is invalid.</exception>
	public final Chunk readChunk(BigEndianStream stream, ImageLoadOptions options)
	{
		// Null options mean lenient mode. Strict mode applies when the recovery mode is 0 or the
		// options are an enabled FlagOption.
		boolean strict = (options != null) &&
				(options.getDataRecoveryMode() == 0 ||
						(options instanceof FlagOption && ((FlagOption)options).getEnabled()));
		
		// After these two steps the position is at the start of the chunk body.
		int len = stream.readInt32();
		stream.seek(4, 1);

		// This is the position just past the body, where the CRC begins.
		long nextChunkOffset = stream.getPosition() + len;
		// Uses >= so that a body ending exactly at the end of the stream, with no room for a CRC,
		// counts as truncated. In lenient mode the body is not parsed and null is returned.
		if (nextChunkOffset >= stream.getLength())
		{
			if (strict)
			{
				throw new ImageLoadException("Unexpected end of file");
			}
			stream.seek(4, 1);
			return null;
		}

		Chunk payload = parseBody(stream, len);
		// The position is forced to the end of the body whatever parseBody consumed, so a parser
		// may read fewer than len bytes.
		stream.setPosition(nextChunkOffset);

		// Fewer than 4 bytes are left for the CRC. Lenient mode still returns the parsed body.
		if (stream.getPosition() + 4 > stream.getLength())
		{
			if (strict)
			{
				throw new ImageLoadException("Unexpected end of file");
			}

			return payload;
		}

		// the CRC is only checked in strict mode, otherwise it is skipped
		if (strict)
		{
			if (!verifyCrc(stream, len))
			{
				// The chunk name comes from the names registered on AnimChunkType.
				throw new ImageLoadException(StringUtils.format("Invalid CRC in the '{0}' chunk.", new Object[]{EnumBase.getName(AnimChunkType.class, getChunkType())}));
			}
		}
		else
		{
			// Skips the unchecked CRC so the stream ends on the next chunk, as it does after
			// verifyCrc.
			stream.seek(4, 1);
		}

		return payload;
	}

	/// <summary>
	/// Parses chunk's body.
	/// </summary>
	/// <param name="stream">The stream positioned right at the start of the chunk's body.</param>
	/// <param name="len">Length of data inside the chunk.</param>
	/// <returns>The parsed chunk.</returns>
	protected abstract Chunk parseBody(BigEndianStream stream, int len);

	/// <summary>
	/// Verifies the CRC.
	/// </summary>
	/// <param name="stream">The stream.</param>
	/// <param name="len">The length.</param>
	/// <returns><c>true</c> if CRC is valid; otherwise, <c>false</c>. Assumes that stream's position is at CRC start.</returns>
	private static boolean verifyCrc(BigEndianStream stream, int len)
	{
		// Precondition: the position is at the CRC start. The CRC covers the type field plus the
		// data, len + 4 bytes. With len 26 this seeks back 30 bytes to the type field.
		stream.seek(-len - 4L, 1);
		return Crc32Calculator.compute(stream.getBaseStream(), len + 4) == stream.readInt32();
	}
}
