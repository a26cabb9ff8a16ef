/*
 * Reads a run of records from the stream into PropertyRecord objects, each bound to the shared
 * ObjectTable. On each pass it reads the 12-byte header, lets the parser that RecordTypeRegistry
 * gives for the code decode the body, and then moves the stream to the record's declared end.
 * Accepted records go both into the table's entries and into the returned array.
 */
package com.belvovio.editor.internal.core.engine.runtime.internal.emfplus;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.errors3.InternalException;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.internal.objects.ObjectTable;
import com.belvovio.editor.internal.c.a.s.internal.properties.ImageFlags;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RecordReader
{
	private final ObjectTable context;

	private final SeekableStream input;

	public RecordReader(ObjectTable context, SeekableStream input)
	{
		this.context = context;
		this.input = input;
	}

	public final PropertyRecord[] readRecords(int length)
	{
		// length is the byte count of records still to read. Below 12 there is no room for a
		// header, so null is returned rather than an empty array.
		if (length < 12)
			return null;

		List list = new List();
		PropertyRecord lastValue = null;

		int index = 0;
		do
		{
			PropertyRecord record = new PropertyRecord(this.context);
			long start = this.input.getPosition();
			RecordParser.readHeader(record, this.input);

			RecordParser recordParser = RecordTypeRegistry.getHandler(record.getCode());
			// the parser may replace the record with a more specific one
			PropertyRecord[] recordRef = new PropertyRecord[] { record };
			boolean parse = recordParser.parse(recordRef, this.input);
			record = recordRef[0];

			if (parse)
			{
				boolean addRecord = true;
				// An ImageFlags record that directly follows an accepted ImageFlags with the same
				// palette is dropped. Its bytes still count against length, and lastValue stays
				// the earlier record.
				if (lastValue != null && lastValue instanceof ImageFlags && record instanceof ImageFlags)
				{
					ImageFlags lastFlags = (ImageFlags)lastValue;
					ImageFlags recordFlags = (ImageFlags)record;

					if (lastFlags.getPalette() == recordFlags.getPalette())
					{
						addRecord = false;
					}
				}

				if (addRecord)
				{
					this.context.getEntries().addItem(record);
					list.addItem(record);
					lastValue = record;
				}
			}

			// Example: a record declaring length 28 whose parser read 20 bytes leaves 8. Those 8
			// bytes are skipped and logged, since 8 exceeds 4.
			int readed = (int)(this.input.getPosition() - start);
			int consumed = record.getLength() - readed;
			if (consumed > 0)
			{
				// skip the unread rest of the record, relative to the current position
				this.input.seek(consumed, 1);
				Debug2.writeLineIf(consumed > 4, StringHelper.format(StringHelper.concat(new String[] { ObjectHelper.getType(this).getName(), " Too much left bytes. LeftBytes = {0}, Emf+ type = {1}, StreamPosition = {2}, RecordIndex = {3}" }), new Object[] { consumed, record.getCode(), this.input.getPosition(), index }));
			}
			else if (consumed < 0)
			{
				throw new InternalException("Readed more bytes than the record size.");
			}

			index++;
			// readHeader alone consumes 12 bytes, and any shorter declared length throws above. So
			// each pass lowers length by at least 12, and the loop always ends.
			length -= record.getLength();
		}
		while (length >= 12);

		return (PropertyRecord[])list.toArray(new PropertyRecord[0]);
	}
}
