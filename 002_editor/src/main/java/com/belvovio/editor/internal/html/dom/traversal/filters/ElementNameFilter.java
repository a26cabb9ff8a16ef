package com.belvovio.editor.internal.html.dom.traversal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Accepts elements by node name or by namespace URL and local name; skips other nodes.
 */
@DocReference(value = "T:Aspose.Html.Dom.Traversal.Filters.ElementNameFilter")
@ApiType
public class ElementNameFilter extends NodeFilter
{
    @ApiField
	@FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Traversal.Filters.ElementNameFilter.acceptAllByName")
    private boolean acceptAllByName;

    @ApiField
	@FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Traversal.Filters.ElementNameFilter.acceptAllByNameAndNs")
    private boolean acceptAllByNameAndNs;

    @ApiField
	@FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Traversal.Filters.ElementNameFilter.localNameNsCollection")
    private IGenericList<KeyValuePair2<String, String>> localNameNsCollection;

    @ApiField
	@FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Traversal.Filters.ElementNameFilter.nameCollection")
    private IGenericList<String> nameCollection;

    /**
	 * @param namespaceUrlLocalNameCollection The namespace URL and local name pairs to accept.
	 * @param localName                       A value that accepts every element if the pair
	 *                                        (localName, localName) is in the collection.
	 */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ElementNameFilter.#ctor(IEnumerable<KeyValuePair<string, string>>,string)")
    public ElementNameFilter(IGenericEnumerable<KeyValuePair2<String, String>> namespaceUrlLocalNameCollection, String localName, boolean dummy)
    {
        this.nameCollection = null;
        this.localNameNsCollection = new List2<KeyValuePair2<String, String>>(namespaceUrlLocalNameCollection);
        this.acceptAllByNameAndNs = localNameNsCollection.containsItem(new KeyValuePair2<String, String>(localName, localName));
    }

    /**
	 * @param nameCollection  The node names to accept.
	 * @param localNameOrName A value that accepts every element if it is in the collection.
	 */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ElementNameFilter.#ctor(IEnumerable<string>,string)")
    public ElementNameFilter(IGenericEnumerable<String> nameCollection, String localNameOrName)
    {
        this.nameCollection = new List2<String>(nameCollection);
        this.localNameNsCollection = null;
        this.acceptAllByName = this.nameCollection.containsItem(localNameOrName);
    }

    /**
	 * @param localNameCollectionLocalName The node name to accept.
	 * @param findLocalName                A value that accepts every element if it equals the node name.
	 */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ElementNameFilter.#ctor(string,string)")
    public ElementNameFilter(String localNameCollectionLocalName, String findLocalName)
    {
        this(new List2<String>(), findLocalName);

        nameCollection.addItem(localNameCollectionLocalName);
        acceptAllByName = Strings.equals(localNameCollectionLocalName, findLocalName);
    }

    /**
	 * @param namespaceUrlLocalName The namespace URL to accept.
	 * @param findLocalName         The local name to accept.
	 * @param tag                   A value that accepts every element if both the namespace URL
	 *                              and the local name equal it.
	 */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ElementNameFilter.#ctor(string,string,string)")
    public ElementNameFilter(String namespaceUrlLocalName, String findLocalName, String tag)
    {
        this(new List2<KeyValuePair2<String, String>>(), tag, true);

        localNameNsCollection.addItem(new KeyValuePair2<String, String>(namespaceUrlLocalName, findLocalName));
        acceptAllByNameAndNs = Strings.equals(findLocalName, tag) && Strings.equals(namespaceUrlLocalName, tag);
    }

    /**
	 * @param n The node to check to see if it passes the filter or not.
	 * @return a constant to determine whether the node is accepted, rejected, or skipped, as defined in NodeFilter.
	 */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.ElementNameFilter.AcceptNode(Node)")
    public short acceptNode(Node n)
    {
        if (nameCollection != null)
        {
            if (acceptAllByName || nameCollection.containsItem(n.getNodeName()))
            {
                return NodeFilter.FILTER_ACCEPT;
            }
        }
        else
        {
            Element tagElement = (Element)n;
            KeyValuePair2<String, String> namespaceUrlLocalName = new KeyValuePair2<String, String>(tagElement.getNamespaceURI(), tagElement.getLocalName());
            if (acceptAllByNameAndNs || localNameNsCollection.containsItem(namespaceUrlLocalName.copy()))
            {
                return NodeFilter.FILTER_ACCEPT;
            }
        }

        return NodeFilter.FILTER_SKIP;
    }
}
