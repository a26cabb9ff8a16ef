/*
 * Picks a handler for a drawing object: anything not named "conn" gets a FillApplier, and a "conn"
 * object gets an ArrowShapeFormatter when its properties report connected, or a no-op handler
 * otherwise.
 */
package com.belvovio.editor.internal.layout4;

abstract class TagHandler
{
    public abstract boolean isConnected();

    public abstract void process(DmlShape shape);

    public static TagHandler create(ConnectorProperties props, DrawingObject d)
    {
        if (!"conn".equals(d.getName()))
        {
            return new FillApplier(d);
        }
        else if (props.isConnected())
        {
            return new ArrowShapeFormatter(props);
        }
        else
        {
            return new NoOpNodeHandler();
        }
    }
}
