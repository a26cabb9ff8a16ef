/*
 * Pairs two BitmapSize values that are always read and written first, then second.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class TwoStreamHolder
{
	private BitmapSize first = new BitmapSize();

	public BitmapSize getFirst()
	{
		return this.first;
	}

	public void setFirst(BitmapSize value)
	{
		this.first = value;
	}

	private BitmapSize second = new BitmapSize();

	public BitmapSize getSecond()
	{
		return this.second;
	}

	public void setSecond(BitmapSize value)
	{
		this.second = value;
	}

	void read(BinaryReader2 reader)
	{
		// read fills the current objects in place, and this order must match write so the bytes
		// round-trip.
		this.first.read(reader);
		this.second.read(reader);
	}

	void write(BinaryWriter writer)
	{
		this.first.write(writer);
		this.second.write(writer);
	}
}
