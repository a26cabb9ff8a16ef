/*
 * Checks that ImageLoader.loadRasterImage rejects bad paths with distinct exception types and
 * otherwise returns a raster image whose file name, type, size, ratio and content match a known
 * JPEG fixture.
 */
package com.belvovio.editor.tests.unittests.resources.imageresources;

import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.ImageLoader;
import com.belvovio.editor.htmlcss.resources.images.raster.RasterImageResourceBase;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class RasterImageParserTest {
    @Public
    @Test
    public final void parseFromFileTest() {
        // A whitespace-only path is expected to fail with ArgumentException, while the two paths
        // below get as far as the file lookup and fail with FileNotFoundException instead.
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            public void invoke() {
                ImageLoader.loadRasterImage(" ");
            }

        });
        msAssert.throws_(FileNotFoundException.class, new TestDelegate() {
            public void invoke() {
                ImageLoader.loadRasterImage("||\\//");
            }

        });
        msAssert.throws_(FileNotFoundException.class, new TestDelegate() {
            public void invoke() {
                ImageLoader.loadRasterImage(Path.combine(TestPaths.getImagesFolder(), "unexistant_file"));
            }

        });

        // The file on disk ends in ".jpg", yet the expected file name below ends in ".jpeg", which
        // matches the type's file extension rather than the name on disk.
        final RasterImageResourceBase image = ImageLoader.loadRasterImage(Path.combine(TestPaths.getImagesFolder(), "JPEG\\Dragon_dog.jpg"));
        msAssert.isNotNull(image);
        msAssert.areEqual("Dragon_dog.jpeg", image.getFilenameWithExtension());
        msAssert.areEqual("Dragon_dog", image.getName());
        msAssert.areEqual("jpeg", image.getType().getFileExtension());
        msAssert.areEqual(new Dimensions(1100, 825), image.getLinearDimensions());
        // The expected ratio is written from the raw pixel size; 1100:825 is 4:3 after dividing
        // both sides by 275.
        msAssert.areEqual(Ratio.create(1100, 825), image.getAspectRatio());
        msAssert.isNotNull(image.getByteContent());
        msAssert.isNotNull(image.getTextContent());
        msAssert.isFalse(image.isDisposed());
        image.dispose();
    }
}
