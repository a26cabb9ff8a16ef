/*
 * Reads and writes the PostScript header comments shared by EPS codecs. It checks the signature
 * against a byte array or a stream, parses DSC comment lines one by one into a vector image, and
 * writes an embedded Photoshop thumbnail back out as comment lines. Subclasses supply the
 * signature and the actual parse; readImage and readImageStream reset state, check the signature,
 * then delegate. During parsing the instance keeps a small state machine (begun and ended flags,
 * an expected size and a byte buffer) that collects the hex lines between the Photoshop begin and
 * end markers, so one instance cannot parse two documents at once. Every parse error resets that
 * state before throwing.
 */
package com.belvovio.editor.internal.imaging.internal.eps;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.thumbnail.PhotoshopThumbnail;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resourceblocks.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resourceblocks.ResourceBlockSerializer;
import com.belvovio.editor.internal.imaging.jpeg.JpegImage2;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.VectorImage2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public abstract class EpsCodecBase {
    /**
     * Upper bound on the trimmed hex text of one embedded line, checked in readHexLine; 255
     * characters give at most 127 full hex pairs.
     */
    public static final int MAX_HEX_LENGTH = 255;


    public static final String DSC_PREFIX = "%%";
    public static final String PS_HEADER_PREFIX = "%!";
    public static final String DSC_TITLE = "%%Title:";
    public static final String DSC_CREATOR = "%%Creator:";
    public static final String DSC_CREATION_DATE = "%%CreationDate:";
    public static final String DSC_BOUNDING_BOX = "%%BoundingBox:";
    public static final String DSC_PAGES = "%%Pages:";
    public static final String DSC_PAGE = "%%Page:";
    public static final String DSC_COMMENT_PREFIX = "%";
    public static final String DSC_END_COMMENTS = "%%EndComments";
    public static final String DSC_BEGIN_PROLOG = "%%BeginProlog";
    public static final String DSC_END_PROLOG = "%%EndProlog";
    public static final String DSC_BEGIN_SETUP = "%%BeginSetup";
    public static final String DSC_END_SETUP = "%%EndSetup";
    public static final String DSC_EOF = "%%EOF";

    public static final String PHOTOSHOP_BEGIN = "%BeginPhotoshop:";
    public static final String PHOTOSHOP_END = "%EndPhotoshop";

    /**
     * Accumulates the decoded thumbnail bytes between the begin and end markers. It is cleared by
     * clearState and again by each begin marker.
     */
    private final ByteArrayWriter resourceBlocks = new ByteArrayWriter();
    /**
     * Together with photoshopEnded, this enforces one begin marker followed by one end marker per
     * document. expectedPhotoshopSize holds the byte count announced on the begin line and is
     * compared with the buffer length at the end.
     */
    private boolean photoshopBegun = false;
    private boolean photoshopEnded = false;
    private int expectedPhotoshopSize = 0;

    public abstract byte[] getSignature();

    /**
     * Every error path calls this, so a failed parse leaves no half-collected thumbnail bytes
     * behind for the next read.
     */
    public void reset() {
        clearState();
    }

    /**
     * Compares the signature against the start of the array byte by byte, masking both sides to
     * 0-255. An array shorter than the signature is rejected without comparing; for example, a
     * 3-byte array fails against a 4-byte signature.
     */
    public boolean startsWithSignature(byte[] bytes) {
        byte[] sig = getSignature();

        int sigLen = sig.length;
        if (bytes.length < sigLen) {
            return false;
        }

        for (int i = 0; i < sigLen; ++i) {
            if ((sig[i] & 0xff) != (bytes[i] & 0xff)) {
                return false;
            }
        }

        return true;
    }

    /// <summary>
    /// Checks if loaded byte stream starts with codec's signature bytes.
    /// The stream position is restored afterwards.
    /// </summary>
    /// <param name="stream">Stream.</param>
    /// <returns>True in case of valid signature.</returns>
    public boolean matchesSignature(Stream2 stream) {
        // Captured before any read. The length check below returns before reading anything, so
        // only the byte loop needs to restore the position.
        long startOffset = stream.getPosition();

        byte[] sig = getSignature();
        int l = sig.length;
        if (stream.getPosition() + l > stream.getLength()) {
            return false;
        }
        for (int i = 0; i < l; ++i) {
            // Only the signature byte is masked; the stream byte is compared exactly as readByte
            // returns it.
            if ((sig[i] & 0xff) != stream.readByte()) {
                stream.setPosition(startOffset);
                return false;
            }
        }

        stream.setPosition(startOffset);
        return true;
    }


    public VectorImage2 readImage(byte[] bytes) {
        reset();
        VectorImage2 image = null;

        // A signature mismatch yields null rather than an exception.
        if (startsWithSignature(bytes)) {
            image = parseBytes(bytes);
        }

        return image;
    }

    public VectorImage2 readImageStream(Stream2 stream) {
        reset();
        VectorImage2 image = null;
        // Rewinding first makes both the signature test and the subclass parse start at offset 0,
        // wherever the caller left the stream.
        stream.setPosition(0);
        if (matchesSignature(stream)) {
            image = parseStream(stream);
        }

        return image;
    }

    protected abstract VectorImage2 parseBytes(byte[] bytes);

    protected abstract VectorImage2 parseStream(Stream2 stream);

    /**
     * Joins the lines from buildDscComments and encodes them with the default text encoding. An
     * image without a raster produces no lines.
     */
    protected byte[] toBytes(VectorImage2 image) {
        TextBuilder2 commentsText = new TextBuilder2();
        String[] comments = buildDscComments(image);
        for (String i : comments) {
            commentsText.append(i);
        }
        return TextEncoding.getDefault().getBytes(commentsText.toString());
    }

    /**
     * Rebuilds the Photoshop comment block from the image raster. A thumbnail resource block is
     * serialized and announced with its byte length, then written as two-digit hex, 32 bytes per
     * "% " line, and closed with the end marker. For example, a 70-byte block gives the begin
     * line, hex lines of 32, 32 and 6 bytes, and the end line.
     */
    protected String[] buildDscComments(VectorImage2 image) {
        ObjectList lines = new ObjectList();
        if (image.getRaster() != null) {
            PhotoshopThumbnail thumb = new PhotoshopThumbnail(image.getRaster());
            // thumbnail resource id
            ResourceBlock block = new ResourceBlock((short) 1036, thumb.toBytes());

            byte[] blockBytes = ResourceBlockSerializer.serialize(block);
            int preambleLength = blockBytes.length;

            // preamble
            lines.addItem(StringUtils.concat(new String[]{PHOTOSHOP_BEGIN, " ", IntUtils.formatInt(preambleLength)}));

            // Slot 0 holds the begin line, so incrementing before each add keeps lineIndex equal
            // to the index of the hex line currently being filled.
            int lineIndex = 0;
            for (int i = 0; i < preambleLength; ++i) {
                String currentByte = ByteUtils.format(blockBytes[i], "X2");
                if (i % 32 == 0) {
                    lineIndex++;
                    lines.addItem(StringUtils.concat(new String[]{"% ", currentByte}));
                } else {
                    lines.set_Item(lineIndex, (String) lines.get_Item(lineIndex) + currentByte);
                }
            }

            lines.addItem(PHOTOSHOP_END);
        }

        return (String[]) lines.toArray(new String[0]);
    }

    /**
     * Reads four integers after the bounding-box keyword: lower-left x and y, then upper-right x
     * and y. Repeated spaces are absorbed by skipping empty split parts. The raw text is stored as
     * the image comments before it is validated. An "(atend)" value or fewer than four numbers
     * resets state and throws.
     */
    private void parseBoundingBox(String line, VectorImage2 image) {
        String rawCoords = StringUtils.trim(StringUtils.extract(line, DSC_BOUNDING_BOX, StringUtils.ORDINAL));
        if (isAtEnd(rawCoords)) {
            reset();
            throw new ArgumentException(StringUtils.concat(new String[]{"BoundingBox arguments are not valid. BoundingBox line: ", line}));
        }
        image.setComments(rawCoords);
        String[] coords = StringUtils.split(rawCoords, ' ');
        // Filled in order with the non-empty parts, while index counts how many were found.
        String[] filteredCoords = new String[4];
        int index = 0;

        for (String i : coords) {
            if (!StringUtils.isNullOrEmpty(i)) {
                filteredCoords[index++] = i;
            }
        }

        // For example, "0 0 612" leaves index at 3 and is rejected.
        if (index < 4) {
            reset();
            throw new ArgumentException(StringUtils.concat(new String[]{"BoundingBox arguments are not valid. BoundingBox line: ", line}));
        }

        image.setBboxLowerLeft(
                new Point2(
                        IntUtils.parseInt(filteredCoords[0]),
                        IntUtils.parseInt(filteredCoords[1])
                )
        );
        image.setBboxUpperRight(
                new Point2(
                        IntUtils.parseInt(filteredCoords[2]),
                        IntUtils.parseInt(filteredCoords[3])
                )
        );
    }


    /**
     * Handles one header line. Photoshop marker and hex lines go to parseDscLine first. Otherwise
     * the version, creation date, title, creator, pages and bounding-box lines fill their fields
     * only while those fields are still empty, so later duplicates are ignored. The value
     * "(atend)" leaves a field empty, so a later line of the same kind can still fill it. Every
     * path returns true.
     */
    public boolean parseDscComment(String ln, VectorImage2 metafile) {
        if (parseDscLine(ln, metafile)) {
            return true;
        } else if (StringUtils.isNullOrEmpty(metafile.getEpsVersion()) && StringUtils.startsWith(ln, PS_HEADER_PREFIX)) {
            String version = StringUtils.trim(StringUtils.extract(ln, PS_HEADER_PREFIX,
                    StringUtils.ORDINAL));
            if (!isAtEnd(version)) {
                metafile.setEpsVersion(version);
            }
            return true;
        } else if (StringUtils.isNullOrEmpty(metafile.getCreationDate()) && StringUtils.startsWith(ln, DSC_CREATION_DATE)) {
            String value = StringUtils.trim(StringUtils.extract(ln, DSC_CREATION_DATE,
                    StringUtils.ORDINAL));
            if (!isAtEnd(value)) {
                metafile.setCreationDate(value);
                // Isolates the parenthesised part of the value for date parsing; the full value
                // has already been stored as the creation date.
                String val2 = StringUtils.extract(value, "(", StringUtils.ORDINAL);
                String dateString = StringUtils.extract(val2, ")", StringUtils.ORDINAL);
                DateTimeValue dt = DateTimeValue.empty();
                try {
                    // Parses with the default locale's date format. On a parse failure, both the
                    // date and the creation-date text are replaced by the empty DateTimeValue and
                    // its string form.
                    DateFormat formatter = DateFormat.getDateInstance();
                    Date date = formatter.parse(dateString);
                    metafile.setDate(DateTimeValue.fromDate(date));
                } catch (FormatException | ParseException e) {
                    metafile.setDate(dt);
                    metafile.setCreationDate(dt.toString());
                }
            }

            return true;

        } else if (StringUtils.isNullOrEmpty(metafile.getTitle()) && StringUtils.startsWith(ln, DSC_TITLE)) {
            String title = StringUtils.trim(StringUtils.extract(ln, DSC_TITLE,
                    StringUtils.ORDINAL));
            if (!isAtEnd(title)) {
                metafile.setTitle(title);
            }
            return true;
        } else if (StringUtils.isNullOrEmpty(metafile.getCreator()) && StringUtils.startsWith(ln, DSC_CREATOR)) {
            String creator = StringUtils.trim(StringUtils.
                    extract(ln,
                            DSC_CREATOR,
                            StringUtils.ORDINAL));
            if (!isAtEnd(creator)) {
                metafile.setCreator(creator);
            }
            return true;
        } else if (metafile.getPages() == null && StringUtils.startsWith(ln, DSC_PAGES)) {
            String size = StringUtils.trim(
                    StringUtils.extract(ln,
                            DSC_PAGES,
                            StringUtils.ORDINAL));
            // Pages is tested against null rather than emptiness, so an "(atend)" value keeps it
            // null and a later pages line is still read.
            if (!isAtEnd(size)) {
                metafile.setPages(IntUtils.parseInt(size));
            }
            return true;
        } else if (metafile.getBboxLowerLeft().isEmpty() && metafile.getBboxUpperRight().isEmpty() &&
                StringUtils.startsWith(ln, DSC_BOUNDING_BOX)) {
            // Taken only while both corners are still empty. Unlike the other fields, a malformed
            // value here throws instead of being skipped.
            parseBoundingBox(ln, metafile);
        }

        // Reached after the bounding-box branch and for any unmatched line, including plain
        // PostScript.
        return true;
    }

    /**
     * Detects the DSC "(atend)" placeholder, which defers a value to the trailer. The value must
     * match exactly after trimming.
     */
    private boolean isAtEnd(String value) {
        return "(atend)".equals(value);
    }

    /**
     * Returns true only for a Photoshop begin line, a Photoshop end line, or a hex line inside the
     * block. Hex lines are single "%" comments, excluding "%!" headers and "%%" DSC comments, so
     * ordinary DSC lines inside the block still reach field parsing.
     */
    private boolean parseDscLine(String ln, VectorImage2 metafile) {
        if (StringUtils.startsWith(ln, PHOTOSHOP_BEGIN)) {
            return beginPhotoshop(ln);
        } else if (StringUtils.startsWith(ln, PHOTOSHOP_END)) {
            if (!photoshopBegun) {
                reset();
                throw new ArgumentException("EndPhotoshop DSC comment appeared, but BeginPhotoshop hadn't");
            }

            if (photoshopEnded) {
                reset();
                throw new ArgumentException("EndPhotoshop DSC comment appears more than once");
            } else {
                photoshopEnded = true;
            }

            // An end marker right after the begin marker, with no hex lines between them, fails
            // here before the size check.
            if (resourceBlocks.getLength() == 0) {
                reset();
                throw new ArgumentException(
                        "Begin(End)Photoshop DSC comments appeared, but Image resource block is invalid"
                );
            }

            finishPhotoshop(metafile);
            return true;
        } else if (photoshopBegun && !photoshopEnded && StringUtils.startsWith(ln, DSC_COMMENT_PREFIX) &&
                !StringUtils.startsWith(ln, PS_HEADER_PREFIX) &&
                !StringUtils.startsWith(ln, DSC_PREFIX)) {
            return readHexLine(ln, metafile);
        }

        return false;
    }

    /**
     * Called through reset at the start of every read and before every thrown parse error.
     */
    private void clearState() {
        expectedPhotoshopSize = 0;
        photoshopBegun = false;
        photoshopEnded = false;
        resourceBlocks.setLength(0);
    }

    private boolean beginPhotoshop(String ln) {
        if (photoshopBegun) {
            reset();
            throw new ArgumentException("BeginPhotoshop DSC comment appears more than once");
        }

        // The announced size is compared with the decoded byte count only when the end marker
        // arrives.
        expectedPhotoshopSize = IntUtils.parseInt(
                StringUtils
                .trim(StringUtils.extract(ln,
                        PHOTOSHOP_BEGIN,
                        StringUtils.ORDINAL))
        );

        // Drops any bytes left in the buffer, so the later count covers only hex lines that follow
        // this marker.
        resourceBlocks.setLength(0);
        photoshopBegun = true;
        return true;
    }

    /**
     * Strips the leading "%" and surrounding spaces, then decodes each pair of hex digits into one
     * buffered byte; for example, "% 0A1B" appends 0x0A and 0x1B. It returns true so parseDscLine
     * reports the line as consumed.
     */
    private boolean readHexLine(String ln, VectorImage2 metafile) {
        String hexString = StringUtils.trim(StringUtils.extract(ln, DSC_COMMENT_PREFIX,
                StringUtils.ORDINAL));
        int length = hexString.length();
        if (length > MAX_HEX_LENGTH) {
            reset();
            throw new ArgumentOutOfRangeException(
                    StringUtils.concat(new String[]{
                            "Hex string length max value is 255, actual is ",
                            IntUtils.formatInt(length)
                    })
            );
        }
        for (int i = 0; i < length; i += 2) {
            resourceBlocks
                    .writeByte(NumberConverter2
                            .parse(StringUtils.substring(hexString, i, 2), 16));
        }
        return true;
    }

    /**
     * Checks the decoded length against the announced size, then splits the buffer into resource
     * blocks. The first thumbnail block sets the image's thumbnail source, a JPEG raster loaded
     * from the thumbnail data, and the image data regenerated by toBytes. Blocks with other ids
     * are ignored, and without a thumbnail block none of these are set.
     */
    private void finishPhotoshop(VectorImage2 metafile) {
        if (resourceBlocks.getLength() != expectedPhotoshopSize) {
            reset();
            throw new ArgumentException(
                    StringUtils.format("BeginPhotoshop metadata size argument was {0}, but actual size is {1}",
                            new Object[]{expectedPhotoshopSize,
                                    resourceBlocks.getLength()})
            );
        }

        ObjectList blocks = ResourceBlockSerializer.deserialize(resourceBlocks.toArray());

        final int length = blocks.size();
        for (int i = 0; i < length; ++i) {
            ResourceBlock block = (ResourceBlock) blocks.get_Item(i);
            // thumbnail resource ids
            if (block.getBlockId() == 1033 ||
                    block.getBlockId() == 1036) {
                PhotoshopThumbnail thumb = PhotoshopThumbnail.read(block.getData());
                metafile.setSource(thumb);

                metafile.setRaster(TypeHelper.cast(RasterImage2.load(
                        new MemoryStream2(thumb.getData())), JpegImage2.class));

                // toBytes writes the thumbnail back under id 1036, even when it was read from a
                // 1033 block.
                metafile.setData(toBytes(metafile));
                return;
            }

        }
    }
}
