/*
 * Groups the parts of one record: an index, header and footer CdrModelValue objects, a
 * CdrFileHeader, a CdrLayer and a Matrix2. Each part is stored by reference through its setter and
 * may stay null, and toString passes the record to ObjectDescriber.describe.
 */
package com.belvovio.editor.internal.cdr.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class CdrObjectRecord {

	private int index;
	/**
	 * Header and footer are separate fields. Setting one leaves the other unchanged, and both can
	 * hold the same instance if a caller passes it to both setters.
	 */
	private CdrModelValue header;
	private CdrModelValue footer;
	private CdrFileHeader info;
	private CdrLayer layer;
	private Matrix2 extra;
	
	public final int getIndex() {
		return this.index;
	}
	
	public final void setIndex(int value) {
		this.index = value;
	}
	
	public final CdrModelValue getHeader() {
		return this.header;
	}
	
	public final void setHeader(CdrModelValue value) {
		this.header = value;
	}
	
	public final CdrModelValue getFooter() {
		return this.footer;
	}
	
	public final void setFooter(CdrModelValue value) {
		this.footer = value;
	}
	
	public final CdrFileHeader getInfo() {
		return this.info;
	}

	public final void setInfo(CdrFileHeader value) {
		info = value;
	}
	
	public final CdrLayer getLayer() {
		return layer;
	}
	
	public final void setLayer(CdrLayer value) {
		layer = value;
	}
	
	public final Matrix2 getExtra() {
		return extra;
	}
	
	public final void setExtra(Matrix2 value) {
		extra = value;
	}

	@Override
	public String toString()
	{
		return ObjectDescriber.describe(this);
	}
}
