/*
 * A typed-array view that reads and writes signed 16-bit integers in an ArrayBuffer, two bytes per
 * element. Every constructor passes an element size of 2 to GenericTypedArray through
 * TypedArray.InitData, and that base class does the buffer, offset and length set-up. getItem and
 * setItem find each element's byte position as the view's byte offset plus twice the index. The
 * untyped getValue and setValue route through them, so all four accessors share one addressing
 * rule.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@DOMNameAttribute(name = "Int16Array")
@PreservedMember
@DOMObjectAttribute
@ApiMember
@DocReference(verified = true, matching = "origin", notes = "",
	ctorAlias = "", ctorName = "", ctorSignature = "", reference = "T:Aspose.Html.Int16Array")
public class Int16Array extends GenericTypedArray {
	@DOMNameAttribute("BYTES_PER_ELEMENT")
	@PreservedMember
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(verified = true, matching = "origin", notes = "",
		ctorAlias = "", ctorName = "", ctorSignature = "", reference = "F:Aspose.Html.Int16Array.BYTES_PER_ELEMENT")
	public static final byte BYTES_PER_ELEMENT = 2;

	@IndexerMarker
	@ApiMethod
	@ApiMember
	@DocReference(reference = "I:Aspose.Html.Int16Array.Index")
	public Short getItem(int index) {
		// Worked example: with byteOffset 4, index 3 reads the two bytes starting at 4 + 2 * 3 =
		// 10. ArrayBuffer.toInt16 returns an int, which is boxed and narrowed back to a Short.
		return Integer.valueOf(ArrayBuffer.toInt16(getBuffer(), getByteOffset() + (2 * index))).shortValue();
	}

	@IndexerMarker
	@ApiMethod
	@ApiMember
	@DocReference(reference = "I:Aspose.Html.Int16Array.Index")
	public void setItem(int index, Short value) {
		// Writes at the same byte position getItem reads from. The value is unboxed, so a null
		// Short throws NullPointerException.
		ArrayBuffer.setInt16(getBuffer(), getByteOffset() + (2 * index), value.shortValue());
	}

	@PreservedMember
	@ApiMember
	@DocReference(verified = true, matching = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
		notes = "", ctorAlias = "M:Aspose.Html.Int16Array.#ctor(#1)",
		ctorName = "M:Aspose.Html.Int16Array.#ctor", ctorSignature = "M:Aspose.Html.Int16Array.#ctor(ArrayBuffer)",
		reference = "M:Aspose.Html.Int16Array.#ctor(ArrayBuffer)")
	public Int16Array(ArrayBuffer buffer) {
		// Only the element size is fixed here; offset and length handling for the view is left to
		// GenericTypedArray.
		super(buffer, new TypedArray.InitData((byte) 2));
	}

	@PreservedMember
	@ApiMember
	@DocReference(verified = true, matching = "none|  matchedAsWithOrder| matchedAsWithoutParams",
		notes = "", ctorAlias = "M:Aspose.Html.Int16Array.#ctor(#2)",
		ctorName = "M:Aspose.Html.Int16Array.#ctor", ctorSignature = "",
		reference = "M:Aspose.Html.Int16Array.#ctor(ArrayBuffer,int)")
	public Int16Array(ArrayBuffer buffer, int byteOffset) {
		super(buffer, byteOffset, new TypedArray.InitData((byte) 2));
	}

	@PreservedMember
	@ApiMember
	@DocReference(verified = true, matching = "none|  matchedAsWithOrder| matchedAsWithoutParams",
		notes = "", ctorAlias = "M:Aspose.Html.Int16Array.#ctor(#3)",
		ctorName = "M:Aspose.Html.Int16Array.#ctor", ctorSignature = "",
		reference = "M:Aspose.Html.Int16Array.#ctor(ArrayBuffer,int,int)")
	public Int16Array(ArrayBuffer buffer, int byteOffset, int length) {
		super(buffer, byteOffset, length, new TypedArray.InitData((byte) 2));
	}

	@PreservedMember
	@ApiMember
	@DocReference(verified = true, matching = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
		notes = "", ctorAlias = "M:Aspose.Html.Int16Array.#ctor(#1)",
		ctorName = "M:Aspose.Html.Int16Array.#ctor", ctorSignature = "M:Aspose.Html.Int16Array.#ctor(Int16[])",
		reference = "M:Aspose.Html.Int16Array.#ctor(Int16[])")
	public Int16Array(Short[] values) {
		// Builds the array from boxed values, with the same two-byte element size as the other
		// constructors.
		super(values, new TypedArray.InitData((byte) 2));
	}

	@PreservedMember
	@ApiMember
	@DocReference(verified = true, matching = "none|  matchedAsWithOrder| matchedAsWithoutParams",
		notes = "", ctorAlias = "M:Aspose.Html.Int16Array.#ctor(#1)",
		ctorName = "M:Aspose.Html.Int16Array.#ctor", ctorSignature = "",
		reference = "M:Aspose.Html.Int16Array.#ctor(int)")
	public Int16Array(int length) {
		super(length, new TypedArray.InitData((byte) 2));
	}

	@Override
	@IndexerMarker
	@ApiMethod
	@ApiMember
	@DocReference(reference = "I:Aspose.Html.Int16Array.Index")
	public void setValue(int index, Object value) {
		// Casts the untyped value to Short, so a value of another boxed type, such as an Integer,
		// throws ClassCastException rather than being converted.
		setItem(index, (Short) value);
	}

	@Override
	@IndexerMarker
	@ApiMethod
	@ApiMember
	@DocReference(reference = "I:Aspose.Html.Int16Array.Index")
	public Object getValue(int index) {
		// Returns the boxed Short from getItem as an Object, so callers of the untyped interface
		// get the same value as getItem.
		return getItem(index);
	}
}
