/*
 * Base of the parsed surface types. It holds the position that each subclass load sets and that
 * equals compares after PathSegment's own checks. formatArguments turns the argument list into a
 * text line, sending the first Direction to formatDirection and every later one to formatArgument.
 * The protected helpers give subclasses a 2D segment intersection test, a coarse closeness test,
 * and sortPoints, which reorders points by the shortest closed path through matching vectors.
 */
package com.belvovio.editor.internal.sat.surfaces;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.ext.lib.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.shaded.common.engine.internal.math3d.Vector4;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.common.engine.internal.sab.Direction;
import com.belvovio.editor.internal.brep.topology.PathSegment;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Surface class
 */
public abstract class Surface extends PathSegment
{
	private Vector4 position ;

	
    /**
     * Gets or sets the position.
     * 
     */
    public final Vector4 getPosition()
	{
		return this.position;
	}
	public final void setPosition(Vector4 value)
	{
		this.position = value;
	}
	
	
    /**
     * searchPermutations needs a new perimeter to beat the best one by more than this value.
     */
    public final float getTolerance()
    {
        return 0.0001f;
    }

	
	/**
	 * Checks if segments are intersect.
	 */
	protected static boolean segmentsIntersect(PointF2 l1p1, PointF2 l1p2, PointF2 l2p1, PointF2 l2p2)
	{
		// Builds each segment's line as y = m·x + b and intersects the lines; for (0,0)-(2,2) and
		// (0,2)-(2,0), m1 = 1, m2 = -1, b1 = 0 and b2 = 2, so x = 1, which lies in the shared
		// x-range [0, 2] and gives true.
		double m1 = (l1p1.getY() - l1p2.getY()) / (l1p1.getX() - l1p2.getX());
		double m2 = (l2p1.getY() - l2p2.getY()) / (l2p1.getX() - l2p2.getX());
		// Near-equal slopes count as parallel and return false, even for overlapping collinear
		// segments.
		if (MathUtils.abs(m1 - m2) < 9.999999747378752e-05)
		{
			return false;
		}
		double b1 = l1p1.getY() - m1 * l1p1.getX();
		double b2 = l2p1.getY() - m2 * l2p1.getX();
		double x = (b2 - b1) / (m1 - m2);
		// Only the x of the crossing is tested against the overlap of the two x-ranges; y is not
		// checked.
		double xm = MathUtils.max(MathUtils.min(l1p1.getX(), l1p2.getX()), MathUtils.min(l2p1.getX(), l2p2.getX()));
		double xx = MathUtils.min(MathUtils.max(l1p1.getX(), l1p2.getX()), MathUtils.max(l2p1.getX(), l2p2.getX()));
		return x >= xm && x <= xx;
	}

