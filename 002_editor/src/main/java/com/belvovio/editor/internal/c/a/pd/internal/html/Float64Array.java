package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.SourceMapping;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 Represents an array of 64-bit floating point numbers (doubles).
 */
@DOMNameAttribute(name = "Float64Array")
@PreservedMember
@DOMObjectAttribute
@ApiMember
@SourceMapping(mapped = true, matchKind = "origin", note = "", arityName = "", bareName = "", truncatedName = "", fullName = "T:Aspose.Html.Float64Array")
public class Float64Array extends com.belvovio.editor.internal.c.a.pd.internal.html.GenericTypedArray
{
     /**
      The size in bytes of each element in the array.
      */
    @DOMNameAttribute("BYTES_PER_ELEMENT")
    @PreservedMember
    @ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
    @SourceMapping(mapped = true, matchKind = "origin", note = "", arityName = "", bareName = "", truncatedName = "", fullName = "F:Aspose.Html.Float64Array.BYTES_PER_ELEMENT")
    public static final byte BYTES_PER_ELEMENT = (byte)8;
    
     /**
     Gets the element at the specified index.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @SourceMapping(fullName = "I:Aspose.Html.Float64Array.Index")
    public Double getElement(int index) { return ArrayBuffer.toDouble(this.getBuffer(), this.getByteOffset() + index * BYTES_PER_ELEMENT); }

    /**
     * Writes one element by unboxing value and storing it at byteOffset + index *
     * BYTES_PER_ELEMENT. The byte constant widens to int, so the product uses int arithmetic. With
     * byteOffset 8, index 2 writes bytes 24 to 31. A null value throws NullPointerException in
     * doubleValue() before setDouble is called, so the buffer is left unchanged. The index is
     * passed on as given, so any range handling is left to ArrayBuffer.setDouble. setElement
     * funnels every untyped write through here after casting its Object argument to Double; an
     * argument of another boxed type, such as Integer, fails with ClassCastException at that cast.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @SourceMapping(fullName = "I:Aspose.Html.Float64Array.Index")
    public void putElement(int index, Double value) { ArrayBuffer.setDouble(this.getBuffer(), this.getByteOffset() + index * BYTES_PER_ELEMENT, value.doubleValue()); }

         /**
     Initializes a new instance of the Float64Array class.

     @param buffer The buffer.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Float64Array.#ctor(#1)", bareName = "M:Aspose.Html.Float64Array.#ctor", truncatedName = "M:Aspose.Html.Float64Array.#ctor(ArrayBuffer)", fullName = "M:Aspose.Html.Float64Array.#ctor(ArrayBuffer)")
    public Float64Array(ArrayBuffer buffer) { super(buffer, new TypedArray.InitData(BYTES_PER_ELEMENT)); }

     /**
     Initializes a new instance of the Float64Array class.

     @param buffer The buffer.
     @param byteOffset The byte offset.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Float64Array.#ctor(#2)", bareName = "M:Aspose.Html.Float64Array.#ctor", truncatedName = "", fullName = "M:Aspose.Html.Float64Array.#ctor(ArrayBuffer,int)")
    public Float64Array(ArrayBuffer buffer, int byteOffset) { super(buffer, byteOffset, new TypedArray.InitData(BYTES_PER_ELEMENT)); }

     /**
     Initializes a new instance of the Float64Array class.

     @param buffer The buffer.
     @param byteOffset The byte offset.
     @param length The length.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Float64Array.#ctor(#3)", bareName = "M:Aspose.Html.Float64Array.#ctor", truncatedName = "", fullName = "M:Aspose.Html.Float64Array.#ctor(ArrayBuffer,int,int)")
    public Float64Array(ArrayBuffer buffer, int byteOffset, int length) { super(buffer, byteOffset, length, new TypedArray.InitData(BYTES_PER_ELEMENT)); }

     /**
     Initializes a new instance of the Float64Array class.

     @param data The data.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Float64Array.#ctor(#1)", bareName = "M:Aspose.Html.Float64Array.#ctor", truncatedName = "", fullName = "M:Aspose.Html.Float64Array.#ctor(double[])")
    public Float64Array(Double[] data) { super(data, new TypedArray.InitData(BYTES_PER_ELEMENT)); }

     /**
     Initializes a new instance of the Float64Array class.

     @param length The length.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Float64Array.#ctor(#1)", bareName = "M:Aspose.Html.Float64Array.#ctor", truncatedName = "", fullName = "M:Aspose.Html.Float64Array.#ctor(int)")
    public Float64Array(int length) { super(length, new TypedArray.InitData(BYTES_PER_ELEMENT)); }
     /**
     Sets the element at the specified index.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @SourceMapping(fullName = "I:Aspose.Html.Float64Array.Index")
    public void setElement(int index, Object value) { this.putElement(index, (Double) value); }

    /**
     * Returns the boxed Double from getElement as an Object. It reads from the same byte position
     * that setElement writes to through putElement, so a value stored at index i through either
     * setter reads back here at index i. With byteOffset 0, index 5 reads bytes 40 to 47. Callers
     * that hold the array through its superclass type must cast the result back to Double. The
     * element size used here stays fixed at eight bytes, the same constant passed to the
     * superclass at construction.
     */
    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @SourceMapping(fullName = "I:Aspose.Html.Float64Array.Index")
    public Object getItem(int index) { return this.getElement(index); }

}
