/*
 * Stateless effect, shared through INSTANCE, that makes every partly transparent pixel fully
 * opaque; all instances of this class compare equal.
 */
package com.belvovio.editor.internal.c.a.s;

public class AlphaCeilingEffectiveData extends EffectEffectiveData implements IAlphaCeilingEffectiveData {
    static AlphaCeilingEffectiveData INSTANCE = new AlphaCeilingEffectiveData();

    private AlphaCeilingEffectiveData() {
    }

    @Override
    public boolean equals(Object obj) {
        final AlphaCeilingEffectiveData effectiveData = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(obj, AlphaCeilingEffectiveData.class);
        if (effectiveData == null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer pixels) {
        for (int i = 0; i < pixels.getBytes().length; i += 4) {
            // The right side is (byte) 0, so any alpha from 1 to 255 is raised to 255, while alpha
            // 0 stays transparent.
            if ((pixels.getBytes()[i + 3] & 0xFF) > (byte) 0) {
                pixels.getBytes()[i + 3] = (byte) 255;
            }
        }
        return pixels;
    }
}
