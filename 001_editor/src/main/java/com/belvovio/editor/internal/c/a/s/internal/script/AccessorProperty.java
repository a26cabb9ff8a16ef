package com.belvovio.editor.internal.c.a.s.internal.script;

/**
 Represents an accessor label.
 */
public class AccessorProperty extends LabelInfo {

    private ScriptContext interpreter;
    private ScriptObject getter;
    private ScriptObject setter;

    /**
     Implements the label kind.

     @return Always returns accessor.
     */
    @Override
    public int getKind() {
        // Kind 1 marks an accessor label, as the method comment states.
        return 1;
    }

    /**
     Gets the code object to invoke when the value is read.

     @return The value getter.
     */
    public final ScriptObject getGetter() {
        return this.getter;
    }

    /**
     Sets the code object to invoke when the value is read.

     @param value The value getter.
     */
    public final void setGetter(ScriptObject value) {
        this.getter = value;
    }

    /**
     Gets the code object to invoke when the value is assigned.

     @return The value setter.
     */
    public final ScriptObject getSetter() {
        return this.setter;
    }

    /**
     Sets the code object to invoke when the value is assigned.

     @param value The value setter.
     */
    public final void setSetter(ScriptObject value) {
        this.setter = value;
    }

    /**
     Gets a value indicating whether this instance can be enumerated.

     @return Always <b>false</b>.
     */
    @Override
    public boolean isEnumerable() {
        return false;
    }

    /**
     Creates a copy of this instance.

     @return A copy of this instance.
     */
    @Override
    public LabelInfo copy() {
        // The interpreter reference is shared with the copy, not duplicated.
        AccessorProperty accessor = new AccessorProperty(interpreter, this.getRange(), this.getLabel());
        accessor.setGetter(this.getValue());
        accessor.setSetter(this.getHandle());
        accessor.setName(this.getName());
        // These calls overwrite the getter and setter taken from getValue and getHandle just
        // above, so the copy ends up with this instance's getter and setter.
        accessor.setGetter(this.getGetter());
        accessor.setSetter(this.getSetter());
        return accessor;
    }

    /**
     Reads the value from the label.

     @param x The reference object.
     @return The label value.
     */
    @Override
    public ScriptValue get(RangeInfo x) {
        // The getter runs with x as its this value and no arguments. The result is read back from
        // the runtime after the call returns.
        this.interpreter.getRuntime().invoke(this.getGetter(), x, ScriptValue.NO_ARGUMENTS);
        return this.interpreter.getRuntime().getResult();
    }

    /**
     Writes the value to the label.

     @param x     The reference object.
     @param value The value to write.
     */
    @Override
    public void set(RangeInfo x, ScriptValue value) {
        // A property without a setter cannot be assigned. The error carries the current scope
        // kind.
        if (this.getSetter() == null) {
            throw new SignatureWriter(this.interpreter.getScope().getKind());
        }

        this.interpreter.getRuntime().invoke(this.getSetter(), x, new ScriptValue[]{value});
    }

    /**
     Initializes a new instance of the <see cref="AccessorProperty" /> class.

     @param interpreter The interpreter.
     @param owner       The owner of this label.
     @param label       The label.
     */
    public AccessorProperty(ScriptContext interpreter, RangeInfo owner, String label) {
        super(owner, label);
        this.interpreter = interpreter;
        // Accessor labels start out non-enumerable, and isEnumerable reports false regardless of
        // this flag.
        this.setEnumerable(false);
    }
}
