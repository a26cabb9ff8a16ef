/*
 * Exposes a processing instruction, held as an Attribute2 host object, to scripts with a target
 * property that has no setter and a writable data property. execute defines the two properties,
 * createHost supplies the Attribute2 type, and dispatchCall maps get_target, get_data and set_data
 * by index to the matching Attribute2 calls.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.Attribute2;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * DOM's processing instruction class proxy
 */
public class ProcessingInstructionProxy extends ScriptBridge {
    /**
     * Attribute2 is also the type DocumentProxy gives to results of createProcessingInstruction.
     */
    private static final RuntimeType processingInstructionClass =
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(Attribute2.class);

    private static final NameIndex functionNames = new NameIndex("get_target", "get_data", "set_data");

    @Override
    public void execute() {
        defineVariable("target", 1);
        // data is given 3 and has a set_data entry, while target is given 1 and has only a getter.
        defineVariable("data", 3);
    }

    @Override
    public RuntimeType createHost() {
        return processingInstructionClass;
    }

    @Override
    protected ScriptValue dispatchCall(String name, ScriptValue thisElement, ScriptValue[] args) {
        Attribute2 attr = (Attribute2)thisElement.getHostObject();
        switch (functionNames.indexOf(name))
        {
            case 0:
                return newString(attr.getTargetAttribute());
            case 1:
                return newString(attr.getData());
            // set_data needs exactly one argument. It stores the argument's string form and
            // returns undefined.
            case 2:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                attr.setData(args[0].toString());
                return getUndefined();
            default:
                throw new ScriptException("unknown function");
        }
    }

    @Override
    protected RuntimeType getSourceObject() {
        return TypeHelper.getTypeInfo(XmlNode2.class);
    }
}
