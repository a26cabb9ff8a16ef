package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/**
 * Finds elements that are logically after current element in data model.
*/
final class FollowingItemsFinder extends NodeConverterBase {
	public FollowingItemsFinder(DataModelQuery model, boolean throwExceptions) {
		super(model, throwExceptions);
	}

	/**
	 * Returns the elements that follow the specified element in the list obtained for its parent.
	 *
	 * @param node Element to start after.
	 * @return Collection of elements.
	*/
	@Override
	public final ArrayList<ElementStyle> convert(ElementStyle node) {
		// A null parent, or a node missing from the parent's list, gives an empty list rather than
		// an error.
		ElementStyle parent = convertFirst(node);
		if (parent == null) {
			return new ArrayList<ElementStyle>();
		}

		ArrayList<ElementStyle> children = convertWith(2, parent);
		if (!children.contains(node)) {
			node.getType();
			isStrict();
			return new ArrayList<ElementStyle>();
		}

		int index = children.indexOf(node);
		// The third argument is a count: with 5 children and the node at index 1, items 2 to 4
		// (count 3) are returned.
		return ListUtil.subList(children, index + 1, children.size() - index - 1);
	}
}
