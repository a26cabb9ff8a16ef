package com.belvovio.editor.internal.layout4;

/**
 * Produces a field result for the given field context.
 */
interface ValueResolver {
	FieldResult2 resolve(FieldContext2 context) throws Exception;
}
