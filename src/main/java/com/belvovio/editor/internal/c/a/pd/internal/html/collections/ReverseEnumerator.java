package com.belvovio.editor.internal.c.a.pd.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

/**
 The generic reversed list enumerator.
 @param <T> type of list elements.
*/
@DocReference("T:Aspose.Html.Collections.ReverseEnumerator`1")
@ApiType
public class ReverseEnumerator<T> implements Enumerator<T>
{
	/**
	 The current enumeration position (index).
	*/
	@DocReference("F:Aspose.Html.Collections.ReverseEnumerator`1.index")
	@ApiField
	private int index;
	/**
	 The source list.
	*/
	@DocReference("F:Aspose.Html.Collections.ReverseEnumerator`1.innerList")
	@ApiField
	private IGenericList<T> list;

	/**
	 Gets the current list item.
	 @return Current list item.
	*/
	@Override
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Collections.ReverseEnumerator`1.Current")
	public final T next()
	{
		// Valid only after hasNext returned true. Called before that, the index equals size and is
		// out of range.
		return this.list.get_Item(this.index);
	}

	/**
	 Gets the current enumeration position (index).
	 @return An int representing the index of current position.
	*/
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Collections.ReverseEnumerator`1.Index")
	public final int getIndex()
	{
		return this.index;
	}

	/**
	 Initializes a new instance of the ReverseEnumerator class.
	 @param list The list.
	*/
	@ApiMember
	@DocReference("M:Aspose.Html.Collections.ReverseEnumerator`1.#ctor(IList<T>)")
	public ReverseEnumerator(IGenericList<T> list)
	{
		this.list = list;
		// Starting one past the last index lets the first hasNext land on size - 1. For an empty
		// list the index is 0 and hasNext returns false at once.
		this.index = list.size();
	}

	/**
	 Releases the source list.*/
	@Override
	@ApiMember
	@DocReference("M:Aspose.Html.Collections.ReverseEnumerator`1.Dispose()")
	public final void dispose()
	{
		// Only drops the list. Both next and reset need it, so neither may be called after this.
		this.list = null;
	}

	/**
	 Advances the enumerator to the previous element of the list.
	 @return true if the enumerator was successful advanced to the next element; false if the enumerator has passed
	 the start of the list.
	*/
	@Override
	@ApiMember
	@DocReference("M:Aspose.Html.Collections.ReverseEnumerator`1.MoveNext()")
	public final boolean hasNext()
	{
		// The decrement happens before returning true, so next reads the item just moved to. With
		// 3 items, next yields indices 2, 1 and 0, then hasNext returns false.
		if (this.index > 0)
		{
			this.index--;
			return true;
		}

		return false;
	}

	/**
	 Sets the enumerator to its initial position, which is after the last element in the list.*/
	@Override
	@ApiMember
	@DocReference("M:Aspose.Html.Collections.ReverseEnumerator`1.Reset()")
	public final void reset()
	{
		// Rereads size, so items added or removed since construction count on the next pass.
		this.index = list.size();
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}
}
