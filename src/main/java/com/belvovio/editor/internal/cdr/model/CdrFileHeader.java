/*
 * Mutable record of header values: scale, creation and modification times, width and height,
 * version, flags, offset, length, a reserved int, an array of CdrModelValue entries and an array
 * of float coefficients. Setters store what they are given without checks. Numbers read 0 and
 * arrays read null until set, and toString passes the whole object to ObjectDescriber.describe.
 */
package com.belvovio.editor.internal.cdr.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;

public class CdrFileHeader {

	private float scale;
	private long createdTime;
	private long modifiedTime;
	/**
	 * The setter keeps the caller's array reference and the getter returns that same array, so
	 * later changes made by either side show through this object.
	 */
	private CdrModelValue[] entries;
	private int width;
	private int height;
	/**
	 * Held by reference in the same way as entries, and no length is enforced.
	 */
	private float[] coefficients;
	private int version;
	private int flags;
	private int reserved;
	private int offset;
	private int length;

	public final float getScale() {
		return this.scale;
	}
	
	public final void setScale(float value) {
		this.scale = value;
	}

	public final long getCreatedTime() {
		return this.createdTime;
	}
	
	public final void setCreatedTime(long value) {
		this.createdTime = value;
	}

	public final long getModifiedTime() {
		return this.modifiedTime;
	}
	
	public final void setModifiedTime(long value) {
		this.modifiedTime = value;
	}

	public final CdrModelValue[] getEntries() {
		return this.entries;
	}
	
	public final void setEntries(CdrModelValue[] value) {
		this.entries = value;
	}

	public final int getWidth() {
		return this.width;
	}
	
	public final void setWidth(int value) {
		this.width = value;
	}
	
	public final void setReserved(int value) {
		this.reserved = value;
	}

	public final int getLength() {
		return this.length;
	}
	
	public final void setLength(int value) {
		this.length = value;
	}

	public final int getHeight() {
		return this.height;
	}
	
	public final void setHeight(int value) {
		this.height = value;
	}

	public final float[] getCoefficients() {
		return this.coefficients;
	}

	public final void setCoefficients(float[] value) {
		this.coefficients = value;
	}
	
	public final void setOffset(int value) {
		this.offset = value;
	}

	public final int getVersion() {
		return this.version;
	}
	
	public final void setVersion(int value) {
		this.version = value;
	}

	public final int getFlags() {
		return this.flags;
	}
	
	public final void setFlags(int value) {
		this.flags = value;
	}
	
	public final int getReserved() {
		return this.reserved;
	}
	
	public final int getOffset() {
		return this.offset;
	}

	@Override
	public String toString()
	{
		return ObjectDescriber.describe(this);
	}
}
