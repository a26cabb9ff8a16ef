package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * WordprocessingML colours as the document writer emits them: from the 16-entry palette and from
 * signed Java bytes, always six lower-case hex digits, red first.
 */
public class WordMlValuesTest {
    @Test
    public void writesColoursAsSixHexDigits() {
        assertEquals(new HexColorType((byte) 12).getValueAsString(), "800080");
        assertEquals(new HexColorType((byte) 0).getValueAsString(), "000000");
        assertEquals(new HexColorType((byte) 255, (byte) 0, (byte) 0x3c).getAttributes()[0].getValue(), "ff003c");
    }
}
