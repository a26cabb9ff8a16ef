package com.belvovio.editor.internal.c.a.pd.internal.filters2;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.Namespaces;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.PortedField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ReadOnlyField;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.PortedMember;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.PortedType;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Reserved;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.SourceMember;
import com.belvovio.editor.internal.c.a.pd.internal.ls.SerializerFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Array2;

/** 
 The filter which counts graphic elements in the HTML namespace and rejects them once the maximum count is reached.
 
*/
@SourceMember(id = "T:Aspose.Html.SaveLoad.NodeCountSerializerFilter")
@PortedType
public class NodeCountSerializerFilter implements SerializerFilter
{
	@Override
	@Reserved
	@PortedMember
	@SourceMember(id = "P:Aspose.Html.SaveLoad.NodeCountSerializerFilter.WhatToShow")
	public final long getWhatToShow()
	{
		// 0xFFFFFFFF sets every bit of the DOM whatToShow mask, so every node type reaches
		// acceptNode. It is a long because the mask is unsigned 32-bit.
		return 0xFFFFFFFFL;
	}

	/**
	 * Never reset, so the limit covers every node this instance sees over its lifetime.
	 */
	@PortedField
	@SourceMember(id = "F:Aspose.Html.SaveLoad.NodeCountSerializerFilter.curCount")
	private int currentCount;

	@PortedField
	@ReadOnlyField
	@SourceMember(id = "F:Aspose.Html.SaveLoad.NodeCountSerializerFilter.maxCount")
	private final int maxCount;

	/**
	 <summary>
	 Создает новый объект <b>NodeCountSerializerFilter</b>.
	 </summary>
	 <param name="maxCount">Graphic elements are accepted while their count stays below <paramref name="maxCount"/>;
	 from then on <b>NodeCountSerializerFilter</b> returns <c>FILTER_REJECT</c> for them.</param>
	 */
	@PortedMember
	@SourceMember(id = "M:Aspose.Html.SaveLoad.NodeCountSerializerFilter.#ctor(int)")
	public NodeCountSerializerFilter(int maxCount)
	{
		this.maxCount = maxCount;
	}

	/**
	 <summary>
	 Filters the specified node.
	 </summary>
	 <param name="node">The node to filter.</param>
	 <returns>1 (accept) for any node that is not a graphic element and for graphic elements below the limit,
	 2 (reject) for graphic elements once the limit is reached.</returns>
	 */
	@Override
	@PortedMember
	@SourceMember(id = "M:Aspose.Html.SaveLoad.NodeCountSerializerFilter.AcceptNode(Node)")
	public final short acceptNode(Node node)
	{
		// node type 1 is an element
		if (node.getNodeType() == 1)
		{
			Element element = (Element)node;
			if (StringUtil.areEqual(element.getNamespaceURI(), Namespaces.HTML) && ((Array2.indexOf(Array2.fromObject((Object)((HtmlTagNames.Groups)null).IMAGES), element._Tag) != -1) || (Array2.indexOf(Array2.fromObject((Object)((HtmlTagNames.Groups)null).EMBEDDED), element._Tag) != -1)))
			{
				// The count rises before the comparison, so with maxCount 3 the first two graphic
				// elements are accepted and the third and later ones rejected. With maxCount 0 or
				// 1 every graphic element is rejected.
				++currentCount;
				if (currentCount < maxCount)
				{
					return 1;
				}
				else
				{
					// 2 rejects the element together with its subtree.
					return 2;
				}
			}
		}
		// Non-graphic nodes are always accepted and do not change the count.
		return 1;
	}
}
