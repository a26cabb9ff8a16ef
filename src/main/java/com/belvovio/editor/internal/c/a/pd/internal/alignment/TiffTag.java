package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enumerate TIFF tags
 */
public final class TiffTag extends EnumBase
{
    /**
     * Maps each registered name to its TIFF tag number. The strings are registered as written, so
     * their casing differs from the Java field names, as in Xresolution for X_RESOLUTION.
     */
    private static final class TiffTagRegistrar extends ConstantEnumBuilder
    {
        TiffTagRegistrar()
        {
            // Runs from the static block at the end of the class. The constants read here are
            // compile-time constants, so declaring them after this class still yields their real
            // values.
            super(TiffTag.class, Integer.class);

            // Tag 254 is the newer subfile descriptor, and its value is a bit set of SubfileType
            // values. Tag 255, on the next line, is the older one.
            addConstant("SubFileType", SUB_FILE_TYPE);
            addConstant("OsubfileType", OSUBFILE_TYPE);
            addConstant("ImageWidth", IMAGE_WIDTH);
            addConstant("ImageLength", IMAGE_LENGTH);
            // Holds one count per sample, e.g. 8,8,8 for 24-bit RGB.
            addConstant("BitsPerSample", BITS_PER_SAMPLE);
            // The value is a Compression2 code, not a TiffCodec2 selector.
            addConstant("Compression", COMPRESSION);
            // The value is a Photometric code.
            addConstant("Photometric", PHOTOMETRIC);
            addConstant("Thresholding", THRESHOLDING);
            addConstant("CellWidth", CELL_WIDTH);
            addConstant("CellLength", CELL_LENGTH);
            // The value is a FillOrder code.
            addConstant("FillOrder", FILL_ORDER);
            addConstant("DocumentName", DOCUMENT_NAME);
            addConstant("ImageDescription", IMAGE_DESCRIPTION);
            addConstant("Make", MAKE);
            addConstant("Model", MODEL);
            // Holds one offset per strip, and its count must match StripByteCounts entry for
            // entry.
            addConstant("StripOffsets", STRIP_OFFSETS);
            addConstant("Orientation", ORIENTATION);
            addConstant("SamplesPerPixel", SAMPLES_PER_PIXEL);
            // Strip count is ceil(ImageLength / RowsPerStrip). For example, 1000 rows at 64 rows
            // per strip gives 16 strips, and the last holds 40 rows.
            addConstant("RowsPerStrip", ROWS_PER_STRIP);
            addConstant("StripByteCounts", STRIP_BYTE_COUNTS);
            addConstant("MinSampleValue", MIN_SAMPLE_VALUE);
            addConstant("MaxSampleValue", MAX_SAMPLE_VALUE);
            // X and Y resolution are RATIONAL values, e.g. 300/1, in the unit given by
            // ResolutionUnit.
            addConstant("Xresolution", X_RESOLUTION);
            addConstant("Yresolution", Y_RESOLUTION);
            // The value is a PlanarConfig code. With SEPARATE, the strip offset count is
            // multiplied by SamplesPerPixel.
            addConstant("PlanarConfig", PLANAR_CONFIG);
            addConstant("PageName", PAGE_NAME);
            addConstant("Xposition", X_POSITION);
            addConstant("Yposition", Y_POSITION);
            addConstant("FreeOffsets", FREE_OFFSETS);
            addConstant("FreeByteCounts", FREE_BYTE_COUNTS);
            addConstant("GrayResponseUnit", GRAY_RESPONSE_UNIT);
            addConstant("GrayResponseCurve", GRAY_RESPONSE_CURVE);
            // Holds a bit set of FaxOption values. T6Options is a separate tag with its own bits.
            addConstant("T4Options", T4_OPTIONS);
            addConstant("T6Options", T6_OPTIONS);
            addConstant("ResolutionUnit", RESOLUTION_UNIT);
            // Holds two SHORT values: the zero-based page index, then the total page count. For
            // example, 0,3 marks the first of three pages.
            addConstant("PageNumber", PAGE_NUMBER);
            addConstant("ColorResponseUnit", COLOR_RESPONSE_UNIT);
            addConstant("TransferFunction", TRANSFER_FUNCTION);
            addConstant("Software", SOFTWARE);
            addConstant("DateTime", DATE_TIME);
            addConstant("Artist", ARTIST);
            addConstant("HostComputer", HOST_COMPUTER);
            addConstant("Predictor", PREDICTOR);
            addConstant("WhitePoint", WHITE_POINT);
            addConstant("PrimaryChromaticities", PRIMARY_CHROMATICITIES);
            // Holds 3 × 2^BitsPerSample SHORT values: all reds, then all greens, then all blues.
            // An 8-bit palette gives 768 values.
            addConstant("ColorMap", COLOR_MAP);
            addConstant("HalftoneHints", HALFTONE_HINTS);
            // Tiles cover the image in a grid. A 1000-pixel width with 256-pixel tiles needs
            // ceil(1000/256) = 4 tiles across, and the last one is padded.
            addConstant("TileWidth", TILE_WIDTH);
            addConstant("TileLength", TILE_LENGTH);
            addConstant("TileOffsets", TILE_OFFSETS);
            addConstant("TileByteCounts", TILE_BYTE_COUNTS);
            addConstant("BadFaxLines", BAD_FAX_LINES);
            addConstant("CleanFaxData", CLEAN_FAX_DATA);
            addConstant("ConsecutiveBadFaxLines", CONSECUTIVE_BAD_FAX_LINES);
            // Holds offsets of child directories rather than image data.
            addConstant("SubIfd", SUB_IFD);
            addConstant("InkSet", INK_SET);
            addConstant("InkNames", INK_NAMES);
            addConstant("NumberOfInks", NUMBER_OF_INKS);
            addConstant("DotRange", DOT_RANGE);
            addConstant("TargetPrinter", TARGET_PRINTER);
            // Values are ExtraSamples codes, one per sample beyond the color channels.
            addConstant("ExtraSamples", EXTRA_SAMPLES);
            // Values are SampleFormat codes, one per sample.
            addConstant("SampleFormat", SAMPLE_FORMAT);
            addConstant("SminSampleValue", SMIN_SAMPLE_VALUE);
            addConstant("SmaxSampleValue", SMAX_SAMPLE_VALUE);
            addConstant("TransferRange", TRANSFER_RANGE);
            addConstant("ClipPath", CLIP_PATH);
            addConstant("Xclippathunits", XCLIP_PATH_UNITS);
            addConstant("Yclippathunits", YCLIP_PATH_UNITS);
            addConstant("Indexed", INDEXED);
            addConstant("JpegTables", JPEG_TABLES);
            addConstant("OpiProxy", OPI_PROXY);
            addConstant("JpegProc", JPEG_PROC);
            // Holds the offset to the start of a JPEG stream. The next tag gives its length in
            // bytes.
            addConstant("JpegInerchangeFormat", JPEG_INTERCHANGE_FORMAT);
            addConstant("JpegInterchangeFormatLength", JPEG_INTERCHANGE_FORMAT_LENGTH);
            addConstant("JpegRestartInterval", JPEG_RESTART_INTERVAL);
            addConstant("JpegLosslessPredictors", JPEG_LOSSLESS_PREDICTORS);
            addConstant("JpegPointTransform", JPEG_POINT_TRANSFORM);
            addConstant("JpegQTables", JPEG_Q_TABLES);
            addConstant("JpegDCtables", JPEG_DC_TABLES);
            addConstant("JpegACtables", JPEG_AC_TABLES);
            addConstant("YcbcrCoefficients", YCBCR_COEFFICIENTS);
            addConstant("YcbcrSubSampling", YCBCR_SUB_SAMPLING);
            addConstant("YcbcrPositioning", YCBCR_POSITIONING);
            addConstant("ReferenceBlackWhite", REFERENCE_BLACK_WHITE);
            addConstant("XmlPacket", XML_PACKET);
            // Tag numbers from here on exceed 0x7FFF. A tag read as a Java short is therefore
            // negative and must be masked with 0xFFFF before comparing; 0x800D as a short is
            // -32755.
            addConstant("OpiImageid", OPI_IMAGE_ID);
            addConstant("Refpts", REFPTS);
            addConstant("Copyright", COPYRIGHT);
            addConstant("PhotoshopResources", PHOTOSHOP_RESOURCES);
            addConstant("IccProfile", ICC_PROFILE);
            // The value is a file offset to a separate EXIF directory, not data in this one.
            addConstant("ExifIfdPointer", EXIF_IFD_POINTER);
            addConstant("XPTitle", XP_TITLE);
            addConstant("XPComment", XP_COMMENT);
            addConstant("XPAuthor", XP_AUTHOR);
            addConstant("XPKeywords", XP_KEYWORDS);
            addConstant("XPSubject", XP_SUBJECT);
        }
    }

