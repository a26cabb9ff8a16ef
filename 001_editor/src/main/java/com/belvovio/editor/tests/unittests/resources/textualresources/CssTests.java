/*
 * Builds a CssText from an open stream over a stylesheet file, then checks its name, file name,
 * text, type and disposal state against the same file read directly. After dispose, save and
 * getEncodingInternal are both expected to throw ObjectDisposedException, so the test also fixes
 * the rule that a disposed resource rejects further use.
 */
package com.belvovio.editor.tests.unittests.resources.textualresources;

import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.htmlcss.resources.textual.TextType;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests of the {@link com.belvovio.editor.htmlcss.resources.textual.CssText} class.
 */
@Test
public final class CssTests {
    /**
     * Collection of tests for the {@link com.belvovio.editor.htmlcss.resources.textual.CssText} class.
     */
    @Test
    @Public
    public final void test() {
        String path = Path.combine(TestPaths.getCssDirectory(), "List2_style_mimic.css");
        // The file is read once as plain text up front, so the content of the resource built from
        // the stream can be compared against an independent reading.
        final String expectedText = File.readAllText(path);
        FileStream stream =  File.openRead(path);
        try {
            final CssText[] cssTexts =
                    new CssText[]{
                            new CssText("List2_style_mimic.css", stream, Encoding.getUTF8())
                    };
            // The name drops the extension passed to the constructor, while
            // getFilenameWithExtension keeps it, so "List2_style_mimic.css" yields
            // "List2_style_mimic".
            msAssert.areEqual(cssTexts[0].getName(), "List2_style_mimic");
            msAssert.areEqual(cssTexts[0].getFilenameWithExtension(), "List2_style_mimic.css");
            msAssert.areEqual(cssTexts[0].getTextContent(), expectedText);
            msAssert.isFalse(cssTexts[0].isDisposed());
            msAssert.areEqual(cssTexts[0].getType(), TextType.getCss());
            // Disposal comes after all the content checks, since every assertion below expects a
            // disposed resource.
            cssTexts[0].dispose();
            msAssert.isTrue(cssTexts[0].isDisposed());
            msAssert.throws_(ObjectDisposedException.class, new TestDelegate() {
                @Override
                public void invoke() {
                    cssTexts[0].save(null);
                }
            });
            msAssert.throws_(ObjectDisposedException.class, new TestDelegate() {
                @Override
                public void invoke() {
                    cssTexts[0].getEncodingInternal();
                }
            });
        } finally {
            // The stream is released here even when an assertion fails, separately from disposing
            // the CssText.
            if (stream != null) {
                stream.dispose();
            }
        }
    }
}
