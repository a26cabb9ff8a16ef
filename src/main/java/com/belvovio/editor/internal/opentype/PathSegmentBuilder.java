/*
 * Turns two arrays of flat coordinate rows into one DoublePoint2 collection per row, kept in
 * primaryPaths and secondaryPaths.
 */
package com.belvovio.editor.internal.opentype;

class PathSegmentBuilder implements TableReader
{
	public  PathSegmentBuilder(double[][] horzDashes, double[][] vertDashes)
    {
		primaryPaths = new ItemCollection[horzDashes.length];
		secondaryPaths = new ItemCollection[vertDashes.length];

		// each row holds coordinate pairs
		for (int i = 0; i < horzDashes.length; i++) {
			primaryPaths[i] = new ItemCollection();
			for (int j = 0; j < horzDashes[i].length; ++j) {
				// Each step reads j and then ++j, so a row {1, 2, 3, 4} gives (1, 2) and (3, 4);
				// every row needs an even length.
				primaryPaths[i].add(new DoublePoint2(horzDashes[i][j],horzDashes[i][++j]));
			}
		}

		for (int i = 0; i < vertDashes.length; i++) {
			secondaryPaths[i] = new ItemCollection();
			for (int j = 0; j < vertDashes[i].length; ++j) {
				secondaryPaths[i].add(new DoublePoint2(vertDashes[i][j], vertDashes[i][++j]));
			}
		}
    }


	private ItemCollection[] primaryPaths;
	private ItemCollection[] secondaryPaths;
}
