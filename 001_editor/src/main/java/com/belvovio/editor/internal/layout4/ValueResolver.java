/*
 * A single-method contract that computes a field result from a FieldContext2 and may throw.
 */
package com.belvovio.editor.internal.layout4;

interface ValueResolver {
	ResultValue resolve(FieldContext2 context) throws Exception;
}
