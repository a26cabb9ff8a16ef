package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.EmptyNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;

import java.util.List;

/**
 * Itemization list description
 */
public class ListLevel2 {

	public enum ListType {
		/** undefined list type */
		UNDEFINED,
		/** itemize list */
		ITEMIZE,
		/** enumerate list */
		ENUMERATE,
		/** description list */
		DESCRIPTION
	};

	/** Layout that provides list markers */
	private DocumentBuilder2 context;	
	/** list type */
	private final ListType type;
	/** counter of list items */
	private int counter = 0;
	/** level of list queue */
	private final int level;

	/**
	 * Create new list level
	 */
	ListLevel2(DocumentBuilder2 context, ListType type, int level) {
		LatexUtils.checkNotNull(type, "type");
		this.context = context;
		this.level = level;
		this.type = type;
	}

	/**
	 * @return text of next enumeration item
	 */
	String nextMarker() {
		String result = null;
		switch (this.type) {
		case ITEMIZE:
			final int indent = -1;
			result = context.pointStyle.getMarker(this.level, indent);
			break;
		case ENUMERATE:
			result = context.pointBuilder.getMarker(this.level, this.counter);
			break;
		case DESCRIPTION:
			result = null;
			break;
		default:
			// UNDEFINED reaches here and is rejected.
			throw new IllegalArgumentException("Specified type is undefined: " + this.type);
		}
		this.counter++;
		return result;

	}

	/**
	 * @return type of list
	 */
	ListType getType() {
		return type;
	}

	/**
	 * @return level of list in queue sequence
	 */
	int getLevel() {
		return level;
	}
	
	public int getCounter()
	{
		return counter;
	}
	
	/**
	 * Returns a marker glyph for itemize or enumerate when nodeList is null, a text block from
	 * nodeList for any type, or null when neither applies. The offset argument may be moved.
	 */
	public SceneNode layoutItem(PointF2 offset, PageLayout styleContext, List<SceneNode> nodeList)
	{
		EmptyNode textNode = null;

		ListType listType = getType();
		// Rejected before any node is built, so the counter is untouched.
		if (listType == ListType.UNDEFINED) {
			throw new IllegalArgumentException("Current list structure type " + listType + " can't be parsed. Perhaps the list environment is missed");
		}

		ElementFactory elementFactory = ElementFactoryBuilder.getInstance().getFactory();
		
		switch (listType) {
		case ENUMERATE:
		case ITEMIZE:
		{
			// create the marker only when no label nodes are given
			if (nodeList == null) {
				// bullet
				textNode = elementFactory.createGlyphRun(
					this.nextMarker(),
					styleContext.getColor(),
					offset.x, 
					offset.y,
					styleContext.getTextFontName(), 
					styleContext.getTextFontStyle(), 
					styleContext.getTextFontSize());
				
				break;
			}
			break;
		}
		}

		// Given label nodes take precedence for every type and bypass nextMarker, so the counter
		// is advanced here instead.
		if (nodeList != null) {
			// description item
			textNode = elementFactory.createTextBlock(
				nodeList, 
				offset.x, 
				offset.y,
				styleContext.getStyleTextFontName(),
				1,
				styleContext.getTextFontSize());
			// increase list item index
			counter++;
		}
		// nothing created, skip item
		if (textNode == null) {
			return null;
		}
		
		// apply offsets to item
		
		switch(listType)
		{
		// Bullet is pulled left of the item start; a 5-wide bullet is shifted by -4.
		case ITEMIZE:
		{
			// align to item
			float width = TextHelper.getWidth(textNode);
			TextHelper.shiftRight(textNode, -(width - 1));
		}
			break;
		// Numbers sit further left with a 2-unit gap; a 5-wide number is shifted by -7.
		case ENUMERATE:
		{
			// align to item
			float width = TextHelper.getWidth(textNode);
			TextHelper.shiftRight(textNode, -(width + 2));
		}
			break;
		// The label stays put; the caller's offset object is advanced past it so the text follows.
		case DESCRIPTION:
			// shift layout position past the label
			offset.x += TextHelper.getWidth(textNode);
			break;
		}
		return textNode;
	}
}
