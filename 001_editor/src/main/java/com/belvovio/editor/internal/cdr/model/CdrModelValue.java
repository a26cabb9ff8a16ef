package com.belvovio.editor.internal.cdr.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.z48;

/**
 * Pairs a model code with a raw value. The no-argument constructor leaves both at zero, so callers
 * fill them in through the setters.
 */
public class CdrModelValue {
	
	private int model;
	private long value;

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

	@Override
	public String toString()
	{
		// model as its enum name, value as 8-digit hex
		return z48.m1("[Model: {0}, Value: {1:X8}]",
				new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l60l.lj.lI(com.belvovio.editor.internal.c.a.pd.internal.l54y.lj.class,
						this.model), Long.valueOf(this.value)});
	}
}
