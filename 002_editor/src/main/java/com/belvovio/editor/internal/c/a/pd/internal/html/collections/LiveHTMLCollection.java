package com.belvovio.editor.internal.c.a.pd.internal.html.collections;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.html.collections.FilteredNodeList;
import com.belvovio.editor.internal.html.collections.NodeList;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.collections.HTMLCollection;

/**
 Represents HTML elements collection.
*/
@ApiMember
@DocReference("T:Aspose.Html.Collections.LiveHTMLCollection")
public class LiveHTMLCollection extends HTMLCollection
{
	@ApiField
	@DocReference("F:Aspose.Html.Collections.LiveHTMLCollection.innerList")
	private NodeList nodeList;

	/**
	 The number of HTML elements in this collection.
	 @return The number of HTML elements in this collection.
	*/
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Collections.LiveHTMLCollection.Length")
	public int getLength()
	{
		// Delegates on every call, so the count is whatever the filtered list reports at that
		// moment.
		return this.nodeList.getLength();
	}

	/**
	 @param index The index of the Element to be returned from this collection.
	 @return The Element at the specified position in this collection.
	*/
	@Override
	@ApiMethod
	@IndexerMarker
	@ApiMember
	@DocReference("I:Aspose.Html.Collections.LiveHTMLCollection.Index")
	public Element get_Item(int index)
	{
		// The conversion goes through TypeHelper.as. This differs from the hard cast in the
		// enumerator's getCurrent.
		return TypeHelper.as(this.nodeList.get_Item(index), Element.class);
	}

	/**
	 Initializes a new instance of the LiveHTMLCollection class.
	 @param rootNode The root node.
	 @param nodeTypes The node filter.
	*/
	@ApiMember
	@DocReference("M:Aspose.Html.Collections.LiveHTMLCollection.#ctor(Node,NodeFilter)")
	public LiveHTMLCollection(Node rootNode, NodeFilter nodeTypes)
	{
		// The filtered list is built once here. Length, indexing and enumeration all delegate to
		// it.
		this.nodeList = new FilteredNodeList(rootNode, 1L, nodeTypes);
	}

	/**
	 @return Returns an iterator that iterates through the collection.
	*/
	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Collections.LiveHTMLCollection.GetEnumerator()")
	public Enumerator<Element> iterator()
	{
		// Wraps the node list's enumerator. Disposing the returned enumerator disposes that one
		// too.
		return new LiveHTMLCollection.ElementEnumerator(this.nodeList.iterator());
	}

	/**
	 HTML collection enumerator.
	*/
	@DocReference("T:Aspose.Html.Collections.LiveHTMLCollection.ElementEnumerator")
	@ApiField
	private static class ElementEnumerator implements Enumerator
	{
		@DocReference("F:Aspose.Html.Collections.LiveHTMLCollection.ElementEnumerator.enumerator")
		@ApiField
		private Enumerator<Node> nodeEnumerator;

		/**
		 Gets the current element in the collection.
		 @return Current element in the collection.
		*/
		@ApiOverride
		@ApiMember
		@DocReference("P:Aspose.Html.Collections.LiveHTMLCollection.ElementEnumerator.Current")
		public final Element getCurrent()
		{
			// A plain cast, so a node that is not an Element throws ClassCastException. Each call
			// advances the node enumerator, so call it once per successful hasNext.
			return (Element) this.nodeEnumerator.next();
		}

		/**
		 Initializes a new instance of the ElementEnumerator class.
		 @param nodeEnumerator The node enumerator.
		*/
		@ApiMember
		@DocReference("M:Aspose.Html.Collections.LiveHTMLCollection.ElementEnumerator.#ctor(IEnumerator<Node>)")
		public ElementEnumerator(Enumerator<Node> nodeEnumerator)
		{
			this.nodeEnumerator = nodeEnumerator;
		}

		/**
		 Disposes the underlying node enumerator.*/
		@Override
		@ApiMember
		@DocReference("M:Aspose.Html.Collections.LiveHTMLCollection.ElementEnumerator.Dispose()")
		public final void dispose()
		{
			this.nodeEnumerator.dispose();
		}

		/**
		 Advances the enumerator to the next element of the collection.
		 @return true if the enumerator was successful advanced to the next element; false if the enumerator has passed
		 the end of the collection.
		*/
		@Override
		@ApiMember
		@DocReference("M:Aspose.Html.Collections.LiveHTMLCollection.ElementEnumerator.MoveNext()")
		public final boolean hasNext()
		{
			// Delegates directly; no element is read or converted here.
			return this.nodeEnumerator.hasNext();
		}

		/**
		 Sets the enumerator to its initial position, which is before the first element in the collection.*/
		@Override
		@ApiMember
		@DocReference("M:Aspose.Html.Collections.LiveHTMLCollection.ElementEnumerator.Reset()")
		public final void reset()
		{
			this.nodeEnumerator.reset();
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}

		/**
		 Gets the current element in the collection.*/
		@Override
		@ApiOverride
		@ApiMember
		@DocReference("P:Aspose.Html.Collections.LiveHTMLCollection.ElementEnumerator.Current")
		public Object next()
		{
			return this.getCurrent();
		}
	}
}
