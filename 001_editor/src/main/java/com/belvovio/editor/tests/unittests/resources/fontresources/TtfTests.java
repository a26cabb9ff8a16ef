/*
 * Checks TTF font validation against files in the TTF subfolder of the shared fonts folder. Each
 * data row gives a file name and the expected verdict; the file is opened as a stream and handed
 * to TtfFont.isValid from its first byte.
 */
package com.belvovio.editor.tests.unittests.resources.fontresources;

import com.belvovio.editor.htmlcss.resources.fonts.TtfFont;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class TtfTests {
    private static String getTtfFontsFolder() {
        return Path.combine(TestPaths.getFontsFolder(), "TTF");
    }

    @Test(dataProvider = "_checkAreValid")
    @Public
    public final void checkAreValid(String name, boolean expected) {
        FileStream fs = File.openRead(Path.combine(getTtfFontsFolder(), name));
        try {
            fs.setPosition(0);
            msAssert.areEqual(TtfFont.isValid(fs.toInputStream()), expected);
        } finally {
            // Disposing in finally releases the file handle even when the assertion throws.
            if (fs != null) fs.dispose();
        }
    }
}
