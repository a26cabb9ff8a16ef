/*
 * Keeps the stream-level buffers and counters that a DeflateState works on. The constructor
 * creates a state with the wrapper flag true and throws if its init returns nonzero. deflate and
 * end delegate to the state. end also clears the state, so any later deflate or end call throws.
 * flushPending moves compressed bytes from the state's pending buffer into pendingOut. readOutput
 * copies bytes from window into a caller array and feeds them into the Adler checksum when the
 * state asks for one.
 */
package com.belvovio.editor.internal.c.a.e.internal.deflate;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

final class DeflateStream
{
    private long adler;

    private int level = 6;

    public long getAdler()
    {
        return this.adler;
    }

    public void setAdler(long value)
    {
        this.adler = value;
    }

    public int getLevel()
    {
        return this.level;
    }

    public void setLevel(int value)
    {
        this.level = value;
    }

    /**
     * Null after end(); deflate and end throw while it is null.
     */
    DeflateState state;

    /**
     * Source for readOutput: bytes are taken from windowPos onward, and windowAvail says how many
     * remain.
     */
    public byte[] window;

    public int windowPos;
    public int windowAvail;

    public long totalOut;

    /**
     * Destination for flushPending, filled at pendingPos; pendingAvail is the room left.
     */
    public byte[] pendingOut;
    public int pendingPos;
    public int pendingAvail;
    public long totalBytes;

    public int windowBits = 15;
    public int strategy = 0;

    public DeflateStream()
    {
        int retval;

        retval = this.initDeflate();

        if (retval != 0)
        {
            throw new InvalidOperationException("CompressorException: Cannot initialize for deflate.");
        }
    }

    private int initDeflate()
    {
        return this.createState(true);
    }

    /**
     * Replaces any existing state with a fresh one and returns that state's init result.
     */
    public int deflateWithLevel(int level, boolean noWrap)
    {
        this.setLevel(level);

        return this.createState(noWrap);
    }

    private int createState(boolean noWrap)
    {
        this.state = new DeflateState();
        this.state.setWrapper(noWrap);

        return this.state.init(this, this.getLevel());
    }

    public int deflate(boolean flush)
    {
        if (this.state == null)
        {
            throw new InvalidOperationException("CompressorException: No Deflate State!");
        }

        return this.state.deflate(flush);
    }

    public int end()
    {
        if (this.state == null)
        {
            throw new InvalidOperationException("CompressorException: No Deflate State!");
        }

        int ret = this.state.end();
        this.state = null;
        return ret;
    }

    void flushPending()
    {
        // Copies the smaller of pendingCount and pendingAvail, e.g. 300 pending with room for 100
        // copies 100 and leaves 200 for a later call.
        int len = this.state.pendingCount;

        if (len > this.pendingAvail)
        {
            len = this.pendingAvail;
        }

        if (len == 0)
        {
            return;
        }

        // Rejects a copy that would run past the end of either array.
        if ((this.state.pending.length <= this.state.pendingPos) || (this.pendingOut.length <= this.pendingPos) ||
                (this.state.pending.length - this.state.pendingPos < len) || (this.pendingOut.length - this.pendingPos < len))
        {
            throw new InvalidOperationException(StringHelper.format("CompressorException: Invalid State. (pending.Length={0}, pendingCount={1})",
                    new Object[]{this.state.pending.length,
                    this.state.pendingCount}));
        }

        System.arraycopy(this.state.pending, this.state.pendingPos, this.pendingOut, this.pendingPos, len);

        this.pendingPos += len;
        this.state.pendingPos += len;

        this.totalBytes += len;
        this.pendingAvail -= len;
        this.state.pendingCount -= len;

        // Once the pending buffer is drained, the next fill starts again at index 0.
        if (this.state.pendingCount == 0)
        {
            this.state.pendingPos = 0;
        }
    }

    int readOutput(byte[] b,
                   int startIndex,
                   int count)
    {
        int len = this.windowAvail;

        if (len > count)
        {
            len = count;
        }

        if (len == 0)
        {
            return 0;
        }

        this.windowAvail -= len;

        if (this.state.needsChecksum())
        {
            // The checksum is updated over the bytes before they are copied out, and both the old
            // and new values are masked to an unsigned 32-bit range.
            this.setAdler(AdlerChecksum.update(this.getAdler() & 0xffffffffL, this.window, this.windowPos, len) & 0xffffffffL);
        }

        System.arraycopy(this.window, this.windowPos, b, startIndex, len);
        this.windowPos += len;
        this.totalOut += len;

        return len;
    }
}
