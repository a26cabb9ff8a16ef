/*
 * Reads a record-structured file with compressed text records into a Document. read first builds
 * the record table and header, and for unencrypted input loads the Huffman dictionary when the
 * header version selects it. It then decompresses all text records and hands the bytes to the
 * subclass through setContent, and finally copies author and subject into the built-in properties
 * and inserts a cover image. Subclasses supply setContent and loadImage and may hook
 * onReadersReady, which runs once the header is set.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

/**
 * Loads Mobi documents.
 */
abstract class MobiDocumentReader implements IResourceLoadingCallback, EncryptedSource
{
	//
	// Fields
	//

	private Document document;
	/**
	 * Wraps the source stream and is passed to every record read.
	 */
	private BinaryRecordReader context;
	/**
	 * Built in initReaders; readRecord fetches records by index through it.
	 */
	private RecordTable recordReader;
	/**
	 * Parsed in initReaders; supplies the encryption selector, compression version, record indexes
	 * and counts.
	 */
	private FontHeader header;
	/**
	 * Set only by loadHuffmanDictionary, and used only for the version value that triggers it.
	 */
	private TextDecompressor textDecompressor; // Huffman decompressor.

	//
	// MobiDocumentReader .ctor
	//

	protected MobiDocumentReader(DataStream stream, Document document)
	{
		this.document = document;
		this.context = new BinaryRecordReader(stream);
	}

	/**
	 * Read Mobi document.
	 */
	@Override
	public final void read() throws Exception
	{
		// initReaders must run first, since every later step reads header and recordReader.
		initReaders();

		// The entry-size value acts as encryption selector: only 0 is read, 1 and 2 raise
		// UnsupportedFileFormatException and others IllegalStateException.
		switch (header.getEntrySize())
		{
			case 0:
				if (header.getFileVersion() == 0x4448)
					loadHuffmanDictionary();

				// While setContent runs, the base URI is emptied and this reader serves resource
				// loading; the finally block restores both values even if it throws.
				String originalBaseUri = document.getBaseUri();
				IResourceLoadingCallback originalCallback = document.getResourceLoadingCallback();
				try
				{
					document.setBaseUri("");
					document.setResourceLoadingCallback(this);
					setContent(decompressText());
				}
				finally
				{
					document.setBaseUri(originalBaseUri);
					document.setResourceLoadingCallback(originalCallback);
				}

				applyAuthor();
				applySubject();
				insertCoverImage();
				break;

			case 1:
				throw new UnsupportedFileFormatException("Old MobiPocket encryption is not yet supported.");
			case 2:
				throw new UnsupportedFileFormatException("MobiPocket encryption is not yet supported.");

			default:
				throw new IllegalStateException("Unknown encryption.");
		}
	}

	//
	// EncryptedSource
	//

	@Override
	public final boolean isEncrypted()
	{
		// No encryption is reported, and openStream returns no stream.
		return false;
	}

	@Override
	public final DataStream openStream()
	{
		return null;
	}

	private void initReaders() throws Exception
	{
		// The record table is read, and record 0 is skipped on the same context before the header
		// is parsed from it.
		recordReader = new RecordTable(context);
		recordReader.skipRecord(context, 0);

		// First record should contain MobiPocket header.
		header = new FontHeader(context, 0);

		onReadersReady();
	}

	/**
	 * Overridden in a derived class.
	 */
	protected void onReadersReady() throws Exception
	{
	}

	protected abstract void setContent(byte[] content) throws Exception;

	protected abstract byte[] loadImage(int index) throws Exception;

	//region Huffman

	private static void readHuffmanTable(ArrayUtil2 reader, HuffEntry[] entries, int[] bases, int[] limits) throws Exception
	{
		int headerId;
		// The table is rejected unless the ID matches and the header size is 24; the two ints
		// after the offsets are read and ignored.
		if ((headerId = reader.readInt()) != 0x48554646)
			throw new IllegalStateException("Unexpected HUFF header ID.");

		int headerSize;
		if ((headerSize = reader.readInt()) != 24)
			throw new IllegalStateException("Invalid HUFF header size.");
		int offset1 = reader.readInt();
		int offset2 = reader.readInt();
		reader.readInt();
		reader.readInt();

		// Offsets are unsigned 32-bit. The first leads to 256 ints, one HuffEntry each; the second
		// leads to 32 base/limit pairs stored at indexes 1..32, with index 0 fixed at zero.
		reader.getStream().seek(offset1 & 0xffffffffL);
		for (int i = 0; i < 256; i++)
		{
			int code = reader.readInt();
			entries[i] = new HuffEntry(code);
		}

		reader.getStream().seek(offset2 & 0xffffffffL);
		bases[0] = 0;
		limits[0] = 0;
		for (int i = 0; i < 32; i++)
		{
			bases[i + 1] = reader.readInt();
			limits[i + 1] = reader.readInt();
		}
	}

