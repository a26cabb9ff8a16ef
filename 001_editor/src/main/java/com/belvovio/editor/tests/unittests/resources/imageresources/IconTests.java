/*
 * Exercises IconImage using one sample icon from the ICO images folder. It passes the file to the
 * validity check, then builds the image once from the file stream and once from encoded text. Both
 * builds are expected to report identical properties: a single 32x32 image with the x-icon MIME
 * type.
 */
package com.belvovio.editor.tests.unittests.resources.imageresources;

import com.belvovio.editor.htmlcss.utils.ContentEncoder;
import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.raster.IconImage;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class IconTests {
    private static String getIconImagesFolder() {
        return Path.combine(TestPaths.getImagesFolder(), "ICO");
    }

    @Test
    @Public
    public final boolean checkAreValid() {
        FileStream fs = File.openRead(Path.combine(getIconImagesFolder(), "SoF Payback.ico"));
        try {
            fs.setPosition(0);
            // The stream is rewound to the first byte and the verdict from IconImage.isValid is
            // returned to the caller.
            return IconImage.isValid(fs.toInputStream());
        } finally {
            if (fs != null) fs.dispose();
        }
    }

    @Test
    @Public
    public final void checkPropertiesFromBinary() {
        FileStream fs = File.openRead(Path.combine(getIconImagesFolder(), "SoF Payback.ico"));
        try {
            // The image is built straight from the open stream, which stays open until the finally
            // block.
            IconImage ico = new IconImage("SoF Payback.ico", fs);
            msAssert.areEqual("SoF Payback.ico", ico.getFilenameWithExtension());
            msAssert.areEqual("SoF Payback", ico.getName());
            msAssert.areEqual("ico", ico.getType().getFileExtension());
            msAssert.areEqual("image/x-icon", ico.getType().getMimeCode());
            // A 32x32 icon has equal sides, so its aspect ratio is the shared Ratio.Single value.
            msAssert.areEqual(new Dimensions(32, 32), ico.getLinearDimensions());
            msAssert.areEqual(Ratio.Single, ico.getAspectRatio());
            // Both the raw byte form and the text form of the content must be present after
            // loading.
            msAssert.isNotNull(ico.getByteContent());
            msAssert.isNotNull(ico.getTextContent());
            // The sample file holds exactly one image.
            msAssert.areEqual(1, ico.getNumberOfImages());
            msAssert.isFalse(ico.isDisposed());
            ico.dispose();
            msAssert.isTrue(ico.isDisposed());
        } finally {
            if (fs != null) fs.dispose();
        }
    }

    @Test
    @Public
    public final void testPropertiesFromBase64() {
        FileStream fs = File.openRead(Path.combine(getIconImagesFolder(), "SoF Payback.ico"));
        String data;
        try {
            // The file is encoded inside the try block so the stream can be disposed before the
            // image is built from the text alone.
            data = ContentEncoder.encode(fs, true);
        } finally {
            if (fs != null) fs.dispose();
        }

        // The name is passed without an extension.
        IconImage ico = new IconImage("SoF Payback", data);
        // The ".ico" extension is appended from the image type, because the given name had none.
        msAssert.areEqual("SoF Payback.ico", ico.getFilenameWithExtension());
        msAssert.areEqual("SoF Payback", ico.getName());
        msAssert.areEqual("ico", ico.getType().getFileExtension());
        msAssert.areEqual("image/x-icon", ico.getType().getMimeCode());
        msAssert.areEqual(new Dimensions(32, 32), ico.getLinearDimensions());
        msAssert.areEqual(Ratio.Single, ico.getAspectRatio());
        msAssert.isNotNull(ico.getByteContent());
        msAssert.isNotNull(ico.getTextContent());
        msAssert.areEqual(1, ico.getNumberOfImages());
        msAssert.isFalse(ico.isDisposed());
        ico.dispose();
        msAssert.isTrue(ico.isDisposed());
    }
}
