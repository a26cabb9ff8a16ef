package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/// Data record.
public class DataRecord extends BaseRecord {
    private byte[] data;

    /// Create a new instance of the <see cref="DataRecord" /> class.
    public DataRecord(BaseRecord stream) {
        super(stream);
    }

	public final void setData(byte[] value) {
		// Keeps the caller's array reference, so later writes to that array show here.
		this.data = value;
	}

    /// Get the Option field, which is required to be zero in this case.
    @Override
    public short getOption() {
        return super.getOption();
    }
    /// Set the Option field, which is required to be zero in this case.
    @Override
    public void setOption(short value) {
        // Nonzero values throw before the field changes; a copied record keeps its source's option
        // unchecked.
        if (value != (short) 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        super.setOption(value);
    }
}
