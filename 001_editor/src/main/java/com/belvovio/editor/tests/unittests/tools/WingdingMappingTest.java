/*
 * Checks that WingdingMapping.toUnicode returns fixed values for two inputs and throws
 * KeyNotFoundException for an input it has no entry for.
 */
package com.belvovio.editor.tests.unittests.tools;

import com.belvovio.editor.htmlcss.b.WingdingMapping;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.e.system.exceptions.KeyNotFoundException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests {@link WingdingMapping} class.
 */

@Test
public class WingdingMappingTest {

    @Test
    @Public
    public final void test() {
        // Both expected results lie above 0xFFFF, outside the range a single Java char can hold.
        msAssert.areEqual(0x01F5F9, WingdingMapping.toUnicode(0xFE));
        msAssert.areEqual(0x01F589, WingdingMapping.toUnicode(0x21));
        // An input without an entry fails the lookup rather than passing through unchanged.
        msAssert.throws_(KeyNotFoundException.class, new TestDelegate() {
            public void invoke() {
                WingdingMapping.toUnicode(0x18894);
            }
        });
    }

}
