/*
 * Collects dotted DICOM UID strings as named constants so that writers refer to them by name, and
 * the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.uids;

public final class TransferSyntaxUids {
    public static final String ExplicitVrLittleEndian = "1.2.840.10008.1.2.1";

    public static final String SecondaryCaptureImageStorage = "1.2.840.10008.5.1.4.1.1.7";

    public static final String JpegBaseline = "1.2.840.10008.1.2.4.50";

    public static final String JpegLossless = "1.2.840.10008.1.2.4.70";

    public static final String JpegLsNearLossless = "1.2.840.10008.1.2.4.81";

    public static final String Jpeg2000 = "1.2.840.10008.1.2.4.91";

    public static final String RleLossless = "1.2.840.10008.1.2.5";

    private TransferSyntaxUids() {
    }

}
