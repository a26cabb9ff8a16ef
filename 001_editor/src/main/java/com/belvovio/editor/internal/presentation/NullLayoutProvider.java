package com.belvovio.editor.internal.presentation;

/**
 * A layout node that arranges nothing and produces an empty format.
 */
class NullLayoutProvider extends MathNode
{
    /**
     * Initialize a new instance of the node.
     * @param parent The parent node one's hosted in.
     */
    public NullLayoutProvider(SourceProvider parent)
    {
        // Passes null as the first argument; nothing below arranges or formats content.
        super(null, parent);
    }

    @Override
    public void arrange(ColorPair page)
    {
        // Nothing to arrange here
    }

    @Override
    protected ShapeStyle2 computeFormat(PointF3 method)
    {
        // Having nothing to format here
        return new ShapeStyle2();
    }
}
