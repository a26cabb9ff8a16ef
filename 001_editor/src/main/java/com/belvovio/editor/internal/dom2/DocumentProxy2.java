/*
 * Script bridge that reports the TextNode2 type info as its host type and the XmlNode2 type info
 * as its source object; its onInit and execute bodies are empty, so it registers no script methods
 * or properties of its own.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.TextNode2;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;

public class DocumentProxy2 extends ScriptBridge
{
    private static final RuntimeType documentClass = TypeHelper.getTypeInfo(TextNode2.class);

    @Override
    public void onInit()
    {
    }

    @Override
    public void execute()
    {
    }

    @Override
    public RuntimeType createHost()
    {
        return documentClass;
    }

    @Override
    protected RuntimeType getSourceObject()
    {
        return TypeHelper.getTypeInfo(XmlNode2.class);
    }
}
