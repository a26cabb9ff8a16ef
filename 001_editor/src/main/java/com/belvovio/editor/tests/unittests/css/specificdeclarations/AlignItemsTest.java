/*
 * Checks the two AlignItems factory methods. Each turns small byte codes into a value that is
 * neither default nor global, and getValue returns the matching keyword text. A code out of range
 * raises InvalidEnumArgumentException. There is one test per factory; each calls the factory
 * directly and compares strings, and the tests share no state.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.specificdeclarations.AlignItems;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class AlignItemsTest
{
    @Test
    @Public
    public final void testBaseline()
    {
        // Code 0 yields plain "baseline"; codes 1 and 2, checked further down, add the "first" and
        // "last" prefixes.
        AlignItems instance = AlignItems.fromBaseline( (byte)0 );
        msAssert.isFalse( instance.isDefault() );
        msAssert.isFalse( instance.isGlobal() );
        msAssert.areEqual(  "baseline" , instance.getValue() );

        // Code 5 lies past the accepted codes, so the factory must throw rather than return a
        // value. The call sits inside a TestDelegate so throws_ can run it and check the exception
        // type.
        msAssert.throws_( InvalidEnumArgumentException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                AlignItems.fromBaseline( (byte)5 );
            }
        });

        msAssert.areEqual(  "last baseline" , AlignItems.fromBaseline( (byte)2 ).getValue() );
        msAssert.areEqual(  "first baseline" , AlignItems.fromBaseline( (byte)1 ).getValue() );
    }

    @Test
    @Public
    public final void testOverflowSelf()
    {
        // The first byte chooses the overflow prefix and the second the position keyword. Overflow
        // 0 adds no prefix, so position 5 comes out as bare "flex-start".
        AlignItems instance = AlignItems.fromOverflowAndPosition( (byte)0, (byte)5 );
        msAssert.isFalse( instance.isDefault() );
        msAssert.isFalse( instance.isGlobal() );
        msAssert.areEqual(  "flex-start" , instance.getValue() );
        msAssert.throws_( InvalidEnumArgumentException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                AlignItems.fromOverflowAndPosition( (byte)5, (byte)0 );
            }
        });

        // Here the overflow code is valid but position 15 is not, which shows the second argument
        // is range-checked on its own.
        msAssert.throws_( InvalidEnumArgumentException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                AlignItems.fromOverflowAndPosition( (byte)1, (byte)15 );
            }
        });

        instance = AlignItems.fromOverflowAndPosition( (byte)1, (byte)4 );
        msAssert.isFalse( instance.isDefault() );
        msAssert.isFalse( instance.isGlobal() );
        msAssert.areEqual(  "safe self-end" , instance.getValue() );

        // Traced from these asserts: overflow 1 prefixes "safe" and 2 prefixes "unsafe". Positions
        // 0, 1, 2, 3, 4 and 6 give center, start, end, self-start, self-end and flex-end.
        msAssert.areEqual(  "unsafe self-start" , AlignItems.fromOverflowAndPosition( (byte)2, (byte)3 ).getValue() );
        msAssert.areEqual(  "unsafe flex-end" , AlignItems.fromOverflowAndPosition( (byte)2, (byte)6 ).getValue() );
        msAssert.areEqual(  "safe center" , AlignItems.fromOverflowAndPosition( (byte)1, (byte)0 ).getValue() );
        msAssert.areEqual(  "safe start" , AlignItems.fromOverflowAndPosition( (byte)1, (byte)1 ).getValue() );
        msAssert.areEqual(  "end" , AlignItems.fromOverflowAndPosition( (byte)0, (byte)2 ).getValue() );
    }

}
