/*
 * Checks whether a byte array starts like an MP4 file by reading its first box header. The
 * constructor runs the check once and stores the result, which isMp4Detected reports. The MIME
 * type and extension are fixed and are returned whatever the check found.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class Mp4Format

{

    private final byte[] data;
    private boolean mp4Detected;

    public Mp4Format(byte[] data)

    {
        this.data = data;
        readFileType();
    }

    public final boolean isMp4Detected()

    {
        return mp4Detected;
    }

    public final String getMimeType()

    {
        return "video/mp4";
    }

    public final String getExtension()

    {
        return "mp4";
    }

    /**
     * Data shorter than 8 bytes leaves the flag false. Otherwise the first 32-bit value is
     * discarded, and the second one is tested as the box type.
     */
    private void readFileType()

    {
        if (data.length < 8)
            return;

        MemoryStream2 s = new MemoryStream2(data);
        try {
            BinaryReader2 reader = new BinaryReader2(s);
            try {
                reader.readUInt32();
                if (isFtypBox(reader.readUInt32()))
                    mp4Detected = true;
            } finally {
                if (reader != null)
                    reader.dispose();
            }
        } finally {
            if (s != null)
                s.dispose();
        }
    }

    /**
     * The second 32-bit word is turned back into bytes and decoded as ASCII to compare with
     * "ftyp".
     */
    private boolean isFtypBox(long size)

    {
        final String FTYP_BOX_NAME = "ftyp";
        final byte[] bytes = ByteConverter2.getBytes(size);
        return FTYP_BOX_NAME.equals(TextEncodings.getASCII().getString(bytes));
    }
}