	private static void readCdicDictionary(ArrayUtil2 reader, ArrayList<RtfBinaryPayload> phrases) throws Exception
	{
		int headerId;
		if ((headerId = reader.readInt()) != 0x43444943)
			throw new IllegalStateException("Unexpected CDIC header ID.");

		int headerSize;
		if ((headerSize = reader.readInt()) != 16)
			throw new IllegalStateException("Invalid CDIC header size.");
		int totalPhrases;
		// Both counts are read as unsigned; a phrase total above Integer.MAX_VALUE or an entry
		// width above 15 bits is rejected.
		if (((totalPhrases = reader.readInt()) & 0xffffffffL) > Integer.MAX_VALUE)
			throw new IllegalStateException("Invalid total number of phrases.");
		int entryBits;
		if (((entryBits = reader.readInt()) & 0xffffffffL) > 15L)
			throw new IllegalStateException("Invalid entry length.");

		// One record holds at most 2^entryBits phrases, capped by how many the total still lacks;
		// e.g. total 5000, 4096 loaded and entryBits 12 give min(4096, 904) = 904.
		int count = Math.min(1 << entryBits, totalPhrases - phrases.size());
		for (int i = 0; i < count; i++)
		{
			short phraseLength = reader.readShort();
			long savedPos = reader.getStream().position();
			// Each entry is an unsigned 16-bit offset past the header; the phrase is read there,
			// then the position is restored for the next entry.
			reader.getStream().seek((0xFFFF & phraseLength) + (headerSize & 0xffffffffL));

			// The high bit of the length word tells whether the phrase is stored uncompressed.
			short lengthWord = reader.readShort();
			// The low 15 bits give the size, and plain is set only when bit 15 is clear; e.g.
			// 0x8005 gives size 5 with plain false.
			int size = 0xFFFF & lengthWord & 0x7FFF;
			boolean plain = (0xFFFF & lengthWord & 0x8000) == 0;
			byte[] data = reader.readBytes(size);
			reader.getStream().seek(savedPos);

			ListUtil.add(phrases, new RtfBinaryPayload(data, plain));
		}
	}

	private void loadHuffmanDictionary() throws Exception
	{
		final HuffEntry[] entries = new HuffEntry[256];
		final int[] bases = new int[33];
		final int[] limits = new int[33];

		// The HUFF table sits at the name-offset record; each of the next tableLength - 1 records
		// holds a CDIC dictionary appended to one shared phrase list.
		byte[] data = recordReader.readRecord(context, header.getNameOffset());
		ByteStream2 stream = new ByteStream2(data);
		try
		{
			readHuffmanTable(new ArrayUtil2(stream), entries, bases, limits);
		}
		finally
		{
			stream.close();
		}

		final ArrayList list = new ArrayList();

		for (int i = 0; i < header.getTableLength() - 1; i++)
		{
			data = recordReader.readRecord(context, header.getNameOffset() + i + 1);
			stream = new ByteStream2(data);
			try
			{
				readCdicDictionary(new ArrayUtil2(stream), list);
			}
			finally
			{
				stream.close();
			}
		}

		textDecompressor = new TextDecompressor(entries, bases, limits, list);
	}

	private byte[] decompressText() throws Exception
	{
		ByteStream2 output = new ByteStream2();
		// Text records start at the end-offset index and number tableCount. After trimming,
		// version 1 is copied raw, 2 is block-decompressed and the Huffman version is decoded; any
		// other version adds nothing.
		for (int i = 0; i < header.getTableCount(); i++)
		{
			byte[] data = recordReader.readRecord(context, header.getEndOffset() + i);
			int textLength = trimTrailingData(data);

			switch (header.getFileVersion())
			{
				case 1:
					output.write(data, 0, textLength);
					break;
				case 2:
					BlockDescriptor.decompress(data, textLength, output);
					break;
				case 0x4448:
					textDecompressor.decompress(data, textLength, output);
					break;
				default:
					break;
			}
		}
		return output.toByteArray();
	}

	private int trimTrailingData(byte[] data)
	{
		int length = data.length;
		// Flags from the extra offset are tested from bit 15 down to bit 0. Each set higher bit
		// subtracts a backward-encoded size read before the current end; bit 0 removes one byte
		// plus its low two bits, e.g. length 100 with last byte 0x02 gives 99 - 2 = 97.
		for (int i = 0x8000; i != 0; i >>= 1)
		{
			if ((header.getExtraOffset() & 0xffffffffL & i) != 0L)
			{
				if (i == 1)
				{
					length--;
					length -= data[length] & 0xFF & 3;
				}
				else
				{
					length -= (int) BinaryRecordReader.readBackwardEncodedValue(data, length - 1);
				}
			}
		}

		if (length < 0)
			throw new IllegalStateException("Invalid text record trailing data.");
		return length;
	}

	//endregion

	private void applyAuthor()
	{
		String text;
		// Only non-blank text sets the author; the subject follows the same rule with all header
		// names.
		if (StringUtils.hasText(text = header.getNameText(header.getCharset())))
			document.getBuiltInDocumentProperties().setAuthor(text);
	}

	private void applySubject()
	{
		String text;
		if (StringUtils.hasText(text = header.getAllNames(header.getCharset())))
			document.getBuiltInDocumentProperties().setSubject(text);
	}

	private void insertCoverImage() throws Exception
	{
		int imageIndex;
		// An entry count of -1 means no cover; otherwise the subclass-loaded image is inserted,
		// followed by a page break.
		if ((imageIndex = header.getEntryCount()) == -1)
			return;

		DocumentBuilder builder = new DocumentBuilder(document);
		builder.insertImage(loadImage(imageIndex));
		builder.insertBreak(BreakType.PAGE_BREAK);
	}

	//
	// Properties
	//

	protected final Document getDocument()
	{
		return document;
	}

	protected final BinaryRecordReader getContext()
	{
		return context;
	}

	protected final RecordTable getRecordReader()
	{
		return recordReader;
	}

	protected final FontHeader getHeader()
	{
		return header;
	}

	/**
	 * Replaces the header that read, decompressText and the property steps consult.
	 */
	protected final void setHeader(FontHeader value)
	{
		header = value;
	}
}
