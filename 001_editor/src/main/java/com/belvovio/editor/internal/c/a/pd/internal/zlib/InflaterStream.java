/*
 * Holds the shared buffer state of one compression or decompression stream and routes calls to one
 * of two engines that read and update that state. initInflate* creates an InflateState in decoder,
 * and inflate, sync, setDictionary and endInflate forward to it. initDeflate* creates a
 * DeflateState in inflater, and deflate, setParams, setDeflateDictionary and endDeflate forward to
 * it. Each engine receives this object, so input, inputOffset, pendingBytes, output, outputCount
 * and outputLimit act as the cursor shared between caller and engine. An init call must come
 * first; until then every forwarding method returns streamError.
 */
package com.belvovio.editor.internal.c.a.pd.internal.zlib;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

final class InflaterStream {

    /**
     * Default window size used by the initInflate overloads that take no size.
     */
    private static final int windowBits = 15;
    private static final int defaultWindowBits = 15;
    /**
     * Returned by every forwarding method when its engine has not been initialized, or was cleared
     * by an end call.
     */
    private static final int streamError = -2;

    /**
     * Checksum helper used by readOutput; release sets it to null.
     */
    StreamChecksum tables = new StreamChecksum();

    private long totalIn;

    int position;
    private byte[] input; // next input byte
    int inputOffset;
    private int pendingBytes; // number of bytes available in input
    private byte[] output; // next output byte should be put there
    private int outputCount;
    private int outputLimit; // remaining free space in output

    private long totalOut;
    private long outputAdjust;

    private String message; // last error message, NULL if no error

    /**
     * Created by initInflateWindowNoWrap and cleared by endInflate, so a null here means no
     * decompression is active.
     */
    InflateState decoder; // not visible by applications

    /**
     * Created by initDeflateWindowNoWrap and cleared by endDeflate; drainOutput and readOutput
     * read its buffer, offset, remaining and checksumMode without a null check.
     */
    DeflateState inflater;

    public final int initInflate() {
        return initInflateWindow(windowBits);
    }

    public final int initInflateNoWrap(boolean noWrap) {
        return initInflateWindowNoWrap(windowBits, noWrap);
    }

    public final int initInflateWindow(int windowBits) {
        return initInflateWindowNoWrap(windowBits, false);
    }

    public final int initInflateWindowNoWrap(int windowBits, boolean noWrap) {
        this.decoder = new InflateState();
        // The no-wrap choice is carried by the sign of the window size, e.g. noWrap with 15 passes
        // -15 to init.
        return this.decoder.init(this, noWrap ? -windowBits : windowBits);
    }

    public final int inflate(int flush) {
        if (this.decoder == null)
            return streamError;
        return this.decoder.inflate(this, flush);
    }

    public final int endInflate() {
        if (this.decoder == null)
            return streamError;
        int result = this.decoder.end(this);
        // Cleared after end so later inflate calls return streamError until a new init.
        this.decoder = null;
        return result;
    }

    public final int sync() {
        if (this.decoder == null)
            return streamError;
        return this.decoder.sync(this);
    }

    public final int setDictionary(byte[] dictionary, int dictLength) {
        if (this.decoder == null)
            return streamError;
        return this.decoder.setDictionary(this, dictionary, dictLength);
    }

    // for compression

    public final int initDeflate(int level) {
        return initDeflateWindow(level, defaultWindowBits);
    }

    public final int initDeflateNoWrap(int level, boolean noWrap) {
        return initDeflateWindowNoWrap(level, defaultWindowBits, noWrap);
    }

    public final int initDeflateWindow(int level, int bits) {
        return initDeflateWindowNoWrap(level, bits, false);
    }

    public final int initDeflateWindowNoWrap(int level, int bits, boolean nowrap) {
        this.inflater = new DeflateState();
        // Same sign convention as the inflate side: nowrap with 15 bits passes -15.
        return this.inflater.init(this, level, nowrap ? -bits : bits);
    }

    public final int deflate(int flush) {
        if (this.inflater == null)
            return streamError;
        return this.inflater.deflate(this, flush);
    }

    public final int endDeflate() {
        if (this.inflater == null)
            return streamError;
        int result = this.inflater.end();
        this.inflater = null;
        return result;
    }

    public final int setParams(int level, int strategy) {
        if (this.inflater == null)
            return streamError;
        return this.inflater.setParams(this, level, strategy);
    }

    public final int setDeflateDictionary(byte[] dictionary, int dictLength) {
        if (this.inflater == null)
            return streamError;
        return this.inflater.setDictionary(this, dictionary, dictLength);
    }

