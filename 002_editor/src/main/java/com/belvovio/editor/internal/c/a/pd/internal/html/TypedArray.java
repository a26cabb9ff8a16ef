package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.StructMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents the base class for typed arrays.
 */
@PreservedMember
@DOMNameAttribute(name = "TypedArray")
@DOMObjectAttribute
@AbstractMarker
@ApiMember
@DocReference(mapped = true, matchKind = "origin", exactMatch = "", matchWithOrder = "", matchWithoutParams = "", matchWithTruncatedParams = "", signature = "T:Aspose.Html.TypedArray")
public abstract class TypedArray extends DOMObject {

    // Denotes the number of bytes that represent a value in this array.
    @FieldMarker
    @ApiField
    @DocReference(signature = "F:Aspose.Html.TypedArray.BYTES_PER_ELEMENT")
    private final byte bytesPerElement;
    // The ArrayBuffer instance referenced by the array.
    @FieldMarker
    @ApiField
    @DocReference(signature = "F:Aspose.Html.TypedArray.buffer")
    private final ArrayBuffer buffer;
    // The offset in bytes of the array.
    @FieldMarker
    @ApiField
    @DocReference(signature = "F:Aspose.Html.TypedArray.byteOffset")
    private final int byteOffset;
    // The length of the array.
    @FieldMarker
    @ApiField
    @DocReference(signature = "F:Aspose.Html.TypedArray.length")
    private final int length;

    /**
     * The ArrayBuffer instance referenced by the array.
     */
    @DOMNameAttribute(name = "buffer")
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", exactMatch = "", matchWithOrder = "", matchWithoutParams = "", matchWithTruncatedParams = "", signature = "P:Aspose.Html.TypedArray.Buffer")
    @ApiOverride
    public final ArrayBuffer getBuffer() {
        return buffer;
    }

    /**
     * The length in bytes of the array.
     */
    @DOMNameAttribute(name = "byteLength")
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", exactMatch = "", matchWithOrder = "", matchWithoutParams = "", matchWithTruncatedParams = "", signature = "P:Aspose.Html.TypedArray.ByteLength")
    @ApiOverride
    public final int getByteLength() {

        // bytesPerElement is a signed byte. Masking with 0xff reads it as 0–255, so sizes above
        // 127 do not turn negative. For example, length 5 with 4-byte elements gives 20.
        return length * (int) (bytesPerElement & 0xff);
    }

    /**
     * The offset in bytes of the array.
     */
    @DOMNameAttribute(name = "byteOffset")
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", exactMatch = "", matchWithOrder = "", matchWithoutParams = "", matchWithTruncatedParams = "", signature = "P:Aspose.Html.TypedArray.ByteOffset")
    @ApiOverride
    public final int getByteOffset() {
        return byteOffset;
    }

    /**
     * The length of the array.
     */
    @DOMNameAttribute(name = "length")
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", exactMatch = "", matchWithOrder = "", matchWithoutParams = "", matchWithTruncatedParams = "", signature = "P:Aspose.Html.TypedArray.Length")
    @ApiOverride
    public final int getLength() {
        return length;
    }

    /**
     * Initializes a new instance of the TypedArray class using the specified ArrayBuffer.
     *
     * @param buffer ArrayBuffer
     */
    @ApiType
    @DocReference(signature = "M:Aspose.Html.TypedArray.#ctor(ArrayBuffer,InitData)")
    TypedArray(final ArrayBuffer buffer, final InitData initData) {
        // The view covers the whole buffer from offset 0, and the element count rounds down. A
        // 10-byte buffer with 4-byte elements gives 2 elements, and its last 2 bytes are not
        // reachable.
        this(buffer, 0, buffer.getByteLength() / (int) (initData.bytesPerElement & 0xff), initData.copy());
    }

    /**
     * Initializes a new instance of the TypedArray class using the specified ArrayBuffer buffer and byte offset.
     *
     * @param buffer     ArrayBuffer
     * @param byteOffset the byte offset in buffer.
     */
    @ApiType
    @DocReference(signature = "M:Aspose.Html.TypedArray.#ctor(ArrayBuffer,int,InitData)")
    TypedArray(final ArrayBuffer buffer, final int byteOffset, final InitData initData) {
        // The element count is the bytes remaining after byteOffset, rounded down. A 16-byte
        // buffer at offset 4 with 4-byte elements gives 3.
        this(buffer, byteOffset, (buffer.getByteLength() - byteOffset) / (int) (initData.bytesPerElement & 0xff), initData.copy());
    }

