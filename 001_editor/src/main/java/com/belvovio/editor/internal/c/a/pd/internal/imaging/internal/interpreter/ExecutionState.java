/*
 * Records whether the interpreter is unwinding and at which operator names the unwinding may end.
 * A begin call or halt sets the active flag. The interpreter and LoopRunner read isActive to break
 * out of loops. matchesScope reports when an operand's name is one of the stored keys, and the
 * caller then calls endScope. Once halt has run, nothing matches any longer, because no method
 * here clears the halted flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsName;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class ExecutionState {
    /**
     * Holds the five names in order. beginLoopScope uses them as the keys at which a loop-exit
     * unwind stops.
     */
    public final static Iterable<String> loopOperatorNames;

    static {
        ObjectList<String> temp = new ObjectList<String>();
        loopOperatorNames = temp;

        temp.addItem("for");
        temp.addItem("forall");
        temp.addItem("loop");
        temp.addItem("repeat");
        temp.addItem("resourceforall");
    }

    /**
     * Used as a set: only the keys are ever checked, and each value stored is FALSE.
     */
    private final Dictionary2<String, Boolean> stateFlags = new Dictionary2<String, Boolean>();
    /**
     * Stays true from a begin call or halt until endScope. While it is true, loops and token
     * reading stop.
     */
    private boolean active;
    private boolean halted;

    public final boolean isActive() {
        return this.active;
    }

    /**
     * Clearing first makes the loop names the only keys, so a stopped scope begun earlier no
     * longer matches.
     */
    public final void beginLoopScope() {
        this.stateFlags.clear();
        Block2.forEach(loopOperatorNames, new TaskAction<String>() {
            @Override
            public void execute(String name) {
                stateFlags.addItem(name, Boolean.FALSE);
            }
        });
        this.active = true;
    }

    public final void beginStoppedScope() {
        this.stateFlags.clear();
        this.stateFlags.addItem("stopped", Boolean.FALSE);
        this.active = true;
    }

    /**
     * True only between beginStoppedScope and endScope. halt sets active but adds no key, so it
     * alone does not make this true.
     */
    public final boolean isStopped() {
        return this.active && this.stateFlags.containsKey("stopped");
    }

    /**
     * Keeps any existing keys, but matchesScope returns false from now on, so a halted unwind is
     * never ended by an operand.
     */
    public final void halt() {
        this.halted = true;
        this.active = true;
    }

    public final void endScope() {
        this.stateFlags.clear();
        this.active = false;
    }

    /**
     * Only PsName and PsOperator operands can match, and only by name. Any other type returns
     * false, and a null operand throws.
     */
    public final boolean matchesScope(Object operand) {
        if (operand == null) {
            throw new ArgumentNullException("operand");
        }

        if (this.halted) {
            return false;
        }

        PsName name = TypeHelper.tryCast(operand, PsName.class);
        if (name != null && this.stateFlags.containsKey(name.getName())) {
            return true;
        }

        PsOperator operator = TypeHelper.tryCast(operand, PsOperator.class);
        return (operator != null && this.stateFlags.containsKey(operator.getName()));
    }
}
