/*
 * Renders one frame: BlendEffectRenderer renders at the given progress, the current image is drawn
 * into a private bitmap, and the renderer's output is blended into that bitmap. The owner image,
 * if present, and then the bitmap are drawn onto the caller's context at the origin. The
 * constructor builds the bitmap and renderer from the size's owner, pixels and format, and dispose
 * releases both.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

class ShapeRenderer9 extends ExportElement implements IDisposable, ValueCallback
{
    private final BlendEffectRenderer renderer;
    private final RasterBitmap bitmap;
    
    public ShapeRenderer9(Size2 size, Releasable token)
    {
        super(size.getOwner());
        bitmap = new RasterBitmap(size.getPixels(), size.getFormat());
        renderer = new BlendEffectRenderer(size.getOwner(), token);
    }
    
    @Override
    public final void dispose()
    {
        renderer.Dispose();
        bitmap.dispose();
    }
    
    
    private ImageBase image;
    
    public final ImageBase getImage()
    {
        return image;
    }
    
    public final void setImage(ImageBase value)
    {
        image = value;
    }
    
    
    @Override
    public final void Accept(float progress, RenderContext2 renderContext)
    {
        renderer.render(progress);
        
        RenderContext2 imageRenderer = RenderContext2.getGraphicsOf(bitmap);
        // The temporary context on the bitmap is disposed in finally, even if drawing throws.
        try
        {
            imageRenderer.setState(Color2.empty().getColor());
            imageRenderer.fillImageOffset(getImage(), 0, 0);
        }
        finally
        {
            imageRenderer.dispose();
        }
        
        renderer.blendInto(bitmap);
        
        renderContext.setState(Color2.empty().getColor());
        // The owner is drawn before the bitmap, so the bitmap ends up on top of it.
        if (getOwner() != null)
        {
            renderContext.fillImageOffset(getOwner(), 0, 0);
        }
        renderContext.fillImageOffset(bitmap, 0, 0);
    }
}
