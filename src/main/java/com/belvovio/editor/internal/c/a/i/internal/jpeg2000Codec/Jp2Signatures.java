package com.belvovio.editor.internal.c.a.i.internal.jpeg2000Codec;

/// <summary>
/// Signatures found in JPEG 2000 (JP2) file boxes.
/// </summary>
public final class Jp2Signatures
{
    /// <summary>
    /// The UUID of a UUID box that carries an XMP packet (BE7ACFCB-97A9-42E8-9C71-999491E3AFAC, XMP specification part 3).
    /// </summary>
    public static final byte[] XMP_UUID = new byte[] {
        (byte) 0xBE, (byte) 0x7A, (byte) 0xCF, (byte) 0xCB, (byte) 0x97, (byte) 0xA9, (byte) 0x42, (byte) 0xE8,
        (byte) 0x9C, (byte) 0x71, (byte) 0x99, (byte) 0x94, (byte) 0x91, (byte) 0xE3, (byte) 0xAF, (byte) 0xAC
    };

    private Jp2Signatures()
    {
    }
}
