/*
 * Writes a binary export to one BinaryWriter in steps: a file header, a summary block with author,
 * subject and title, then records, text chunks, images and embedded files, each preceded by an
 * offset entry holding its stream position. The steps create the writers they share on that
 * stream: writeDocumentName creates the record writer that every offset entry goes through, and
 * writeSummaryInfo creates the resource writer that writeTitle, writeRecord and writeTextRecord
 * use, so those two must run first. compressText prepares blocks for writeChunks, and the static
 * collectors pick resources by content type.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DatePropertyReader;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.TextEncoder;

import java.util.ArrayList;

class ExportWriter {
	/**
	 * Its inner document supplies the source path and the built-in properties.
	 */
	private SaveContext document;
	private HtmlSaveOptions options;
	/**
	 * Offset entries record this writer's base-stream position, narrowed to int.
	 */
	private BinaryWriter outputStream;
	private FontTableWriter2 recordWriter;
	private HeaderWriter resourceWriter;
	private HeaderWriter4 headerWriter;
	private PropertyBlockWriter propertyWriter;

	/**
	 * Encodes text with the code page's encoder and compresses it into blocks of at most 4096
	 * encoded bytes, giving one pair per block; empty text gives an empty list. Each pass fills
	 * the window toward 4096 bytes and may then encode one more character into up to 4 spare
	 * bytes, so 4095 used bytes plus 4 fit the 4099-byte window. Example: 4094 bytes used and a
	 * 3-byte character give 4097; the first 4096 are compressed and 1 byte carries over.
	 */
	static ArrayList<ByteBlockPair> compressText(String text, CodePage encoding, int initialWindow, boolean flush)
			throws Exception {
		ArrayList chunks = new ArrayList();
		char[] chars = text.toCharArray();
		int charIndex = 0;
		byte[] window = new byte[4099];
		TextEncoder encoder = encoding.getEncoder();
		byte[] empty;
		byte[] pending = empty = new byte[0];

		while (charIndex < chars.length) {
			ArrayUtil2.copy(pending, 0, window, 0, pending.length);
			// Carried bytes take the start of the window, so this pass may only encode 4096 minus
			// their count.
			int windowUsed = 0 + pending.length;
			RefInt charsUsed = new RefInt(0);
			RefInt bytesUsed = new RefInt(0);
			RefBoolean completed = new RefBoolean(false);
			encoder.convert(chars, charIndex, chars.length - charIndex, window, windowUsed, 4096 - windowUsed, true,
					charsUsed, bytesUsed, completed);
			int consumedChars = charsUsed.get();
			int producedBytes = bytesUsed.get();
			completed.get();
			charIndex += consumedChars;
			windowUsed += producedBytes;
			// Encode one more character so a multi-byte sequence may run past the 4096-byte block.
			if ((charIndex < chars.length) && (windowUsed < 4096)) {
				RefInt lastCharsUsed = new RefInt(0);
				RefInt lastBytesUsed = new RefInt(0);
				RefBoolean lastCompleted = new RefBoolean(false);
				encoder.convert(chars, charIndex, 1, window, windowUsed, 4, true, lastCharsUsed, lastBytesUsed,
						lastCompleted);
				int lastUsed = lastCharsUsed.get();
				int lastUsedBytes = lastBytesUsed.get();
				lastCompleted.get();
				charIndex += lastUsed;
				windowUsed += lastUsedBytes;
			}

			byte[] block = BlockDescriptor.compress(window, Math.min(windowUsed, 4096));
			// Bytes beyond the block are kept as its trailing bytes and carried into the next block.
			if (windowUsed > 4096) {
				pending = new byte[windowUsed - 4096];
				ArrayUtil2.copy(window, 4096, pending, 0, pending.length);
			} else {
				pending = empty;
			}

			ListUtil.add(chunks, new ByteBlockPair(block, pending));
		}

		return chunks;
	}

	/**
	 * Changes the given options in place: folders and aliases become empty strings, base64
	 * embedding is off for images and fonts, drop-down and text-input form fields go out as text,
	 * and roundtrip information is off.
	 */
	protected static void resetSaveOptions(HtmlSaveOptions options) {
		options.setImagesFolder("");
		options.setImagesFolderAlias("");
		options.setFontsFolder("");
		options.setFontsFolderAlias("");
		options.setResourceFolder("");
		options.setResourceFolderAlias("");
		options.setExportImagesAsBase64(false);
		options.setExportFontsAsBase64(false);
		options.setExportDropDownFormFieldAsText(true);
		options.setExportTextInputFormFieldAsText(true);
		options.setExportRoundtripInformation(false);
	}

	/**
	 * Keeps resources whose content type starts with image/ (case-sensitive ordinal match), except
	 * image/svg+xml, and only if they are WriteRequest instances; list order follows getElements.
	 */
	protected static ArrayList<WriteRequest> collectImages(ElementList2 elementList) {
		ArrayList images = new ArrayList();
		for (ExternalResource resource : elementList.getElements()) {
			if (StringFormatter.startsWith(resource.getContentType(), "image/", StringComparison2.ORDINAL)
					&& !"image/svg+xml".equals(resource.getContentType()) && resource instanceof WriteRequest) {
				ListUtil.add(images, (WriteRequest) resource);
			}
		}

		return images;
	}

	/**
	 * Needs an exact, case-sensitive match; a resource of another class is skipped even when its
	 * type matches.
	 */
	protected static ArrayList<WriteRequest> collectOctetStreams(ElementList2 elementList) {
		ArrayList result = new ArrayList();
		for (ExternalResource resource : elementList.getElements()) {
			if ("application/octet-stream".equals(resource.getContentType())
					&& resource instanceof WriteRequest) {
				ListUtil.add(result, (WriteRequest) resource);
			}
		}

		return result;
	}

	/**
	 * Creates the record writer, replacing any earlier one, then writes the header with the source
	 * file name, the current time and startOffset.
	 */
	protected final void writeDocumentName(int startOffset) throws Exception {
		String name = PathHelper.getFileName(this.document.document.getSourcePath());
		this.recordWriter = new FontTableWriter2(this.outputStream);
		this.recordWriter.writeFileHeader(name, DatePropertyReader.now(),
				startOffset);
	}

	/**
	 * Writes, in stream order, a header with chunkStart and startOffset (narrowed to short, so
	 * only its low 16 bits remain), a header with the options' code page and item counts, then
	 * property blocks. Author (block 100) and subject (block 105) are each added only when they
	 * have text, encoded with the options' encoding.
	 */
	protected final void writeSummaryInfo(int chunkStart, int startOffset,
			int itemCount, int dataOffset, int itemType) throws Exception {
		this.headerWriter = new HeaderWriter4(this.outputStream);
		this.headerWriter.writeHeader(2, 0, chunkStart,
				(short) startOffset);
		this.resourceWriter = new HeaderWriter(this.outputStream);
		this.resourceWriter.writeHeader(2, this.options.getEncodingHolder()
				.getCodePage(), itemCount, dataOffset, itemType, 80, 1);
		this.propertyWriter = new PropertyBlockWriter(this.outputStream);
		if (StringUtils.hasText(document.document.getBuiltInDocumentProperties()
				.getAuthor())) {
			this.propertyWriter.addBlock(100, this.options.getEncodingHolder()
					.getBytes(document.document.getBuiltInDocumentProperties()
							.getAuthor()));
		}

		if (StringUtils.hasText(document.document.getBuiltInDocumentProperties()
				.getSubject())) {
			this.propertyWriter.addBlock(105, this.options.getEncodingHolder()
					.getBytes(document.document.getBuiltInDocumentProperties()
							.getSubject()));
		}

		this.propertyWriter.write();
	}

	/**
	 * Stores the title's offset and encoded byte count in the resource header, then writes the
	 * title at the current position. Example: stream at 1200 and itemStartOffset 1024 give offset
	 * 176.
	 */
	protected final void writeTitle(int itemStartOffset) throws Exception {
		String title = this.document.document
				.getBuiltInDocumentProperties().getTitle();
		int itemOffset = (int) (this.outputStream.getBaseStream().getPosition() - (long) itemStartOffset);
		this.resourceWriter.writeField68(itemOffset);
		this.resourceWriter.writeField72(this.options.getEncodingHolder()
				.getByteCount(title));
		this.writeUnicodeString(title);
	}

	/**
	 * Chunk i becomes offset entry i + 1; each entry holds the stream position just before that
	 * chunk's bytes.
	 */
	protected final void writeChunks(ArrayList<ByteBlockPair> chunks, int startIndex) throws Exception {
		for (int i = 0; i < chunks.size(); ++i) {
			int location = i + 1;
			this.recordWriter.writeOffsetEntry(location,
					(int) this.outputStream.getBaseStream().getPosition());
			((ByteBlockPair) chunks.get(i)).writeTo(this.outputStream);
		}

	}

	/**
	 * Entries are numbered from startIndex in list order, and raw bytes are copied unchanged; each
	 * data stream is closed even if writing throws.
	 */
	protected final void writeImageRecords(ArrayList<WriteRequest> images, int startIndex) throws Exception {
		for (int i = 0; i < images.size(); ++i) {
			WriteRequest image = (WriteRequest) images.get(i);
			ByteStream2 stream = image.loadData();

			try {
				int location = startIndex + i;
				recordWriter.writeOffsetEntry(location,
						(int) outputStream.getBaseStream().getPosition());
				outputStream.copyTo(stream.toByteArray());
			} finally {
				stream.close();
			}
		}

	}

	/**
	 * Same numbering and closing as writeImageRecords, but each stream is parsed into an
	 * EmbeddedFileRecord and that record is written instead of the raw bytes.
	 */
	protected final void writeEmbeddedRecords(ArrayList<WriteRequest> files,
			int startIndex) throws Exception {
		for (int i = 0; i < files.size(); ++i) {
			WriteRequest file = (WriteRequest) files.get(i);
			ByteStream2 stream = file.loadData();

			try {
				int location = startIndex + i;
				this.recordWriter.writeOffsetEntry(location,
						(int) this.outputStream.getBaseStream().getPosition());
				EmbeddedFileRecord record = new EmbeddedFileRecord();
				record.load(stream);
				record.copyTo(this.outputStream);
			} finally {
				stream.close();
			}
		}

	}

	/**
	 * After the offset entry, index and a count of 1 go into two resource header fields before the
	 * record is copied.
	 */
	protected final void writeRecord(DataRecord record, int index)
			throws Exception {
		this.recordWriter
				.writeOffsetEntry(index, (int) this.outputStream.getBaseStream().getPosition());
		this.resourceWriter.writeField192(index);
		this.resourceWriter.writeField196(1);
		record.copyTo(this.outputStream);
	}

	/**
	 * Same steps as writeRecord, but the index and count go into the text-record header fields.
	 */
	protected final void writeTextRecord(TextRecord record, int index)
			throws Exception {
		this.recordWriter
				.writeOffsetEntry(index, (int) this.outputStream.getBaseStream().getPosition());
		this.resourceWriter.writeField184(index);
		this.resourceWriter.writeField188(1);
		record.copyTo(this.outputStream);
	}

	/**
	 * Writes only the offset entry and the record, leaving the resource header untouched.
	 */
	protected final void writeObjectRecord(ObjectRecord record, int index)
			throws Exception {
		this.recordWriter
				.writeOffsetEntry(index, (int) this.outputStream.getBaseStream().getPosition());
		record.copyTo(this.outputStream);
	}

	/**
	 * The padding is sized from the text bytes plus the two-byte zero terminator; e.g. 10 encoded
	 * bytes give a length of 12.
	 */
	private void writeUnicodeString(String text) throws Exception {
		byte[] textData = this.options.getEncodingHolder().getBytes(text);
		this.outputStream.copyTo(textData);
		this.outputStream.writeShort(0);
		int dataLength = textData.length + 2;
		PropertyBlockWriter.writePadding(this.outputStream, dataLength);
	}

	/**
	 * Subclasses use these setters to supply the context, options and stream before any write
	 * step; the two writers only have getters because the write steps create them.
	 */
	protected final SaveContext getDocument() {
		return this.document;
	}

	protected final void setDocument(SaveContext value) {
		this.document = value;
	}

	protected final HtmlSaveOptions getOptions() {
		return this.options;
	}

	protected final void setOptions(HtmlSaveOptions value) {
		this.options = value;
	}

	protected final BinaryWriter getOutputStream() {
		return this.outputStream;
	}

	protected final void setOutputStream(BinaryWriter value) {
		this.outputStream = value;
	}

	protected final FontTableWriter2 getRecordWriter() {
		return this.recordWriter;
	}

	protected final HeaderWriter getResourceWriter() {
		return this.resourceWriter;
	}
}