    /**
     * Subfile data descriptor
     */
    public static final int SUB_FILE_TYPE = 0x000000FE;

    /**
     * Subfile data descriptor
     */
    public static final int OSUBFILE_TYPE = 0x000000FF;

    /**
     * Image width
     */
    public static final int IMAGE_WIDTH = 0x00000100;

    /**
     * Image height
     */
    public static final int IMAGE_LENGTH = 0x00000101;

    /**
     * Number of bits per component
     */
    public static final int BITS_PER_SAMPLE = 0x00000102;

    /**
     * Compression Scheme
     */
    public static final int COMPRESSION = 0x00000103;

    /**
     * Pixel composition
     */
    public static final int PHOTOMETRIC = 0x00000106;

    /**
     * Thresholding
     */
    public static final int THRESHOLDING = 0x00000107;

    /**
     * Dithering matrix width
     */
    public static final int CELL_WIDTH = 0x00000108;

    /**
     * Dithering matrix height
     */
    public static final int CELL_LENGTH = 0x00000109;

    /**
     * Data order within a byte
     */
    public static final int FILL_ORDER = 0x0000010A;

    /**
     * Name of document which holds for image
     */
    public static final int DOCUMENT_NAME = 0x0000010D;

    /**
     * Info about image
     */
    public static final int IMAGE_DESCRIPTION = 0x0000010E;

