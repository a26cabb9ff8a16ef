/*
 * Static helpers that report broken expectations in the conversion code: a condition check that
 * throws AssertionException, null and failure checks handed to Assert, and a failure whose message
 * describes a navigator node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class Asserts
{

    static void assertNode(NavigatorBase n)
    {
        String s = "(null)";
        if (n != null)
        {
            // The attribute walk below moves the navigator, so it runs on the object returned by
            // copy() rather than on the argument.
            n = n.copy();
            switch (n.getNodeType())
            {
                case 1: // element
                    // For prefix "x", local name "item" and one attribute x:id with value 7, the
                    // message becomes "<x:item x:id=7>"; a non-null node of any other type keeps
                    // "(null)".
                    String tmp = StringUtil.format("<{0}:{1}", new Object[]{n.getPrefix(), n.getLocalName()});
                    for (boolean b = n.moveToFirstAttribute(); b; b = n.moveToNextAttribute())
                    {
                        tmp = StringUtil.concat(tmp, StringUtil.format(CultureInfo2.getInvariantCulture(), " {0}:{1}={2}",
                                new Object[]{n.getPrefix(), n.getLocalName(), n.getValue()}));
                    }
                    s = StringUtil.concat(tmp, ">");
                    break;
            }
        }
        fail(s);
    }

    static void assertCondition(boolean condition, String message)
    {
        if (!condition)
        {
            throw new AssertionException(message, null);
        }
    }

    static void assertNotNull(Object o)
    {
        Assert.notNull(o);
    }

    static void fail(String message)
    {
        Assert.fail(message);
    }

    static void checkValue(CheckTarget result)
    {
    }

    static void checkOther(CheckTarget result)
    {
    }
}
