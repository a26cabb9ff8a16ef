/*
 * Holds a pair of values that can each be replaced after construction. toTuple copies the current
 * pair into a new Tuple2. The constructor fills both slots through the final setters, and nothing
 * here checks for null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;

/**
 * The mutable tuple.
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Common.EditableTuple`2")
public class MutableTuple<T1, T2> {
	/**
	 * Either item may be null, because neither the setters nor the constructor check the value.
	 */
	private T1 item1;
	private T2 item2;

	/**
	 * Gets the item1.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Common.EditableTuple`2.Item1")
	public final T1 getItem1() {
		return item1;
	}

	/**
	 * Sets the item1.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Common.EditableTuple`2.Item1")
	public final void setItem1(T1 value) {
		item1 = value;
	}

	/**
	 * Gets the item2.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Common.EditableTuple`2.Item2")
	public final T2 getItem2() {
		return item2;
	}

	/**
	 * Sets the item2.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "P:Aspose.Html.Common.EditableTuple`2.Item2")
	public final void setItem2(T2 value) {
		item2 = value;
	}

	/**
	 * Initializes a new instance of the &lt;see cref="MutableTuple{T1, T2}"/&gt; class.
	 *
	 * @param item1 The item1.
	 * @param item2 The item2.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.EditableTuple`2.#ctor(T1,T2)")
	public MutableTuple(T1 item1, T2 item2) {
		// The setters are final, so a subclass cannot override them to run before its own fields
		// are set.
		setItem1(item1);
		setItem2(item2);
	}

	/**
	 * Converts to tuple.
	 *
	 * @return The tuple.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.EditableTuple`2.ToTuple()")
	public final Tuple2<T1, T2> toTuple() {
		// The values are read when this is called. With items (a, b), calling toTuple and then
		// setItem1(c) leaves the returned tuple holding a. The items are passed by reference, so
		// changing the item objects themselves shows through both.
		return new Tuple2<T1, T2>(getItem1(), getItem2());
	}
}
