/*
 * Turns 2D contours into flat triangle meshes at one depth and adds them to a MeshCollection. The
 * constructor keeps the width, the height, and deep-cloned profile points and flags. For each open
 * segment of a ContourBuilder, addTriangles builds a ProcessedContour, sends it to a Clipper and
 * adds whatever meshes that returns. It then redraws the contour's outlines as a closed path,
 * triangulates it and adds one Mesh per result pair. Every vertex of those meshes shares one depth
 * and one normal, and gets texture coordinates scaled to the contour's bounding box.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 Builds meshes from 2D contours.
 */
public class MeshBuilder {
    /**
     Gets the width of the mesh
     */
    private float privateWidth;

    /**
     * The width is passed to each ProcessedContour that addTriangles builds.
     */
    final float getWidth() {
        return privateWidth;
    }

    private void setWidth(float value) {
        privateWidth = value;
    }

    /**
     Gets the height of the mesh
     */
    private float privateHeight;

    /**
     * The height scales the mesh depth in addTriangles and is passed on to each Clipper.
     */
    final float getHeight() {
        return privateHeight;
    }

    private void setHeight(float value) {
        privateHeight = value;
    }

    /**
     Profile points
     */
    private Vector2[] points;
    /**
     Flags for each point of the profile
     */
    private boolean[] flags;

    /**
     Create a new mesh builder

     @param width The width
     @param height The height
     @param points The profile points
     @param flags Flags for the "points" array
     */
    public MeshBuilder(float width, float height, Vector2[] points, boolean[] flags) {
        setWidth(width);
        setHeight(height);
        // Both arrays go through deepClone before they are stored, so the builder holds its own
        // copies and not the caller's references.
        this.points = TypeHelper.<Vector2[]>coerce(ArrayHelper2.wrapArray((Object) points).deepClone(), Vector2[].class);
        this.flags = TypeHelper.<boolean[]>coerce(ArrayHelper2.wrapArray(flags).deepClone(), boolean[].class);
    }

