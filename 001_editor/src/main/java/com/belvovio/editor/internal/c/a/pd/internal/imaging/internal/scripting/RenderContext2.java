package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions.FunctionExpression;

/**
 * Holds the script, the image cache and the render function used to build the render script.
 */
public class RenderContext2
{
	private Script script = new Script();
	private ImageCache imageCache = new ImageCache();
	private FunctionExpression renderFunction = new FunctionExpression("Render");

	/**
	 * Gets the script.
	 */
	public final Script getScript()
	{
		return script;
	}

	public final ImageCache getImageCache()
	{
		return imageCache;
	}

	/**
	 * Gets the render function.
	 */
	public final FunctionExpression getRenderFunction()
	{
		return renderFunction;
	}

	/**
	 * The output is built only from the image cache and render function; the held Script does not
	 * appear in it.
	 */
	public final String buildScript()
	{
		return ScriptBuilder.buildRenderScript(imageCache, renderFunction);
	}
}
