package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2.OperatorBase;

/**
 * One group's implementation of an operator name: the group's action, and the group itself, which
 * decides whether the action applies to the operands on the stack.
 */
public class OperatorImplementation {
    private final String name;
    private final OperatorBase operator;
    private final Runnable action;

    public OperatorImplementation(String name, OperatorBase operator, Runnable action) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        if (operator == null) {
            throw new ArgumentNullException("operator");
        }
        if (action == null) {
            throw new ArgumentNullException("action");
        }

        this.name = name;
        this.operator = operator;
        this.action = action;
    }

    public final String getName() {
        return name;
    }

    /**
     * Asked only when several groups implement the name; the group's applicability check decides.
     */
    public final boolean isApplicable() {
        return operator.invokeOperator(name);
    }

    public final void execute() {
        action.run();
    }
}
