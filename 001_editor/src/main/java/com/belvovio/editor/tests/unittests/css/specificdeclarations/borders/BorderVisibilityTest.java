/*
 * Unit tests for BorderVisibility, a set of four flags indexed 0 to 3. The first test checks NONE,
 * the four single-flag constants and ALL, then builds sets with union and intersect and compares
 * the results; the second checks invert. Across the assertions getFlags is expected to equal the
 * number of flags set, for example 2 for a union of two single flags. isVisible is expected to be
 * false for NONE and true for each set shown that holds one or more flags.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations.borders;

import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderVisibility;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class BorderVisibilityTest {
	@Test
	@Public
	public final void test() {
		BorderVisibility firstVisibility = BorderVisibility.NONE;
		// NONE holds no flags: the count is 0 and hasFlag is false for every index from 0 to 3.
		msAssert.areEqual(Integer.valueOf(0), Byte.valueOf(firstVisibility.getFlags()));
		msAssert.isFalse(firstVisibility.hasFlag((byte) 0));
		msAssert.isFalse(firstVisibility.hasFlag((byte) 1));
		msAssert.isFalse(firstVisibility.hasFlag((byte) 2));
		msAssert.isFalse(firstVisibility.hasFlag((byte) 3));
		msAssert.isFalse(firstVisibility.isVisible());

		BorderVisibility unsetVisibility = BorderVisibility.FLAG_0;
		// Each FLAG_n constant holds exactly flag n, so its count is 1 and only hasFlag(n) is
		// true.
		msAssert.areEqual(Integer.valueOf(1), Byte.valueOf(unsetVisibility.getFlags()));
		msAssert.isTrue(unsetVisibility.hasFlag((byte) 0));
		msAssert.isFalse(unsetVisibility.hasFlag((byte) 1));
		msAssert.isFalse(unsetVisibility.hasFlag((byte) 2));
		msAssert.isFalse(unsetVisibility.hasFlag((byte) 3));
		msAssert.isTrue(unsetVisibility.isVisible());

		BorderVisibility firstVisibilityBis = BorderVisibility.FLAG_1;
		msAssert.areEqual(Integer.valueOf(1), Byte.valueOf(firstVisibilityBis.getFlags()));
		msAssert.isFalse(firstVisibilityBis.hasFlag((byte) 0));
		msAssert.isTrue(firstVisibilityBis.hasFlag((byte) 1));
		msAssert.isFalse(firstVisibilityBis.hasFlag((byte) 2));
		msAssert.isFalse(firstVisibilityBis.hasFlag((byte) 3));

		BorderVisibility unsetVisibilityBis = BorderVisibility.FLAG_2;
		msAssert.areEqual(Integer.valueOf(1), Byte.valueOf(unsetVisibilityBis.getFlags()));
		msAssert.isFalse(unsetVisibilityBis.hasFlag((byte) 0));
		msAssert.isFalse(unsetVisibilityBis.hasFlag((byte) 1));
		msAssert.isTrue(unsetVisibilityBis.hasFlag((byte) 2));
		msAssert.isFalse(unsetVisibilityBis.hasFlag((byte) 3));

		BorderVisibility firstVisibilityBisBis = BorderVisibility.FLAG_3;
		msAssert.areEqual(Integer.valueOf(1), Byte.valueOf(firstVisibilityBisBis.getFlags()));
		msAssert.isFalse(firstVisibilityBisBis.hasFlag((byte) 0));
		msAssert.isFalse(firstVisibilityBisBis.hasFlag((byte) 1));
		msAssert.isFalse(firstVisibilityBisBis.hasFlag((byte) 2));
		msAssert.isTrue(firstVisibilityBisBis.hasFlag((byte) 3));

		BorderVisibility firstVisibilityAll = BorderVisibility.ALL;
		// ALL sets all four indices, giving a count of 4.
		msAssert.areEqual(Integer.valueOf(4), Byte.valueOf(firstVisibilityAll.getFlags()));
		msAssert.isTrue(firstVisibilityAll.hasFlag((byte) 0));
		msAssert.isTrue(firstVisibilityAll.hasFlag((byte) 1));
		msAssert.isTrue(firstVisibilityAll.hasFlag((byte) 2));
		msAssert.isTrue(firstVisibilityAll.hasFlag((byte) 3));

		// union must not depend on argument order: FLAG_3 with FLAG_1 equals FLAG_1 with FLAG_3,
		// and both hold flags 1 and 3 for a count of 2.
		BorderVisibility firstVisibilityUnion = BorderVisibility.union(
				firstVisibilityBisBis, firstVisibilityBis);
		msAssert.areEqual(firstVisibilityUnion, BorderVisibility.union(
				firstVisibilityBis, firstVisibilityBisBis));
		msAssert.areEqual(Integer.valueOf(2), Byte.valueOf(firstVisibilityUnion.getFlags()));
		msAssert.isFalse(firstVisibilityUnion.hasFlag((byte) 0));
		msAssert.isTrue(firstVisibilityUnion.hasFlag((byte) 1));
		msAssert.isFalse(firstVisibilityUnion.hasFlag((byte) 2));
		msAssert.isTrue(firstVisibilityUnion.hasFlag((byte) 3));

		// FLAG_3 joined with FLAG_2 gives flags 2 and 3, count 2, which shares only flag 3 with
		// the earlier union.
		BorderVisibility unsetVisibilityUnion = BorderVisibility.union(
				BorderVisibility.FLAG_3, unsetVisibilityBis);
		msAssert.areEqual(Integer.valueOf(2), Byte.valueOf(unsetVisibilityUnion.getFlags()));
		msAssert.isFalse(unsetVisibilityUnion.hasFlag((byte) 0));
		msAssert.isFalse(unsetVisibilityUnion.hasFlag((byte) 1));
		msAssert.isTrue(unsetVisibilityUnion.hasFlag((byte) 2));
		msAssert.isTrue(unsetVisibilityUnion.hasFlag((byte) 3));

		// Intersecting flags {1, 3} with {2, 3} leaves only flag 3, so the result equals both the
		// FLAG_3 value held earlier and the constant itself, with count 1.
		BorderVisibility unsetVisibilityIntersect = BorderVisibility.intersect(
				firstVisibilityUnion, unsetVisibilityUnion);
		msAssert.areEqual(unsetVisibilityIntersect, firstVisibilityBisBis);
		msAssert.areEqual(unsetVisibilityIntersect, BorderVisibility.FLAG_3);
		msAssert.areEqual(Integer.valueOf(1), Byte.valueOf(unsetVisibilityIntersect.getFlags()));

		msAssert.isTrue(firstVisibility != unsetVisibility);
		msAssert.isFalse(firstVisibility.equals(unsetVisibility));
		// equals must return false for null rather than throw.
		msAssert.isFalse(firstVisibility.equals((Object) null));

		// The hash of NONE is expected to equal the hash of the integer 0, matching its empty flag
		// set.
		msAssert.areEqual((Int32Extensions.getHashCode(0)),
				(firstVisibility.hashCode()));
	}
	
	@Test
	@Public
	public final void invert() {
		// Joining FLAG_3, FLAG_1 and FLAG_2 gives flags 1, 2 and 3, a count of 3, which is visible
		// because flags are set.
		BorderVisibility firstVisibility = BorderVisibility.union(
				BorderVisibility.union(BorderVisibility.FLAG_3,
						BorderVisibility.FLAG_1), BorderVisibility.FLAG_2);
		msAssert.areEqual(Integer.valueOf(3), Byte.valueOf(firstVisibility.getFlags()));
		msAssert.isFalse(firstVisibility.hasFlag((byte) 0));
		msAssert.isTrue(firstVisibility.hasFlag((byte) 1));
		msAssert.isTrue(firstVisibility.hasFlag((byte) 2));
		msAssert.isTrue(firstVisibility.hasFlag((byte) 3));
		msAssert.isTrue(firstVisibility.isVisible());

		// invert flips each of the four flags, so {1, 2, 3} becomes {0}, with count 1, equal to
		// FLAG_0 and still visible because flag 0 is set.
		BorderVisibility firstVisibilityBis = BorderVisibility
				.invert(firstVisibility);
		msAssert.areEqual(Integer.valueOf(1), Byte.valueOf(firstVisibilityBis.getFlags()));
		msAssert.isTrue(firstVisibilityBis.hasFlag((byte) 0));
		msAssert.isFalse(firstVisibilityBis.hasFlag((byte) 1));
		msAssert.isFalse(firstVisibilityBis.hasFlag((byte) 2));
		msAssert.isFalse(firstVisibilityBis.hasFlag((byte) 3));
		msAssert.isTrue(firstVisibilityBis.isVisible());
		msAssert.areEqual(BorderVisibility.FLAG_0, firstVisibilityBis);
	}
	
}
