package com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;

/// <summary>
/// Parses frame control chunks.
/// </summary>
public class FrameControlParser extends ChunkParser
{
	/// <summary>
	/// Gets the type of the chunk.
	/// </summary>
	/// <value>
	/// The type of the chunk.
	/// </value>
	@Override
	public int getChunkType()
	{
		return AnimChunkType.FCTL;
	}

	/// <summary>
	/// Parses the body.
	/// </summary>
	/// <param name="stream">The stream.</param>
	/// <param name="len">The length.</param>
	/// <returns>
	/// <see cref="FrameSettings" /> chunk.
	/// </returns>
	@Override
	protected Chunk parseBody(BigEndianStream stream, int len)
	{
		// Reads a fixed 26 bytes in the order FrameSettings.serializeBody writes them, after its type
		// id. len is not consulted; readChunk repositions to the body end afterwards.
		FrameSettings chunk = new FrameSettings();
		chunk.setSequenceNumber(stream.readInt32());
		chunk.setWidth(stream.readInt32());
		chunk.setHeight(stream.readInt32());
		chunk.setXOffset(stream.readInt32());
		chunk.setYOffset(stream.readInt32());
		chunk.setDelayNumerator(stream.readUInt16());
		chunk.setDelayDenominator(stream.readUInt16());
		chunk.setDisposeOp((byte)stream.readByte());
		chunk.setBlendOp((byte)stream.readByte());
		return chunk;
	}
}
