/*
 * Checks EOT font validation against files in the EOT subfolder of the shared fonts folder. Each
 * data row gives a file name and the expected verdict; the file is opened as a stream and passed
 * to EotFont.isValid from its first byte.
 */
package com.belvovio.editor.tests.unittests.resources.fontresources;

import com.belvovio.editor.htmlcss.resources.fonts.EotFont;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class EotTests {
    private static String getEotFontsFolder() {
        return Path.combine(TestPaths.getFontsFolder(), "EOT");
    }

    @Test(dataProvider = "_processSimpleBulletFormatListTest")
    @Public
    public final void checkAreValid(String name, boolean expected) {
        FileStream fs = File.openRead(Path.combine(getEotFontsFolder(), name));
        try {
            // The stream is set to its first byte before the check, so validation always starts at
            // the file header.
            fs.setPosition(0);
            msAssert.areEqual(EotFont.isValid(fs.toInputStream()), expected);
        } finally {
            // Disposing in finally releases the file handle even when the assertion throws.
            if (fs != null) fs.dispose();
        }
    }
}
