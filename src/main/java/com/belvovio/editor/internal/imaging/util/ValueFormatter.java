/*
 * Contract for turning raw bytes into a string and for appending named string values to a builder.
 */
package com.belvovio.editor.internal.imaging.util;

import java.util.Map;

interface ValueFormatter
{
	void append(StringBuilder sb, Map<String, String> values);
	String format(byte[] data);
}
