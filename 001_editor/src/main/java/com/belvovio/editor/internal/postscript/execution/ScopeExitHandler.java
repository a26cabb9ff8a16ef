/*
 * Tracks one pending scope exit shared by the interpreter and the loop helpers. enterLoop or
 * enterStopped sets active and records which operator names may consume the exit, shouldExit tests
 * an executed operand against those names, and reset clears both. disable sets active while making
 * shouldExit always false, so nothing consumes that exit.
 */
package com.belvovio.editor.internal.postscript.execution;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.NameObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.OperatorObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ScopeExitHandler {
    /**
     * The identifiers of operators causing the closest loop to exit before completing last iteration.
     */
    public final static Iterable<String> loopKeywords;
    /**
     * Contains identifiers of operators that stop current scope execution.
     */
    private final Dictionary<String, Boolean> exitKeys = new Dictionary<String, Boolean>();
    /**
     * Indicates whether current scope doesn't honor "stop" operator.
     */
    private boolean disabled;
    /**
     * Indicates whether current scope is active.
     */
    private boolean active;

    static {
        // Holds five names, and these become the exit keys on each enterLoop.
        List<String> list = new List<String>();
        loopKeywords = list;
        list.addItem("for");
        list.addItem("forall");
        list.addItem("loop");
        list.addItem("repeat");
        list.addItem("resourceforall");
    }

    public final boolean getActive() {
        return active;
    }

    public final void enterLoop() {
        // Replaces any keys left from an earlier stopped scope. Only the presence of a key is
        // checked, and every value stored here is FALSE.
        exitKeys.clear();
        for (String value : loopKeywords) {
            exitKeys.addItem(value, Boolean.FALSE);
        }

        active = true;
    }

    public final void enterStopped() {
        exitKeys.clear();
        exitKeys.addItem("stopped", Boolean.FALSE);
        active = true;
    }

    public final boolean isStopped() {
        // True only while a stopped scope is the current one; after enterLoop or reset it is
        // false.
        return active && exitKeys.containsKey("stopped");
    }

    public final void disable() {
        // reset does not clear disabled, so once it is set shouldExit stays false for this
        // handler.
        disabled = true;
        active = true;
    }

    public final void reset() {
        exitKeys.clear();
        active = false;
    }

    public final boolean shouldExit(Object operand) {
        if (operand == null) {
            throw new ArgumentNullException("operand");
        }

        if (disabled) {
            return false;
        }

        // A name object or an operator object matches by its name; any other operand type never
        // matches.
        NameObject nameOperand = TypeHelper.tryCast(operand, NameObject.class);
        if (nameOperand != null && exitKeys.containsKey(nameOperand.getName())) {
            return true;
        }

        OperatorObject operatorOperand = TypeHelper.tryCast(operand, OperatorObject.class);
        if (operatorOperand != null && exitKeys.containsKey(operatorOperand.getOperatorName())) {
            return true;
        }

        return false;
    }
}
