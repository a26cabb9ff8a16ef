package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

import java.nio.charset.StandardCharsets;

/**
 * Base of the XMP packet parsers (DomXmpParser, StreamXmpParser): holds the packet text and the
 * missing-BOM switch; each subclass reads the text into a packet in parseMetadata.
 */
public abstract class Block2 implements XmpSource
{
    protected final String xmpText;
    protected final boolean allowMissingBom;
    private XmpPacket metadata;

    protected Block2(final String xmpString, final boolean allowMissingBom)
    {
        this.xmpText = xmpString;
        this.allowMissingBom = allowMissingBom;
    }

    protected Block2(final String xmpString)
    {
        this(xmpString, true);
    }

    /**
     * The packet bytes are read as UTF-8, the XMP default encoding.
     */
    protected Block2(final byte[] xmpBytes)
    {
        this(new String(xmpBytes, StandardCharsets.UTF_8));
    }

    protected abstract XmpPacket parseMetadata();

    /**
     * Parses the text into a new packet on each call.
     */
    public XmpPacket parse()
    {
        return parseMetadata();
    }

    /**
     * The packet, parsed on the first request and kept.
     */
    @Override
    public XmpPacket getMetadata()
    {
        if (this.metadata == null)
        {
            this.metadata = parseMetadata();
        }
        return this.metadata;
    }
}
