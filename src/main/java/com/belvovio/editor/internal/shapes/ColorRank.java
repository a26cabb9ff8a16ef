/*
 * Orders palette entries by a fixed rank per index, falling back to perceived luminance when two
 * entries share a rank.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;
import com.belvovio.editor.internal.c.a.c.Color;

class ColorRank {
	
	/**
	 * Maps palette indexes 0 to 13 to ranks; an index not listed makes every comparison involving
	 * it return false.
	 */
	private static final HashMap rankByIndex = new HashMap();
	private int index;
	private Color color;
	static {
		rankByIndex.put(0, 0);
		rankByIndex.put(7, 1);
		rankByIndex.put(11, 2);
		rankByIndex.put(9, 3);
		rankByIndex.put(4, 4);
		rankByIndex.put(3, 5);
		rankByIndex.put(1, 6);
		rankByIndex.put(12, 7);
		rankByIndex.put(13, 8);
		rankByIndex.put(10, 9);
		rankByIndex.put(8, 10);
		rankByIndex.put(2, 11);
		rankByIndex.put(5, 12);
		rankByIndex.put(6, 13);
	}

	ColorRank(int index, Color color) {
		this.index = index;
		this.color = color;
	}

	int getIndex() {
		return index;
	}

	Color getColor() {
		return color;
	}

	/**
	 * True when this rank exceeds the selected item's, e.g. index 7 (rank 1) against index 0 (rank
	 * 0); at equal ranks it is true when the selected item's color is the brighter one.
	 */
	boolean isBrighterThan(ColorRank selectedItem) {
		return isBrighter(selectedItem, this);
	}

	static boolean isBrighter(ColorRank first, ColorRank second) {
		Object rank2 = rankByIndex.get(second.getIndex());
		Object rank1 = rankByIndex.get(first.getIndex());
		if (rank2 == null || rank1 == null) {
			return false;
		}
		if ((Integer) rank2 < (Integer) rank1) {
			return false;
		}
		if ((Integer) rank2 == (Integer) rank1) {
			return isColorBrighter(first.getColor(), second.getColor());
		}
		return true;
	}

	private static boolean isColorBrighter(Color color, Color other) {
		if (color.getR() == other.getR() && color.getG() == other.getG() && color.getB() == other.getB())
			return false;
		return luminance(color) > luminance(other);
	}

	/**
	 * Components are masked to 0-255 and weighted before the root, so white gives 255 and pure red
	 * about 139.4.
	 */
	private static double luminance(Color color) {
		return Math.sqrt(((color.getR() & 0xFF) * (color.getR() & 0xFF) * 0.299)
			+ ((color.getG() & 0xFF) * (color.getG() & 0xFF) * 0.587)
			+ ((color.getB() & 0xFF) * (color.getB() & 0xFF) * 0.114));
	}

}
