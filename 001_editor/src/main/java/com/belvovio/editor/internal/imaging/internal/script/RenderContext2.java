/*
 * Holds the state that is shared while a render script is built: a script context, an image cache
 * and a function named Render that collects the drawing statements. buildScript passes the cache
 * and the function to ScriptBuilder to produce the final script text.
 */
package com.belvovio.editor.internal.imaging.internal.script;

import com.belvovio.editor.internal.imaging.internal.expression.FunctionExpression;

/**
 * Render context 
 * 
 */
public class RenderContext2
{
    private ScriptContext script;
    private ImageCache imageCache;
    private FunctionExpression renderFunction;

    public RenderContext2()
    {
        script = new ScriptContext();
        imageCache = new ImageCache();
        // The name must stay Render, because ScriptBuilder's emitted code calls Render() by that
        // name.
        renderFunction = new FunctionExpression("Render");
    }

    public final ScriptContext getScript()
    {
        return script;
    }

    public final ImageCache getImageCache()
    {
        return imageCache;
    }

    public final FunctionExpression getRenderFunction()
    {
        return renderFunction;
    }

    public final String buildScript()
    {
        return ScriptBuilder.buildScript(imageCache, renderFunction);
    }
}
