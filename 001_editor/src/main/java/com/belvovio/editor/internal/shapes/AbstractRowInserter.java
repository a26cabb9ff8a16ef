/*
 * Finds or creates row entries in the shared row store and reports each resulting position to the
 * subclass through markIndex. Every lookup searches rows.store over the first getCount() entries.
 * A negative result -(p+1) encodes the insertion point p. When a row is missing and the caller
 * does not want null, the one reused RowFormat is reset from the cells and inserted at that point.
 * Subclasses supply the count, the row access and the index bookkeeping.
 */
package com.belvovio.editor.internal.shapes;

abstract class AbstractRowInserter
{
	protected final Cells cells;
	protected final RowCollection rows;
	/**
	 * Scratch format shared by both insert paths, which reset it from the cells before each
	 * insert.
	 */
	private final RowFormat cache;

	AbstractRowInserter(Cells cells, RowCollection rows)
	{
		this.cells = cells;
		this.rows = rows;

		this.cache = new RowFormat();
	}

	public abstract int getCount();

	public abstract Row getRow(int index);

	public abstract Row getRowAt(int index, boolean clear);

	public abstract void markIndex(int index);

	public abstract Row getRowCreating(int index, boolean wantNull, boolean hurryUp, boolean enlarge);

	public abstract void clear();

	void onBind(ItemCollection items)
	{
	}

	/**
	 * Marks the position of the given row index and returns the raw search result, which is
	 * negative when the row is not present.
	 */
	public int insertRow(int index)
	{
		final int ret = rows.store.search(index, getCount());
		if (ret < 0)
		{
			// Decode the insertion point. For example, a search result of -3 marks position 2.
			markIndex(-ret - 1);
		}
		else
		{
			markIndex(ret);
		}
		return ret;
	}

	public boolean attachRow(Row item, boolean wantNull, boolean drop)
	{
		// The node's size3() result is read with the same convention as a search result: negative
		// means absent, with the insertion point encoded as -index-1.
		final int index = item.node.size3();
		if (index < 0)
		{
			final int at = -index - 1;
			if (wantNull)
			{
				markIndex(at);
				return false;
			}
			else
			{
				// Unlike insertRowAt, the new entry is seeded from the node's count rather than
				// from a row index.
				cache.resetFrom(item.node.getCount(), cells);
				final int atIndex = rows.store.insert(at, cache, -1);
				markIndex(atIndex);
				final AbstractTreeMap node = rows.store.getAt(atIndex);
				if (drop)
				{
					cells.invalidate();
				}
				// Rebind the row to the stored node so later calls on it see the inserted entry.
				item.node = node;
			}
		}
		else
		{
			markIndex(index);
		}
		return true;
	}

	public Row insertRowAt(int index, boolean wantNull, boolean hurryUp, boolean enlarge)
	{
		AbstractTreeMap node;
		final int ret = rows.store.search(index, getCount());
		if (ret < 0)
		{
			final int at = -ret - 1;
			if (wantNull)
			{
				markIndex(at);
				return null;
			}
			else
			{
				cache.resetFrom(index, cells);
				// Mark the index that insert returns, not the search's insertion point, since the
				// node is fetched from that returned position.
				final int atIndex = rows.store.insert(at, cache, -1);
				markIndex(atIndex);
				node = rows.store.getAt(atIndex);
				if (hurryUp)
				{
					cells.invalidate();
				}
			}
		}
		else
		{
			markIndex(ret);
			node = rows.store.getAt(ret);
		}
		// Each call returns a new Row wrapper, whether the node was found or created.
		return new Row(cells, rows, node, enlarge);
	}
}
