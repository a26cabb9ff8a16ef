/*
 * Extends an existing global constructor with host-implemented methods. onInit looks up the global
 * named by getTypeName, keeps it as a ConstructorObject, then runs execute, where a subclass calls
 * defineMethod. Each method defined that way forwards its calls back to invokeMethod with its
 * name, this value and arguments.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors2;

import com.belvovio.editor.internal.c.a.s.internal.script.ConstructorObject;
import com.belvovio.editor.internal.c.a.s.internal.script.ObjectValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;

/**
 * Wraps a global constructor object and exposes methods on its prototype.
 */
public abstract class TypeWrapper extends ScriptObjectBase
{
    private ConstructorObject nativeObject;

    @Override
	public void onInit() 
    {
        // The global must exist and be a ConstructorObject, or the cast fails. It is fetched
        // before execute so defineMethod can reach the prototype.
        this.nativeObject=(ConstructorObject)this.getContext().getGlobal(this.getTypeName());
        this.execute();
    }
    
    protected abstract String getTypeName();

    public final ObjectValue getPrototype()
    {
        return this.nativeObject.getPrototype();
    }
    

    protected final void defineMethod(final String name)
    {
        // All defined methods share this class's invokeMethod and are told apart only by the name
        // passed through.
        this.getPrototype().defineProperty(name, new ScriptFunction(this.getContext(), name, this.getPrototype(), new ScriptDelegate() {
	    @Override
            public String getDelegateId()
            {
                return "Aspose.JavaScript.Extensions.TypeWrapperExtension.Execute(System.String,Aspose.JavaScript.Instance,Aspose.JavaScript.Instance[])";
            }
            
            @Override
            public ScriptValue invoke(String arg1, ScriptValue arg2, ScriptValue[] arg3) 
            {
        	return TypeWrapper.this.invokeMethod(arg1, arg2, arg3);
            }
        
            
        }), 2);
    }
    
    /**
     * Returns undefined for every name by default; subclasses override it and dispatch on the
     * name.
     */
    protected ScriptValue invokeMethod(String name, ScriptValue a, ScriptValue[] args)
    {
        return this.getUndefined();
    }
   

}
