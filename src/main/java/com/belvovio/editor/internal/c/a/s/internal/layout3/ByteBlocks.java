package com.belvovio.editor.internal.c.a.s.internal.layout3;

/**
 * Each block is held by reference and may be null or of any length. Blocks are not copied, so
 * later writes to a passed array are seen here.
 */
public class ByteBlocks extends FixedRecord {
    /// <summary> Block of data A.</summary>
    private byte[] blockA;

    /// <summary> Block of data B.</summary>
    private byte[] blockB;

    /// <summary> Block of data C.</summary>
    private byte[] blockC;

    /// <summary> Block of data D.</summary>
    private byte[] blockD;

    /// <summary> Sets block of data A.</summary>
    public final void setBlockA(byte[] value) {
        blockA = value;
    }

    /// <summary> Sets block of data B.</summary>
    public final void setBlockB(byte[] value) {
        blockB = value;
    }

    /// <summary> Sets block of data C.</summary>
    public final void setBlockC(byte[] value) {
        blockC = value;
    }

    /// <summary> Sets block of data D.</summary>
    public final void setBlockD(byte[] value) {
        blockD = value;
    }

}
