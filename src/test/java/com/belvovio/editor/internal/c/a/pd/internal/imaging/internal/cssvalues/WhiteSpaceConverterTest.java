package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import org.testng.annotations.Test;

/**
 * The style engine reads a keyword property through its converter: each white-space keyword,
 * in any case, parses to the value that formats back to it, and an unknown keyword is refused.
 */
public class WhiteSpaceConverterTest {
    @Test
    public void keywordsRoundTripAndUnknownIsRefused() {
        KeywordConverter2 converter = new WhiteSpaceConverter();
        for (String keyword : new String[] {"normal", "pre", "nowrap", "pre-wrap", "pre-line"}) {
            assertEquals(converter.format(converter.parse(keyword.toUpperCase())), keyword);
        }
        expectThrows(ArgumentException.class, () -> converter.parse("wrap"));
    }
}
