package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EdgeList;

/**
 * Fills the two edge lists of the base table.
 */
final class ElementTables extends ElementTableBase
{
	{
		// Requires the base class to provide edgeLists with at least two slots. Each list omits
		// one value.
		int[] tempEdge1 = {13, 14, 16, 17, 18, 19, 20};
		edgeLists[0] = new EdgeList(tempEdge1);

		int[] tempEdge2 = {21, 22, 24, 25, 26, 27, 28};
		edgeLists[1] = new EdgeList(tempEdge2);
	}
}
