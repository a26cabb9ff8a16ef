/*
 * Copies the raw strip bytes of the first image in a TIFF stream to an output stream, back to back
 * and without decoding. The header mark picks one of two readers, which is kept in a field next to
 * the endianness flag. The first directory is scanned until image length, rows per strip, strip
 * offsets and strip byte counts are all found; each strip is then range-checked and copied. A
 * stream without a known mark, or a directory lacking any of the four tags, produces no output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianReader;

/**
 * A class to extract strips from tiff image.
 */
class TiffStripExtractor
{
	/**
	 * Extract strips from tiff image.
	 */
	public static void extract(Stream inputStream, Stream outputStream)
	{
		TiffStripExtractor extractor = new TiffStripExtractor();
		extractor.extractStrips(inputStream, outputStream);
	}

	private Stream _stream;
	private BinaryReader2 _streamReader;
	private BigEndianReader _byteReader;

	private int _imageHeight = -1;
	private boolean _hasImageHeight;
	private int _rowsPerStrip = -1;
	private boolean _hasRowsPerStrip;
	private int[] _stripOffsets;
	private boolean _hasStripOffsets;
	private int[] _stripByteCounts;
	private boolean _hasStripByteCounts;
	private boolean _littleEndian;

	private static final int LITTLE_ENDIAN_MARK = 0x4949;
	private static final int BIG_ENDIAN_MARK = 0x4D4D;
	private static final int IFD_OFFSET_POSITION = 4;

	private void extractStrips(Stream inputStream, Stream outputStream)
	{
		_stream = inputStream;
		_stream.setPosition(0);

		if (readHeader())
		{
			readIfd();

			if (hasRequiredTags())
			{
				byte[] data;
				// Rows per strip of 0 or less means one strip covers the whole image. Height 100
				// with 40 rows per strip copies strips 0, 1 and 2 (100, 60, 20 rows left) and
				// stops at -20; the shorter array's end also stops the loop.
				int rowsPerStrip = _rowsPerStrip > 0 ? _rowsPerStrip : _imageHeight;
				int stripCount = Math.min(_stripOffsets.length, _stripByteCounts.length);

				for (int i = 0, imageLength = _imageHeight; imageLength > 0 && i < stripCount; i++, imageLength -= rowsPerStrip)
				{
					// Each strip must lie inside the stream; the end check is done in long
					// arithmetic as count > length - offset, which avoids overflowing offset +
					// count.
					if (_stripOffsets[i] < 0 || _stripByteCounts[i] < 0 ||
						(long) _stripByteCounts[i] > _stream.getLength() - _stripOffsets[i])
					{
						throw new ArgumentException2("");
					}

					_stream.setPosition(_stripOffsets[i]);

					if (_littleEndian)
					{
						data = _streamReader.readBytes(_stripByteCounts[i]);
					}
					else
					{
						data = _byteReader.readBytes(_stripByteCounts[i]);
					}

					outputStream.write(data, 0, _stripByteCounts[i]);
				}
			}
		}
	}

	private boolean readHeader()
	{
		boolean headerOk;
		_streamReader = new BinaryReader2(_stream);

		// 0x4949 and 0x4D4D read the same in either byte order, so the little-endian reader
		// detects both; for the big-endian mark it is replaced by a BigEndianReader and set to
		// null, leaving _littleEndian to pick the reader.
		switch (_streamReader.readInt16())
		{
			case LITTLE_ENDIAN_MARK:
				_littleEndian = true;
				headerOk = true;
				break;
			case BIG_ENDIAN_MARK:
				_byteReader = new BigEndianReader(_stream);
				_streamReader = null;
				_littleEndian = false;
				headerOk = true;
				break;
			default:
				headerOk = false;
				break;
		}

		return headerOk;
	}

