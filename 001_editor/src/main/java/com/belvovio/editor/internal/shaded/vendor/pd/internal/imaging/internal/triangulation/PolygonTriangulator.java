/*
 * Turns shape paths into ShapeData point arrays paired with their shape's transform, and carries
 * geometry helpers for splitting polygons into triangles. triangulate walks every path of each
 * usable shape, wraps it in a CoordPolygon, appends the first point when the path is closed or the
 * transform has a clip, and copies the points out. triangulatePolygon clips one vertex at a time,
 * always the one with the smallest stored angle. It keeps a running angle sum to decide whether
 * angles must be read as 360 minus their raw value. groupPolygons, buildAlgoTable and
 * mergeAllGroups form a pipeline: polygons are grouped by bounding-box overlap, every group pair
 * gets its closest-vertex AlgoCase, and groups are joined pairwise through bridge vertices until
 * one remains.
 */
package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.triangulation;

import com.belvovio.editor.internal.shaded.vendor.pd.internal.collections.ItemList;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.diagnostics.DebugOutput;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.geometry.Vertex;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.runtime.TypeCheck;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Triangulates a PolygonF.
 * 
 */
public class PolygonTriangulator
{
	/**
	 * Triangulates a PolygonF
	 * 
	 * @param shapes
	 *            the shapes
	 * @return result as an array of ShapeData
	 */
	public final ShapeData[] triangulate(Shape[] shapes)
	{
		ItemList<ShapeData> result = new ItemList<ShapeData>();

		for (Shape shape : shapes)
		{
			// A shape is skipped when it is null, or when its transform has no matrix or a matrix
			// with zero elements; its paths then produce no entry.
			if (shape == null || shape.getTransform().getMatrix() == null || shape.getTransform().getMatrix().getElements().getCount() == 0)
			{
				continue;
			}

			for (PathData path : shape.getPaths())
			{
				CoordPolygon p = new CoordPolygon(path);
                // Closing must happen before the points are copied into ShapeData, so that the
                // closing point is part of the array.
                closeIfNeeded(p, shape);
				result.addItem(createShapeData(p, shape.getTransform()));
			}
		}

		return result.toArray(new ShapeData[0]);
	}

	private static void closeIfNeeded(CoordPolygon p1, Shape shape1)
	{
		// A closing point is added only when the path is flagged closed or the transform clips,
		// and only if the last point does not already equal the first. endsAtStart returns true
		// below two points, so an empty list never reaches get_Item(0). Example: closed [A,B,C]
		// becomes [A,B,C,A].
		if ((p1.isClosed() || shape1.getTransform().getClip() != null) && !p1.endsAtStart())
		{
			p1.getPoints().addItem(p1.getPoints().get_Item(0));
		}
	}

	private static ShapeData createShapeData(CoordPolygon p, ShapeTransform transformMatrix)
	{
		ShapeData sd = new ShapeData();
		sd.setPoints(p.getPoints().toArray(new Vertex[0]));
		sd.setTransform(transformMatrix);
		return sd;
	}

