/*
 * Filters unit lists and queues against a field handle, and tests single characters while writing
 * into a recipient builder.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

interface NodeFilter2
{
	ArrayList<Object> filter(
			ArrayList<Object> units,
			FieldHandle fieldHandle) throws Exception;

	ObjectQueue filter(
			ObjectQueue units,
			FieldHandle recipient,
			String value);

	boolean accept(
			char candidate,
			String value,
			int index,
			StringBuilder recipient);
}
