package com.belvovio.editor.internal.imaging.util;

class FileFormatDetector {

    /**
     * Array containing file format signatures. The low byte of each entry is the expected byte value;
     * bits set in the second byte are excluded from the comparison ({@code 0xFF00} matches any byte).
     * Format name from {@link #formatNames} is correlated to the signature on same index.
     */
    private static final int[][] signatures = {
            {0x00, 0x00, 0x01, 0xFB0},
            {0x52, 0x49, 0x46, 0x46, 0xFF00, 0xFF00, 0xFF00, 0xFF00, 0x41, 0x56, 0x49, 0x20, 0x4C, 0x49, 0x53,
                    0x54},
            {0x30, 0x26, 0xB2, 0x75, 0x8E, 0x66, 0xCF, 0x11, 0xA6, 0xD9, 0x00, 0xAA, 0x00, 0x62, 0xCE, 0x6C},
            {0x00, 0x00, 0x00, 0x14, 0x66, 0x74, 0x79, 0x70, 0x33, 0x67, 0x70},
            {0x00, 0x00, 0x00, 0x20, 0x66, 0x74, 0x79, 0x70, 0x33, 0x67, 0x70},
            {0x00, 0x00, 0x00, 0xFF00, 0x66, 0x74, 0x79, 0x70},
            {0x1A, 0x45, 0xDF, 0xA3, 0x93, 0x42, 0x82, 0x88, 0x6D, 0x61, 0x74, 0x72, 0x6F, 0x73, 0x6B, 0x61}
    };
    /**
     * Field of array index pairs of 2 strings. Each pair of strings (one per signature)
     * contains: <br/>
     * 0 - mime-type
     * 1 - file extension
     */
    private static final String[] formatNames = {"video/mpeg", "mpg", "video/avi", "avi", "video/x-ms-wmv",
            "wmv", "video/unknown", "3gp", "video/unknown", "3g2", "video/mp4", "mp4", "video/unknown", "mkv"};
    /**
     * The static block below fills this in. It must stay after the signatures declaration so that
     * array exists when the block runs.
     */
    private static int maxSignatureLength = 0;
    private final byte[] data;
    private final int formatIndex;

    static {
        for (int[] signature : signatures) {
            if (signature.length > maxSignatureLength) {
                maxSignatureLength = signature.length;
            }
        }
    }

    /**
     * Constructor.
     *
     * @param data file contents.
     */
    public FileFormatDetector(byte[] data) {
        this.data = data;
        this.formatIndex = detectFormat();
    }

    /**
     * Whether the file format was recognized.
     *
     * @return whether the file format was recognized.
     */
    public final boolean isRecognized() {
        return formatIndex != -1;
    }

    /**
     * Returns the MIME type of the detected format.
     *
     * @return MIME type or null
     */
    public final String getMimeType() {
        // Names are stored in pairs, so format n maps to entry 2n (MIME type) and entry 2n+1
        // (extension).
        return isRecognized() ? formatNames[(formatIndex * 2)] : null;
    }


    /**
     * Returns the file extension of the detected format.
     *
     * @return extension or null.
     */
    public final String getExtension() {
        return isRecognized() ? formatNames[formatIndex * 2 + 1] : null;
    }

    private int detectFormat() {
        // Data shorter than the longest signature (16 bytes here) is rejected even when a shorter
        // signature would fit. A null array throws here.
        if (data.length < maxSignatureLength) {
            return -1;
        }
        // The first matching signature wins, so the fixed 0x14 and 0x20 ftyp entries must stay
        // before the wildcard ftyp entry.
        for (int iSig = 0; iSig < signatures.length; iSig++) {
            int[] signature = signatures[iSig];
            boolean matches = true;
            for (int i = 0; i < signature.length; i++) {
                int sig = signature[i];
                // The high byte marks ignored bits. 0xFF00 gives mask 0x00 and matches any byte;
                // 0xFB0 gives mask 0xF0, so only bytes 0xB0 to 0xBF match.
                byte mask = (byte) ~(((sig & 0xFFFF) >> 8));
                if ((mask & 0xFF & (sig & 0xFFFF)) != (mask & 0xFF & (data[i] & 0xFF))) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                return iSig;
            }
        }
        return -1;
    }
}