    /**
     * Initializes a new instance of the TypedArray class using the specified ArrayBuffer buffer, byte offset and length.
     *
     * @param buffer     ArrayBuffer
     * @param byteOffset the byte offset in buffer.
     * @param length     the number of elements.
     */
    @ApiType
    @DocReference(signature = "M:Aspose.Html.TypedArray.#ctor(ArrayBuffer,int,int,InitData)")
    TypedArray(final ArrayBuffer buffer, final int byteOffset, final int length, final InitData initData) {
        // This is assigned first because both range checks below need the element size.
        bytesPerElement = initData.bytesPerElement;
        // The offset must be a multiple of the element size. Offset 6 with 4-byte elements raises
        // a range error. An element size of 0 makes this modulo throw ArithmeticException.
        if (byteOffset % (int) (bytesPerElement & 0xff) != 0) {
            ExceptionHelper.throwRangeError(Strings.format("Start offset should be a multiple of {0}", new Object[]{Byte.valueOf(bytesPerElement)}));
        }

        // Views that would run past the end of the buffer are rejected. A view ending exactly at
        // the buffer's byte length is allowed.
        if (byteOffset + length * (int) (bytesPerElement & 0xff) > buffer.getByteLength()) {
            ExceptionHelper.throwRangeError(Strings.format("Invalid typed array length: {0}", new Object[]{Integer.valueOf(length)}));
        }
        this.buffer = buffer;
        this.byteOffset = byteOffset;
        this.length = length;
    }

    /**
     * Initializes a new instance of the TypedArray class for the specific data type of the elements.
     *
     * @param length The number of elements.
     */
    @ApiType
    @DocReference(signature = "M:Aspose.Html.TypedArray.#ctor(int,InitData)")
    TypedArray(final int length, final InitData initData) {
        // Allocates length * size bytes, then delegates to the buffer constructor. That
        // constructor recomputes the same length from the byte size.
        this(new ArrayBuffer(length * (int) (initData.bytesPerElement & 0xff)), initData.copy());

    }

    /**
     * Data structure used on TypedArray initialization.
     */
    @StructMarker
    @ApiType
    @DocReference(signature = "T:Aspose.Html.TypedArray.InitData")
    static class InitData extends ValueType {

        /**
         * The element size in bytes. It is 0 only after the no-argument constructor, and
         * TypedArray cannot be built with that value.
         */
        @FieldMarker
        @ApiMember
        @DocReference(signature = "F:Aspose.Html.TypedArray.InitData.BYTES_PER_ELEMENT")
        public byte bytesPerElement;

        public InitData() {
            bytesPerElement = 0;
        }

        /**
         * Initializes a new instance of the InitData struct using the specified values.
         */
        @ApiMember
        @DocReference(signature = "M:Aspose.Html.TypedArray.InitData.#ctor(byte)")
        public InitData(final byte bytesPerElement) {
            this.bytesPerElement = bytesPerElement;
        }

        /**
         * Copies the single field, so the target then compares equal to this instance.
         */
        public void copyTo(final InitData target) {
            target.bytesPerElement = bytesPerElement;
        }

        /**
         * Changing the returned copy does not change this instance.
         */
        public InitData copy() {
            InitData copy = new InitData();
            copyTo(copy);
            return copy;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean sameValueAs(final InitData obj) {
            return obj.bytesPerElement == this.bytesPerElement;
        }

        /**
         * The checks run in order: null, identity, type, then the field. Two InitData values are
         * equal exactly when their element sizes match.
         */
        @Override
        public boolean equals(final Object obj) {
            if (Equality.referenceEquals(null, obj)) {
                return false;
            }
            if (Equality.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof InitData)) {
                return false;
            }
            return sameValueAs((InitData) obj);
        }

        /**
         * a must not be null. A null b gives false.
         */
        public static boolean areEqual(final InitData a, final InitData b) {
            return a.equals(b);
        }

        /**
         * Same as clone(): returns a fresh copy.
         */
        @Override
        public Object Clone() {
            return copy();
        }

        /**
         * target must be an InitData; any other type throws ClassCastException.
         */
        @Override
        public void CloneTo(final Object target) {
            copyTo((InitData) target);
        }
    }
}
