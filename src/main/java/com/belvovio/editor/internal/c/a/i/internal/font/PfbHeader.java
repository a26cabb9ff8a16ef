package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;

/// <summary>
/// PFB block header.
/// </summary>
class PfbHeader {
    /// <summary>
    /// Header length in bytes
    /// </summary>
    public static final byte HEADER_LENGTH = 10;

    /// <summary>
    /// PFB version number. Must be 3
    /// </summary>
    public byte version;

    /// <summary>
    /// Offset read from bytes 1 to 3
    /// </summary>
    public int firstOffset;

    /// <summary>
    /// Offset of the second block
    /// </summary>
    public int secondOffset;

    /// <summary>
    /// Offset of the third block
    /// </summary>
    public int thirdOffset;

    /// <summary>
    /// Creates a PFB header instance from raw data
    /// </summary>
    /// <param name="data">Data with PFB header. Cannot be null</param>
    public PfbHeader(byte[] data) {
        Trace.assertTrueWithMessage(data != null, "Data cannot be null");
        Trace.assertTrueWithMessage(data.length >= HEADER_LENGTH, "Lenght of data array must be at least " + HEADER_LENGTH);

        version = data[0];
        if (version != 3) {
            throw new InvalidOperationException("Version number must be 3. Maybe data is corrupted");
        }
        // Each offset is a 24-bit big-endian value; masking with 0xFF stops the signed bytes from
        // sign-extending. For example, bytes 0x01 0x02 0x03 give 0x010203 = 66051.
        firstOffset = ((int) data[1] & 0xFF) << 16 | ((int) data[2] & 0xFF) << 8 | ((int) data[3] & 0xFF);
        secondOffset = ((int) data[4] & 0xFF) << 16 | ((int) data[5] & 0xFF) << 8 | ((int) data[6] & 0xFF);
        thirdOffset = ((int) data[7] & 0xFF) << 16 | ((int) data[8] & 0xFF) << 8 | ((int) data[9] & 0xFF);

        // The second block may not start after the third.
        if (secondOffset > thirdOffset) {
            throw new InvalidOperationException("Offset of second block is more than offset of third block. Maybe data is corrupted");
        }

        // The third offset may equal the data length, but not exceed it.
        if (thirdOffset > data.length) {
            throw new InvalidOperationException("Offset of third block is more total file length. Maybe data is corrupted");
        }
    }
}
