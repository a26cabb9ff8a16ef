/*
 * Checks WOFF2 font handling using files from the WOFF2 subfolder of the fonts folder. A
 * data-driven test compares Woff2Font.isValid on a file stream with an expected verdict. A second
 * test loads one file both as a stream and as encoded text, and expects both routes to yield the
 * WOFF2 font type.
 */
package com.belvovio.editor.tests.unittests.resources.fontresources;

import com.belvovio.editor.htmlcss.utils.ContentEncoder;
import com.belvovio.editor.htmlcss.resources.fonts.FontType;
import com.belvovio.editor.htmlcss.resources.fonts.Woff2Font;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class Woff2Tests {
    private static String getWoff2FontsFolder() {
        return Path.combine(TestPaths.getFontsFolder(), "WOFF2");
    }

    @Test(dataProvider = "_checkAreValid")
    @Public
    public final void checkAreValid(String name, boolean expected) {
        FileStream fs = File.openRead(Path.combine(getWoff2FontsFolder(), name));
        try {
            fs.setPosition(0);
            msAssert.areEqual(Woff2Font.isValid(fs.toInputStream()), expected);
        } finally {
            if (fs != null) fs.dispose();
        }
    }

    @Test
    @Public
    public final void checkDifferent() {
        FileStream fs = File.openRead(Path.combine(getWoff2FontsFolder(), "ahellya.woff2"));
        try {
            // The whole file becomes a string here, and that text is what the string-based isValid
            // and constructor receive.
            String encodedData = ContentEncoder.encode(fs, true);
            // Encoding reads the stream, so it is rewound to the first byte before the
            // stream-based constructor reads it again.
            fs.setPosition(0);
            msAssert.isTrue(Woff2Font.isValid(encodedData));
            Woff2Font fontFormStream = new Woff2Font("from_stream", fs);
            Woff2Font fontFromString = new Woff2Font("from_string", encodedData);
            // Both fonts must report the same WOFF2 type, whether they were built from raw bytes
            // or from the encoded text.
            msAssert.areEqual(FontType.getWoff2(), fontFormStream.getType());
            msAssert.areEqual(FontType.getWoff2(), fontFromString.getType());

            // Only the stream-built font's format name is checked, and it must be the lowercase
            // string "woff2".
            msAssert.areEqual("woff2", fontFormStream.getType().getFontFormat());
        } finally {
            if (fs != null) fs.dispose();
        }
    }
}
