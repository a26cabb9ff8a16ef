package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.lang.TypeUtils;

/**** Provides access to internal stream accessors. ****/
public final class Accessors
{
    /**
     * This class holds only static factory methods and is never instantiated.
     */
    private Accessors()
    {
    }

    /**** Creates an instance of an accessor for the specified parameters
     * with initializing persistent array by specified constant value.
     *
     * @param T The specified array item type.
     * @param itemType The type of array items.
     * @param itemDefault A default item value (in order to fill array).
     * @param numItems The number of items to store within array.
     * @param baseOffset The offset (position within stream) of the first array item.
     * @return A new instance of array accessor. ****/
    public static <T> IArrayLike createFromValue(Class<T> itemType, long numItems, Object itemDefault, long baseOffset)
    {
        // Wrapper and primitive classes both go through toPrimitive before the checks below. Any
        // type that still is not primitive falls through to the generic StreamArray at the end.
        Class primitiveType = TypeUtils.resolveElementClass(itemType);
        if (primitiveType.isPrimitive())
        {
            // itemDefault is cast to Byte and unboxed. It must be a non-null Byte, or this line
            // throws.
            if (primitiveType == Byte.TYPE)
                return new StreamByteArray(numItems, new TempFileStream(), baseOffset, (Byte) itemDefault);

            // These branches do not pass itemDefault on. The int and long lists get 0, while the
            // short and float lists get no default at all.
            if (primitiveType == Short.TYPE)
                return new StreamShortList(numItems, new TempFileStream(), baseOffset);

            if (primitiveType == Integer.TYPE)
                return new StreamIntCollection(numItems, new TempFileStream(), baseOffset, 0);

            if (primitiveType == Long.TYPE)
                return new StreamLongList(numItems, new TempFileStream(), baseOffset, 0L);

            if (primitiveType == Float.TYPE)
                return new StreamFloatCollection(numItems, new TempFileStream(), baseOffset);

        }

        // Each factory call creates its own TempFileStream, which the returned accessor owns and
        // closes in its dispose. spare is false, so nothing is pre-written to the stream here.
        return new StreamArray(itemType, numItems, itemDefault, new TempFileStream(), baseOffset, false);
    }

    /**** Creates an instance of an accessor for the specified parameters
     * with initializing persistent array by information that stored within specified enumerable instance.
     *
     * @param T The specified array item type.
     * @param itemType The type of array items.
     * @param source The source collection of items, data therein will be copied to the persistent storage (stream).
     * @param sourceOffset The offset within  source collection to read the first array item data.
     * @param numItems The number of items to store within array.
     * @param baseOffset The offset (position within stream) of the first array item.
     * @return A new instance of array accessor. ****/
    public static <T> IArrayLike createFromCollection(Class<T> itemType, IArrayLike<T> source, int sourceOffset, long numItems, long baseOffset)
    {
        Class primitiveType = TypeUtils.resolveElementClass(itemType);
        if (primitiveType.isPrimitive())
        {
            // source is cast to the interface each primitive type expects, so a source of any
            // other kind throws ClassCastException. numItems is narrowed to int for every branch.
            if (primitiveType == Byte.TYPE)
                return new StreamByteArray((ByteSource) source, sourceOffset, (int) numItems, new TempFileStream(), baseOffset);

            if (primitiveType == Short.TYPE)
                return new StreamShortList((IElementAccess) source, sourceOffset, (int) numItems, new TempFileStream(), baseOffset);

            if (primitiveType == Integer.TYPE)
                return new StreamIntCollection((BandKind) source, sourceOffset, (int) numItems, new TempFileStream(), baseOffset);

            if (primitiveType == Long.TYPE)
                return new StreamLongList((ILongBuffer) source, sourceOffset, (int) numItems, new TempFileStream(), baseOffset);

            if (primitiveType == Float.TYPE)
                return new StreamFloatCollection((CodecInfo) source, sourceOffset, (int) numItems, new TempFileStream(), baseOffset);

        }

        return new StreamArray(itemType, source, sourceOffset, (int) numItems, new TempFileStream(), baseOffset);
    }

}
