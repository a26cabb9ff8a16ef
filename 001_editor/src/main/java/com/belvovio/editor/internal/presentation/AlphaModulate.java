package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * <p>Represents modulation of the shape transparency via Alpha parameter.</p>
 */
public class AlphaModulate extends ImageTransformOperation implements IAlphaModulate, EffectiveDataProvider
{
    AlphaModulate(ParentProvider parent)
    {
        super(parent);
    }

	/**
	 * <p>Get's current effective data. It is used internally.</p>
	 * 
	 * @return Current effective data.
	 */
    @Override
    public final IAlphaModulateEffectiveData getEffective()
    {
        // Effective data is the identity effect, matching apply.
        return IdentityEffect.INSTANCE;
    }

    @Override
    PixelBuffer apply(PixelBuffer image, IBaseSlide shape)
    {
        // Pixel data is returned untouched.
        return image;
    }

	@Override
	public boolean equals(Object obj)
	{
		// No state is compared, so every AlphaModulate equals every other.
		final AlphaModulate modulation = (AlphaModulate) TypeHelper.asType(obj, AlphaModulate.class);
		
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
