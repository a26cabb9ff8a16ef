package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.SourceMapping;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents an array of 8-bit signed integers.
 */
/// <summary>
/// Represents an array of 8-bit signed integers.
/// </summary>
@DOMNameAttribute(name = "Int8Array")
@PreservedMember
@DOMObjectAttribute
@ApiMember
@SourceMapping(mapped = true, matchKind = "origin", note = "", arityName = "", bareName = "", truncatedName = "", fullName = "T:Aspose.Html.Int8Array")
public class Int8Array extends com.belvovio.editor.internal.c.a.pd.internal.html.GenericTypedArray
{
    /// <summary>
    /// The size in bytes of each element in the array.
    /// </summary>
    @DOMNameAttribute("BYTES_PER_ELEMENT")
    @PreservedMember
    @ApiMember
    @FieldMarker
    @ApiStatic
    @SourceMapping(mapped = true, matchKind = "origin", note = "", arityName = "", bareName = "", truncatedName = "", fullName = "F:Aspose.Html.Int8Array.BYTES_PER_ELEMENT")
    public static final byte BYTES_PER_ELEMENT = (byte) 1;

    /**
     * Gets the element at the specified index.
     *
     * @param index The index of the element.
     * @return The element at the specified index.
     */

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @SourceMapping(fullName = "I:Aspose.Html.Int8Array.Index")
    public Byte get_Item(int index) {
        // The offset is byteOffset + index * 1, so byteOffset 3 and index 5 read the byte at 8.
        // The literal 1 must stay equal to BYTES_PER_ELEMENT, which this class does not refer to.
        // Bounds are left to ArrayBuffer.
        return ArrayBuffer.toSByte(this.getBuffer(), this.getByteOffset() + index * 1);
    }


    /**
     * Writes share the offset rule of get_Item, so a value stored at an index reads back at that
     * same index.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @SourceMapping(fullName = "I:Aspose.Html.Int8Array.Index")
    public void set_Item(int index, Byte value) {
        // Unboxing with (byte) throws NullPointerException when value is null, before anything
        // reaches the buffer.
        ArrayBuffer.setSByte(this.getBuffer(), this.getByteOffset() + index * 1, (byte) value);
    }


    /**
     * Initializes a new instance of the Int8Array class.
     *
     * @param buffer The buffer.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Int8Array.#ctor(#1)", bareName = "M:Aspose.Html.Int8Array.#ctor", truncatedName = "M:Aspose.Html.Int8Array.#ctor(ArrayBuffer)", fullName = "M:Aspose.Html.Int8Array.#ctor(ArrayBuffer)")
    public Int8Array(ArrayBuffer buffer) {
        // Each constructor passes an element size of 1 to the base class, matching
        // BYTES_PER_ELEMENT and the * 1 used in get_Item and set_Item.
        super(buffer, new TypedArray.InitData((byte) 1));
    }

    /**
     * Initializes a new instance of the Int8Array class.
     *
     * @param buffer      The buffer.
     * @param byteOffset  The byte offset.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Int8Array.#ctor(#2)", bareName = "M:Aspose.Html.Int8Array.#ctor", truncatedName = "", fullName = "M:Aspose.Html.Int8Array.#ctor(ArrayBuffer,int)")
    public Int8Array(ArrayBuffer buffer, int byteOffset) {
        // byteOffset is forwarded unchanged and later added to every index in get_Item and
        // set_Item.
        super(buffer, byteOffset, new TypedArray.InitData((byte) 1));
    }

    /**
     * Initializes a new instance of the Int8Array class.
     *
     * @param buffer      The buffer.
     * @param byteOffset  The byte offset.
     * @param length      The length.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Int8Array.#ctor(#3)", bareName = "M:Aspose.Html.Int8Array.#ctor", truncatedName = "", fullName = "M:Aspose.Html.Int8Array.#ctor(ArrayBuffer,int,int)")
    public Int8Array(ArrayBuffer buffer, int byteOffset, int length) {
        // byteOffset and length are forwarded unchanged, together with the element size of 1.
        super(buffer, byteOffset, length, new TypedArray.InitData((byte) 1));
    }

    /**
     * Initializes a new instance of the Int8Array class.
     *
     * @param length The length.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Int8Array.#ctor(#1)", bareName = "M:Aspose.Html.Int8Array.#ctor", truncatedName = "", fullName = "M:Aspose.Html.Int8Array.#ctor(int)")
    public Int8Array(int length) {
        // Only the length and the element size of 1 reach the base class.
        super(length, new TypedArray.InitData((byte) 1));
    }

    /**
     * Initializes a new instance of the Int8Array class.
     *
     * @param data The data.
     */
    @PreservedMember
    @ApiMember
    @SourceMapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityName = "M:Aspose.Html.Int8Array.#ctor(#1)", bareName = "M:Aspose.Html.Int8Array.#ctor", truncatedName = "", fullName = "M:Aspose.Html.Int8Array.#ctor(sbyte[])")
    public Int8Array(Byte[] data) {
        // Java's Byte is signed, -128 to 127, which matches the 8-bit signed elements this class
        // represents.
        super(data, new TypedArray.InitData((byte) 1));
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
    @SourceMapping(fullName = "I:Aspose.Html.Int8Array.Index")
    public void setElement(int index, Object value) {
        // The (Byte) cast throws ClassCastException for any other boxed type, so an Integer
        // holding 5 is rejected rather than narrowed.
        this.set_Item(index, (Byte) value);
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
    @SourceMapping(fullName = "I:Aspose.Html.Int8Array.Index")
    public Object getItem(int index) {
        // The result is boxed as a Byte, so callers through the base type must cast to Byte, not
        // Integer.
        return this.get_Item(index);
    }
}
