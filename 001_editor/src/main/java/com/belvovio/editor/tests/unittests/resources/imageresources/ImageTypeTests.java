/*
 * Checks that ImageType resolves the same instance from a file name and from a MIME string for
 * JPEG, WMF, SVG and icon types. It also checks which of these types map to a drawing ImageFormat.
 */
package com.belvovio.editor.tests.unittests.resources.imageresources;

import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ImageTypeTests {
    @Test
    @Public
    public final void test() {
        // Parsing test
        ImageType jpeg = ImageType.parseFromFilenameWithExtension("image.jpg");
        // A file name with ".jpg" and the MIME string "image/jpeg" must lead to one shared JPEG
        // instance, as the reference comparison below checks.
        ImageType jpeg2 = ImageType.parseFromMime("image/jpeg");
        msAssert.isTrue(jpeg == jpeg2);
        msAssert.isTrue(jpeg2.equals((Object) ImageType.getJpeg()));
        // The hash code is only required to be nonzero.
        msAssert.areNotEqual(0, jpeg2.hashCode());

        msAssert.areEqual(ImageFormat.getJpeg(), jpeg.getFormat());
        msAssert.areEqual("JPEG", jpeg.getFormalName());

        ImageType wmf = ImageType.parseFromFilenameWithExtension("image.wmf");
        // The type is kept in a one-element final array so that the anonymous TestDelegate can
        // read it.
        final ImageType[] wmf2 = {ImageType.parseFromMime("image/x-wmf")};
        msAssert.isTrue(wmf == wmf2[0]);

        // WMF has no drawing format here: asking for it must throw InvalidOperationException.
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                wmf2[0].getFormat();
            }
        });

        msAssert.areEqual("WMF", wmf2[0].getFormalName());

        ImageType svg = ImageType.parseFromFilenameWithExtension("image.svg");
        final ImageType[] svg2 = {ImageType.parseFromMime("image/svg+xml")};
        msAssert.isTrue(svg == svg2[0]);

        // SVG, like WMF, must throw InvalidOperationException when its drawing format is
        // requested.
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                svg2[0].getFormat();
            }
        });

        msAssert.areEqual("SVG", svg.getFormalName());

        ImageType ico = ImageType.parseFromFilenameWithExtension("image.ico");
        ImageType ico2 = ImageType.parseFromMime("image/x-icon");
        msAssert.isTrue(ico == ico2);

        // Icon does map to a drawing format, unlike WMF and SVG.
        msAssert.areEqual(ImageFormat.getIcon(), ico.getFormat());
        msAssert.areEqual("Icon", ico.getFormalName());
    }
}
