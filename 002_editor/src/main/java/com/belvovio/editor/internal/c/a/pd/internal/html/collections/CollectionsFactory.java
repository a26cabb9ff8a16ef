/*
 * Builds child-node lists whose contents are computed when walked instead of stored.
 * createChildNodeList bundles the parent node, a ChildrenFilter for it, and a function that makes
 * a node iterator over all node types; each list keeps that bundle. Each enumeration asks the
 * bundle for a fresh iterator on its first step, so a list holds no copy of the children and
 * yields whatever the iterator finds at that moment. Length and indexed access both walk a new
 * enumerator from the start and dispose it afterwards, so each call costs time in proportion to
 * the children visited.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.EditableTuple2;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.INodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.NodeIteratorImpl;
import com.belvovio.editor.internal.html.dom.traversal.filters.ChildrenFilter;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.licensing.DomLicenseHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.html.collections.NodeList;

@DocReference(value = "T:Aspose.Html.Collections.CollectionsFactory")
@ApiType
public class CollectionsFactory
{
	/**
	 * NodeList whose contents come from re-running the stored iterator factory rather than from a
	 * stored array.
	 */
	@ApiField
	@DocReference(value = "T:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList")
	private static class SecureChildNodeList extends NodeList
	{
		/**
		 * Follows MoveNext semantics: hasNext moves to the next node and stores it, and next only
		 * returns that stored node without advancing.
		 */
		@ApiField
		@DocReference(value = "T:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.SecureChildNodeListEnumerator")
		private static class SecureChildNodeListEnumerator implements Enumerator
		{
			/**
			 * Created on the first hasNext and cleared by dispose or reset; null means no walk is
			 * in progress.
			 */
			@ApiField
			@DocReference(value = "F:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.SecureChildNodeListEnumerator.iterator")
			private INodeIterator iterator;
			/**
			 * Holds the parent node, its filter, and the factory that turns those two into an
			 * iterator.
			 */
			@ApiField
			@FieldMarker
			@DocReference(value = "F:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.SecureChildNodeListEnumerator.tuple")
			private final EditableTuple2<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>> tuple;
			private Node current;

			@ApiOverride
			@ApiMember
			@DocReference(value = "P:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.SecureChildNodeListEnumerator.Current")
			public final Node getCurrent()
			{
				return this.current;
			}

			@ApiOverride
			@ApiMember
			@DocReference(value = "P:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.SecureChildNodeListEnumerator.Current")
			private void setCurrent(final Node current)
			{
				this.current = current;
			}

			@ApiOverride
			@ApiField
			@DocReference(value = "P:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.SecureChildNodeListEnumerator.Iterator")
			private INodeIterator getIterator()
			{
				// Creates the iterator from the tuple's factory, node and filter only when none
				// exists, then caches it so later steps continue the same walk.
				INodeIterator result = this.iterator;

				if (result == null)
				{
					this.iterator =
							( result = this.tuple.getItem3().invoke(this.tuple.getItem1(), this.tuple.getItem2()) );
				}

				return result;
			}

			@ApiMember
			@DocReference(value = "M:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.SecureChildNodeListEnumerator.#ctor(EditableTuple<Node, NodeFilter, Func<Node, NodeFilter, INodeIterator>>)")
			public SecureChildNodeListEnumerator(
					final EditableTuple2<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>> tuple)
			{
				this.tuple = tuple;
			}

			@Override
			@ApiMember
			@DocReference(value = "M:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.SecureChildNodeListEnumerator.Dispose()")
			public final void dispose()
			{
				this.freeIterator();
			}

			@ApiField
			@DocReference(value = "M:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.SecureChildNodeListEnumerator.FreeIterator()")
			private void freeIterator()
			{
				if (this.iterator != null)
				{
					this.iterator.dispose();
					this.iterator = null;
				}
			}

			@Override
			@ApiMember
			@DocReference(value = "M:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.SecureChildNodeListEnumerator.MoveNext()")
			public final boolean hasNext()
			{
				// Because advancing happens here, hasNext must be called before every next;
				// calling hasNext twice in a row skips a node.
				this.setCurrent(this.getIterator().nextNode());

				// A null node from the iterator marks the end of the children.
				return (this.getCurrent() != null);
			}

			@Override
			@ApiMember
			@DocReference(value = "M:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.SecureChildNodeListEnumerator.Reset()")
			public final void reset()
			{
				// Dropping the iterator makes the next hasNext build a new one, so the walk
				// restarts from the first child.
				this.freeIterator();
			}

			@Override
			public void remove()
			{
				throw new UnsupportedOperationException();
			}

			@Override
			@ApiOverride
			@ApiMember
			@DocReference(value = "P:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.SecureChildNodeListEnumerator.Current")
			public Object next()
			{
				// Returns the node stored by the last hasNext, or null before the first step and
				// after the end.
				return this.getCurrent();
			}
		}

		@ApiField
		@FieldMarker
		@DocReference(value = "F:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.tuple")
		private final EditableTuple2<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>> tuple;

		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(value = "P:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.Length")
		public int getLength()
		{
			// A new enumerator is used on each call, so the count is recomputed by walking every
			// child; with three children hasNext succeeds three times and 3 is returned.
			final Enumerator<Node> enumerator = this.iterator();
			try
			{
				int count = 0;

				while (enumerator.hasNext())
				{
					++count;
				}

				return count;
			}
			finally
			{
				// Disposing in finally frees the iterator even if the walk throws.
				if (enumerator != null)
				{
					enumerator.dispose();
				}
			}
		}

		/**
		 * Gets the <see cref="T:Node"/> at specified position.
		 * 
		 * @param index
		 *            The position of element.
		 * @return The <see cref="T:Node"/>
		 */
		@Override
		@IndexerMarker
		@ApiMethod
		@ApiMember
		@DocReference(value = "I:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.Index")
		public Node get_Item(final int index)
		{
			final Enumerator<Node> e = iterator();
			try
			{
				int k = 0;
				// Advances index plus one times, because the first hasNext lands on child 0; for
				// index 2 the loop runs with k at 0, 1 and 2 and stops on the third child. If the
				// children run out first, the current node becomes null and null is returned; a
				// negative index skips the loop and also returns null.
				while (k <= index && e.hasNext())
				{
					k++;
				}
				return e.next();
			}
			finally
			{
				if (e != null)
				{
					e.dispose();
				}
			}
		}

		@ApiMember
		@DocReference(value = "M:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.#ctor(EditableTuple<Node, NodeFilter, Func<Node, NodeFilter, INodeIterator>>)")
		public SecureChildNodeList(final EditableTuple2<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>> tuple)
		{
			this.tuple = tuple;
		}

		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Collections.CollectionsFactory.SecureChildNodeList.GetEnumerator()")
		public Enumerator<Node> iterator()
		{
			// Each enumeration gets its own enumerator and iterator, so two walks over the same
			// list never share a position.
			return new SecureChildNodeListEnumerator(this.tuple);
		}
	}

	/**
	 * Creates <see cref="T:Aspose.Html.Collections.NodeList"/> which returns
	 * only children of <code>node</code>
	 * 
	 * @param node
	 *            Base node.
	 * @return Created <see cref="T:Aspose.Html.Collections.NodeList"/>
	 */
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Collections.CollectionsFactory.CreateChildNodeList(Node)")
	public final NodeList createChildNodeList(final Node node)
	{
		// Pairs the node with a filter built from that same node, plus a factory that the
		// enumerator calls lazily to create an iterator rooted at the node.
		final EditableTuple2<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>> tuple =
				new EditableTuple2<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>>(node, new ChildrenFilter(node),
						new AsyncFunc2<Node, NodeFilter, INodeIterator>()
						{
							@Override
							public INodeIterator invoke(Node a, NodeFilter b)
							{
								// whatToShow mask with all node types
								return new NodeIteratorImpl(a, 4294967295L, b);
							}
						});

		// The Disposable returned by the license helper for this tuple is released in finally once
		// the list is built, even if construction throws; a null result is skipped.
		final Disposable info = DomLicenseHelper.License2.getNodeIteratorFactory(tuple);
		try
		{
			return new SecureChildNodeList(tuple);
		}
		finally
		{
			if (info != null)
			{
				info.dispose();
			}
		}
	}
}
