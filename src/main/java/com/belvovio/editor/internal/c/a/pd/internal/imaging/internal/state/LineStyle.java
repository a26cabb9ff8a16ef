package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Two raw bytes kept exactly as given, with no decoding or range check.
 */
public class LineStyle
{
    /**
     * The spec.
     */
    private byte spec;
    /**
     * The cap and join.
     */
    private byte capAndJoin;

    /**
     * Gets the spec.
     *
     * @return The spec.
     */
    public final byte getSpec()
    {
        return spec;
    }

    /**
     * Sets the spec.
     *
     * @param value The spec.
     */
    public final void setSpec(byte value)
    {
        spec = value;
    }

    /**
     * Gets the cap and join.
     *
     * @return The cap and join.
     */
    public final byte getCapAndJoin()
    {
        return capAndJoin;
    }

    /**
     * Sets the cap and join.
     *
     * @param value The cap and join.
     */
    public final void setCapAndJoin(byte value)
    {
        capAndJoin = value;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString()
    {
        // Java bytes are signed, so a stored 0xFF prints as -1. The arguments fill {0} and {1} in
        // array order.
        return StringUtils.format("[Spec: {0}, CapAndJoin: {1}]", new Object[] { spec, capAndJoin });
    }
}
