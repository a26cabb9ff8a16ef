package com.belvovio.editor.internal.cdr.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p91.z18;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.l6if;

/**
 * Mutable holder tying an object index to its header and footer values, file header, layer and
 * extra data. Every reference stays null until it is set.
 */
public class CdrObjectRecord {

	private int index;
	private CdrModelValue header;
	private CdrModelValue footer;
	private CdrFileHeader info;
	private CdrLayer layer;
	private l6if extra;
	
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
	
	public final l6if getExtra() {
		return extra;
	}
	
	public final void setExtra(l6if value) {
		extra = value;
	}

	@Override
	public String toString()
	{
		return z18.m1(this);
	}
}
