/*
 * Accepts, during a DOM traversal, only elements in the HTML namespace whose tag belongs to the
 * image or embedded-content tag groups. Every other node gets 3 (skip), which under DOM traversal
 * rules still lets the walker visit that node's children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters2;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.Namespaces;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.OverridesBase;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.PortedType;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.PortedMember;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.SourceMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Array2;

@SourceMember(id = "T:Aspose.Html.SaveLoad.GraphicElementNodeFilter")
@PortedType
public class GraphicElementNodeFilter extends NodeFilter
{
	/** 
	 Filters the specified node.
	 
	 @param node 
	 The node to filter.
	 @return 
	 1 (accept) for graphic elements in the HTML namespace, 3 (skip) for any other node.
	 */
	@Override
	@OverridesBase
	@PortedMember
	@SourceMember(id = "M:Aspose.Html.SaveLoad.GraphicElementNodeFilter.AcceptNode(Node)")
	public short acceptNode(Node node)
	{
		// node type 1 is an element
		if (node.getNodeType() == 1)
		{
			Element element = (Element)node;
			if (StringUtil.areEqual(element.getNamespaceURI(), Namespaces.HTML))
			{
				// A tag in either group is enough, and indexOf returns -1 when the tag is absent.
				// The groups are static fields reached through a null-typed cast, which Java
				// resolves statically without dereferencing the null.
				if ((Array2.indexOf(Array2.fromObject((Object)((HtmlTagNames.Groups)null).IMAGES), element._Tag) != -1) || (Array2.indexOf(Array2.fromObject((Object)((HtmlTagNames.Groups)null).EMBEDDED), element._Tag) != -1))
				{
					return 1;
				}
			}
		}

		// Reached by non-element nodes, by elements in other namespaces and by HTML tags outside
		// both groups.
		return 3;
	}
}
