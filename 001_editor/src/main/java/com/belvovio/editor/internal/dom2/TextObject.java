/*
 * Script bridge that pairs the StyledNode runtime type, which createHost returns, with the
 * CommonAttributesElement type from getSourceObject.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class TextObject extends ScriptBridge
{
    private final static RuntimeType textType = TypeHelper.getTypeInfo(StyledNode.class);

    @Override
    protected RuntimeType getSourceObject()
    {
        return TypeHelper.getTypeInfo(CommonAttributesElement.class);
    }

    /**
     * Empty, so no functions or properties are registered by this bridge itself.
     */
    @Override
    public void execute()
    {        
    }

    @Override
    public RuntimeType createHost()
    {
        return textType;
    }
}
