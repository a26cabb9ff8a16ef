package com.belvovio.editor.internal.c.a.pd.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IEditableStyleSheetList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IStyleSheetList;
import com.belvovio.editor.internal.c.a.pd.internal.css.CSSStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.threading.Thread;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lk;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10k;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5f;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 Represents a collection of StyleSheet objects.
*/
@DocReference("T:Aspose.Html.Collections.StyleSheetList")
@ApiType
public class StyleSheetList extends DOMObject implements IEditableStyleSheetList
{
	/**
	 The document this list belongs to.
	*/
	@DocReference("F:Aspose.Html.Collections.StyleSheetList.document")
	@ApiField
	private HtmlDocument document;
	/**
	 A list of StyleSheet.
	*/
	@DocReference("F:Aspose.Html.Collections.StyleSheetList.innerList")
	@ApiField
	private l0t<ICSSStyleSheet> styleSheets = new l0t<ICSSStyleSheet>();

	/**
	 Gets the number of objects in a list.
	 @return The number of objects in a list.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Collections.StyleSheetList.Length")
	public final int getLength()
	{
		return this.styleSheets.size();
	}

	/**
	 Returns the specified object member of a StyleSheetList, waiting until it has finished loading.
	 @param index Index into the collection.
	 @return Represents the object.
	*/
	@Override
	@IndexerMarker
	@ApiMember
	@DocReference("I:Aspose.Html.Collections.StyleSheetList.Index")
	public final ICSSStyleSheet get_Item(int index)
	{
		// The cast requires every sheet added to be a CSSStyleSheet. Any other ICSSStyleSheet
		// makes this line throw ClassCastException, and the same holds for isBlockingScripts and
		// enumeration.
		CSSStyleSheet styleSheet = (CSSStyleSheet) this.styleSheets.get_Item(index);
		// A sheet that is still loading blocks this call until it is ready, so indexing can stall
		// the calling thread.
		if (!styleSheet.flags.hasFlag(CSSStyleSheet.StyleSheetFlags.STYLE_SHEET_READY_FLAG))
			StyleSheetList.awaitLoading(styleSheet);
		return this.styleSheets.get_Item(index);
	}

	@ApiMember
	@DocReference("M:Aspose.Html.Collections.StyleSheetList.#ctor(Document)")
	public StyleSheetList(HtmlDocument document)
	{
		this.document = document;
	}

	/**
	 Adds a style sheet to the collection.
	 @param styleSheet The style sheet to add.
	*/
	@Override
	@ApiMember
	@DocReference("M:Aspose.Html.Collections.StyleSheetList.Add(ICSSStyleSheet)")
	public final void add(ICSSStyleSheet styleSheet)
	{
		// There is no duplicate or null check here. The order of addition is the order seen by
		// indexing and enumeration.
		this.styleSheets.addItem(styleSheet);
	}

	/**
	 Waits until the style sheet has finished loading.
	*/
	@ApiStatic
	@DocReference("M:Aspose.Html.Collections.StyleSheetList.Await(CSSStyleSheet)")
	@ApiField
	private static void awaitLoading(CSSStyleSheet styleSheet)
	{
		// Polls every 10 ms on the calling thread and returns only once the ready flag is set.
		// Nothing in this class sets it; whoever loads the sheet must.
		while (!styleSheet.flags.hasFlag(CSSStyleSheet.StyleSheetFlags.STYLE_SHEET_READY_FLAG))
			Thread.sleep(10);
	}