    /**
     * Scanner manufacturer name
     */
    public static final int MAKE = 0x0000010F;

    /**
     * Scanner model name/number
     */
    public static final int MODEL = 0x00000110;

    /**
     * Offsets to data strips
     */
    public static final int STRIP_OFFSETS = 0x00000111;

    /**
     * Image orientation
     */
    public static final int ORIENTATION = 0x00000112;

    /**
     * Samples per pixel
     */
    public static final int SAMPLES_PER_PIXEL = 0x00000115;

    /**
     * Rows per strip of data
     */
    public static final int ROWS_PER_STRIP = 0x00000116;

    /**
     * Bytes counts for strips
     */
    public static final int STRIP_BYTE_COUNTS = 0x00000117;

    /**
     * Minimum sample value
     */
    public static final int MIN_SAMPLE_VALUE = 0x00000118;

    /**
     * Maximum sample value
     */
    public static final int MAX_SAMPLE_VALUE = 0x00000119;

    /**
     * Pixels/resolution_unit in X
     */
    public static final int X_RESOLUTION = 0x0000011A;

    /**
     * Pixels/resolution_unit in Y
     */
    public static final int Y_RESOLUTION = 0x0000011B;

    /**
     * Storage organization
     */
    public static final int PLANAR_CONFIG = 0x0000011C;

    /**
     * Page name image is from
     */
    public static final int PAGE_NAME = 0x0000011D;

    /**
     * X page offset of image lhs
     */
    public static final int X_POSITION = 0x0000011E;

