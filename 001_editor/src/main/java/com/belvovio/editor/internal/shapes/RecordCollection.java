package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;

class RecordCollection extends CollectionBase<FormulaNode2>
{
	/**
	 * Gets the record at index
	 * 
	 * @param index
	 *        the index.
	 * @return the record.
	 */
	public FormulaNode2 getItem(int index)
	{
		return (FormulaNode2) InnerList.get(index);
	}

	/**
	 * Adds item.
	 * 
	 * @param item
	 *        The record to be added.
	 * @return the index of the added item.
	 */
	int addItem(FormulaNode2 item)
	{
		com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, item);
		// Items are only ever appended, so the new item's index is the last one.
		return InnerList.size() - 1;
	}

	@Override
	public Object get(int i)
	{
		return getItem(i);
	}
}
