package com.belvovio.editor.internal.c.a.i.xmp;

/**
 * An object (image, export options) that carries an XMP packet.
 */
public interface IHasXmpData
{
	XmpPacketWrapper getXmpData();

	void setXmpData(XmpPacketWrapper value);
}
