/*
 * Loads two PNG fixtures from the shared test image folder and checks that PngImage reports the
 * expected name, type, pixel size and aspect ratio, that its content is present, and that dispose
 * sets isDisposed. One test builds the image straight from an open FileStream. The other two first
 * turn the file into a base64 string with ContentEncoder and build the image from that, so both
 * constructors are checked against the same fixture. Each FileStream is disposed in a finally
 * block once its last reader is done.
 */
package com.belvovio.editor.tests.unittests.resources.imageresources;

import com.belvovio.editor.htmlcss.utils.ContentEncoder;
import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.raster.PngImage;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.core.api.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PngTests {
    /**
     * Resolves the PNG subfolder under the TestPaths image folder; every fixture in this class is
     * read from there.
     */
    private static String getPngFolder() {
        return Path.combine(TestPaths.getImagesFolder(), "PNG");
    }

    @Public
    @Test
    public final void checkPropertiesFromBinary() {
        // loading the PNG from file
        final FileStream stream = File.openRead(Path.combine(PngTests.getPngFolder(), "Submarine_Concept_Art.png"));
        try {
            // The stream is still open here; it is disposed in the finally only after every
            // assertion on the image has run.
            final PngImage image = new PngImage("Submarine_Concept_Art.png", stream);

            // check file info
            msAssert.areEqual("Submarine_Concept_Art.png", image.getFilenameWithExtension());
            msAssert.areEqual("Submarine_Concept_Art", image.getName());
            msAssert.areEqual("png", image.getType().getFileExtension());
            msAssert.areEqual(new Dimensions(1920, 1080), image.getLinearDimensions());
            // 1920 and 1080 share a factor of 120, which gives the expected 16:9.
            msAssert.areEqual(Ratio.create(16, 9), image.getAspectRatio());

            // check content
            msAssert.isNotNull(image.getByteContent());
            msAssert.isNotNull(image.getTextContent());
            msAssert.isFalse(image.isDisposed());
            image.dispose();
            // The flag is checked both before and after dispose, so the test proves the call
            // changes it rather than finding it already set.
            msAssert.isTrue(image.isDisposed());
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    @Public
    @Test
    public final void testPropertiesFromBase64Submarine() {
        final String base64;

        // loading the PNG from base64
        final FileStream stream = File.openRead(Path.combine(PngTests.getPngFolder(), "Submarine_Concept_Art.png"));
        try {
            // Starts the encoding at the first byte of the file.
            stream.setPosition(0);
            base64 = ContentEncoder.encode(stream, true);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
        // The stream is already disposed here, so this constructor gets only the name and the
        // base64 text. The name has no extension, yet the next assertion expects ".png" appended,
        // so the extension must come from the detected image type.
        final PngImage image = new PngImage("Submarine_Concept_Art", base64);

        // check file info
        msAssert.areEqual("Submarine_Concept_Art.png", image.getFilenameWithExtension());
        msAssert.areEqual("Submarine_Concept_Art", image.getName());
        msAssert.areEqual("png", image.getType().getFileExtension());
        msAssert.areEqual("image/png", image.getType().getMimeCode());
        msAssert.areEqual(new Dimensions(1920, 1080), image.getLinearDimensions());
        msAssert.areEqual(Ratio.create(16, 9), image.getAspectRatio());

        // check content
        msAssert.isNotNull(image.getByteContent());
        msAssert.isNotNull(image.getTextContent());
        msAssert.isFalse(image.isDisposed());
        image.dispose();
        msAssert.isTrue(image.isDisposed());
    }

    @Public
    @Test
    public final void testPropertiesFromBase64Picture4() {
        final String base64;

        // loading the PNG from base64
        final FileStream stream = File.openRead(Path.combine(PngTests.getPngFolder(), "Picture_4.png"));
        try {
            stream.setPosition(0);
            base64 = ContentEncoder.encode(stream, true);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
        final PngImage image = new PngImage("Picture_4", base64);

        // check file info
        msAssert.areEqual("Picture_4.png", image.getFilenameWithExtension());
        msAssert.areEqual("Picture_4", image.getName());
        msAssert.areEqual("png", image.getType().getFileExtension());
        msAssert.areEqual("image/png", image.getType().getMimeCode());
        msAssert.areEqual(new Dimensions(1920, 1069), image.getLinearDimensions());
        // 1069 has no factor in common with 1920, so the expected ratio keeps the raw width and
        // height, unlike the 16:9 case above.
        msAssert.areEqual(Ratio.create(1920, 1069), image.getAspectRatio());

        // check content
        msAssert.isNotNull(image.getByteContent());
        msAssert.isNotNull(image.getTextContent());
        msAssert.isFalse(image.isDisposed());
        image.dispose();
        msAssert.isTrue(image.isDisposed());
    }
}
