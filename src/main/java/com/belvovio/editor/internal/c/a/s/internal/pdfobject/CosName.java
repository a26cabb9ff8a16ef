/*
 * Turns PDF name text into shared objects. fromName looks the text up in a concurrent table and
 * builds an instance only the first time it sees that text. The static constants below are filled
 * through that same call while the class initialises, which is why the table is declared first.
 * equals and hashCode both use the text, and toString gives the text with the leading slash, while
 * stream gives the bare text.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A PDF name object (/Type, /Filter ...). Names are kept in one table, so fromName gives the same
 * instance for the same text and names may be compared by identity as well as with equals.
 */
public final class CosName extends PdfNull {
    /**
     * This field must stay above every constant. Static fields initialise in textual order, so a
     * constant placed before it would call fromName while NAMES is still null and fail with a
     * NullPointerException. Entries are never removed, so the table keeps one instance for each
     * distinct text as long as the class stays loaded.
     */
    private static final ConcurrentHashMap<String, CosName> NAMES = new ConcurrentHashMap<String, CosName>();

    /**
     * Constant names do not always match their text: EXPONENT holds "N" and DomainArray holds
     * "Domain". Check the string, not the field name, when matching a key.
     */
    public static final CosName ANNOTS = fromName("Annots");
    public static final CosName BITS_PER_COMPONENT = fromName("BitsPerComponent");
    public static final CosName BOUNDS = fromName("Bounds");
    public static final CosName BitsPerSample = fromName("BitsPerSample");
    public static final CosName C0 = fromName("C0");
    public static final CosName C1 = fromName("C1");
    public static final CosName COLORS = fromName("Colors");
    public static final CosName COLUMNS = fromName("Columns");
    public static final CosName COORDS = fromName("Coords");
    public static final CosName COPY_FILTER = fromName("DCTDecode");
    public static final CosName COPY_FILTER_ABBR = fromName("DCT");
    public static final CosName COPY_FILTER_EXTRA = fromName("JPXDecode");
    public static final CosName DECODE = fromName("Decode");
    public static final CosName DECODE_PARMS = fromName("DecodeParms");
    public static final CosName DP = fromName("DP");
    public static final CosName DomainArray = fromName("Domain");
    public static final CosName EARLY_CHANGE = fromName("EarlyChange");
    public static final CosName ENCODE = fromName("Encode");
    public static final CosName EXPONENT = fromName("N");
    public static final CosName EXTEND = fromName("Extend");
    public static final CosName FILTER = fromName("Filter");
    /**
     * FLATE_DECODE and FLATE_FILTER both hold the text FlateDecode, so both fields point to one
     * instance and either can be used.
     */
    public static final CosName FLATE_DECODE = fromName("FlateDecode");
    public static final CosName FontDescriptor = fromName("FontDescriptor");
    public static final CosName FLATE_FILTER = fromName("FlateDecode");
    public static final CosName FLATE_FILTER_ABBR = fromName("Fl");
    public static final CosName FUNCTION = fromName("Function");
    public static final CosName FUNCTIONS = fromName("Functions");
    public static final CosName FunctionType = fromName("FunctionType");
    public static final CosName LZW_FILTER = fromName("LZWDecode");
    public static final CosName LZW_FILTER_ABBR = fromName("LZW");
    public static final CosName NULL_FILTER = fromName("ASCIIHexDecode");
    public static final CosName NULL_FILTER_A = fromName("Crypt");
    public static final CosName NULL_FILTER_ABBR = fromName("AHx");
    public static final CosName NULL_FILTER_B = fromName("JBIG2Decode");
    public static final CosName NULL_FILTER_C = fromName("CCITTFaxDecode");
    public static final CosName NULL_FILTER_C_ABBR = fromName("CCF");
    public static final CosName NULL_FILTER_D_ABBR = fromName("A85");
    public static final CosName NULL_FILTER_D_KEY = fromName("ASCII85Decode");
    public static final CosName OUTLINES = fromName("Outlines");
    public static final CosName PARENT = fromName("Parent");
    public static final CosName PREDICTOR = fromName("Predictor");
    public static final CosName RangeArray = fromName("Range");
    public static final CosName SHADING_TYPE = fromName("ShadingType");
    public static final CosName STUB_FILTER = fromName("RunLengthDecode");
    public static final CosName STUB_FILTER_ABBR = fromName("RL");
    public static final CosName Size = fromName("Size");
    public static final CosName TYPE = fromName("Type");
    // Colour space family names; DEVICE_GRAY_ALIAS is the inline-image abbreviation of DeviceGray.
    public static final CosName CAL_GRAY = fromName("CalGray");
    public static final CosName CAL_RGB = fromName("CalRGB");
    public static final CosName DEVICE_CMYK = fromName("DeviceCMYK");
    public static final CosName DEVICE_GRAY = fromName("DeviceGray");
    public static final CosName DEVICE_GRAY_ALIAS = fromName("G");
    public static final CosName DEVICE_N = fromName("DeviceN");
    public static final CosName DEVICE_RGB = fromName("DeviceRGB");
    public static final CosName ICC_BASED = fromName("ICCBased");
    public static final CosName INDEXED = fromName("Indexed");
    public static final CosName LAB = fromName("Lab");
    public static final CosName NONE = fromName("None");
    public static final CosName PATTERN = fromName("Pattern");
    public static final CosName SEPARATION = fromName("Separation");
    // Names ColorSpace2 keeps for its non-PDF families, spelled after the constants as the names above are;
    // "Unknown" is the name ColorSpaceType registers for its UNKNOWN family.
    public static final CosName UNKNOWN = fromName("Unknown");
    public static final CosName BITMAP = fromName("Bitmap");
    public static final CosName CAL_PATTERN = fromName("CalPattern");
    public static final CosName LAB_CAL = fromName("LabCal");

    private final String name;

    /**
     * The constructor is private so that only fromName creates instances. Any other path would
     * break the rule of one instance per text, which identity checks depend on.
     */
    private CosName(String name) {
        this.name = name;
    }

    /**
     * The name object of the given text (without the leading slash).
     */
    public static CosName fromName(String name) {
        // Null is rejected here because ConcurrentHashMap.computeIfAbsent would throw a
        // NullPointerException for a null key; callers get an IllegalArgumentException instead.
        if (name == null) {
            throw new IllegalArgumentException("name");
        }
        // computeIfAbsent runs the constructor at most once per text, even when calls arrive from
        // several threads, so two threads asking for "Size" receive the same object.
        return NAMES.computeIfAbsent(name, CosName::new);
    }

    /**
     * The text of the name, without the leading slash.
     */
    public final String stream() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CosName && ((CosName) obj).name.equals(this.name);
    }

    @Override
    public int hashCode() {
        // The hash comes from the text, so equal names hash alike and CosName works as a map key,
        // as PdfDictionary uses it.
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        // Adds back the slash that stream leaves out, so fromName("Type") prints /Type.
        return "/" + this.name;
    }
}
