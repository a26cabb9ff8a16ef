package com.belvovio.editor.internal.html.dom.traversal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Accepts elements whose tag matches one of the given tags; skips other nodes.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Dom.Traversal.Filters.ElementTagNamesFilter")
public class ElementTagNamesFilter extends NodeFilter
{
    @ApiField
	@FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Traversal.Filters.ElementTagNamesFilter.tags")
    private final HtmlTag[] tags;

    /**
	 * @param tags The tags to filter.
	 */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ElementTagNamesFilter.#ctor(Tag[])")
    public ElementTagNamesFilter(HtmlTag... tags)
    {
        this.tags = tags;
    }

    /**
	 * @param tagNames The tag names to filter.
	 */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ElementTagNamesFilter.#ctor(string[])")
    public ElementTagNamesFilter(String... tagNames)
    {
        this(getTags(tagNames));
    }

    /**
	 * @param node The node to check to see if it passes the filter or not.
	 * @return a constant to determine whether the node is accepted, rejected, or skipped, as defined in NodeFilter.
	 */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ElementTagNamesFilter.AcceptNode(Node)")
    public short acceptNode(Node node)
    {
		if (node.getNodeType() == 1)
        {
            Element elm = (Element)node;
			for (HtmlTag tag : this.tags) {
				if (tag.matchesElement(elm)) {
					return NodeFilter.FILTER_ACCEPT;
				}
			}
        }

        return NodeFilter.FILTER_SKIP;
    }

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ElementTagNamesFilter.GetTags(string[])")
    @ApiField
    private static HtmlTag[] getTags(String... tagNames)
    {
        HtmlTag[] tags = new HtmlTag[tagNames.length];

		for (int i = 0; i < tagNames.length; i++) {
			tags[i] = HtmlTag.getTag(tagNames[i]);
		}

        return tags;
    }
}
