package com.belvovio.editor.internal.svg.attributes2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents a list of lengths.
/// </summary>
public class SvgLengthList extends List<SvgLength> {
    /// <summary>
    /// Creates an instance of this class.
    /// </summary>
    public SvgLengthList() {
    }

    /// <summary>
    /// Creates an instance of this class.
    /// </summary>
    public SvgLengthList(SvgLength initialLength) {
        addItem(initialLength);
    }

    /// <summary>
    /// Returns a <see cref="System.String"/> that represents this instance.
    /// </summary>
    /// <returns>
    /// A <see cref="System.String"/> that represents this instance.
    /// </returns>
    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2();
        for (SvgLength ln : this) {
            sb.appendFormat("{0}, ", new Object[]{ln});
        }

        return sb.getLength() > 0 ? sb.substring(0, sb.getLength() - 2) : StringHelper.EMPTY;
    }

    /// <summary>
    /// Parses specified list of lengths string.
    /// </summary>
    /// <param name="value">The list of lengths string.</param>
    /// <returns>Parsed list of lengths.</returns>
    public static SvgLengthList parse(String value) {
        if (StringHelper.isNullOrEmpty(value)
                || StringHelper.areEqual("none", StringHelper.trim(value), (short) 3)) {
            return new SvgLengthList();
        }

        String[] lengths = StringHelper.split(value, new char[]{}, (short) 1);
        SvgLengthList list = new SvgLengthList();
        for (String len : lengths) {
            try {
                list.addItem(SvgLength.parse(StringHelper.trim(len)));
            } catch (RuntimeException e) {
                if (SvgSettings.swallowErrors) {
                    break;
                }

                throw e;
            }
        }

        return list;
    }

    /// <summary>
    /// Utility function to check if collection of lengths is null or collection is empty.
    /// </summary>
    public static boolean isNullOrEmpty(SvgLengthList lst) {
        return lst == null || lst.size() < 1;
    }
}
