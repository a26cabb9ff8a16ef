/*
 * Publishes one value as a global in the script context it is attached to. Attaching a context
 * through setContext triggers execute. execute wraps the value with the bridge for its runtime
 * type, or creates an empty object when the value is null, and stores it under the name. It then
 * runs a parsed script over that object with a ContentVisitor when a script name is present.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors2;

import com.belvovio.editor.internal.c.a.s.internal.script.BooleanConst;
import com.belvovio.editor.internal.c.a.s.internal.script.ObjectValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptParser;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a global variable in a script context.
 */
public class GlobalValue extends  ScriptObjectBase
{
    private String name;
    private String scriptName;
    private Object value;

    public GlobalValue(String name)
    {
        this.name=name;
    }

    public GlobalValue(String name, Object value)
    {
        this(name);
        this.value = value;
    }

    /**
     * Stores under getName(), so the key is whatever name this instance reports.
     */
    protected final void setGlobalValue(ScriptValue value)
    {
        this.getContext().setGlobal(this.getName(), value);
    }

    @Override
    public void execute()
    {
        ScriptValue val;
        if (value != null)
        {
            // The bridge is chosen by the value's runtime type, so two values of the same type
            // share one wrapping path.
            val=this.getContext().wrapType(ObjectHelper.getType(value)).wrap(value);
        }
        else
        {
            val=this.getContext().getObjectFactory().createEmpty();
        }

        this.setGlobalValue(val);
        // The global is already set before this step, so a RuntimeException thrown while parsing
        // or visiting is swallowed and the stored value stays. The visitor needs val to be an
        // ObjectValue.
        if (!StringHelper.isNullOrEmpty(this.scriptName))
        {
			try
			{
				BooleanConst function = ScriptParser.parse(scriptName);
				if (function != null)
				{
					function.accept(new ContentVisitor((ObjectValue)val, this.getContext()));
				}
			}
			catch
			(RuntimeException  ex)
			{
			}
		}
    }

    @Override
    public String getName()
    {
        return this.name;
    }
}
