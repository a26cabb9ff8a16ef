package com.belvovio.editor.internal.c.a.pd.internal.collections3;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CompareInfo;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

import java.util.Comparator;

/**
 * Represents an object comparer that is used when the application needs to assume an object is culture-aware.
 */
@MarkerAttribute
public class CultureComparer implements Comparator
{
	private CompareInfo culture;

	/**
	 * Initializes a new instance of the <see cref="CultureComparer"/> class that uses the current
	 * culture for string comparisons.
	 */
	public CultureComparer()
	{
		// The culture is read once here, so this instance keeps the CompareInfo it got at
		// construction.
		this.culture = CultureInfo.getCurrentCulture().getCompareInfo();
	}

	/**
	 * Initializes a new instance of the <see cref="CultureComparer"/> class that uses the specified
	 * CultureInfo for string comparisons.
	 * 
	 * @param cultureInfo
	 *            A CultureInfo instance that defines string comparison conventions, such as culture-specific
	 *            casing and sorting rules.
	 */
	public CultureComparer(CultureInfo cultureInfo)
	{
		// A null culture is rejected here instead of falling back to the current culture.
		if (cultureInfo == null)
			throw new ArgumentNullException2("culture");

		this.culture = cultureInfo.getCompareInfo();
	}

	/**
	 * Returns an instance of the CultureComparer class for the current culture.
	 * 
	 * @return An instance of the CultureComparer class for the current culture.
	 */
	public static CultureComparer forCurrentCulture()
	{
		return new CultureComparer(CultureInfo.getCurrentCulture());
	}

	/**
	 * Returns an instance of the CultureComparer class for the invariant culture.
	 * 
	 * @return An instance of the CultureComparer class for the invariant culture.
	 */
	public static CultureComparer forInvariantCulture()
	{
		return new CultureComparer(CultureInfo.getInvariantCulture());
	}

	/**
	 * Compares two objects. Two strings are compared with the culture's comparison rules; any other pair
	 * is passed on to the current-culture <see cref="ObjectComparer"/>.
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
		// Only a pair of two strings takes the culture path. A string paired with a non-string,
		// and any null, goes to the fallback below.
		if (a instanceof String && b instanceof String)
			return culture.compare((String) a, (String) b, 1L);

		// The fallback is the shared current-culture ObjectComparer. For non-string pairs, the
		// culture chosen at construction plays no part.
		return com.belvovio.editor.internal.c.a.pd.internal.collections3.ObjectComparer.currentCulture.compare(
			a, b);
	}
}
