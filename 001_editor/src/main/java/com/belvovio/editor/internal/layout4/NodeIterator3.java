package com.belvovio.editor.internal.layout4;

/// <summary>
/// Represents a traverser over a tree structure of the HTML-document.
/// </summary>
/// <remarks>An instance of this class provides <see cref="#skipChildren()"/> method
/// that prevents the iterator from processing children of the currently
/// iterated subtree.
/// 
/// This enumerator also supports 
/// <see cref="#isDescending()"/>
/// method
/// to check if the iterator descended into the children hierarchy by the time
/// it yielded the iterated node.
/// 
/// The traversal is performed in the depth-first order.</remarks>
final class NodeIterator3 {

	private HtmlChildNode root;

	private boolean descending;

	private HtmlChildNode current;

	private boolean skipChildren;

	/**
	* Initializes a new instance of <see cref="NodeIterator3"/>.
	*/
	NodeIterator3(HtmlElement2 element) {
		root = element;
		// Starting with descending true makes the first moveNext yield the root; once current is
		// null again with descending false, every call returns false.
		descending = true;
	}

	final boolean moveNext() {
		if (current == null) {
			if (descending) {
				current = root;
				descending = true;
				skipChildren = false;
				return true;
			}
			return false;
		}
		ElementList3 children;
		// Elements are yielded twice, once going down and once with descending false after their
		// children; other nodes and skipped elements only once. Root R with text child T yields R
		// down, T down, R up.
		if (descending && !skipChildren && current instanceof HtmlElement2) {
			// if first child exists - go to it
			if ((children = ((HtmlElement2) current).getChildNodes()).getCount() > 0) {
				current = children.get(0);
			} else {
				// otherwise - mark current element complete
				descending = false;
			}
		} else {
			// if current element is last
			if (current == root) {
				// we are done
				current = null;
			} else if (current.nextSibling() != null) // if element has next sibling
			{
				// go to it
				current = current.nextSibling();
				descending = true;
			} else // retreat to parent
			{
				current = current.getParentElement();
				// and mark parent complete
				descending = false;
			}
		}
		// Reset skip flag for the next iteration.
		skipChildren = false;
		if (current != null) {
			return true;
		}
		return false;
	}

	/// <summary>
	/// Notifies the iterator to skip navigating through children of the currently
	/// iterated subtree.
	/// </summary>
	final void skipChildren() {
		// Set a flag that triggers skipping node specified on the next
		// iteration.
		skipChildren = true;
	}

	/// <summary>
	/// Returns the node that is being currently iterated.
	/// </summary>
	final HtmlChildNode getCurrent() {
		return current;
	}

	/// <summary>
	/// Gets the value indicating if iteration is currently processing children
	/// hierarchy of the returned node.
	/// </summary>
	final boolean isDescending() {
		return descending;
	}
}
