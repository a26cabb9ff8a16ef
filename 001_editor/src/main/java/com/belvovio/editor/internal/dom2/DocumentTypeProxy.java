/*
 * Exposes a DocumentType2 host object to scripts as six properties with no setters. execute
 * defines them, createHost supplies the DocumentType2 type, and dispatchCall casts the host object
 * and answers each get_ name by its index. Strings go out through newString, and the two
 * collections go through newValue typed as ValueNodeCollection.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.DocumentType2;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNodeCollection;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * JavaScript's document Type class wrapper
 */
public class DocumentTypeProxy extends ScriptBridge {
     private static final RuntimeType documentTypeClass =
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(DocumentType2.class);

    /**
     * Index order must match the cases in dispatchCall: get_name is case 0 and get_internalSubset
     * is case 5.
     */
    private static final NameIndex functionNames = new NameIndex(
            "get_name",
            "get_entities",
            "get_notations",
            "get_publicId",
            "get_systemId",
            "get_internalSubset");

    /**
     * Every property is defined with 1. None has a set_ entry, and dispatchCall has no setter
     * case.
     */
    @Override
    public void execute() {
        defineVariable("name", 1);
        defineVariable("entities", 1);
        defineVariable("notations", 1);
        defineVariable("publicId", 1);
        defineVariable("systemId", 1);
        defineVariable("internalSubset", 1);
    }

    @Override
    public RuntimeType createHost() {
        return documentTypeClass;
    }

    @Override
    protected ScriptValue dispatchCall(String name, ScriptValue thisElement, ScriptValue[] args) {
        DocumentType2 docType = (DocumentType2)thisElement.getHostObject();
        switch (functionNames.indexOf(name))
        {
            case 0:
                return newString(docType.getName());
            // entities reads the name cache and notations reads the subset cache, both exposed
            // with the fixed ValueNodeCollection type.
            case 1:
                return newValue(docType.getNameCache(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(ValueNodeCollection.class));
            case 2:
                return newValue(docType.getSubsetCache(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(ValueNodeCollection.class));
            case 3:
                return newString(docType.getPublicId());
            case 4:
                return newString(docType.getSystemId());
            // internalSubset returns the subset string, which is separate from the subset cache
            // behind notations.
            case 5:
                return newString(docType.getSubset());
            // Any name not in the list throws here, including any set_ name.
            default:
                throw new ScriptException("unknown function");
        }
    }

    @Override
    protected RuntimeType getSourceObject() {
        return TypeHelper.getTypeInfo(XmlNode2.class);
    }
}
