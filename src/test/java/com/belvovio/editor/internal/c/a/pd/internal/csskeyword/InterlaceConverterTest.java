package com.belvovio.editor.internal.c.a.pd.internal.csskeyword;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import com.belvovio.editor.internal.c.a.pd.internal.enumerations.Mode;
import org.testng.annotations.Test;

/**
 * A keyword parsed by the converter formats back to the same keyword, whatever its case.
 */
public class InterlaceConverterTest {
    @Test
    public void keywordsRoundTrip() {
        InterlaceConverter converter = new InterlaceConverter();
        for (String keyword : new String[] {"interlace", "progressive"}) {
            Mode[] result = new Mode[1];
            assertTrue(converter.tryParse(keyword.toUpperCase(), result));
            assertEquals(converter.format(result[0]), keyword);
        }
    }
}
