/*
 * Checks WOFF font handling using files from the WOFF subfolder of the fonts folder. A data-driven
 * test compares WoffFont.isValid on a file stream with an expected verdict. A second test loads
 * one file as a stream and as encoded text, and expects both routes to give the WOFF font type.
 */
package com.belvovio.editor.tests.unittests.resources.fontresources;

import com.belvovio.editor.htmlcss.utils.ContentEncoder;
import com.belvovio.editor.htmlcss.resources.fonts.FontType;
import com.belvovio.editor.htmlcss.resources.fonts.WoffFont;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class WoffTests {
    private static String getWoffFontsFolder() {
        return Path.combine(TestPaths.getFontsFolder(), "WOFF");
    }

    @Test(dataProvider = "_checkAreValid")
    @Public
    public final void checkAreValid(String name, boolean expected) {
        FileStream fs = File.openRead(Path.combine(getWoffFontsFolder(), name));
        try {
            fs.setPosition(0);
            msAssert.areEqual(WoffFont.isValid(fs.toInputStream()), expected);
        } finally {
            if (fs != null) fs.dispose();
        }
    }

    @Test
    @Public
    public final void checkDifferent() {
        FileStream fs = File.openRead(Path.combine(getWoffFontsFolder(), "8a4ecb60.woff"));
        try {
            // The file is read fully into a string, which then feeds the string-based isValid and
            // constructor.
            String encodedData = ContentEncoder.encode(fs, true);
            // Encoding reads the stream, so it is rewound to the first byte before the
            // stream-based constructor reads it.
            fs.setPosition(0);
            msAssert.isTrue(WoffFont.isValid(encodedData));
            WoffFont fontFormStream = new WoffFont("from_stream", fs);
            WoffFont fontFromString = new WoffFont("from_string", encodedData);
            // Both construction routes must give the same WOFF type.
            msAssert.areEqual(FontType.getWoff(), fontFormStream.getType());
            msAssert.areEqual(FontType.getWoff(), fontFromString.getType());

            // The type's format name, as checked here, is the lowercase string "woff".
            msAssert.areEqual("woff", fontFormStream.getType().getFontFormat());
        } finally {
            if (fs != null) fs.dispose();
        }
    }
}
