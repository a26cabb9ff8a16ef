package com.belvovio.editor.internal.c.a.ms.NUnit.Framework;

/**
 * The code block that msAssert.throws_ and msAssert.doesNotThrow run.
 */
public interface TestDelegate {
    void invoke() throws Exception;
}
