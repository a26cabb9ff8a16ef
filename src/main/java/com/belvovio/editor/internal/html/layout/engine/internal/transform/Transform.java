package com.belvovio.editor.internal.html.layout.engine.internal.transform;

/**
 * Base of the CSS transform functions; holds the {@link TransformType} of the function.
 * 
 * <p>This class is reserved for internal use.
 */
public abstract class Transform
{
    private final byte type;
    
    protected Transform(byte type)
    {
        this.type = type;
    }
    
    /**
     * The type of the transformation (one of {@link TransformType}).
     */
    public byte getType()
    {
        return this.type;
    }
}
