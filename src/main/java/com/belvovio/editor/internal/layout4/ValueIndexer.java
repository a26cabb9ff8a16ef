/*
 * Single-method callback that finds an index for a value, given an index argument.
 */
package com.belvovio.editor.internal.layout4;

interface ValueIndexer
{
	int findIndex(Object value, int index);
}
