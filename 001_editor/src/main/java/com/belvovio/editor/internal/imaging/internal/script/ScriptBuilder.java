/*
 * Assembles the final script text from an image cache and a render function. When images are
 * cached, it writes the images array, then a loader function, then the render function, then a
 * listener that calls LoadImagesAndRender. Without images, only the render function and a listener
 * that calls Render are written.
 */
package com.belvovio.editor.internal.imaging.internal.script;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.imaging.internal.expression.FunctionExpression;

import java.util.Iterator;

/**
 * Helper class for building scripts
 * 
 */
public final class ScriptBuilder
{

    public static String buildScript(ImageCache imageCache, FunctionExpression renderFunction)
    {
        if (imageCache == null)
        {
            throw new ArgumentNullException("imageCache");
        }
        if (renderFunction == null)
        {
            throw new ArgumentNullException("renderFunction");
        }
        TextBuilder2 sb = new TextBuilder2();

        // The loader is written only when at least one image exists, so buildImagesArray never
        // receives an empty collection from here.
        if (imageCache.getImages().size() > 0)
        {
            // The images array is written before the loader because the loader reads and replaces
            // the global images variable.
            sb.append(buildImagesArray(imageCache.getImages()));
            sb.append(buildLoaderScript());
            sb.append(renderFunction);
            sb.append("window.addEventListener('onload',LoadImagesAndRender());");
        }
        else
        {
            sb.append(renderFunction);
            sb.append("window.addEventListener('onload',Render());");
        }

        return sb.toString();
    }

    /**
     * Writes each data URI as a single-quoted string. Two URIs u1 and u2 give var
     * images=['u1','u2'];.
     */
    private static String buildImagesArray(IGenericCollection<String> images)
    {
        TextBuilder2 sb = new TextBuilder2();
        sb.append("var images=[");
        int i = 0;
        Iterator iterator = images.iterator();
        try
        {
            while (iterator.hasNext())
            {
                String image = (String) iterator.next();
                // A comma follows every entry except the one at index size-1, so the array has no
                // trailing comma.
                boolean hasMoreImages = i < (images.size() - 1);
                sb.append(StringHelper.format("'{0}'{1}", new Object[]{image, hasMoreImages ? "," : StringHelper.EMPTY}));
                i++;
            }
        }
        finally
        {
            // Release the iterator if it holds resources.
            if (TypeHelper.canCast(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        sb.append("];");
        return sb.toString();
    }

    /**
     * The emitted function replaces each URI in images with an Image object whose src is that URI.
     * It counts the onload callbacks and calls Render only when the count reaches images.length,
     * so drawing waits until every image has loaded.
     */
    private static String buildLoaderScript()
    {
        TextBuilder2 loader = new TextBuilder2();

        loader.append(StringHelper.concat(
        new String[] {
            "function LoadImagesAndRender(){",
            "var loadedImages=0;",
            "for(var i=0;i<images.length;i++)",
            "{",
            "var source=images[i];",
            "images[i]=new Image();",
            "images[i].src=source;",
            "images[i].onload=function(){",
            "loadedImages++;",
            "if (loadedImages==images.length)",
            "{",
            "Render();",
            "}",
            "};",
            "}",
            "}"
        }));

        return loader.toString();
    }

    /**
     * Private, so that the class is used only through its static methods.
     */
    private ScriptBuilder()
    {
    }
}
