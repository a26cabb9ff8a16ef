/*
 * Wraps a fixed byte array as a DOM-visible buffer, with a byte length that is set once at
 * construction. Callers read and write single bytes through the indexer pair. The package-level
 * static setters turn a number into bytes with ByteConverter and copy them into the backing array
 * starting at a position. The matching readers decode a number from that same array. toByteArray
 * returns the backing array itself, so changes made through it or through the setters are visible
 * on every side.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReferences;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.OperatorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Exposed to scripts under the DOM name ArrayBuffer; the DOMObject base ties it into the DOM
 * object model.
 */
@DOMNameAttribute(name = "ArrayBuffer")
@PreservedMember
@DOMObjectAttribute()
@ApiMember()
@DocReference(
        exact = true,
        matchType = "origin",
        signature = "",
        alternate = "",
        fallback = "",
        note = "",
        reference = "T:Aspose.Html.ArrayBuffer")
public class ArrayBuffer extends DOMObject {

    /**
     * Backing storage; the byte[] constructor stores the caller's array rather than a copy, so the
     * caller keeps a live view of every write.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.ArrayBuffer.data")
    private final byte[] data;

    /**
     * Returns the stored length rather than reading data.length; both public constructors set it
     * equal to the array length, so the two agree.
     */
    @DOMNameAttribute(name = "byteLength")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            exact = true,
            matchType = "origin",
            signature = "",
            alternate = "",
            fallback = "",
            note = "",
            reference = "P:Aspose.Html.ArrayBuffer.ByteLength")
    public final int getByteLength() {
        return length;
    }

    /**
     * Assigned only in the private constructor and never changed afterwards.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.ArrayBuffer.length")
    private final int length;

    /**
     * Plain array access: an index outside 0..length-1 throws ArrayIndexOutOfBoundsException, and
     * the result is a signed Java byte, so a stored 0xFF reads back as -1.
     */
    @IndexerMarker
    @ApiMember
    @DocReference(reference = "I:Aspose.Html.ArrayBuffer.Index")
    public final byte getByte(int i) {
        return this.data[i];
    }

    /**
     * Writes straight into the shared array, so the change is also visible through toByteArray and
     * through any array passed to the byte[] constructor.
     */
    @IndexerMarker
    @ApiMember
    @DocReference(reference = "I:Aspose.Html.ArrayBuffer.Index")
    public final void setByte(int i, byte value) {
        this.data[i] = value;
    }

    /**
     * Takes the length from the array itself; a null argument throws NullPointerException when
     * data.length is evaluated.
     */
    @PreservedMember
    @ApiMember
    @DocReference(
            exact = true,
            matchType = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            signature = "",
            alternate = "M:Aspose.Html.ArrayBuffer.#ctor(#1)",
            fallback = "M:Aspose.Html.ArrayBuffer.#ctor",
            note = "",
            reference = "M:Aspose.Html.ArrayBuffer.#ctor(byte[])")
    public ArrayBuffer(byte[] data) {
        this(data, data.length);
    }

    /**
     * The only place both final fields are set, so every instance goes through here.
     */
    @PreservedMember
    @ApiField
    @DocReference(
            exact = true,
            matchType = "none| matchedAsWithoutParams",
            signature = "",
            alternate = "",
            fallback = "M:Aspose.Html.ArrayBuffer.#ctor",
            note = "",
            reference = "M:Aspose.Html.ArrayBuffer.#ctor(byte[],int)")
    private ArrayBuffer(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    /**
     * Allocates a fresh zero-filled array of the given size; a negative length throws
     * NegativeArraySizeException, and 0 gives an empty buffer.
     */
    @PreservedMember
    @ApiMember
    @DocReference(
            exact = true,
            matchType = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            signature = "",
            alternate = "M:Aspose.Html.ArrayBuffer.#ctor(#1)",
            fallback = "M:Aspose.Html.ArrayBuffer.#ctor",
            note = "",
            reference = "M:Aspose.Html.ArrayBuffer.#ctor(int)")
    public ArrayBuffer(int length) {
        this(new byte[length], length);
    }

    @PreservedMember
    @OperatorMarker
    @ApiMember
    @ApiStatic
    @DocReferences({
            @DocReference(reference = "M:Aspose.Html.ArrayBuffer.byte[](ArrayBuffer)"),
            @DocReference(
                    exact = true,
                    matchType = "origin",
                    signature = "",
                    alternate = "",
                    fallback = "",
                    note = "",
                    reference = "M:Aspose.Html.ArrayBuffer.op_Explicit(Aspose.Html.ArrayBuffer)~System.Byte[]")
    })
    public static byte[] toByteArray(ArrayBuffer arr) {
        return arr.data;
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.SetValue(ArrayBuffer,int,Int16)")
    static void setInt16(ArrayBuffer arr, int position, short value) {
        Arrays2.wrap(ByteConverter.getBytes(value))
                .copyTo(Arrays2.wrap(arr.data), position);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.SetValue(ArrayBuffer,int,Int32)")
    static void setInt32(ArrayBuffer arr, int position, int value) {
        Arrays2.wrap(ByteConverter.getBytes(value))
                .copyTo(Arrays2.wrap(arr.data), position);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.SetValue(ArrayBuffer,int,UInt16)")
    static void setUInt16(ArrayBuffer arr, int position, int value) {
        Arrays2.wrap(ByteConverter.getUInt16Bytes(value))
                .copyTo(Arrays2.wrap(arr.data), position);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.SetValue(ArrayBuffer,int,UInt32)")
    static void setUInt32(ArrayBuffer arr, int position, long value) {
        Arrays2.wrap(ByteConverter.getUInt32Bytes(value))
                .copyTo(Arrays2.wrap(arr.data), position);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.SetValue(ArrayBuffer,int,byte)")
    static void setByte(ArrayBuffer arr, int position, byte value) {
        arr.setByte(position, value);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.SetValue(ArrayBuffer,int,double)")
    static void setDouble(ArrayBuffer arr, int position, double value) {
        Arrays2.wrap(ByteConverter.getBytes(value))
                .copyTo(Arrays2.wrap(arr.data), position);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.SetValue(ArrayBuffer,int,float)")
    static void setFloat(ArrayBuffer arr, int position, float value) {
        Arrays2.wrap(ByteConverter.getBytes(value))
                .copyTo(Arrays2.wrap(arr.data), position);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.SetValue(ArrayBuffer,int,sbyte)")
    static void setSByte(ArrayBuffer arr, int position, byte value) {
        arr.setByte(position, value);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.ToByte(ArrayBuffer,int)")
    static byte toByte(ArrayBuffer arr, int position) {
        return arr.getByte(position);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.ToDouble(ArrayBuffer,int)")
    static double toDouble(ArrayBuffer arr, int position) {
        return ByteConverter.toDouble(arr.data, position);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.ToInt16(ArrayBuffer,int)")
    static int toInt16(ArrayBuffer arr, int position) {
        // Returns an int although the value is 16 bits, widened from what ByteConverter.toInt16
        // yields.
        return ByteConverter.toInt16(arr.data, position);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.ToInt32(ArrayBuffer,int)")
    static int toInt32(ArrayBuffer arr, int position) {
        // Decodes a 32-bit integer from the bytes at position onward.
        return ByteConverter.toInt32(arr.data, position);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.ToSByte(ArrayBuffer,int)")
    static byte toSByte(ArrayBuffer arr, int position) {
        // Same read as toByte; the signed and unsigned single-byte forms are one Java byte.
        return arr.getByte(position);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.ToSingle(ArrayBuffer,int)")
    static float toSingle(ArrayBuffer arr, int position) {
        // Decodes a 32-bit float from the bytes at position onward.
        return ByteConverter.toSingle(arr.data, position);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.ToUInt16(ArrayBuffer,int)")
    static int toUInt16(ArrayBuffer arr, int position) {
        // Returns an int so that values above 32767 stay positive.
        return ByteConverter.toUInt16(arr.data, position);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.ArrayBuffer.ToUInt32(ArrayBuffer,int)")
    static long toUInt32(ArrayBuffer arr, int position) {
        // Returns a long so that values above 2147483647 stay positive.
        return ByteConverter.toUInt32(arr.data, position);
    }
}
