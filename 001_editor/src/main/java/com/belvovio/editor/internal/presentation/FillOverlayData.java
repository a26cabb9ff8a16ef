package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class FillOverlayData extends EffectCache<FillOverlay, FillOverlayData> implements IFillOverlayEffectiveData
{
    private FillFormatEffectiveDataImpl fillFormatData = new FillFormatEffectiveDataImpl(this);
    private int blend = 0;

    /**
     Gets overlay blend.
     
   @return The overlay blend.*/
    @Override
    public final int getBlend()
    {
        return blend;
    }

    /**
     Gets fill format of overlay.
     
   @return The fill format of overlay.*/
    @Override
    public final IFillFormatEffectiveData getFillFormat()
    {
        return fillFormatData;
    }

    FillOverlayData(FillOverlay data)
    {
        super(data, FillOverlay.class, FillOverlayData.class);
    }

   /**
    * Holds the shared FillFormatEffectiveDataImpl.DEFAULT object itself rather than its own copy,
    * so anything that mutates this instance's fill format also mutates that shared default.
    */
   static final FillOverlayData DEFAULT = createDefault();

    static FillOverlayData createDefault()
    {
        FillOverlayData overlayData = new FillOverlayData(null);
        overlayData.fillFormatData = FillFormatEffectiveDataImpl.DEFAULT;
        overlayData.blend = 0;
        return overlayData;
    }

    @Override
    void assignFrom(ILayoutMarker data, FillOverlay effect)
    {
        // Starts from the inherited overlay data, then layers this effect on top. A blend of 0 in
        // the effect counts as unset, so the inherited blend survives in that case.
        FillOverlayData overlay = (FillOverlayData)data;
        this.blend = overlay.blend;
        this.fillFormatData.copyFrom((ILayoutMarker) overlay.fillFormatData);
        if (effect.getBlend() != 0)
        {
            this.blend = effect.getBlend();
        }
        // Applied after the inherited fill format is copied, so the effect's own fill settings
        // override the inherited ones.
        this.fillFormatData.applyFormat((FillFormat)effect.getFillFormat());
    }

    /**
     Aplies effect to specified object.
     
     @param shape Shape to aply effect to.
     @param cachingOwner The caching owner instance.*/
    @Override
    public void apply(IBaseSlide shape, StyleKey cachingOwner)
    {
        this.fillFormatData.apply(shape, cachingOwner);
    }

    /**
     Checks whether this effect is functionally equal to another one.
     
     @param other Other effect.
     @return 
     true
     if the two effects are
     functionally equal for the effect type it represents.*/
    @Override
    boolean isSameAs(FillOverlayData other)
    {
        if (other == null)
        {
            return false;
        }
        // A same-reference check short-cuts the field-wise comparison; blend and fill format must
        // both match for equality.
        if (ObjectHelper.areSame(this, other))
        {
            return true;
        }
        return this.getBlend() == other.getBlend() && this.fillFormatData.isSameAs(other.fillFormatData);
    }

    /**
     Returns the specified image; this effect leaves it unchanged.
     
   @param image Image to transform.
     @return The same image instance.*/
    @Override
    public PixelBuffer transform(PixelBuffer image)
    {
        return image;
    }

    /**
     Gets the unique identifier of the effect for reporting/logging purpose.
     
   @return The unique identifier of the effect for reporting/logging purpose.*/
    @Override
    public String getLabel()
    {
        return StringHelper.concat(super.getLabel(), ' ', this.fillFormatData.toString(), ' ', EnumFormatter.getName(FillBlendMode.class, this.blend));
    }

}
