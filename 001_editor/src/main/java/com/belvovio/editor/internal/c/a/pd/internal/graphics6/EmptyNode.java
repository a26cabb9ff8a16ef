/*
 * Group node whose accept does nothing, so visitors never reach its children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ComponentVisitor;

public class EmptyNode extends GroupNode
{
    @Override
    public void accept(ComponentVisitor visitor)
    {
    }
}
