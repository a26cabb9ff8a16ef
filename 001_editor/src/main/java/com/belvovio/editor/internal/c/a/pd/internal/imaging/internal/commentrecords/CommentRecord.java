/*
 * Holds a metafile comment record as a length-prefixed byte blob. read copies the blob and takes a
 * little-endian identifier from its first four bytes, while getSize and write emit the same prefix
 * and blob, and render draws nothing. isEmfPlus tests that identifier, and loadRecords hands the
 * whole record to EmfPlusParser and stores the result in records.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commentrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.EmfPlusParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;

import java.io.IOException;
import java.util.List;

public final class CommentRecord extends Record {

	int dataSize;
	byte[] data;
	private int identifier;
	private List<BaseRecord> records;

	@Override
	public void read(byte[] recorddata, int offset, int datasize) throws ImageFormatException, IOException {
		dataSize = BinaryIO.readInt(recorddata, offset);
		offset += 4;

		// The declared blob length must fit in what remains after its own four-byte prefix, and a
		// longer claim is rejected before any copy.
		if (dataSize > (datasize - 4)) {
			throw new IOException("Error reading GDI Comment record");
		}

		data = new byte[dataSize];
		System.arraycopy(recorddata, offset, data, 0, dataSize);
		// Assembles the identifier least significant byte first, so data bytes 01 02 03 04 give
		// 0x04030201.
		identifier = (data[0] & 0x000000FF);
		identifier = (int) (identifier | ((data[1] & 0x000000FF) << 8));
		identifier = (int) (identifier | ((data[2] & 0x000000FF) << 16));
		identifier = (int) (identifier | ((data[3] & 0x000000FF) << 24));
	}

	@Override
	public int getRecordType() {
		return 0x00000046;
	}

	@Override
	public int getSize() {
		// Four bytes for the length prefix plus the blob, matching what write emits.
		return data.length + 4;
	}

	@Override
	public int write(byte[] recorddata, int offset) {
		// The prefix comes from data.length, not dataSize, so after setData the written length
		// follows the new array even though dataSize is not updated.
		BinaryIO.writeInt(recorddata, offset, data.length);
		offset += 4;
		System.arraycopy(data, 0, recorddata, offset, data.length);
		offset += data.length;
		return offset;
	}

	@Override
	protected void render(MetafileRenderer renderer, Metafile metafile, int flags) throws ImageFormatException {
	}

	public int getDataSize() {
		return dataSize;
	}
	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}

	public List<BaseRecord> getRecords() {
		return records;
	}
	public void setRecords(List<BaseRecord> records) {
		this.records = records;
	}

	public boolean isEmfPlus() {
		return identifier == 0x2B464D45;
	}

	public void loadRecords() {
		records = EmfPlusParser.parse(this);
	}

	// identifiers held in the first four bytes of the comment data
	public static final int IDENTIFIER_NONE = 0x00000000;
	public static final int IDENTIFIER_EMF_PLUS = 0x2B464D45;
	public static final int IDENTIFIER_GDIC = 0x43494447;
}