    /**
     * Y page offset of image lhs
     */
    public static final int Y_POSITION = 0x0000011F;

    /**
     * Byte offset to free block
     */
    public static final int FREE_OFFSETS = 0x00000120;

    /**
     * Sizes of free blocks
     */
    public static final int FREE_BYTE_COUNTS = 0x00000121;

    /**
     * Gray scale curve accuracy
     */
    public static final int GRAY_RESPONSE_UNIT = 0x00000122;

    /**
     * Gray scale response curve
     */
    public static final int GRAY_RESPONSE_CURVE = 0x00000123;

    /**
     * 32 flag bits
     */
    public static final int T4_OPTIONS = 0x00000124;

    /**
     * 32 flag bits
     */
    public static final int T6_OPTIONS = 0x00000125;

    /**
     * Units of resolutions
     */
    public static final int RESOLUTION_UNIT = 0x00000128;

    /**
     * Page numbers of multi-page
     */
    public static final int PAGE_NUMBER = 0x00000129;

    /**
     * Color curve accuracy
     */
    public static final int COLOR_RESPONSE_UNIT = 0x0000012C;

    /**
     * Colorimetry info
     */
    public static final int TRANSFER_FUNCTION = 0x0000012D;

    /**
     * Name &amp; release
     */
    public static final int SOFTWARE = 0x00000131;

    /**
     * Creation date and time
     */
    public static final int DATE_TIME = 0x00000132;

    /**
     * Creator of image
     */
    public static final int ARTIST = 0x0000013B;

    /**
     * Machine where created
     */
    public static final int HOST_COMPUTER = 0x0000013C;

    /**
     * Prediction scheme w/ LZW
     */
    public static final int PREDICTOR = 0x0000013D;

    /**
     * Image white point
     */
    public static final int WHITE_POINT = 0x0000013E;

    /**
     * Primary chromaticities
     */
    public static final int PRIMARY_CHROMATICITIES = 0x0000013F;

    /**
     * RGB map for palette image
     */
    public static final int COLOR_MAP = 0x00000140;

    /**
     * Highlight + shadow info
     */
    public static final int HALFTONE_HINTS = 0x00000141;

    /**
     * Rows/data tile
     */
    public static final int TILE_WIDTH = 0x00000142;

    /**
     * Cols/data tile
     */
    public static final int TILE_LENGTH = 0x00000143;

    /**
     * Offsets to data tiles
     */
    public static final int TILE_OFFSETS = 0x00000144;

    /**
     * Byte counts for tiles
     */
    public static final int TILE_BYTE_COUNTS = 0x00000145;

    /**
     * Lines w/ wrong pixel count
     */
    public static final int BAD_FAX_LINES = 0x00000146;

    /**
     * Regenerated line info
     */
    public static final int CLEAN_FAX_DATA = 0x00000147;

    /**
     * Max consecutive bad lines
     */
    public static final int CONSECUTIVE_BAD_FAX_LINES = 0x00000148;

    /**
     * Offset to child IFDs
     */
    public static final int SUB_IFD = 0x0000014A;

    /**
     * Ink set
     */
    public static final int INK_SET = 0x0000014C;

    /**
     * Ink names
     */
    public static final int INK_NAMES = 0x0000014D;

    /**
     * Number of inks
     */
    public static final int NUMBER_OF_INKS = 0x0000014E;

    /**
     * Dot range
     */
    public static final int DOT_RANGE = 0x00000150;

    /**
     * Target printer
     */
    public static final int TARGET_PRINTER = 0x00000151;

    /**
     * Info about extra samples
     */
    public static final int EXTRA_SAMPLES = 0x00000152;

    /**
     * Data sample format
     */
    public static final int SAMPLE_FORMAT = 0x00000153;

    /**
     * Variable MinSampleValue
     */
    public static final int SMIN_SAMPLE_VALUE = 0x00000154;

    /**
     * Variable MaxSampleValue
     */
    public static final int SMAX_SAMPLE_VALUE = 0x00000155;

