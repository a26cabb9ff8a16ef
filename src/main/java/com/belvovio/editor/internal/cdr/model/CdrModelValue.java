/*
 * Pairs an int model code with a long value; toString shows the model as its CdrColorModel name.
 */
package com.belvovio.editor.internal.cdr.model;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cdr.consts.CdrColorModel;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CdrModelValue {
	
	private int model;
	private long value;

	/**
	 * Leaves model and value at 0 until the setters fill them in.
	 */
	public CdrModelValue() { }
	
	public CdrModelValue(int model, long value) {
		this.model = model;
		this.value = value;
	}

	public final int getModel() {
		return this.model;
	}
	
	public final void setModel(int value) {
		this.model = value;
	}

	public final long getValue() {
		return this.value;
	}
	
	public final void setValue(long value) {
		this.value = value;
	}

	/**
	 * For a value of 255 the second part reads 000000FF.
	 */
	@Override
	public String toString()
	{
		// model as its enum name, value as 8-digit hex
		return StringHelper.format("[Model: {0}, Value: {1:X8}]",
				new Object[]{Enum.toString(CdrColorModel.class, this.model), Long.valueOf(this.value)});
	}
}
