/*
 * Writes a style map into a builder and encodes bytes as text.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Map;

interface StyleWriter2
{
	void writeStyle(StringBuilder builder, Map<String, String> styles);
	String encodeBytes(byte[] bytes);
}
