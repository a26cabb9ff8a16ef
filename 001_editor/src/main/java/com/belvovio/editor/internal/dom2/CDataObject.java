/*
 * Script bridge that pairs the WrapperNode runtime type, returned by createHost as the host type,
 * with the XmlNode2 type returned by getSourceObject.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.WrapperNode;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class CDataObject extends ScriptBridge
{
    private final static RuntimeType cDataType = TypeHelper.getTypeInfo(WrapperNode.class);

    @Override
    protected RuntimeType getSourceObject()
    {
        return TypeHelper.getTypeInfo(XmlNode2.class);
    }

    /**
     * Empty, so this bridge registers no script functions or properties of its own.
     */
    @Override
    public void execute()
    {
    }

    @Override
    public RuntimeType createHost()
    {
        return cDataType;
    }
}
