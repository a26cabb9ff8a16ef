/*
 * Unit tests, run with TestNG and the msAssert helpers, that drive the generic class j with
 * strings. They cover building it from one item, from an array or from nothing; null arguments;
 * indexed reads and writes; removal; iteration with reset; insertion at chosen positions; and
 * merging one instance into another. The assertions fix the expected counts, item order and
 * exception types. Each test builds its own instance, so no state is shared between tests.
 */
package com.belvovio.editor.tests.unittests.tools;

import com.belvovio.editor.htmlcss.c.j;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

import java.util.Arrays;
import java.util.List;

import org.testng.annotations.Test;

/**
 * Unit-tests the <see cref="Common.j{T}"/> class.
 */
@Test
public class NonEmptyCollectionTest
{
    ///<summary>
    ///            Unit-tests the basic operations of <see cref="Common.j{T}"/> class.
    ///            </summary>
    @Test
    @Public
    public void testBasics()
    {
        j<String> sut = new j<String>("abc");

        try
        {
            //noinspection UnusedAssignment
            sut = new j<String>((String)null);
        }
        catch (Exception e)
        {
            // Comparing getClass() values requires this exact exception type.
            msAssert.areEqual(e.getClass(), ArgumentNullException.class);
        }

        try
        {
            //noinspection UnusedAssignment
            sut = new j<String>((String[])null);
        }
        catch (Exception e)
        {
            msAssert.areEqual(e.getClass(), ArgumentNullException.class);
        }

        msAssert.isNotNull(sut);
        msAssert.areEqual(1, sut.getCount());
        msAssert.isNotNull(sut.get_Item(0));
        msAssert.areEqual("abc", sut.get_Item(0));

        try
        {
            sut.o(null);
        }
        catch (Exception e)
        {
            msAssert.areEqual(e.getClass(), ArgumentNullException.class);
        }
        sut.o("aaa");
        msAssert.areEqual("aaa", sut.getFirst());
        sut.o("abc");
        msAssert.areEqual("abc", sut.getFirst());

        try
        {
            sut.p(null);
        }
        catch (Exception e)
        {
            msAssert.areEqual(e.getClass(), ArgumentNullException.class);
        }

        try
        {
            sut.s((String)null);
        }
        catch (Exception e)
        {
            msAssert.areEqual(e.getClass(), ArgumentNullException.class);
        }
        // Trace: the count goes from 1 to 2, and "000" sits at index 0 ahead of "abc".
        sut.s("000");
        msAssert.areEqual(2, sut.getCount());
        msAssert.areEqual("000", sut.get_Item(0));
        msAssert.areEqual("abc", sut.get_Item(1));

        try
        {
            sut.t((String)null);
        }
        catch (Exception e)
        {
            msAssert.areEqual(e.getClass(), ArgumentNullException.class);
        }
        // Trace: the count becomes 3 and "def" lands at index 2, after "000" and "abc".
        sut.t("def");
        msAssert.areEqual(3, sut.getCount());
        msAssert.areEqual("000", sut.get_Item(0));
        msAssert.areEqual("abc", sut.get_Item(1));
        msAssert.areEqual("def", sut.get_Item(2));
        java.lang.String joined =  "";
        // The loop joins the items in iteration order, so the expected "000abcdef" checks both the
        // contents and their order.
        for (String s : sut)
        {
            joined = StringExtensions.plusEqOperator(joined, s);
        }
        msAssert.areEqual("000abcdef", joined);

        // Index 1 holds "abc" here, so the expected remainder is "000" and "def".
        sut.removeAt(1);
        joined = "";
        for (String s : sut)
        {
            joined = StringExtensions.plusEqOperator(joined, s);
        }
        msAssert.areEqual("000def", joined);

        // Each slot is read, extended and written back in place, so the count must stay 2 while
        // the text changes.
        sut.set_Item(0, sut.get_Item(0) + "zzz");
        sut.set_Item(1, sut.get_Item(1) + "!!!");
        joined = "";
        for (String s : sut)
        {
            joined = StringExtensions.plusEqOperator(joined, s);
        }
        msAssert.areEqual("000zzzdef!!!", joined);
        msAssert.areEqual(2, sut.getCount());
        msAssert.areEqual("def!!!", sut.getLast());

        // No assertion follows, so this call only has to complete without throwing.
        sut.p("def");
    }

