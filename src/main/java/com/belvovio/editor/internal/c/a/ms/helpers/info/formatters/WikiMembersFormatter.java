/*
 * Overrides two hooks of the plain-text formatter to emit wiki markup: class names are wrapped in
 * +* *+ markers, and member names are made bold and colored by member kind.
 */
package com.belvovio.editor.internal.c.a.ms.helpers.info.formatters;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class WikiMembersFormatter extends TextMembersFormatter
{
    @Override
    public String formatClassName(String typeName)
    {
        return StringExtensions.format("+*{0}*+", typeName);
    }

    @Override
    public String formatName(String name, MemberType memberType)
    {
        String color = null;
        switch (memberType)
        {
            case Ctor:
                color = "teal";
                break;
            case Field:
                color = "olive";
                break;
            case Method:
                color = "navy";
                break;
        }
        // Doubled braces stand for literal braces in the pattern. A field named count becomes
        // "*{color:olive}count{color}*".
        return StringExtensions.format("*{{color:{0}}}{1}{{color}}*", color, name);
    }
}