    /**
     * Color transformation range
     */
    public static final int TRANSFER_RANGE = 0x00000156;

    /**
     * Clipping path data
     */
    public static final int CLIP_PATH = 0x00000157;

    /**
     * Min Xclip value
     */
    public static final int XCLIP_PATH_UNITS = 0x00000158;

    /**
     * Min Yclip value
     */
    public static final int YCLIP_PATH_UNITS = 0x00000159;

    /**
     * Mark &#39;image&#39; as an index
     */
    public static final int INDEXED = 0x0000015A;

    /**
     * JPEG table stream
     */
    public static final int JPEG_TABLES = 0x0000015B;

    /**
     * the OPI proxy file name
     */
    public static final int OPI_PROXY = 0x0000015F;

    /**
     * JPEG processing algorithm
     */
    public static final int JPEG_PROC = 0x00000200;

    /**
     * Ptr to SOI in JPEG stream
     */
    public static final int JPEG_INTERCHANGE_FORMAT = 0x00000201;

    /**
     * JPEG stream length
     */
    public static final int JPEG_INTERCHANGE_FORMAT_LENGTH = 0x00000202;

    /**
     * JPEG restart interval length
     */
    public static final int JPEG_RESTART_INTERVAL = 0x00000203;

    /**
     * Lossless proc predictor list
     */
    public static final int JPEG_LOSSLESS_PREDICTORS = 0x00000205;

    /**
     * Lossless point transform list
     */
    public static final int JPEG_POINT_TRANSFORM = 0x00000206;

    /**
     * Q matrice offsets list
     */
    public static final int JPEG_Q_TABLES = 0x00000207;

    /**
     * DCT table offsets list
     */
    public static final int JPEG_DC_TABLES = 0x00000208;

    /**
     * AC coefficient offsets list
     */
    public static final int JPEG_AC_TABLES = 0x00000209;

    /**
     * RGB -&gt; YCbCr transform
     */
    public static final int YCBCR_COEFFICIENTS = 0x00000211;

    /**
     * YCbCr subsampling factors
     */
    public static final int YCBCR_SUB_SAMPLING = 0x00000212;

    /**
     * Subsample positioning
     */
    public static final int YCBCR_POSITIONING = 0x00000213;

    /**
     * Colorimetry info
     */
    public static final int REFERENCE_BLACK_WHITE = 0x00000214;

    /**
     * XML packet
     */
    public static final int XML_PACKET = 0x000002BC;

    /**
     * OPI image id
     */
    public static final int OPI_IMAGE_ID = 0x0000800D;

    /**
     * Reference points
     */
    public static final int REFPTS = 0x000080B9;

    /**
     * Copyright notice
     */
    public static final int COPYRIGHT = 0x00008298;

    /**
     * Photoshop Resources
     */
    public static final int PHOTOSHOP_RESOURCES = 0x00008649;

    /**
     * ICC profile data
     */
    public static final int ICC_PROFILE = 0x00008773;

    /**
     * EXIF IFD pointer
     */
    public static final int EXIF_IFD_POINTER = 0x00008769;

    /**
     * XP_TITLE
     */
    public static final int XP_TITLE = 0x00009C9B;

    /**
     * XP_COMMENT
     */
    public static final int XP_COMMENT = 0x00009C9C;

    /**
     * XP_AUTHOR
     */
    public static final int XP_AUTHOR = 0x00009C9D;

    /**
     * XP_KEYWORDS
     */
    public static final int XP_KEYWORDS = 0x00009C9E;

    /**
     * XP_SUBJECT
     */
    public static final int XP_SUBJECT = 0x00009C9F;

    /**
     * Initializes static members of the <see cref="TiffTag" /> class.
     */
    static
    {
        // Register enum
        register(new TiffTagRegistrar());
    }

    /**
     * Prevents a default instance of the <see cref="TiffTag"/> class from being created.
     */
    private TiffTag()
    {
    }
}
