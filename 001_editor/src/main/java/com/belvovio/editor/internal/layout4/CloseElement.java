/*
 * A path element that marks the current path as closed when written to it, serializes as an empty
 * a:close element, and copies itself by shallow clone.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Path2;

final class CloseElement implements Copyable, Cloneable
{
    @Override
    public final Copyable copyItem()
    {
        return (CloseElement)memberwiseClone();
    }

    
    @Override
    public final void writeTo(Plane ctx, Path2 path)
    {
        path.setClosed(true);
    }

    
    @Override
    public final void writeXml(DocumentXmlWriter w)
    {
        w.writeEmptyElement("a:close");
    }

    
    /**
     * Because the class implements Cloneable, clone cannot throw here, so the checked exception is
     * rethrown as unchecked.
     */
    private Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
