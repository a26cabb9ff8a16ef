/*
 * Parses a space-separated string into a measure and a numeric scale. A null or empty string
 * leaves both fields at 0.0. Otherwise the first token goes through CssValues.parseMeasure and the
 * second is parsed as a double with the binding context's format provider.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.XmlLocale;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class AxisScale {
    private double value;
    private double scale;

    // Initializes a new instance of the AxisScale class.
    // @param reader The reader
    public AxisScale(String reader) {
        if (!StringHelper.isNullOrEmpty(reader))
        {
        	String[] listValues = StringHelper.split(reader, ' ');
            // Fewer than two tokens throws, and tokens after the second are ignored; for "12pt
            // 1.5", value is parseMeasure("12pt") and scale is 1.5.
            if (listValues.length < 2)
                throw new InvalidOperationException();

            value = CssValues.parseMeasure(listValues[0]);
            scale = DoubleUtils.parseWithProvider(listValues[1], XmlLocale.BindingContext.getProvider());
        }
    }
}
