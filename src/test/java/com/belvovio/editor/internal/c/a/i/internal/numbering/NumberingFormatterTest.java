package com.belvovio.editor.internal.c.a.i.internal.numbering;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import com.belvovio.editor.internal.c.a.i.internal.css4.ValueDescriptor;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import org.testng.annotations.Test;

/**
 * List markers through the formatter that a counter style's mode picks: alphabetic markers have
 * no zero digit, numeric ones carry a sign, and a mode with no formatter is refused.
 */
public class NumberingFormatterTest {
    private static ValueDescriptor style(ValueDescriptor.ValueMode mode, String names) {
        ValueDescriptor descriptor = new ValueDescriptor("test");
        descriptor.setMode(mode);
        for (char c : names.toCharArray()) {
            descriptor.getNames().addItem(String.valueOf(c));
        }
        return descriptor;
    }

    @Test
    public void alphabeticRunsPastTheLastLetterWithoutAZeroDigit() {
        NumberingFormatter alpha = style(ValueDescriptor.ValueMode.MODE_2, "abcdefghijklmnopqrstuvwxyz").toSerializer();
        assertEquals(alpha.format(26), "z");
        assertEquals(alpha.format(27), "aa");
        assertEquals(alpha.format(702), "zz");
    }

    @Test
    public void numericWritesTheSignBeforeTheDigits() {
        assertEquals(style(ValueDescriptor.ValueMode.MODE_1, "0123456789").toSerializer().format(-205), "-205");
    }

    @Test
    public void refusesAModeWithNoFormatter() {
        expectThrows(NotSupportedException.class, () -> style(ValueDescriptor.ValueMode.MODE_6, "ab").toSerializer());
    }
}
