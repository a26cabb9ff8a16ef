/*
 * Exposes a doctype node to scripts as six read-only properties. execute declares the property
 * names, and dispatchCall serves their getter calls by casting the script value's host to
 * DoctypeNode and returning a script string. Each property name matches a get_-prefixed entry in
 * methodIndex with the prefix removed. The switch position in dispatchCall is the name's position
 * in that index.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.DoctypeNode;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class DocumentTypeObject extends ScriptBridge
{
    private final static RuntimeType documentTypeType = TypeHelper.getTypeInfo(DoctypeNode.class);
    
    /**
     * Order matters: indexOf returns a name's position, which selects the case in dispatchCall, so
     * "get_xmlEncoding" (position 4) runs case 4.
     */
    private final static NameIndex methodIndex = new NameIndex(
        "get_publicId",
        "get_systemId",
        "get_notationName",
        "get_inputEncoding",
        "get_xmlEncoding",
        "get_xmlVersion");

    @Override
    protected RuntimeType getSourceObject()
    {
        return TypeHelper.getTypeInfo(XmlNode2.class);
    }

    @Override
    public void execute()
    {
        // Each of these six names is a get_-prefixed entry in methodIndex without its prefix.
        this.defineVariable("publicId", 1);
        this.defineVariable("systemId", 1);
        this.defineVariable("notationName", 1);
        this.defineVariable("inputEncoding", 1);
        this.defineVariable("xmlEncoding", 1);
        this.defineVariable("xmlVersion", 1);
    }

    @Override
    public RuntimeType createHost()
    {
        return documentTypeType;
    }

    @Override
    protected ScriptValue dispatchCall(String name, ScriptValue self, ScriptValue[] args)
    {
        // A host that is not a DoctypeNode fails here with ClassCastException before any name
        // lookup.
        DoctypeNode doctype = (DoctypeNode)self.getHost();

        switch(methodIndex.indexOf(name))
        {
            case 0:
                return newString(doctype.getPublicId());
            case 1:
                return newString(doctype.getSystemId());
            case 2:
                return newString(doctype.getName45());
            case 3:
                return newString(doctype.getInternalSubset());
            case 4:
                return newString(doctype.getVersion());
            case 5:
                return newString(doctype.getEncoding());
        }

        // Reached when indexOf gives a position outside 0 to 5, that is, for any name not in
        // methodIndex.
        throw new ScriptException("unknown function");
    }
}
