/*
 * Represents a zoom frame whose picture fill shows either an image rendered from a target slide or
 * a custom image. applySlide re-renders from the slide when the slide, the background flag or the
 * type code changes. Type code 2, set by setImage, makes applySlide return early so that the
 * custom image is kept. The accessors at the end read and write the same fields without triggering
 * any rendering.
 */
package com.belvovio.editor.internal.presentation;

public class ZoomObject extends GraphicalObject implements IZoomObject
{
    private ISlide targetSlide;


    private boolean showBackground;

    private int imageType;

    /**
     * Stored and returned as copies, so callers never share the instance held here.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 effectContext = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2();

    final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 getEffectContext()
    {
        return effectContext.copy();
    }

    final void setEffectContext(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 value)
    {
        effectContext = value.copy();
    }

    private long advanceTime;

    final long getAdvanceTime()
    {
        return advanceTime;
    }

    final void setAdvanceTime(long value)
    {
        advanceTime = value;
    }

    private long duration;

    final long getDuration()
    {
        return duration;
    }

    final void setDuration(long value)
    {
        duration = value;
    }


    private boolean returnToParent;


    private float transitionDuration;

    private PictureFillFormat pictureFill;

    @Override public final int getImageType()
    {
        return imageType;
    }
    @Override public final void setImageType(int value)
    {
        // applySlide runs before the new code is stored, so its type-2 check reads the previous
        // code.
        if (imageType != value)
        {
            applySlide(this.targetSlide);
        }
        imageType = value;
    }

    @Override public final boolean getReturnToParent()
    {
        return returnToParent;
    }
    @Override public final void setReturnToParent(boolean value)
    {
        returnToParent = value;
    }

    ISlide getTargetSlide()
    {
        return targetSlide;
    }
    void setTargetSlide(ISlide value)
    {
        // Compared before assigning. The duration and advance time are refreshed from the slide on
        // every call, but the picture is re-rendered only for a different slide. The slide must be
        // a non-null Slide, because it is dereferenced and cast unconditionally.
        boolean changed = targetSlide != value;
        targetSlide = value;

        setDuration(targetSlide.getSlideId());
        setAdvanceTime(((Slide) targetSlide).getAdvanceTime());

        if (changed)
        {
            applySlide(targetSlide);
        }
    }

    @Override public final boolean getShowBackground()
    {
        return showBackground;
    }

    @Override public final void setShowBackground(boolean value)
    {
        // Evaluated against the old flag before it is overwritten; any type code other than 1
        // skips the re-render.
        boolean applySlide = showBackground != value && getImageType() == 1;

        showBackground = value;
        if (applySlide)
        {
            applySlide(targetSlide);
        }
    }

    @Override public final IPPImage getImage()
    {
        return getPictureFill().getPicture().getImage();
    }


    @Override public final void setImage(IPPImage value)
    {
        if (getPictureFill().getPicture().getImage() != null)
        {
            getPictureFill().getPicture().getImage().replaceImage(value);
        }
        else
        {
            getPictureFill().getPicture().setImage(value);
        }
        // Uses the raw setter so that no slide render replaces the image just set; code 2 then
        // makes later applySlide calls keep it.
        setImageTypeCode(2);
    }

    @Override
    public final float getTransitionDuration()
    {
        return transitionDuration;
    }
    @Override
    public final void setTransitionDuration(float value)
    {
        transitionDuration = value;
    }

    final PictureFillFormat getPictureFill()
    {
        return pictureFill;
    }
    private void setPictureFill(PictureFillFormat value)
    {
        pictureFill = value;
    }

    ZoomObject(ParentProvider parent)
    {
        super(parent);
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 ec = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2.create();
        setEffectContext(ec.copy());

        // Assigned directly rather than through the setters, because setImageType would call
        // applySlide while no target slide exists yet.
        showBackground = true;
        imageType = 1;
        setReturnToParent(false);
        setTransitionDuration(1);

        // Created before any path that reaches applySlide, since applySlide and the image
        // accessors dereference the picture fill.
        setPictureFill(new PictureFillFormat(this));
        getPictureFill().setPictureFillMode(1);
        lineFormat = new LineFormat(this);
        setRenderer(new ZoomFrameRenderer(this));
    }

    // Renders the slide into the picture fill unless a custom image is set.
    final void applySlide(ISlide value)
    {
        if (getImageType() == 2)
        {
            return;
        }

        // The slide's stream supplies the image, with or without the background depending on the
        // current flag.
        IPPImage image = ((Slide) value).getStream().getImage(showBackground);
        // An existing, different image has its content replaced in place, so the picture keeps the
        // same image object; otherwise the image is set directly.
        if (getPictureFill().getPicture().getImage() != null && getPictureFill().getPicture().getImage() != image)
        {
            getPictureFill().getPicture().getImage().replaceImage(image);
        }
        else
        {
            getPictureFill().getPicture().setImage(image);
        }
    }

    final ISlide getSlideReference()
    {
        return targetSlide;
    }
    final void setSlideReference(ISlide value)
    {
        targetSlide = value;
    }

    final boolean getShowBackgroundState()
    {
        return showBackground;
    }
    final void setShowBackgroundState(boolean value)
    {
        showBackground = value;
    }


    final int getImageTypeCode()
    {
        return imageType;
    }
    final void setImageTypeCode(int value)
    {
        imageType = value;
    }
}
