package com.belvovio.editor.internal.shapes;

/**
 * Page fields. Contains items of each page field.
 */
class PivotPageItems extends PivotFieldsBase
{

	boolean useDefaultItems;

	ScratchBuffer[] fieldItems;
	String[][] itemNames;

	CellFormat2 parentCache;

	/**
	 * Resets the formula of each page item.
	 */
    @Override
	void reset()
	{
		// fieldItems is null after the single-argument constructor, so this and the other loops
		// need copyFrom or the fields constructor first.
		for (int i = 0; i < fieldItems.length; i++)
		{
			fieldItems[i].buffer.reset();
		}
	}

	/**
	 * Evaluates the formula of each page item in turn.
	 * 
	 * @return the context returned by the last item
	 */
    @Override
	FormulaContext evaluate(FormulaContext cache, int flags)
	{
		for (int i = 0; i < fieldItems.length; i++)
		{
			// Each item receives the context returned by the previous one. An empty array returns
			// the input unchanged.
			cache = fieldItems[i].buffer.evaluate(cache, flags);
		}
		return cache;
	}

	/**
	 * Copies the page items of another instance.
	 */
    @Override
	void copyFrom(PivotFieldsBase source, CopyOptions options)
	{
		PivotPageItems that = (PivotPageItems) source;
		// itemNames and each item's values array are shared with the source, not copied. Only the
		// formula buffers are new.
		this.itemNames = that.itemNames;
		this.fieldItems = new ScratchBuffer[that.fieldItems.length];
		for (int i = 0; i < that.fieldItems.length; i++)
		{
			this.fieldItems[i] = new ScratchBuffer(this, 1);
			this.fieldItems[i].values = that.fieldItems[i].values;
			// The new buffer uses this instance's parentCache, not the source's.
			this.fieldItems[i].buffer = (ExternalFormula) create(
					parentCache,
					(byte) 1);
			this.fieldItems[i].buffer.copyFrom(that.fieldItems[i].buffer,
					options);
		}
	}

    @Override
	void applyRange(int pos, int size, Worksheet worksheet)
	{
		for (int i = 0; i < fieldItems.length; i++)
		{
			fieldItems[i].buffer.applyRange(pos, size, worksheet);
		}
	}

    @Override
	void clearRange(int pos, int size, Worksheet worksheet)
	{
		for (int i = 0; i < fieldItems.length; i++)
		{
			fieldItems[i].buffer.clearRange(pos, size, worksheet);
		}
	}

    @Override
	void refreshRange(int anchorIndex, int focusIndex, Worksheet worksheet)
	{
		for (int i = 0; i < fieldItems.length; i++)
		{
			fieldItems[i].buffer.refreshRange(anchorIndex, focusIndex, worksheet);
		}
	}

    @Override
	byte getRecordType()
	{
		return 4;
	}

	/**
	 * Creates an empty instance.
	 */
	PivotPageItems(CellFormat2 cache)
	{
		this.parentCache = cache;
	}

	/**
	 * Creates page items for the given fields, either from the page fields
	 * or as default items named "item1", "item2", ...
	 */
	PivotPageItems(CellFormat2 cache, String[] fields, PivotPageFields pageF,
			boolean useDefaultItems)
	{
		this.parentCache = cache;
		this.useDefaultItems = useDefaultItems;

		fieldItems = new ScratchBuffer[fields.length];
		for (int i = 0; i < fieldItems.length; i++)
		{
			fieldItems[i] = new ScratchBuffer(this, 1);
		}

		if (!useDefaultItems)
		{
			buildFromFields(pageF);
		}
		else
		{
			// Each field i gets the name "item" + (i + 1) and index i, all in one row. For 3
			// fields: item1..item3 with values {0}, {1}, {2}.
			int nItems = fieldItems.length;
			String[] page = new String[nItems];
			for (int i = 0; i < nItems; i++)
			{
				page[i] = "item" + (i + 1);
				fieldItems[i].values = new int[] { i };
			}
			itemNames = new String[1][];
			itemNames[0] = page;
		}
	}

	/**
	 * Fills item names and item indexes from the page fields.
	 */
	private void buildFromFields(PivotPageFields pageF)
	{
		// A missing part leaves itemNames and every values array null.
		if (pageF == null || pageF.getPageFields() == null
				|| pageF.getIdentifies() == null)
			return;

		// normalize the page field items
		itemNames = new String[pageF.getPageFields().size()][];
		// Null names are dropped, so ["a", null, "b"] becomes ["a", "b"]. Indexes below refer to
		// this compacted array.
		for (int i = 0; i < pageF.getPageFields().size(); i++)
		{
			String[] raw = (String[]) pageF.getPageFields().get(i);
			int actual = raw.length;
			for (int k = 0; k < raw.length; k++)
			{
				if (raw[k] == null)
				{
					actual--;
				}
			}
			itemNames[i] = new String[actual];
			int counter = 0;
			for (int k = 0; k < raw.length; k++)
			{
				if (raw[k] != null)
				{
					itemNames[i][counter++] = raw[k];
				}
			}
		}

		// There is one identifies row per field item, and each row needs one index per page field
		// or an IllegalArgumentException is thrown.
		for (int i = 0; i < pageF.getIdentifies().size(); i++)
		{
			int[] raw = (int[]) pageF.getIdentifies().get(i);
			if (raw.length != pageF.getPageFields().size())
			{
				throw new IllegalArgumentException("");
			}
			fieldItems[i].values = new int[pageF.getPageFields().size()];
			int counter = 0;
			for (int k = 0; k < raw.length; k++)
			{
				int index = raw[k];
				// An index past the end of its field's names becomes -1; with 2 names, 5 -> -1.
				// Other negative values are kept as given.
				if (index != -1 && index >= itemNames[k].length)
					index = -1;
				fieldItems[i].values[k] = index;
			}
		}

	}

	/**
	 * Gets the formula text of each page item.
	 */
    @Override
	String[] getValues(FormulaStringBuilder stringifier)
	{
		String[] values = new String[fieldItems.length];
		for (int i = 0; i < values.length; i++)
		{
			values[i] = fieldItems[i].buffer.formatText(stringifier);
		}
		return values;
	}

	/**
	 * Parses the given texts into the formulas of the page items.
	 */
    @Override
	void setValues(String[] values, FormulaContext cache)
	{
		for (int i = 0; i < fieldItems.length; i++)
		{
			// Extra texts are ignored; items without a text keep their formula.
			if (i < values.length)
			{
				fieldItems[i].buffer.parseFormula(values[i], null, cache);
			}
		}
	}

}