	protected static boolean isClose(Point3D point1, Point3D point2)
	{
		// Points within 5 units on both X and Y count as close; Z is ignored.
		float tolerance = 5.f;
		return MathUtils.abs(point1.getX() - point2.getX()) < tolerance && MathUtils.abs(point1.getY() - point2.getY()) < tolerance;
	}

	
	/**
	 * Formats the arguments.
	 */
	@Override
	protected String formatArguments(String name, List<Object> arguments)
	{
		boolean sv = false;
		Iterator iterator = arguments.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Object o = iterator.next();
				String s;
				// sv records that the first Direction has already been written with
				// formatDirection.
				if (TypeHelper.is(o, Direction.class) && !sv)
				{
					s = formatDirection((Direction) o);
					sv = true;
				}
				else
				{
					s = formatArgument(o);
				}

				if (!StringHelper.isNullOrEmpty(s))
				{
					name = StringHelper.concat(name, StringHelper.format(" {0}", new Object[] { s }));
				}
			}
		}
		finally
		{
			// Release the enumerator when it holds resources.
			if (TypeHelper.implementsType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return name;
	}

	
	/**
	 * Formats the direction.
	 */
	protected static String formatDirection(Direction dir)
	{
		return dir == Direction.Forward ? "forward_v" : "reverse_v";
	}

	
	/**
	 * Formats the argument.
	 */
	@Override
	protected String formatArgument(Object arg)
	{

		if (TypeHelper.is(arg, Direction.class))
		{
			// Forward becomes "I" and any other value becomes "reverse_v"; other argument types go
			// to the base formatter.
			return arg == Direction.Forward ? "I" : "reverse_v";
		}

		return super.formatArgument(arg);
	}

	
	@Override
	public boolean equals(Object obj)
	{
		if (!super.equals(obj))
		{
			return false;
		}

		Surface s = TypeHelper.as(obj, Surface.class);
		if (s == null)
		{
			return false;
		}

		return Vector4.areEqual(this.position, s.position);
	}

	
	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * Sorts points in right order
	 */
	protected final Point3D[] sortPoints(List<Vector4> c, List<Point3D> points, boolean b, final int[][] ret)
	{
		// ret is an out parameter whose first slot receives the chosen order, so callers can map
		// other data the same way.
		ret[0] = computeVertexOrder(c, b);
		// res has one slot per vector; points must have no more entries than c, and each order
		// entry indexes into points.
		Point3D[] res = new Point3D[c.size()];
		for (int i = 0; i < points.size(); ++i)
		{
			res[i] = points.get_Item(ret[0][i]);
		}
		return res;
	}

	private int[] computeVertexOrder(List<Vector4> c, boolean b)
	{
        int[] data = new int[c.size()];
        int[] ret = new int[c.size()];
		for (int i = 0; i < c.size(); i++)
		{
			data[i] = i;
			ret[i] = i;
		}

		// The search runs when b is true, when the count is neither 3 nor 6, or when it is 6 with
		// a coplanar non-adjacent edge pair; otherwise the identity order is returned. minLength
		// starts at the largest float so the first permutation counts as the best.
		double minLength = (float)Float.MAX_VALUE;
        // For at most 10 points, check every permutation and keep the one with the shortest perimeter.
        if (c.size() <= 10 && (b || c.size() != 3 && c.size() != 6 || c.size() == 6 && hasCoplanarEdges(c)))
        {
			// One-element arrays let the recursion hand back the best order and length.
			int[][] dataRef = new int[][] { data };
			int[][] retRef = new int[][] { ret };
			double[] minLengthRef = new double[] { minLength };
            searchPermutations(0, dataRef, retRef, minLengthRef, c);
			ret = retRef[0];
        }

        return ret;
	}

	/**
	 * Checks whether two non-adjacent edges of the closed polygon lie in one plane.
	 */
	private static boolean hasCoplanarEdges(List<Vector4> c)
	{
		for (int i = 0; i < c.size(); i++)
		{
			Vector4 q1 = c.get_Item(i);
            Vector4 q2 = c.get_Item(i != c.size() - 1 ? i + 1 : 0);
			for (int j = 0; j < c.size(); j++)
			{
				// Skips the same edge and its neighbours, including the wrap between the last and
				// the first edge.
				if (MathUtils.abs(j - i) > 1 && MathUtils.abs(j - i) != c.size() - 1)
				{
					Vector4 r1 = c.get_Item(j);
                    Vector4 r2 = c.get_Item(j != c.size() - 1 ? j + 1 : 0);

					Vector4[] grid = new Vector4[] { Vector4.subtract(q2, q1), Vector4.subtract(r2, r1), Vector4.subtract(r1, q1) };
					// Scalar triple product of the two edge vectors and the vector joining their
					// starts; a result of exactly zero, with no tolerance, counts as coplanar.
					double dp = grid[0].getX() * grid[1].getY() * grid[2].getZ() - grid[0].getX() * grid[2].getY() * grid[1].getZ() -
					   grid[1].getX() * grid[0].getY() * grid[2].getZ() + grid[1].getX() * grid[2].getY() * grid[0].getZ() +
					   grid[2].getX() * grid[0].getY() * grid[1].getZ() - grid[2].getX() * grid[1].getY() * grid[0].getZ();
					if (dp == 0)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	private void searchPermutations(int level, int[][] data, int[][] ret, double[] minLength, List<Vector4> c)
	{
        int maxLevel = c.size();
        if (level == maxLevel)
        {
			double curLength = polygonPerimeter(c, data[0]);
            // A permutation must be shorter by more than the tolerance, so among ties the first
            // one found stays.
            if (curLength - minLength[0] < -getTolerance())
            {
				minLength[0] = curLength;
				// Copied rather than referenced, because later swaps keep changing data.
				System.arraycopy(data[0], 0, ret[0], 0, data[0].length);
            }
        }
        else
        {
            for (int i = level; i < maxLevel; ++i)
            {
				swap(data, level, i);
				searchPermutations(level + 1, data, ret, minLength, c);
				// Swapping back restores the order before the next choice at this level.
				swap(data, level, i);
            }
        }
	}

	private static void swap(int[][] data, int a, int b)
	{
		int temp = data[0][a];
		data[0][a] = data[0][b];
		data[0][b] = temp;
	}

	private static double polygonPerimeter(List<Vector4> c, int[] data)
	{
		double len = 0;
		for (int i = 0; i < data.length; i++)
		{
            // The last point links back to the first, so a unit square in order gives a perimeter
            // of 4.
            int j = (i == data.length - 1) ? 0 : i + 1;
			double dx = c.get_Item(data[i]).getX() - c.get_Item(data[j]).getX();
			double dy = c.get_Item(data[i]).getY() - c.get_Item(data[j]).getY();
			double dz = c.get_Item(data[i]).getZ() - c.get_Item(data[j]).getZ();
			len += MathUtils.sqrt(dx * dx + dy * dy + dz * dz);
		}
		return len;
	}
}
