/*
 * Turns a 2D graphics path into 3D meshes and keeps them in a list with their own index numbers.
 * addPath builds the contours once and hands them to two passes, chosen by bits in the type flags.
 * Bit value 2 adds flat triangulated caps on a front plane and a back plane. Bit value 4 adds
 * extruded side walls between the same two planes. The outline pass runs first because it sets
 * shiftOffset, which the extrusion pass then reads as its z shift. computeBounds and
 * mapTextureCoordinates work on whatever meshes have been collected so far.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

import java.util.Iterator;

/********************************************************************************
 * Represents a mesh collection and contains functionality for mesh generation
 * and manipulation
 *******************************************************************************/
public class MeshCollection implements IGenericEnumerable<Mesh> {
    /**
     * Meshes are kept in the order they are added; iterator() returns them in this order.
     */
    private List<Mesh> meshes = new List<Mesh>();

    /**
     * Counter given to each new mesh through setFlags. The first mesh gets 0. As a short, it wraps
     * to -32768 after 32767.
     */
    private short nextMeshIndex;
    /**
     * Width of the start line cap from the latest outline pass, or 0 when there was none. It is
     * subtracted from every cap and wall z value, so both planes move back together.
     */
    private float shiftOffset;

    /****************************************************************************
     * Initializes a new instance of the {@link MeshCollection} class
     ***************************************************************************/
    public MeshCollection() {
    }

    /****************************************************************************
     * Initializes a new instance of the {@link MeshCollection} class
     * 
     * @param mesh
     *            The mesh.
     ***************************************************************************/
    public MeshCollection(Mesh mesh) {
        // The mesh goes through addMesh, so it gets index 0 and a null argument throws.
        addMesh(mesh);
    }

    /****************************************************************************
     * Initializes a new instance of the {@link MeshCollection} class
     * 
     * @param graphicsPath
     *            The graphics path.
     * @param baseZ
     *            Base z co-ordinate.
     * @param depth
     *            The depth.
     * @param type
     *            Geometry type flags.
     * @param joinType
     *            Line join type.
     ***************************************************************************/
    public MeshCollection(GraphicsPath2 graphicsPath, float baseZ, float depth, int type, int joinType) {
        // Passing null caps means addOutlineMeshes builds both flat caps itself.
        addPath(graphicsPath, baseZ, depth, type, joinType, null, false, false, null);
    }

    /****************************************************************************
     * Initializes a new instance of the {@link MeshCollection} class
     * 
     * @param graphicsPath
     *            The graphics path.
     * @param baseZ
     *            Base z co-ordinate.
     * @param depth
     *            The depth.
     * @param type
     *            Geometry type flags.
     * @param joinType
     *            Line join type.
     * @param caps
     *            The line caps.
     ***************************************************************************/
    public MeshCollection(GraphicsPath2 graphicsPath, float baseZ, float depth, int type, int joinType, LineCaps caps) {
        // Same as the constructor above, but the given caps may replace the flat front and back
        // caps.
        addPath(graphicsPath, baseZ, depth, type, joinType, caps, false, false, null);
    }

    /****************************************************************************
     * Initializes a new instance of the {@link MeshCollection} class
     * 
     * @param graphicsPath
     *            The graphics path.
     * @param baseZ
     *            Base z co-ordinate.
     * @param depth
     *            The depth.
     * @param type
     *            Geometry type flags.
     * @param joinType
     *            Line join type.
     * @param caps
     *            The line caps.
     * @param clockwise
     *            Specify direction.
     * @param independent
     *            Passed on when the contours are built.
     * @param zRotation
     *            Optional z rotation.
     ***************************************************************************/
    public MeshCollection(GraphicsPath2 graphicsPath, float baseZ, float depth, int type, int joinType, LineCaps caps,
            boolean clockwise, boolean independent, Nullable<Vector2> zRotation) {
        // Every option is passed straight on to addPath, so this constructor behaves exactly like
        // one addPath call on an empty collection.
        addPath(graphicsPath, baseZ, depth, type, joinType, caps, clockwise, independent, zRotation);
    }

