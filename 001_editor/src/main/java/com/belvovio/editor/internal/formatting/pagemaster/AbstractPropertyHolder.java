package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;

/**
 * Abstract class to simplify implementation of formatting objects that hold the space property.
 */
public abstract class AbstractPropertyHolder extends AbstractFormatElement
{
    // Field to store the space property
    private ExtendedSizeProperties spaceValue;

    /**
     * Initializes a new instance of the {@link AbstractPropertyHolder} class.
     */
    protected AbstractPropertyHolder(FoNode parent)
    {
        super(parent);
    }

    @Override
    public void applyGroup(StyledNode styles)
    {
        super.applyGroup(styles);
        // The base class applies its styles first, then the space value is read. getSpaceValue
        // returns null until applyGroup runs, and each later call overwrites the value.
        this.spaceValue = styles.lookupValueOrDefault(93).getExtendedSizeProperties();
    }

    /**
     * Gets a value indicating the space property value for the formatting object
     *
     * @value The space property value.
     */
    public final ExtendedSizeProperties getSpaceValue()
    {
        return this.spaceValue;
    }
}
