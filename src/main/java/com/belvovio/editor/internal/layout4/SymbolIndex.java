package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.PositionMap;

import java.util.ArrayList;

/**
 * Implements a lookup table for symbols.
 */
final class SymbolIndex
{
	/**
	 * symbols and payloads are parallel lists: index i in one matches index i in the other.
	 */
	private ArrayList<ColorValue2> symbols = new ArrayList<>();
	private ArrayList<IntTriple> payloads = new ArrayList<>();
	private PositionMap<ColorValue2> symbolIndexMap = new PositionMap<ColorValue2>();

	SymbolIndex(boolean initializeWithEmpty)
	{
		if (initializeWithEmpty)
		{
			// With initializeWithEmpty, EMPTY occupies index 0, so the first added symbol gets
			// index 1.
			addSymbol(ColorValue2.EMPTY, null);
		}
	}

	/**
	 * Returns an existing entry for the specified symbol or adds a new entry for it and returns it.
	 * 
	 * @param symbol The symbol.
	 * @return The local ID of the symbol.
	 */
	final int indexOrAdd(ColorValue2 symbol)
	{
		int symbolIndex;
		if (!PositionMap.isMissing(symbolIndex = this.symbolIndexMap.get(symbol)))
		{
			return symbolIndex;
		}

		return addSymbol(symbol, null);
	}

	/**
	 * Adds a new symbol to the table, even if a symbol with the same value exists.
	 * 
	 * @param symbol The symbol.
	 * @return The local ID of the symbol.
	 */
	final int append(ColorValue2 symbol)
	{
		return addSymbol(symbol, null);
	}

	/**
	 * Adds a new symbol along with its additional information to the table.
	 * 
	 * @param symbol The symbol.
	 * @param payload The additional information.
	 * @return The local ID of the symbol.
	 */
	final int addSymbol(ColorValue2 symbol, IntTriple payload)
	{
		// Symbol and payload are added together, keeping both lists the same length even when the
		// payload is null.
		ListUtil.add(this.symbols, symbol);
		int index = this.symbols.size() - 1;

		// Index the symbol.
		this.symbolIndexMap.put(symbol, index);

		// Add the custom information.
		ListUtil.add(this.payloads, payload);

		return index;
	}

	final int getCount()
	{
		return this.symbols.size();
	}

	/**
	 * Gets the symbol at the specified index.
	 * 
	 * @param index The symbol's local ID.
	 * @return The symbol.
	 */
	final ColorValue2 getSymbol(int index)
	{
		// An out-of-range index yields EMPTY instead of throwing. getPayload returns null for the
		// same case.
		if (index >= 0 && index < this.symbols.size())
		{
			return this.symbols.get(index);
		}

		return ColorValue2.EMPTY;
	}

	final IntTriple getPayload(int index)
	{
		return index >= 0 && index < this.symbols.size() ? this.payloads.get(index) : null;
	}
}
