package com.belvovio.editor.internal.postscript.operators;

import com.belvovio.editor.internal.c.a.i.internal.commands.CalculatorBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * One operator group's implementation of an operator name: the group's action, and the group
 * itself, which decides whether the action applies to the operands on the stack.
 */
public class OperatorImplementation {
    private final String name;
    private final CalculatorBase provider;
    private final Runnable action;

    public OperatorImplementation(String name, CalculatorBase provider, Runnable action) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (provider == null) {
            throw new ArgumentNullException("provider");
        }
        if (action == null) {
            throw new ArgumentNullException("action");
        }

        this.name = name;
        this.provider = provider;
        this.action = action;
    }

    /**
     * Asked only when several groups implement the name; the group's applicability check decides.
     */
    public final boolean isApplicable() {
        return provider.applyOperator(name);
    }

    public final void execute() {
        action.run();
    }
}
