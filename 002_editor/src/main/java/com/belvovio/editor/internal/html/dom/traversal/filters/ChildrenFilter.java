package com.belvovio.editor.internal.html.dom.traversal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Accepts the children of a given parent node and rejects all other nodes.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Dom.Traversal.Filters.ChildrenFilter")
public class ChildrenFilter extends NodeFilter
{

	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Traversal.Filters.ChildrenFilter.parent")
	private Node parent;

	/**
	 * @param parent the node whose children are accepted.
	 */
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ChildrenFilter.#ctor(Node)")
	public ChildrenFilter(Node parent)
	{
		this.parent = parent;
	}

	/**
	 * @param n The node to check to see if it passes the filter or not.
	 * @return a constant to determine whether the node is accepted, rejected, or skipped, as defined in NodeFilter.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ChildrenFilter.AcceptNode(Node)")
	public short acceptNode(Node n)
	{
		return n.getParentNode() == parent ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_REJECT;
	}
}
