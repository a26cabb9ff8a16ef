/*
 * Stores the layout settings of a graph node: the constructor seeds defaults, load overwrites them
 * from a string-keyed attribute list, and the getters only read the fields back. Calling load
 * again applies the new keys on top of the earlier values.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;

/**
 * Holds graph layout node configuration.
 */
final class GraphLayoutOptions {

	//Break point type ("bkpt")
	private int breakpoint;

	//Fixed break point value ("bkPtFixedVal")
	private int breakpointFixedValue;

	//Offset ("off")
	private int offset;

	//Contour Direction
	private int contourDirection;

	//Graph direction ("grDir")
	private com.belvovio.editor.internal.layout4.GraphDirection graphDirection;

	//Flow direction ("flowDir")
	private FlowDirection flowDirection;

	//Horizontal Position of Child nodes
	private int nodeHorizontalAlign;

	//Vertical Position of Child nodes
	private int nodeVerticalAlign;

	//Object loaded from the remaining layout attributes.
	private TextAlignment layoutOptions;

	/**
	 * These defaults stay in effect when load is never called or a key is absent; layoutOptions
	 * stays null until load runs.
	 */
	GraphLayoutOptions()
	{
		breakpoint = 1;
		breakpointFixedValue = 2;
		offset = 1;
		contourDirection = 1;
		graphDirection = new DefaultGraphDirection();
		flowDirection = new DefaultFlowDirection();
		nodeHorizontalAlign = 0;
		nodeVerticalAlign = 1;
	}

	public final void load(ItemList<String> items)
	{
		// Each optional key keeps its current value when missing, so a partial attribute list
		// changes only the fields it names.
		if (items.containsKey("bkpt"))
			breakpoint = AlignmentParser.parseBreakpoint(items.get("bkpt"));

		// Unlike the other keys, this field is reassigned on every call, so its value comes from
		// parseBoundedInt even when the key is absent.
		breakpointFixedValue = AlignmentParser.parseBoundedInt(items, "bkPtFixedVal",
				2, 1, 32766);

		if (items.containsKey("off"))
			offset = AlignmentParser.parseOffset(items.get("off"));

		if (items.containsKey("contDir"))
			contourDirection = AlignmentParser.parseContourDirection(items.get("contDir"));

		if (items.containsKey("grDir"))
			graphDirection = com.belvovio.editor.internal.layout4.GraphDirection.parse(items.get("grDir"));

		if (items.containsKey("flowDir"))
			flowDirection = FlowDirection.parse(items.get("flowDir"));

		if (items.containsKey("nodeHorzAlign"))
			nodeHorizontalAlign = AlignmentParser.parseHorizontalAlign(items.get("nodeHorzAlign"));

		if (items.containsKey("nodeVertAlign"))
			nodeVerticalAlign = AlignmentParser.parseVerticalAlign(items.get("nodeVertAlign"));

		// Rebuilt from the whole list on each call, replacing any earlier result.
		layoutOptions = TextAlignment.fromAttributes(items);
	}

	public final int getBreakpoint() {
		return breakpoint;
	}

	public final int getBreakpointFixedValue() {
		return breakpointFixedValue;
	}

	public final int getOffset() {
		return offset;
	}

	public final int getContourDirection() {
		return contourDirection;
	}

	public final com.belvovio.editor.internal.layout4.GraphDirection getGraphDirection() {
		return graphDirection;
	}

	public final FlowDirection getFlowDirection() {
		return flowDirection;
	}

	public final int getNodeHorizontalAlign() {
		return nodeHorizontalAlign;
	}

	public final int getNodeVerticalAlign() {
		return nodeVerticalAlign;
	}

	public final TextAlignment getLayoutOptions() {
		return layoutOptions;
	}
}
