/*
 * Splits a block of EMF+ data of known length into records. For each record it reads the header,
 * dispatches to the handler from EmfPlusHandlerRegistry, and adds accepted records to the
 * RenderState's item list. After each handler runs, the stream is moved to the end of the record
 * as given by its size field. A handler that reads less than the whole record therefore still
 * leaves the next header in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PackedByteProperty;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathstate.RenderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.raw.ImagingException;

public class EmfPlusRecordReader
{

	private final RenderState image;
	private final Stream2 stream;

	public EmfPlusRecordReader(RenderState image, Stream2 stream)
	{
		this.image = image;
		this.stream = stream;
	}

	/**
	 * Returns null when totalSize is below 12, the header length. Otherwise it returns the kept
	 * records in stream order, and the same records are also appended to image.getItems().
	 */
	public final BaseRecord[] readRecords(int totalSize)
	{
		if (totalSize < 12)
		{
			return null;
		}

		ObjectList<BaseRecord> addedRecords = new ObjectList<>();
		BaseRecord previousRecord = null;
		int leftSize = totalSize;
		int index = 0;
		do
		{
			BaseRecord currentRecord = new BaseRecord(this.image);
			long startPosition = this.stream.getPosition();
			// The boolean result is ignored, and the lookup uses whatever type word the record
			// holds.
			EmfPlusRecordHandler.readRecord(currentRecord, this.stream);
			EmfPlusRecordHandler recordParser = EmfPlusHandlerRegistry.getHandler(currentRecord.getStatusWord());
			BaseRecord[] newRecord = new BaseRecord[]
					{
							currentRecord
					};
			boolean parsed = recordParser.parseRecord(newRecord, this.stream);
			currentRecord = newRecord[0];
			if (parsed)
			{
				boolean added = true;
				// A PackedByteProperty with the same owner as the directly preceding kept one is
				// dropped, though its bytes still count toward leftSize.
				if (previousRecord instanceof PackedByteProperty && currentRecord instanceof PackedByteProperty)
				{
					added = ((PackedByteProperty) previousRecord).getOwner() != ((PackedByteProperty) currentRecord).getOwner();
				}

				if (added)
				{
					this.image.getItems().addItem(currentRecord);
					addedRecords.addItem(currentRecord);
					previousRecord = currentRecord;
				}
			}

			// Counts the bytes consumed by header plus handler. For example, a size of 28 with 20
			// bytes read gives an offset of 8, which the seek below skips. Because at least the 12
			// header bytes are read, a declared size below 12 always reaches the exception.
			int readedSize = (int) (this.stream.getPosition() - startPosition);
			int offset = currentRecord.getSize() - readedSize;
			if (offset > 0)
			{
				// 1: seek relative to the current position
				this.stream.seek(offset, 1);
				Diagnostics.assertTrue(offset > 4,
						StringUtils.format(StringUtils.concat(new String[] {TypeResolver.getTypeOf(this).getName(), " Too much left bytes. LeftBytes = {0}, Emf+ type = {1}, StreamPosition = {2}, RecordIndex = {3}"}), new Object[] {Integer.valueOf(offset), Short.valueOf(currentRecord.getStatusWord()), Long.valueOf(this.stream.getPosition()), Integer.valueOf(index)}));
			}
			else if (offset < 0)
			{
				throw new ImagingException("Readed more bytes than the record size.");
			}

			index++;
			// Advances by the declared size, not by the bytes read. For example, totalSize 40 with
			// record sizes 16 and 20 leaves 24, then 4, so the loop stops after two records.
			leftSize -= currentRecord.getSize();
		}
		while (leftSize >= 12);

		return addedRecords.toArray(new BaseRecord[0]);
	}
}
