package com.belvovio.editor.internal.c.a.pd.internal.collections3;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CompareInfo;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

import java.util.Comparator;

/**
 * Represents an object comparer that is used when the application does not need to assume that the object is
 * culture-aware.
 */
@MarkerAttribute
public final class ObjectComparer implements Comparator
{
	/**
	 * A comparer that compares strings with the current culture's casing and sorting rules.
	 */
	public static final ObjectComparer currentCulture = new ObjectComparer(
		CultureInfo.getCurrentCulture());

	/**
	 * A comparer that compares strings with the invariant culture's casing and sorting rules.
	 */
	public static final ObjectComparer invariantCulture = new ObjectComparer(
		CultureInfo.getInvariantCulture());

	/**
	 * A CompareInfo instance that defines culture-specific casing and sorting rules.
	 */
	private CompareInfo culture;

	/**
	 * Leaves culture null, so strings skip the culture branch and fall through to their Comparable
	 * ordering.
	 */
	private ObjectComparer()
	{}

	/**
	 * Initializes a new instance of the <see cref="ObjectComparer"/> class that uses the specified
	 * CultureInfo for string comparisons.
	 * 
	 * @param cultureInfo
	 *            A CultureInfo instance that defines string comparison conventions, such as culture-specific
	 *            casing and sorting rules.
	 */
	public ObjectComparer(CultureInfo cultureInfo)
	{
		if (cultureInfo == null)
			throw new ArgumentNullException2("culture");

		this.culture = cultureInfo.getCompareInfo();
	}

	/**
	 * Compares two objects. Strings are compared with the culture's rules when one is set; otherwise a
	 * Comparable operand decides the order.
	 * 
	 * @param a
	 *            An object.
	 * @param b
	 *            An object.
	 * @return An Integer value that indicates the order of the two compared objects. Less than zero indicates
	 *         that a precedes b. Zero indicates that a and b have the same precedence. Greater than zero
	 *         indicates that a follows b.
	 */
	@Override
	public int compare(Object a, Object b)
	{
		// The same reference, including two nulls, is equal before any null check runs.
		if (a == b)
			return 0;

		// Null sorts before any non-null value. For example, compare(null, 5) is -1 and compare(5,
		// null) is 1.
		if (a == null)
			return -1;

		if (b == null)
			return 1;

		// Both operands must be strings, and a culture must be set.
		if (culture != null && a instanceof String && b instanceof String)
		{
			return culture.compare((String) a, (String) b);
		}

		try
		{
			// The left operand decides when it is Comparable. The right one is consulted only when
			// the left is not.
			if (a instanceof Comparable<?>)
				return ((Comparable) a).compareTo(b);

			if (b instanceof Comparable<?>)
				return ((Comparable) b).compareTo(a);
		}
		catch (ClassCastException e)
		{
			// A compareTo that rejects the other operand's type with ClassCastException is
			// reported as an argument error.
			throw new ArgumentException2("value A is not of the same type as B");
		}

		// Reached only when neither operand implements Comparable.
		throw new ArgumentException2("At least one object must implement Comparable.");
	}
}
