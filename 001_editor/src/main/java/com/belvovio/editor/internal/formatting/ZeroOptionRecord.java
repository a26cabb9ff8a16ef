package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/// Zero option record.
public class ZeroOptionRecord extends AbstractSizeRecord {
    /// Create a new instance of the <see cref="ZeroOptionRecord" /> class.
    public ZeroOptionRecord(BaseRecord stream) {
        super(stream);
    }

    /// Get the Option field, which is required to be zero in this case.
	@Override
	public short getOption() {
		return super.getOption();
	}
	/// Set the Option field, which is required to be zero in this case.
	@Override
	public void setOption(short value) {
		// Any nonzero value throws before the base field changes. A record built by the copy
		// constructor keeps its source's option unchecked.
		if (value != (short)0) {
			throw new ArgumentOutOfRangeException("value");
		}
		super.setOption(value);
	}
}
