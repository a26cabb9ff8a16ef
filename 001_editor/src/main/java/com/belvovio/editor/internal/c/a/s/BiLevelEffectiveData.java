/*
 * Turns every pixel of a B, G, R, A buffer pure black or pure white by comparing its weighted
 * luminance with a percentage threshold, and leaves alpha untouched. Equality compares only the
 * threshold, and describe appends the threshold to the base class name.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.compare.EqualityHelper;
import com.belvovio.editor.internal.c.a.s.internal.lang.Casts;
import com.belvovio.editor.internal.c.a.s.ms.System.FloatParser;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class BiLevelEffectiveData extends EffectEffectiveData implements IBiLevelEffectiveData
{
    /**
     * Threshold as a percentage of full brightness; applyEffect scales it to the 0 to 255 range
     * before comparing.
     */
    private final float _threshold;

    BiLevelEffectiveData(float threshold)
    {
        _threshold = threshold;
    }

    @Override
    public final float getThreshold()
    {
        return _threshold;
    }

    @Override
    public boolean equals(Object other)
    {
        // safe cast
        final BiLevelEffectiveData _other = Casts.<BiLevelEffectiveData>asType(other, BiLevelEffectiveData.class);
        if (_other == null)
            return false;

        if (ObjectHelper.referenceEquals(this, other))
            return true;

        return EqualityHelper.equalsFloat(this._threshold, _other._threshold);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer p)
    {
        // Example: a threshold of 50 gives 127.5, so a grey pixel of 128 in each channel weighs
        // about 127.99 and becomes white.
        float th = (255f * _threshold) / 100f;
        // A zero or negative threshold moves the cut below any possible luminance, so every pixel
        // becomes white.
        if (_threshold <= 0f) th = -1f;

        // pixel bytes are stored in B, G, R, A order
        for (int i = 0; i < p.getPixels().length; i += 4)
        {
            float value = 0.2126f * ((int)p.getPixels()[i + 2] & 0xFF) + 0.7151f * ((int)p.getPixels()[i + 1] & 0xFF) +
                          0.0722f * ((int)p.getPixels()[i] & 0xFF);

            if (value > th)
            {
                p.getPixels()[i + 2] = (byte)0xFF;
                p.getPixels()[i + 1] = (byte)0xFF;
                p.getPixels()[i] = (byte)0xFF;
            }
            else
            {
                p.getPixels()[i + 2] = (byte)0x00;
                p.getPixels()[i + 1] = (byte)0x00;
                p.getPixels()[i] = (byte)0x00;
            }
        }

        return p;
    }

    @Override
    String describe()
    {
        return Strings.concat(super.describe(), FloatParser.toString(_threshold));
    }
}
