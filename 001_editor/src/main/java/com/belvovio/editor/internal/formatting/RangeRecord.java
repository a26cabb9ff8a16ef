package com.belvovio.editor.internal.formatting;

/// Range (start and end values).
public class RangeRecord extends AbstractFlagRecord {

    private int start;
    private int end;

    /// Create a new instance of the <see cref="RangeRecord" /> class.
    public RangeRecord(BaseRecord stream) {
        super(stream);
    }

    public final int getStart() {
		return this.start;
	}

	/**
	 * Start and end are set separately, with no check that start is at most end.
	 */
	public final void setStart(int value) {
		this.start = value;
	}

	public final int getEnd() {
	   return this.end;
	}

	public final void setEnd(int value) {
		this.end = value;
	}
}
