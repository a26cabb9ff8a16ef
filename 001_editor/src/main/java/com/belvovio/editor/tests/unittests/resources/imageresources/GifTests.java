/*
 * Exercises GifImage on sample files from the GIF images folder. It covers validation of GIF files
 * and of BMP files, and property reading from both a file stream and encoded text. Expected sizes
 * and ratios follow from the dimensions in each sample file's name.
 */
package com.belvovio.editor.tests.unittests.resources.imageresources;

import com.belvovio.editor.htmlcss.utils.ContentEncoder;
import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.raster.GifImage;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class GifTests {
    private static String getGifImagesFolder() {
        return Path.combine(TestPaths.getImagesFolder(), "GIF");
    }

    @Test(dataProvider = "_checkAreValid")
    @Public
    public final void checkAreValid(String name, boolean expected) {
        FileStream fs = File.openRead(Path.combine(getGifImagesFolder(), name));
        try {
            fs.setPosition(0);
            msAssert.areEqual(GifImage.isValid(fs.toInputStream()), expected);
        } finally {
            if (fs != null) fs.dispose();
        }
    }

    @Test(dataProvider = "_checkAreInValid")
    @Public
    public final void checkAreInValid(String name, boolean expected) {
        // These rows feed files from the BMP folder to the GIF check, with the expected verdict
        // taken from the data provider.
        FileStream fs = File.openRead(Path.combine(Path.combine(TestPaths.getImagesFolder(), "BMP"), name));
        try {
            fs.setPosition(0);
            msAssert.areEqual(GifImage.isValid(fs.toInputStream()), expected);
        } finally {
            if (fs != null) fs.dispose();
        }
    }

    @Test
    @Public
    public final void checkPropertiesFromBinary() {
        FileStream fs = File.openRead(Path.combine(getGifImagesFolder(), "Gauss_animated_300x150.gif"));
        try {
            // The image reads its data straight from the open stream, so the stream stays open
            // until the finally block runs.
            GifImage gif = new GifImage("Gauss_animated_300x150.gif", fs);
            msAssert.areEqual("Gauss_animated_300x150.gif", gif.getFilenameWithExtension());
            msAssert.areEqual("Gauss_animated_300x150", gif.getName());
            msAssert.areEqual("gif", gif.getType().getFileExtension());
            msAssert.areEqual(new Dimensions(300, 150), gif.getLinearDimensions());
            // 300x150 reduces by its common factor 150 to 2:1.
            msAssert.areEqual(Ratio.create(2, 1), gif.getAspectRatio());
            // A version value must be present after parsing, though its content is not checked.
            msAssert.isNotNull(gif.getVersion());
            msAssert.isFalse(gif.isDisposed());
            gif.dispose();
            msAssert.isTrue(gif.isDisposed());
        } finally {
            if (fs != null) fs.dispose();
        }
    }

    @Test
    @Public
    public final void testPropertiesFromBase64() {
        // The file on disk has an uppercase ".GIF" extension.
        FileStream fs = File.openRead(Path.combine(getGifImagesFolder(), "Schema_370x261.GIF"));
        String data;
        try {
            data = ContentEncoder.encode(fs, true);
        } finally {
            if (fs != null) fs.dispose();
        }

        // The name is given without an extension here.
        GifImage gif = new GifImage("Schema_370x261", data);
        // The full file name is rebuilt with the type's lowercase "gif" extension, even though the
        // name was given bare and the source file used ".GIF".
        msAssert.areEqual("Schema_370x261.gif", gif.getFilenameWithExtension());
        msAssert.areEqual("Schema_370x261", gif.getName());
        msAssert.areEqual("gif", gif.getType().getFileExtension());
        msAssert.areEqual("image/gif", gif.getType().getMimeCode());
        msAssert.areEqual(new Dimensions(370, 261), gif.getLinearDimensions());
        // 370 = 2*5*37 and 261 = 9*29 share no factor, so the expected ratio keeps the raw pixel
        // pair.
        msAssert.areEqual(Ratio.create(370, 261), gif.getAspectRatio());
        msAssert.isNotNull(gif.getVersion());
        msAssert.isFalse(gif.isDisposed());
        gif.dispose();
        msAssert.isTrue(gif.isDisposed());
    }
}