	/**
	 * Perform a triangulation of a PolygonF
	 * 
	 * @param shape
	 *            shape to be triangulated
	 * @return list of triangles as points (Vertex[3])
	 */
	private ItemList<Vertex[]> triangulatePolygon(CoordPolygon shape)
	{
		// turn records whether angles are read reflected (360 minus the raw value); vertexAngle
		// takes it so that later recomputed angles use the same reading.
		boolean turn = false;
		double sum = 0;

		double target = 0;

		ItemList<Vertex[]> triangles = new ItemList<Vertex[]>();

		int i_convex, i_right, i;

		// compute the angle at each vertex
		for (i_convex = 0; i_convex < shape.getPoints().size(); i_convex++)
		{
			if (i_convex == 37)
			{
				DebugOutput.write("X");
			}

			double angle = vertexAngle(shape.getPoints(), i_convex, turn);
			sum += angle;
			shape.getPoints().get_Item(i_convex).setAngle(angle);
		}

		// A simple polygon with k vertices has interior angles summing to 180*(k-2). Example: a
		// square listed (0,0),(1,0),(1,1),(0,1) reads 270 at each vertex. That sums to 1080
		// instead of 360, so every angle is flipped to 90 and the sum becomes 360.
		if (!almostEqual(sum, 180 * (shape.getPoints().size() - 2)))
		{
			// try another turn to polygon
			sum = 0;
			Iterator<Vertex> iterator = shape.getPoints().iterator();
			try
			{
				while (iterator.hasNext())
				{
					Vertex polygonAngles = iterator.next();
					polygonAngles.setAngle(360 - polygonAngles.getAngle());
					sum += polygonAngles.getAngle();
					turn = true;
				}
			}
			finally
			{
				if (TypeCheck.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
		}

		// Main triangulation loop
		do
		{
			// find the vertex with the smallest angle
			target = Double.MAX_VALUE;
			// Strict less-than keeps the first vertex on ties, so among equal angles the lowest
			// index is clipped.
			i_right = -1;
			for (i = 0; i < shape.getPoints().size(); i++)
			{
				if (shape.getPoints().get_Item(i).getAngle() < target)
				{
					i_right = i;
					target = shape.getPoints().get_Item(i).getAngle();
				}
			}

			// define the minimum triangle
			int i_left = previousIndex(i_right, shape.getPoints().size());
			int i_right_next = nextIndex(i_right, shape.getPoints().size());
			// The triangle is the chosen vertex with its two current neighbours, wrapping around
			// the list ends.
			triangles.addItem(new Vertex[] { shape.getPoints().get_Item(i_left),
					shape.getPoints().get_Item(i_right), shape.getPoints().get_Item(i_right_next) });

			// The clipped vertex's angle leaves the running sum before removal, so sum covers only
			// the remaining vertices.
			sum = sum - shape.getPoints().get_Item(i_right).getAngle();

			// Delete V(IRight)
			shape.getPoints().removeAt(i_right);

			// After removal, the former right neighbour has shifted into index i_right, so
			// previousIndex(i_right) is the left neighbour and nextIndex of that is the right one.
			// Example: with 5 points and i_right 4, the list drops to 4, i_left is 3 and
			// i_right_next wraps to 0.
			i_left = previousIndex(i_right, shape.getPoints().size());
			i_right_next = nextIndex(i_left, shape.getPoints().size());

			// Only the two neighbours change shape, so only their angles are recomputed; their
			// stored angles keep the old values until they are overwritten after the check.
			double oldA_left = vertexAngle(shape.getPoints(), i_left, turn);
			double oldA_right = vertexAngle(shape.getPoints(), i_right_next, turn);
			target = 180 * (shape.getPoints().size() - 2);

			// Swaps the neighbours' old stored angles for the fresh ones in the running sum.
			sum = sum - shape.getPoints().get_Item(i_left).getAngle() - shape.getPoints().get_Item(i_right_next).getAngle() + oldA_left + oldA_right;

			// If the sum misses 180*(size-2), both fresh angles are taken as reflex readings: each
			// becomes 360 minus itself, and the sum is rebuilt from the part that excludes them.
			if (!almostEqual(sum, target))
			{
				double tmp = sum - oldA_left - oldA_right;
				oldA_left = 360 - oldA_left;
				oldA_right = 360 - oldA_right;
				sum = tmp + oldA_left + oldA_right;
			}

			shape.getPoints().get_Item(i_left).setAngle(oldA_left);
			shape.getPoints().get_Item(i_right_next).setAngle(oldA_right);
		} while (shape.getPoints().size() > 2);

		// Each pass removes one vertex and the loop stops at two, so a k-point list yields k-2
		// triangles. The polygon's own point list is consumed down to two points.
		return (triangles);
	}

	protected static boolean almostEqual(double left, double right)
	{
		// Default tolerance of 1e-5, used by the angle-sum checks.
		return almostEqual(left, right, 1e-5);
	}

	/**
	 * Three regimes are used: exact equality; an absolute test scaled by Double.MIN_NORMAL
	 * (2.2250738585072014E-308, the smallest normal double) when either side is zero or both are
	 * tiny; and a scaled difference otherwise.
	 */
	private static boolean almostEqual(double left, double right, double epsilon)
	{
		double absLeft = MathUtils.abs(left);
		double absRight = MathUtils.abs(right);
		double diff = MathUtils.abs(left - right);

		if (left == right)
		{ // shortcut, handles infinities
			return true;
		}
		else if (left == 0 || right == 0 || absLeft + absRight < 2.2250738585072014E-308)
		{
			// a or b is zero or both are extremely close to it
			// relative error is less meaningful here
			return diff < epsilon * 2.2250738585072014E-308;
		}
		else
		{ // use relative error
			return diff / MathUtils.max((absLeft + absRight), Double.MAX_VALUE) < epsilon;
		}
	}

	/**
	 * Reads each polygon's lazily cached bounds. Returns true when p2's minimum corner is at or
	 * below p1's maximum on both axes, or when p2's maximum corner is at or above p1's minimum on
	 * both axes; either condition alone suffices.
	 */
	private static boolean boundsOverlap(CoordPolygon p1, CoordPolygon p2)
	{
		return p2.getMin().getX() <= p1.getMax().getX() && p2.getMin().getY() <= p1.getMax().getY()
				|| p2.getMax().getX() >= p1.getMin().getX() && p2.getMax().getY() >= p1.getMin().getY();
	}

	/**
	 * Fills coords with groups of polygons whose bounds overlap, and sets each polygon's
	 * groupIndex to its group's position in coords. Only active polygons not yet marked grouped
	 * take part, and each is compared only with those after it.
	 */
	private void groupPolygons(ItemList<ItemList<CoordPolygon>> coords, CoordPolygon[] ps)
	{
		for (int i = 0; i < ps.length; i++)
		{
			CoordPolygon p1 = ps[i];
			if (!p1.isActive() || p1.isGrouped())
			{
				continue;
			}
			for (int j = i + 1; j < ps.length; j++)
			{
				CoordPolygon p2 = ps[j];
				if (!p2.isActive() || p2.isGrouped() || !boundsOverlap(p1, p2))
				{
					continue;
				}
				// Neither polygon has a group yet, so a new two-member group is appended and both
				// receive its index.
				if (p1.getGroupIndex() == -1 && p2.getGroupIndex() == -1)
				{
					ItemList<CoordPolygon> newCoord = new ItemList<CoordPolygon>();
					newCoord.addItem(p1);
					newCoord.addItem(p2);
					coords.addItem(newCoord);
					int indexCoord = coords.size() - 1;
					p2.setGroupIndex(indexCoord);
					p1.setGroupIndex(indexCoord);
				}
				else if (p1.getGroupIndex() != -1 && p2.getGroupIndex() != -1)
				{
					// Both are already grouped: p2's group is appended to p1's and its members are
					// pointed at p1's index. The old list is cleared rather than removed, so every
					// other groupIndex stays valid.
					ItemList<CoordPolygon> coord1 = coords.get_Item(p1.getGroupIndex());
					ItemList<CoordPolygon> coord2 = coords.get_Item(p2.getGroupIndex());
					coord1.addRange(coord2);
					Iterator<CoordPolygon> iterator = coord2.iterator();
					try
					{
						while (iterator.hasNext())
						{
							CoordPolygon p = iterator.next();
							p.setGroupIndex(p1.getGroupIndex());
						}
					}
					finally
					{
						if (TypeCheck.isInstanceOf(iterator, Disposable.class))
						{
							((Disposable) iterator).dispose();
						}
					}
					coord2.clear();
				}
				else
				{
					// Exactly one is grouped, so the other joins that group.
					CoordPolygon pWithGroupIndex = (p1.getGroupIndex() != -1 ? p1 : p2);
					CoordPolygon pWithoutGroupIndex = (p1.getGroupIndex() == -1 ? p1 : p2);
					ItemList<CoordPolygon> points = coords.get_Item(pWithGroupIndex.getGroupIndex());
					points.addItem(pWithoutGroupIndex);
					pWithoutGroupIndex.setGroupIndex(pWithGroupIndex.getGroupIndex());
				}
			}
			// A polygon that overlapped nothing becomes a one-member group; only this path sets
			// grouped to true.
			if (p1.getGroupIndex() == -1)
			{
				ItemList<CoordPolygon> newCoord = new ItemList<CoordPolygon>();
				newCoord.addItem(p1);
				coords.addItem(newCoord);
				p1.setGroupIndex(coords.size() - 1);
				p1.setGrouped(true);
			}
		}
	}

	/**
	 * Builds one AlgoCase per unordered pair of entries in coords, so k entries give k(k-1)/2
	 * cases. Each case is stored in the table and in both polygons' algoCases arrays at the
	 * other's index, as one shared object.
	 */
	private ItemList<AlgoCase> buildAlgoTable(ItemList<CoordPolygon> coords)
	{
		ItemList<AlgoCase> algoTable = new ItemList<AlgoCase>();
		for (int n = 0; n < coords.size(); n++)
		{
			CoordPolygon coord1 = coords.get_Item(n);
			if (coord1.getAlgoCases() == null)
			{
				// Arrays are sized to coords.size(), so any other entry's index is a valid slot.
				coord1.setAlgoCases(new AlgoCase[coords.size()]);
			}
			for (int a = n + 1; a < coords.size(); a++)
			{
				CoordPolygon coord2 = coords.get_Item(a);
				if (coord2.getAlgoCases() == null)
				{
					coord2.setAlgoCases(new AlgoCase[coords.size()]);
				}
				// find the closest pair of points between the two polygons
				double distance = Double.MAX_VALUE;
				int b = -1;
				int p = -1;
				// Brute-force closest pair over all vertex pairs; strict less-than keeps the first
				// minimum. If either polygon has no points, distance stays Double.MAX_VALUE and
				// both indices stay -1.
				for (int best_p = 0; best_p < coord1.getPoints().size(); best_p++)
				{
					Vertex PA = coord1.getPoints().get_Item(best_p);
					for (int best_q = 0; best_q < coord2.getPoints().size(); best_q++)
					{
						Vertex PB = coord2.getPoints().get_Item(best_q);

						double d = MathUtils.sqrt(MathUtils.pow(PB.getX() - PA.getX(), 2) + MathUtils.pow(PB.getY() - PA.getY(), 2));
						if (d < distance)
						{
							b = best_p;
							p = best_q;
							distance = d;
						}
					}
				}

				// Stores n as first group with b, its vertex index in coord1, and a as second
				// group with p, the vertex index in coord2.
				AlgoCase algoCase = new AlgoCase(distance, n, b, a, p);
				coord2.getAlgoCases()[n] = algoCase;
				coord1.getAlgoCases()[a] = algoCase;
				algoTable.addItem(algoCase);
			}
		}
		return algoTable;
	}

	/**
	 * Maps a vertex index across a join. Forward keeps indices up to n and shifts later ones by
	 * a+2, the count of vertices joinGroups inserts when a is the second polygon's size. Example:
	 * n=3, a=4 maps 2 to 2 and 5 to 11. Backward offsets relative to p plus n+1: b0=6, p=4, n=1
	 * gives 4.
	 */
	private int mapIndex(int b0, boolean mblnForward, int n, int p, int a)
	{
		if (mblnForward)
		{
			if (b0 <= n)
			{
				return b0;
			}
			else
			{
				return b0 + a + 2;
			}
		}
		else
		{
			if (b0 >= p)
			{
				return b0 - p + n + 1;
			}
			else
			{
				return n + 1 + p + b0;
			}
		}
	}

	/**
	 * Returns true when the case refers to the group that was merged away; otherwise remaps the case onto the merged group.
	 */
	private boolean refreshAlgoCase(AlgoCase algoCase, int c0, int d0, int b0, int n, int p, AlgoCase[] algoCases)
	{
		// Before the first join the group markers are -1, so every case is kept unchanged.
		if (d0 < 0 || c0 < 0)
		{
			return false;
		}
		if (algoCase.getFirstGroup() == d0 || algoCase.getSecondGroup() == d0)
		{
			return true;
		}
		if (algoCase.getFirstGroup() == c0 || algoCase.getSecondGroup() == c0)
		{
			int s = (algoCase.getFirstGroup() == c0 ? algoCase.getSecondGroup() : algoCase.getFirstGroup());
			AlgoCase subCase = algoCases[s];
			// If the absorbed group was closer to s, the case takes that distance and that
			// pairing's vertices, with the absorbed side's index mapped backward. Otherwise only
			// the c0-side index is mapped forward.
			boolean checked = subCase.getDistance() < algoCase.getDistance();
			if (checked)
			{
				algoCase.setDistance(subCase.getDistance());

				int oppositeEdge = (subCase.getFirstGroup() == s ? subCase.getFirstPoint() : subCase.getSecondPoint());
				int mappedEdge = ((subCase.getFirstGroup() == d0 ? subCase.getFirstPoint() : subCase.getSecondPoint()));
				mappedEdge = mapIndex(mappedEdge, false, b0, n, p);
				if (algoCase.getFirstGroup() == c0)
				{
					algoCase.setFirstPoint(mappedEdge);
					algoCase.setSecondPoint(oppositeEdge);

				}
				if (algoCase.getSecondGroup() == c0)
				{
					algoCase.setFirstPoint(oppositeEdge);
					algoCase.setSecondPoint(mappedEdge);
				}

			}
			else
			{
				if (algoCase.getFirstGroup() == c0)
				{
					algoCase.setFirstPoint(mapIndex(algoCase.getFirstPoint(), true, b0, n, p));
				}
				if (algoCase.getSecondGroup() == c0)
				{
					algoCase.setSecondPoint(mapIndex(algoCase.getSecondPoint(), true, b0, n, p));
				}
			}
		}
		return false;
	}

	private AlgoCase findBestAlgoCase(ItemList<AlgoCase> algoTable, int d0, int b0, int c0, int n, int p, AlgoCase[] algoCases)
	{
		double minDist = Double.MAX_VALUE;
		int indexBestAlgoCase = -1;
		// Removing a flagged case shifts the rest left, so i steps back to revisit the same slot.
		// The first case with the smallest distance wins.
		for (int i = 0; i < algoTable.size(); i++)
		{
			AlgoCase algoCase = algoTable.get_Item(i);
			if (refreshAlgoCase(algoCase, d0, b0, c0, n, p, algoCases))
			{
				algoTable.removeAt(i);
				i--;
				continue;
			}
			if (algoCase.getDistance() < minDist)
			{
				minDist = algoCase.getDistance();
				indexBestAlgoCase = i;
			}
		}
		return algoTable.get_Item(indexBestAlgoCase);
	}

	/**
	 * Results go into the first element of each one-element array, used as output parameters:
	 * first group and vertex, second group and vertex, and the second polygon's size.
	 */
	private void joinGroups(ItemList<CoordPolygon> coords, AlgoCase algoCase, int[] c0, int[] p, int[] b0, int[] n, int[] a)
	{
		c0[0] = algoCase.getFirstGroup();
		p[0] = algoCase.getFirstPoint();
		b0[0] = algoCase.getSecondGroup();
		n[0] = algoCase.getSecondPoint();
		a[0] = coords.get_Item(algoCase.getSecondGroup()).getPoints().size();

		CoordPolygon groupCoord = coords.get_Item(algoCase.getFirstGroup());
		CoordPolygon groupCoord2 = coords.get_Item(algoCase.getSecondGroup());
		ItemList<Vertex> group2 = new ItemList<Vertex>();
		// Rotates the second polygon to start at its closest vertex, then repeats that vertex at
		// the end to close the loop.
		group2.addRange(groupCoord2.getPoints().getRange(n[0], a[0] - n[0]));
		group2.addRange(groupCoord2.getPoints().getRange(0, n[0]));
		group2.addItem(group2.get_Item(0));
		// The join vertex is duplicated, then the rotated ring is inserted in front of both
		// copies. Example: first [P0,P1,P2] with p=1 and second [A,B,C,D] with n=2 become
		// [P0,C,D,A,B,C,P1,P1,P2]. The second polygon's own list stays in coords.
		groupCoord.getPoints().insertItem(p[0], groupCoord.getPoints().get_Item(p[0]));
		groupCoord.getPoints().insertRange(p[0], group2);
	}

	/**
	 * Joins groups one at a time until the count reaches one, so k entries take k-1 joins. The
	 * locals carry the previous join's groups, vertices and size into the next search, so that
	 * findBestAlgoCase can drop or remap stale cases; on the first pass they are -1 and algoCases
	 * is null.
	 */
	private CoordPolygon mergeAllGroups(ItemList<CoordPolygon> coords, ItemList<AlgoCase> algoTable)
	{
		int countGroups = coords.size();

		int d0 = -1;
		int c0 = -1;
		int p = -1;
		int n = -1;
		AlgoCase[] algoCases = null;
		int[] indices = new int[5];
		while (countGroups > 1)
		{
			AlgoCase algoCase = findBestAlgoCase(algoTable, d0, c0, p, n, indices[4], algoCases);

			int[] c0Temp = new int[] { d0 };
			int[] pTemp = new int[] { p };
			int[] b0Temp = new int[] { c0 };
			int[] nTemp = new int[] { n };
			int[] aTemp = new int[] { indices[4] };

			joinGroups(coords, algoCase, c0Temp, pTemp, b0Temp, nTemp, aTemp);

			d0 = c0Temp[0];
			p = pTemp[0];
			c0 = b0Temp[0];
			n = nTemp[0];
			indices[4] = aTemp[0];

			countGroups--;

			// Cases for the next search are read from the group just absorbed.
			algoCases = coords.get_Item(c0).getAlgoCases();
		}

		// The result is the first group of the last join, which received the last ring.
		return coords.get_Item(d0);
	}

	/**
	 * Determines whether the given points fail to form a triangle with a non-zero area.
	 * 
	 * @param triangle
	 *            the triangle
	 * @return true if there are not exactly three points or their area is zero.
	 */
	private boolean isDegenerate(Vertex[] triangle)
	{
		// Anything but three points counts as degenerate. Otherwise the shoelace area is compared
		// with exactly 0.0, with no tolerance. Example: (0,0),(1,1),(2,2) gives
		// 0*(1-2)+1*(2-0)+2*(0-1)=0, so it is degenerate.
		if (triangle.length != 3)
		{
			return true;
		}
		// Signed area formula.
		return MathUtils.abs((triangle[0].getX() * (triangle[1].getY() - triangle[2].getY()) + triangle[1].getX() * (triangle[2].getY() - triangle[0].getY())
				+ triangle[2].getX() * (triangle[0].getY() - triangle[1].getY())) / 2.0) == 0.0;
	}

	/**
	 * Wraps by a single length, so offset is expected in [0,length). Example: nextIndex(4,5) is 0.
	 */
	private static int nextIndex(int offset, int length)
	{
		int targetOffset = offset + 1;
		if (targetOffset >= length)
		{
			targetOffset -= length;
		}
		return targetOffset;
	}

	/**
	 * Example: previousIndex(0,5) is 4.
	 */
	private static int previousIndex(int offset, int length)
	{
		int targetOffset = offset - 1;
		if (targetOffset < 0)
		{
			targetOffset = length + targetOffset;
		}
		return targetOffset;
	}

	/**
	 * Calculates the angle at the vertex at the given offset of the given polygon, compared to the given turn parameter
	 * 
	 * @param coords
	 *            the points of the polygon.
	 * @param targetOffset
	 *            offset of target vertex.
	 * @param turn
	 *            true for a CCW turn (or false for CW)
	 * @return the angle in degrees
	 */
	private static double vertexAngle(ItemList<Vertex> coords, int targetOffset, boolean turn)
	{
		double sum;

		int offsetLeft = previousIndex(targetOffset, coords.size());
		int offsetRight = nextIndex(targetOffset, coords.size());

		Vertex leftSideVertex = new Vertex(coords.get_Item(targetOffset).getX() - coords.get_Item(offsetLeft).getX(), coords.get_Item(targetOffset).getY() - coords.get_Item(offsetLeft).getY());
		Vertex rightSideVertex = new Vertex(coords.get_Item(offsetRight).getX() - coords.get_Item(targetOffset).getX(), 
																					 coords.get_Item(offsetRight).getY() - coords.get_Item(targetOffset).getY());

		// Find the angle of the incoming edge
		double alpha = 180 - 57.29577951308232 * MathUtils.atan2(leftSideVertex.getX(), leftSideVertex.getY());
		// Find the angle of the outgoing edge
		double beta = 180 - 57.29577951308232 * MathUtils.atan2(rightSideVertex.getX(), rightSideVertex.getY());
		// atan2 is called as (x, y), measuring direction from the y-axis, and 57.29577951308232
		// converts radians to degrees. Example: at (1,0) in the square (0,0),(1,0),(1,1),(0,1),
		// incoming (1,0) gives alpha 90 and outgoing (0,1) gives beta 180, so sum is
		// 180-90+180=270.
		sum = beta - alpha;
		sum += 180;
		// wrap into the range [0, 360]
		if (sum > 360)
		{
			sum -= 360;
		}
		else if (sum < 0)
		{
			sum += 360;
		}

		// With turn set, the reading is reflected, so 270 becomes 90.
		if (turn)
		{
			sum = 360 - sum;
		}

		return sum;
	}

	/**
	 * Performs the intersection of two line segments.<br/>
	 * Returns the intersection of AB with CD
	 * 
	 * @param a
	 *            line segment AB
	 * @param b
	 *            line segment AB
	 * @param c
	 *            line segment CD
	 * @param d
	 *            line segment CD
	 * @return null if no intersection
	 */
	private Vertex intersect(Vertex a, Vertex b, Vertex c, Vertex d)
	{
		// A zero denominator means the segments are parallel or collinear, so no single crossing
		// exists.
		double denominator = (a.getX() - b.getX()) * (c.getY() - d.getY()) - (a.getY() - b.getY()) * (c.getX() - d.getX());
		if (denominator == 0)
		{
			return null;
		}
		double t = (a.getX() - c.getX()) * (c.getY() - d.getY()) - (a.getY() - c.getY()) * (c.getX() - d.getX());
		double u = -((a.getX() - b.getX()) * (a.getY() - c.getY()) - (a.getY() - b.getY()) * (a.getX() - c.getX())) / denominator;

		t /= denominator;

		// Strict bounds exclude touching at endpoints. Example: (0,0)-(2,2) against (0,2)-(2,0)
		// gives denominator -8, t and u of 0.5, and the point (1,1).
		if (u > 0 && u < 1 && t > 0 && t < 1)
		{
			return (new Vertex(a.getX() + t * (b.getX() - a.getX()), a.getY() + t * (b.getY() - a.getY())));
		}
		else
		{
			return null;
		}
	}

	/**
	 * Helper class for polygon triangulation
	 */
	public static class CoordPolygon
	{
		/**
		 * Captured from the path at construction and never changed.
		 */
		private final boolean closed;
		/**
		 * Once set, the bounds stay cached; setPoints and later edits to the list do not clear
		 * this flag.
		 */
		private boolean boundsComputed = false;
		private Vertex min;
		private Vertex max;
		/**
		 * -1 means no group; otherwise it is an index into the list that groupPolygons fills.
		 */
		private int groupIndex = -1;

		/**
		 * Get/Set the points
		 */
		private ItemList<Vertex> points;

		public final ItemList<Vertex> getPoints()
		{
			return points;
		}

		public final void setPoints(ItemList<Vertex> value)
		{
			points = value;
		}

		private boolean active;

		public final boolean isActive()
		{
			return active;
		}

		public final void setActive(boolean value)
		{
			active = value;
		}

		private boolean grouped;

		public final boolean isGrouped()
		{
			return grouped;
		}

		public final void setGrouped(boolean value)
		{
			grouped = value;
		}

		/**
		 * Indexed by the other entry's position in coords; filled by buildAlgoTable.
		 */
		private AlgoCase[] algoCases;

		public final AlgoCase[] getAlgoCases()
		{
			return algoCases;
		}

		public final void setAlgoCases(AlgoCase[] value)
		{
			algoCases = value;
		}

		public final boolean isClosed()
		{
			return closed;
		}

		public final Vertex getMin()
		{
			if (!boundsComputed)
			{
				computeBounds();
			}
			return min;
		}

		public final Vertex getMax()
		{
			if (!boundsComputed)
			{
				computeBounds();
			}
			return max;
		}

		public final int getGroupIndex()
		{
			return groupIndex;
		}

		public final void setGroupIndex(int value)
		{
			groupIndex = value;
		}

		public CoordPolygon(PathData path)
		{
			closed = path.isClosed();
			points = new ItemList<Vertex>(path.getPoints());
		}

		/**
		 * Determines whether the path needs no closing point.
		 * 
		 * @return true if the path has fewer than two points or already ends at its first point; otherwise, false.
		 */
		public final boolean endsAtStart()
		{
			if (points.size() < 2)
			{
				return true;
			}
			else
			{
				return points.get_Item(0).equals(points.get_Item(points.size() - 1));
			}
		}

		/**
		 * calculate the XYMin and the XYMax of the path
		 */
		private void computeBounds()
		{
			// An empty list gets default-constructed min and max vertices.
			if (!points.isEmpty())
			{
				double minX, minY, maxX, maxY;
				minX = maxX = points.get_Item(0).getX();
				minY = maxY = points.get_Item(0).getY();
				for (int n = 1; n < points.size(); n++)
				{
					if (points.get_Item(n).getX() < minX)
					{
						minX = points.get_Item(n).getX();
					}
					if (points.get_Item(n).getX() > maxX)
					{
						maxX = points.get_Item(n).getX();
					}
					if (points.get_Item(n).getY() < minY)
					{
						minY = points.get_Item(n).getY();
					}
					if (points.get_Item(n).getY() > maxY)
					{
						maxY = points.get_Item(n).getY();
					}
				}
				min = new Vertex(minX, minY);
				max = new Vertex(maxX, maxY);
			}
			else
			{
				min = new Vertex();
				max = new Vertex();
			}
			this.boundsComputed = true;
		}
	}

	/**
	 * Helper class for polygon triangulation
	 */
	public static class AlgoCase
	{
		/**
		 * Distance between the case's two closest vertices; refreshAlgoCase can lower it to a
		 * shorter pairing.
		 */
		private double distance;

		public final double getDistance()
		{
			return distance;
		}

		public final void setDistance(double value)
		{
			distance = value;
		}

		private int firstGroup;

		public final int getFirstGroup()
		{
			return firstGroup;
		}

		public final void setFirstGroup(int value)
		{
			firstGroup = value;
		}

		private int firstPoint;

		public final int getFirstPoint()
		{
			return firstPoint;
		}

		public final void setFirstPoint(int value)
		{
			firstPoint = value;
		}

		private int secondGroup;

		public final int getSecondGroup()
		{
			return secondGroup;
		}

		public final void setSecondGroup(int value)
		{
			secondGroup = value;
		}

		private int secondPoint;

		public final int getSecondPoint()
		{
			return secondPoint;
		}

		public final void setSecondPoint(int value)
		{
			secondPoint = value;
		}

		/**
		 * Parameters map in order to distance, first group, first point, second group and second
		 * point.
		 */
		public AlgoCase(double cost, int c0, int p, int b0, int n)
		{
			distance = cost;
			firstGroup = c0;
			firstPoint = p;
			secondGroup = b0;
			secondPoint = n;
		}
	}
}
