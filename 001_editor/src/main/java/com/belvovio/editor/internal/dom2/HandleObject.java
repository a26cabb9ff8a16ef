/*
 * Lets scripts call a single function, handle, on a ChangeListener host. execute registers the
 * name, and dispatchCall forwards exactly five arguments to notifyChange, returning undefined.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ChangeListener;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class HandleObject extends ScriptBridge
{
    private final static RuntimeType handleType = TypeHelper.getTypeInfo(ChangeListener.class);
    /**
     * A single name, so "handle" is position 0 and any other name throws "unknown function".
     */
    private final static NameIndex methodIndex = new NameIndex("handle");

    @Override
    public void execute()
    {
        this.runStatement("handle");
    }

    @Override
    public RuntimeType createHost()
    {
        return handleType;
    }

    @Override
    protected ScriptValue dispatchCall(String name, ScriptValue self, ScriptValue[] args)
    {
        ChangeListener handle = (ChangeListener)self.getHost();

        switch(methodIndex.indexOf(name))
        {
            case 0:
                // Exactly five arguments are required; four or six both throw before the listener
                // is called.
                if(args.length != 5)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                // Arguments are passed by underlying object: the first must be a Byte, the fourth
                // and fifth XmlNode2 instances, and a mismatch throws ClassCastException. The
                // third passes through unconverted, and the second is passed in its toString form.
                handle.notifyChange((Byte)args[0].getObject(), args[1].toString(), args[2].getObject(), (XmlNode2)args[3].getObject(), (XmlNode2)args[4].getObject());
                return this.getUndefined();
        }

        throw new ScriptException("unknown function");
    }
}
