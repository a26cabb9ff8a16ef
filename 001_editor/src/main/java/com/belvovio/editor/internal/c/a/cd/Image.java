/*
 * Detects the format of image data in a stream and reports it as a FileFormat bit flag, with 0
 * meaning unknown. detectFileFormat offers the stream to a list of loader descriptors and rewinds
 * a temporary StreamContainer before each canLoad call. When no descriptor accepts the stream,
 * another format detector is asked and its answer goes through normalizeFormat. A matched
 * descriptor that reports a single flag gives that flag directly. Otherwise the CAD version read
 * from the stream, together with the result of d.a for gl.d, picks one of two flags for each
 * version. Instances drop their parent and palette references when managed resources are released.
 */
package com.belvovio.editor.internal.c.a.cd;

import com.belvovio.editor.internal.c.a.cd.internal.D.g;
import com.belvovio.editor.internal.c.a.cd.internal.dG.b;
import com.belvovio.editor.internal.c.a.cd.internal.dM.aH;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.cd.internal.db.h;
import com.belvovio.editor.internal.c.a.cd.internal.gl.a_2;
import com.belvovio.editor.internal.c.a.cd.internal.gl.l;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

public abstract class Image extends DataStreamSupporter
{

    private Image parent;

    private IColorPalette colorPalette;

    /**
     * Lookup table of version strings; its result for the version read from the stream selects the
     * case in detectFileFormat's switch, and a result that matches no case leaves the format at 0.
     */
    private static final h versionCodes = new h(
            new String[] { "MC0.0", "AC1.2", "AC1.40", "AC1.50", "AC2.10", "AC2.21", "AC2.22", "AC1001", "AC1002", "AC1003",
                    "AC1004", "AC1006", "AC1009", "AC1012", "AC1014", "AC1015", "AC1018", "AC1021", "AC1024", "AC1027" });

    /**
     * Get the raw format of image (BMP, JPEG and other or custom).
     *
     * @param stream The stream.
     * @return Format of image.
     */
    public static long getFileFormat(InputStream stream)
    {
        // Wraps the Java stream with Stream.fromJava so that both entry points share
        // detectFileFormat.
        return Image.detectFileFormat(Stream.fromJava(stream));
    }

