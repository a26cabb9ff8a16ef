/*
 * Builds a Region2 from an EMF+ region record by scanning its region nodes and returning a region
 * for the first node whose type is rectangle, path, empty or infinite. Two parallel loops do this:
 * with no transform or an identity matrix, the node is converted directly; otherwise rectangles
 * and paths are transformed first. A null record throws, an empty node array gives null, and when
 * no node matches, the result is a new default Region2.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.convert;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRectF;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRegionNode;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRegionNodePath;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;

public final class RegionConverter {
    private RegionConverter() {
    }

    public static Region2 convertRegion(EmfPlusRegion region, Matrix2 transform) {
        if (region == null)
            throw new ArgumentNullException("region");

        EmfPlusRegionNode[] emfPlusRegions = region.getRegionNode();
        if (emfPlusRegions.length == 0)
            return null;

        // the first supported node decides the result; other node types are skipped
        if (transform == null || transform.isIdentity()) {
            for (int i = 0; i < emfPlusRegions.length; i++) {
                switch (emfPlusRegions[i].getType()) {
                    case 268435456: // rectangle
                        // A rectangle node becomes a region from its RectangleF conversion. A path
                        // node goes through PathConverter, and GeometryConverter.toPackedData then
                        // turns the resulting Path2 into a Region2.
                        return new Region2(GeometryConverter.toRectangleF(
                                ((EmfPlusRectF) emfPlusRegions[i].getRegionNodeData()).getRect()));
                    case 268435457: // path
                        return GeometryConverter
                                .toPackedData(PathConverter.convertPath(((EmfPlusRegionNodePath) emfPlusRegions[i]
                                        .getRegionNodeData()).getRegionNodePath()));
                    case 268435458: // empty
                        Region2 emptyRegion = new Region2();
                        emptyRegion.makeEmpty();
                        return emptyRegion;
                    case 268435459: // infinite
                        Region2 infinityRegion = new Region2();
                        infinityRegion.makeInfinite();
                        return infinityRegion;
                }
            }

            // Reached only when no node matched any of the four handled types.
            return new Region2();
        }

        // In this loop, a rectangle is mapped through Matrix2.transform before the region is made.
        // A path has the matrix applied to the Path2 itself, so the returned region is already in
        // transformed coordinates. Empty and infinite regions are built the same way as in the
        // identity case.
        for (int i = 0; i < emfPlusRegions.length; i++) {
            switch (emfPlusRegions[i].getType()) {
                case 268435456: // rectangle
                    EmfPlusRectF rectF = (EmfPlusRectF) emfPlusRegions[i].getRegionNodeData();
                    RectangleF2 rectFTransformed = GeometryConverter.toRectangleF(rectF.getRect());
                    return new Region2(transform.transform(rectFTransformed));
                case 268435457: // path
                    Path2 pathTransformed = PathConverter.convertPath(((EmfPlusRegionNodePath) emfPlusRegions[i]
                            .getRegionNodeData()).getRegionNodePath());
                    pathTransformed.applyTransform(transform);
                    return GeometryConverter.toPackedData(pathTransformed);
                case 268435458: // empty
                    Region2 emptyRegion = new Region2();
                    emptyRegion.makeEmpty();
                    return emptyRegion;
                case 268435459: // infinite
                    Region2 infRegion = new Region2();
                    infRegion.makeInfinite();
                    return infRegion;
            }
        }

        return new Region2();
    }
}
