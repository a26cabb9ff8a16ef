package com.belvovio.editor.internal.layout4;

//
/// nagłówek pliku binarnego
/// 
final class BinaryHeader
{
	private int headerSize;

	private int flags;

	private long offset;

	private long length;

	/**
	 * Instances come only from read.
	 */
	private BinaryHeader(int headerSize, int flags, long offset, long length)
	{
		this.headerSize = headerSize;
		this.flags = flags;
		this.offset = offset;
		this.length = length;
	}

	/// <summary>
	/// Zwraca wartość określającą rozmiar nagłówka.
	/// </summary>
	final int getHeaderSize()
	{
		return this.headerSize;
	}

	/// <summary>
	/// Zwraca flagi nagłówka.
	/// </summary>
	final int getFlags()
	{
		return this.flags;
	}

	/// <summary>
	/// Zwraca przesunięcie odczytane z nagłówka.
	/// </summary>
	final long getOffset()
	{
		return this.offset;
	}

	/// <summary>
	/// Zwraca długość odczytaną z nagłówka.
	/// </summary>
	final long getLength()
	{
		return this.length;
	}

	static BinaryHeader read
			(
					com.belvovio.editor.internal.support.internal.BinaryReader2 reader
			) throws Exception
	{
		// Reading starts at the stream's current position, which must be the header start. Skips
		// of 4, 4 and 8 bytes come before headerSize, flags and offset. Length follows offset
		// directly, so 40 bytes are consumed in total.
		reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 4);
		int headerSize = reader.readInt32();

		reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 4);
		int flags = reader.readInt32();

		reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 8);
		long offset = reader.readInt64();
		long length = reader.readInt64();

		return new BinaryHeader(headerSize, flags,
				offset, length
		);
	}
}
