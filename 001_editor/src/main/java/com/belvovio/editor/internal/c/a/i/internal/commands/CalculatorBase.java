/*
 * Holds the execution context and operator registry shared by calculator command sets; every
 * accessor forwards to the context, so setContext must be called with a non-null context before
 * any command runs. Commands built by subclasses read the context only when they run, so setting a
 * new context later redirects existing commands too. applyOperator checks the name and hands it,
 * with the operand stack, to the registry.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.thirdparty.engine.postscript.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.thirdparty.engine.postscript.internal.dispatch.OperatorRegistry;
import com.belvovio.editor.internal.rendering.core.imaging.internal.resources.ResourceStore;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.DictionaryStack;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.FileObject;
import com.belvovio.editor.internal.c.a.i.internal.ev.GraphicsStateRef;
import com.belvovio.editor.internal.ext.lib.imaging.internal.epspage.PageComposer;
import com.belvovio.editor.internal.thirdparty.engine.postscript.internal.collections.ElementStack;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.postscript.execution.Interpreter;

public abstract class CalculatorBase {

    /**
     * One shared Runnable that does nothing, available to subclasses for commands that need no
     * action.
     */
    protected static final Runnable noOp = new Runnable() {
        @Override
        public void run() {
        }
    };

    private ExecutionContext context;
    /**
     * Only the one-argument constructor sets this; applyOperator depends on it.
     */
    private OperatorRegistry evaluator;

    protected CalculatorBase(OperatorRegistry evaluator) {
        this.evaluator = evaluator;
    }
    protected CalculatorBase() {
	}

	public final ExecutionContext getContext() {
        return context;
    }

    public final Interpreter getMemory() {
        return context.getInterpreter();
    }

    public final DictionaryStack getRegisters() {
        return context.getObjectTree();
    }

    public final OperandStack getStack() {
        return context.getOperandStack();
    }

    public final ElementStack<GraphicsStateRef> getEvents() {
        return context.getMarks();
    }

    public final ResourceStore getFormatter() {
        return context.getResources();
    }

    public final FileObject getSettings() {
        return context.getCurrentState();
    }

    public final DictionaryObject getOperands() {
        return context.getClipState();
    }

    public final PageComposer getInputs() {
        return context.getApsContext();
    }

    /**
     * Rejects null with an ArgumentNullException naming the parameter; a later call replaces the
     * context seen by every accessor.
     */
    public void setContext(ExecutionContext context) {
        if (context == null) {
            throw new ArgumentNullException("context");
        }

        this.context = context;
    }

    public final boolean applyOperator(String operatorName) {
        if (StringHelper.isNullOrEmpty(operatorName)) {
            throw new ArgumentException("operatorName");
        }

        // Null or empty names were rejected above with ArgumentException; otherwise the boolean
        // from tryExecute is returned as is.
        return evaluator.tryExecute(operatorName, getStack());
    }
}
