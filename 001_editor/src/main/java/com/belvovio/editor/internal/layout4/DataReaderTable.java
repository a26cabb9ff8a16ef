/*
 * Adapts a forward-only data reader to the merge table source interface. Rows are advanced with
 * moveNext until the reader runs out, and fields of the current row are read by index or by name.
 * Reset is unsupported and there is no nested source. hasMoreRows always reports true, so the end
 * of the data is known only through moveNext.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.net.System.Data.IDataReader;
import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class DataReaderTable implements MergeTableSource
{
	private IDataReader reader;
	private String tableName;
	private boolean endOfData;
	private String[] fieldNames;

	DataReaderTable(IDataReader reader, String tableName)
	{
		this.reader = reader;
		this.tableName = tableName;
	}

	@Override
	public final String getTableName()
	{
		return tableName;
	}

	@Override
	public final boolean hasMoreRows()
	{
		return true;
	}

	@Override
	public final boolean hasCurrent()
	{
		return false;
	}

	@Override
	public final int getFieldCount()
	{
		return reader.getFieldCount();
	}

	@Override
	public final int getFieldIndex(String fieldName)
	{
		// Matches the reader's own column names case-insensitively first. Only if none matches
		// does it look the name up among the normalized field names, returning whatever
		// ArrayUtil.indexOf gives when that lookup fails too.
		for (int i = 0; i < reader.getFieldCount(); i++)
		{
			if (StringUtils.equalsIgnoreCase(reader.getName(i), fieldName))
			{
				return i;
			}
		}

		initFieldNames();
		return ArrayUtil.indexOf(fieldNames, fieldName);
	}

	@Override
	public final boolean getFieldValue(int index, Ref<Object> value) throws Exception
	{
		// An out-of-range index, including a negative one from a failed name lookup, clears the
		// value and returns false instead of throwing.
		if (index < 0 || index >= getFieldCount())
		{
			value.set(null);
			return false;
		}

		value.set(reader.get(index));
		return true;
	}

	@Override
	public final boolean getValue(String fieldName, Ref<Object> value) throws Exception
	{
		return getFieldValue(getFieldIndex(fieldName), value);
	}

	@Override
	public final void reset()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean moveNext()
	{
		// Once the reader has reported no more rows, it is not read again.
		if (endOfData)
		{
			return false;
		}

		endOfData = !reader.read();
		return (!endOfData);
	}

	@Override
	public final MergeTableSource getNestedSource(String tableName, boolean isEnter)
	{
		return null;
	}

	private void initFieldNames()
	{
		// The names are normalized only once and then kept for later lookups.
		if (fieldNames != null)
		{
			return;
		}

		fieldNames = new String[reader.getFieldCount()];
		for (int i = 0; i < reader.getFieldCount(); i++)
		{
			fieldNames[i] = StyleResolver2.normalizeFieldName(reader.getName(i));
		}
	}
}
