/*
 * Base for host objects that register themselves in a ScriptContext and then build script values
 * through its factories. setContext stores the context and immediately calls onInit, which by
 * default runs execute, so subclasses do their registration work at the moment the context is
 * assigned. Every helper goes through the stored context, so each needs setContext to have run
 * first.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors2;

import com.belvovio.editor.internal.c.a.s.internal.script.ScriptContext;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.UndefinedValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Base class for objects exposed to a script context.
 */
public abstract class ScriptObjectBase
{
    private ScriptContext context;

    public final void setContext(ScriptContext value)
    {
        // Assigned before onInit runs, so execute and the helpers can already use getContext().
        this.context = value;
        this.onInit();
    }

    public final ScriptContext getContext()
    {
        return context;
    }

    /**
     * Returns null by default; subclasses that register under a name override it.
     */
    public String getName()
    {
        return null;
    }

    protected final ScriptValue getUndefined()
    {
        return UndefinedValue.INSTANCE;
    }
    
    public void onInit()
    {
        this.execute();
    }

    protected final ScriptBridge wrapType(RuntimeType type)
    {
       return this.context.wrapType(type);
    }

    protected final void inherit(ScriptObjectBase type)
    {
        // Registers the given object with this context, which in turn triggers that object's own
        // registration work.
        this.context.register(type);
    }

    public abstract void execute();

    protected final ScriptValue newValue(Object value, RuntimeType type)
    {
        return this.getContext().wrapType(type).wrap(value);
    }

    protected final ScriptValue newString(String value)
    {
        return this.getContext().getStringFactory().create(value);
    }

    protected final ScriptValue stringOrUndefined(String s)
    {
        // Null maps to the undefined value and any other string to a script string; null gives
        // undefined, while "a" gives a string value.
        if (s == null)
        {
            return this.getUndefined();
        }
        else
        {
            return this.newString(s);
        }
    }

    protected final ScriptValue newNumber(double value)
    {
        return this.getContext().getNumberFactory().create(value);
    }

    protected final ScriptValue newBoolean(boolean value)
    {
        return this.getContext().getBooleanFactory().create(value);
    }

    protected final ScriptValue wrapObject(Object target)
    {
        return this.getContext().getObjectFactory().wrap(target);
    }
}
