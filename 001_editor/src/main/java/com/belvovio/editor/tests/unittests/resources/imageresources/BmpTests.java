/*
 * Exercises BmpImage on sample files from the BMP images folder. It covers validation of both BMP
 * files and GIF files, property reading from Base64-style encoded text, and downscaling.
 * Validation tests take a file name and an expected verdict from data providers. The property and
 * resize tests both use a 1024x768 bitmap, so their expected numbers follow from that size.
 */
package com.belvovio.editor.tests.unittests.resources.imageresources;

import com.belvovio.editor.htmlcss.utils.ContentEncoder;
import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.raster.BmpImage;
import com.belvovio.editor.htmlcss.resources.images.raster.RasterImageResourceBase;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class BmpTests {
    private static String getBmpImagesFolder() {
        return Path.combine(TestPaths.getImagesFolder(), "BMP");
    }

    @Test(dataProvider = "_checkAreValid")
    @Public
    public final void checkAreValid(String name, boolean expected) {
        FileStream fs = File.openRead(Path.combine(getBmpImagesFolder(), name));
        try {
            fs.setPosition(0);
            msAssert.areEqual(BmpImage.isValid(fs.toInputStream()), expected);
        } finally {
            if (fs != null) fs.dispose();
        }
    }

    /**
     * The files come from the GIF folder, not the BMP folder, so these rows test how the BMP check
     * treats files of another format.
     */
    @Test(dataProvider = "_checkAreInValid")
    @Public
    public final void checkAreInValid(String name, boolean expected) {
        FileStream fs = File.openRead(Path.combine(Path.combine(TestPaths.getImagesFolder(), "GIF"), name));
        try {
            fs.setPosition(0);
            msAssert.areEqual(BmpImage.isValid(fs.toInputStream()), expected);
        } finally {
            if (fs != null) fs.dispose();
        }
    }

    @Test
    @Public
    public final void testPropertiesFromBase64() {

        FileStream fs = File.openRead(Path.combine(getBmpImagesFolder(), "Vortex_1024x768.bmp"));
        String data;
        try {
            // The file is encoded to a string inside the try block, so the stream can be disposed
            // before the image is built; the image then depends only on this text.
            data = ContentEncoder.encode(fs, true);
        } finally {
            if (fs != null) fs.dispose();
        }

        BmpImage bmp = new BmpImage("Vortex_1024x768.bmp", data);
        msAssert.areEqual("Vortex_1024x768.bmp", bmp.getFilenameWithExtension());
        // The name is the file name without its extension.
        msAssert.areEqual("Vortex_1024x768", bmp.getName());
        msAssert.areEqual("bmp", bmp.getType().getFileExtension());
        msAssert.areEqual("image/bmp", bmp.getType().getMimeCode());
        msAssert.areEqual(new Dimensions(1024, 768), bmp.getLinearDimensions());
        // 1024x768 divided by their common factor 256 gives 4:3.
        msAssert.areEqual(Ratio.create(4, 3), bmp.getAspectRatio());
        msAssert.isFalse(bmp.isDisposed());
        // Disposing the image flips isDisposed from false to true, as the assertions on either
        // side check.
        bmp.dispose();
        msAssert.isTrue(bmp.isDisposed());
    }

    @Test
    @Public
    public final void resize() {

        FileStream fs = File.openRead(Path.combine(getBmpImagesFolder(), "Vortex_1024x768.bmp"));
        try {
            BmpImage bmp = new BmpImage("Vortex_1024x768.bmp", fs);
            // Scaling to height 600 keeps the 4:3 ratio, so the width becomes 600 * 4 / 3 = 800.
            RasterImageResourceBase anotherBmp = bmp.reduceToNewHeight(600);

            msAssert.isNotNull(anotherBmp);
            msAssert.areEqual(new Dimensions(800, 600), anotherBmp.getLinearDimensions());
            msAssert.areEqual(Ratio.create(4, 3), anotherBmp.getAspectRatio());
            msAssert.areEqual(bmp.getAspectRatio(), anotherBmp.getAspectRatio());
            // The smaller image must hold fewer bytes than the original.
            msAssert.greater(bmp.getLength(), anotherBmp.getLength());
            msAssert.areEqual(bmp.getFilenameWithExtension(), anotherBmp.getFilenameWithExtension());
            // The reduced copy keeps the original's file name, and both images are still
            // undisposed at this point.
            msAssert.areEqual(bmp.isDisposed(), anotherBmp.isDisposed());
            bmp.dispose();
            anotherBmp.dispose();
        } finally {
            // The file stream is disposed only after both images, which were built from it, have
            // been disposed.
            if (fs != null) fs.dispose();
        }
    }
}