    @Test
    @Public
    public void testEnumeration()
    {
        List<String> strings = Arrays.asList("000", "111", "222");
        // The instance starts empty and is filled in list order, so the expected sequence is 000,
        // 111, 222.
        final j<String> sut = new j<String>();
        for (String s : strings)
        {
            sut.t(s);
        }
        msAssert.areEqual(3, sut.getCount());
        IGenericEnumerator<String> it = sut.iterator();
        msAssert.isTrue(it.hasNext());
        msAssert.areEqual("000", it.next());
        msAssert.isTrue(it.hasNext());
        msAssert.areEqual("111", it.next());
        msAssert.isTrue(it.hasNext());
        msAssert.areEqual("222", it.next());
        msAssert.isFalse(it.hasNext());
        // After reset the same iterator is expected to start again from the first item.
        it.reset();
        msAssert.isTrue(it.hasNext());
        msAssert.areEqual("000", it.next());
        msAssert.isTrue(it.hasNext());
        msAssert.areEqual("111", it.next());
        msAssert.isTrue(it.hasNext());
        msAssert.areEqual("222", it.next());
        msAssert.isFalse(it.hasNext());

        // Test 'insert' works fine:
        sut.e(1, "011");
        // Trace: after "011" goes in at index 1 the count is 4; position 500 is far past the end,
        // yet the item is expected last; "-1" then goes in at 0, giving 6.
        sut.e(500, "333");
        sut.e(0, "-1");

        msAssert.areEqual(6, sut.getCount());
        // The iterator was created before the inserts, so resetting it must show the new items
        // rather than the old three.
        it.reset();
        msAssert.isTrue(it.hasNext());
        msAssert.areEqual("-1", it.next());
        msAssert.isTrue(it.hasNext());
        msAssert.areEqual("000", it.next());
        msAssert.isTrue(it.hasNext());
        msAssert.areEqual("011", it.next());
        msAssert.isTrue(it.hasNext());
        msAssert.areEqual("111", it.next());
        msAssert.isTrue(it.hasNext());
        msAssert.areEqual("222", it.next());
        msAssert.isTrue(it.hasNext());
        msAssert.areEqual("333", it.next());
        msAssert.isFalse(it.hasNext());
    }

    @Test
    @Public
    public void testExceptions()
    {
        String[] array = new String[]{null, "000", "111", null, "222"};
        final j<String> sut = new j<String>(array);
        // The array has five slots, two of them null, and only 3 items are expected, so null
        // entries are not counted.
        msAssert.areEqual(3, sut.getCount());

        // Test throwing exceptions:
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                String s = sut.get_Item(5);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // Index 3 equals the count, which makes it the first index out of range.
                String s = sut.get_Item(3);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                String s = sut.get_Item(-1);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate()  {
            @Override
            public void invoke() {
                sut.removeAt(3);
            }
        });

        // Insert beyond container range is ok, and causes growth:
        msAssert.doesNotThrow(new TestDelegate()  {
            @Override
            public void invoke() {
                // Index 100 is far past the count of 3, but no exception is expected; the item
                // should land at index 3.
                sut.e(100, "333");
            }
        });
        msAssert.areEqual(4, sut.getCount());
        msAssert.areEqual("333", sut.get_Item(3));
    }

    @Test
    @Public
    public void bulkInsert()
    {
        // Test the collection is correctly extended when new items are inserted below its old first item.

        String[] array = new String[]{null, "000", "111", null, "222", "333"};
        // Six slots, two of them null, leave 4 items.
        j<String> sut = new j<String>(array);
        msAssert.areEqual(4, sut.getCount());

        array = new String[] {"aaa", "bbb", null, "ccc", null, null};
        // Six slots, three of them null, leave 3 items.
        j<String> k = new j<String>(array);
        msAssert.areEqual(3, k.getCount());

        // Trace: 4 + 3 = 7 items, with k's items first in their order, followed by sut's original
        // items.
        sut.a(k);
        msAssert.areEqual(7, sut.getCount());
        msAssert.areEqual("aaa", sut.get_Item(0));
        msAssert.areEqual("bbb", sut.get_Item(1));
        msAssert.areEqual("ccc", sut.get_Item(2));
        msAssert.areEqual("000", sut.get_Item(3));
        msAssert.areEqual("111", sut.get_Item(4));
        msAssert.areEqual("222", sut.get_Item(5));
        msAssert.areEqual("333", sut.get_Item(6));
    }
}
