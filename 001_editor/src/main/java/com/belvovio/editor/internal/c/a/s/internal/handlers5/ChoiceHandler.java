package com.belvovio.editor.internal.c.a.s.internal.handlers5;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * All three execution steps are handed to the HandlerVisitor. The visitor decides, through choose
 * and isChosen, what happens to each record.
 */
public abstract class ChoiceHandler extends StateOperator {
    public final HandlerVisitor choice;

    /**
     * Initialize ChoiceHandler instance
     *
     * @param choice Handler visitor
     */
    protected ChoiceHandler(HandlerVisitor choice) {
        // A null visitor is stored as is. Any of the three steps then throws NullPointerException.
        this.choice = choice;
    }

    /**
     * Operations perform before main operation executing.
     *
     * @param operation     Operation
     * @param deviceContext Device context
     */
    @Override
    protected void beforeExecute(EmfRecord2 operation, DeviceContext deviceContext) {
        // Overridable: a subclass that overrides this without calling super skips visitBefore.
        this.choice.visitBefore(operation, deviceContext);
    }

    /**
     * Operations perform after main operation executing.
     *
     * @param operation     EMF metafile record
     * @param deviceContext Device context
     */
    @Override
    protected void afterExecute(EmfRecord2 operation, DeviceContext deviceContext) {
        this.choice.visitAfter(operation, deviceContext);
    }

    /**
     * Handle element
     *
     * @param operation     EMF metafile record
     * @param deviceContext Device context
     */
    @Override
    protected final void doExecute(EmfRecord2 operation, DeviceContext deviceContext) {
        // Passes this handler so the visitor can call back choose and isChosen. doExecute is
        // final, while the before and after steps can still be overridden.
        this.choice.visitChoice(operation, this, deviceContext);
    }

    /**
     * Creates the choice.
     *
     * @param operation     EMF metafile record
     * @param deviceContext Device context
     */
    public abstract void choose(EmfRecord2 operation, DeviceContext deviceContext);

    /**
     * Determines is chosen.
     *
     * @param operation     EMF metafile record
     * @param deviceContext Device context
     * @return true if item is chosen
     */
    public abstract boolean isChosen(EmfRecord2 operation, DeviceContext deviceContext);
}
