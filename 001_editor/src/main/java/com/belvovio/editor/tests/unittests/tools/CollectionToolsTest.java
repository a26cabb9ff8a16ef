/*
 * Tests CollectionTools.min, max and startsWithCount. min and max run over a dictionary's key and
 * value collections and over lists of strings and characters. Both must throw
 * ArgumentNullException on a null collection and ArgumentException on an empty one, then return
 * the sole item once one is added. startsWithCount runs one prefix list against several candidate
 * lists with three comparer choices: null, ordinal, and ordinal ignoring case.
 */
package com.belvovio.editor.tests.unittests.tools;

import com.belvovio.editor.htmlcss.tools.CollectionTools;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.compat.dotnet.ms.System.StringComparer;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class CollectionToolsTest {
    @Test
    @Public
    public final void min() {
        // The entries are inserted unsorted, and the earliest date (2014) does not hold the lowest
        // wage (40, under 2015), so the key minimum and the value minimum come from different
        // entries.
        Dictionary<DateTime, Byte> datesAndWages = new Dictionary<DateTime, Byte>();
        datesAndWages.addItem(new DateTime(2016, 1, 1), Byte.valueOf((byte) 50));
        datesAndWages.addItem(new DateTime(2015, 1, 1), Byte.valueOf((byte) 40));
        datesAndWages.addItem(new DateTime(2014, 1, 1), Byte.valueOf((byte) 70));
        datesAndWages.addItem(new DateTime(2018, 1, 1), Byte.valueOf((byte) 90));

        Dictionary.KeyCollection dates = datesAndWages.getKeys();
        Dictionary.ValueCollection wages = datesAndWages.getValues();
        DateTime earliestDate = ((DateTime) CollectionTools.min(dates)).Clone();
        // Wages are compared as bytes, and the asserted value is masked with 0xFF to read it as
        // unsigned; all values here are below 128, so the mask does not change them.
        byte lowestWage = (Byte) CollectionTools.min(wages);
        msAssert.areEqual(new DateTime(2014, 1, 1), earliestDate.Clone());
        msAssert.areEqual(40, lowestWage & 0xFF);

        List<String> strings = new List<String>();
        strings.addItem("abc");
        strings.addItem("abb");
        strings.addItem("aba");
        strings.addItem("ab0");
        // All four strings share "ab", and '0' sorts before 'a', so "ab0" is the minimum here and
        // "abc" the maximum in the max test.
        String minStringVal = (String) CollectionTools.min(strings);
        msAssert.areEqual("ab0", minStringVal);

        char[] charArray = new char[]{'a', '7', 't', '5', 'y'};
        List<Character> chars = new List<Character>();
        for (char ch : charArray) {
            chars.add(Character.valueOf(ch));
        }
        // Digits sort below letters among these characters, giving '5' as the minimum; the max
        // test picks 'y'.
        char mixChar = (Character) CollectionTools.min(chars);
        msAssert.areEqual(Character.valueOf('5'), Character.valueOf(mixChar));

        final List<String> nullStrings = null;
        msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
            @Override
            public void invoke() {
                String nullVal = (String) CollectionTools.min(nullStrings);
            }
        });

        final List<String> emptyStrings = new List<String>();
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                String emptyVal = (String) CollectionTools.min(emptyStrings);
            }
        });

        // Once a single element is added, min returns that element, so a one-item collection is
        // its own minimum.
        emptyStrings.addItem("abc");
        msAssert.areEqual("abc", CollectionTools.min(emptyStrings));
    }

    @Test
    @Public
    public final void max() {
        Dictionary<DateTime, Byte> datesAndWages = new Dictionary<DateTime, Byte>();
        datesAndWages.addItem(new DateTime(2016, 1, 1), Byte.valueOf((byte) 50));
        datesAndWages.addItem(new DateTime(2015, 1, 1), Byte.valueOf((byte) 40));
        datesAndWages.addItem(new DateTime(2014, 1, 1), Byte.valueOf((byte) 70));
        datesAndWages.addItem(new DateTime(2018, 1, 1), Byte.valueOf((byte) 90));

        Dictionary.KeyCollection dates = datesAndWages.getKeys();
        Dictionary.ValueCollection wages = datesAndWages.getValues();
        DateTime lastDate = ((DateTime) CollectionTools.max(dates)).Clone();
        byte highestWage = (Byte) CollectionTools.max(wages);
        msAssert.areEqual(new DateTime(2018, 1, 1), lastDate.Clone());
        msAssert.areEqual(90, highestWage & 0xFF);

        List<String> strings = new List<String>();
        strings.addItem("abc");
        strings.addItem("abb");
        strings.addItem("aba");
        strings.addItem("ab0");
        String maxStringVal = (String) CollectionTools.max(strings);
        msAssert.areEqual("abc", maxStringVal);

        char[] charArray = new char[]{'a', '7', 't', '5', 'y'};
        List<Character> chars = new List<Character>();
        for (char ch : charArray) {
            chars.add(Character.valueOf(ch));
        }
        char mixedChar = (Character) CollectionTools.max(chars);
        msAssert.areEqual(Character.valueOf('y'), Character.valueOf(mixedChar));

        final List<String> nullStrings = null;
        msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
            @Override
            public void invoke() {
                String nullVal = (String) CollectionTools.max(nullStrings);
            }
        });

        final List<String> emptyStrings = new List<String>();
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                String emptyVal = (String) CollectionTools.max(emptyStrings);
            }
        });

        // The same one-item rule holds for max.
        emptyStrings.addItem("abc");
        msAssert.areEqual("abc", CollectionTools.max(emptyStrings));
    }

    @Test
    @Public
    public final void startsWithCount() {
        List<String> prefixes = new List<String>();
        prefixes.addItem("abc");
        prefixes.addItem("bcd");
        prefixes.addItem("defg");
        prefixes.addItem("HIJK");
        prefixes.addItem("klm");

        List<String> a = new List<String>();
        a.addItem("abc");
        a.addItem("bcd");
        a.addItem("defg");
        a.addItem("bla-bla-bla");

        List<String> b = new List<String>();
        b.addItem("ABC");
        b.addItem("bcd");
        b.addItem("defg");

        List<String> c = new List<String>();
        c.addItem("abc");
        c.addItem("bcd");
        c.addItem("defg");
        c.addItem("HIJK");
        c.addItem("klm");
        c.addItem("nopqr");

        List<String> d = new List<String>();
        d.addItem("abc");
        d.addItem("bcd");
        d.addItem("defg");
        d.addItem("hijk");
        d.addItem("klm");
        d.addItem("nopqr");

        // The count is the length of the leading run of positions where the candidate matches the
        // prefix at the same index. For a, positions 0 to 2 match and "bla-bla-bla" differs from
        // "HIJK", giving 3.
        int num = CollectionTools.startsWithCount(prefixes, a, null);
        msAssert.areEqual(3, num);
        num = CollectionTools.startsWithCount(prefixes, a, StringComparer.getOrdinal());
        msAssert.areEqual(3, num);
        num = CollectionTools.startsWithCount(prefixes, a, StringComparer.getOrdinalIgnoreCase());
        msAssert.areEqual(3, num);
        // For b, the first item "ABC" fails a case-sensitive match against "abc". The count stays
        // 0 even though "bcd" and "defg" match later, so counting stops at the first mismatch;
        // ignoring case lets all three match.
        num = CollectionTools.startsWithCount(prefixes, b, null);
        msAssert.areEqual(0, num);
        num = CollectionTools.startsWithCount(prefixes, b, StringComparer.getOrdinal());
        msAssert.areEqual(0, num);
        num = CollectionTools.startsWithCount(prefixes, b, StringComparer.getOrdinalIgnoreCase());
        msAssert.areEqual(3, num);
        // c holds all five prefixes plus an extra "nopqr", and the count is 5, bounded by the
        // length of the prefix list.
        num = CollectionTools.startsWithCount(prefixes, c, null);
        msAssert.areEqual(5, num);
        num = CollectionTools.startsWithCount(prefixes, c, StringComparer.getOrdinalIgnoreCase());
        msAssert.areEqual(5, num);
        // In d, "hijk" fails against "HIJK" with a null comparer, which stops the count at 3 even
        // though "klm" matches after it, so null behaves case-sensitively here. Ignoring case
        // gives 5.
        num = CollectionTools.startsWithCount(prefixes, d, null);
        msAssert.areEqual(3, num);
        num = CollectionTools.startsWithCount(prefixes, d, StringComparer.getOrdinalIgnoreCase());
        msAssert.areEqual(5, num);
    }

}
