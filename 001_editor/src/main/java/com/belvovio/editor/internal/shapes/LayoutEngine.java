/*
 * Turns chart data into LayoutNode lists and gives each node a rectangle whose area follows its
 * value. arrangeFlat or arrangeHierarchy builds the node list first, and arrangeHierarchy also
 * records the tree depth in levels. arrangeBlocks or arrangeNested then sizes and places the nodes
 * inside width by height. Both share worstAspectRatio, which reads the availableWidth and
 * availableHeight fields the arrange methods keep updating, and offsetX and offsetY, which mark
 * where the next row starts. setWidth and setHeight must be called before arranging, since both
 * sizes start at 0.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.drawing.shapes.common.system.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.engine.drawing.shapes.common.system.ValueConverter;
import com.belvovio.editor.internal.engine.drawing.shapes.common.system.collections.ListHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Stack;

class LayoutEngine 
{ 
	private int width; 
	private int height; 
	/**
	 * Size of the space still free for rows; worstAspectRatio reads these, so they must describe
	 * the rectangle being filled.
	 */
	private double availableWidth; 
	private double availableHeight; 
	/**
	 * Top-left corner of the free space; each closed row moves it right or down by the row's
	 * thickness.
	 */
	private double offsetX = 0; 
	private double offsetY = 0; 
	/**
	 * Depth found by arrangeHierarchy; arrangeNested lays out children only when it is 2 or more.
	 */
	int levels = 1; 
	/**
	 * Node list from the last arrangeFlat or arrangeHierarchy call; null until one of them runs.
	 */
	private ArrayList items; 
	 
	public void setWidth(int value) 
	{ 
		width = value; 
	} 
	public void setHeight(int value) 
	{ 
		height = value; 
	} 
	ArrayList getItems() 
	{ 
		return items; 
	} 	
	 
	public LayoutEngine() 
	{ 
	 
	} 
	 
	// Builds a flat list of nodes kept in descending order of value.
	public ArrayList arrangeFlat(ItemCollection6 data) 
	{ 
	items = new ArrayList(); 
	for (int i = 0;i < data.getCount();i++)
	{ 
		DrawingOptions option = data.get(i); 
		LayoutNode node = new LayoutNode(); 
		node.setIndex(i); 
		node.setValue(ValueConverter.toDouble(option.getValue())); 
		node.setRawValue(option.getValue()); 
		if (items.size() == 0)
		{ 
		ListHelper.addItem(items, node); 
		}
	    else 
		{ 
			// Scans from the smallest end, so the new node goes right after the last node whose
			// value is at least its own, and equal values keep input order. Example: [5, 3] plus 4
			// stops at 5 (n = 0) and inserts at 1, giving [5, 4, 3]; plus 6 never stops and lands
			// at the front when n reaches 0.
			for (int n = items.size() - 1;n >= 0;n--)
			{ 
				LayoutNode item = (LayoutNode)items.get(n); 
				if (node.getValue() <= item.getValue())
				{ 
					if (n == items.size() - 1)
					{ 
					ListHelper.addItem(items, node); 
						break;
					}
				    else 
					{ 
					items.add(n + 1, node); 
						break;
					} 
				} 
				else
				{ 
					if (n == 0)
					{ 
					items.add(0, node); 
					} 
				} 
			} 
		} 
	} 
	 
	return items; 
	} 
	 
	// Builds a tree of nodes from the parent chains of the data points; nodes with equal names on the deepest level are shared.
	public ArrayList arrangeHierarchy(ArrayList rawData, ItemCollection6 data) 
	{  
		 
		int maxLevels = 1;
		items = new ArrayList(); 
		LayoutNode prevParent = null; 
		for (int i = 0;i < data.getCount();++i)
		{ 
			DrawingOptions option = data.get(i); 
			DataPoint row = (DataPoint)rawData.get(i); 
			DataPoint parent = row.getParent(); 
			if (parent != null)
			{ 
				// The row sits at the bottom and its farthest ancestor on top, so popping walks
				// from the root down; level ends as the chain length, row included.
				Stack stack = new Stack(); 
				stack.push(row); 
				int level = 2; 
				stack.push(parent); 
				DataPoint ptr = parent; 
				while (ptr.getParent() != null) 
				{ 
					parent = ptr.getParent(); 
					stack.push(parent); 
					ptr = parent; 
					level++; 
				} 
				// maxLevels only grows as rows are read, so earlier rows were arranged against a
				// smaller depth.
				if (level > maxLevels) 
				{ 
					maxLevels = level; 
				} 
				// List the next node joins; it starts at the top level and moves into each placed
				// node's children.
				ArrayList items = this.items; 
				while (stack.size() > 0)
				{ 
					DataPoint ptr2 = (DataPoint)stack.pop(); 
					// Pops between level 1 and maxLevels are skipped, so only the root (at
					// maxLevels) and the row (at 1) get nodes. Example with maxLevels 3 and chain
					// g, p, row: g becomes or reuses a top-level node, p is skipped at level 2,
					// and row becomes a child of g. A chain shorter than maxLevels skips all its
					// ancestors and places only the row, at level 1, in the top-level list.
					if (level < maxLevels && level > 1)
					{ 
						level--; 
					} 
					else
					{ 
						LayoutNode node = null; 
						if (prevParent != null)
						{ 
							// Only the most recent root node is compared, so a label that
							// reappears after a different root gets a new node.
							if (level == maxLevels && prevParent != null && StringHelper.areEqual(prevParent.getName(), ObjectHelper.asString(ptr2.getLabel())))
							{ 
								node = prevParent; 
							} 
						} 
						// The row itself always gets a new node, even when its label matches.
						if (node == null || ptr2 == row)
						{ 
							node = new LayoutNode(); 
							node.point = ptr2; 
							node.setName(ObjectHelper.asString(ptr2.getLabel())); 
							node.level = level; 
							if (level < maxLevels)
							{ 
								node.parent = prevParent; 
							} 
							// Only the row carries the data index and raw value; an ancestor's
							// index is its position in the list it joins.
							if (row == ptr2)
							{ 
								node.setIndex(i); 
								node.setRawValue(option.getValue()); 
							} 
							else
							{ 
								node.setIndex(items.size()); 
							} 
							ListHelper.addItem(items, node); 
							// Only root-level nodes become prevParent, which later rows compare
							// against and attach under.
							if (level == maxLevels)
							{ 
								prevParent = node; 
							} 
						} 
						if (node.children == null)
						{ 
							node.children = new ArrayList(); 
						} 
						items = node.children; 
						level--; 
					} 
				} 
			} 
			else
			{  
				// A row without a parent is dropped when its label equals the last root node's
				// name; otherwise it becomes a top-level node, which is never used as prevParent.
				if (prevParent == null || !StringHelper.areEqual(prevParent.getName(), ObjectHelper.asString(row.getLabel())))
				{ 
					LayoutNode node = new LayoutNode(); 
					node.setIndex(i); 
					node.point = row; 
					node.setName(ObjectHelper.asString(row.getLabel())); 
					node.setRawValue(option.getValue()); 
					node.level = 1; 
					ListHelper.addItem(this.items, node); 
				} 
			} 
		} 
		 
		levels = maxLevels; 
		 
		return items; 
	} 
	 
	// Squarified layout of the given nodes inside the whole area.
	public ArrayList arrangeBlocks(ArrayList items) 
	{ 
		availableWidth = width; 
		availableHeight = height; 
	 	double totalValue = 0; 
		 
		// Sorts the caller's list in place, largest value first.
		Collections.sort(items, new DescendingOrder()); 
		 
		for (int i = 0;i < items.size();i++)
		{ 
			LayoutNode item = (LayoutNode)items.get(i);   
			if (item.getValue() > 0)
			{ 
				totalValue += item.getValue(); 
			} 
		} 
		 
		// Area is scaled down by 100 here and back up in worstAspectRatio. Example: 200 by 100
		// with values 60 and 40 gives coef 20000 / 100 / 100 = 2 and areas 120 and 80.
		double coef = (width * height) / totalValue / 100; 
		 
		ArrayList queue = new ArrayList(); 
		 
		for (int i = 0;i < items.size();i++)
		{ 
			LayoutNode item = (LayoutNode)items.get(i); 
			item.setArea(coef * item.getValue()); 
			 
			// Non-positive nodes get an area but stay out of the queue, so they get no position;
			// with none positive the loops below do nothing.
			if (item.getValue() > 0)
			{ 
			ListHelper.addItem(queue, item); 
			} 
		} 
		 
		// pQueue is the first node of the open row and pLast the candidate being tried.
		int pQueue = 0; 
		int pLast = 0; 
		double bestRatio = 999; 
		double ratio = 0; 
		// When the free space is wider, rows are columns stacked top to bottom; otherwise they run
		// left to right. A square counts as not wider.
		boolean horizontal = isWider(availableWidth, availableHeight); 
		 
		while (pLast != queue.size())
		{ 
			ratio = worstAspectRatio(queue, pQueue, pLast, horizontal); 
			 
			// Keeps the candidate while the ratio does not exceed the best so far. Example: 120
			// alone gives 120 by 100, ratio 1.2, kept; adding 80 gives a 200 by 100 column split
			// 60 and 40 high, ratio 5, so the row closes with the first node only.
			if (!(ratio > bestRatio) && !(ratio < 1))
			{ 
				// Copying the trial sizes means a later rejected trial, which overwrites the
				// tentative values, leaves the accepted sizes intact.
				for (int i = pQueue;i <= pLast;i++)
				{ 
					LayoutNode item = (LayoutNode)queue.get(i);  
					item.setWidth(item.getTentativeWidth()); 
					item.setHeight(item.getTentativeHeight()); 
				} 
				bestRatio = ratio; 
				pLast++; 
			} 
			else
			{ 
				double offX = 0; 
				double offY = 0; 
				// The rejected candidate at pLast is left out; it starts the next row.
				for (int i = pQueue;i < pLast;i++)
				{ 
					LayoutNode item = (LayoutNode)queue.get(i);  
					item.setX(offsetX + offX); 
					item.setY(offsetY + offY); 
					 
					if (horizontal)
					{ 
						offY += item.getHeight(); 
					} 
					else
					{ 
						offX += item.getWidth(); 
					} 
				} 
				// Every node in a row shares the row's thickness, so the first one gives the
				// offset step.
				LayoutNode lastItem = (LayoutNode)queue.get(pQueue); 
				if (horizontal)
				{ 
					offsetX += lastItem.getWidth(); 
				} 
				else
				{ 
					offsetY += lastItem.getHeight(); 
				}   
				// Example: after the 120 wide column, offsetX is 120 and 80 by 100 remains, which
				// is not wider, so the next row runs across; the 80 node gets 80 by 100, ratio
				// 1.25.
				availableWidth = width - offsetX; 
				availableHeight = height - offsetY; 
				horizontal = isWider(availableWidth, availableHeight); 
				pQueue = pLast; 
				pLast = pQueue; 
				bestRatio = 999; 
			} 
		} 
		 
		// Places the last open row, which the loop leaves unplaced once pLast reaches the end; in
		// the example the 80 node goes to (120, 0).
		double offX = 0; 
		double offY = 0; 
		for (int i = pQueue;i < pLast;i++)
		{ 
			LayoutNode item = (LayoutNode)queue.get(i); 
			item.setX(offsetX + offX); 
			item.setY(offsetY + offY); 
			if (horizontal)
			{ 
				offY += item.getHeight(); 
			} 
			else
			{ 
				offX += item.getWidth(); 
			}   
		} 
		return items; 
	} 
	 
	// Lays out the top level, then the children of each node inside the node's bounds.
	public ArrayList arrangeNested(ArrayList items) 
	{ 
		// Top-level nodes are sorted and placed first, since their bounds frame the children.
		items = arrangeBlocks(items); 
		double bestRatio = 0; 
		double ratio = 0; 
		if (levels < 2) 
		{ 
			return items; 
		} 
		 
		// Only one level below the top is laid out; children's own children are not visited.
		for (int n = 0;n < items.size();n++)
		{ 
			LayoutNode node = (LayoutNode)items.get(n); 
			if (node.children == null || node.children.size() == 0) 
			{ 
				continue; 
			} 
			double totalValue = 0; 
			// Sorting a copy keeps node.children in its order, while positions set on the shared
			// nodes still show through node.children.
			ArrayList item = new ArrayList(node.children);   
			   
			Collections.sort(item, new DescendingOrder()); 
			 
			availableWidth = node.getWidth(); 
			availableHeight = node.getHeight(); 
			offsetX = node.getX(); 
			offsetY = node.getY(); 
			 
			// Walks backward so removing a non-positive child does not shift entries not yet
			// visited.
			for (int i = item.size() - 1;i >= 0;i--)
			{ 
				LayoutNode node2 = (LayoutNode)item.get(i); 
				if (node2.getValue() > 0)
				{ 
					totalValue += node2.getValue(); 
				} 
				else
				{ 
					item.remove(i); 
				} 
			} 
			// Scales child areas to the parent's rectangle, as arrangeBlocks does for the whole
			// area.
			double coef = (availableWidth * availableHeight) / totalValue / 100; 
			 
			for (int i = 0;i < item.size();i++)
			{ 
				LayoutNode node2 = (LayoutNode)item.get(i); 
				node2.setArea(coef * node2.getValue()); 
			} 
			 
			int pQueue = 0; 
			int pLast = 0;  
			bestRatio = 999; 
			boolean horizontal = isWider(availableWidth, availableHeight); 
			 
			while (pLast != item.size())
			{ 
				ratio = worstAspectRatio(item, pQueue, pLast, horizontal); 
				 
				if (!(ratio > bestRatio) && !(ratio < 1))
				{ 
					for (int i = pQueue;i <= pLast;i++)
					{ 
						LayoutNode node2 = (LayoutNode)item.get(i);  
						node2.setWidth(node2.getTentativeWidth()); 
						node2.setHeight(node2.getTentativeHeight());
					} 
					bestRatio = ratio; 
					pLast++; 
				} 
				else
				{ 
					double offX = 0; 
					double offY = 0; 
					for (int i = pQueue;i < pLast;i++)
					{ 
						LayoutNode node2 = (LayoutNode)item.get(i);  
						node2.setX(offsetX + offX); 
						node2.setY(offsetY + offY); 
						 
						if (horizontal)
						{ 
							offY += node2.getHeight(); 
						} 
						else
						{ 
							offX += node2.getWidth(); 
						} 
					} 
					LayoutNode lastItem = (LayoutNode)item.get(pQueue); 
					if (horizontal)
					{ 
						offsetX += lastItem.getWidth(); 
					} 
					else
					{ 
						offsetY += lastItem.getHeight(); 
					}  
					availableWidth = width - offsetX; 
					availableHeight = height - offsetY; 
					horizontal = isWider(availableWidth, availableHeight); 
					pQueue = pLast; 
					pLast = pQueue; 
					bestRatio = 999; 
				} 
			} 
			// Places the last row of this node's children.
			double offX = 0; 
			double offY = 0; 
			for (int i = pQueue;i < pLast;i++)
			{ 
				LayoutNode node2 = (LayoutNode)item.get(i); 
				node2.setX(offsetX + offX); 
				node2.setY(offsetY + offY); 
				if (horizontal)
				{ 
					offY += node2.getHeight(); 
				} 
				else
				{ 
					offX += node2.getWidth(); 
				}   
			} 
		} 
		return items; 
	} 
	// Sizes the nodes pQueue..pLast as one row and returns the aspect ratio of the last of them.
	private double worstAspectRatio(ArrayList items, int pQueue, int pLast, boolean horizontal) 
	{ 
		double totalRow = 0; 
		double ratio = 0; 
		double rowHeight = 0; 
		double rowWidth = 0; 
		for (int i = pQueue;i <= pLast;i++)
		{ 
			LayoutNode item = (LayoutNode)items.get(i); 
			totalRow += item.getArea(); 
		} 
		if (horizontal)
		{ 
			// Row thickness is area times 100 over the side the row spans, undoing the division in
			// coef; nodes then split that side in proportion to area.
			rowWidth = (totalRow / availableHeight) * 100; 
			rowHeight = availableHeight;
		} 
		else
		{ 
			rowWidth = availableWidth; 
			rowHeight = (totalRow / availableWidth) * 100; 
		} 
		 
		for (int i = pQueue;i <= pLast;i++)
		{ 
			LayoutNode item = (LayoutNode)items.get(i); 
			if (horizontal)
			{ 
				item.setTentativeWidth(rowWidth); 
				item.setTentativeHeight(rowHeight * (item.getArea() / totalRow));
			} 
			else
			{ 
				item.setTentativeWidth(rowWidth * (item.getArea() / totalRow));
				item.setTentativeHeight(rowHeight);
			} 
			// For positive sizes this is at least 1, with 1 meaning square.
			ratio = Math.max(item.getTentativeHeight() / item.getTentativeWidth(), item.getTentativeWidth() / item.getTentativeHeight());
		} 
		return ratio; 
	} 
	private boolean isWider(double w, double h) 
	{ 
		if (w > h)
		{ 
			return true; 
		} 
		else
		{ 
			return false; 
		} 
	} 
	 
	/**
	 * Returns -1 when the first value is larger and 1 otherwise, equal values included, never 0.
	 */
	private class DescendingOrder  implements Comparator 
	{   
		@Override
		public int compare(java.lang.Object a, java.lang.Object b)
		{  
			 LayoutNode node1= (LayoutNode)a; 
			 LayoutNode node2= (LayoutNode)b; 
			if (node1.getValue() - node2.getValue() > 0) 
			{ 
				return -1; 
			} 
			else
			{ 
				return 1; 
			} 
		} 
	}	 
}
