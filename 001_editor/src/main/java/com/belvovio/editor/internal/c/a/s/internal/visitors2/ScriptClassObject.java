/*
 * Builds a script constructor whose prototype methods and accessors are ScriptFunction instances
 * that forward each call to one ScriptDelegate. The constructor creates a prototype object and
 * publishes it as the prototype property. defineFunction and defineAccessor then add members to
 * getPrototype(), and wrap and createEmpty create ObjectValue instances bound to that prototype.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors2;

import com.belvovio.editor.internal.c.a.s.internal.script.AccessorProperty;
import com.belvovio.editor.internal.c.a.s.internal.script.ConstructorObject;
import com.belvovio.editor.internal.c.a.s.internal.script.FunctionBase;
import com.belvovio.editor.internal.c.a.s.internal.script.ObjectValue;
import com.belvovio.editor.internal.c.a.s.internal.script.Realm;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Constructor object whose functions and accessors forward calls to a delegate.
 */
public class ScriptClassObject extends ConstructorObject
{
    private final ScriptDelegate delegate;
    private ObjectValue prototypeRef;
    /**
     * Holds the function from the most recent defineFunction call; each later call replaces it.
     */
    private FunctionBase lastFunction;

    public ScriptClassObject(Realm context, String id, ScriptDelegate delegate)
    {
        super(context);
        this.setName(id);
        this.delegate = delegate;
        this.prototypeRef = context.getObjectFactory().create(this);
        // Defined during construction, so script code can reach the prototype from the constructor
        // before any member is added.
        this.defineProperty("prototype", this.prototypeRef, 7);
    }

    @Override
    public void initialize(Realm context){}

    public final void defineFunction(String name)
    {
        // Every function shares the same delegate and differs only by name, which the delegate
        // receives on each call.
        this.lastFunction = new ScriptFunction(this.getContext(),  name, this.getPrototype(), this.delegate);
        this.getPrototype().defineProperty(name, this.lastFunction, 7); 
    }
    public final void defineAccessor(String name, int value)
    {
        AccessorProperty property = new AccessorProperty(this.getContext(), this, name);
        // Bit 1 of value adds a getter named get_ plus the name, and bit 2 adds a setter named
        // set_ plus the name. For example, 3 gives both, and 0 adds a property with neither.
        if ((value & 1) == 1)
        {
            property.setGetter(new ScriptFunction(this.getContext(), StringHelper.concat(new String[]{"get_", name}), this.getPrototype(), this.delegate));
        }
        if ((value & 2) == 2)
        {
            property.setSetter(new ScriptFunction(this.getContext(), StringHelper.concat(new String[]{"set_", name}), this.getPrototype(), this.delegate));
        }
        this.getPrototype().addAccessor(property);
    }
    public final ScriptValue wrap(Object target)
    {
        // Binds the host object to the prototype, so delegate-backed members apply to it when
        // called from script.
        return new ObjectValue(target,this.getPrototype());
    }

    public final ScriptValue createEmpty()
    {
        return (new ObjectValue(this.getPrototype()));
    }

}
