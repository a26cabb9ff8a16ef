/*
 * Disposable, cloneable set of save settings: palette options, quality offset, color profile
 * holder, codec and a settings object. The color profile holder carries a stream reference. When
 * the holder is a ValueHolder, its node is swapped for a reference-counted SafeStream from
 * StreamCache. That stream is released when the holder is replaced or the options are disposed.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.scope.ValueHolder;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.AbstractSettings;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.BaseCodec;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;

public abstract class ImageSaveOptions2 extends DisposableBase implements Cloneable
{
    private boolean clonedFlag;
    private Palette colorModelOptions;
    private Offset quality;
    protected XmpDocument pixelFormat;
    private PixelSourceBase colorProfileHolder;
    private BaseCodec palette;
    private AbstractSettings transparency;

    protected ImageSaveOptions2()
    {
    }

    /**
     * Copies the clone flag and color model options directly and quality through getQuality, so an
     * overriding getter decides the copied quality; the other fields keep their defaults.
     */
    protected ImageSaveOptions2(ImageSaveOptions2 imageOptions)
    {
        if (imageOptions == null) throw new ArgumentNullException("imageOptions");

        this.clonedFlag = imageOptions.clonedFlag;
        this.colorModelOptions = imageOptions.colorModelOptions;
        this.quality = imageOptions.getQuality();
    }

    public XmpDocument getPixelFormat()
    {
        throw new NotImplementedException();
    }

    public void setPixelFormat(XmpDocument value)
    {
        throw new NotImplementedException();
    }

    public final PixelSourceBase getColorProfileHolder()
    {
        return this.colorProfileHolder;
    }

    public final void setColorProfileHolder(PixelSourceBase value)
    {
        // Releases the previous holder's stream before storing the new value.
        releaseProfileHolder(this.colorProfileHolder);
        this.colorProfileHolder = value;
        ValueHolder w = TypeHelper.asType(this.colorProfileHolder, ValueHolder.class);
        if (w != null)
        {
            SafeStream[] b = new SafeStream[]{null};
            // Reuses the SafeStream that already owns the node with an extra reference, or
            // acquires a new one from StreamCache. Either way the holder's node becomes that
            // SafeStream, which is how releaseProfileHolder later finds it.
            boolean result = SafeStream.findOwner((Object) w.getNode(), b);
            SafeStream safeStream = b[0];
            if (result)
            {
                safeStream.addRef();
            }
            else
            {
                safeStream = StreamCache.getInstance().acquire(w.getNode());
            }

            w.setNode(safeStream);
        }
    }

    public Palette getColorModelOptions()
    {
        return colorModelOptions;
    }

    public void setColorModelOptions(Palette colorModelOptions)
    {
        this.colorModelOptions = colorModelOptions;
    }

    public Offset getQuality()
    {
        return quality;
    }

    public void setQuality(Offset quality)
    {
        this.quality = quality;
    }

    public final BaseCodec getPalette()
    {
        return this.palette;
    }

    public final void setPalette(BaseCodec value)
    {
        this.palette = value;
    }

    public final AbstractSettings getTransparency()
    {
        return this.transparency;
    }

    public final void setTransparency(AbstractSettings value)
    {
        this.transparency = value;
    }

    @Override
    protected void disposeManaged()
    {
        this.releaseProfileHolder(this.getColorProfileHolder());
        super.disposeManaged();
    }

    private void releaseProfileHolder(PixelSourceBase profileHolder)
    {
        // Releases only a SafeStream node whose base stream is still set; an
        // ObjectDisposedException is swallowed so disposal and replacement carry on.
        ValueHolder w = TypeHelper.asType(profileHolder, ValueHolder.class);
        try
        {
            if (w != null)
            {
                SafeStream b = TypeHelper.asType(w.getNode(), SafeStream.class);
                if (b != null && b.getBaseStream() != null)
                {
                    StreamCache.getInstance().release(b);
                }
            }
        }
        catch (ObjectDisposedException e)
        {
        }
    }
}
