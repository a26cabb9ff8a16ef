/*
 * Gives actions ids and removes duplicates. register gives an action a counter-based id if it has
 * none, then returns the first stored action that isSameAs reports as equal. It stores the new
 * action under its id only when no stored action matches.
 */
package com.belvovio.editor.internal.c.a.s.internal.actions;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ActionRegistry {

    private int counter = 0;
    private Dictionary<String, Action> actions = new Dictionary<String, Action>();


    public final String buildKey(Action action) {
        // The counter rises before the key check, so a rejected action still uses up a number;
        // with prefix P, the third call yields P followed by 3.
        counter++;
        String key = action.getKey();
        if (key == null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Action class is not compatible");
        }

        return StringHelper.concat(new String[]{key, Int32.toStringValue(counter)});
    }

    public final Action register(Action action) {

        if (!action.hasActionId()) {
            action.setActionId(this.buildKey(action));
        }

        // When a stored action matches, that stored action is returned and the argument is not
        // stored, so callers must use the returned instance.
        Action existing = this.findEquivalent(action);
        if (existing == action) {
            this.actions.set_Item(action.getActionId(), action);
        }

        return existing;
    }

    private Action findEquivalent(Action newAction) {
        Iterator<Action> iterator = this.actions.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                Action action = iterator.next();
                if (action.isSameAs(newAction)) {
                    return action;
                }
            }
            return newAction;
        } finally {
            // Releases the iterator when it is disposable, on both the match exit and the no-match
            // exit.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

}
