package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class CollectionRecordWriter extends OfficeArtRecord
{
	private OfficeArtPropertyTable collector;

	/// <summary>
	/// Create an instance of the entry collection record composer.
	/// </summary>
	CollectionRecordWriter()
	{
		this(false);
	}

	/// <summary>
	/// Create an instance of the entry collection record composer.
	/// </summary>
	CollectionRecordWriter(boolean firstLevel)
	{
		// The record type depends on firstLevel.
		super(firstLevel ? 0xf122 : 0xf00b, 3);
		collector = new OfficeArtPropertyTable();
	}

	/// <summary>
	/// Get collector of composed entries.
	/// </summary>
	final OfficeArtPropertyTable getCollector()
	{
		return collector;
	}

	/// <summary>
	/// Read collection information from the content stream.
	/// </summary>
	@Override
	protected final void readBody(BinaryReader2 reader) throws Exception
	{
		// The collector is cleared so that reading twice does not accumulate entries.
		collector.clear();
		// The header length bounds how much the table reads.
		collector.readAll(reader, getHeader().getLength(), getWarningCallback());
	}

	/// <summary>
	/// Write entries in the collector.
	/// </summary>
	@Override
	protected final void writeBody(BinaryWriter writer) throws Exception
	{
		// Save number of records
		getHeader().setInstance(collector.getCount());

		// Record body
		collector.write(writer);
	}
}
