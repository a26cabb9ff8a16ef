/*
 * Overrides the name and member hooks of TypeNameFormatter. Class names are wrapped in +* *+
 * markers, and member names are wrapped in color markup picked by member kind.
 */
package com.belvovio.editor.internal.c.a.i.internal.markup;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class MarkupTypeNameFormatter extends TypeNameFormatter {
	@Override
	public String formatName(String name) {
		return StringHelper.format("+*{0}*+", new Object[] { name });
	}

    @Override
    public String formatMember(String name, TypeNameFormatter.MemberKind kind) {
        String color = null;
        // Each of the three kinds sets a color, and a null kind throws on the switch.
        switch (kind) {
            case Field:
                color = "olive";
                break;
            case Ctor:
                color = "teal";
                break;
            case Method:
                color = "navy";
                break;
        }
        return StringHelper.format("*{{color:{0}}}{1}{{color}}*", new Object[] { color, name });
    }
}
