package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

/// <summary>
/// Bit writer.
/// </summary>
class BitWriter implements Disposable
{
    private MemoryStream2 buffer = new MemoryStream2();
    private BinaryWriter writer;
    private byte current;
    private int bitCount;
    
    public BitWriter()
    {
        this.writer = new BinaryWriter(this.buffer);
    }
    
    /// <summary>
    /// Writes single bit.
    /// </summary>
    /// <param name="bit">The bit value.</param>
    public void writeBit(int bit)
    {
        // Bits fill each byte from the most significant end, so the first bit lands at 0x80. bit
        // should be 0 or 1; other values spill into neighbouring positions.
        this.current |= (byte)(bit << (7 - this.bitCount));
        this.bitCount++;

        if (this.bitCount == 8)
        {
            this.writer.write(this.current);
            this.current = 0;
            this.bitCount = 0;
        }
    }
    
    /// <summary>
    /// Writes single bit.
    /// </summary>
    /// <param name="bit">The bit value.</param>
    public void writeBit(boolean bit)
    {
        this.writeBit(bit ? 1 : 0);
    }
    
    /// <summary>
    /// Writes bits from int.
    /// </summary>
    /// <param name="value">The int value.</param>
    /// <param name="bits">The number of bits.</param>
    public void writeBits(int value, int bits)
    {
        // Writes the low bits of value, most significant first: writeBits(5, 3) emits 1, 0, 1.
        for (int i = bits - 1; i >= 0; i--)
        {
            this.writeBit((value >> i) & 0x1);
        }
    }
    
    /// <summary>
    /// Flushes bit data.
    /// </summary>
    public void flush()
    {
        // Pads pending bits with zeros at the low end. Without this call, toByteArray leaves those
        // bits out.
        if (this.bitCount > 0)
        {
            this.writer.write(this.current);
            this.current = 0;
            this.bitCount = 0;
        }
    }
    
    /// <summary>
    /// Convert bit data to byte array.
    /// </summary>
    public byte[] toByteArray()
    {
        return this.buffer.toArray();
    }
    
    @Override
    public void dispose()
    {
        release(true);
    }
    
    private void release(boolean disposing)
    {
        // The disposed flag makes repeated dispose calls close the buffer only once.
        if (!disposed)
        {
            if (disposing)
            {
                this.buffer.close();
            }
            disposed = true;
        }
    }
    
    private boolean disposed;
}