    /****************************************************************************
     * Adds the mesh to collection
     * 
     * @param mesh
     *            The collection mesh.
     ***************************************************************************/
    public final void addMesh(Mesh mesh) {
        // The null check comes before the counter is read, so a rejected mesh does not use up an
        // index.
        if (mesh == null) {
            throw new ArgumentNullException("mesh");
        }

        // Post-increment: the mesh receives the current value and the next mesh gets one more.
        mesh.setFlags(nextMeshIndex++);
        meshes.addItem(mesh);
    }

    /****************************************************************************
     * Adds graphics path to the geometry collection.
     * 
     * @param graphicsPath
     *            The graphics path.
     * @param baseZ
     *            Base z co-ordinate.
     * @param depth
     *            The depth.
     * @param type
     *            Geometry type flags.
     * @param joinType
     *            Line join type.
     * @param caps
     *            The line caps.
     * @param clockwise
     *            Specify direction.
     * @param independent
     *            Passed on when the contours are built.
     * @param zRotation
     *            Optional z rotation.
     ***************************************************************************/
    public final void addPath(GraphicsPath2 graphicsPath, float baseZ, float depth, int type, int joinType,
            LineCaps caps, boolean clockwise, boolean independent, Nullable<Vector2> zRotation) {
        // Fails before any contour work, so a null path leaves the collection unchanged.
        if (graphicsPath == null) {
            throw new ArgumentNullException("graphicsPath");
        }

        // The contours are built once and shared by both passes below, so caps and walls come from
        // the same outline and the same bounds.
        ContourBuilder contours = RangeInfo.build(graphicsPath, independent, zRotation);

        // Type is a bit mask. For example, 6 runs both passes, 2 runs only caps and 4 runs only
        // walls. When only bit 4 is set, shiftOffset keeps the value from an earlier call, or 0 if
        // no outline pass has run yet.
        if ((type & 2) != 0) {
            addOutlineMeshes(contours, baseZ, depth, joinType, caps);
        }
        // The whole type value is passed on so the extrusion pass can test bit 2 again when it
        // decides whether to add back faces.
        if ((type & 4) != 0) {
            addExtrudedMeshes(contours, baseZ, depth, type, joinType, clockwise);
        }
    }

