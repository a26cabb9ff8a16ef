/*
 * Script bridge that pairs the CdataSectionNode runtime type, returned by createHost, with the
 * TextNode type from getSourceObject.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.CdataSectionNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class ValueObject extends ScriptBridge
{
    private final static RuntimeType valueType = TypeHelper.getTypeInfo(CdataSectionNode.class);    

    @Override
    protected RuntimeType getSourceObject()
    {
        return TypeHelper.getTypeInfo(TextNode.class);
    }

    /**
     * Empty, so this bridge itself registers no script functions or properties.
     */
    @Override
    public void execute()
    {
    }

    @Override
    public RuntimeType createHost()
    {
        return valueType;
    }
}
