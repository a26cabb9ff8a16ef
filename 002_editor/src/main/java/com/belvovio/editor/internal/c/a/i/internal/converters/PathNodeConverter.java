/*
 * Turns a PathNode tree into a single PathResult by recursion. The public convert walks the node's
 * segments in order and appends each converted segment to one fresh result. The private convert
 * switches on each segment's type code. It either builds a leaf result directly or hands a
 * BinarySegment to a combine method, which converts both children and merges them. Results are
 * built bottom-up, so the depth of nesting sets the depth of recursion.
 */
package com.belvovio.editor.internal.c.a.i.internal.converters;

import com.belvovio.editor.internal.c.a.i.internal.nC.PathResult;
import com.belvovio.editor.internal.c.a.i.internal.geometry.Converter;
import com.belvovio.editor.internal.c.a.i.internal.paths.BinarySegment;
import com.belvovio.editor.internal.c.a.i.internal.paths.PathNode;
import com.belvovio.editor.internal.c.a.i.internal.paths.PathSegment;
import com.belvovio.editor.internal.c.a.i.internal.paths.RectSegment;
import com.belvovio.editor.internal.c.a.i.internal.paths.SegmentData;
import com.belvovio.editor.internal.c.a.i.internal.paths.ValueSegment;

public class PathNodeConverter {
    /**
     * Segments are appended in iteration order, and a node with no segments yields an empty
     * PathResult.
     */
    public static PathResult convert(PathNode source) {
        PathResult result = new PathResult();
        for(PathSegment segment : source.segments())
            result.append(convert(segment));

        return result;
    }

    /**
     * Data is cast to the type each code expects, so a segment whose data does not match its code
     * fails with ClassCastException. Any code not listed yields an empty result.
     */
    private static PathResult convert(PathSegment source) {
        int type = source.type();
        SegmentData data = source.data();
        // Types 1 to 5 combine two sub-segments; the high values are leaf segments.
        switch (type) {
            case 1:
                return combineOffset((BinarySegment)data);
            case 2:
                return combineAppend((BinarySegment)data);
            case 3:
                return combineXor((BinarySegment)data);
            case 4:
                return combineUnion((BinarySegment)data);
            case 5:
                return combineIntersect((BinarySegment)data);
            case 268435456:
                return new PathResult(Converter.convert(((RectSegment)data).value()));
            case 268435457:
                return new PathResult(PathDataConverter.convert(((ValueSegment)data).value()));
            case 268435458:
                // This code carries no geometry: it yields an otherwise empty result with close()
                // applied.
                PathResult result = new PathResult();
                result.close();
                return result;
            default:
                return new PathResult();
        }
    }

    /**
     * Each combine method converts the first child, applies the operation to that result with the
     * converted second child as argument, and returns the first child's result. Operand order is
     * therefore first, then second. The combine methods below differ only in which PathResult
     * method they call.
     */
    private static PathResult combineOffset(BinarySegment source) {
        PathSegment a = source.first();
        PathSegment b = source.second();
        PathResult segment = convert(a);
        segment.offset(convert(b));
        return segment;
    }

    private static PathResult combineAppend(BinarySegment source) {
        PathSegment a = source.first();
        PathSegment b = source.second();
        PathResult segment = convert(a);
        segment.append(convert(b));
        return segment;
    }

    private static PathResult combineXor(BinarySegment source) {
        PathSegment a = source.first();
        PathSegment b = source.second();
        PathResult segment = convert(a);
        segment.xor(convert(b));
        return segment;
    }

    private static PathResult combineUnion(BinarySegment source) {
        PathSegment a = source.first();
        PathSegment b = source.second();
        PathResult segment = convert(a);
        segment.union(convert(b));
        return segment;
    }

    private static PathResult combineIntersect(BinarySegment source) {
        PathSegment a = source.first();
        PathSegment b = source.second();
        PathResult segment = convert(a);
        segment.intersect(convert(b));
        return segment;
    }
}
