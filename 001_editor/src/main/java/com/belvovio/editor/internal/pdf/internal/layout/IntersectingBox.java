/*
 * Models an axis-aligned box for layout analysis whose top lies above its bottom, as
 * isCenterInside requires, with overlap, distance and near-equality tests along each axis. Boxes
 * link to each other in pairs: addIntersectedByX and addIntersectedByY put each box in the other's
 * list and raise counters in both boxes' CellCounter, and the Y variant also counts shared tops,
 * bottoms and vertical centres. The lists and the counter exist only after initialize or
 * skipStatistics has run, so a box built from an InitToken must get one of these before any
 * linking. The by-name methods at the end read fields, write fields and call methods from a
 * string, and pass unknown names to TableCell.
 */
package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.core.lib.pdf.internal.cells.Cell;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.core.lib.pdf.internal.exceptions.ExceptionFactory;
import com.belvovio.editor.internal.core.lib.pdf.internal.exceptions.ExceptionState;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;
import com.belvovio.editor.internal.core.lib.pdf.internal.runtime.BoundMethod;
import com.belvovio.editor.internal.core.lib.pdf.internal.runtime.InitToken;
import com.belvovio.editor.internal.core.lib.pdf.internal.runtime.ValueConverter;

public class IntersectingBox extends TableCell
{
	public Object topLine;
	public Object bottomLine;
	/**
	 * Only the by-name property methods read or write this field.
	 */
	public Cell parentCell;
	/**
	 * Filled in pairs by addIntersectedByX, so when A lists B, B also lists A; the two sort
	 * methods reorder this list in place.
	 */
	public ObjectList<IntersectingBox> intersectedByX;
	public ObjectList<IntersectingBox> intersectedByY;

	/**
	 * Returns the live list, so changes a caller makes to it change this box's links.
	 */
	public ObjectList<IntersectingBox> getIntersectedByX()
	{
		return intersectedByX;
	}

	public void clearIntersectedByX()
	{
	}

	/**
	 * Swapping the list does not touch the back-links that other boxes hold to this one.
	 */
	public ObjectList<IntersectingBox> setIntersectedByX(ObjectList<IntersectingBox> tmpIntersectedX)
	{
		intersectedByX = tmpIntersectedX;
		return intersectedByX;
	}

	public ObjectList<IntersectingBox> getIntersectedByY()
	{
		return intersectedByY;
	}

	/**
	 * Only a positive-length overlap counts: for [0,5] and [5,8], min(5,8) - max(0,5) = 0, so
	 * boxes that just touch do not overlap.
	 */
	public static boolean overlaps(double minOfPair1, double maxOfPair1, double minOfPair2, double maxOfPair2)
	{
		return Math.min(maxOfPair1, maxOfPair2) - Math.max(minOfPair1, minOfPair2) > 0;
	}

	public static double overlapPercent(double minOfPair1, double maxOfPair1, double minOfPair2, double maxOfPair2)
	{
		return IntersectingBox.overlapLength(minOfPair1, maxOfPair1, minOfPair2, maxOfPair2) / Math.min(
				minOfPair1 - maxOfPair1, minOfPair2 - maxOfPair2) * 100;
	}

	public static double overlapLength(double p, double q, double r, double s)
	{
		return Math.min(p, r) - Math.max(q, s);
	}

	/**
	 * Keeps only fragments whose whole vertical span lies inside [minY, maxY], with maxY passed
	 * first; the result is a new list and intersectedByX is left as it was.
	 */
	public ObjectList<IntersectingBox> getIntersectedByXBetween(double maxY, double minY)
	{

		ObjectList<IntersectingBox> res = new ObjectList<IntersectingBox>();
		ObjectList<IntersectingBox> source = this.getIntersectedByX();
		for (int index = 0; index < source.count; index++)
		{
			IntersectingBox fragment = source.get(index);
			if (fragment.top <= maxY && fragment.bottom >= minY)
			{
				res.add(fragment);
			}
		}

		return res;
	}
	/**
	 * Static and writable, so a new value changes every hasSame* comparison in every box at once.
	 */
	public static double tolerance = 0.016;

