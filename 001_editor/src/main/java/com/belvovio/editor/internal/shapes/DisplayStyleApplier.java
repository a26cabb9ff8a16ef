/*
 * Hides the object when the element's "display" style, trimmed, equals "none", and shows it for
 * any other value. If that key is missing, visibility is left as it was.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.VisualObject;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

class DisplayStyleApplier
{
	public static void applyDisplay(VisualObject vo, SvgElement element)
	{
		String p="display";
		if(element.getStyles().containsKey(p))
		{
			String value=HexParser.asString(element.getStyles().get(p)).trim();
			vo.setVisible(!"none".equals(value));
		}
	}

}
