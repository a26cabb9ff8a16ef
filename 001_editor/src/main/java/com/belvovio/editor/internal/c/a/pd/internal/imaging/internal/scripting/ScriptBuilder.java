/*
 * Assembles the final render script from an image cache and a render function. When the cache
 * holds images, the script has four parts in order: the images array of URI strings, a loader
 * function, the render function, and a window listener statement that calls the loader. When the
 * cache is empty, only the render function and a listener statement that calls Render are emitted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scripting;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions.FunctionExpression;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.MarkupRule;

import java.util.Iterator;

public final class ScriptBuilder
{
	/**
	 * Only static methods are provided, so instances cannot be created.
	 */
	private ScriptBuilder()
	{
	}
	
	/**
	 * Builds the render script.
	 * @param imageCache The image cache. 
	 * @param renderFunction The render function.
	 * @return The render script.
	 * @throws ArgumentNullException If imageCache is null.
	 * @throws ArgumentNullException If renderFunction is null.
	 */
	public static String buildRenderScript(ImageCache imageCache, FunctionExpression renderFunction)
	{
		if (imageCache == null) { throw new ArgumentNullException("imageCache"); }
		if (renderFunction == null) { throw new ArgumentNullException("renderFunction"); }

		TextBuilder2 text = new TextBuilder2();

		// The loader and the array are emitted only when there is at least one image.
		if (imageCache.getImageNames().size() > 0)
		{
			text.append(buildImageArray(imageCache.getImageNames()));
			text.append(buildImageLoader());
			// The render function is appended through its toString.
			text.append(renderFunction);
			text.append("window.addEventListener('onload',LoadImagesAndRender());");
		}
		else
		{
			text.append(renderFunction);
			text.append("window.addEventListener('onload',Render());");
		}

		return text.toString();
	}

	private static String buildImageArray(MarkupRule<String> imageNames)
	{
		TextBuilder2 text = new TextBuilder2();

		text.append("var images=[");

		int nameIndex = 0;
		Iterator iterator = imageNames.iterator();
		try
		{
			while (iterator.hasNext())
			{
				String imageNameItem = (String) iterator.next();
				// Each URI is wrapped in single quotes, with a comma after every item except the
				// last, so three names give 'a','b','c'.
				text.append(StringUtils.format("'{0}'{1}", new Object[] { imageNameItem, (nameIndex < imageNames.size() - 1) ? "," : StringUtils.EMPTY }));
				nameIndex++;
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		text.append("];");
		return text.toString();
	}

	private static String buildImageLoader()
	{
		TextBuilder2 text = new TextBuilder2();

		// The loader replaces each URI string in images with an Image whose src is that URI. Each
		// onload handler adds one to a shared counter, and Render is called once the counter
		// equals the array length. If any image never fires onload, Render is never called from
		// here.
		text.append(StringUtils.join(new String[]{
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
			"}"}));

		return text.toString();
	}
}
