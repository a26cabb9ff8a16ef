/*
 * Makes every pixel that is not fully opaque fully transparent, so only pixels whose alpha is
 * already at the maximum stay visible. Colour bytes are left untouched, and the effective data is
 * a shared singleton.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class AlphaFloor extends ImageTransformOperation implements IAlphaFloor, EffectiveDataProvider
{
    AlphaFloor(ParentProvider parent)
    {
        super(parent);
    }

    @Override
    public final IAlphaFloorEffectiveData getEffective()
    {
        return AlphaFloorEffectData.INSTANCE;
    }

    /**
     * Edits the buffer in place in 4-byte steps with alpha at offset 3, so the length must be a
     * multiple of 4. Example: alpha 254 becomes 0, and alpha 255 is kept.
     */
    static PixelBuffer applyFloor(PixelBuffer image)
    {
        for (int i = 0; i < image.getPixels().length; i = (i + 4))
        {
            if ((image.getPixels()[i + 3] & 0xFF) < 0xff)
            {
                image.getPixels()[i + 3] = 0x00;
            }
        }
        return image;
    }

    @Override
    PixelBuffer apply(PixelBuffer image, IBaseSlide shape)
    {
        return applyFloor(image);
    }

    /**
     * The class holds no state of its own, so any two instances compare equal.
     */
    @Override
	public boolean equals(Object obj)
	{
    	final AlphaFloor operation = (AlphaFloor) TypeHelper.asType(obj, AlphaFloor.class);
		
		if (operation == null)
			return false;
		
		return true;
	}
    
    @Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
