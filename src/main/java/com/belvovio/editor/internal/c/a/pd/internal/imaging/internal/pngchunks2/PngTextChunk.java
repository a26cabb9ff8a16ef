/*
 * Parses a text chunk by reading its whole body and splitting it at the first zero byte. The bytes
 * before that zero become the keyword and the bytes after it become the text. Both parts are
 * decoded with the default TextEncoding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks2;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.TextChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.BigEndianStream;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 <summary>
 Contains ASCII format text chunk.
 </summary>
 */
class PngTextChunk extends PngChunk2
{
	@Override
	public int getChunkType()
	{
		return 0x74_45_58_74;
	}

	@Override
	protected Chunk parse(BigEndianStream stream)
	{
		TextChunk2 chunk = new TextChunk2();

		byte[] buffer = readData(stream, this.getLength());

		int pos = 0;

		// searcing for 0 (zero) byte.
		while ((pos < buffer.length) && (buffer[pos] != 0))
		{
			pos++;
		}

		TextEncoding encoding = TextEncoding.getDefault();

		chunk.setKeyword(encoding.decode(buffer, 0, pos));
		// Skips the separator byte itself, so the text count is buffer.length minus pos minus 1.
		chunk.setText(encoding.decode(buffer, pos + 1, buffer.length - pos - 1));

		return chunk;
	}

	private static byte[] readData(BigEndianStream stream, int length)
	{
		MemoryStream2 output = new MemoryStream2();
		try
		{
			byte[] block = new byte[Math.min(length, 4096)];
			int remaining = length;
			while (remaining > 0)
			{
				int read = stream.readBlock(block, 0, Math.min(remaining, block.length));
				// A short stream ends the copy early, and the returned buffer is then shorter than
				// the declared length.
				if (read <= 0)
				{
					break;
				}

				for (int i = 0; i < read; i++)
				{
					output.writeByte(block[i]);
				}

				remaining -= read;
			}

			return output.toArray();
		}
		finally
		{
			output.dispose();
		}
	}
}
