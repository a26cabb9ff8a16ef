/*
 * Reads and writes a record holding a fixed header that describes a picture, plus optionally the
 * picture record itself. The header fields are read and written in the same fixed order. The
 * picture is either embedded in the body, read until the record length is used up, or loaded later
 * by loadBlip from fileOffset. When writing, the header is emitted twice so that its data size
 * reflects the picture actually written.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class BlipRecord extends OfficeArtRecord
{
	int blipType;
	int blipInstance;
	byte[] uid;
	int size;
	private int dataSize;
	int usageCount;
	int fileOffset;
	private int usageFlag;
	private int nameLength;
	private int flags;
	private int trailerByte;
	private PictureFillBase blip;
	private boolean blipPresent;

	BlipRecord()
	{
		super(61447, 2);
	}

	final void loadBlip(BinaryReader2 reader) throws Exception
	{
		// fileOffset is compared as unsigned, so all bits set means there is no stored offset. A
		// zero usage count or a zero type also leaves blip untouched.
		if ((this.fileOffset & 0xFFFFFFFFL) == 4294967295L || this.usageCount == 0 || this.blipType == 0)
			return;

		reader.getInput().seek(this.fileOffset & 0xFFFFFFFFL);
		this.blip = MapUtil.getAs(NodeTypeChecker.readRecord(reader, getWarningCallback()),
				PictureFillBase.class);
	}

	final void writeBlip(BinaryWriter writer) throws Exception
	{
		// Records where the picture data begins and how many bytes writeBlip reported.
		this.fileOffset = (int) writer.getOutput().getPosition();
		this.dataSize = this.blip.writeBlipData(writer);
	}

	final boolean isBlipPresent()
	{
		return this.blipPresent;
	}

	final void setBlipPresent(boolean value)
	{
		this.blipPresent = value;
	}

	final PictureFillBase getBlip()
	{
		return this.blip;
	}

	final void setBlip(PictureFillBase value)
	{
		this.blip = value;
	}

	@Override
	protected final void readBody(BinaryReader2 reader) throws Exception
	{
		getHeader().getType();
		// The end of the body is computed before the header is consumed; for example, position 100
		// with length 60 gives 160.
		int endPos = (int) (reader.getInput().getPosition() + getHeader().getLength());

		readHeader(reader);

		while (reader.getInput().getPosition() < endPos)
		{
			// Any bytes left after the header mark the picture as present. If several records
			// follow, the last non-null one is kept.
			this.blipPresent = true;
			PictureFillBase blip = MapUtil.getAs(NodeTypeChecker.readRecord(reader, getWarningCallback()),
					PictureFillBase.class);
			if (blip != null)
				this.blip = blip;
		}
	}

	@Override
	protected final void writeBody(BinaryWriter writer) throws Exception
	{
		// Remembered so that the header can be rewritten in place.
		int headerPos = (int) writer.getOutput().getPosition();

		writeHeader(writer);

		if (this.blipPresent)
		{
			this.dataSize = this.blip.writeBlipData(writer);
			// rewrite the header now that the data size is known
			int nextPos = (int) writer.getOutput().getPosition();
			writer.getOutput().seek(headerPos);
			writeHeader(writer);
			writer.getOutput().seek(nextPos);
		}
	}

	private void readHeader(BinaryReader2 reader) throws Exception
	{
		this.blipType = 255 & reader.readByte();
		this.blipInstance = 255 & reader.readByte();
		this.uid = reader.readBytes(16);
		this.size = reader.readUnsignedShort();
		this.dataSize = reader.readInt();
		this.usageCount = reader.readInt();
		this.fileOffset = reader.readUnsignedInt();
		this.usageFlag = 255 & reader.readByte();
		this.nameLength = 255 & reader.readByte();
		this.flags = 255 & reader.readByte();
		this.trailerByte = 255 & reader.readByte();

		// A named picture is refused only after the whole header has been read.
		if (this.nameLength > 0)
			throw new IllegalStateException("Found a BLIP with a name and this is not yet supported.");
	}

	private void writeHeader(BinaryWriter writer) throws Exception
	{
		writer.writeByte((byte) this.blipType);
		writer.writeByte((byte) this.blipInstance);
		writer.write(this.uid);
		writer.writeShort((short) this.size);
		writer.write(this.dataSize);
		writer.write(this.usageCount);
		writer.writeInt((int) this.fileOffset);
		writer.writeByte((byte) this.usageFlag);
		writer.writeByte((byte) this.nameLength);
		writer.writeByte((byte) this.flags);
		writer.writeByte((byte) this.trailerByte);
	}
}
