package com.belvovio.editor.tests.unittests.tools;

import com.belvovio.editor.htmlcss.c.d;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Unit-tests the appropriate <see cref="FilePathTools"/> methods.
 */
@Test
public class FilePathToolsTest
{
    ///<summary>
    ///            Unit-tests the <see cref="FilePathTools.isSubPath"/> method.
    ///            </summary>
    @Test(dataProvider = "isSubPath")
    @Public
    public void isSubPath(java.lang.String ancestor, java.lang.String subPath, boolean expected)
    {
        // Each provider row gives a path pair and the expected verdict; the equality check fails
        // the row whenever the result differs either way.
        msAssert.isTrue(d.q(ancestor, subPath) == expected);
    }
}