    public static long detectFileFormat(Stream stream)
    {
        // Stays 0 unless a matching descriptor supplies a format, so 0 is the result when nothing
        // recognises the stream.
        long supportedFormat = 0;

        // Declared outside the try so the outcome of the search survives the finally block; null
        // after the loop means no descriptor accepted the stream.
        IImageLoaderDescriptor desc = null;
        StreamContainer sc = new StreamContainer(stream);

        try
        {
            List<IImageLoaderDescriptor> descriptors = new List<IImageLoaderDescriptor>();

            // Added first, so the backward scan below tries it only after every registered
            // descriptor.
            descriptors.addItem(new l());

            descriptors.addRange(g.a(ImageLoadersRegistry.getRegisteredDescriptors()));

            // Walks from the last entry to the first, so descriptors later in the list take
            // precedence; the first canLoad that returns true ends the search.
            for (int i = descriptors.size() - 1; i >= 0; i--)
            {
                desc = descriptors.get_Item(i);
                // Each canLoad may read from the stream, so the position is reset before every
                // test; otherwise a later descriptor would start reading mid-stream.
                sc.seekBegin();

                if (desc.canLoad(sc, null))
                {
                    break;
                }

                // Clearing desc after a rejection keeps it null if the loop ends without a match.
                desc = null;
            }
        }
        finally
        {
            // Rewinds again before disposing so the stream is back at the start for the code that
            // follows.
            sc.seekBegin();
            sc.dispose();
        }

        if (desc == null)
        {
            // Create stream container so that original stream won't be disposed.
            sc = new StreamContainer(stream);

            try
            {
                sc.seekBegin();

                // The fallback reads the stream through toInputStream rather than through sc; a
                // nonzero normalized result is returned at once, while 0 falls through and the
                // method returns 0.
                long format = Image.normalizeFormat(com.belvovio.editor.internal.c.a.cd.internal.imaging.Image.getFileFormat(stream.toInputStream()));

                if (format != 0)
                {
                    return format;
                }

            }
            finally
            {
                sc.seekBegin();
                sc.dispose();
            }
        }

        if (desc != null)
        {
            supportedFormat = desc.getSupportedFormat();

            int activeBitsCount = 0;

            // Counts the set bits of the descriptor's format flags. The shifting consumes
            // supportedFormat, which is why it is read again below. Example: 2048 has one set bit,
            // while 2048 | 8589934592 (CadR014 and DXFCadR014) has two.
            while (supportedFormat > 0)
            {
                if ((supportedFormat & 1) == 1)
                {
                    activeBitsCount++;
                }

                supportedFormat >>= 1;
            }

            // If the loader supports exactly one file format then use it
            if (activeBitsCount == 1)
            {
                supportedFormat = desc.getSupportedFormat();

            }
            else
            {
                // Descriptors that report zero or several flags continue only if d.b accepts them
                // against a_2; otherwise the format is reported as 0.
                if (!d.b(desc, a_2.class))
                    return 0;

                // Is advanced interface supported.
                boolean hasAdvancedInterface = d.a(desc, com.belvovio.editor.internal.c.a.cd.internal.gl.d.class) != null;

                aH vis = new aH(stream, null);

                // Try to detect CAD format.
                String version;
                // The version string comes from vis when vis.a() is true, and otherwise from b.a
                // applied to the raw stream.
                if (vis.a())
                {
                    version = vis.c().a();
                }
                else
                {
                    version = b.a(stream);
                }

                // Reading the version moved the stream, so it is sent back to offset 0 before the
                // method returns.
                stream.seek(0L, 0);

                // Each case picks the CAD flag when hasAdvancedInterface is true and the matching
                // DXF flag otherwise; the two differ by 22 bit positions, e.g. case 0 gives 512
                // (2^9) or 2147483648 (2^31). When no case matches, supportedFormat still holds
                // the 0 that the bit-counting loop left for a positive flag set, so 0 is returned.
                switch (versionCodes.a(version))
                {
                    case 0:
                        // Cad_R010 and DXFCad_R010
                        supportedFormat = hasAdvancedInterface ? 512L : 2147483648L;
                        break;
                    case 1:
                        // Cad_R012 and DXFCad_R012
                        supportedFormat = hasAdvancedInterface ? 1024L : 4294967296L;
                        break;
                    case 2:
                        // Cad_R014 and DXFCad_R014
                        supportedFormat = hasAdvancedInterface ? 2048L : 8589934592L;
                        break;
                    case 3:
                        // Cad_R015 and DXFCad_R015
                        supportedFormat = hasAdvancedInterface ? 4096L : 17179869184L;
                        break;
                    case 4:
                        // Cad_R021 and DXFCad_R021
                        supportedFormat = hasAdvancedInterface ? 8192L : 34359738368L;
                        break;
                    case 5:
                        // Cad_R0221 and DXFCad_R0221
                        supportedFormat = hasAdvancedInterface ? 16384L : 68719476736L;
                        break;
                    // Two lookup results share the R0222 flags.
                    case 6:
                    case 7:
                        // Cad_R0222 and DXFCad_R0222
                        supportedFormat = hasAdvancedInterface ? 32768L : 137438953472L;
                        break;
                    case 8:
                        // Cad_R025 and DXFCad_R025
                        supportedFormat = hasAdvancedInterface ? 65536L : 274877906944L;
                        break;
                    case 9:
                        // Cad_R026 and DXFCad_R026
                        supportedFormat = hasAdvancedInterface ? 131072L : 549755813888L;
                        break;
                    case 10:
                        // Cad_R9 and DXFCad_R9
                        supportedFormat = hasAdvancedInterface ? 262144L : 1099511627776L;
                        break;
                    case 11:
                        // Cad_R10 and DXFCad_R10
                        supportedFormat = hasAdvancedInterface ? 524288L : 2199023255552L;
                        break;
                    case 12:
                        // Cad_R11 and DXFCad_R11
                        supportedFormat = hasAdvancedInterface ? 1048576L : 4398046511104L;
                        break;
                    case 13:
                        // Cad_R13 and DXFCad_R13
                        supportedFormat = hasAdvancedInterface ? 2097152L : 8796093022208L;
                        break;
                    case 14:
                        // Cad_R14 and DXFCad_R14
                        supportedFormat = hasAdvancedInterface ? 4194304L : 17592186044416L;
                        break;
                    case 15:
                        // Cad_R2000 and DXFCad_R2000
                        supportedFormat = hasAdvancedInterface ? 8388608L : 35184372088832L;
                        break;
                    case 16:
                        // Cad_R2004 and DXFCad_R2004
                        supportedFormat = hasAdvancedInterface ? 16777216L : 70368744177664L;
                        break;
                    case 17:
                        // Cad_R2007 and DXFCad_R2007
                        supportedFormat = hasAdvancedInterface ? 33554432L : 140737488355328L;
                        break;
                    case 18:
                        // Cad_R2010 and DXFCad_R2010
                        supportedFormat = hasAdvancedInterface ? 67108864L : 281474976710656L;
                        break;
                    case 19:
                        // Cad_R2013 and DXFCad_R2013
                        supportedFormat = hasAdvancedInterface ? 134217728L : 562949953421312L;
                        break;
                }
            }
        }

        return supportedFormat;
    }

    private static long normalizeFormat(long format)
    {
        // The detector's values for Bmp through Psd equal the FileFormat flags and pass through
        // unchanged. 512 becomes 256, the Jpeg2000 flag. Any other value becomes 0, which makes
        // detectFileFormat fall through and return 0.
        switch ((int) format)
        {
            case 2:
                // Bmp
                return 2L;

            case 4:
                // Gif
                return 4L;

            case 8:
                // Jpeg
                return 8L;

            case 16:
                // Png
                return 16L;

            case 32:
                // Tiff
                return 32L;

            case 64:
                // Psd
                return 64L;

            case 512:
                // Jpeg2000
                return 256L;

            default:
                // Undefined
                return 0L;
        }
    }

    @Override
    protected void releaseManagedResources()
    {
        // Update managed fields.
        this.parent = null;
        // Both references are cleared before the base release, so this image no longer holds its
        // parent or its palette.
        this.colorPalette = null;

        super.releaseManagedResources();
    }
}
