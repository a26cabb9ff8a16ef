/*
 * Reads the binary EPS container, whose 30-byte header locates a PostScript section and WMF and
 * TIFF sections. parseBytes checks each offset and length pair against the array size and verifies
 * the header checksum. It then decodes the PostScript text with the default encoding and runs
 * every line through the inherited DSC comment parsing. Finally it rebuilds a header-comment
 * string with toPostScript and stores it, along with the raw WMF and TIFF bytes, on the resulting
 * Metafile. parseStream reads the whole stream and hands it to parseBytes.
 */
package com.belvovio.editor.internal.imaging.internal.eps;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument.DscParser;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.VectorImage2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class EpsImageCodec extends EpsCodecBase {
    /**
     * The header holds six 4-byte unsigned values at offsets 4 to 24 and a 2-byte checksum at 28,
     * so it ends at byte 30. The PostScript section must start at or after that point.
     */
    private static final long HEADER_SIZE = 30;

    /**
     * Compared by the inherited signature checks against the first four bytes.
     */
    public static final byte[] EPS_SIGNATURE = {(byte) 0xc5, (byte) 0xd0, (byte) 0xd3, (byte) 0xc6,};

    @Override
    public byte[] getSignature() {
        return EPS_SIGNATURE;
    }

    /**
     * Feeds each line of the text into the given metafile through parseDscComment. It returns null
     * when no version was recorded from a "%!" header line. The reader is disposed even if parsing
     * throws.
     */
    public Metafile parseEpsText(String ps, Metafile metafile) {
        VectorImage2 result = metafile;

        StringReader2 reader = new StringReader2(ps);

        try {
            String ln;
            while ((ln = reader.readLine()) != null) {
                // parseDscComment returns true for every line, so this loop always runs to the end
                // of the text.
                if (!parseDscComment(ln, result)) {
                    break;
                }
            }

            if (StringUtils.isNullOrEmpty(result.getEpsVersion())) {
                return null;
            }
        } finally {
            reader.dispose();
        }

        return (Metafile) result;
    }

    /**
     * Writes the known header fields as DSC comments in a fixed order: version, title, creator,
     * creation date, bounding box and pages. These are followed by the end-of-comments mark, empty
     * prolog and setup sections, and a page line if one is set. Null or empty fields are omitted,
     * and a null image resets state before throwing.
     */
    public String toPostScript(Metafile bin) {
        if (bin == null) {
            reset();
            throw new ArgumentNullException("Can't get PostScript string from null EPS binary object");
        } else {
            TextBuilder2 s = new TextBuilder2();

            if (!StringUtils.isNullOrEmpty(bin.getEpsVersion())) {
                s.append(StringUtils.concat(new String[]{PS_HEADER_PREFIX, bin.getEpsVersion()}));
            }

            // title
            if (!StringUtils.isNullOrEmpty(bin.getTitle())) {
                s.append(StringUtils.concat(new String[]{DSC_TITLE, " ", bin.getTitle()}));
            }

            //   creator
            if (!StringUtils.isNullOrEmpty(bin.getCreator())) {
                s.append(StringUtils.concat(new String[]{DSC_CREATOR, " ", bin.getCreator()}));
            }

            //   date and time
            if (!StringUtils.isNullOrEmpty(bin.getCreationDate())) {
                s.append(StringUtils.concat(new String[]{DSC_CREATION_DATE, " ", bin.getCreationDate()}));
            }

            //   bounding box
            if (bin.getBboxUpperRight() != null && bin.getBboxLowerLeft() != null) {
                // Overwrites the image comments with the corner coordinates; for example,
                // lower-left (0,0) and upper-right (612,792) give "0 0 612 792".
                bin.setComments(StringUtils.format("{0} {1} {2} {3}",
                        new Object[]{bin.getBboxLowerLeft().getX(),
                                bin.getBboxLowerLeft().getY(),
                                bin.getBboxUpperRight().getX(),
                                bin.getBboxUpperRight().getY()}));
                s.append(StringUtils.concat(new String[]{DSC_BOUNDING_BOX, " ", bin.getComments()}));
            }

            //   pages count
            if (bin.getPages() != null) {
                s.append(StringUtils.concat(new Object[]{DSC_PAGES, " ", bin.getPages()}));
            }

            //   device dependent comments and the end of header comments mark
            s.append(DSC_END_COMMENTS);

            // prolog standart marks
            s.append(DSC_BEGIN_PROLOG);
            s.append(DSC_END_PROLOG);

            // device-specific setups
            s.append(DSC_BEGIN_SETUP);
            s.append(DSC_END_SETUP);

            // page description(s)
            if (bin.getUnset() != null) {
                s.append(StringUtils.concat(new Object[]{DSC_PAGE, " ", bin.getUnset()}));
            }

            return s.toString();
        }
    }

    @Override
    protected VectorImage2 parseBytes(byte[] bytes) {
        // Resets again so that calls coming through parseStream start from a clear Photoshop
        // state.
        reset();

        long postScriptOffset = readPsOffset(bytes);
        // Header values are unsigned 32-bit, so each one is masked before comparison. For example,
        // an offset of 16 points into the header and is rejected.
        if ((postScriptOffset & 0xffffffffl) < HEADER_SIZE) {
            throw new ArgumentException("EPS Binary PostScript offset is less than header size");
        }

        long postScriptLength = readPsLength(bytes);
        // Each section must lie inside the array. For example, a 100-byte array with PostScript at
        // offset 30 and length 80 needs 110 bytes and throws. The sums are computed in long, so
        // they do not wrap.
        if (bytes.length < (postScriptOffset & 0xffffffffl) + (postScriptLength & 0xffffffffl)) {
            throw new ArgumentException("EPS Binary byte array size is less than needed for passed PostScript section size and offset");
        }

        long wmfOffset = readWmfOffset(bytes);
        long wmfLength = readWmfLength(bytes);
        if (bytes.length < (wmfOffset & 0xffffffffl) + (wmfLength & 0xffffffffl)) {
            throw new ArgumentException("EPS Binary byte array size is less than needed for passed WMF section size and offset");
        }

        long tiffOffset = readTiffOffset(bytes);
        long tiffLength = readTiffLength(bytes);
        if (bytes.length < (tiffOffset & 0xffffffffl) + (tiffLength & 0xffffffffl)) {
            throw new ArgumentException("EPS Binary byte array size is less than needed for passed TIFF section size and offset");
        }

        int checksum = readChecksum(bytes);
        int calculatedChecksum = computeChecksum(bytes);
        // A stored checksum of 0 or 0xFFFF is accepted whatever the computed value; any other
        // value must equal the computed one.
        if ((checksum & 0xffff) != (calculatedChecksum & 0xffff) &&
                (checksum & 0xffff) != 0xFFFF && (checksum & 0xffff) != 0) {
            throw new ArgumentException("EPS Binary header checksum is invalid");
        }

        Metafile eps = null;
        byte[] psData;
        byte[] wmfData;
        byte[] tiffData;
        // Buffers are sized from the lengths even when a section is absent, so a zero length
        // yields an empty array, not null.
        psData = new byte[(int) (postScriptLength & 0xffffffffl)];
        wmfData = new byte[(int) (wmfLength & 0xffffffffl)];
        tiffData = new byte[(int) (tiffLength & 0xffffffffl)];

        if ((postScriptLength & 0xffffffffl) > 0) {
            // Offset and length are narrowed to int for System.arraycopy after the bounds checks
            // above.
            System.arraycopy(bytes, NumberConverter2.toInt(postScriptOffset), psData, 0, NumberConverter2.toInt(postScriptLength));
            String psText = TextEncoding.getDefault().getString(psData, 0, psData.length);

            // When the PostScript text has no version header, the whole file yields null and the
            // WMF and TIFF data are never copied.
            eps = parseEpsText(psText, Metafile.create(false));
            if (eps == null) {
                return null;
            }

            // Defaults are applied after the header comments are read, and DscParser then parses
            // the full text a second time into the DSC comment list.
            eps.applyDefaults();
            eps.setDscComments(DscParser.parse(psText));
        }

        if ((wmfLength & 0xffffffffl) > 0) {
            System.arraycopy(bytes, NumberConverter2.toInt(wmfOffset), wmfData, 0, NumberConverter2.toInt(wmfLength));
        }

        if ((tiffLength & 0xffffffffl) > 0) {
            System.arraycopy(bytes, NumberConverter2.toInt(tiffOffset), tiffData, 0, NumberConverter2.toInt(tiffLength));
        }

        // A file with no PostScript section still produces a Metafile, created with true instead
        // of false, that carries only the binary sections.
        if (eps == null) {
            eps = Metafile.create(true);
        }

        // The stored description is the regenerated comment header, not the original PostScript
        // text.
        eps.setDescription(toPostScript(eps), wmfData, tiffData);
        return eps;
    }

    @Override
    protected VectorImage2 parseStream(Stream2 stream) {
        // The buffer is sized to the stream's total length; readImageStream rewinds to 0 first, so
        // the read starts at the beginning of the file.
        byte[] buffer = new byte[(int) stream.getLength()];
        stream.read(buffer, 0, buffer.length);

        return parseBytes(buffer);
    }

    // PS section start posiotion offset
    private static long readPsOffset(byte[] content) {
        return BitConverter2.toUInt32(content, 4);
    }

    // PS section length value
    private static long readPsLength(byte[] content) {
        return BitConverter2.toUInt32(content, 8);
    }

    // WMF section start posiotion offset
    private static long readWmfOffset(byte[] content) {
        return BitConverter2.toUInt32(content, 12);
    }

    // WMF section length value
    private static long readWmfLength(byte[] content) {
        return BitConverter2.toUInt32(content, 16);
    }

    // TIFF section start posiotion offset
    private static long readTiffOffset(byte[] content) {
        return BitConverter2.toUInt32(content, 20);
    }

    // TIFF section length value
    private static long readTiffLength(byte[] content) {
        return BitConverter2.toUInt32(content, 24);
    }

    // checksum control sum value
    private static int readChecksum(byte[] content) {
        return BitConverter2.toUInt16(content, 28);
    }

    // XOR checksum over the first header words
    private static int computeChecksum(byte[] content) {
        // XORs the 16-bit words at even offsets 0 through 12, covering bytes 0-13. For example,
        // words 0x0001 and 0x0003 combine to 0x0002.
        int checksum = 0;

        for (int i = 0; i < 14; i += 2)
            checksum = ((checksum & 0xffff) ^ (BitConverter2.toUInt16(content, i) & 0xffff)) &
                    0xffff;

        return checksum;
    }
}