    void drainOutput() {

        // Copies as much pending engine output as the caller's free space allows, e.g. 100 pending
        // with outputLimit 40 copies 40 now and leaves 60 for a later call.
        int len = this.inflater.remaining;

        if (len > this.getOutputLimit())
            len = this.getOutputLimit();
        if (len == 0)
            return;
        // this check has no effect
        if (this.inflater.buffer.length > this.inflater.offset && this.getOutput().length > this.getOutputCount()
                && this.inflater.buffer.length >= this.inflater.offset + len
                && this.getOutput().length < this.getOutputCount() + len) {
        }

        // Copies from the engine buffer at its offset into output at outputCount, before any
        // counter moves.
        ArrayHelper2.copy(Array2.wrap(this.inflater.buffer),
                this.inflater.offset, Array2.wrap(this.getOutput()), this.getOutputCount(), len);

        // The four counters advance together so outputCount, outputAdjust, outputLimit and the
        // engine offset and remaining stay consistent with the bytes just copied.
        this.setOutputCount(this.getOutputCount() + len);
        this.inflater.offset += len;
        this.setOutputAdjust(this.getOutputAdjust() + len);
        this.setOutputLimit(this.getOutputLimit() - len);
        this.inflater.remaining -= len;

        // Once the pending data is fully drained, the buffer is refilled from its start.
        if (this.inflater.remaining == 0)
            this.inflater.offset = 0;
    }

    int readOutput(byte[] next, int start, int nextAvail) {

        // Takes the smaller of pending input and the caller's room, e.g. 10 pending and nextAvail
        // 4 copies 4 and leaves 6; with nothing to copy it returns 0 and changes no state.
        int len = this.getAvailIn();

        if (len > nextAvail)
            len = nextAvail;
        if (len == 0)
            return 0;
        this.setAvailIn(this.getAvailIn() - len);

        // the checksum is only updated in mode 0
        if (this.inflater.checksumMode == 0) {
            // Runs before inputOffset advances so the checksum covers exactly the bytes being
            // copied; the running value kept in totalIn is passed in and replaced by the result.
            this.setTotalIn(this.tables.updateChecksum(this.getTotalIn(), this.getInput(), this.inputOffset, len));
        }

        ArrayHelper2.copy(Array2.wrap(this.getInput()), this.inputOffset,
                Array2.wrap(next), start, len);

        // Advancing the offset after the copy makes the next call continue where this one stopped.
        this.inputOffset += len;

        this.setTotalOut(this.getTotalOut() + len);
        return len;
    }

    public final void release() {
        this.setInput((byte[]) null);
        this.setOutput(null);
        this.setMessage((String) null);
        // With tables null, readOutput in checksum mode 0 cannot run until tables is replaced.
        this.tables = null;
    }

    /**
     * @return the totalIn
     */
    public long getTotalIn() {
        return totalIn;
    }

    /**
     * @param totalIn the totalIn to set
     */
    public void setTotalIn(long totalIn) {
        this.totalIn = totalIn;
    }

    /**
     * @return the pendingBytes
     */
    public int getAvailIn() {
        return pendingBytes;
    }

    /**
     * @param avail_in the avail_in to set
     */
    public void setAvailIn(int avail_in) {
        this.pendingBytes = avail_in;
    }

    /**
     * @return the outputLimit
     */
    public int getOutputLimit() {
        return outputLimit;
    }

    /**
     * @param avail_out the avail_out to set
     */
    public void setOutputLimit(int avail_out) {
        this.outputLimit = avail_out;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return the input
     */
    public byte[] getInput() {
        return input;
    }

    /**
     * @param nextIn the nextIn to set
     */
    public void setInput(byte[] nextIn) {
        this.input = nextIn;
    }

    /**
     * @return the output
     */
    public byte[] getOutput() {
        return output;
    }

    /**
     * @param next_out the next_out to set
     */
    public void setOutput(byte[] next_out) {
        this.output = next_out;
    }

    /**
     * @return the outputCount
     */
    public int getOutputCount() {
        return outputCount;
    }

    /**
     * @param output_count the outputCount to set
     */
    public void setOutputCount(int output_count) {
        this.outputCount = output_count;
    }

    /**
     * @return the totalOut
     */
    public long getTotalOut() {
        return totalOut;
    }

    /**
     * @param totalOut the totalOut to set
     */
    public void setTotalOut(long totalOut) {
        this.totalOut = totalOut;
    }

    /**
     * @return the outputAdjust
     */
    public long getOutputAdjust() {
        return outputAdjust;
    }

    /**
     * @param outputAdjust the outputAdjust to set
     */
    public void setOutputAdjust(long outputAdjust) {
        this.outputAdjust = outputAdjust;
    }

}
