package com.belvovio.editor.internal.layout4;

// Layout properties read from a property list.
final class LayoutOptions
{
	// Linear direction; defaults to LinearDirectionDefault.
	private LinearDirection lineDirection = LinearDirection.forName("fromL");

	// The horizontal and vertical alignment values of the nodes.
	private int horzAlign = 0;
	/**
	 * These defaults hold only until load reads the matching key.
	 */
	private int vertAlign = 1;

	// Alignment settings read from the properties.
	private TextAlignment fallback;

	/** Loads the options from the specified properties. */
	public final void load(com.belvovio.editor.internal.support.internal.ItemList<String> props)
	{
		// A missing key keeps its current value, so a second load keeps what the first one read.
		if (props.contains("linDir"))	
			lineDirection = LinearDirection.forName(props.get("linDir"));

		if (props.contains("nodeHorzAlign"))
			horzAlign = AlignmentParser.parseHorizPosB(props.get("nodeHorzAlign"));

		if (props.contains("nodeVertAlign"))
			vertAlign = AlignmentParser.parseVertPosB(props.get("nodeVertAlign"));

		// The parsed fallback value is not stored.
		if (props.contains("fallback"))
			AlignmentParser.parseDimension(props.get("fallback"));

		// This is reassigned on every load, whether or not a fallback key is present.
		fallback = TextAlignment.fromAttributes(props);
	}

	/** Gets the linear direction. */
	public final LinearDirection getLineDirection()
	{
		return lineDirection;
	}

	/** Gets the horizontal alignment of the nodes. */
	public final int getHorzAlign()
	{
		return horzAlign;
	}

	/** Gets the vertical alignment of the nodes. */
	public final int getVertAlign()
	{
		return vertAlign;
	}

	/** Gets the alignment settings read from the properties. */
	public final TextAlignment getFallback()
	{
		return fallback;
	}
}
