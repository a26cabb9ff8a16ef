/*
 * Returns the same array instance, ignoring both factors, so caller and source share storage.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

public class IdentityResampler implements ByteResampler {
    @Override // com.belvovio.editor.internal.c.a.i.internal.upsampling.ByteResampler
    public byte[] resampleBytes(byte[] src, int hfactor, int vfactor) {
        return src;
    }
}
