/*
 * Exercises JpegImage on sample files from the JPEG images folder. It builds one image from a file
 * stream and another from encoded text. The checks cover names, type, dimensions, ratio, content
 * and dispose state.
 */
package com.belvovio.editor.tests.unittests.resources.imageresources;

import com.belvovio.editor.htmlcss.utils.ContentEncoder;
import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.raster.JpegImage;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class JpegTests {
    private static String getJpegImagesFolder() {
        return Path.combine(TestPaths.getImagesFolder(), "JPEG");
    }

    @Test
    @Public
    public final void checkPropertiesFromBinary() {
        FileStream fs = File.openRead(Path.combine(getJpegImagesFolder(), "Dragon_dog.jpg"));
        try {
            JpegImage jpg = new JpegImage("Dragon_dog.jpg", fs);
            // Although the source file ends in ".jpg", the rebuilt file name uses the type's
            // "jpeg" extension.
            msAssert.areEqual("Dragon_dog.jpeg", jpg.getFilenameWithExtension());
            msAssert.areEqual("Dragon_dog", jpg.getName());

            msAssert.areEqual("jpeg", jpg.getType().getFileExtension());
            msAssert.areEqual(new Dimensions(1100, 825), jpg.getLinearDimensions());
            // The expected ratio is built from the raw pixel pair, while 1100 and 825 share the
            // factor 275.
            msAssert.areEqual(Ratio.create(1100, 825), jpg.getAspectRatio());

            msAssert.isNotNull(jpg.getByteContent());
            msAssert.isNotNull(jpg.getTextContent());

            // Disposing the image flips isDisposed from false to true.
            msAssert.isFalse(jpg.isDisposed());
            jpg.dispose();
            msAssert.isTrue(jpg.isDisposed());
        } finally {
            // The stream is closed only after the image built from it has been disposed.
            if (fs != null) fs.dispose();
        }
    }

    @Test
    @Public
    public final void testPropertiesFromBase64() {
        FileStream fs = File.openRead(Path.combine(getJpegImagesFolder(), "V-22 Osprey.jpg"));
        String data;
        try {
            // The file is encoded inside the try block, so the stream can be disposed before the
            // image is built from the text.
            data = ContentEncoder.encode(fs, true);
        } finally {
            if (fs != null) fs.dispose();
        }

        JpegImage jpg = new JpegImage("V-22 Osprey", data);
        // The name is given without an extension, and ".jpeg" is appended from the image type.
        msAssert.areEqual("V-22 Osprey.jpeg", jpg.getFilenameWithExtension());
        msAssert.areEqual("V-22 Osprey", jpg.getName());
        msAssert.areEqual("jpeg", jpg.getType().getFileExtension());
        msAssert.areEqual("image/jpeg", jpg.getType().getMimeCode());
        msAssert.areEqual(new Dimensions(2560, 1600), jpg.getLinearDimensions());
        // 2560x1600 divided by 160 gives the expected pair 16:10.
        msAssert.areEqual(Ratio.create(16, 10), jpg.getAspectRatio());

        msAssert.isFalse(jpg.isDisposed());
        jpg.dispose();
        msAssert.isTrue(jpg.isDisposed());
    }
}
