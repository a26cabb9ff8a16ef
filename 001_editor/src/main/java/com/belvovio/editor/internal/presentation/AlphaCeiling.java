/*
 * Forces every pixel to be either fully transparent or fully opaque by raising any non-zero alpha
 * to the maximum, leaving colour bytes untouched. The operation has no settings of its own, so its
 * effective data is a shared singleton.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class AlphaCeiling extends ImageTransformOperation implements IAlphaCeiling, EffectiveDataProvider
{
    AlphaCeiling(ParentProvider parent)
    {
        super(parent);
    }

    @Override
    public final IAlphaCeilingEffectiveData getEffective()
    {
        return AlphaCeilingEffectData.INSTANCE;
    }

    /**
     * Edits the buffer in place and returns the same object. Pixels are read as 4-byte groups with
     * alpha at offset 3, so the array length must be a multiple of 4. Example: alpha 1 becomes
     * 255, and alpha 0 stays 0.
     */
    static PixelBuffer applyCeiling(PixelBuffer image)
    {
        for (int i = 0; i < image.getPixels().length; i = (i + 4))
        {
            if ((image.getPixels()[i + 3] & 0xFF) > 0)
            {
                image.getPixels()[i + 3] = (byte)0xff;
            }
        }
        return image;
    }

    @Override
    PixelBuffer apply(PixelBuffer image, IBaseSlide shape)
    {
        return applyCeiling(image);
    }

    /**
     * The class holds no state of its own, so any two instances compare equal.
     */
    @Override
	public boolean equals(Object obj)
	{
		final AlphaCeiling modulation = (AlphaCeiling) TypeHelper.asType(obj, AlphaCeiling.class);
		
		if (modulation == null)
			return false;
		
		return true;
	}
    
    @Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
