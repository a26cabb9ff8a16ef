/*
 * Marker interface that declares no methods.
 */
package com.belvovio.editor.internal.o.b.util.test;

public interface TestResult
{
}
