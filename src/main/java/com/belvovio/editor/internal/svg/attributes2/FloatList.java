package com.belvovio.editor.internal.svg.attributes2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents a list of numbers.
/// </summary>
public class FloatList extends List<Float> {
    /// <summary>
    /// Returns a <see cref="System.String"/> that represents this instance.
    /// </summary>
    /// <returns>
    /// A <see cref="System.String"/> that represents this instance.
    /// </returns>
    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2();
        for (float value : this) {
            sb.appendFormat("{0} ", new Object[]{SvgNumber.format(value)});
        }

        return sb.getLength() > 0 ? sb.substring(0, sb.getLength() - 1) : StringHelper.EMPTY;
    }

    /// <summary>
    /// Parses specified list of numbers string.
    /// </summary>
    /// <param name="value">The list of numbers string.</param>
    /// <returns>Parsed list of numbers.</returns>
    public static FloatList parse(String value) {
        if (StringHelper.isNullOrEmpty(value)
                || StringHelper.areEqual("none", StringHelper.trim(value), (short) 3)) {
            return null;
        }

        String[] numbers = StringHelper.split(value, new char[]{}, (short) 1);
        FloatList list = new FloatList();

        for (String num : numbers) {
            list.addItem(SvgNumber.parse(StringHelper.trim(num)));
        }

        return list;
    }
}
