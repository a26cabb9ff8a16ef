/*
 * Holds one element's fill settings and turns them into a brush. The fill type lives in the
 * ChartElementFormat context, not here: 3 selects the texture object, 4 the pattern object and 5
 * the gradient. setGradient is the only method here that changes the type. Texture and pattern
 * objects are created lazily by their getters, and dispose or finalization releases resources at
 * most once.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.compat.system.FinalizerUtil;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.pdf.content.GradientPaint2;
import com.belvovio.editor.internal.c.a.c.Color;

class FillFormat implements IFillFormat
{
    /**
     * Source of the fill type for every switch below, so formats sharing a context also share
     * their type.
     */
    private ChartElementFormat context;
    /**
     * Stays null until setGradient or copyFrom sets it, yet rendering, comparing and resetting a
     * type 5 fill all dereference it.
     */
    private GradientPaint2 gradient = null;
    private ImageRenderSettings patternFill;
    private GradientFill textureFill;
    private ColorValue2 foreground;
    private ColorValue2 background;
    private boolean isDisposed = false;

    FillFormat(ChartElementFormat context)
    {
        this.context = context;
    }

    GradientPaint2 getGradient()
    {
        return gradient;
    }

    public ColorValue2 getForeground()
    {
        return foreground;
    }

    @Override
    public void setForeground(ColorValue2 e)
    {
        foreground = e;
    }

    public ColorValue2 getBackground()
    {
        return background;
    }

    @Override
    public void setBackground(ColorValue2 f)
    {
        background = f;
    }

    /**
     * getTextureFill and getTexture lazily create the same field, so callers of either see one
     * instance.
     */
    GradientFill getTextureFill()
    {
        if (textureFill == null)
        {
            textureFill = new GradientFill();
        }
        return textureFill;
    }

    ImageRenderSettings getPatternFill()
    {
        if (patternFill == null)
        {
            patternFill = new ImageRenderSettings();
        }
        return patternFill;
    }

    @Override
    public FillPaint getTexture()
    {
        if (textureFill == null)
        {
            textureFill = new GradientFill();
        }
        return textureFill;
    }

    @Override
    public IPattern getPattern()
    {
        if (patternFill == null)
        {
            patternFill = new ImageRenderSettings();
        }
        return patternFill;
    }

    @Override
    public void setGradient(Color start, Color end, int mode)
    {
        context.setFillType(5);
        // Replaces the gradient with a new object instead of changing the old one, which matters
        // because copyFrom may share the old one with another format.
        gradient = new GradientPaint2(mode, start, end);
    }

    int getFillType()
    {
        return context.getFillType();
    }

    public Brush2 render(GeometryPath frame, boolean applyRotation,
                         float alpha) throws Exception
    {
        switch (getFillType())
        {
            case 3:
                // The texture case goes through getTextureFill, so an object is created on demand.
                return getTextureFill()
                        .createPaint(frame, null, applyRotation, alpha);

            case 4:
                // Unlike the texture case, the pattern is used as stored, so getPattern,
                // getPatternFill or copyFrom must have set it first.
                return patternFill.render(frame, alpha);
            case 5:

                // Each colour channel is scaled by alpha while the alpha channel is kept, with
                // channels masked to 0-255. For example, red 200 with alpha 0.5 becomes 100. A new
                // gradient is returned, so the stored one is left as it was.
                Color start = Color.fromArgb(
                        gradient.getStartColor().getA() & 0xff,
                        (int) ((gradient.getStartColor().getR() & 0xff) * alpha),
                        (int) ((gradient.getStartColor().getG() & 0xff) * alpha),
                        (int) ((gradient.getStartColor().getB() & 0xff) * alpha));
                Color end = Color.fromArgb(
                        gradient.getEndColor().getA() & 0xff,
                        (int) ((gradient.getEndColor().getR() & 0xff) * alpha),
                        (int) ((gradient.getEndColor().getG() & 0xff) * alpha),
                        (int) ((gradient.getEndColor().getB() & 0xff) * alpha));
                return new GradientPaint2(gradient.getGradientMode(), start,
                        end);
            default:
                // Any other type renders as plain white, whatever foreground and background hold.
                return new SolidBrush2(Color.getWhite());
        }
    }

    public void releasePaint(Brush2 pw)
    {
        // Types 3, 4 and 5 release the brush, and the white brush of other types is left alone.
        // The type must therefore be the same as when render produced the brush.
        switch (getFillType())
        {
            case 3:
            case 5:
                pw.release();
                break;

            case 4:
                pw.release();
                break;

            default:
                break;
        }
    }

    /**
     * Determines whether current fill is the same as specified one.
     *
     * @param other The other fill.
     * @return true if fills match, false otherwise
     */
    public boolean isSameFill(FillFormat other)
    {
        if (other == null)
        {
            return false;
        }

        if (getFillType() != other.getFillType())
        {
            return false;
        }

        // Each type compares only its own settings, and foreground and background never take part.
        // Types other than 3, 4 and 5 return false even when both types match.
        if (getFillType() == 3)
        {
            return getTextureFill().isSameAs(other.getTextureFill());
        }
        else
        {
            if (getFillType() == 5)
            {
                // Gradients match only when the mode and all four channels of the end and start
                // colours are equal, using the stored colours without render's alpha scaling.
                if (getGradient()
                        .getGradientMode() != other.getGradient()
                        .getGradientMode())
                {
                    return false;
                }
                if (getGradient().getEndColor().getA() != other.getGradient()
                        .getEndColor().getA()
                        || getGradient().getEndColor().getR() != other
                        .getGradient().getEndColor().getR()
                        || getGradient().getEndColor().getG() != other
                        .getGradient().getEndColor().getG()
                        || getGradient().getEndColor().getB() != other
                        .getGradient().getEndColor().getB())
                {
                    return false;
                }

                if (getGradient().getStartColor().getA() != other.getGradient()
                        .getStartColor().getA()
                        || getGradient().getStartColor().getR() != other
                        .getGradient().getStartColor().getR()
                        || getGradient().getStartColor().getG() != other
                        .getGradient().getStartColor().getG()
                        || getGradient().getStartColor().getB() != other
                        .getGradient().getStartColor().getB())
                {
                    return false;
                }

                return true;
            }
            else
            {
                if (getFillType() == 4)
                {

                    return getPatternFill().isSameAs(other.getPatternFill());
                }
                else
                {
                    return false;
                }
            }
        }
    }

    void copyFrom(FillFormat other)
    {
        // gradient and patternFill are shared with other by reference, so disposing either format
        // disposes the same pattern object. The texture is copied into this format's own instance,
        // and a null texture in other leaves this one unchanged.
        gradient = other.gradient;
        patternFill = other.patternFill;
        if (other.textureFill != null)
        {
            getTextureFill().copyFrom(other.textureFill);
        }
        foreground = other.foreground;
        setBackground(other.background);
    }

    @Override
    public void resetFill() throws Exception
    {
        // Type 3 rescales the stops, type 4 reloads the image, and type 5 restarts the gradient as
        // black to white while keeping its mode. Other types do nothing.
        if (getFillType() == 3)
        {
            getTextureFill().rescaleStops();
        }
        else
        {
            if (getFillType() == 4)
            {
                getPatternFill().reloadImage();
            }
            else
            {
                if (getFillType() == 5)
                {
                    setGradient(Color.getBlack(), Color.getWhite(),
                            gradient.getGradientMode());
                }
            }
        }
    }

    @Override
    protected void finalize() throws Exception
    {
        // Finalization passes false, which marks the object disposed without disposing the
        // pattern.
        releaseResources(false);
    }

    @Override
    public void dispose()
    {
        releaseResources(true);
        FinalizerUtil.suppressFinalize(this);
    }

    protected void releaseResources(boolean isDisposing)
    {
        // isDisposed makes this run once. Only an explicit dispose releases the pattern, and
        // texture and gradient are never released here.
        if (!isDisposed)
        {
            if (isDisposing)
            {
                if (patternFill != null)
                {
                    patternFill.dispose();
                }
            }
            isDisposed = true;
        }
    }
}
