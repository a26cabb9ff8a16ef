/*
 * Holds grid spacing, a line count and an Array2 of data set by callers, plus wrapped, hidden and
 * locked flags read from option bits 15, 14 and 11 through the inherited hasBit.
 */
package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class GridRecord extends AbstractProperties {

    private int spacing;
    private int lineCount;
    private Array2 data;

    public GridRecord(BaseRecord stream) {
        super(stream);
    }

    public final boolean isWrapped() {
		return hasBit(15);
    }

    public final boolean isHidden() {
		return hasBit(14);
    }

    public final boolean isLocked() {
		return hasBit(11);
    }

    public final int getSpacing() {
		return this.spacing;
    }

	public final void setSpacing(int value) {
		this.spacing = value;
	}

    public final int getLineCount() {
		return this.lineCount;
    }
	public final void setLineCount(int value) {
		// Values below 3 throw, so any line count set here is at least 3; until the setter is
		// called, the field stays 0.
		if (value < 3) {
			throw new ArgumentOutOfRangeException("value");
		}
		this.lineCount = value;
	}

	public final Array2 getData() {
		return this.data;
	}
	public final void setData(Array2 value) {
		this.data = value;
	}
}
