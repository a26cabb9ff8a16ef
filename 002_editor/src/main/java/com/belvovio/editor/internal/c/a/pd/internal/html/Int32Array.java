package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.SourceMapping;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 Represents an array of 32-bit signed integers.
 */
@DOMNameAttribute(name = "Int32Array")
@PreservedMember
@DOMObjectAttribute
@ApiMember
@SourceMapping(mapped = true, matchKind = "origin", note = "", arityName = "", bareName = "", truncatedName = "", fullName = "T:Aspose.Html.Int32Array")
public class Int32Array extends com.belvovio.editor.internal.c.a.pd.internal.html.GenericTypedArray
{
    /**
     * The size in bytes of each element in the array.
     */
    @DOMNameAttribute("BYTES_PER_ELEMENT")
    @PreservedMember
    @ApiMember
    @FieldMarker
    @ApiStatic
    @SourceMapping(mapped = true, matchKind = "origin", note = "", arityName = "", bareName = "", truncatedName = "", fullName = "F:Aspose.Html.Int32Array.BYTES_PER_ELEMENT")

    public static final byte BYTES_PER_ELEMENT = (byte) 4;

    /**
     * Gets the element at the specified index.
     */

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @SourceMapping(fullName = "I:Aspose.Html.Int32Array.Index")
    public Integer get_Item(int index) {
        // The offset is byteOffset + index * 4, so byteOffset 8 and index 2 read the four bytes 16
        // through 19. The byte constant is promoted to int, and an index above 536,870,911 wraps
        // the product negative.
        return ArrayBuffer.toInt32(this.getBuffer(), this
                .getByteOffset() + index * BYTES_PER_ELEMENT);
    }


    /**
     * Writes share the offset rule of get_Item, so a value stored at an index reads back at that
     * same index.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @SourceMapping(fullName = "I:Aspose.Html.Int32Array.Index")
    public void set_Item(int index, Integer value) {
        // Calling value.intValue() throws NullPointerException when value is null, before anything
        // reaches the buffer.
        ArrayBuffer.setInt32(this.getBuffer(), this
                .getByteOffset() + index * BYTES_PER_ELEMENT, value.intValue());
    }

    /**
     * Initializes a new instance of the Int32Array class.
     *
     * @param buffer The buffer.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Int32Array.#ctor(#1)", bareName = "M:Aspose.Html.Int32Array.#ctor", truncatedName = "M:Aspose.Html.Int32Array.#ctor(ArrayBuffer)", fullName = "M:Aspose.Html.Int32Array.#ctor(ArrayBuffer)")

    public Int32Array(ArrayBuffer buffer) {
        // Each constructor hands BYTES_PER_ELEMENT to the base class as the element size, the same
        // constant used in the offset arithmetic.
        super(buffer, new TypedArray.InitData(BYTES_PER_ELEMENT));
    }

    /**
     * Initializes a new instance of the Int32Array class.
     *
     * @param buffer The buffer.
     * @param byteOffset The byte offset.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Int32Array.#ctor(#2)", bareName = "M:Aspose.Html.Int32Array.#ctor", truncatedName = "", fullName = "M:Aspose.Html.Int32Array.#ctor(ArrayBuffer,int)")

    public Int32Array(ArrayBuffer buffer, int byteOffset) {
        // byteOffset is forwarded unchanged and later added to every index in get_Item and
        // set_Item.
        super(buffer, byteOffset, new TypedArray.InitData(BYTES_PER_ELEMENT));
    }

    /**
     * Initializes a new instance of the Int32Array class.
     *
     * @param buffer The buffer.
     * @param byteOffset The byte offset.
     * @param length The length.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Int32Array.#ctor(#3)", bareName = "M:Aspose.Html.Int32Array.#ctor", truncatedName = "", fullName = "M:Aspose.Html.Int32Array.#ctor(ArrayBuffer,int,int)")

    public Int32Array(ArrayBuffer buffer, int byteOffset, int length) {
        // byteOffset and length are forwarded unchanged, together with the element size of 4.
        super(buffer, byteOffset, length, new TypedArray.InitData(BYTES_PER_ELEMENT));
    }

    /**
     * Initializes a new instance of the Int32Array class.
     *
     * @param data The data.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Int32Array.#ctor(#1)", bareName = "M:Aspose.Html.Int32Array.#ctor", truncatedName = "M:Aspose.Html.Int32Array.#ctor(Int32[])", fullName = "M:Aspose.Html.Int32Array.#ctor(Int32[])")

    public Int32Array(Integer[] data) {
        // The boxed Integer array goes to the base class along with the element size of 4.
        super(data, new TypedArray.InitData(BYTES_PER_ELEMENT));
    }

    /**
     * Initializes a new instance of the Int32Array class.
     *
     * @param length The length.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Int32Array.#ctor(#1)", bareName = "M:Aspose.Html.Int32Array.#ctor", truncatedName = "", fullName = "M:Aspose.Html.Int32Array.#ctor(int)")

    public Int32Array(int length) {
        // Only the length and the element size reach the base class.
        super(length, new TypedArray.InitData(BYTES_PER_ELEMENT));
    }

    /**
     * Sets the element at the specified index.
     *
     * @param index The index of the element.
     * @param value The value.
     */

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @SourceMapping(fullName = "I:Aspose.Html.Int32Array.Index")
    public void setElement(int index, Object value) {
        // The (Integer) cast throws ClassCastException for a Long or Short, even when the value
        // would fit in 32 bits.
        this.set_Item(index, (Integer) value);
    }

    /**
     * Gets the element at the specified index.
     *
     * @param index The index of the element.
     * @return The element at the specified index.
     */

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @SourceMapping(fullName = "I:Aspose.Html.Int32Array.Index")
    public Object getItem(int index) {
        // The result is boxed as an Integer, so callers through the base type must cast to
        // Integer.
        return this.get_Item(index);

    }
}
