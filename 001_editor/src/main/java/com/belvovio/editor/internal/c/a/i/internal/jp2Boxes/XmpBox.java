/*
 * Represents a UUID box whose body is an XMP packet. Incoming box bytes are split into a 16-byte
 * UUID and a text payload, which is decoded and parsed into an XmpPacketWrapper. On output the
 * packet is serialized back to XML, encoded, and prefixed with the UUID. The packet is what gets
 * written, because getData delegates to getPayload, which rebuilds the bytes from the packet on
 * every call.
 */
package com.belvovio.editor.internal.c.a.i.internal.jp2Boxes;

import com.belvovio.editor.internal.c.a.i.internal.jpeg2000Codec.Jp2Signatures;
import com.belvovio.editor.internal.c.a.i.internal.xmpparsing.XmpPacketParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.xmp.XmpHeaderPi;
import com.belvovio.editor.internal.c.a.i.xmp.XmpMeta;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;
import com.belvovio.editor.internal.c.a.i.xmp.XmpTrailerPi;
import com.belvovio.editor.internal.c.a.i.xmp.schemas.xmpbaseschema.XmpBasicPackage;

public class XmpBox extends UuidBox
{
	private XmpPacketWrapper xmpPacket;
	public XmpPacketWrapper getXmpPacket()
	{
		return xmpPacket;
	}

	public void setXmpPacket(XmpPacketWrapper value)
	{
		// A null argument is replaced by a fresh packet with a new random GUID in its header, an
		// empty meta block, and a basic package whose create and modify dates both hold the same
		// current time, so this setter never leaves xmpPacket null.
		XmpPacketWrapper packet = value;
		if (packet == null)
		{
			XmpHeaderPi xmpHeader = new XmpHeaderPi(Guid2.newGuid().toString());
			XmpTrailerPi xmpTrailer = new XmpTrailerPi(true);
			XmpMeta xmpMeta = new XmpMeta();
			packet = new XmpPacketWrapper(xmpHeader, xmpTrailer, xmpMeta);
			XmpBasicPackage basicPackage = new XmpBasicPackage();
			DateTimeValue now = DateTimeValue.now();
			basicPackage.setModifyDateValue(now);
			basicPackage.setCreatedDateValue(now);
			packet.addPackage(basicPackage);
		}

		xmpPacket = packet;
	}

	public XmpBox()
	{
		this(null);
		XmpPacketWrapper tempVar = null;
		setXmpPacket(tempVar);
	}

	public XmpBox(XmpPacketWrapper packet)
	{
		// The XMP signature bytes are passed as box data, so the base constructor takes this box's
		// UUID from their first 16 bytes.
		super(BoxType.UUID, Jp2Signatures.XMP_UUID);
		setXmpPacket(packet);
	}

	@Override
	public byte[] getPayload()
	{
		// Serializes the current packet on every call, so edits made to it after loading are
		// written; the stored payload field is not read here.
		String xmpString = xmpPacket.toXmlString();
		byte[] xmpData = TextEncodings.getInstance().encode(xmpString);
		byte[] payload = new byte[16 + xmpData.length];
		byte[] uuidBytes = this.getUuid().toBytes();
		System.arraycopy(uuidBytes, 0, payload, 0, 16);
		System.arraycopy(xmpData, 0, payload, 16, xmpData.length);
		return payload;
	}

	@Override
	public void setPayload(byte[] value)
	{
		byte[] boxData = value;
		byte[] uuidBytes = new byte[16];
		// The array copy throws if value is shorter than 16 bytes; the bytes after the UUID become
		// the new payload and are parsed into a replacement packet.
		System.arraycopy(boxData, 0, uuidBytes, 0, uuidBytes.length);
		this.copyUuidTo(new Guid2(uuidBytes));
		payload = new byte[boxData.length - uuidBytes.length];
		System.arraycopy(boxData, uuidBytes.length, payload, 0, payload.length);
		String xmp = TextEncodings.getInstance().decode(payload, 0, payload.length);
		setXmpPacket(new XmpPacketParser(xmp, false).parse());
	}

	@Override
	protected byte[] getData()
	{
		return getPayload();
	}


	public XmpBox(int boxType, byte[] boxData)
	{
		super(boxType, boxData);

		// payload was filled by the base constructor with the bytes that follow the 16-byte UUID.
		String xmp = TextEncodings.getInstance().decode(payload, 0, payload.length);
		setXmpPacket(new XmpPacketParser(xmp, false).parse());
	}
}
