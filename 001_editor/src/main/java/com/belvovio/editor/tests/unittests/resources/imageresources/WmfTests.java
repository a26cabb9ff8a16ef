/*
 * Tests WmfImage validity checks, metadata, PNG export and argument handling against two WMF
 * fixtures, "thistlegirl_wmfsample.wmf" and "WMF sample.wmf", along with the license state.
 * Validity is checked both on a raw InputStream and on a base64 string produced by ContentEncoder,
 * each driven by a data provider. The property tests build the same two images from a FileStream
 * and from base64 and expect the same size and ratio either way. The export tests open a source
 * stream and create an output file, and dispose the output before the source.
 */
package com.belvovio.editor.tests.unittests.resources.imageresources;

import com.belvovio.editor.htmlcss.utils.ContentEncoder;
import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.htmlcss.resources.images.vector.WmfImage;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.core.api.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.tests.support.TestLicenses;
import com.belvovio.editor.tests.support.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class WmfTests {
    /**
     * Runs once per row of "_checkAreValidBinary". Each row names a file in the WMF folder and the
     * result isValid must give for its bytes.
     */
    @Test(dataProvider = "_checkAreValidBinary")
    @Public
    public final void checkAreValidBinary(String filename, boolean expected) {
        final FileStream stream = File.openRead(Path.combine(TestPaths.getWmfFolder(), filename));
        try {
            // Rewinds to the first byte before the stream is handed to isValid through
            // toInputStream.
            stream.setPosition(0);
            msAssert.areEqual(WmfImage.isValid(stream.toInputStream()), expected);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * Same row shape as the binary check, but the file is first turned into base64, so the string
     * overload of isValid is the one exercised.
     */
    @Test(dataProvider = "_checkAreValidBase64")
    @Public
    public final void checkAreValidBase64(String filename, boolean expected) {
        final String base64;

        // loading the WMF as base64
        final FileStream stream = File.openRead(Path.combine(TestPaths.getWmfFolder(), filename));
        try {
            // The stream is disposed right after encoding; isValid below works on the string
            // alone.
            base64 = ContentEncoder.encode(stream, false);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
        msAssert.areEqual(WmfImage.isValid(base64), expected);
    }

    @Public
    @Test
    public final void checkPropertiesFromBinaryFile1() {
        // loading the WMF from file
        final FileStream stream = File.openRead(Path.combine(TestPaths.getWmfFolder(), "thistlegirl_wmfsample.wmf"));
        try {
            // Built from the open stream, which stays open until the finally block, after the
            // image itself has been disposed.
            final WmfImage image = new WmfImage("thistlegirl_wmfsample.wmf", stream);

            // check file info
            msAssert.areEqual("thistlegirl_wmfsample", image.getName());
            msAssert.areEqual("wmf", image.getType().getFileExtension());
            msAssert.areEqual(new Dimensions(900, 1636), image.getLinearDimensions());
            // 900 and 1636 share a factor of 4, which gives 225:409.
            msAssert.areEqual(Ratio.create(225, 409), image.getAspectRatio());

            // check content
            msAssert.isNotNull(image.getByteContent());
            msAssert.isNotNull(image.getTextContent());
            msAssert.isFalse(image.isDisposed());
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
    public final void checkPropertiesFromBinaryFile2() {
        // loading the WMF from file
        final FileStream stream = File.openRead(Path.combine(TestPaths.getWmfFolder(), "WMF sample.wmf"));
        try {
            final WmfImage image = new WmfImage("WMF sample.wmf", stream);

            // check file info
            msAssert.areEqual("WMF sample.wmf", image.getFilenameWithExtension());
            // The space in the name is kept as it is; only the extension is stripped.
            msAssert.areEqual("WMF sample", image.getName());
            msAssert.areEqual("wmf", image.getType().getFileExtension());
            msAssert.areEqual(new Dimensions(794, 1122), image.getLinearDimensions());
            // 794 and 1122 share a factor of 2, which gives 397:561.
            msAssert.areEqual(Ratio.create(397, 561), image.getAspectRatio());

            // check content
            msAssert.isNotNull(image.getByteContent());
            msAssert.isNotNull(image.getTextContent());
            msAssert.isFalse(image.isDisposed());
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
    public final void checkPropertiesFromBase64File1() {
        // loading the WMF from file
        final FileStream stream = File.openRead(Path.combine(TestPaths.getWmfFolder(), "thistlegirl_wmfsample.wmf"));
        try {
            // Encodes the whole file while the stream is open; the image below uses only the
            // string. The expected size matches the stream-built test above, so both constructors
            // must report the same metadata.
            final String base64 = ContentEncoder.encode(stream, false);
            final WmfImage image = new WmfImage("thistlegirl_wmfsample.wmf", base64);

            // check file info
            msAssert.areEqual("thistlegirl_wmfsample.wmf", image.getFilenameWithExtension());
            msAssert.areEqual("thistlegirl_wmfsample", image.getName());
            msAssert.areEqual("wmf", image.getType().getFileExtension());
            // Checks the type against the shared WMF ImageType value, not only its extension
            // string.
            msAssert.areEqual(ImageType.getWmf(), image.getType());
            msAssert.areEqual(ImageType.getWmf(), image.getType());
            msAssert.areEqual(new Dimensions(900, 1636), image.getLinearDimensions());
            msAssert.areEqual(Ratio.create(225, 409), image.getAspectRatio());

            // check content
            msAssert.isNotNull(image.getByteContent());
            msAssert.isNotNull(image.getTextContent());
            msAssert.isFalse(image.isDisposed());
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
    public final void checkPropertiesFromBase64File2() {
        // loading the WMF from file
        final FileStream stream = File.openRead(Path.combine(TestPaths.getWmfFolder(), "WMF sample.wmf"));
        try {
            // Same fixture as checkPropertiesFromBinaryFile2, now through the base64 constructor;
            // the expected values are identical.
            final String base64 = ContentEncoder.encode(stream, false);
            final WmfImage image = new WmfImage("WMF sample.wmf", base64);

            // check file info
            msAssert.areEqual("WMF sample.wmf", image.getFilenameWithExtension());
            msAssert.areEqual("WMF sample", image.getName());
            msAssert.areEqual("wmf", image.getType().getFileExtension());
            msAssert.areEqual(new Dimensions(794, 1122), image.getLinearDimensions());
            msAssert.areEqual(Ratio.create(397, 561), image.getAspectRatio());

            // check content
            msAssert.isNotNull(image.getByteContent());
            msAssert.isNotNull(image.getTextContent());
            msAssert.isFalse(image.isDisposed());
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
    public final void saveToPngFile1Licensed() {
        // Takes the license path from TestLicenses.getLicenseFromFile and falls back to
        // getLicenseFromResource when that returns null.
        String licenseFileFullName = TestLicenses.getLicenseFromFile();
        if (licenseFileFullName == null) {
            licenseFileFullName = TestLicenses.getLicenseFromResource();
        }

        // The License instance is not consulted again. The check below goes through the static
        // LicenseChecker, so applying the license must change state that reaches beyond this
        // object.
        final License license = new License();
        // applying the license
        license.setLicense(licenseFileFullName);

        msAssert.isTrue(LicenseChecker.isLicensed());

        msAssert.isTrue(LicenseChecker.isLicensed());
    }

    @Public
    @Test
    public final void saveToPngFile1Trial() {
        // Holds the shared trial lock while asserting the unlicensed state, so no code that takes
        // the same lock can change the license between these checks.
        synchronized (TestLicenses.getTrialLock()) {
            msAssert.isFalse(LicenseChecker.isLicensed());
            msAssert.isFalse(LicenseChecker.isLicensed());
        }
    }

    // testing converting WMF file into PNG file.
    @Public
    @Test
    public final void saveToPngFile2() {
        // Source and destination paths; the PNG is written into the output folder, and this test
        // does not delete it.
        final String srcFile = Path.combine(TestPaths.getWmfFolder(), "WMF sample.wmf");
        final String dstFile = Path.combine(TestPaths.getOutputFolder(), "WMF sample.png");

        // loading the WMF from file
        final FileStream stream = File.openRead(srcFile);
        try {
            final FileStream output = File.create(dstFile);
            try {
                // loading WMF
                final WmfImage image = new WmfImage("WMF sample.wmf", stream);

                // getting WMF as PNG image (as FileStream)
                output.setPosition(0);
                // saveToPng gets the output file's stream through toInputStream, with the position
                // reset to 0 just before the call.
                image.saveToPng(output.toInputStream());

                // A null target must be rejected with ArgumentNullException.
                msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
                    public void invoke() {
                        image.saveToPng(null);
                    }

                });

                // testing that the output stream is closed
                output.close();
                // close runs before the dispose in the finally, so dispose later acts on a stream
                // that is already closed.
                msAssert.isFalse(output.canRead());
                msAssert.isFalse(output.canWrite());
                msAssert.isFalse(output.canSeek());

                // testing if the output file can be opened
                final FileStream input = File.openRead(dstFile);
            } finally {
                if (output != null) {
                    output.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    // testing converting WMF file into PNG file and checking output png size.
    @Public
    @Test
    public final void saveToPngFile3() {
        // Same flow as saveToPngFile2 with the other fixture, but it first checks how both streams
        // were opened.
        final String srcFile = Path.combine(TestPaths.getWmfFolder(), "thistlegirl_wmfsample.wmf");
        final String dstFile = Path.combine(TestPaths.getOutputFolder(), "thistlegirl_wmfsample_3.png");

        // loading the WMF from file
        final FileStream stream = File.openRead(srcFile);
        try {
            final FileStream output = File.create(dstFile);
            try {
                // openRead must give a read-only, seekable stream at position 0.
                msAssert.isTrue(stream.canRead());
                msAssert.isFalse(stream.canWrite());
                msAssert.isTrue(stream.canSeek());
                msAssert.areEqual(Integer.valueOf(0),stream.getPosition());

                // File.create must give a readable, writable and seekable stream, also at position
                // 0.
                msAssert.isTrue(output.canRead());
                msAssert.isTrue(output.canWrite());
                msAssert.isTrue(output.canSeek());
                msAssert.areEqual(Integer.valueOf(0),output.getPosition());

                // loading WMF
                final WmfImage image = new WmfImage("thistlegirl_wmfsample.wmf", stream);
                // Same 900 by 1636 size as the property tests, read here from the stream-built
                // image.
                msAssert.areEqual(Integer.valueOf(900),image.getLinearDimensions().getWidth());
                msAssert.areEqual(Integer.valueOf(1636),image.getLinearDimensions().getHeight());

                // getting WMF as PNG image (as FileStream)
                output.setPosition(0);

                image.saveToPng(output.toInputStream());

                // Pushes buffered bytes to the file before the finally disposes the stream.
                output.flush();
            } finally {
                if (output != null) {
                    output.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
        // Runs only after both streams are disposed and only when nothing above threw, so a failed
        // run leaves the PNG in the output folder.
        File.delete(dstFile);
    }

    // creating the SVG output file next to a WMF source
    @Public
    @Test
    public final void saveToSvgFile1() {
        // Only files are touched here: the source is opened, an empty destination is created and
        // at once disposed, and the destination is then deleted. No WmfImage is built.
        final String srcFile = Path.combine(TestPaths.getWmfFolder(), "thistlegirl_wmfsample.wmf");
        final String dstFile = Path.combine(TestPaths.getOutputFolder(), "thistlegirl_wmfsample.svg");

        // opening the source and output files
        {
            final FileStream stream = File.openRead(srcFile);
            try {
                final FileStream output = File.create(dstFile);
                // output is disposed inside the outer try, so it is released before the source
                // stream's finally runs.
                if (output != null) {
                    output.dispose();
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
        // Runs after the block's finally, once both streams have been released.
        File.delete(dstFile);
    }

    // loading a WMF and creating the SVG output file
    @Public
    @Test
    public final void saveToSvgFile2() {
        // Builds a WmfImage from the source but writes nothing to the destination. The test checks
        // that the created file can be closed and then reopened for reading.
        final String srcFile = Path.combine(TestPaths.getWmfFolder(), "WMF sample.wmf");
        final String dstFile = Path.combine(TestPaths.getOutputFolder(), "WMF sample.svg");

        // opening the source and output files
        {
            final FileStream stream = File.openRead(srcFile);
            try {
                final FileStream output = File.create(dstFile);
                try {
                    // loading WMF
                    final WmfImage image = new WmfImage("WMF sample.wmf", stream);

                    // resetting the output position
                    output.setPosition(0);

                    // testing that the output stream is closed
                    output.close();
                    // After close, all three capability checks must report false, the same rule
                    // that saveToPngFile2 checks.
                    msAssert.isFalse(output.canRead());
                    msAssert.isFalse(output.canWrite());
                    msAssert.isFalse(output.canSeek());

                    // testing if the output file can be opened
                    File.openRead(dstFile);
                } finally {
                    // The destination file is not deleted here, unlike in saveToSvgFile1.
                    if (output != null) {
                        output.dispose();
                    }
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
    }

    @Public
    @Test
    public final void testDifferent() {
        // Blank or whitespace-only input must be refused with ArgumentException in three cases: a
        // blank string passed to isValid, a blank name with non-blank content, and a proper name
        // with content made only of spaces, tabs and line breaks.
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            public void invoke() {
                WmfImage.isValid("  ");
            }

        });
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            public void invoke() {
                new WmfImage("  ", "blah");
            }

        });
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            public void invoke() {
                new WmfImage("name.wmf", " \r\n  \t");
            }

        });
    }
}
