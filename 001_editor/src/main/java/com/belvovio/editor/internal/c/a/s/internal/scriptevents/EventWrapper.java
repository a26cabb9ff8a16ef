/*
 * Exposes RoutedEventArgs objects to script code through a fixed set of member names. execute
 * registers three callable statements and seven variables. dispatchCall later routes each call by
 * name to the wrapped event object, and createHost supplies the host type that the bridge uses.
 */
package com.belvovio.editor.internal.c.a.s.internal.scriptevents;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.internal.events.RoutedEventArgs;

public class EventWrapper extends ScriptBridge
{
    /**
     * Host type returned by createHost, computed once and shared by all instances.
     */
    private final static RuntimeType type = TypeHelper.<RoutedEventArgs>getTypeInfo(RoutedEventArgs.class);

    /**
     * A name's position in this list is its case number in dispatchCall, so inserting or
     * reordering a name shifts every case after it.
     */
    private final static NameIndex MEMBER_NAMES = new NameIndex("get_bubbles", "get_cancelable", "get_currentTarget", "get_eventPhase", "get_target", "get_timeStamp", "get_type", "initEvent", "preventDefault", "stopPropagation");

    @Override
    public void execute()
    {
        runStatement("initEvent");
        runStatement("preventDefault");
        runStatement("stopPropagation");

        // Registers the seven names whose get_ forms appear in MEMBER_NAMES, each with the same
        // argument 1.
        defineVariable("bubbles", 1);
        defineVariable("cancelable", 1);
        defineVariable("currentTarget", 1);
        defineVariable("eventPhase", 1);
        defineVariable("target", 1);
        defineVariable("timeStamp", 1);
        defineVariable("type", 1);
    }

    @Override
    public RuntimeType createHost()
    {
        return type;
    }

    @Override
    protected ScriptValue dispatchCall(String functionName, ScriptValue self, ScriptValue[] arguments)
    {
        // self must wrap a RoutedEventArgs, or this cast throws ClassCastException before any name
        // is looked up.
        final RoutedEventArgs eventArgs = (RoutedEventArgs) self.unwrap();
        switch(MEMBER_NAMES.indexOf(functionName))
        {
            case 0:
                return newBoolean(eventArgs.isHandled());
            case 1:
                return newBoolean(eventArgs.isFromRoot());
            case 2:
            {
                // A target that is not an XmlNode2, or no target at all, comes back to the script
                // as undefined.
                final XmlNode2 target = TypeHelper.<XmlNode2>asType(eventArgs.getTarget(), XmlNode2.class);
                return target == null ? getUndefined() : newValue(target, ObjectHelper.getType(target));
            }
            case 3:
                return newNumber(eventArgs.getLevel());
            case 4:
            {
                final XmlNode2 target = TypeHelper.<XmlNode2>asType(eventArgs.getTarget(), XmlNode2.class);
                return target == null ? getUndefined() : newValue(target, ObjectHelper.getType(target));
            }
            case 5:
                // The timestamp is converted to a double to fit the script's number type.
                return newNumber(TypeHelper.toDouble(eventArgs.getTimestamp(), 12));
            case 6:
                return newString(eventArgs.getLabel());
            case 7:
                // initEvent takes exactly three arguments, the first as text and the other two as
                // booleans, passed to init in that order.
                if (arguments.length != 3)
                {
                    throw new ScriptException("invalid arguments count.");
                }

                eventArgs.init(arguments[0].toString(), arguments[1].toBoolean(), arguments[2].toBoolean());
                return getUndefined();
            // preventDefault and stopPropagation both require no arguments, call cancel or stop,
            // and return undefined.
            case 8:
                if (arguments.length != 0)
                {
                    throw new ScriptException("invalid arguments count.");
                }

                eventArgs.cancel();
                return getUndefined();
            case 9:
                if (arguments.length != 0)
                {
                    throw new ScriptException("invalid arguments count.");
                }

                eventArgs.stop();
                return getUndefined();
        }

        // Reached when indexOf gives a value that no case handles.
        throw new ScriptException("unknown function");
    }
}
