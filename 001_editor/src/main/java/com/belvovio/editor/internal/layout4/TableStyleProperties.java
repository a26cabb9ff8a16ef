package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

///
/// <summary>
/// Provides rendering operations for table styles.
/// </summary>
///
final class TableStyleProperties extends ShapeStyleRenderer {

	/**
	* Default style references, looked up by document kind.
	*/
	private static IntKeyMap<ReferenceTriple> defaultStyle;

	/**
	* Initializes a new instance of the <see cref="TableStyleProperties"/> class.
	* @param context The rendering context that provides document-kind information.
	*/
	TableStyleProperties(DrawingContext context) {
		super(context);
		// The style comes from a static table shared by all instances.
		this.setStyleRef(defaultStyle.get(context.getDocumentKind()));
	}

	static {
		defaultStyle = new IntKeyMap<ReferenceTriple>();
		// Only document kind 1 has an entry, and all three of its references are null.
		defaultStyle.put(1, new ReferenceTriple(null, null, null));
	}

}
