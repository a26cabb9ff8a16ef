/*
 * Keeps one fixed byte sequence per element name in a private static array, with a public length
 * field for each. Each array is returned by a getter, and toByteArray picks the array for a
 * PdfDocElements code. For example, toByteArray(PdfDocElements.Contents), which is 6, returns
 * contentsBytes; that array has nine entries, so ContentsLength is 9. Four arrays (BaseEncoding,
 * True, False and Null) have no PdfDocElements code and are reached only through their getters.
 */
package com.belvovio.editor.internal.c.a.pd.groupprocessor.internal;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class PdfDocElementsInBytes {

    /**
     * Each array must stay declared above its length field. Static fields initialize in source
     * order, so a length placed first would call its getter while the array is still null, and
     * class initialization would fail with a NullPointerException.
     */
    private static final byte[] objBytes = {0x6F, 0x62, 0x6A};
    /**
     * Lengths are computed once, when the class is initialized; ObjLength is 3 because objBytes
     * has three entries.
     */
    public static final int ObjLength = getObj().length;
    private static final byte[] endobjBytes = {0x65, 0x6E, 0x64, 0x6F, 0x62, 0x6A};
    public static final int EndobjLength = getEndobj().length;
    private static final byte[] trailerBytes = {0x74, 0x72, 0x61, 0x69, 0x6C, 0x65, 0x72};
    public static final int TrailerLength = getTrailer().length;
    private static final byte[] rootBytes = {0x2F, 0x52, 0x6F, 0x6F, 0x74};
    public static final int RootLength = getRoot().length;
    private static final byte[] kidsBytes = {0x2F, 0x4B, 0x69, 0x64, 0x73};
    public static final int KidsLength = getKids().length;
    private static final byte[] pagesBytes = {0x2F, 0x50, 0x61, 0x67, 0x65, 0x73};
    public static final int PagesLength = getPages().length;
    private static final byte[] contentsBytes = {0x2F, 0x43, 0x6F, 0x6E, 0x74, 0x65, 0x6E, 0x74, 0x73};
    public static final int ContentsLength = getContents().length;
    private static final byte[] streamBytes = {0x73, 0x74, 0x72, 0x65, 0x61, 0x6D};
    public static final int StreamLength = getStream().length;
    private static final byte[] endStreamBytes = {0x65, 0x6E, 0x64, 0x73, 0x74, 0x72, 0x65, 0x61, 0x6D};
    public static final int EndStreamLength = getEndStream().length;
    private static final byte[] lengthBytes = {0x2F, 0x4C, 0x65, 0x6E, 0x67, 0x74, 0x68};
    public static final int LengthLength = getLength().length;
    private static final byte[] filterBytes = {0x2F, 0x46, 0x69, 0x6C, 0x74, 0x65, 0x72};
    public static final int FilterLength = getFilter().length;
    private static final byte[] resourcesBytes = {0x2F, 0x52, 0x65, 0x73, 0x6F, 0x75, 0x72, 0x63, 0x65, 0x73};
    public static final int ResourcesLength = getResources().length;
    private static final byte[] fontBytes = {0x2F, 0x46, 0x6F, 0x6E, 0x74};
    public static final int FontLength = getFont().length;
    private static final byte[] encodingBytes = {0x2F, 0x45, 0x6E, 0x63, 0x6F, 0x64, 0x69, 0x6E, 0x67};
    public static final int EncodingLength = getEncoding().length;
    private static final byte[] differencesBytes = {0x2F, 0x44, 0x69, 0x66, 0x66, 0x65, 0x72, 0x65, 0x6E, 0x63, 0x65, 0x73};
    public static final int DifferencesLength = getDifferences().length;
    private static final byte[] catalogBytes = {0x2F, 0x43, 0x61, 0x74, 0x61, 0x6C, 0x6F, 0x67};
    public static final int CatalogLength = getCatalog().length;
    /**
     * At 13 entries this is the longest array here, so BaseEncodingLength is the largest of the
     * length fields.
     */
    private static final byte[] baseEncodingBytes = {0x2F, 0x42, 0x61, 0x73, 0x65, 0x45, 0x6E, 0x63, 0x6F, 0x64, 0x69, 0x6E, 0x67};
    public static final int BaseEncodingLength = getBaseEncoding().length;
    private static final byte[] trueBytes = {0x74, 0x72, 0x75, 0x65};
    public static final int TrueLength = getTrue().length;
    private static final byte[] falseBytes = {0x66, 0x61, 0x6C, 0x73, 0x65};
    public static final int FalseLength = getFalse().length;
    private static final byte[] nullBytes = {0x4E, 0x55, 0x4C, 0x4C};
    public static final int NullLength = getNull().length;
    private static final byte[] decodeParmsBytes = {0x44, 0x65, 0x63, 0x6F, 0x64, 0x65, 0x50, 0x61, 0x72, 0x6D, 0x73};
    public static final int DecodeParmsLength = getDecodeParms().length;
    private static final byte[] versionBytes = {0x2F, 0x56, 0x65, 0x72, 0x73, 0x69, 0x6F, 0x6E};
    public static final int VersionLength = getVersion().length;
    private static final byte[] pdfHeaderBytes = {0x25, 0x50, 0x44, 0x46, 0x2D};
    public static final int PDFHeaderLength = getPDFHeader().length;
    private static final byte[] infoBytes = {0x2F, 0x49, 0x6E, 0x66, 0x6F};
    public static final int InfoLength = getInfo().length;
    private static final byte[] metadataBytes = {0x2F, 0x4D, 0x65, 0x74, 0x61, 0x64, 0x61, 0x74, 0x61};
    public static final int MetadataLength = getMetadata().length;
    private static final byte[] toUnicodeBytes = {0x2F, 0x54, 0x6F, 0x55, 0x6E, 0x69, 0x63, 0x6F, 0x64, 0x65};
    public static final int ToUnicodeLength = getToUnicode().length;
    private static final byte[] subtypeBytes = {0x2F, 0x53, 0x75, 0x62, 0x74, 0x79, 0x70, 0x65};
    public static final int SubtypeLength = getSubtype().length;
    private static final byte[] linearizedBytes = {0x2F, 0x4C, 0x69, 0x6E, 0x65, 0x61, 0x72, 0x69, 0x7A, 0x65, 0x64};
    public static final int LinearizedLength = getLinearized().length;


    /**
     * Maps a PdfDocElements code to its array, with one case per code from 0 to 23 following the
     * numbering there. These cases must change together with that class whenever a code is added
     * or renumbered.
     */
    public static byte[] toByteArray(byte value) {
        switch (value) {
            // Code 0 (PdfDocElements.Obj) yields objBytes. Cases 11 and 12 follow DecodeParms and
            // Resources as numbered in PdfDocElements, even though resourcesBytes is declared
            // above decodeParmsBytes.
            case 0:
                return getObj();
            case 1:
                return getEndobj();
            case 2:
                return getTrailer();
            case 3:
                return getRoot();
            case 4:
                return getKids();
            case 5:
                return getPages();
            case 6:
                return getContents();
            case 7:
                return getStream();
            case 8:
                return getEndStream();
            case 9:
                return getLength();
            case 10:
                return getFilter();
            case 11:
                return getDecodeParms();
            case 12:
                return getResources();
            case 13:
                return getFont();
            case 14:
                return getEncoding();
            case 15:
                return getDifferences();
            case 16:
                return getCatalog();
            case 17:
                return getVersion();
            case 18:
                return getPDFHeader();
            case 19:
                return getInfo();
            case 20:
                return getMetadata();
            case 21:
                return getToUnicode();
            case 22:
                return getSubtype();
            case 23:
                return getLinearized();
        }
        // Reached for any code outside 0 to 23, including negative bytes, so an unknown element
        // throws here rather than returning null.
        throw new SystemException2("Unknown Pdf document type.");
    }

    /**
     * Each getter returns the shared static array itself, not a copy. Writing into the result
     * therefore changes the bytes that every later caller and toByteArray see.
     */
    public static byte[] getObj() {
        return objBytes;
    }

    public static byte[] getEndobj() {
        return endobjBytes;
    }

    public static byte[] getTrailer() {
        return trailerBytes;
    }

    public static byte[] getRoot() {
        return rootBytes;
    }

    public static byte[] getKids() {
        return kidsBytes;
    }

    public static byte[] getPages() {
        return pagesBytes;
    }

    public static byte[] getContents() {
        return contentsBytes;
    }

    public static byte[] getStream() {
        return streamBytes;
    }

    public static byte[] getEndStream() {
        return endStreamBytes;
    }

    public static byte[] getLength() {
        return lengthBytes;
    }

    public static byte[] getFilter() {
        return filterBytes;
    }

    public static byte[] getResources() {
        return resourcesBytes;
    }

    public static byte[] getFont() {
        return fontBytes;
    }

    public static byte[] getEncoding() {
        return encodingBytes;
    }

    public static byte[] getDifferences() {
        return differencesBytes;
    }

    public static byte[] getCatalog() {
        return catalogBytes;
    }

    public static byte[] getBaseEncoding() {
        return baseEncodingBytes;
    }

    public static byte[] getTrue() {
        return trueBytes;
    }

    public static byte[] getFalse() {
        return falseBytes;
    }

    public static byte[] getNull() {
        return nullBytes;
    }

    public static byte[] getDecodeParms() {
        return decodeParmsBytes;
    }

    public static byte[] getVersion() {
        return versionBytes;
    }

    public static byte[] getPDFHeader() {
        return pdfHeaderBytes;
    }

    public static byte[] getInfo() {
        return infoBytes;
    }

    public static byte[] getMetadata() {
        return metadataBytes;
    }

    public static byte[] getToUnicode() {
        return toUnicodeBytes;
    }

    public static byte[] getSubtype() {
        return subtypeBytes;
    }

    public static byte[] getLinearized() {
        return linearizedBytes;
    }
}
