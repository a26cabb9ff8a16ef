/*
 * Exposes an ArrayBuffer as a typed array of 32-bit floats under the DOM name Float32Array. Each
 * constructor gives GenericTypedArray the buffer, length or source array along with an element
 * size of 4. The indexers turn an element index into a byte position in the shared buffer by
 * adding the view's byte offset to the index times four. They read and write through ArrayBuffer's
 * static helpers. The untyped getItem and setItem overrides route to the Float-typed accessors, so
 * generic and typed callers see the same byte layout.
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

@DOMNameAttribute(name = "Float32Array")
@PreservedMember
@DOMObjectAttribute
@ApiMember
@DocReference(inherited = true, source =  "origin",  remarks=  "", mapping =  "",  fallback=  "",  alternative=  "", value = ("T:Aspose.Html.Float32Array"))
public class Float32Array extends GenericTypedArray
{
	/**
	 * Size in bytes of one element; the literal 4 used in the indexers and constructors must stay
	 * equal to it.
	 */
	@DOMNameAttribute("BYTES_PER_ELEMENT")
	@PreservedMember
	@ApiMember
	@FieldMarker
	@ApiStatic
	@DocReference(inherited = true, source =  "origin",  remarks=  "", mapping =  "",  fallback=  "",  alternative=  "", value = ("F:Aspose.Html.Float32Array.BYTES_PER_ELEMENT"))
	public static final byte BYTES_PER_ELEMENT = 4;


	@IndexerMarker
	@ApiMethod
	@ApiMember
	@DocReference(value = "I:Aspose.Html.Float32Array.Index")
	public Float getItem8(int index)
	{
		// Reads the four bytes that start at the view's byte offset plus index times four; for
		// example, a view starting at byte 8 reads element 3 from bytes 20 to 23.
		return ArrayBuffer.toSingle(getBuffer(), getByteOffset() + index * 4);
	}

	/**
	 * Indexer.
	 * 
	 * @param index
	 *            Index in array.
	 */
	@IndexerMarker
	@ApiMethod
	@ApiMember
	@DocReference(value = "I:Aspose.Html.Float32Array.Index")
	public void setItem(int index, Float value)
	{
		// Writes to the same byte position that getItem8 reads, so a value stored at an index is
		// read back from that index.
		ArrayBuffer.setFloat(getBuffer(), getByteOffset() + index * 4, value);
	}

	@PreservedMember
	@ApiMember
	@DocReference(inherited = true, source =  "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",  remarks=  "", mapping =  "M:Aspose.Html.Float32Array.#ctor(#1)", fallback =  "M:Aspose.Html.Float32Array.#ctor",   alternative =  "M:Aspose.Html.Float32Array.#ctor(ArrayBuffer)", value = ("M:Aspose.Html.Float32Array.#ctor(ArrayBuffer)"))
	public Float32Array(final ArrayBuffer buffer)
	{
		// Each constructor passes an element size of 4, so the base class sizes and offsets the
		// view in four-byte steps.
		super(buffer, new TypedArray.InitData((byte) 4));
	}

	@PreservedMember
	@ApiMember
	@DocReference(inherited = true, source =  "none|  matchedAsWithOrder| matchedAsWithoutParams",  remarks=  "", mapping =  "M:Aspose.Html.Float32Array.#ctor(#2)", fallback =  "M:Aspose.Html.Float32Array.#ctor",   alternative =  "", value = ("M:Aspose.Html.Float32Array.#ctor(ArrayBuffer,int)"))
	public Float32Array(final ArrayBuffer buffer, final int byteOffset)
	{
		super(buffer, byteOffset, new TypedArray.InitData((byte) 4));
	}

	@PreservedMember
	@ApiMember
	@DocReference(inherited = true, source =  "none|  matchedAsWithOrder| matchedAsWithoutParams",  remarks=  "", mapping =  "M:Aspose.Html.Float32Array.#ctor(#3)", fallback =  "M:Aspose.Html.Float32Array.#ctor",   alternative =  "", value = ("M:Aspose.Html.Float32Array.#ctor(ArrayBuffer,int,int)"))
	public Float32Array(final ArrayBuffer buffer, final int byteOffset, final int length)
	{
		super(buffer, byteOffset, length, new TypedArray.InitData((byte) 4));
	}

	@PreservedMember
	@ApiMember
	@DocReference(inherited = true, source =  "none|  matchedAsWithOrder| matchedAsWithoutParams",  remarks=  "", mapping =  "M:Aspose.Html.Float32Array.#ctor(#1)", fallback =  "M:Aspose.Html.Float32Array.#ctor",   alternative =  "", value = ("M:Aspose.Html.Float32Array.#ctor(float[])"))
	public Float32Array(final Float[] array)
	{
		// Builds the array from boxed Float values, with one four-byte element per entry.
		super(array, new TypedArray.InitData((byte) 4));
	}

	@PreservedMember
	@ApiMember
	@DocReference(inherited = true, source =  "none|  matchedAsWithOrder| matchedAsWithoutParams",  remarks=  "", mapping =  "M:Aspose.Html.Float32Array.#ctor(#1)", fallback =  "M:Aspose.Html.Float32Array.#ctor",   alternative =  "", value = ("M:Aspose.Html.Float32Array.#ctor(int)"))
	public Float32Array(final int length)
	{
		super(length, new TypedArray.InitData((byte) 4));
	}


    /**
     * Indexer.
     *
     * @param index
     *            Index in array.
     */
    @Override
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(value = "I:Aspose.Html.Float32Array.Index")
    public void setItem(int index, Object value) {
        // The cast throws ClassCastException when value is not a Float, so generic callers must
        // pass Float objects.
        setItem(index, (Float) value);
    }


    /**
     * Indexer.
     *
     * @param index
     *            Index in array.
     */
    @Override
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(value = "I:Aspose.Html.Float32Array.Index")
    public Object getItem(int index) {
        // Returns the element boxed as a Float through the typed reader, so both getters agree on
        // byte positions.
        return getItem8(index);
    }
}
