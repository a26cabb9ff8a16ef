/*
 * Abstract base for operator groups, holding an operator registry and a render context. Each
 * accessor forwards to one getter of the context. setContext must therefore run before any
 * accessor or invokeOperator, because context is null until then. invokeOperator also needs the
 * registry, which only the one-argument constructor sets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering6.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter.PostScriptInterpreter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.DictionaryStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators.OperatorRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources3.ResourceRegistry;

/**
 * A general base class for all specialized operator classes. Contains access to the render context object.
 *
 */
public abstract class OperatorBase {

    /**
     * One shared instance that does nothing; subclasses can hand it out instead of building an
     * empty action each time.
     */
    protected static final Runnable noOp = new Runnable() {

        @Override
        public void run() {
            // do nothing
        }
    };

    /**
     * The same shared no-op, under the name the placeholder tasks use.
     */
    protected static final Runnable defaultTask = noOp;

    /**
     * Registry that invokeOperator dispatches names to; it stays null when the no-argument
     * constructor is used.
     */
    private OperatorRegistry operators;
    /**
     * Assigned only through setContext, which rejects null; every accessor below dereferences it.
     */
    private RenderContext2 context;

    protected OperatorBase(OperatorRegistry operators) {

        this.operators = operators;
    }

    protected OperatorBase() {

    }

    public final RenderContext2 getContext() {

        return context;
    }

    public final PostScriptInterpreter getGraphicsState() {

        return context.getInterpreter();
    }

    public final DictionaryStack getTextState() {

        return context.getStack();
    }

    /**
     * The operand stack is the context's getState() value rather than a field here, so all
     * operator groups sharing a context push and pop the same stack.
     */
    public final OperandStack getOperandStack() {

        return context.getState();
    }

    public final CssNodeStack<FontResource> getFonts() {

        return context.getPending();
    }

    public final ResourceRegistry getColorSpaces() {

        return context.getFontCache();
    }

    public final TokenSource getPatterns() {

        return context.getClipPath();
    }

    public final PsDictionary getXObjects() {

        return context.getPainter();
    }

    public final PageRenderer getMatrixStack() {

        return context.getApsContext();
    }

    public void setContext(RenderContext2 context) {

        // Rejecting null here means the accessors cannot later dereference a null context that
        // setContext was given.
        if (context == null) {
            throw new ArgumentNullException("context");
        }

        this.context = context;
    }

    /**
     * Invokes operator by name.
     * 
     * <param name="operatorName">Name of the operator.</param>
     * <returns>The result reported by the operator registry.</returns>
     */
    public final boolean invokeOperator(String operatorName) {

        // Null and empty names are both rejected before the registry is consulted.
        if (StringUtils.isNullOrEmpty(operatorName)) {
            throw new ArgumentException("operatorName");
        }

        // The registry gets the current operand stack, so the named operator works on the same
        // operands as this group, and its boolean result is returned unchanged.
        return operators.invoke(operatorName, getOperandStack());
    }
}
