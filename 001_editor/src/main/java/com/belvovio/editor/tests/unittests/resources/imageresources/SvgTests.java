/*
 * Exercises SvgImage in three ways: a data-driven validity check over files in the SVG test
 * folder, construction from an open FileStream, and construction from the file's text. The
 * property tests compare name, type, size and aspect ratio against the fixtures sample.svg and
 * sample2.svg, then check that content is present and that dispose sets isDisposed. The textual
 * test also covers self-equality, comparison with null, the shared SVG type value and the
 * ArgumentException raised for an unusable save path.
 */
package com.belvovio.editor.tests.unittests.resources.imageresources;

import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.core.api.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class SvgTests {
    /**
     * Runs once per row of the "_checkAreValid" data provider. Each row gives a file name in the
     * SVG folder and the result isValid must return for that file's full text.
     */
    @Test(dataProvider = "_checkAreValid")
    @Public
    public final void checkAreValid(String filename, boolean expected) {
        msAssert.areEqual(SvgImage.isValid(File.readAllText(Path.combine(TestPaths.getSvgFolder(), filename))),
                expected);
    }

    @Public
    @Test
    public final void checkPropertiesFromBinary1() {
        // loading the sample.svg from file
        final FileStream stream = File.openRead(Path.combine(TestPaths.getSvgFolder(), "sample.svg"));
        try {
            final SvgImage image = new SvgImage("sample.svg", stream);

            // check SVG image info
            msAssert.areEqual("sample.svg", image.getFilenameWithExtension());
            msAssert.areEqual("sample", image.getName());
            msAssert.areEqual("svg", image.getType().getFileExtension());
            msAssert.areEqual(new Dimensions(210, 297), image.getLinearDimensions());
            // 210 and 297 share only a factor of 3, so the lowest terms are 70:99; the expectation
            // is written from the raw size.
            msAssert.areEqual(Ratio.create(210, 297), image.getAspectRatio());

            // check content
            msAssert.isFalse(image.isDisposed());
            msAssert.isNotNull(image.getByteContent());
            msAssert.isNotNull(image.getTextContent());
            msAssert.isNotEmpty(image.getTextContent());
            image.dispose();
            msAssert.isTrue(image.isDisposed());
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    @Public
    @Test
    public final void checkPropertiesFromBinary2() {
        final String filename = "sample2.svg";

        // loading the sample2.svg from file
        final FileStream stream = File.openRead(Path.combine(TestPaths.getSvgFolder(), filename));
        try {
            final SvgImage image = new SvgImage(filename, stream);

            // check SVG image info
            msAssert.areEqual(filename, image.getFilenameWithExtension());
            msAssert.areEqual("sample2", image.getName());
            msAssert.areEqual("svg", image.getType().getFileExtension());
            msAssert.areEqual(new Dimensions(8, 12), image.getLinearDimensions());
            // 8 by 12 reduces by 4 to the expected 2:3.
            msAssert.areEqual(Ratio.create(2, 3), image.getAspectRatio());

            // check content
            msAssert.isFalse(image.isDisposed());
            msAssert.isNotNull(image.getByteContent());
            msAssert.isNotNull(image.getTextContent());
            msAssert.isNotEmpty(image.getTextContent());

            // Writes a copy into the output folder while the image is still live. The file is
            // deleted only after dispose, and only if no assertion before that point failed.
            String tmp = Path.combine(TestPaths.getOutputFolder(), filename);
            image.save(tmp);

            image.dispose();
            msAssert.isTrue(image.isDisposed());
            File.delete(tmp);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    @Public
    @Test
    public final void checkPropertiesFromTextual1() {
        final String filename = "sample2.svg";

        final String data = File.readAllText(Path.combine(TestPaths.getSvgFolder(), filename));

        // Held in a one-element array so the anonymous TestDelegate further down reads the same
        // instance through image[0].
        final SvgImage[] image = {new SvgImage(filename, data)};
        // check SVG image info
        msAssert.areEqual(filename, image[0].getFilenameWithExtension());
        msAssert.areEqual("sample2", image[0].getName());
        msAssert.areEqual("svg", image[0].getType().getFileExtension());
        msAssert.areEqual(new Dimensions(8, 12), image[0].getLinearDimensions());
        msAssert.areEqual(Ratio.create(2, 3), image[0].getAspectRatio());

        // check content
        msAssert.isFalse(image[0].isDisposed());
        msAssert.isNotNull(image[0].getByteContent());
        msAssert.isNotNull(image[0].getTextContent());
        msAssert.isNotEmpty(image[0].getTextContent());

        msAssert.isTrue(image[0].equals(image[0]));
        // A null argument must give false rather than throw.
        msAssert.isFalse(image[0].equals((SvgImage) null));

        // Compares against the shared SVG ImageType value, not just the extension string checked
        // earlier.
        msAssert.areEqual(ImageType.getSvg(), image[0].getType());

        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            public void invoke() {
                // A path that cannot be used for saving must be refused with ArgumentException;
                // this runs before dispose, while the image is still usable.
                image[0].save("blah /////\\\\");
            }

        });

        image[0].dispose();
        msAssert.isTrue(image[0].isDisposed());
    }
}
