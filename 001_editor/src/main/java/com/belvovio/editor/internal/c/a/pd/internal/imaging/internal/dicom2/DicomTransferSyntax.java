/*
 * Maps the compression settings in the render options to a DICOM transfer syntax UID string. The
 * outer switch picks on the compression type, and type 1 defers to a second switch on the JPEG
 * coding process from the JPEG options. Any type without a case ends in NotSupportedException
 * naming the enum value, so each new compression type needs a case here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.CompressionType;
import com.belvovio.editor.internal.imaging.jpeg.CodingProcess;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DicomTransferSyntax {

    public static String getTransferSyntaxUid(RenderContext2 options) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        // Type 0 is the uncompressed case, matching the writer, which treats only nonzero types as
        // encapsulated.
        switch (options.getCompression().getType()) {
            case 0:
                return "1.2.840.10008.1.2.1";

            case 1:
                return getCodecTransferSyntaxUid(options.getCompression().getJpegOptions());

            case 2:
                return "1.2.840.10008.1.2.4.91";

            case 3:
                return "1.2.840.10008.1.2.5";
        }

        // This is reached only when no case returned; the message carries the enum name rather
        // than the raw number.
        throw new NotSupportedException(StringUtils.format("Compression type '{0}' is not supported", new Object[]{EnumBase.getName(CompressionType.class, options.getCompression().getType())}));
    }

    private static String getCodecTransferSyntaxUid(JpegOptions2 jpegOptions) {
        switch (jpegOptions.getCompressionType()) {
            case 0:
                return "1.2.840.10008.1.2.4.50";

            case 1:
            // Coding processes 1 and 2 share one UID.
            case 2:
                return "1.2.840.10008.1.2.4.70";

            case 3:
                return "1.2.840.10008.1.2.4.81";
        }

        throw new NotSupportedException(StringUtils.format("Compression type '{0}' is not supported", new Object[]{EnumBase.getName(CodingProcess.class, jpegOptions.getCompressionType())}));
    }

    private DicomTransferSyntax() {
    }
}
