/*
 * Checks that a counter entity keeps a name that can be changed, returns that name from toString,
 * and stores an integer value.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.specificdeclarations.counters.CounterEntity;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class CountersTest
{
    @Test
    @Public
    public final void counterEntityTest()
    {
        CounterEntity counterEntity = new CounterEntity("counter");

        msAssert.isNotNull(counterEntity);
        msAssert.areEqual("counter", counterEntity.getCounterName());
        counterEntity.setCounterName("counterExample");
        msAssert.areEqual("counterExample", counterEntity.getCounterName());
        // toString must follow the latest setCounterName rather than the name passed to the
        // constructor.
        msAssert.areEqual("counterExample", counterEntity.toString());

        msAssert.isTrue(counterEntity.hasName());

        counterEntity.setValue(100);
        msAssert.areEqual(100, counterEntity.getValue());

        // This copies only the reference, so both variables point to the same object.
        CounterEntity counterEntityCopy = counterEntity;
    }
}
