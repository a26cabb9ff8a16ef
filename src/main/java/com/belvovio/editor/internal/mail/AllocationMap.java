package com.belvovio.editor.internal.mail;

/**
 * A 32 bit heap-or-node reference: with the 5 low bits zero it is a heap id, else it is a node id
 * whose type is those 5 bits.
 */
class AllocationMap
{
    private final long value;

    public AllocationMap(long value)
    {
        this.value = value & 0xFFFFFFFFL;
    }

    public final long getHeapId()
    {
        return this.value;
    }

    /** The 5 low bits: 0 for a heap id, else the node type. */
    public final int getType()
    {
        return (int) (this.value & 0x1F);
    }

    public final PackedKey getNodeId()
    {
        return new PackedKey(this.value);
    }

    public final PackedKey toKey()
    {
        return this.getNodeId();
    }

    /** The 32 bits as written in a header. */
    public final int getSize()
    {
        return (int) this.value;
    }
}
