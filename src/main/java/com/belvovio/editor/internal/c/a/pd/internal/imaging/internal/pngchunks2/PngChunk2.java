package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks2;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.BigEndianStream;

/**
 * Base class for all types of chunks.
 */
public abstract class PngChunk2
{
	protected int dataStart;

	public int getLength()
	{
		return length;
	}
	public void setLength(int value)
	{
		length = value;
	}
	protected int length;
		/**
		 Gets the chunk type.
	 
		 <value>
		 The type.
		 </value>
		 */

	public abstract int getChunkType();

		/**
		 Gets the value read right after the data segment.
		 */
	protected int getDataStart()
	{
		return this.dataStart2;
	}

	protected void setDataStart(int value)
	{
		this.dataStart2 = value;
	}

	private int dataStart2;

		/**
		 Checkes if chunk type matches the current instance.
	 
		 @param reader Image stream reader.
		 @return true if chunk type matches the current instance.
		 */
	public boolean matches(BigEndianStream reader)
	{
		// Skip first 4 bytes
		reader.seekTo(4L, 1);

		return (reader.readInt32() == this.getChunkType());
	}

		/**
		 Loads the instance of Chunk from the stream.
	 
		 @param reader The png image reader.
		 @return Chunk instance.
		 */
	public Chunk load(BigEndianStream reader)
	{
		// reader signature.
		this.readHeader(reader);

		long position = reader.getPosition();

		// read chunk data.
		Chunk chunk = this.parse(reader);

		reader.setPosition(position + this.getLength());

		this.setDataStart(reader.readInt32());

		return chunk;
	}

		/**
		 Parses the chunk and returns the instance of Chunk class.
	 
		 @param reader The image stream reader.
		 @return Creates a new <see cref="Chunk" /> instance.
		 */
	protected abstract Chunk parse(BigEndianStream reader);

		/**
		 Reads the header from the specified stream.
	 
		 @param reader The stream.
		 */
	private void readHeader(BigEndianStream reader)
	{
		int chunkLength = reader.readInt32();
		if (chunkLength < 0)
		{
			throw new PngImageException("Corrupt chunk.");
		}

		this.setLength(chunkLength);
		this.dataStart = reader.readInt32();
	}
}
