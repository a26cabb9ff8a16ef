package com.belvovio.editor.internal.shapes;

/**
 * Information regarding an object being processed.
 */
public class ExportObjectEvent
{

    ExportObjectEvent(Object objectAdapter)
    {
        source = objectAdapter;
    }

    /**
     * The source is set only in the constructor, and no setter exists to change it.
     */
    private Object source;

    /**
     * Gets the object being processed.
     */
    public Object getSource()
    {
        return source;
    }
}