    /**
     Build mesh triangles which fill contours

     @param cb The contour collection
     @param y The base position of the mesh
     @param front The value indicating whether the mesh faces the positive direction (front side)
     @param idx The value passed to the clipper
     @param mc The mesh collection to add triangles to
     @return true if clipped meshes were added, false otherwise
     */
    final boolean addTriangles(ContourBuilder cb, float y, boolean front, int idx, MeshCollection mc) {
        // compute bounds
        Vector2 lt = cb.getMinPoint().copy(); // left-top position of the bounding box
        Vector2 rb = cb.getMaxPoint().copy(); // right-bottom position
        // This is the bounding-box size, used as the divisor for texture coordinates; a zero
        // extent on an axis is handled where the coordinates are computed.
        Vector2 whS = Vector2.subtract(rb, lt).copy(); // width-height
        // just one Normal at all
        boolean wasCut = false;
        // All vertices share one normal along z: +1 for the front side and -1 for the back.
        Vector3 normal = new Vector3(0.0f, 0.0f, front ? 1.0f : -1.0f);
        // The points array must be non-empty, because its last entry gives the depth. Example:
        // y=2, last point Y=0.5, height=4 gives z=4 for the front and z=0 for the back.
        float z = y + this.points[this.points.length - 1].getY() * (front ? this.getHeight() : -this.getHeight());
        // The front reverses each triangle's vertex order, so its winding is opposite to the back
        // side's, matching the flipped normal.
        int[] insertOrder = front ? new int[]{2, 1, 0} : new int[]{0, 1, 2};
        // For each open segment:
        {
            Iterator<Contour> segmentIterator = cb.getOpenSegments().iterator();
            try {
                while (segmentIterator.hasNext()) {
                    Contour seg = segmentIterator.next();
                    ProcessedContour iresult = new ProcessedContour(seg, getWidth());
                    // An empty processed contour skips both clipping and triangulation for this
                    // segment.
                    if (iresult.isEmpty())
                        continue;
                    Clipper lc = new Clipper(iresult, y, this.getHeight(), (front),
                            points, flags, idx);
                    List<Mesh> cliped = lc.clip();
                    Iterator<Mesh> meshIterator = cliped.iterator();
                    try {
                        while (meshIterator.hasNext()) {
                            mc.addMesh(meshIterator.next());
                        }
                    } finally {
                        // Iterators that implement IDisposable are disposed in finally blocks, so
                        // this happens even when the loop throws.
                        if (TypeHelper.isDisposableIterator(meshIterator, IDisposable.class)) {
                            ((IDisposable) meshIterator).dispose();
                        }
                    }

                    // wasCut accumulates over all segments, so one non-empty clip result anywhere
                    // makes the method return true.
                    wasCut |= cliped.size() > 0; // clipped meshes mean the contour was cut
                    PairList result;
                    try {
                        // add original contour path (uncut)
                        GraphicsPath2 path = new GraphicsPath2();
                        Iterator<Outline> outlineIterator = iresult.iterator();
                        try {
                            while (outlineIterator.hasNext()) {
                                Outline outline = outlineIterator.next();
                                List<SkinCluster> vertices = outline.getVertices();
                                // A list of n vertices adds n-1 lines; closePath then joins the
                                // last vertex back to the first.
                                for (int i = 0; i < vertices.size() - 1; i++) {
                                    Vector2 v0 = vertices.get_Item(i).getMedianInfluence().getVertices().copy();
                                    Vector2 v1 = vertices.get_Item(i + 1).getMedianInfluence().getVertices().copy();
                                    path.addLine(v0.getX(), v0.getY(), v1.getX(), v1.getY());
                                }
                                path.closePath();
                            }
                        } finally {
                            if (TypeHelper.isDisposableIterator(outlineIterator, IDisposable.class)) {
                                ((IDisposable) outlineIterator).dispose();
                            }
                        }

                        MeshModel model = new MeshModel(path);
                        Triangulator del = new Triangulator(model);
                        result = del.triangulate();
                    }
                    catch (RuntimeException e) {
                        // A RuntimeException skips only this segment's triangulated fill; meshes
                        // the clipper already added, and the wasCut update, remain in effect.
                        Debug2.writeVerbose("Drawing3D: Triangulation error. The mesh is skipped.");
                        continue;
                    }

                    // A null triangulation result is skipped like a failed one.
                    if (result == null) {
                        continue;
                    }

                    for (int i = 0; i < result.getPairCount(); i++) {
                        RenderCommand t = result.getPair(i);
                        // Each triangle needs three indices in the flat array.
                        int[] v = new int[t.getTriangles().size() * 3];
                        Vector3[] vr = (Vector3[]) ArrayHelper2.cloneArray(ArrayHelper2.newArray(TypeHelper.<Vector3>getTypeInfo(Vector3.class), (int) (t.getPoints().size()))), Normals = (Vector3[]) ArrayHelper2.cloneArray(ArrayHelper2.newArray(TypeHelper.<Vector3>getTypeInfo(Vector3.class), (int) (t.getPoints().size())));
                        Vector2[] texCoords = (Vector2[]) ArrayHelper2.cloneArray(ArrayHelper2.newArray(TypeHelper.<Vector2>getTypeInfo(Vector2.class), (int) (t.getPoints().size())));
                        for (int j = 0; j < t.getPoints().size(); j++) {
                            Vertex p = t.getPoints().getItem(j);
                            vr[j] = new Vector3((float) p.getX(), (float) p.getY(), z);
                            // The shared normal's values are copied into each element, so the
                            // array entries are not the normal object itself.
                            normal.copyTo(Normals[j]);
                            // add texture coordinates
                            texCoords[j].setX(whS.getX() > 0.0f ? (float) (((float) p.getX() - lt.getX()) / whS.getX()) : 0.0f);
                            // U is measured from the left edge and V from the bottom edge upward.
                            // Example: lt=(0,0), rb=(10,4) and point (5,1) give u=0.5 and
                            // v=(4-1)/4=0.75.
                            texCoords[j].setY(whS.getY() > 0.0f ? (float) ((rb.getY() - (float) p.getY()) / whS.getY()) : 0.0f);
                        }
                        // num is the write position in v and advances by three per triangle.
                        int num = 0;
                        // indexOf maps each triangle vertex to its position in the points list, so
                        // the indices match the order of vr, Normals and texCoords.
                        for (int j = 0; j < t.getTriangles().size(); j++) {
                            // insert triangles
                            v[num] = t.getPoints().indexOf(t.getTriangles().getItem(j).getVertices()[insertOrder[0]]);
                            num++;
                            v[num] = t.getPoints().indexOf(t.getTriangles().getItem(j).getVertices()[insertOrder[1]]);
                            num++;
                            v[num] = t.getPoints().indexOf(t.getTriangles().getItem(j).getVertices()[insertOrder[2]]);
                            num++;
                        }
                        // build the mesh
                        Mesh m = new Mesh(2);
                        m.setVertices(vr);
                        m.setTriangles(v);
                        m.setNormals(Normals);
                        m.setTexCoords(texCoords);
                        mc.addMesh(m);
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(segmentIterator, IDisposable.class)) {
                    ((IDisposable) segmentIterator).dispose();
                }
            }

        }

        // The return value reports only whether clipping produced meshes, not whether any
        // triangulated fill was added.
        return (wasCut);
    }
}
