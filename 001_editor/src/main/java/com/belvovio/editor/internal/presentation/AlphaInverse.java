/*
 * Replaces the colour of every pixel with one configured colour and inverts its alpha. The colour
 * lives in a ColorFormat whose change event is wired back to onImageTransformOperationChanged, so
 * editing the colour marks the operation as changed. Copies, reparenting, versioning and equality
 * all take this nested colour into account.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public final class AlphaInverse extends ImageTransformOperation implements IAlphaInverse, EffectiveDataProvider
{
    private ColorFormat colorFormat = new ColorFormat(this);

    AlphaInverse(ParentProvider parent)
    {
        super(parent);
        
        // Subscribes to colour changes so an edited colour reaches the operation's own change
        // notification.
        colorFormat.changedEvent.add(new BaseTask()
		{
			@Override
			public String getDelegateId()
			{
                final String retStr = "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
                return retStr;
			}

			@Override
			public void execute()
			{
                AlphaInverse.this.onImageTransformOperationChanged();
            }
		});
    }

    @Override
    public final IAlphaInverseEffectiveData getEffective()
    {
        return getEffectiveData();
    }

    final ImageInversion getEffectiveData()
    {
        return ImageInversion.INSTANCE;
    }

    final ColorFormat getColorFormat()
    {
        return this.colorFormat;
    }

    @Override
    PixelBuffer apply(PixelBuffer image, IBaseSlide shape)
    {
        // The colour is read once before the loop, and the same three bytes are written into every
        // pixel.
        byte b = colorFormat.getColor().getB();
        byte g = colorFormat.getColor().getG();
        byte r = colorFormat.getColor().getR();

        for (int i = 0; i < image.getPixels().length; i += 4)
        {
            // Byte order per pixel is red, green, blue, then alpha at offset 3. The alpha becomes
            // 255 minus the old value, so 64 turns into 191. The length must be a multiple of 4.
            image.getPixels()[i + 0] = r;
            image.getPixels()[i + 1] = g;
            image.getPixels()[i + 2] = b;
            image.getPixels()[i + 3] = (byte)(0xFF - (image.getPixels()[i + 3] & 0xFF));
        }
        return image;
    }

    @Override
    ImageTransformOperation deepCopy()
    {
        // The constructor registers a handler on a ColorFormat that is then discarded. A fresh
        // ColorFormat with no parent receives the copied values, and a handler that points at the
        // copy is added. Without that handler, colour edits on the copy would not notify it.
        final AlphaInverse copy = new AlphaInverse(null);
        copy.colorFormat = new ColorFormat(null);
        copy.colorFormat.copyFrom((IColorFormat) colorFormat);
        copy.colorFormat.changedEvent.add(new BaseTask()
		{
			@Override
			public String getDelegateId()
			{
                // Prefixing the copy's identity hash gives each copy's handler a delegate id that
                // differs from the original's and from other copies'.
                final String retStr = (System.identityHashCode(copy) + "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()");
                return retStr;
			}

			@Override
			public void execute()
			{
                copy.onImageTransformOperationChanged();
            }
		});
        return copy;
    }

    @Override
    void attachTo(ParentProvider parent)
    {
        // The colour format is reparented to this operation, and the operation is marked changed
        // so cached results tied to the old parent are refreshed.
        super.attachTo(parent);
        colorFormat.setParent(this);
        markChanged();
    }

    @Override
    public long getVersion()
    {
        // Adds the two versions as unsigned 32-bit values and wraps the sum, so 0xFFFFFFFF plus 2
        // gives 1. A change to either part moves the combined version.
        return ((super.getVersion() & 0xFFFFFFFFL) + (colorFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }
    
    @Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(this, obj))
			return true;
		
		final AlphaInverse operation = (AlphaInverse) TypeHelper.asType(obj, AlphaInverse.class);
		
		if (operation == null)
			return false;
		
		// Two different instances are equal only when their colour formats compare equal.
		return MiscUtils.equalsObject(colorFormat, operation.colorFormat);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
