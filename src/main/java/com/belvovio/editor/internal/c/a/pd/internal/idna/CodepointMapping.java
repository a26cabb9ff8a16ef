package com.belvovio.editor.internal.c.a.pd.internal.idna;

/**
 * The UTS #46 mapping of one code point: its status (CodepointMapper's constants) and the code
 * points it maps to.
 */
public class CodepointMapping
{
    private final byte status;
    private final int[] mapping;

    public CodepointMapping(byte status, int[] mapping)
    {
        this.status = status;
        this.mapping = mapping;
    }

    public byte getStatus()
    {
        return status;
    }

    /**
     * The mapped code points; empty for an ignored code point, the code point itself for a valid
     * one.
     */
    public int[] getMapping()
    {
        return mapping;
    }
}
