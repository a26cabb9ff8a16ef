package com.belvovio.editor.internal.html.dom.traversal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

import java.util.Iterator;

/**
 * Accepts elements whose class attribute contains all of the given class names; skips other nodes.
 */
@DocReference(value = "T:Aspose.Html.Dom.Traversal.Filters.ElementClassNameFilter")
@ApiType
public class ElementClassNameFilter extends NodeFilter
{
    @ApiField
	@FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Traversal.Filters.ElementClassNameFilter.classNames")
    private final String[] classNames;

    /**
	 * @param classNames The class names to filter.
	 */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ElementClassNameFilter.#ctor(string)")
    public ElementClassNameFilter(String classNames)
    {
        this.classNames = Strings.split(classNames, new char[] { }, (short)1);
    }

    /**
	 * @param node The node to check to see if it passes the filter or not.
	 * @return a constant to determine whether the node is accepted, rejected, or skipped, as defined in NodeFilter.
	 */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ElementClassNameFilter.AcceptNode(Node)")
    public short acceptNode(Node node)
    {
		if (node.getNodeType() == 1 && isValid(node))
        {
            return NodeFilter.FILTER_ACCEPT;
        }

        return NodeFilter.FILTER_SKIP;
    }

    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ElementClassNameFilter.IsInList(IEnumerable<string>,string)")
	@ApiField
    private static boolean isInList(IGenericEnumerable<String> list, String itemToFound)
    {
        Iterator<String> enumerator = list.iterator(); try {
            while (enumerator.hasNext())
            {
                String item = enumerator.next();
                if (Strings.equalsIgnoreCase(item, itemToFound, (short)5))
                {
                    return true;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable)enumerator).dispose();
            }
        }

        return false;
    }

    /**
	 * True if the element's class attribute holds every class name of this filter;
	 * false if this filter has no class names.
	 */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ElementClassNameFilter.IsValid(Node)")
    private boolean isValid(Node node)
    {
        Attr classAttr = ((Element)node).getAttributes().getNamedItem("class");
        if (classAttr == null)
        {
            return false;
        }

        if (classAttr.getValue() == null)
        {
            return false;
        }

        String[] classNames = Strings.split(classAttr.getValue(), new char[] { }, (short)1);
        boolean hasOne = false;
		for (String currentClassName : this.classNames) {
			if (!ElementClassNameFilter.isInList(Arrays2.<String>asEnumerable(classNames), currentClassName)) {
				return false;
			}

			hasOne = true;
		}

        return hasOne;
    }
}