	/**
	 @return Returns an iterator that iterates through the collection.
	*/
	@Override
	@ApiMember
	@DocReference("M:Aspose.Html.Collections.StyleSheetList.GetEnumerator()")
	public final lk<ICSSStyleSheet> iterator()
	{
		// Enumeration waits for each sheet to load as it is reached. getLength and
		// isBlockingScripts never wait.
		return new LoadingResourceEnumerator(this.styleSheets);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Collections.StyleSheetList.GetPlatformType()")
	public l10k getPlatformType()
	{
		// The reported platform type is the IStyleSheetList interface, not this class.
		return TypeHelper.typeOf(IStyleSheetList.class);
	}

	/**
	 Indicating that the host document or some other document is suspending Document parsing while one or more style
	 sheets are loading.
	 @return true if any style sheet in the collection has not finished loading; otherwise false.
	*/
	@Override
	@ApiMember
	@DocReference("M:Aspose.Html.Collections.StyleSheetList.IsBlockingScripts()")
	public final boolean isBlockingScripts()
	{
		// An empty list yields false.
		Iterator iterator = this.styleSheets.iterator();
		try
		{
			while (iterator.hasNext())
			{
				CSSStyleSheet styleSheet = (CSSStyleSheet) iterator.next();
				// Returns on the first sheet that is not yet ready, without waiting for it.
				if (!styleSheet.flags.hasFlag(CSSStyleSheet.StyleSheetFlags.STYLE_SHEET_READY_FLAG))
					return true;
			}

			return false;
		}
		finally
		{
			// Runs on both return paths. The iterator is disposed only when it implements l5f.
			if (TypeHelper.is(iterator, l5f.class))
				((l5f) iterator).dispose();
		}
	}

	/**
	 Removes the given style sheet from the collection.
	 @param styleSheet The style sheet to remove.
	*/
	@Override
	@ApiMember
	@DocReference("M:Aspose.Html.Collections.StyleSheetList.Remove(ICSSStyleSheet)")
	public final void remove(ICSSStyleSheet styleSheet)
	{
		this.styleSheets.removeItem(styleSheet);
	}

	/**
	 Loading resource enumerator.
	*/
	@DocReference("T:Aspose.Html.Collections.StyleSheetList.LoadingResourceEnumerator")
	@ApiField
	private static class LoadingResourceEnumerator implements lk
	{
		@DocReference("F:Aspose.Html.Collections.StyleSheetList.LoadingResourceEnumerator.enumerable")
		@ApiField
		private lk<ICSSStyleSheet> enumerable;

		/**
		 Gets the current element in the collection.
		 @return Current element in the collection.
		*/
		@ApiOverride
		@ApiMember
		@DocReference("P:Aspose.Html.Collections.StyleSheetList.LoadingResourceEnumerator.Current")
		public final ICSSStyleSheet getCurrent()
		{
			// Each call takes the next item from the underlying iterator rather than rereading the
			// current one.
			return this.enumerable.next();
		}

		/**
		 Initializes a new instance of an Enumerator type.
		 @param list IList type object
		*/
		@ApiMember
		@DocReference("M:Aspose.Html.Collections.StyleSheetList.LoadingResourceEnumerator.#ctor(IList<ICSSStyleSheet>)")
		public LoadingResourceEnumerator(IGenericList<ICSSStyleSheet> list)
		{
			this.enumerable = list.iterator();
		}

		/**
		 Releases the underlying enumerator.*/
		@Override
		@ApiMember
		@DocReference("M:Aspose.Html.Collections.StyleSheetList.LoadingResourceEnumerator.Dispose()")
		public final void dispose()
		{
			// Only drops the reference, so the enumerator cannot be used after this.
			this.enumerable = null;
		}

		/**
		 Advances the enumerator to the next element of the collection, waiting until it has finished loading.
		 @return true if the enumerator was successful advanced to the next element; false if the enumerator has passed
		 the end of the collection.
		*/
		@Override
		@ApiMember
		@DocReference("M:Aspose.Html.Collections.StyleSheetList.LoadingResourceEnumerator.MoveNext()")
		public final boolean hasNext()
		{
			if (this.enumerable.hasNext())
			{
				// The sheet taken here is waited on before true is returned, so a true result
				// means that sheet is ready.
				CSSStyleSheet styleSheet = (CSSStyleSheet) this.getCurrent();
				if (!styleSheet.flags.hasFlag(CSSStyleSheet.StyleSheetFlags.STYLE_SHEET_READY_FLAG))
					StyleSheetList.awaitLoading(styleSheet);
				return true;
			}

			return false;
		}

		/**
		 Sets the enumerator to its initial position, which is before the first element in the collection.*/
		@Override
		@ApiMember
		@DocReference("M:Aspose.Html.Collections.StyleSheetList.LoadingResourceEnumerator.Reset()")
		public final void reset()
		{
			this.enumerable.reset();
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
		@DocReference("P:Aspose.Html.Collections.StyleSheetList.LoadingResourceEnumerator.Current")
		public Object next()
		{
			return this.getCurrent();
		}
	}
}
