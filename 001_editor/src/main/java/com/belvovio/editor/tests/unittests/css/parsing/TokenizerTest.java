/*
 * Checks that a token reader built by TokenSourceFactory from CssTokenizer output for a CSS file
 * in the test data directory starts fresh: tokens present, at the start, not at the end.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.htmlcss.css.parsing.TokenSource;
import com.belvovio.editor.htmlcss.css.parsing.TokenSourceFactory;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class TokenizerTest {
    @Public
    @Test
    public final void test() {
        final String text = File.readAllText(Path.combine(TestPaths.getTestDataDirectory(), "Aspose.Pdf_comparison_style.css"));
        final TokenSource reader = TokenSourceFactory.create(CssTokenizer.tokenize(text));
        msAssert.isNotNull(reader);
        msAssert.isNotNull(reader.getTokens());
        msAssert.isTrue(reader.isAtStart());
        msAssert.isFalse(reader.isEof());
        // As with the character reader, the position is -1 before the first token is read, and the
        // read count is 0.
        msAssert.areEqual(Integer.valueOf(-1), Integer.valueOf(reader.getCurrentPosition()));
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(reader.getCharsRead()));
    }
}
