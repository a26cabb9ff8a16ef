/*
 * Contract for an HTML attribute exposing its name and value text.
 */
package com.belvovio.editor.htmlcss.attributes;

import com.belvovio.editor.htmlcss.serialization.TextSerializer;

public interface HtmlAttribute extends TextSerializer
{
	String getName();
	
	String getValue();
}
