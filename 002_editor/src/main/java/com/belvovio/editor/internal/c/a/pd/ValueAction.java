/*
 * Script binding for ScriptEvent objects. It registers "value" and "target" members, and
 * invokeMember dispatches their get and set calls to the wrapped event.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.scriptvalues.ScriptValue;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

class ValueAction extends com.belvovio.editor.internal.c.a.pd.internal.scripting.ScriptClassBase {

    public static final Element2 TYPE = TypeHelper.typeOf(ScriptEvent.class);

    @Override
    public Element2 getType() {
        return ValueAction.TYPE;
    }

    @Override
    public void initialize() {
        registerMember("value", 3);
        registerMember("target", 1);
    }

    /**
     * The index order here must match the case numbers in invokeMember's switch.
     */
    private static final StringSwitchMap OPERATIONS = new StringSwitchMap(
            "get_value", "set_value", "get_target");

    @Override
    protected ScriptValue invokeMember(String name, ScriptValue obj,
            ScriptValue[] args) {
        // The target must wrap a ScriptEvent. The cast runs before the name is checked, so it
        // applies to every call, including unknown names.
        ScriptEvent action = (ScriptEvent) obj.getObject();
        switch (OPERATIONS.indexOf(name)) {
        case 0:
            return createStringValue(action.getValue());
        case 1:
            // Stores the string form of the first argument and then returns undefined, so args
            // needs at least one element.
            action.setValue(args[0].toString());
            break;
        case 2:
            // The target is wrapped together with the type that Equality.getType reports for it.
            return createValue(action.getTarget(), Equality.getType(
                    action.getTarget()));
        default:
            break;
        }
        return getUndefined();
    }
}