    /****************************************************************************
     * Computes the bounds.
     * 
     * @param transform
     *            Transformation matrix.
     * @param min1
     *            Receives the minimum corner.
     * @param max1
     *            Receives the maximum corner.
     ***************************************************************************/
    public final void computeBounds(Matrix4x4 transform, Vector3[] min1, Vector3[] max1) {
        // Starting at +infinity and -infinity lets the first point set both corners. With no
        // meshes, min stays above max.
        min1[0] = new Vector3(Float.POSITIVE_INFINITY);
        max1[0] = new Vector3(Float.NEGATIVE_INFINITY);
        // Bounds cover every mesh in the collection, not just one.
        Iterator iterator = meshes.iterator();
        try {
            while (iterator.hasNext()) {
                Mesh mesh = (Mesh) iterator.next();
                Vector3[] vertices = mesh.getVertices();
                // This loops over triangle indices, not the vertex array. Vertices that no
                // triangle uses are left out, and shared vertices are visited more than once,
                // which does not change a min or max.
                for (int i : mesh.getTriangles()) {
                    // The transform is applied to a copy, so the mesh's stored vertex is not
                    // changed.
                    Vector3 y = transform.transformPoint(vertices[i].copy()).copy();
                    min1[0].setX(MathHelper.min(min1[0].getX(), y.getX()));
                    min1[0].setY(MathHelper.min(min1[0].getY(), y.getY()));
                    min1[0].setZ(MathHelper.min(min1[0].getZ(), y.getZ()));
                    max1[0].setX(MathHelper.max(max1[0].getX(), y.getX()));
                    max1[0].setY(MathHelper.max(max1[0].getY(), y.getY()));
                    max1[0].setZ(MathHelper.max(max1[0].getZ(), y.getZ()));
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable. It happens in finally,
            // so it also runs when a mesh throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /****************************************************************************
     * Maps the texture coordinates.
     * 
     * @param left
     *            Texture coordinate for the minimum x and maximum y of the bounds.
     * @param top
     *            Texture coordinate for the maximum x and minimum y of the bounds.
     ***************************************************************************/
    public final void mapTextureCoordinates(Vector2 left, Vector2 top) {
        // Single-element arrays act as out parameters for computeBounds.
        Vector3[] outMin = { new Vector3() };
        Vector3[] outMax = { new Vector3() };
        // With the identity transform, the bounds are in the meshes' own coordinates, the same
        // space as the vertices read below.
        computeBounds(Matrix4x4.getIdentity().copy(), outMin, outMax);

        Vector3 bboxMin = outMin[0];
        Vector3 bboxMax = outMax[0];

        Iterator iterator = meshes.iterator();
        try {
            while (iterator.hasNext()) {
                Mesh mesh = (Mesh) iterator.next();
                for (int i : mesh.getTriangles()) {
                    // The fraction runs from 0 at min x to 1 at max x. For example, with bounds x
                    // 0..10 and a vertex at x 5, xToCover is 0.5.
                    float xToCover = (mesh.getVertices()[i].getX() - bboxMin.getX()) / (bboxMax.getX() - bboxMin.getX());
                    // Y is flipped, so max y maps to 0 and min y maps to 1.
                    float yToCover = (bboxMax.getY() - mesh.getVertices()[i].getY()) / (bboxMax.getY() - bboxMin.getY());
                    float u = left.getX() + (top.getX() - left.getX()) * xToCover;
                    // The fractions interpolate linearly between left and top. With left (0,0),
                    // top (1,1) and xToCover 0.5, u is 0.5.
                    float v = left.getY() + (top.getY() - left.getY()) * yToCover;

                    // The result is written into the mesh's own texture array at the vertex's
                    // index, replacing whatever the build pass stored there.
                    mesh.getTexCoords()[i] = new Vector2(u, v);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Gives direct iteration over the stored meshes in insertion order.
     */
    @Override
    public final IGenericEnumerator<Mesh> iterator() {
        return meshes.iterator();
    }

    /**
     * Builds the front and back caps, either through the given LineCaps or by triangulating
     * contours into flat caps. It sets shiftOffset as a side effect.
     */
    private void addOutlineMeshes(ContourBuilder contours, float baseZ, float depth, int joinType,
            LineCaps lineCaps) {
        boolean shiftedFrontCap = false;
        boolean shiftedBackCap = false;
        // Reset on every call, so a cap width from an earlier path does not carry over into this
        // path's caps.
        shiftOffset = 0.0F;
        if (lineCaps != null && !lineCaps.isEmpty()) {
            // Define front cap
            if (lineCaps.getStart() != null) {
                // The start cap's width becomes the shift. For example, with baseZ 0, width 2 and
                // depth 5, the front plane sits at -2 and the back plane at -7.
                shiftOffset = lineCaps.getStart().getWidth();
                // A true result means the cap object built the front itself, which turns off the
                // flat front cap below. This collection is passed in so the cap can add meshes to
                // it.
                shiftedFrontCap = lineCaps.getStart().addCap(contours, baseZ - shiftOffset, true, joinType, this);
            }

            // Define back cap
            if (lineCaps.getEnd() != null) {
                // The back cap uses the same shift, so the depth between the two planes stays at
                // exactly depth.
                shiftedBackCap = lineCaps.getEnd().addCap(contours, baseZ - depth - shiftOffset, false, joinType,
                        this);
            }
        }

        // When both custom caps took over, no flat cap is needed and the contour triangulation is
        // skipped.
        if (shiftedFrontCap && shiftedBackCap) {
            return;
        }

        // Create caps from each unclosed contour
        Vector3 frontNormal = new Vector3(0.0F, 0.0F, 1.0F);
        // The flat caps face +z at the front plane and -z at the back plane.
        Vector3 backNormal = new Vector3(0.0F, 0.0F, -1.0F);
        // Bounds of all contours together, used to spread texture coordinates over 0..1 across the
        // whole path.
        Vector2 minPoint = contours.getMinPoint().copy();
        Vector2 maxPoint = contours.getMaxPoint().copy();
        Vector2 boundRange = Vector2.subtract(maxPoint, minPoint).copy();

        // Flat caps are built only from the contours that getOpenSegments returns.
        Iterator iterator = contours.getOpenSegments().iterator();
        try {
            while (iterator.hasNext()) {
                Contour contour = (Contour) iterator.next();
                Triangulation triangulation = null;
                // A RuntimeException from building or triangulating one contour is swallowed, and
                // the loop moves on to the next contour.
                try {
                    MeshModel model = new MeshModel(contour.buildPath());
                    triangulation = new Triangulator(model).triangulate();
                } catch (RuntimeException e) {
                    MiscUtils.ignoreException(e);
                }

                // A contour that could not be triangulated adds no cap.
                if (triangulation == null) {
                    continue;
                }

                // Build caps from each triangle pair
                for (int p = 0; p < triangulation.getPairCount(); p++) {
                    // Each pair has its own vertex list and triangle list, and each pair becomes
                    // its own front and back meshes.
                    RenderCommand pair = triangulation.getPair(p);

                    // Compute texture coordinates
                    Vector2[] texCoords = (Vector2[]) (Vector2[]) ArrayHelper2.checkedArray(ArrayHelper2
                            .createArray(TypeHelper.getTypeInfo(Vector2.class), pair.getVertices().getCount()));
                    // Computed once per pair, and the same array is set on both the front and the
                    // back mesh.
                    for (int k = 0; k < pair.getVertices().getCount(); k++) {
                        Vertex vertex = pair.getVertices().getVertex(k);
                        // A zero or negative x range gives 0 instead of dividing. For example,
                        // with x range 0..4, a vertex at x 1 gets 0.25.
                        texCoords[k].setX(boundRange.getX() > 0
                                ? ((float) vertex.getX() - minPoint.getX()) / boundRange.getX() : 0.0F);
                        // Flipped like mapTextureCoordinates: the highest y gets 0 and the lowest
                        // gets 1.
                        texCoords[k].setY(boundRange.getY() > 0
                                ? (maxPoint.getY() - (float) vertex.getY()) / boundRange.getY() : 0.0F);
                    }

                    // Add front cap if needed
                    if (!shiftedFrontCap) {
                        // Arrays are sized to the pair's vertex count, so indices from indexOf
                        // below point straight into them.
                        Vector3[] vertices = (Vector3[]) (Vector3[]) ArrayHelper2.checkedArray(ArrayHelper2
                                .createArray(TypeHelper.getTypeInfo(Vector3.class), pair.getVertices().getCount()));
                        Vector3[] normals = (Vector3[]) (Vector3[]) ArrayHelper2.checkedArray(ArrayHelper2
                                .createArray(TypeHelper.getTypeInfo(Vector3.class), pair.getVertices().getCount()));

                        for (int k = 0; k < pair.getVertices().getCount(); k++) {
                            Vertex vertex = pair.getVertices().getVertex(k);
                            // Front plane z: baseZ shifted back by the start cap width.
                            vertices[k] = new Vector3((float) vertex.getX(), (float) vertex.getY(), baseZ - shiftOffset);
                            // copyTo writes into the existing array element, so the normal is not
                            // shared between vertices.
                            frontNormal.copyTo(normals[k]);
                        }

                        // Convert triangles to indices
                        int[] indices = new int[pair.getTriangles().getCount() * 3];
                        // Each triangle's vertex references are turned into positions in the
                        // pair's vertex list with indexOf.
                        int t = 0;
                        int n = 0;
                        while (t < pair.getTriangles().getCount()) {
                            int first = pair.getVertices().indexOf(
                                    pair.getTriangles().getTriangle(t).getIndices()[0]);
                            int second = pair.getVertices().indexOf(
                                    pair.getTriangles().getTriangle(t).getIndices()[1]);
                            int third = pair.getVertices().indexOf(
                                    pair.getTriangles().getTriangle(t).getIndices()[2]);
                            // Stored third, second, first, the reverse of the back cap's order, so
                            // the two caps wind in opposite directions to match their opposite
                            // normals.
                            indices[n] = third;
                            indices[n + 1] = second;
                            indices[n + 2] = first;
                            t++;
                            n += 3;
                        }

                        // Create and add mesh to the collection
                        Mesh mesh = new Mesh(2);
                        // Mesh(2) is used for cap meshes and Mesh(4) for wall meshes, the same
                        // values as the type bits that create them.
                        mesh.setVertices(vertices);
                        mesh.setTriangles(indices);
                        mesh.setNormals(normals);
                        mesh.setTexCoords(texCoords);
                        // addMesh gives each cap mesh the next index, so front and back caps of
                        // one pair get consecutive numbers.
                        addMesh(mesh);
                    }

                    // Add back cap if needed
                    if (!shiftedBackCap) {
                        // A second, separate vertex array is made because the back cap has a
                        // different z value from the front.
                        Vector3[] vertices = (Vector3[]) (Vector3[]) ArrayHelper2.checkedArray(ArrayHelper2
                                .createArray(TypeHelper.getTypeInfo(Vector3.class), pair.getVertices().getCount()));
                        Vector3[] normals = (Vector3[]) (Vector3[]) ArrayHelper2.checkedArray(ArrayHelper2
                                .createArray(TypeHelper.getTypeInfo(Vector3.class), pair.getVertices().getCount()));

                        for (int k = 0; k < pair.getVertices().getCount(); k++) {
                            Vertex vertex = pair.getVertices().getVertex(k);
                            // Back plane z: depth below the front plane, since the same shift is
                            // subtracted.
                            vertices[k] = new Vector3(
                                    (float) vertex.getX(), (float) vertex.getY(), baseZ - depth - shiftOffset);
                            backNormal.copyTo(normals[k]);
                        }

                        int[] indices = new int[pair.getTriangles().getCount() * 3];
                        int t = 0;
                        int n = 0;
                        while (t < pair.getTriangles().getCount()) {
                            int first = pair.getVertices().indexOf(
                                    pair.getTriangles().getTriangle(t).getIndices()[0]);
                            int second = pair.getVertices().indexOf(
                                    pair.getTriangles().getTriangle(t).getIndices()[1]);
                            int third = pair.getVertices().indexOf(
                                    pair.getTriangles().getTriangle(t).getIndices()[2]);
                            // The triangulator's own order is kept here, the opposite of the front
                            // cap.
                            indices[n] = first;
                            indices[n + 1] = second;
                            indices[n + 2] = third;
                            t++;
                            n += 3;
                        }

                        Mesh mesh = new Mesh(2);
                        mesh.setVertices(vertices);
                        mesh.setTriangles(indices);
                        mesh.setNormals(normals);
                        // The same texCoords array object as the front mesh, so changing one
                        // mesh's texture coordinates changes the other.
                        mesh.setTexCoords(texCoords);
                        addMesh(mesh);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds side walls for every contour. Each edge becomes a quad between the front and back
     * planes, and a reversed copy may be added too.
     */
    private void addExtrudedMeshes(ContourBuilder contours, float baseZ, float depth, int type, int joinType,
            boolean clockwise) {
        // Bounds are taken from all contours, as in the cap pass, so texture coordinates on walls
        // and caps line up.
        Vector2 minPoint = contours.getMinPoint().copy();
        Vector2 maxPoint = contours.getMaxPoint().copy();
        Vector2 boundRange = Vector2.subtract(maxPoint, minPoint).copy();

        // Process each contour in the list
        Iterator iterator = contours.iterator();
        // Unlike the cap pass, every contour is used here, whatever its open or closed state.
        try {
            while (iterator.hasNext()) {
                Contour contour = (Contour) iterator.next();
                // A single point has no edge, so it makes no wall.
                if (contour.getPointCount() < 2) {
                    continue;
                }

                // Define vertex arrays and array of struct with vertex information
                int edgeCount = contour.getPointCount() - 1;
                // Each edge gets four vertices: two in the front section (indices 0 to
                // sectionSize-1) and two in the back section. For example, 4 points give 3 edges,
                // 12 vertices and sectionSize 6; edge 1 uses front 2 and 3 and back 8 and 9.
                int vertexCount = edgeCount * 4;
                int sectionSize = edgeCount * 2;
                Vector3[] edges = (Vector3[]) (Vector3[]) ArrayHelper2.checkedArray(ArrayHelper2
                        .createArray(TypeHelper.getTypeInfo(Vector3.class), vertexCount));

                // Fill edge block arrays
                for (int s = 0; s < edgeCount; s++) {
                    // Edge endpoints are stored on their own, not shared with the neighbouring
                    // edge, so each edge can have its own normal.
                    edges[s * 2 + 0] = new Vector3(contour.getPoint(s).getX(), contour.getPoint(s).getY(),
                            baseZ - shiftOffset);
                    edges[s * 2 + 1] = new Vector3(contour.getPoint(s + 1).getX(), contour.getPoint(s + 1).getY(),
                            baseZ - shiftOffset);
                    edges[s * 2 + sectionSize + 0] = new Vector3(contour.getPoint(s).getX(),
                            contour.getPoint(s).getY(), baseZ - depth - shiftOffset);
                    edges[s * 2 + sectionSize + 1] = new Vector3(contour.getPoint(s + 1).getX(),
                            contour.getPoint(s + 1).getY(), baseZ - depth - shiftOffset);
                }

                // Compute normals
                Vector3[] normals = (Vector3[]) (Vector3[]) ArrayHelper2.checkedArray(ArrayHelper2
                        .createArray(TypeHelper.getTypeInfo(Vector3.class), vertexCount));
                // The normal is the edge direction rotated to (dy, -dx). For example, an edge from
                // (0,0) to (1,0) gets the normal (0,-1,0).
                for (int s = 0; s < edgeCount; s++) {
                    float outX = contour.getPoint(s + 1).getX() - contour.getPoint(s).getX();
                    float outY = contour.getPoint(s + 1).getY() - contour.getPoint(s).getY();
                    Vector3 edgeNormal = new Vector3(outY, -outX, 0.0F).normalize().copy();
                    // All four vertices of an edge share its normal, which gives flat sides until
                    // addJoinMeshes smooths some corners.
                    edgeNormal.copyTo(normals[s * 2 + sectionSize + 1]);
                    edgeNormal.copyTo(normals[s * 2 + sectionSize + 0]);
                    edgeNormal.copyTo(normals[s * 2 + 1]);
                    edgeNormal.copyTo(normals[s * 2 + 0]);
                }

                // Compute texture coordinates
                Vector2[] texCoords = (Vector2[]) (Vector2[]) ArrayHelper2.checkedArray(ArrayHelper2
                        .createArray(TypeHelper.getTypeInfo(Vector2.class), vertexCount));
                // UVs use only x and y, so a front vertex and its back twin get the same
                // coordinates.
                for (int s = 0; s < vertexCount; s++) {
                    texCoords[s].setX(
                            boundRange.getX() > 0 ? (edges[s].getX() - minPoint.getX()) / boundRange.getX() : 0.0F);
                    texCoords[s].setY(
                            boundRange.getY() > 0 ? (maxPoint.getY() - edges[s].getY()) / boundRange.getY() : 0.0F);
                }

                // Changes normals in place before the array is given to the meshes, so the forward
                // and reversed meshes both see the smoothed corners.
                addJoinMeshes(contour, normals, joinType);

                // Generate front edges
                int[] edgeIndices = new int[edgeCount * 6];
                // Two triangles per edge quad: (a, b, a+1) and (b+1, a+1, b). For edge 0 with
                // sectionSize 6, that gives 0,6,1 and 7,1,6.
                int idx = 0;
                for (int t = 0; t < edgeCount; t++) {
                    int a = t * 2;
                    int b = t * 2 + sectionSize;
                    edgeIndices[idx++] = a;
                    edgeIndices[idx++] = b;
                    edgeIndices[idx++] = a + 1;
                    edgeIndices[idx++] = b + 1;
                    edgeIndices[idx++] = a + 1;
                    edgeIndices[idx++] = b;
                }

                // addMesh is called before the reversed mesh, so the forward wall always has the
                // lower index.
                Mesh mesh = new Mesh(4);
                mesh.setVertices(edges);
                mesh.setTriangles(edgeIndices);
                mesh.setNormals(normals);
                mesh.setTexCoords(texCoords);
                addMesh(mesh);

                // No back-facing copy is made when the contour is closed, bit 2 is set and
                // clockwise is false. In every other case both windings are added.
                if (contour.isClosed() && (type & 2) != 0 && !clockwise) {
                    continue;
                }

                // Create normals for back side
                Vector3[] reversedNormals = (Vector3[]) (Vector3[]) ArrayHelper2.checkedArray(ArrayHelper2.createArray(
                        TypeHelper.getTypeInfo(Vector3.class), normals.length));
                // Negated copies of the normals, so the shared normals array is not changed.
                for (int t = 0; t < reversedNormals.length; t++) {
                    Vector3.negate(normals[t]).copyTo(reversedNormals[t]);
                }

                // Reverse the triangle winding
                int[] reversedIndices = new int[edgeIndices.length];
                // Swapping the first and third index of each triangle flips its winding. For
                // example, 0,6,1 becomes 1,6,0.
                for (int t = 0; t < reversedIndices.length; t += 3) {
                    reversedIndices[t + 0] = edgeIndices[t + 2];
                    reversedIndices[t + 1] = edgeIndices[t + 1];
                    reversedIndices[t + 2] = edgeIndices[t + 0];
                }

                // Create and add mesh to the collection
                Mesh reversedMesh = new Mesh(4);
                // The vertex and texture arrays are the same objects as in the forward mesh; only
                // the indices and normals differ.
                reversedMesh.setVertices(edges);
                reversedMesh.setTriangles(reversedIndices);
                reversedMesh.setNormals(reversedNormals);
                reversedMesh.setTexCoords(texCoords);
                addMesh(reversedMesh);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Smooths normals at corners where one edge meets the next. It averages the end normal of the
     * earlier edge with the start normal of the later edge and writes the result to both front and
     * back copies. joinType -1 or any value other than 0, 1 or 2 leaves the normals unchanged.
     */
    private void addJoinMeshes(Contour contour, Vector3[] normals, int joinType) {
        if (joinType == -1) {
            return;
        }

        // lastBlock equals the edge count and backOffset equals sectionSize, so adding backOffset
        // moves from a front vertex to its back twin.
        int lastBlock = contour.getPointCount() - 1;
        int backOffset = lastBlock * 2;
        float dot;

        switch (joinType) {
        // Mode 0 smooths only at points whose state is 2, and the neighbouring point it checks
        // depends on the contour's direction.
        case 0:

            // Edit only the corner normals for forward side
            if (!contour.isReversed()) {
                // For inner point k, index k*2-1 is the end of edge k-1 and k*2 is the start of
                // edge k. For example, with backOffset 6, k=1 writes front 1 and 2 and back 7 and
                // 8.
                for (int k = 1; k < lastBlock; k++) {
                    if (contour.getPoint(k).getState() == 2
                            && contour.getPoint(k + 1).getState() == 2) {
                        // Compute normalized corner normal
                        Vector3 cornerNormal = Vector3.add(
                                normals[k * 2 - 1],
                                normals[k * 2 + 0]).normalize().copy();
                        // Written to all four vertices meeting at the corner, so the front and
                        // back rows stay the same.
                        cornerNormal.copyTo(normals[k * 2 + backOffset]);
                        cornerNormal.copyTo(normals[k * 2 - 1 + backOffset]);
                        cornerNormal.copyTo(normals[k * 2 + 0]);
                        cornerNormal.copyTo(normals[k * 2 - 1]);
                    }
                }

                // Is there a connection between the first and last edge blocks?
                if (contour.isClosed() && contour.getPoint(lastBlock).getState() == 2
                        && contour.getPoint(1).getState() == 2) {
                    // Compute normalized corner normal
                    Vector3 cornerNormal = Vector3.add(
                            normals[0],
                            normals[backOffset - 1]).normalize().copy();

                    // For a closed contour the wrap-around corner joins vertex 0, the start of the
                    // first edge, with backOffset-1, the end of the last edge.
                    cornerNormal.copyTo(normals[backOffset - 1 + backOffset]);
                    cornerNormal.copyTo(normals[backOffset + 0]);
                    cornerNormal.copyTo(normals[backOffset - 1 + 0]);
                    cornerNormal.copyTo(normals[0]);
                }
            }
            // Edit only the corner normals for back side
            else {
                // For a reversed contour the same corners are walked backwards, and the state
                // check looks at the point before k instead of the point after it.
                for (int k = lastBlock - 1; k > 0; k--) {
                    if (contour.getPoint(k).getState() == 2
                            && contour.getPoint(k - 1).getState() == 2) {
                        // Compute normalized corner normal
                        Vector3 cornerNormal = Vector3.add(
                                normals[k * 2 - 1],
                                normals[k * 2 + 0]).normalize().copy();
                        cornerNormal.copyTo(normals[k * 2 + backOffset]);
                        cornerNormal.copyTo(normals[k * 2 - 1 + backOffset]);
                        cornerNormal.copyTo(normals[k * 2 + 0]);
                        cornerNormal.copyTo(normals[k * 2 - 1]);
                    }
                }

                // Is there a connection between the first and last edge blocks?
                if (contour.isClosed() && contour.getPoint(0).getState() == 2
                        && contour.getPoint(lastBlock - 1).getState() == 2) {
                    // Compute normalized corner normal
                    Vector3 cornerNormal = Vector3.add(
                            normals[0],
                            normals[backOffset - 1]).normalize().copy();

                    // Same wrap-around join as the forward case, but the states are checked at
                    // point 0 and point lastBlock-1.
                    cornerNormal.copyTo(normals[backOffset - 1 + backOffset]);
                    cornerNormal.copyTo(normals[backOffset + 0]);
                    cornerNormal.copyTo(normals[backOffset - 1 + 0]);
                    cornerNormal.copyTo(normals[0]);
                }
            }
            break;
        case 1:
            // Mode 1 smooths based on angle instead of point state.
            for (int k = 1; k < lastBlock; k++) {
                dot = Vector3.dot(normals[k * 2 - 1].copy(),
                        normals[k * 2 + 0].copy());
                // Both normals are unit length, so the dot product is the cosine of the angle
                // between them. Only corners with normals less than 45 degrees apart are smoothed,
                // and sharper corners stay flat.
                if (dot > 0.7071068F) {
                    Vector3 cornerNormal = Vector3.add(
                            normals[k * 2 - 1],
                            normals[k * 2 + 0]).normalize().copy();
                    cornerNormal.copyTo(normals[k * 2 + backOffset]);
                    cornerNormal.copyTo(normals[k * 2 - 1 + backOffset]);
                    cornerNormal.copyTo(normals[k * 2 + 0]);
                    cornerNormal.copyTo(normals[k * 2 - 1]);
                }
            }

            // Is there a connection between the first and last edge blocks?
            dot = Vector3.dot(normals[0].copy(),
                    normals[backOffset - 1].copy());
            // The dot is computed even for open contours, but it is applied only when the contour
            // is closed.
            if (contour.isClosed() && dot > 0.7071068F) {
                Vector3 cornerNormal = Vector3.add(
                        normals[0],
                        normals[backOffset - 1]).normalize().copy();
                cornerNormal.copyTo(normals[backOffset - 1 + backOffset]);
                cornerNormal.copyTo(normals[backOffset + 0]);
                cornerNormal.copyTo(normals[backOffset - 1 + 0]);
                cornerNormal.copyTo(normals[0]);
            }

            break;
        case 2:
            // Mode 2 smooths every inner corner whatever its angle or state.
            for (int k = 1; k < lastBlock; k++) {
                // Compute normalized corner normal
                Vector3 cornerNormal = Vector3.add(
                        normals[k * 2 - 1],
                        normals[k * 2 + 0]).normalize().copy();
                cornerNormal.copyTo(normals[k * 2 + backOffset]);
                cornerNormal.copyTo(normals[k * 2 - 1 + backOffset]);
                cornerNormal.copyTo(normals[k * 2 + 0]);
                cornerNormal.copyTo(normals[k * 2 - 1]);
            }

            // For a closed contour the wrap-around corner is always smoothed too.
            if (contour.isClosed()) {
                // Compute normalized corner normal
                Vector3 cornerNormal = Vector3.add(
                        normals[0],
                        normals[backOffset - 1]).normalize().copy();
                cornerNormal.copyTo(normals[backOffset - 1 + backOffset]);
                cornerNormal.copyTo(normals[backOffset + 0]);
                cornerNormal.copyTo(normals[backOffset - 1 + 0]);
                cornerNormal.copyTo(normals[0]);
            }

            break;
        // Unknown join types leave the flat per-edge normals as they are.
        default:
            break;
        }
    }
}
