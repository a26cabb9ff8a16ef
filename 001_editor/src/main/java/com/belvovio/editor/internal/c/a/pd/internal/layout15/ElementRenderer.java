package com.belvovio.editor.internal.c.a.pd.internal.layout15;

import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.html.rendering.RenderItem;

/**
 * Implementations pair the Box contract with list operations over render items. Positions, starts
 * and lengths refer to indexes in the given list.
 */
public interface ElementRenderer extends Box {
	/**
	 * This overload takes no label position. The two-argument overload adds one.
	 */
	GenericList<RenderItem> processElements(GenericList<RenderItem> elements);

	/**
	 * Processes elements at a position.
	 * @param elements Source elements.
	 * @param labelPosition Label position.
	 * @return Processed elements.
	 */
	GenericList<RenderItem> processElements(GenericList<RenderItem> elements, int labelPosition);

	/**
	 * Gets a text of an item.
	 * @param item The element.
	 * @return Text of the element.
	 */
	String getText(BlockFormatter item);

	/**
	 * Sets an element to the block formatter.
	 * @param item The block formatter.
	 * @param element An element to be set.
	 */
	void setElement(BlockFormatter item, LayoutElement element);

	/**
	 * Checks whether list of the items is empty.
	 * @param elements List of the elements.
	 * @return <c>true</c> if list is empty; otherwise, <c>false</c>.
	 */
	boolean isEmpty(GenericList<RenderItem> elements);

	/**
	 * Checks whether element is present in the list.
	 * @param elements List of the elements.
	 * @param position Position to be checked.
	 * @return <c>true</c> if element is present; otherwise, <c>false</c>.
	 */
	boolean hasElementAt(GenericList<RenderItem> elements, int position);

	/**
	 * Retrieves a sub-list of elements that exist within a specified range.
	 * @param elements The original list of elements.
	 * @param start An index of the first element to retrieve.
	 * @param length Number of elements to retrieve.
	 * @return A sub-list of elements.
	 */
	GenericList<RenderItem> slice(GenericList<RenderItem> elements, int start, int length);
}
