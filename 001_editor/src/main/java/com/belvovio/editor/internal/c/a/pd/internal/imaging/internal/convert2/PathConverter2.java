/*
 * Builds a Region2 from the link tree held by region data. Each top-level link is converted
 * recursively. Leaf types become a rectangle region, a path region or an empty region. Combining
 * types convert the left and right child links of a Branch and merge them with a Region2 set
 * operation, with the left result as the receiver. The top-level results are folded into one
 * region by intersection, starting from a newly constructed Region2, and the static methods share
 * no state between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Branch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusPathRecordData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusRectData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Link;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.CurveConverter;

public class PathConverter2 {

    /**
     * Each link's region is intersected into the running region in array order. With an empty
     * links array, the freshly constructed Region2 is returned untouched.
     */
    public static Region2 convertPath(EmfPlusRectData regionData) {
        Region2 region = new Region2();
        final Link[] links = regionData.getLinks();
        for (final Link link : links) {
            region.intersect(convertSegment(link));
        }
        return region;
    }

    /**
     * Dispatches on the link type and casts the node to the class that type implies, so a node of
     * another class throws ClassCastException. Types not listed fall through to a newly
     * constructed Region2, without the makeEmpty call the Empty case makes.
     */
    private static Region2 convertSegment(final Link link) {
        int commandType = link.getType();
        Node2 data = link.getNode();
        switch(commandType){
            case 1: // Union
                return convertUnion((Branch)data);
            case 2: // Intersect
                return convertIntersection((Branch)data);
            case 3: //XOr
                return convertXor((Branch) data);
            case 4: //Exclude
                return convertDifference((Branch)data);
            case 5: // Complement
                return convertExclusion((Branch)data);
            case 0x10000000: // Rect
                RawDataSettings2 rectData = (RawDataSettings2)data;
                return new Region2(CurveConverter.toSegment(rectData.getRectangle()));
            case 0x10000001: // Path
                EmfPlusPathRecordData pathData = (EmfPlusPathRecordData)data;
                return new Region2(PathConverter.convertPath(pathData.getPath()));
            case 0x10000002: // Empty
                Region2 region = new Region2();
                region.makeEmpty();
                return region;
            default:
                return new Region2();
        }
    }
    /**
     * The left link is converted first, then the right link's region is merged into it in place,
     * and the left object is returned. Recursion depth follows how deeply branches nest.
     */
    private static Region2 convertUnion(Branch command){
        Link link1 = command.getLeft();
        Link link2 = command.getRight();
        Region2 region1 = convertSegment(link1);
        region1.union(convertSegment(link2));
        return region1;
    }
    /**
     * Same order as convertUnion; the left region is narrowed in place by intersect.
     */
    private static Region2 convertIntersection(Branch command){
        Link link1 = command.getLeft();
        Link link2 = command.getRight();
        Region2 region1 = convertSegment(link1);
        region1.intersect(convertSegment(link2));
        return region1;
    }
    /**
     * Same order as convertUnion, with xor applied to the left region in place.
     */
    private static Region2 convertXor(Branch command){
        Link link1 = command.getLeft();
        Link link2 = command.getRight();
        Region2 region1 = convertSegment(link1);
        region1.xor(convertSegment(link2));
        return region1;
    }
    /**
     * The left region is the receiver of exclude and the right region is its argument, so swapping
     * the child links changes the result.
     */
    private static Region2 convertDifference(Branch command){
        Link link1 = command.getLeft();
        Link link2 = command.getRight();
        Region2 region1 = convertSegment(link1);
        region1.exclude(convertSegment(link2));
        return region1;
    }
    /**
     * Calls complement on the left region with the right region as its argument, again modifying
     * and returning the left region.
     */
    private static Region2 convertExclusion(Branch command){
        Link link1 = command.getLeft();
        Link link2 = command.getRight();
        Region2 region1 = convertSegment(link1);
        region1.complement(convertSegment(link2));
        return region1;
    }
}
