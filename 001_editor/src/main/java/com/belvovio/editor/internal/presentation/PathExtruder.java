/*
 * Turns a 2D graphics path into 3D meshes by extruding it between a front plane and a back plane.
 * build asks a subclass for the path's contours. It then adds flat front and back caps made from
 * triangulated open contours, and side walls made from one quad per contour edge, all into a
 * single MeshCollection. Subclasses decide where a 2D point lands on each plane through
 * frontVertex and backVertex. The orientation value picks the cap normal axis and, when
 * horizontal, flips winding and side normals. The constructor caches the path's bounds, whose
 * height feeds the side texture coordinates.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Contour;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.ContourBuilder;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Mesh;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MeshCollection;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MeshModel;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.PairList;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.RenderCommand;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Triangulator;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vertex;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

import java.util.Iterator;

abstract class PathExtruder
{
	/**
	 * Rejects a null path and keeps a deep clone of it rather than the caller's object, then
	 * derives edge and centre values from the bounds; for bounds x=10, y=20, width=100, height=40
	 * this gives right 110, bottom 60 and centre (60, 40).
	 */
	public PathExtruder(GraphicsPath2 graphicsPath, float scaleX, float scaleY, int orientation, PointF2 transform, Nullable<Vector2> texCoords)
	{
		if (graphicsPath == null)
		{
			throw new ArgumentNullException("graphicsPath");
		}
		this.path = TypeHelper.asType(graphicsPath.deepClone(), GraphicsPath2.class);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.orientation = orientation;
		this.transform = transform;
		// The texCoords field is created by its initializer before this body runs, so copyTo has a
		// target to write into.
		texCoords.copyTo(this.texCoords);
		RectangleF2 bounds = graphicsPath.getBounds().copyRect();
		setX(bounds.getX());
		setY(bounds.getY());
		setWidth(bounds.getWidth());
		setHeight(bounds.getHeight());
		setBottom(bounds.getY() + bounds.getHeight());
		setRight(bounds.getX() + bounds.getWidth());
		setCenterX(bounds.getX() + bounds.getWidth() / 2);
		setCenterY(bounds.getY() + bounds.getHeight() / 2);
	}

	private float x;
	public final float getX()
	{
		return x;
	}
	private void setX(float value)
	{
		x = value;
	}
	private float y;
	public final float getY()
	{
		return y;
	}
	private void setY(float value)
	{
		y = value;
	}
	private float width;
	public final float getWidth()
	{
		return width;
	}
	private void setWidth(float value)
	{
		width = value;
	}
	private float height;
	public final float getHeight()
	{
		return height;
	}
	private void setHeight(float value)
	{
		height = value;
	}
	private float bottom;
	public final float getBottom()
	{
		return bottom;
	}
	private void setBottom(float value)
	{
		bottom = value;
	}
	private float right;
	public final float getRight()
	{
		return right;
	}
	private void setRight(float value)
	{
		right = value;
	}
	private float centerX;
	public final float getCenterX()
	{
		return centerX;
	}
	private void setCenterX(float value)
	{
		centerX = value;
	}
	private float centerY;
	public final float getCenterY()
	{
		return centerY;
	}
	private void setCenterY(float value)
	{
		centerY = value;
	}

	/**
	 * The contour builder is fetched once and shared by both passes, so caps and walls come from
	 * the same outlines and the same min/max points; cap meshes are added to the collection before
	 * wall meshes.
	 */
	public MeshCollection build()
	{
		MeshCollection collection = new MeshCollection();
		ContourBuilder contourBuilder = getContour();
		addFrontFaces(collection, contourBuilder);
		addSideFaces(collection, contourBuilder);
		return collection;
	}
	protected abstract ContourBuilder getContour();
	/**
	 * Caps and walls both place their points through this method and backVertex, so they meet
	 * wherever the same 2D point maps to the same 3D position.
	 */
	protected abstract Vector3 frontVertex(float x, float y);
	protected abstract Vector3 backVertex(float x, float y);

	/**
	 * Only the builder's open segments are triangulated here; each triangulated piece yields a
	 * front mesh and a back mesh with the same vertex order and texture coordinates but opposite
	 * winding and opposite normals.
	 */
	protected void addFrontFaces(MeshCollection collection, ContourBuilder contourBuilder)
	{
		// Front caps face the negative axis and back caps the positive one; the axis is X when
		// horizontal and Y otherwise.
		Vector3 frontNormal = negativeNormal().copy();
		Vector3 backNormal = positiveNormal().copy();
		Vector2 min = contourBuilder.getMinPoint().copy();
		// dif is the size of the contour bounding box, used below to spread texture coordinates
		// over 0..1.
		Vector2 dif = Vector2.subtract(contourBuilder.getMaxPoint().copy(), min).copy();
		Iterator iterator = contourBuilder.getOpenSegments().iterator();
		try
		{
			while (iterator.hasNext())
			{
				Contour contour = (Contour)iterator.next();
				PairList pairs;
				// A contour whose triangulation throws is logged and skipped, so the remaining
				// contours still produce caps.
				try
				{
					pairs = new Triangulator(new MeshModel(contour.buildPath())).triangulate();
				}
				catch (RuntimeException e)
				{
					Debug2.writeVerbose("Drawing3D: Triangulation error. The mesh is skipped.");
					continue;
				}

				// A null triangulation result is skipped the same way.
				if (pairs == null)
				{
					continue;
				}
				for (int i = 0; i < pairs.getPairCount(); i++)
				{
					RenderCommand pair = pairs.getPair(i);
					// Each triangle takes three index slots, so 5 triangles give arrays of 15.
					int[] frontTriangles = new int[pair.getTriangles().getCount() * 3];
					int[] backTriangles = new int[pair.getTriangles().getCount() * 3];
					Vector3[] frontVerts = (Vector3[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Vector3.class), pair.getVertices().getCount()));
					Vector3[] backVerts = (Vector3[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Vector3.class), pair.getVertices().getCount()));
					Vector3[] normals = (Vector3[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Vector3.class), pair.getVertices().getCount()));
					Vector3[] backNormals = (Vector3[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Vector3.class), pair.getVertices().getCount()));
					Vector2[] texCoords = (Vector2[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Vector2.class), pair.getVertices().getCount()));
					for (int j = 0; j < pair.getVertices().getCount(); j++)
					{
						Vertex v = pair.getVertices().getVertex(j);
						frontVertex((float)v.getX(), (float)v.getY()).copyTo(frontVerts[j]);
						backVertex((float)v.getX(), (float)v.getY()).copyTo(backVerts[j]);
						frontNormal.copyTo(normals[j]);
						backNormal.copyTo(backNormals[j]);
						// Texture coordinates map the contour box onto 0..1: with min (10, 20) and
						// dif (100, 40), a vertex at (60, 30) gets (0.5, 0.25).
						texCoords[j].setX(((float)v.getX() - min.getX()) / dif.getX());
						texCoords[j].setY(((float)v.getY() - min.getY()) / dif.getY());
					}

					// Front and back faces use opposite winding orders.
					for (int j = 0; j < pair.getTriangles().getCount(); j++)
					{
						// The triangle refers to vertex objects, so indexOf turns each one into
						// its position in the vertex list, which is also its slot in the arrays
						// built above.
						int i0 = pair.getVertices().indexOf(pair.getTriangles().getTriangle(j).getIndices()[0]);
						int i1 = pair.getVertices().indexOf(pair.getTriangles().getTriangle(j).getIndices()[1]);
						int i2 = pair.getVertices().indexOf(pair.getTriangles().getTriangle(j).getIndices()[2]);
						// A triangle (a, b, c) is stored as (c, b, a) for the front cap and as (a,
						// b, c) for the back cap.
						frontTriangles[j * 3] = i2;
						backTriangles[j * 3] = i0;
						frontTriangles[j * 3 + 1] = i1;
						backTriangles[j * 3 + 1] = i1;
						frontTriangles[j * 3 + 2] = i0;
						backTriangles[j * 3 + 2] = i2;
					}


					Mesh m = new Mesh(4);
					// When horizontal, both index lists are reversed again, so the front ends up
					// (a, b, c) and the back (c, b, a), and the back mesh is added before the
					// front mesh.
					if (ChartCheck.isHorizontal(orientation))
					{
						// Reverse the winding order of each triangle.
						int[] convertedTriangles = new int[backTriangles.length];
						for (int j = 0; j < convertedTriangles.length; j += 3)
						{
							convertedTriangles[j] = backTriangles[j + 2];
							convertedTriangles[j + 1] = backTriangles[j + 1];
							convertedTriangles[j + 2] = backTriangles[j];
						}
						Mesh backMesh = new Mesh(4);
						backMesh.setVertices(backVerts);
						backMesh.setTriangles(convertedTriangles);
						backMesh.setNormals(backNormals);
						backMesh.setTexCoords(texCoords);
						collection.addMesh(backMesh);
						convertedTriangles = new int[frontTriangles.length];
						for (int j = 0; j < convertedTriangles.length; j += 3)
						{
							convertedTriangles[j] = frontTriangles[j + 2];
							convertedTriangles[j + 1] = frontTriangles[j + 1];
							convertedTriangles[j + 2] = frontTriangles[j];
						}
						Mesh frontMesh = new Mesh(4);
						frontMesh.setVertices(frontVerts);
						frontMesh.setTriangles(convertedTriangles);
						frontMesh.setNormals(normals);
						frontMesh.setTexCoords(texCoords);
						collection.addMesh(frontMesh);
						return;
					}
					m.setVertices(frontVerts);
					m.setTriangles(frontTriangles);
					m.setNormals(normals);
					m.setTexCoords(texCoords);
					collection.addMesh(m);
					m = new Mesh(4);
					m.setVertices(backVerts);
					m.setTriangles(backTriangles);
					m.setNormals(backNormals);
					m.setTexCoords(texCoords);
					collection.addMesh(m);
				}
			}
		}
		finally
		{
			// The iterator is disposed when it implements IDisposable, even if a step above
			// throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Walls are built for every contour the builder yields, one mesh per contour; each edge gets
	 * four vertices of its own, so neighbouring quads share positions but not vertex slots, which
	 * lets smoothNormals set each slot's normal separately.
	 */
	protected void addSideFaces(MeshCollection collection, ContourBuilder contourBuilder)
	{
		Vector2 min = contourBuilder.getMinPoint().copy();
		Vector2 dif = Vector2.subtract(contourBuilder.getMaxPoint().copy(), min).copy();
		Iterator iterator = contourBuilder.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Contour seg = (Contour)iterator.next();
				// A contour with fewer than two points has no edge; skipping it also keeps the
				// edge count at least 1 for smoothNormals.
				if (seg.getPointCount() < 2)
				{
					continue;
				}
				// pointCount holds the edge count, one less than the points: 3 points give 2
				// edges, 8 vertices and a back offset of 4, with front vertices in slots 0 to 3
				// and back vertices in slots 4 to 7.
				int pointCount = seg.getPointCount() - 1;
				int vertexCount = pointCount * 4;
				int backOffset = pointCount * 2;
				Vector3[] vertices = (Vector3[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Vector3.class), vertexCount));
				for (int p = 0; p < pointCount; p++)
				{
					// Edge p uses front slots 2p (start) and 2p+1 (end), and the same two slots
					// shifted by backOffset on the back plane.
					frontVertex(seg.getPoint(p).getX(), seg.getPoint(p).getY()).copyTo(vertices[p * 2]);
					frontVertex(seg.getPoint(p + 1).getX(), seg.getPoint(p + 1).getY()).copyTo(vertices[p * 2 + 1]);
					backVertex(seg.getPoint(p).getX(), seg.getPoint(p).getY()).copyTo(vertices[p * 2 + backOffset]);
					backVertex(seg.getPoint(p + 1).getX(), seg.getPoint(p + 1).getY()).copyTo(vertices[p * 2 + backOffset + 1]);
				}

				Vector3[] normals = (Vector3[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Vector3.class), vertexCount));
				for (int p = 0; p < pointCount; p++)
				{
					// v1 runs from the back corner to the front corner and v2 along the edge;
					// their cross product is perpendicular to the quad and, negated and
					// normalized, is copied to all four corners as a flat per-edge normal.
					Vector3 v1 = Vector3.subtract(vertices[p * 2], vertices[p * 2 + backOffset]).copy();
					Vector3 v2 = Vector3.subtract(vertices[p * 2 + 1], vertices[p * 2]).copy();
					Vector3 normal = Vector3.negate(Vector3.cross(v1.copy(), v2.copy()).normalize()).copy();
					normal.copyTo(normals[p * 2 + backOffset + 1]);
					normal.copyTo(normals[p * 2 + backOffset]);
					normal.copyTo(normals[p * 2 + 1]);
					normal.copyTo(normals[p * 2]);
				}

				Vector2[] texCoords = (Vector2[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Vector2.class), vertexCount));
				for (int k = 0; k < vertexCount; k++)
				{
					// X spans the contour box as on the caps, while Y is measured down from half
					// the path height and scaled by that height, so with height 40 a vertex at
					// y=10 gets 0.25; a zero box extent on an axis sets that coordinate to 0.
					texCoords[k].setX(dif.getX() > 0 ? (vertices[k].getX() - min.getX()) / dif.getX() : 0);
					texCoords[k].setY(dif.getY() > 0 ? (getHeight() / 2 - vertices[k].getY()) / getHeight() : 0);
				}

				// Smoothing uses the mode field, which starts at 0.
				smoothNormals(seg, normals, mode);
				// Each edge quad becomes two triangles, six indices per edge: (front start, back
				// start, front end) and (back end, front end, back start).
				int[] triangles = new int[pointCount * 6];
				int cur = 0;
				for (int p = 0; p < pointCount; p++)
				{
					int i = p * 2;
					int bi = p * 2 + backOffset;
					triangles[cur++] = i;
					triangles[cur++] = bi;
					triangles[cur++] = i + 1;
					triangles[cur++] = bi + 1;
					triangles[cur++] = i + 1;
					triangles[cur++] = bi;
				}

				Mesh m = new Mesh(4);
				// Horizontal walls get negated normals and reversed winding before the mesh is
				// added, after which the method returns.
				if (ChartCheck.isHorizontal(orientation))
				{
					Vector3[] convertedNormals = (Vector3[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Vector3.class), normals.length));
					for (int j = 0; j < convertedNormals.length; j++)
					{
						Vector3.negate(normals[j]).copyTo(convertedNormals[j]);
					}

					// Reverse the winding order of each triangle.
					int[] convertedTriangles = new int[triangles.length];
					for (int j = 0; j < convertedTriangles.length; j += 3)
					{
						convertedTriangles[j] = triangles[j + 2];
						convertedTriangles[j + 1] = triangles[j + 1];
						convertedTriangles[j + 2] = triangles[j];
					}
					Mesh sideMesh = new Mesh(4);
					sideMesh.setVertices(vertices);
					sideMesh.setTriangles(convertedTriangles);
					sideMesh.setNormals(convertedNormals);
					sideMesh.setTexCoords(texCoords);
					collection.addMesh(sideMesh);
					return;
				}
				m.setVertices(vertices);
				m.setTriangles(triangles);
				m.setNormals(normals);
				m.setTexCoords(texCoords);
				collection.addMesh(m);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Unit normal on the negative cap axis; addFrontFaces gives it to the front caps.
	 */
	protected Vector3 negativeNormal()
	{
		if (ChartCheck.isHorizontal(orientation))
		{
			return new Vector3(-1.0f, 0, 0);
		}
		return new Vector3(0, -1.0f, 0);
	}

	/**
	 * Unit normal on the positive cap axis; addFrontFaces gives it to the back caps.
	 */
	protected Vector3 positiveNormal()
	{
		if (ChartCheck.isHorizontal(orientation))
		{
			return new Vector3(1.0f, 0, 0);
		}
		return new Vector3(0, 1.0f, 0);
	}

	/**
	 * Averages the normals of neighbouring edge quads at their shared point so the wall shades
	 * smoothly there; mode -1 and unknown modes leave normals alone, 0 smooths only between points
	 * of type 2, 1 smooths where faces are close in angle, and 2 smooths every joint; the array
	 * must follow the layout addSideFaces builds.
	 */
	protected final void smoothNormals(Contour contour, Vector3[] normals, int mode)
	{
		if (mode == -1)
		{
			return;
		}
		// N is the edge count; at joint j, slot 2j-1 is the end of quad j-1 and slot 2j the start
		// of quad j, with back copies at +backOffset; for N=3, joint 1 averages slots 1 and 2 and
		// writes to 1, 2, 7 and 8.
		int N = contour.getPointCount() - 1;
		int backOffset = N * 2;
		switch (mode)
		{
			case 0:
				// A non-reversed contour checks point j and the next point; a reversed contour
				// walks backwards and checks point j and the previous point.
				if (!contour.isReversed())
				{
					for (int j = 1; j < N; j++)
					{
						if (contour.getPoint(j).getType() == 2 && contour.getPoint(j + 1).getType() == 2)
						{
							// Each joint writes only its own four slots, so the order of the loop
							// does not change the result.
							Vector3 normal = Vector3.add(normals[j * 2 - 1], normals[j * 2]).normalize().copy();
							normal.copyTo(normals[j * 2 + backOffset]);
							normal.copyTo(normals[j * 2 - 1 + backOffset]);
							normal.copyTo(normals[j * 2]);
							normal.copyTo(normals[j * 2 - 1]);
						}
					}

					// In a closed contour the last quad's end (slot 2N-1) and the first quad's
					// start (slot 0) meet at the start point and are averaged like any other
					// joint.
					if (contour.isClosed() && contour.getPoint(N).getType() == 2 && contour.getPoint(1).getType() == 2)
					{
						Vector3 normal = Vector3.add(normals[0], normals[backOffset - 1]).normalize().copy();
						normal.copyTo(normals[backOffset - 1 + backOffset]);
						normal.copyTo(normals[backOffset]);
						normal.copyTo(normals[backOffset - 1]);
						normal.copyTo(normals[0]);
					}
					break;
				}

				for (int j = N - 1; j > 0; j--)
				{
					if (contour.getPoint(j).getType() == 2 && contour.getPoint(j - 1).getType() == 2)
					{
						Vector3 normal = Vector3.add(normals[j * 2 - 1], normals[j * 2]).normalize().copy();
						normal.copyTo(normals[j * 2 + backOffset]);
						normal.copyTo(normals[j * 2 - 1 + backOffset]);
						normal.copyTo(normals[j * 2]);
						normal.copyTo(normals[j * 2 - 1]);
					}
				}

				if (contour.isClosed() && contour.getPoint(0).getType() == 2 && contour.getPoint(N - 1).getType() == 2)
				{
					Vector3 normal = Vector3.add(normals[0], normals[backOffset - 1]).normalize().copy();
					normal.copyTo(normals[backOffset - 1 + backOffset]);
					normal.copyTo(normals[backOffset]);
					normal.copyTo(normals[backOffset - 1]);
					normal.copyTo(normals[0]);
				}
				break;
			case 1:
				// Smooth only where adjacent faces meet at less than 45 degrees.
				for (int j = 1; j < N; j++)
				{
					// The flat normals are unit length, so the dot product is the cosine of the
					// angle between faces: quads 30 degrees apart give about 0.87 and are
					// averaged, while quads 60 degrees apart give 0.5 and keep flat normals.
					if (Vector3.dot(normals[j * 2 - 1].copy(), normals[j * 2].copy()) > 0.7071068f)
					{
						Vector3 normal = Vector3.add(normals[j * 2 - 1], normals[j * 2]).normalize().copy();
						normal.copyTo(normals[j * 2 + backOffset]);
						normal.copyTo(normals[j * 2 - 1 + backOffset]);
						normal.copyTo(normals[j * 2]);
						normal.copyTo(normals[j * 2 - 1]);
					}
				}

				if (contour.isClosed() && Vector3.dot(normals[0].copy(), normals[backOffset - 1].copy()) > 0.7071068f)
				{
					Vector3 normal = Vector3.add(normals[0], normals[backOffset - 1]).normalize().copy();
					normal.copyTo(normals[backOffset - 1 + backOffset]);
					normal.copyTo(normals[backOffset]);
					normal.copyTo(normals[backOffset - 1]);
					normal.copyTo(normals[0]);
				}
				break;
			case 2:
				// Every inner joint is averaged with no test.
				for (int j = 1; j < N; j++)
				{
					Vector3 normal = Vector3.add(normals[j * 2 - 1], normals[j * 2]).normalize().copy();
					normal.copyTo(normals[j * 2 + backOffset]);
					normal.copyTo(normals[j * 2 - 1 + backOffset]);
					normal.copyTo(normals[j * 2]);
					normal.copyTo(normals[j * 2 - 1]);
				}

				if (contour.isClosed())
				{
					Vector3 normal = Vector3.add(normals[0], normals[backOffset - 1]).normalize().copy();
					normal.copyTo(normals[backOffset - 1 + backOffset]);
					normal.copyTo(normals[backOffset]);
					normal.copyTo(normals[backOffset - 1]);
					normal.copyTo(normals[0]);
				}
				break;
			default:
				break;
		}
	}

	protected boolean ready = false;

	/**
	 * Deep clone of the path given to the constructor.
	 */
	protected GraphicsPath2 path;
	protected float scaleX;
	protected float scaleY;
	/**
	 * Created empty by this initializer and filled by the constructor from its argument.
	 */
	protected Nullable<Vector2> texCoords = new Nullable<Vector2>();
	/**
	 * Mode handed by addSideFaces to smoothNormals.
	 */
	protected int mode = 0;
	/**
	 * Tested with ChartCheck.isHorizontal to pick the cap normal axis and to decide whether
	 * winding and side normals are flipped.
	 */
	protected int orientation;
	protected PointF2 transform;
}
