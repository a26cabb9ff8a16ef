/*
 * Unchecked exception that carries a TestResult in place of a message, and getResult hands that
 * result back to a handler.
 */
package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.util.test;

import com.belvovio.editor.internal.o.b.util.test.TestResult;

public class TestFailedException 
    extends RuntimeException 
{
    private TestResult result;

    public TestFailedException(TestResult result)
    {
        // No message is passed to the superclass, so getMessage returns null.
        this.result = result;
    }

    public TestResult getResult()
    {
        return result;
    }
}
