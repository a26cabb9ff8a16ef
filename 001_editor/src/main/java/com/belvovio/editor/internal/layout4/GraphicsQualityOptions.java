package com.belvovio.editor.internal.layout4;

import java.awt.RenderingHints;

/** 
 Provides options that control graphics rendering quality.
*/
public class GraphicsQualityOptions
{
    private RenderingHints renderingHints;
    private boolean useTileFlipMode;

    /**
     * A new renderer is built on every call, carrying the current rendering hints.
     */
    final com.belvovio.editor.internal.layout4.internal.Renderer createRenderer()
    {
        com.belvovio.editor.internal.layout4.internal.Renderer renderer = new com.belvovio.editor.internal.layout4.internal.Renderer();
        renderer.setRenderingHints(this.getRenderingHints());

        this.getUseTileFlipMode();

        return renderer;
    }

    /** 
     Specifies rendering hints for the canvas.
    */
    public RenderingHints getRenderingHints()
    {
        // Created empty on demand, so this getter never returns null, even after
        // setRenderingHints(null).
        if (this.renderingHints == null)
            this.renderingHints = new RenderingHints(null);
        return this.renderingHints;
    }
    public void setRenderingHints(RenderingHints value)
    {
        this.renderingHints = value;
    }
  
    /** 
     Gets or sets a value indicating whether to work around some image filling issues.
    */
    public boolean getUseTileFlipMode()
    {
        return this.useTileFlipMode;
    }
    public void setUseTileFlipMode(boolean value)
    {
        this.useTileFlipMode = value;
    }
  
}
