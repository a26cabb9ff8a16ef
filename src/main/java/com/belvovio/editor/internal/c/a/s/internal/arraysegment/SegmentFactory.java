/*
 * Chooses a segment subclass for a data object by its runtime type.
 */
package com.belvovio.editor.internal.c.a.s.internal.arraysegment;

class SegmentFactory
{
    public static Segment create(Object data, int key, int offset){
        // Null data or a negative key or offset yields an EmptySegment, so GenericSegment's checks
        // never fail for objects built here.
        if (data == null || key < 0 || offset < 0){
            return new EmptySegment(key, offset);
        }

        if (data instanceof byte[]){
            return new ByteArraySegment((byte[]) data, key, offset);
        }

        if (data instanceof short[]){
            return new ShortArraySegment((short[]) data, key, offset);
        }

        if (data instanceof int[]){
            return new IntArraySegment((int[]) data, key, offset);
        }

        if (data instanceof long[]){
            return new LongArraySegment((long[]) data, key, offset);
        }

        // Any other object, including arrays of other element types, becomes a GenericSegment.
        return new GenericSegment<Object>(data, key, offset);
    }
}
