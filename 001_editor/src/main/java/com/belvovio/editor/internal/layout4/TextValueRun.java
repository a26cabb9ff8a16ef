/*
 * A color backed by a text field. convert parses the field value, and when the parse gives the
 * default color it looks up the display text as a known color name instead. copy, equals and
 * hashCode go by the field value; the display text is left out of equals and hashCode.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class TextValueRun extends ColorValue
{
    @Override
    protected final ColorValue2 convert(ThemeStyleProvider themeStyleProvider)
    {
        ColorValue2 parsed;
        if (ColorValue2.isSameColor(parsed = ColorValue2.parse(this.fieldValue), ColorValue2.DEFAULT_VALUE))
        {
            // An empty display text skips the name lookup and keeps the default color.
            parsed = this.getDisplayText().length() > 0 ? KnownColors.fromName(this.getDisplayText())
                : ColorValue2.DEFAULT_VALUE;
        }

        return parsed;
    }

    @Override
    public final ColorValue copy()
    {
        TextValueRun result;
        result = new TextValueRun();

        result.fieldValue = this.fieldValue;
        result.displayText = this.getDisplayText();

        // Base-class modifiers are carried over after the two fields.
        this.copyModifiersTo(result);
        return result;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (!super.equals(obj))
        {
            return false;
        }

        TextValueRun other;
        return MapUtil.equalValues((other = (TextValueRun) obj).fieldValue, this.fieldValue);
    }

    @Override
    public final int hashCode()
    {
        return super.hashCode() ^ this.fieldValue.hashCode();
    }

    @Override
    public final int getTypeCode()
    {
        return 6;
    }

    final String getValue()
    {
        return this.fieldValue;
    }

    final void setValue(String value)
    {
        this.fieldValue = value;
    }

    final String getDisplayText()
    {
        // Null is turned into an empty string on read, so after setDisplayText(null) the getter
        // still returns "".
        if (this.displayText == null)
        {
            this.displayText = "";
        }

        return this.displayText;
    }

    final void setDisplayText(String displayText)
    {
        this.displayText = displayText;
    }

    @Override
    final boolean isEmpty()
    {
        // Emptiness depends only on the field value; the display text is ignored.
        return !StringUtils.isNotEmpty(this.fieldValue);
    }

    private String fieldValue = "";

    private String displayText;
}