	private void readIfd()
	{
		// The directory offset follows the two-byte mark and the two-byte identifier.
		_stream.setPosition(IFD_OFFSET_POSITION);
		int ifdOffset;
		if (_littleEndian)
		{
			ifdOffset = _streamReader.readInt32();
		}
		else
		{
			ifdOffset = _byteReader.readInt32();
		}
		_stream.setPosition(ifdOffset);

		short tagCount;
		// One entry object is reused; readEntryValues copies the needed values into fields before
		// the next read.
		IfdEntry ifdEntry = new IfdEntry();
		if (_littleEndian)
			tagCount = _streamReader.readInt16();
		else
			tagCount = _byteReader.readInt16();

		int tagIndex = 0;
		// Reading stops once all four tags are found, the counter passes the directory's entry
		// count, or the stream end is reached.
		do
		{
			tagIndex++;
			if (_littleEndian)
				ifdEntry.readFrom(_streamReader);
			else
				ifdEntry.readFrom(_byteReader);

			switch (ifdEntry.getTagIndex())
			{
				case 0:
					_imageHeight = readEntryValues(ifdEntry)[0];
					_hasImageHeight = true;
					break;

				case 1:
					_rowsPerStrip = readEntryValues(ifdEntry)[0];
					_hasRowsPerStrip = true;
					break;

				case 2:
					_stripOffsets = readEntryValues(ifdEntry);
					_hasStripOffsets = true;
					break;

				case 3:
					_stripByteCounts = readEntryValues(ifdEntry);
					_hasStripByteCounts = true;
					break;
			}
		}
		while (!hasRequiredTags() & tagIndex <= tagCount & _stream.getPosition() < _stream.getLength());
	}

	private boolean hasRequiredTags()
	{
		return _hasImageHeight & _hasRowsPerStrip & _hasStripOffsets & _hasStripByteCounts;
	}

	private int[] readEntryValues(IfdEntry ifdEntry)
	{
		return isInlineValue(ifdEntry) ? readInlineValue(ifdEntry) : readOffsetValues(ifdEntry);
	}

	/**
	 * A single BYTE, SHORT or LONG value is taken as is from the value field; anything else is
	 * read from the offset that field holds.
	 */
	private static boolean isInlineValue(IfdEntry ifdEntry)
	{
		return (ifdEntry.getType() == TiffDataType2.BYTE ||
			ifdEntry.getType() == TiffDataType2.SHORT ||
			ifdEntry.getType() == TiffDataType2.LONG) &&
			ifdEntry.getCount() == 1;
	}

	private static int[] readInlineValue(IfdEntry ifdEntry)
	{
		int[] result = new int[1];
		result[0] = ifdEntry.getValueOffset();
		return result;
	}

	/**
	 * Checks that count times the type size fits between the offset and the stream end, reads the
	 * values there, and restores the position so directory reading continues after the current
	 * entry. Types without a case below leave zeros.
	 */
	private int[] readOffsetValues(IfdEntry ifdEntry)
	{
		long currentStreamPosition = _stream.getPosition();
		if (ifdEntry.getCount() < 0 || ifdEntry.getValueOffset() < 0 ||
			(long) ifdEntry.getCount() * getTypeSize(ifdEntry.getType()) > _stream.getLength() - ifdEntry.getValueOffset())
		{
			throw new ArgumentException2("");
		}
		_stream.setPosition(ifdEntry.getValueOffset());
		int[] result = new int[ifdEntry.getCount()];

		for (int i = 0; i < ifdEntry.getCount(); i++)
		{
			switch (ifdEntry.getType())
			{
				case TiffDataType2.BYTE:
					// Masking turns signed reads into unsigned values, so a SHORT stored as 0xFFFF
					// gives 65535 rather than -1.
					result[i] = _littleEndian ? (_streamReader.readByte() & 0xff) : (_byteReader.readByte() & 0xff);
					break;
				case TiffDataType2.SHORT:
					result[i] = _littleEndian ? (_streamReader.readInt16() & 0xffff) : (_byteReader.readInt16() & 0xffff);
					break;
				case TiffDataType2.LONG:
					result[i] = _littleEndian ? _streamReader.readInt32() : _byteReader.readInt32();
					break;
			}
		}

		_stream.setPosition(currentStreamPosition);
		return result;
	}

	/**
	 * Byte sizes used for the range check; BYTE, ASCII and any unlisted type count as one byte.
	 */
	private static long getTypeSize(int type)
	{
		switch (type)
		{
			case TiffDataType2.SHORT:
				return 2;
			case TiffDataType2.LONG:
				return 4;
			case TiffDataType2.RATIONAL:
				return 8;
			default:
				return 1;
		}
	}
}
