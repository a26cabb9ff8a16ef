/*
 * Exposes two constant public byte arrays, one of ten bytes and one of four, for other code to use
 * as marker sequences. The arrays themselves can be modified, because final only fixes the
 * references.
 */
package com.belvovio.editor.internal.layout4;

final class RtfEvaluationMarkers
{
    public static final byte[] evaluationMarker = new byte[]
            {
                    0x45, 0x56, 0x41, 0x4c, 0x55, 0x41, 0x54, 0x49, 0x4f, 0x4e
            };
    public static final byte[] paidMarker = new byte[]
            {
                    0x50, 0x41, 0x49, 0x44
            };
}
