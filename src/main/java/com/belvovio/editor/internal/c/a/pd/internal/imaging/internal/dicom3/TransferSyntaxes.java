/*
 * Holds dotted identifier strings as public string constants, grouped in one class so callers
 * compare against the same fixed values. The class has no state and cannot be created.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom3;

/**
 * The transfer syntaxes.
 */
public final class TransferSyntaxes {

    // 1.2.840.10008.1.2.1
    public static final String explicitVrLittleEndian = "1.2.840.10008.1.2.1";

    // 1.2.840.10008.5.1.4.1.1.7
    public static final String secondaryCaptureImage = "1.2.840.10008.5.1.4.1.1.7";

    // 1.2.840.10008.1.2.4.50
    public static final String jpegBaseline = "1.2.840.10008.1.2.4.50";

    // 1.2.840.10008.1.2.4.70
    public static final String jpegLossless = "1.2.840.10008.1.2.4.70";

    // 1.2.840.10008.1.2.4.81
    public static final String jpegLs = "1.2.840.10008.1.2.4.81";

    // 1.2.840.10008.1.2.4.91
    public static final String jpeg2000 = "1.2.840.10008.1.2.4.91";

    // 1.2.840.10008.1.2.5
    public static final String rleLossless = "1.2.840.10008.1.2.5";

    /**
     * The private constructor stops the class from being created, so it is used only through its
     * static fields.
     */
    private TransferSyntaxes() {
    }
}
