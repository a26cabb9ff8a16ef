package com.belvovio.editor.internal.bmp;

/**
 * Resource key.
 */
public final class ResourceKey
{
    short kind;
    short index;
    BmpImage2 payload;

    /**
     * Initializes a new instance of the {@link ResourceKey} class.
     *
     * @param kind    The resource kind.
     * @param index   The resource index.
     * @param payload The resource payload.
     */
    public ResourceKey(final short kind, final short index, final BmpImage2 payload)
    {
        this.kind = kind;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if ((obj == null) || !(obj instanceof ResourceKey))
            return false;

        final ResourceKey that = (ResourceKey) obj;

        if ((this.kind != that.kind) || (this.index != that.index))
            return false;

        if (this.payload == that.payload)
            return true;

        if ((this.payload == null) || (that.payload == null))
            return false;

        return this.payload.equals(that.payload);
    }

    @Override
    public int hashCode()
    {
        return this.kind * 13 + this.index * 1023 + (this.payload != null ? this.payload.hashCode() : 0);
    }

    /**
     * Gets the resource kind.
     *
     * @return The resource kind.
     */
    public short getKind()
    {
        return this.kind;
    }

    /**
     * Gets the resource index.
     *
     * @return The resource index.
     */
    public short getIndex()
    {
        return this.index;
    }

    /**
     * Gets the resource payload.
     *
     * @return The resource payload.
     */
    public BmpImage2 getPayload()
    {
        return this.payload;
    }
}
