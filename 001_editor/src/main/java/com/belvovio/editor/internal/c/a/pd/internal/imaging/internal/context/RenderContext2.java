/*
 * Holds the shared state of one PostScript rendering run: the interpreter and page renderer passed
 * in, a dictionary stack, an operand stack, a stack of pending font resources, a resource
 * registry, a painter dictionary, a clip path and two mode flags. Other code reaches all of it
 * through getters. The stacks and the registry are therefore shared by every holder of the
 * context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter.PostScriptInterpreter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering6.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources3.ResourceRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.DictionaryStack;

public class RenderContext2 {
    
    private final PostScriptInterpreter interpreter;
    private final DictionaryStack stack;
    private final OperandStack state;
    private final CssNodeStack<FontResource> pending;
    private final ResourceRegistry fontCache;
    /**
     * Starts null and changes only through setClipPath.
     */
    private TokenSource clipPath;
    /**
     * Starts as a new dictionary, but setPainter accepts any value, including null.
     */
    private PsDictionary painter;
    private final PageRenderer apsContext;
    
    /**
     * A plain flag that starts false; this class attaches no behavior to it.
     */
    private boolean clipping;
    
    public final boolean isClipping() {
        return clipping;
    }
    
    public final void setClipping(boolean value) {
        clipping = value;
    }
    
    /**
     * Like clipping, this flag starts false and changes only through its setter.
     */
    private boolean textMode;
    
    public final boolean isTextMode() {
        return textMode;
    }
    
    public final void setTextMode(boolean value) {
        textMode = value;
    }
    
    /**
     * Rejects a null interpreter or page renderer before creating anything; the exceptions name
     * the arguments interpreter and apsContext. The stacks, the registry and the painter are
     * created new for each context.
     */
    public RenderContext2(PostScriptInterpreter postScriptInterpreter,
            PageRenderer context) {
        if (postScriptInterpreter == null) {
            throw new ArgumentNullException("interpreter");
        }
        if (context == null) {
            throw new ArgumentNullException("apsContext");
        }

        interpreter = postScriptInterpreter;
        stack = new DictionaryStack();
        state = new OperandStack();
        pending = new CssNodeStack<FontResource>();
        fontCache = new ResourceRegistry();
        painter = new PsDictionary();
        apsContext = context;
    }
    
    public final PostScriptInterpreter getInterpreter() {
        return interpreter;
    }
    
    /**
     * Returns the same DictionaryStack on every call. ContextSnapshots casts each of its items to
     * PsDictionary.
     */
    public final DictionaryStack getStack() {
        return stack;
    }
    
    public final OperandStack getState() {
        return state;
    }
    
    public final CssNodeStack<FontResource> getPending() {
        return pending;
    }
    
    public final ResourceRegistry getFontCache() {
        return fontCache;
    }
    
    public final TokenSource getClipPath() {
        return clipPath;
    }
    
    public final void setClipPath(TokenSource value) {
        clipPath = value;
    }
    
    public final PsDictionary getPainter() {
        return painter;
    }
    
    public final void setPainter(PsDictionary value) {
        painter = value;
    }
    
    public final PageRenderer getApsContext() {
        return apsContext;
    }
}
