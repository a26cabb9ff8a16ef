/*
 * Pairs two DOM nodes, location and before, as a small value object with shallow copy and
 * field-wise equality. Copying moves the two Node references into another instance, so the copy
 * shares the same nodes. Two instances are equal when both pairs of fields compare equal through
 * Equality.areEqual.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.types.ValueType;

@ApiClass
@DocReference(value = "T:Aspose.Html.LS.Parser.AdjustedInsertionLocation")
@ApiType
class AdjustedInsertionLocation extends ValueType {
	/**
	 * Stays null when the object is built by the no-argument or one-argument constructor.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.LS.Parser.AdjustedInsertionLocation.before")
	private Node before;

	@ApiField
	@DocReference(value = "F:Aspose.Html.LS.Parser.AdjustedInsertionLocation.location")
	private Node location;

	/**
	 * Leaves both fields null; copy() uses it to get a blank target that copyTo then fills.
	 */
	public AdjustedInsertionLocation() {
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.LS.Parser.AdjustedInsertionLocation.Before")
	public final Node getBefore() {
		return before;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.LS.Parser.AdjustedInsertionLocation.Location")
	public final Node getLocation() {
		return location;
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.AdjustedInsertionLocation.#ctor(Node)")
	public AdjustedInsertionLocation(Node location) {
		this.location = location;
		this.before = null;
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.LS.Parser.AdjustedInsertionLocation.#ctor(Node,Node)")
	public AdjustedInsertionLocation(Node location, Node before) {
		this.location = location;
		this.before = before;
	}

	/**
	 * Overwrites both fields of obj with this instance's references, so the nodes themselves are
	 * not duplicated; obj must not be null.
	 */
	public void copyTo(AdjustedInsertionLocation obj) {
		obj.before = this.before;
		obj.location = this.location;
	}

	public AdjustedInsertionLocation copy() {
		AdjustedInsertionLocation obj = new AdjustedInsertionLocation();
		copyTo(obj);
		return obj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Checks before first and only checks location when before matches.
	 */
	private boolean equalsFields(AdjustedInsertionLocation obj) {
		return Equality.areEqual(obj.before, this.before) && Equality.areEqual(obj.location, this.location);
	}

	@Override
	public boolean equals(Object obj) {
		if (Equality.referenceEquals(null, obj)) {
			return false;
		}

		if (Equality.referenceEquals(this, obj)) {
			return true;
		}

		if (!(obj instanceof AdjustedInsertionLocation)) {
			return false;
		}

		return equalsFields((AdjustedInsertionLocation) obj);
	}

	/**
	 * obj1 must not be null because equals is called on it; a null obj2 gives false.
	 */
	public static boolean areEqual(AdjustedInsertionLocation obj1, AdjustedInsertionLocation obj2) {
		return obj1.equals(obj2);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object obj) {
		copyTo((AdjustedInsertionLocation) obj);
	}
}