	/**
	 * The exact rule for "nearly equal" lives in NumberUtils.nearlyEqual; this method only
	 * supplies the shared tolerance, boxed.
	 */
	public static boolean equalsWithTolerance(double d1, double d2)
	{
		return NumberUtils.nearlyEqual(d1, d2, Double.valueOf(tolerance));
	}

	/**
	 * The comparisons are strict, so a centre lying exactly on any edge of the other box gives
	 * false.
	 */
	public boolean isCenterInside(TableCell box)
	{
		if (getCenterX() > box.left &&
				getCenterX() < box.right &&
				getCenterY() < box.top &&
				getCenterY() > box.bottom)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Set to 1 by initialize; isIntersectByX and both ByCoord checks need an overlap greater than
	 * this value, while isIntersectByY needs only a positive one.
	 */
	public int minBoxWidth;

	/**
	 * Skips initialize, so minBoxWidth stays 0 and statInfo and both lists stay null until
	 * initialize or skipStatistics runs; adding or linking before that throws
	 * NullPointerException.
	 */
	public IntersectingBox(InitToken token)
	{
		super(InitToken.EMPTY);
	}

	public IntersectingBox()
	{
		super(InitToken.EMPTY);
		IntersectingBox.initialize(this);
	}

	/**
	 * The lists and the counter come from skipStatistics, the last step, so any linking has to
	 * wait until this has finished.
	 */
	protected static void initialize(IntersectingBox source)
	{
		source.minBoxWidth = 1;
		TableCell.initialize(source);
		source.skipStatistics();
	}

	public void addIntersectedXFragment(IntersectingBox fragment)
	{
		intersectedByX.add(fragment);
	}

	public void addIntersectedYFragment(IntersectingBox fragment)
	{
		intersectedByY.add(fragment);
	}

	/// <summary>
	/// sorting a list of boxes that are intersected by the this instance sorted by their top value
	/// </summary>

	public void sortIntersectedByTop()
	{
		// the comparator instance is created once and shared
		intersectedByX.sort(((BlockLeftFirstComparator.instance != null)
				? BlockLeftFirstComparator.instance
				: (BlockLeftFirstComparator.instance = new BlockLeftFirstComparator())));
	}

	/// <summary>
	/// Sorting a list of boxes that are intersected by this instance in the same way
	/// we would read this text chunks. (from Top to bottom , left to right)
	/// </summary>

	public void sortIntersectedByLeft()
	{
		// Both sort methods reorder only intersectedByX; intersectedByY keeps its insertion order.
		intersectedByX.sort(((TopDownAltComparator.instance != null)
				? TopDownAltComparator.instance
				: (TopDownAltComparator.instance = new TopDownAltComparator())));
	}

	public CellCounter statInfo;

	public CellCounter getStatInfo()
	{
		return statInfo;
	}

	/**
	 * Compares this box's horizontal span with [minThrough, maxThrough]: for left 0, right 10 and
	 * the range 4..8, min(10,8) - max(0,4) = 4, which is above the default minBoxWidth of 1, so
	 * the result is true.
	 */
	public boolean isIntersectByXByCoord(double minThrough, double maxThrough)
	{
		try
		{
			try
			{
				return Math.min(right, maxThrough) - Math.max(left, minThrough) > minBoxWidth;
			}
			catch (Throwable tempVar)
			{
				// failures whose wrapped value is a string count as no intersection
				ExceptionState.current.set(tempVar);
				// The throwable is first stored in ExceptionState.current; if its wrapped value is
				// a String the result is false, and any other failure is rethrown and unwrapped by
				// the outer catch.
				if (ExceptionFactory.wrap(tempVar).getValue() instanceof String)
				{
					return false;
				}
				throw tempVar;
			}
		}
		catch (Throwable tempVar)
		{
			throw (RuntimeException) ExceptionFactory.unwrap(tempVar);
		}
	}

	/**
	 * Same test on the vertical axis, with top and bottom in place of right and left.
	 */
	public boolean isIntersectByYByCoord(double minThrough, double maxThrough)
	{
		try
		{
			try
			{
				return Math.min(top, maxThrough) - Math.max(bottom, minThrough) > minBoxWidth;
			}
			catch (Throwable tempVar)
			{
				// failures whose wrapped value is a string count as no intersection
				ExceptionState.current.set(tempVar);
				if (ExceptionFactory.wrap(tempVar).getValue() instanceof String)
				{
					return false;
				}
				throw tempVar;
			}
		}
		catch (Throwable tempVar)
		{
			throw (RuntimeException) ExceptionFactory.unwrap(tempVar);
		}
	}


	/**
	 * Needs only a positive overlap, not one above minBoxWidth: top 10, bottom 0 against top 15,
	 * bottom 9 gives min(10,15) - max(0,9) = 1 > 0, so the result is true.
	 */
	public boolean isIntersectByY(IntersectingBox fragment)
	{
		return intersectByYInPixels(fragment) > 0;

	}

	/**
	 * Measures the overlap against the shorter of the two heights: heights 10 and 4 with an
	 * overlap of 2 give 2 / 4 * 100 = 50; a zero height makes the double division yield infinity
	 * or NaN.
	 */
	public double intersectByYInPercents(TableCell fragment)
	{
		return intersectByYInPixels(fragment) / Math.min(getHeight(), fragment.getHeight()) * 100;
	}

	/**
	 * Negative when the boxes are apart vertically; its size is then the gap between them.
	 */
	public double intersectByYInPixels(TableCell fragment)
	{
		return Math.min(top, fragment.top) - Math.max(bottom, fragment.bottom);
	}

	/**
	 * Same formula as intersectByYInPixels, but accepts only an IntersectingBox.
	 */
	public double intersectByYInPixelsTest(IntersectingBox fragment)
	{
		return Math.min(top, fragment.top) - Math.max(bottom, fragment.bottom);
	}

	/**
	 * Vertical gap, the negation of intersectByYInPixels: bottom 0, top 10 against bottom 20, top
	 * 30 gives max(0,20) - min(10,30) = 10; overlapping boxes give a negative value.
	 */
	public double distanceByYTo(IntersectingBox fragment)
	{
		return Math.max(bottom, fragment.bottom) - Math.min(top, fragment.top);
	}

	/**
	 * The absolute difference of the two values: 3 and 7 give 7 - 3 = 4 in either order.
	 */
	public double distanceByYToPoint(double pY, double pBottom)
	{
		return Math.max(pY, pBottom) - Math.min(pY, pBottom);
	}

	/**
	 * On a tie both branches give the same number; unlike Math.min, this returns d1 when d2 is
	 * NaN.
	 */
	public double min(double d1, double d2)
	{
		return d1 > d2 ? d2 : d1;
	}

	public double max(double d1, double d2)
	{
		return d1 > d2 ? d1 : d2;
	}

	/**
	 * A null fragment gives false rather than throwing; with the default minBoxWidth of 1, spans
	 * [0,10] and [9,20] overlap by exactly 1 and so give false.
	 */
	public boolean isIntersectByX(IntersectingBox fragment)
	{
		if (fragment == null)
		{
			return false;
		}
		double intersectByX = intersectByXInPixels(fragment);
		if (intersectByX > minBoxWidth)
		{
			return true;
		}

		return false;
	}

	/**
	 * Negative when the spans are apart; its size is then the horizontal gap.
	 */
	public double  intersectByXInPixels(TableCell box)
	{
		return Math.min(right, box.right) - Math.max(left, box.left);
	}

	/**
	 * Horizontal gap, the negation of intersectByXInPixels: [0,10] and [15,20] give max(0,15) -
	 * min(10,20) = 5.
	 */
	public double distanceTo(IntersectingBox fragment)
	{
		return Math.max(left, fragment.left) - Math.min(right, fragment.right);
	}

	/**
	 * Measures the overlap against the narrower box, so a narrow box that lies wholly inside a
	 * wide one scores 100.
	 */
	public double intersectByXInPercents(TableCell fragment)
	{
		return intersectByXInPixels(fragment) / Math.min(getWidth(), fragment.getWidth()) * 100;
	}

	/**
	 * Each hasSame* check compares one edge or centre coordinate of the two boxes through
	 * equalsWithTolerance, so they all share the static tolerance.
	 */
	public boolean hasSameLeft(IntersectingBox fragment)
	{
		return IntersectingBox.equalsWithTolerance(left, fragment.left);
	}

	public boolean hasSameRight(IntersectingBox fragment)
	{
		return IntersectingBox.equalsWithTolerance(right, fragment.right);
	}

	public boolean hasSameCenterX(IntersectingBox fragment)
	{
		return IntersectingBox.equalsWithTolerance(getCenterX(), fragment.getCenterX());
	}

	public boolean hasSameCenterY(IntersectingBox fragment)
	{
		return IntersectingBox.equalsWithTolerance(getCenterY(), fragment.getCenterY());
	}

	public boolean hasSameTop(IntersectingBox fragment)
	{
		return IntersectingBox.equalsWithTolerance(top, fragment.top);
	}

	public boolean hasSameBottom(IntersectingBox fragment)
	{
		return IntersectingBox.equalsWithTolerance(this.bottom, fragment.bottom);
	}

	/**
	 * Strict comparison: boxes with equal left edges give false in both directions.
	 */
	public boolean isOnLeft(IntersectingBox fragment)
	{
		return left < fragment.left;
	}

	/**
	 * Strict comparison on top, where a larger top means higher on the page.
	 */
	public boolean isOnTopOf(IntersectingBox fragment)
	{
		return top > fragment.top;
	}

	/**
	 * add an intersected box
	 * and update box stat
	 */
	public void addIntersectedByX(IntersectingBox fragment)
	{
		// Nothing stops the same pair from being linked twice, which counts and lists it twice;
		// linking a box to itself adds 2 to its count and lists it twice.
		statInfo.setIntersectedByXCount(statInfo.getIntersectedByXCount() + 1);
		fragment.statInfo.setIntersectedByXCount(fragment.statInfo.getIntersectedByXCount() + 1);
		addIntersectedXFragment(fragment);
		fragment.addIntersectedXFragment(this);
	}

	public void addIntersectedByY(IntersectingBox fragment)
	{
		statInfo.setIntersectedByYCount(statInfo.getIntersectedByYCount() + 1);
		fragment.statInfo.setIntersectedByYCount(fragment.statInfo.getIntersectedByYCount() + 1);
		addIntersectedYFragment(fragment);
		fragment.addIntersectedYFragment(this);

		// These counters rise in both boxes, and only when the two tops, bottoms or vertical
		// centres match within the shared tolerance.
		if (hasSameCenterY(fragment))
		{
			statInfo.setSameCenterYCount(statInfo.getSameCenterYCount() + 1);
			fragment.getStatInfo().setSameCenterYCount(fragment.getStatInfo().getSameCenterYCount() + 1);
		}

		if (hasSameTop(fragment))
		{
			statInfo.setSameTopCount(statInfo.getSameTopCount() + 1);
			fragment.statInfo.setSameTopCount(fragment.statInfo.getSameTopCount() + 1);
		}

		if (hasSameBottom(fragment))
		{
			statInfo.setSameBottomCount(statInfo.getSameBottomCount() + 1);
			fragment.statInfo.setSameBottomCount(fragment.statInfo.getSameBottomCount() + 1);
		}
	}

	/**
	 * Drops every link and counter this box holds, but other boxes keep this one in their own
	 * lists.
	 */
	public void skipStatistics()
	{
		statInfo = new CellCounter();
		intersectedByX = new ObjectList<IntersectingBox>();
		intersectedByY = new ObjectList<IntersectingBox>();
		topLine = null;
		bottomLine = null;
	}

	// numeric property read by name
	@Override
	public double getDoubleProperty(String name, boolean isSimpleName, boolean type)
	{
		// A null name skips the switch and goes straight to TableCell.
		if (name != null)
		{
			switch (name)
			{
				case "minBoxWidth":
					return this.minBoxWidth;
				case "TopLine":
					// ValueConverter does the conversion, so whatever it does with a null or
					// non-numeric line value applies here.
					return ValueConverter.toDouble(this.topLine);
				case "BottomLine":
					return ValueConverter.toDouble(this.bottomLine);
				default:
					break;
			}
		}
		return super.getDoubleProperty(name, isSimpleName, type);
	}

	// numeric property write by name
	@Override
	public double setDoubleProperty(String name, double value, boolean type)
	{
		if (name != null)
		{
			switch (name)
			{
				case "minBoxWidth":
					// The (int) cast cuts off the fraction, so 2.9 becomes 2, yet the original 2.9
					// is what gets returned.
					this.minBoxWidth = (int) value;
					return value;
				case "TopLine":
					// Stored as a boxed Double in the Object field.
					this.topLine = value;
					return value;
				case "BottomLine":
					this.bottomLine = value;
					return value;
				default:
					break;
			}
		}
		return super.setDoubleProperty(name, value, type);
	}

	// property read by name; method names yield a bound method
	@Override
	public Object getProperty(String name, boolean isSimpleName, boolean type, boolean isGetter)
	{
		// Field names map to values; method names return a BoundMethod, and each such name has a
		// matching case in invokeMethod.
		if (name != null)
		{
			switch (name)
			{
				// Both the lowercase field names and the capitalized getter names are accepted and
				// return the same objects.
				case "intersectedByX":
					return this.intersectedByX;
				case "intersectedByY":
					return this.intersectedByY;
				case "statInfo":
					return this.statInfo;
				case "minBoxWidth":
					return this.minBoxWidth;
				case "TopLine":
					return this.topLine;
				case "BottomLine":
					return this.bottomLine;
				case "ParentCell":
					return this.parentCell;
				case "IntersectedByX":
					return this.getIntersectedByX();
				case "IntersectedByY":
					return this.getIntersectedByY();
				case "StatInfo":
					return this.getStatInfo();
				case "IsCenterInside":
					return new BoundMethod(this, "IsCenterInside");
				case "clearIntersectedByX":
					return new BoundMethod(this, "clearIntersectedByX");
				case "addIntersectedByX":
					return new BoundMethod(this, "addIntersectedByX");
				case "addIntersectedByY":
					return new BoundMethod(this, "addIntersectedByY");
				case "isIntersectByYByCoord":
					return new BoundMethod(this, "isIntersectByYByCoord");
				case "distanceTo":
					return new BoundMethod(this, "distanceTo");
				case "isOnTopOf":
					return new BoundMethod(this, "isOnTopOf");
				case "hasSameBottom":
					return new BoundMethod(this, "hasSameBottom");
				case "intersectByXInPixels":
					return new BoundMethod(this, "intersectByXInPixels");
				case "sortIntersectedByLeft":
					return new BoundMethod(this, "sortIntersectedByLeft");
				case "isIntersectByX":
					return new BoundMethod(this, "isIntersectByX");
				case "isIntersectByY":
					return new BoundMethod(this, "isIntersectByY");
				case "distanceByYTo":
					return new BoundMethod(this, "distanceByYTo");
				case "get_StatInfo":
					return new BoundMethod(this, "get_StatInfo");
				case "skipStatistics":
					return new BoundMethod(this, "skipStatistics");
				case "addIntersectedYFragment":
					return new BoundMethod(this, "addIntersectedYFragment");
				case "hasSameTop":
					return new BoundMethod(this, "hasSameTop");
				case "getIntersectedByXBetween":
					return new BoundMethod(this, "getIntersectedByXBetween");
				case "isOnLeft":
					return new BoundMethod(this, "isOnLeft");
				case "intersectByYInPercents":
					return new BoundMethod(this, "intersectByYInPercents");
				case "hasSameRight":
					return new BoundMethod(this, "hasSameRight");
				case "distanceByYToPoint":
					return new BoundMethod(this, "distanceByYToPoint");
				case "max":
					return new BoundMethod(this, "max");
				case "min":
					return new BoundMethod(this, "min");
				case "hasSameCenterX":
					return new BoundMethod(this, "hasSameCenterX");
				case "hasSameCenterY":
					return new BoundMethod(this, "hasSameCenterY");
				case "isIntersectByXByCoord":
					return new BoundMethod(this, "isIntersectByXByCoord");
				case "hasSameLeft":
					return new BoundMethod(this, "hasSameLeft");
				case "intersectByYInPixelsTest":
					return new BoundMethod(this, "intersectByYInPixelsTest");
				case "get_IntersectedByX":
					return new BoundMethod(this, "get_IntersectedByX");
				case "get_IntersectedByY":
					return new BoundMethod(this, "get_IntersectedByY");
				case "intersectByYInPixels":
					return new BoundMethod(this, "intersectByYInPixels");
				case "addIntersectedXFragment":
					return new BoundMethod(this, "addIntersectedXFragment");
				case "intersectByXInPercents":
					return new BoundMethod(this, "intersectByXInPercents");
				case "sortIntersectedByTop":
					return new BoundMethod(this, "sortIntersectedByTop");
				case "set_IntersectedByX":
					return new BoundMethod(this, "set_IntersectedByX");
				default:
					break;
			}
		}
		return super.getProperty(name, isSimpleName, type, isGetter);
	}

	// property write by name
	@Override
	public Object setProperty(String name, Object value, boolean type)
	{
		if (name != null)
		{
			switch (name)
			{
				case "intersectedByX":
					// The generic cast is unchecked, so a value of another type is stored as is
					// and fails only when a list element is later read as an IntersectingBox.
					this.intersectedByX = (ObjectList<IntersectingBox>) value;
					return value;
				case "intersectedByY":
					this.intersectedByY = (ObjectList<IntersectingBox>) value;
					return value;
				case "statInfo":
					// A value of another type throws ClassCastException here.
					this.statInfo = (CellCounter) value;
					return value;
				case "minBoxWidth":
					// The value given is returned, not the int it was converted to.
					this.minBoxWidth = ValueConverter.toInt(value);
					return value;
				case "TopLine":
					this.topLine = value;
					return value;
				case "BottomLine":
					this.bottomLine = value;
					return value;
				case "ParentCell":
					this.parentCell = (Cell) value;
					return value;
				case "IntersectedByX":
					// Only IntersectedByX has a capitalized write case; IntersectedByY and
					// StatInfo fall through to TableCell.
					this.setIntersectedByX((ObjectList<IntersectingBox>) value);
					return value;
				default:
					break;
			}
		}
		return super.setProperty(name, value, type);
	}

	@Override
	public void collectPropertyNames(ObjectList<String> properties)
	{
		// These names are added before the superclass adds its own, so this class's names come
		// first in the list.
		properties.add("minBoxWidth");
		properties.add("statInfo");
		properties.add("intersectedByY");
		properties.add("intersectedByX");
		properties.add("IntersectedByY");
		properties.add("IntersectedByX");
		properties.add("StatInfo");
		properties.add("ParentCell");
		properties.add("BottomLine");
		properties.add("TopLine");

		super.collectPropertyNames(properties);
	}

	// method call by name; void methods yield null
	@Override
	public Object invokeMethod(String name, Object[] args)
	{
		// Each argument is cast or converted straight from args, so too few arguments throw
		// ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
		if (name != null)
		{
			switch (name)
			{
				case "sortIntersectedByTop":
					this.sortIntersectedByTop();
					return null;
				case "sortIntersectedByLeft":
					this.sortIntersectedByLeft();
					return null;
				case "skipStatistics":
					this.skipStatistics();
					return null;
				case "isIntersectByYByCoord":
					// The boolean and double results are boxed to fit the Object return type.
					return this.isIntersectByYByCoord(ValueConverter.toDouble(args[0]), ValueConverter.toDouble(args[1]));
				case "isIntersectByXByCoord":
					return this.isIntersectByXByCoord(ValueConverter.toDouble(args[0]), ValueConverter.toDouble(args[1]));
				case "isIntersectByY":
					return this.isIntersectByY((IntersectingBox) args[0]);
				case "IsCenterInside":
					return this.isCenterInside((TableCell) args[0]);
				case "intersectByYInPercents":
					return this.intersectByYInPercents((TableCell) args[0]);
				case "intersectByYInPixels":
					return this.intersectByYInPixels((TableCell) args[0]);
				case "intersectByYInPixelsTest":
					return this.intersectByYInPixelsTest((IntersectingBox) args[0]);
				case "distanceByYTo":
					return this.distanceByYTo((IntersectingBox) args[0]);
				case "distanceByYToPoint":
					return this.distanceByYToPoint(ValueConverter.toDouble(args[0]), ValueConverter.toDouble(args[1]));
				case "isIntersectByX":
					return this.isIntersectByX((IntersectingBox) args[0]);
				case "intersectByXInPixels":
					return this.intersectByXInPixels((TableCell) args[0]);
				case "distanceTo":
					return this.distanceTo((IntersectingBox) args[0]);
				case "intersectByXInPercents":
					return this.intersectByXInPercents((TableCell) args[0]);
				case "hasSameLeft":
					return this.hasSameLeft((IntersectingBox) args[0]);
				case "hasSameRight":
					return this.hasSameRight((IntersectingBox) args[0]);
				case "hasSameCenterX":
					return this.hasSameCenterX((IntersectingBox) args[0]);
				case "hasSameCenterY":
					return this.hasSameCenterY((IntersectingBox) args[0]);
				case "hasSameTop":
					return this.hasSameTop((IntersectingBox) args[0]);
				case "hasSameBottom":
					return this.hasSameBottom((IntersectingBox) args[0]);
				case "isOnLeft":
					return this.isOnLeft((IntersectingBox) args[0]);
				case "isOnTopOf":
					return this.isOnTopOf((IntersectingBox) args[0]);
				case "addIntersectedByY":
					this.addIntersectedByY((IntersectingBox) args[0]);
					return null;
				case "addIntersectedByX":
					this.addIntersectedByX((IntersectingBox) args[0]);
					return null;
				case "get_IntersectedByX":
					return this.getIntersectedByX();
				case "get_IntersectedByY":
					return this.getIntersectedByY();
				case "clearIntersectedByX":
					this.clearIntersectedByX();
					return null;
				case "get_StatInfo":
					return this.getStatInfo();
				case "set_IntersectedByX":
					// Returns the list it was given, which is now the new intersectedByX.
					return this.setIntersectedByX((ObjectList<IntersectingBox>) args[0]);
				case "getIntersectedByXBetween":
					return this.getIntersectedByXBetween(ValueConverter.toDouble(args[0]), ValueConverter.toDouble(args[1]));
				case "min":
					return this.min(ValueConverter.toDouble(args[0]), ValueConverter.toDouble(args[1]));
				case "max":
					return this.max(ValueConverter.toDouble(args[0]), ValueConverter.toDouble(args[1]));
				case "addIntersectedXFragment":
					this.addIntersectedXFragment((IntersectingBox) args[0]);
					return null;
				case "addIntersectedYFragment":
					this.addIntersectedYFragment((IntersectingBox) args[0]);
					return null;
				default:
					break;
			}
		}
		// Names not matched here, including null, go to TableCell's invokeMethod.
		return super.invokeMethod(name, args);
	}
}
