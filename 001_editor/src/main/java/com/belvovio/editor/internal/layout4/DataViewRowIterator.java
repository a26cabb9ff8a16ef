package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.net.System.Data.DataRow;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataView;

/// <summary>
/// Umożliwia dostęp do wierszy (jako DataRow) widoku DataView.
/// </summary>
/// 
final class DataViewRowIterator extends AbstractRowSource
{
	private DataView dataView;

	DataViewRowIterator(DataView dataView)
	{
		// The row source is named after the view's table, so dataView must not be null.
		super(dataView.getTable().getTableName());

		this.dataView = dataView;
	}

	/*
	 * Override methods
	 */

	/// <summary>
	/// Zwraca true, jeżeli bieżący indeks wyszedł poza liczbę wierszy widoku.
	/// </summary>
	/// 
	@Override
	protected final boolean isAtEnd()
	{
		// An index equal to getCount is already past the last row, so an empty view is at the end
		// at once.
		if (this.getIndex() >= this.dataView.getCount())
		{
			return true;
		}
		return false;
	}

	/// <summary>
	/// Zwraca wiersz widoku o bieżącym indeksie.
	/// </summary>
	/// 
	@Override
	protected final DataRow getCurrentRow()
	{
		// Call only while isAtEnd is false, or the index is out of range.
		return this.dataView.get(this.getIndex()).getRow();
	}
}
