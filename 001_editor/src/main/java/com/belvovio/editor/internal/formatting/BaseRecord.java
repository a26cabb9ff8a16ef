package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.state2.ResourceTable;
import com.belvovio.editor.internal.c.a.e.internal.playback.VisitableNode;

/// Base visitable record type.
public class BaseRecord extends VisitableNode {
    /**
     * Never reassigned. The copy constructor shares it with every record built from this one.
     */
    private final ResourceTable stream;
    private short flags;
    private short option;
    private int length;
    private int offset;

    /// Creates a new instance of the <see cref="BaseRecord" /> class.
    public BaseRecord(ResourceTable stream) {
        this.stream = stream;
    }

    /// Creates a new instance of the <see cref="BaseRecord" /> class as a copy of another record.
    /// @param r The record to copy
    public BaseRecord(BaseRecord r) {
        // A null r throws NullPointerException. Option, length and offset go straight to the
        // fields, so an overriding setOption does not run for the copied option.
        this(r.getStream());
        setFlags(r.getFlags());
        this.option = r.getOption();
        this.length = r.getLength();
        this.offset = r.getOffset();
    }

    @Override
    public int getRecordNumber() {
        // Flags widen with their sign, so flags 0x8000 give type id -32768.
        return getFlags();
    }

    /// Gets the stream passed to the constructor.
    public final ResourceTable getStream() {
        return this.stream;
    }

    /// Gets the flags field.
    public final short getFlags() {
        return this.flags;
    }

	public final void setFlags(short value) {
		this.flags = value;
	}

    /// Gets the option field.
    public short getOption() {
        return this.option;
    }
    /// Sets the option field.
    public void setOption(short value) {
        this.option = value;
    }

    /// Gets the length field.
    public int getLength() {
        return this.length;
    }
    /// Sets the length field.
    public void setLength(int value) {
        this.length = value;
    }

    /// Gets the offset field.
    public int getOffset() {
        return this.offset;
    }
    /// Sets the offset field.
    public void setOffset(int value) {
        this.offset = value;
    }

    final byte getLowByte()
    {
        return (byte)(this.option & 0x00FF);
    }

    final byte getHighByte()
    {
		// The mask strips sign extension. Option 0x8A01 yields 0x8A, which the cast turns into
		// -118.
		return (byte)((this.option & 0xFF00) >> 8);
    }

    final boolean hasBit(int bitIndex)
    {
		boolean result = false;

		// Only 0 to 15 reach option bits. Java masks the shift count, so hasBit(32) tests bit 0.
		int mask = 1 << bitIndex;
		if ((this.option & mask) == mask){
			result = true;
		}
        return result;
    }

    /// Gets the Option field as a byte.
    public final byte getOptionByte() {
        // Same result as getLowByte; option 0x01F0 gives -16.
        return (byte)(this.option & 0x00FF);
    }
}
