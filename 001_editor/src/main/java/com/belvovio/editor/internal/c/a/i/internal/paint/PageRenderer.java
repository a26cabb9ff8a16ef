/*
 * Renders a CMX page by walking its layers in order and passing each one to renderContainer.
 * Hidden layers are skipped, as is any layer named exactly "Master Desktop".
 */
package com.belvovio.editor.internal.c.a.i.internal.paint;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxLayer;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.renderers.CmxRenderer;
import com.belvovio.editor.internal.c.a.i.internal.renderers.SpecRenderer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
    Draws page on graphics
*/
public class PageRenderer extends SpecRenderer<CmxPage>
{

    /**
        Create page renderer
    
         @param spec Page specification.
    */
    public PageRenderer(CmxPage spec)
    {
        super(spec);
    }

    @Override
    public void render(CmxRenderer renderer)
    {
        Iterator<CmxLayer> iterator = spec.getLayers().iterator();
        try
        {
            while (iterator.hasNext())
            {
                CmxLayer layer = iterator.next();
                // equals is called on the literal, so a layer with a null name neither throws here
                // nor is skipped by this test.
                if (!layer.isVisible() || "Master Desktop".equals(layer.getName()))
                    continue;
                renderContainer(renderer, layer);
            }
        }
        finally
        {
            // The iterator is disposed in finally when it implements IDisposable, so it is
            // released even if rendering a layer throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
    }
}
