/*
 * Builds the byte body of one record that describes a drawing object or form control, then writes
 * it with a 4-byte type-and-length prefix, followed by any continuation blocks. writeShape picks a
 * writer from the shape's drawing type. Each writer first adds up the sizes into the record length
 * through setLengthInt, then allocates data of exactly that length. It then fills the common
 * 22-byte header through writeObjectHeader and appends fixed blocks, formulas, raw bytes and
 * stored sub-records at a running offset, leaving unset bytes zero. write needs data already built
 * by a writer or by beginRecord, and buildActiveXRecord appends control data to the shared stream
 * while it builds.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import java.util.ArrayList;
import java.util.Iterator;

class ShapeRecordWriter extends RecordBase2
{
	/**
	 * Destination for ActiveX control data and source of its position. When it is null, writeShape
	 * skips the ActiveX path and writeObjectHeader always writes the plain object id.
	 */
	private InputStreamSource stream;
	/**
	 * Holds 8228-byte blocks, assigned only by writeComboListData when combo items do not fit;
	 * write emits each block trimmed to its own stored length plus 4.
	 */
	private ArrayList continueRecords;

	/**
	 * Only the record type is set here; data stays null until a writer or beginRecord builds it,
	 * and beginRecord uses that null to tell a first call from a later one.
	 */
	ShapeRecordWriter(InputStreamSource stream)
	{
        this.setType( 0x005d );
		this.stream = stream;
	}

	/**
	 * On the first call this builds a 70-byte body: the 22-byte header, the 24-byte block from
	 * writeSimpleControl, 20 list bytes for certain combo box owners, and 4 zero bytes. Later
	 * calls only overwrite the 2-byte object id at bytes 6–7, the slot writeObjectHeader fills at
	 * its offset + 2.
	 */
	void beginRecord(Shape shape, int objectId)
	{
		if (this.data == null)
		{

			this.setLengthInt( 70 );
			this.data = new byte[(int)this.getLength()];
			int offset = this.writeObjectHeader( shape );
			// These run after writeObjectHeader, so they replace the lock, print and flag bits it
			// set in bytes 8 and 9 (header offset 4, plus 4 and 5).
			this.data[8] = 1;
			this.data[9] = 0x21;
			offset += this.writeSimpleControl( offset, 100, 10 );

			// Only drawing type 20 adds list bytes, and the cast assumes such shapes are ComboBox
			// instances; for other types and owners the 20 bytes after the control block stay
			// zero.
			switch (shape.getMsoDrawingType())
			{
				case 20:
				{
				    Object owner = ((ComboBox) shape).getOwner();
					if (owner instanceof AutoFilter)
					{
						// The list bytes start at offset 46 (22 + 24) and end at 66, which leaves
						// 4 zero bytes up to the length of 70.
						byte [] listData = new byte[]
						{
							19,
							0,
							-18,
							31,
							0,
							0,
							0,
							0,
							4,
							0,
							1,
							3,
							0,
							0,
							2,
							0,
							8,
							0,
							108,
							0
						};
						System.arraycopy( listData, 0, this.data, offset, listData.length );
					}
					else if (owner instanceof ValidationCollection)
					{
						byte [] listData = new byte[]
						{
							19,
							0,
							-18,
							31,
							0,
							0,
							0,
							0,
							1,
							0,
							1,
							6,
							0,
							0,
							2,
							0,
							8,
							0,
							64,
							0
						};
						System.arraycopy( listData, 0, this.data, offset, listData.length );
					}
					else if (owner instanceof PivotTable)
					{
						byte [] listData = new byte[]
						{
							19,
							0,
							-18,
							31,
							0,
							0,
							0,
							0,
							0,
							0,
							1,
							1,
							0,
							0,
							2,
							0,
							8,
							0,
							0,
							0
						};
						System.arraycopy( listData, 0, this.data, offset, listData.length );
					}
				}
			}
		}
		else
		{
			// the record already exists: only the object id is updated
			System.arraycopy( ByteConverter2.toBytes( objectId ), 0, this.data, 6, 2 );
		}
	}

	/**
	 * Writes a picture from its stored sub-records or raw bytes when it has them, and otherwise
	 * from a header plus an optional formula record built by wrapPictureRecord.
	 */
	void writePicture(Picture picture)
	{
		byte [] formulaRecord;
		if ((picture.getRecordData().subRecords != null) && picture.getRecordData().subRecords.size() != 0)
		{

			if (picture.pictureFormula != null)
			{
				// Each stored sub-record whose first byte is 9 is replaced in the picture's own
				// list by one carrying the current formula, so the change stays in the shape for
				// later writes.
				for (int i = 0; i < picture.getRecordData().subRecords.size(); ++i)
				{
	                byte[] record = ((byte[]) (byte []) picture.getRecordData().subRecords.get(i));
					if (record[0] == 9)
					{
	                    byte[] wrapped = this.wrapPictureRecord(record, picture.pictureFormula);
						picture.getRecordData().subRecords.set( i, wrapped );
					}
				}
			}
			
			this.writeGenericShape( (Shape)picture );
		}
		else if (picture.recordData.rawBytes != null)
		{
			this.writeGenericShape( (Shape)picture );
		}
		else
		{
			// Without stored data the body is the 22-byte header, the formula record and 4
			// trailing zero bytes; a 4-byte formula yields a 16-byte record, giving 26 + 16 = 42.
			this.setLengthInt( 26 );
			formulaRecord = null;
			if (picture.pictureFormula != null)
			{
				formulaRecord = this.wrapPictureRecord( null, picture.pictureFormula );
				this.setLengthInt( this.getLength() + (short) formulaRecord.length );
			}

			this.data = new byte[(int)this.getLength()];
			int offset = this.writeObjectHeader( picture );
			if (formulaRecord != null)
			{
				System.arraycopy( formulaRecord, 0, this.data, offset, formulaRecord.length );
			}
		}

	}

	/**
	 * Returns existing unchanged when formula is null. Otherwise it builds a record whose first
	 * byte is 9 and whose bytes 2–3 hold the length of everything after the 4-byte prefix, the
	 * same type-and-length layout write uses.
	 */
	byte[] wrapPictureRecord(byte[] existing, byte[] formula)
	{
        byte[] result;
		if (formula == null)
		{
			result = existing;
		}
		else
		{
            // An odd-length formula gets one pad byte. A 4-byte formula gives padding 0 and a
            // 12-byte body: a 2-byte size (10), a 2-byte formula length (4), 4 zero bytes, then
            // the formula.
            int padding = formula.length % 2;
			byte [] body = new byte[formula.length + 2 + 6 + padding];
            int bodyOffset = 0;

            System.arraycopy( ByteConverter2.toBytes( formula.length + 6 + padding ), 0, body, bodyOffset, 2 );
            bodyOffset += 2;
			System.arraycopy( ByteConverter2.toBytes( formula.length ), 0, body, bodyOffset, 2 );
			bodyOffset += 2;
			bodyOffset += 4;
			System.arraycopy( formula, 0, body, bodyOffset, formula.length );
			byte [] record = null;
			int offset = 0;
			// bytes of the existing record replaced by the new formula
			int skip = 6;
			// With an existing record, skip covers its 4-byte prefix, its 2-byte size field at
			// offset 4 and the size stored there, so only the bytes after its old formula block
			// are kept and appended after the new body.
			if (existing != null)
			{
				skip += ByteConverter2.readUInt16( existing, 4 );
				record = new byte[body.length + 4 + existing.length - skip];
			}
			else
			{
				record = new byte[body.length + 4];
			}

			record[offset] = 9;
			offset += 2;
			// Written once the array size is known: for a 4-byte formula and no existing record
			// this is 16 - 4 = 12.
			System.arraycopy( ByteConverter2.toBytes( record.length - 4 ), 0, record, offset, 2 );
			offset += 2;
			System.arraycopy( body, 0, record, offset, body.length );
			offset += body.length;
			offset += padding;
			if (existing != null && (existing.length - skip) > 0)
			{
				System.arraycopy( existing, skip, record, offset, existing.length - skip );
			}

			result = record;
		}

		return result;
	}

	/**
	 * Writes an ActiveX picture. Stored sub-records are patched in place and written generically;
	 * otherwise a fresh body is built with two 6-byte blocks and a record from buildActiveXRecord.
	 */
	private void writeActiveXPicture(Picture picture) throws Exception {
		if ((picture.getRecordData().subRecords != null) &&  picture.getRecordData().subRecords.size() != 0)
		{

			for (int i = 0; i < picture.getRecordData().subRecords.size(); ++i)
			{
                byte[] record = ((byte[]) (byte []) picture.getRecordData().subRecords.get(i));
				if (record[0] == 9)
				{
                    byte[] controlRecord = this.buildActiveXRecord(picture) ;
					picture.getRecordData().subRecords.set( i, controlRecord );
				}
				else if (record[0] == 8)
				{
					// Sets bit 32 in byte 4 of the stored record that starts with 8; the fresh
					// path below ORs the same bit into pictureFlags.
					record[4] = (byte) (record[4] | 32);
				}
			}

			this.writeGenericShape( (Shape)picture );
		}
		else if (picture.recordData.rawBytes != null)
		{
			this.writeGenericShape( (Shape)picture );
		}
		else
		{
			// The fixed part is 38 bytes: the 22-byte header, the two 6-byte blocks and 4 trailing
			// zero bytes. The ActiveX record's length is added on top.
			this.setLengthInt( 38 );
			// Built before the length is final because its size is only known once it exists;
			// building it also appends the control data to the stream.
			byte [] controlRecord = this.buildActiveXRecord( picture );
			byte [] clipboardFormat = new byte[] { 7, 0, 2, 0, 2, 0 };
			byte [] pictureFlags = new byte[] { 8, 0, 2, 0, 0, 0 };
			ShortWriter.writeValue( pictureFlags, 4, (short)(picture.pictureFlags | 32) );
			if (controlRecord != null)
			{
				this.setLengthInt( this.getLength() + (short) controlRecord.length );
			}

			this.data = new byte[(int)this.getLength()];
			int offset = this.writeObjectHeader( picture );
			ArrayHelper2.copy( clipboardFormat, 0, this.data, offset, clipboardFormat.length );
			offset += clipboardFormat.length;
			ArrayHelper2.copy( pictureFlags, 0, this.data, offset, pictureFlags.length );
			offset += pictureFlags.length;
			if (controlRecord != null)
			{
				ArrayHelper2.copy( controlRecord, 0, this.data, offset, controlRecord.length );
			}
		}

	}

	/**
	 * Builds the record that points at the control data and appends that data to the stream. The
	 * name, the stream position, the data length and the two optional formula blocks follow a
	 * 12-byte header.
	 */
	private byte[] buildActiveXRecord(Picture picture) throws Exception {
		byte [] header = new byte[12];
		header[0] = 5;
		header[6] = 2;
		header[11] = 3;
        String name = picture.getControlName();
		byte [] nameBytes = RecordUtils.toCompressedBytes( name );
		// The name field is 3 bytes plus the compressed name, rounded up to even: 8 name bytes
		// give 11, which becomes 12.
		int nameSize = 3 + nameBytes.length;
		nameSize += nameSize % 2;
		// The size is a 4-byte prefix plus a 2-byte size field, the 12-byte header, the name
		// field, 12 bytes for position and length, and 2 bytes for each absent optional block;
		// with a 12-byte name field that is 6 + 12 + 12 + 12 + 4 = 46.
		int size = 6 + header.length + nameSize + 12 + 2 + 2;
		// A present block adds 6 to its reserved 2 bytes, plus its data and one pad byte when its
		// length is odd, to match the 8-byte lead writeOptionalBlock writes.
		if (picture.linkFormula != null)
		{
			size += 6 + picture.linkFormula.length + picture.linkFormula.length % 2;
		}

		if (picture.listFormula != null)
		{
			size += 6 + picture.listFormula.length + picture.listFormula.length % 2;
		}

		byte [] record = new byte[size];
		int offset = 0;
		record[offset] = 9;
		ShortWriter.writeValue( record, offset + 2, (short)(record.length - 4) );
		offset += 4;
		ShortWriter.writeValue( record, offset, (short)(header.length + nameSize) );
		offset += 2;
		ArrayHelper2.copy( header, 0, record, offset, header.length );
		offset += header.length;
        RecordUtils.writeStringWithBytes( record, offset, nameBytes, name );
		offset += nameSize;
		// the control data goes to the stream; the record keeps its position and size
		byte [] controlData = picture.getActiveXControl().getData();
		// The position is read before the write below, so it records where this control's data
		// starts. Each call appends the data again, so the method should run once per record.
		ShortWriter.writeValue( record, offset, (int)this.stream.getPosition() );
		ShortWriter.writeValue( record, offset + 4, controlData.length );
		offset += 12;
		this.stream.write( controlData, 0, controlData.length );
		offset = this.writeOptionalBlock( record, picture.linkFormula, offset );
		this.writeOptionalBlock( record, picture.listFormula, offset );
		return record;
	}

	/**
	 * Writes one optional formula block at offset and returns the new offset. An absent block
	 * leaves 2 zero bytes. A present one gets its size after the 2-byte field, its own length, 4
	 * zero bytes, the data, and one more byte when the length is odd.
	 */
	private int writeOptionalBlock(byte[] record, byte[] block, int offset)
	{
		if (block == null)
		{
			offset += 2;
		}
		else
		{
			ShortWriter.writeValue( record, offset, (short)(block.length + 6 + block.length % 2) );
			offset += 2;
			ShortWriter.writeValue( record, offset, (short)block.length );
			offset += 6;
			ArrayHelper2.copy( block, 0, record, offset, block.length );
			offset += block.length;
			int padding = block.length % 2;
			if (padding != 0)
			{
				record[offset] = block[block.length - 2];
				offset += padding;
			}
		}

		return offset;
	}

	/**
	 * Picks a writer from the drawing type. Types it does not handle, and pictures and OLE objects
	 * that do not take their special path, fall through to generic or basic handling.
	 */
	void writeShape(Shape shape) throws Exception {
        switch (shape.getMsoDrawingType()) {
            case 8: {
                Picture picture = (Picture) shape;
                if (picture.isLinkedPicture) {
                    this.writePicture((Picture) shape);
                    return;
                }

                // The ActiveX path needs a stream to hold the control data and non-null data;
                // without either, the picture falls through to the handling below.
                if ((this.stream != null) && picture.isActiveX() && (picture.getActiveXControl() != null)
                        && (picture.getActiveXControl().getData() != null)) {
                    this.writeActiveXPicture( picture );
                    return;
                }
                break;
            }
            case 11: {
                this.writeCheckBox( (CheckBox) shape );
                return;
            }
            case 12: {
                this.writeRadioButton( (RadioButton) shape );
                return;
            }
            case 16:
            case 17: {
                this.writeScrollBarOrSpinner( shape );
                return;
            }
            case 18: {
                this.writeListBox( (ListBox) shape );
                return;
            }
            case 20: {
                // A combo box whose control state is preserved is written from its stored bytes
                // instead of being rebuilt.
                if (!(shape.getShapeData().getControlState().isPreserved())) {

                    this.writeComboBox( (ComboBox) shape );
                } else {
                    this.writeGenericShape( shape );
                }

                return;
            }
            case 24: {
                if (((OleObject) shape).hasObjectData()) {
                    this.writeOleObject( (OleObject) shape );
                    return;
                }
                break;
            }
        }

        // For every type reaching here, stored raw bytes or a non-empty sub-record list win over
        // rebuilding.
        if ((shape.recordData.rawBytes != null) || (shape.getRecordData().subRecords != null) && shape.getRecordData().subRecords.size() != 0) {
            this.writeGenericShape( shape );
        } else {
            // 26 is the base for the group, group box and default branches: 22 header bytes plus 4
            // trailing zero bytes. writeGroup and writeGroupBox add to it, so this call must come
            // first.
            this.setLengthInt( 26 );
            switch (shape.getMsoDrawingType()) {
                case 0: {
                    this.writeGroup( (GroupShape) shape );
                    break;
                }
                case 19: {
                    this.writeGroupBox( (GroupBox) shape );
                    break;
                }
                case 24: {
                    this.writeOleObject( (OleObject) shape );
                    break;
                }
                default: {
                    this.data = new byte[(int) this.getLength()];
                    this.writeObjectHeader( shape );
                    break;
                }
            }

        }

    }

	/**
	 * Rebuilds the body from stored bytes: the 22-byte header, then raw bytes, then each
	 * sub-record in list order. When there are no sub-records, 4 zero bytes end the body instead;
	 * 10 raw bytes and no sub-records give 22 + 10 + 4 = 36.
	 */
	void writeGenericShape(Shape shape)
	{
		this.setLengthInt( 22 );
		if (shape.recordData.rawBytes != null)
		{
			this.setLengthInt( this.getLength() + (short) shape.recordData.rawBytes.length );
		}

		if ((shape.getRecordData().subRecords != null) && shape.getRecordData().subRecords.size() != 0)
		{
			Iterator iterator = shape.getRecordData().subRecords.iterator();

			while (iterator.hasNext())
			{
			    byte[] record = (byte []) iterator.next();
				this.setLengthInt( this.getLength() + (short) record.length );
			}
		}
		else
		{
			this.setLengthInt( this.getLength() + 4 );
		}

		this.data = new byte[(int)this.getLength()];
        var offset = this.writeObjectHeader( shape );
		if (shape.recordData.rawBytes != null)
		{
			System.arraycopy( shape.recordData.rawBytes, 0, this.data, offset, shape.recordData.rawBytes.length );
			offset += shape.recordData.rawBytes.length;
		}

		if (shape.getRecordData().subRecords != null && shape.getRecordData().subRecords.size() != 0)
		{
			Iterator iterator = shape.getRecordData().subRecords.iterator();

			while (iterator.hasNext())
			{
                byte[] record = (byte []) iterator.next();
				System.arraycopy( record, 0, this.data, offset, record.length );
				offset += record.length;
			}
		}

	}

	/**
	 * Adds 10 to the 26 set by writeShape, giving 36: the 22-byte header, a 10-byte block starting
	 * with 15 and size byte 6, and 4 trailing zero bytes.
	 */
	void writeGroupBox(GroupBox groupBox)
	{
		this.setLengthInt( this.getLength() + 10 );
		this.data = new byte[(int)this.getLength()];
		int offset = this.writeObjectHeader( groupBox );
		this.data[offset] = 15;
		this.data[offset + 2] = 6;
		offset += 4;
		// The flag at block offset 8 is set to 1 only when the group box has no shadow.
		if (!groupBox.getShadow())
		{
			this.data[offset + 4] = 1;
		}

		offset += 6;
	}

	/**
	 * Adds 6 to the 26 from writeShape, 32 in all: the 22-byte header, a 6-byte block starting
	 * with 6 and size byte 2, and 4 trailing zero bytes.
	 */
	void writeGroup(GroupShape group)
	{
		this.setLengthInt( this.getLength() + (short)6 );
		this.data = new byte[(int)this.getLength()];
		int offset = this.writeObjectHeader( group );
		this.data[offset] = 6;
		this.data[offset + 2] = 2;
		offset += 6;
	}

	/**
	 * The fixed 72 bytes are the 22-byte header, blocks of 16, 10, 12 and 8 bytes (68 so far) and
	 * 4 trailing zero bytes. A link formula adds an 11 + length text link, and raw bytes and
	 * sub-records are appended at the end.
	 */
	void writeRadioButton(RadioButton button)
	{
		this.setLengthInt( 72 );
        byte[] linkFormula = button.linkFormula;
        if ((button.linkFormula != null)) {
            this.setLengthInt( this.getLength() + (short)(11 + linkFormula.length )) ;
        }

		if (button.recordData.rawBytes != null)
		{
			this.setLengthInt( this.getLength() + (short) button.recordData.rawBytes.length );
		}

		if ((button.getRecordData().subRecords != null) && button.getRecordData().subRecords.size() > 0)
		{
			Iterator iterator = button.getRecordData().subRecords.iterator();

			while (iterator.hasNext())
			{
			    byte[] record = (byte []) iterator.next();
				this.setLengthInt( this.getLength() + (short) record.length );
			}
		}

		this.data = new byte[(int)this.getLength()];
		int offset = this.writeObjectHeader( button );
		this.data[offset] = 10;
		this.data[offset + 2] = 12;
		offset += 4;
		// The checked state shows in three places: the first block, the byte pair in the second
		// block, and the third block.
		if (button.isChecked())
		{
			this.data[offset] = 1;
		}

		if (linkFormula != null)
		{
			this.data[offset + 2] = 12;
			this.data[offset + 4] = 108;
			this.data[offset + 5] = 1;
		}

		this.data[offset + 10] = 3;
		offset += 12;
		this.data[offset] = 11;
		this.data[offset + 2] = 6;
		offset += 4;
		if (button.isChecked())
		{
			this.data[offset] = (byte)88;
			this.data[offset + 1] = 14;
		}
		else
		{
			this.data[offset] = (byte)240;
			this.data[offset + 1] = 37;
		}

		this.data[offset + 2] = (byte)202;
		this.data[offset + 3] = 1;
		this.data[offset + 4] = 1;
		offset += 6;
		// The text link sits between the second and third blocks, so every later offset shifts by
		// 11 plus the formula length.
		if (linkFormula != null)
		{
			offset += this.writeTextLink( offset, linkFormula );
		}

		this.data[offset] = 18;
		this.data[offset + 2] = 8;
		offset += 4;
		if (button.isChecked())
		{
			this.data[offset] = 1;
		}

		if (button.getShadow())
		{
			this.data[offset + 6] = 2;
		}
		else
		{
			this.data[offset + 6] = 3;
		}

		offset += 8;
		this.data[offset] = 17;
		this.data[offset + 2] = 4;
		offset += 4;
		this.data[offset + 2] = 1;
		offset += 4;
		if (button.recordData.rawBytes != null)
		{
			System.arraycopy( button.recordData.rawBytes, 0, this.data, offset, button.recordData.rawBytes.length );
			offset += button.recordData.rawBytes.length;
		}

		if ((button.getRecordData().subRecords != null) && button.getRecordData().subRecords.size() > 0)
		{
			Iterator iterator = button.getRecordData().subRecords.iterator();

			while (iterator.hasNext())
			{
			    byte[] record = (byte []) iterator.next();
				System.arraycopy( record, 0, this.data, offset, record.length );
				offset += (short) record.length;
			}
		}

	}

	/**
	 * Adds 54 to whatever length is already held: the 22-byte header, a 16-byte and a 12-byte
	 * block, and 4 trailing zero bytes. The link formula, raw bytes and sub-records add their
	 * sizes; unlike the radio button, raw bytes go before the 12-byte block.
	 */
	void writeCheckBox(CheckBox checkBox)
	{
		this.setLengthInt( this.getLength() + 22 + 4 + 28 );
        int checkedState = checkBox.getCheckedState();
        byte[] linkFormula = checkBox.linkFormula;
		if (checkBox.linkFormula != null)
		{
			this.setLengthInt( this.getLength() + (short)(11 + linkFormula.length) );
		}

		if (checkBox.recordData.rawBytes != null)
		{
			this.setLengthInt( this.getLength() + (short) checkBox.recordData.rawBytes.length );
		}

		if ((checkBox.getRecordData().subRecords != null) && checkBox.getRecordData().subRecords.size() > 0)
		{
			Iterator iterator = checkBox.getRecordData().subRecords.iterator();

			while (iterator.hasNext())
			{
			    byte[] record = (byte []) iterator.next();
				this.setLengthInt( this.getLength() + (short) record.length );
			}
		}

		this.data = new byte[(int)this.getLength()];
        var offset = this.writeObjectHeader( checkBox );
		this.data[offset] = 10;
		this.data[offset + 2] = 12;
		offset += 4;
		// getCheckedState is stored as one byte here and again in the 12-byte block.
		this.data[offset] = (byte)checkedState;
		if (linkFormula != null)
		{
			this.data[offset + 2] = 12;
			this.data[offset + 4] = (byte)201;
			this.data[offset + 5] = 1;
		}

		offset += 12;
		if (linkFormula != null)
		{
			offset += this.writeTextLink( offset, linkFormula );
		}

		if (checkBox.recordData.rawBytes != null)
		{
			System.arraycopy( checkBox.recordData.rawBytes, 0, this.data, offset, checkBox.recordData.rawBytes.length );
			offset += checkBox.recordData.rawBytes.length;
		}

		this.data[offset] = 18;
		this.data[offset + 2] = 8;
		offset += 4;
		this.data[offset] = (byte)checkedState;
		if (checkBox.getShadow())
		{
			this.data[offset + 6] = 2;
		}
		else
		{
			this.data[offset + 6] = 3;
		}

		offset += 8;
		if ((checkBox.getRecordData().subRecords != null) && checkBox.getRecordData().subRecords.size() > 0)
		{
			Iterator iterator = checkBox.getRecordData().subRecords.iterator();

			while (iterator.hasNext())
			{
			    byte[] record = (byte []) iterator.next();
				System.arraycopy( record, 0, this.data, offset, record.length );
				offset += record.length;
			}
		}

	}

	/**
	 * The fixed 70 bytes are the 22-byte header, the 24-byte control block and a 24-byte list
	 * block. Raw bytes, a link formula (11 + length), a list formula (7 + length) and sub-records
	 * add to it, and then inline items are counted while they fit.
	 */
	void writeComboBox(ComboBox comboBox)
	{
		this.setLengthInt( 70 );
		if (comboBox.recordData.rawBytes != null)
		{
			this.setLengthInt( this.getLength() + (short) comboBox.recordData.rawBytes.length );
		}

		if ((comboBox.getRecordData().subRecords != null) && comboBox.getRecordData().subRecords.size() > 0)
		{
			Iterator iterator = comboBox.getRecordData().subRecords.iterator();

			while (iterator.hasNext())
			{
			    byte[] record = (byte []) iterator.next();
				this.setLengthInt( this.getLength() + (short) record.length );
			}
		}

        byte[] linkFormula = comboBox.linkFormula;
		if (comboBox.linkFormula != null)
		{
			this.setLengthInt( this.getLength() + (short)(11 + linkFormula.length) );
		}

        byte[] listFormula = comboBox.listFormula;
        int itemCount = 0;
		if (null != comboBox.listFormula)
		{
			itemCount = comboBox.getListItemCount();
			this.setLengthInt( this.getLength() + (short)(7 + listFormula.length) );
		}

		if (comboBox.items != null)
		{
			int i = 0;

			// items that do not fit into the record go into continuation records
			for (int count = comboBox.items.length; i < count; ++i)
			{
                // Each item takes 3 bytes plus 2 per character. The loop stops at the first item
                // that would push the length past 8224, so that item and all after it go to
                // continuation records; at length 8220 a 2-character item needing 7 bytes stops
                // it.
                short itemSize = (short)(3 + comboBox.items[i].length() * 2);
				if (this.getLength() + itemSize > 8224)
				{
					break;
				}

				this.setLengthInt( this.getLength() + itemSize);
			}
		}

		this.data = new byte[(int)this.getLength()];
        var offset = this.writeObjectHeader( comboBox );
        offset += this.writeSimpleControl( offset, 0, 8 );
		if (comboBox.recordData.rawBytes != null)
		{
			System.arraycopy( comboBox.recordData.rawBytes, 0, this.data, offset, comboBox.recordData.rawBytes.length );
			offset += comboBox.recordData.rawBytes.length;
		}

		if (linkFormula != null)
		{
			offset += this.writeMacroRecord( offset, linkFormula );
		}

		if (comboBox.getRecordData().subRecords != null && comboBox.getRecordData().subRecords.size() > 0)
		{
			Iterator iterator = comboBox.getRecordData().subRecords.iterator();

			while (iterator.hasNext())
			{
			    byte[] record = (byte []) iterator.next();
				System.arraycopy( record, 0, this.data, offset, record.length );
				offset += record.length;
			}
		}

		// A non -1 dropDownLines makes the list block 10 bytes longer, and passing items writes
		// them inline, with any overflow handled by writeComboListData.
		offset += this.writeComboListData( offset, listFormula, itemCount, comboBox.getSelectedIndex(), comboBox.getShadow(), (byte)0, comboBox.getDropDownLines(), (ArrayList)null, comboBox.items );
	}

	/**
	 * The fixed 60 bytes are the 22-byte header, the 24-byte scroll block and a 14-byte list
	 * block, since -1 drop-down lines adds nothing. With a list formula and a non-zero selection
	 * type, one byte per item is reserved for selection flags.
	 */
	void writeListBox(ListBox listBox)
	{
		this.setLengthInt( 60 );
        byte [] linkFormula = listBox.linkFormula;
		if (listBox.linkFormula != null)
		{
			this.setLengthInt( this.getLength() + (short)(11 + linkFormula.length) );
		}

        byte[] listFormula = listBox.listFormula;
        int itemCount = 0;
		if (listBox.listFormula != null)
		{
			itemCount = listBox.getItemCount();
			this.setLengthInt( this.getLength() + (short)(7 + listFormula.length) );
            if (listBox.getSelectionType() != 0) {
                this.setLengthInt( this.getLength() + (short) itemCount );
            }
		}

		this.data = new byte[(int)this.getLength()];
        var offset = this.writeObjectHeader( listBox );
        offset += this.writeScrollBarData( offset, listBox.getScrollValue(), listBox.getScrollMin(), listBox.getScrollMax(), listBox.getScrollStep(), listBox.getPageChange(), listBox.getShadow() );
		if (linkFormula != null)
		{
			offset += this.writeMacroRecord( offset, linkFormula );
		}

		offset += this.writeComboListData( offset, listFormula, itemCount, listBox.getSelectedIndex(), listBox.getShadow(), (byte)listBox.getSelectionType(), -1, listBox.getSelectedIndices(), (String[])null );
	}

	/**
	 * The body is 50 bytes: the 22-byte header, a 24-byte control block and 4 trailing zero bytes,
	 * plus an optional 11 + length macro record and raw bytes. Type 17 is cast to ScrollBar and
	 * any other type to Spinner.
	 */
	void writeScrollBarOrSpinner(Shape shape)
	{
		this.setLengthInt( 50 );
        byte [] linkFormula = shape.linkFormula;
		if (shape.linkFormula != null)
		{
			this.setLengthInt( this.getLength() + (short)(11 + linkFormula.length) );
		}

		if (shape.recordData.rawBytes != null)
		{
			this.setLengthInt( this.getLength() + (short) shape.recordData.rawBytes.length );
		}

		this.data = new byte[(int)this.getLength()];
        var offset = this.writeObjectHeader( shape );
		if (shape.getMsoDrawingType() == 17)
		{
			offset += this.writeScrollBarRecord( offset, (ScrollBar)shape );
		}
		else
		{
			offset += this.writeSpinnerRecord( offset, (Spinner)shape );
		}

		if (linkFormula != null)
		{
			offset += this.writeMacroRecord( offset, linkFormula );
		}

		if (shape.recordData.rawBytes != null)
		{
			System.arraycopy( shape.recordData.rawBytes, 0, this.data, offset, shape.recordData.rawBytes.length );
			offset += shape.recordData.rawBytes.length;
		}

	}

	/**
	 * Writes a 24-byte block whose size byte is 20 (4 + 20). It holds 4 zero bytes, then current
	 * value, minimum, maximum, incremental change and page step as 2-byte values, a horizontal
	 * flag, and a byte that is 1 with shadow and 9 without.
	 */
	private int writeSpinnerRecord(int offset, Spinner spinner)
	{
		this.data[offset] = 12;
		this.data[offset + 2] = 20;
		offset += 4;
		offset += 4;
		System.arraycopy( ByteConverter2.toBytes( spinner.getCurrentValue() ), 0, this.data, offset, 2 );
		System.arraycopy( ByteConverter2.toBytes( spinner.getMin() ), 0, this.data, offset + 2, 2 );
		System.arraycopy( ByteConverter2.toBytes( spinner.getMax() ), 0, this.data, offset + 4, 2 );
		System.arraycopy( ByteConverter2.toBytes( spinner.getIncrementalChange() ), 0, this.data, offset + 6, 2 );
		System.arraycopy( ByteConverter2.toBytes( spinner.getPageStep() ), 0, this.data, offset + 8, 2 );
		if (spinner.isHorizontal())
		{
			this.data[offset + 10] = 1;
		}

		this.data[offset + 12] = 16;
		if (spinner.getShadow())
		{
			this.data[offset + 14] = 1;
		}
		else
		{
			this.data[offset + 14] = 9;
		}

		return 24;
	}

	/**
	 * Same layout as writeSpinnerRecord, with the page change in place of the page step.
	 */
	private int writeScrollBarRecord(int offset, ScrollBar scrollBar)
	{
		this.data[offset] = 12;
		this.data[offset + 2] = 20;
		offset += 4;
		offset += 4;
		System.arraycopy( ByteConverter2.toBytes( scrollBar.getCurrentValue() ), 0, this.data, offset, 2 );
		System.arraycopy( ByteConverter2.toBytes( scrollBar.getMin() ), 0, this.data, offset + 2, 2 );
		System.arraycopy( ByteConverter2.toBytes( scrollBar.getMax() ), 0, this.data, offset + 4, 2 );
		System.arraycopy( ByteConverter2.toBytes( scrollBar.getIncrementalChange() ), 0, this.data, offset + 6, 2 );
		System.arraycopy( ByteConverter2.toBytes( scrollBar.getPageChange() ), 0, this.data, offset + 8, 2 );
		if (scrollBar.isHorizontal())
		{
			this.data[offset + 10] = 1;
		}

		this.data[offset + 12] = 16;
		if (scrollBar.getShadow())
		{
			this.data[offset + 14] = 1;
		}
		else
		{
			this.data[offset + 14] = 9;
		}

		return 24;
	}

	/**
	 * Writes a 24-byte block with the same 4-byte start as the scroll blocks, but only the value
	 * at body offset 8, a 1 at 10, max at 12 and fixed bytes at 16 and 18. beginRecord passes 100
	 * and 10, writeComboBox passes 0 and 8.
	 */
	private int writeSimpleControl(int offset, int value, int max)
	{
		this.data[offset] = 12;
		this.data[offset + 2] = 20;
		offset += 4;
		System.arraycopy( ByteConverter2.toBytes( value ), 0, this.data, offset + 8, 2 );
		this.data[offset + 10] = 1;
		System.arraycopy( ByteConverter2.toBytes( max ), 0, this.data, offset + 12, 2 );
		this.data[offset + 16] = 16;
		this.data[offset + 18] = 1;
		return 24;
	}

	/**
	 * Same layout as writeScrollBarRecord but from explicit values and with no horizontal flag;
	 * writeListBox uses it.
	 */
	private int writeScrollBarData(int offset, int currentValue, int min, int max, int increment, int pageChange, boolean shadow)
	{
		this.data[offset] = 12;
		this.data[offset + 2] = 20;
		offset += 4;
		offset += 4;
		System.arraycopy( ByteConverter2.toBytes( currentValue ), 0, this.data, offset, 2 );
		System.arraycopy( ByteConverter2.toBytes( min ), 0, this.data, offset + 2, 2 );
		System.arraycopy( ByteConverter2.toBytes( max ), 0, this.data, offset + 4, 2 );
		System.arraycopy( ByteConverter2.toBytes( increment ), 0, this.data, offset + 6, 2 );
		System.arraycopy( ByteConverter2.toBytes( pageChange ), 0, this.data, offset + 8, 2 );
		this.data[offset + 12] = 16;
		if (shadow)
		{
			this.data[offset + 14] = 1;
		}
		else
		{
			this.data[offset + 14] = 9;
		}

		return 24;
	}

	/**
	 * Returns 11 + formula length: a 4-byte start whose size byte is 7 + length, 6 bytes with the
	 * formula length and four fixed bytes, the formula, and one zero byte. A 5-byte formula gives
	 * size 12 and 16 bytes in all.
	 */
	private int writeMacroRecord(int offset, byte[] formula)
	{
		this.data[offset] = 14;
		this.data[offset + 2] = (byte)(7 + formula.length);
		offset += 4;
		this.data[offset] = (byte) formula.length;
		this.data[offset + 2] = 104;
		this.data[offset + 3] = 42;
		this.data[offset + 4] = (byte)202;
		this.data[offset + 5] = 1;
		System.arraycopy( formula, 0, this.data, offset + 6, formula.length );
		return 11 + formula.length;
	}

	/**
	 * Writes the list block at offset and returns its byte count. It holds a 4-byte start, then
	 * either the formula part (11 + formula length, ending in a 2-byte item count) or 4 bytes with
	 * the inline item count. Then come 6 bytes with selection and flags, 10 more when
	 * dropDownLines is not -1, inline items, and selection flags.
	 */
	private int writeComboListData(int offset, byte[] formula, int itemCount, int selectedIndex, boolean shadow, byte selectionType, int dropDownLines, ArrayList selectedIndices, String [] items)
	{
        int start = offset;
		this.data[offset] = 19;
		this.data[offset + 2] = (byte)238;
		this.data[offset + 3] = 31;
		offset += 4;
		if (formula != null)
		{
			System.arraycopy( ByteConverter2.toBytes( formula.length + 7 ), 0, this.data, offset, 2 );
			System.arraycopy( ByteConverter2.toBytes( formula.length ), 0, this.data, offset + 2, 2 );
			offset += 4;
			this.data[offset++] = (byte)104;
			this.data[offset++] = (byte)42;
			this.data[offset++] = (byte)192;
			this.data[offset++] = 1;
			System.arraycopy( formula, 0, this.data, offset, formula.length );
			offset += formula.length;
			this.data[offset++] = (byte)240;
			if (itemCount != 0)
			{
				System.arraycopy( ByteConverter2.toBytes( itemCount ), 0, this.data, offset, 2 );
			}

			offset += 2;
		}
		else
		{
			if (items != null)
			{
				System.arraycopy( ByteConverter2.toBytes( items.length ), 0, this.data, offset + 2, 2 );
			}

			offset += 4;
		}

		// Only single-selection lists store one index, as selectedIndex + 1, so -1 (nothing
		// selected) leaves 0 and index 0 becomes 1.
		if (selectionType == 0 && selectedIndex != -1)
		{
			System.arraycopy( ByteConverter2.toBytes( selectedIndex + 1 ), 0, this.data, offset, 2 );
		}

		// Flags hold the selection type in the upper four bits, 2 for inline items without a
		// formula, and 8 without shadow; type 1 with a formula and no shadow gives 16 | 8 = 24.
		byte flags = (byte)((selectionType & 255) << 4);
		if (items != null && formula == null)
		{
			flags = (byte)(flags | 2);
		}

		if (!shadow)
		{
			flags = (byte)(flags | 8);
		}

		this.data[offset + 2] = flags;
		offset += 6;
		if (dropDownLines != -1)
		{
			System.arraycopy( ByteConverter2.toBytes( dropDownLines ), 0, this.data, offset + 2, 2 );
			offset += 6;
			offset += 4;
		}

		if (items != null)
		{
			int i = 0;

			for (int count = items.length; i < count; ++i)
			{
				// Reaching the allocated length means writeComboBox's size count stopped at this
				// item, so the 2-byte field at start + 2 is rewritten from the record length
				// before overflow handling.
				if (offset >= this.getLength())
				{
					// the record is full: the remaining items go into continuation records
					System.arraycopy( ByteConverter2.toBytes( this.getLength() - (start + 4) - 1 ), 0, this.data, start + 2, 2 );
					this.continueRecords = new ArrayList();
                    byte[] block = new byte[8228];
					block[0] = 60;
					ListUtil.addBlock( this.continueRecords, block );

                    int blockOffset;
					for (blockOffset = 4; i < count; ++i)
					{
						// A new 8228-byte block starts when the next item would not fit. The full
						// block's length field gets its used bytes minus the 4-byte prefix.
						if (blockOffset + 3 + 2 * items[i].length() > block.length)
						{
							System.arraycopy( ByteConverter2.toBytes( blockOffset - 4 ), 0, block, 2, 2 );
							block = new byte[8228];
							block[0] = 60;
							ListUtil.addBlock( this.continueRecords, block );
							blockOffset = 4;
						}

						System.arraycopy( ByteConverter2.toBytes( items[i].length() ), 0, block, blockOffset, 2 );
						block[blockOffset + 2] = 1;
						System.arraycopy( Encoding.getUnicode().getBytes( items[i] ), 0, block, blockOffset + 3, items[i].length() * 2 );
						blockOffset += 3 + items[i].length() * 2;
					}

					// Sets the last block's length, which write uses to emit only the used part of
					// each block.
					if (blockOffset > 4)
					{
						System.arraycopy( ByteConverter2.toBytes( blockOffset - 4 ), 0, block, 2, 2 );
					}
					break;
				}

				System.arraycopy( ByteConverter2.toBytes( items[i].length() ), 0, this.data, offset, 2 );
				this.data[offset + 2] = 1;
				System.arraycopy( Encoding.getUnicode().getBytes( items[i] ), 0, this.data, offset + 3, items[i].length() * 2 );
				offset += 3 + items[i].length() * 2;
			}
		}

		// Multi-select lists mark each selected index with a 1 in a run of itemCount bytes after
		// the items, with the index masked to 16 bits. With itemCount 5 and selection {0, 3},
		// bytes 0 and 3 of that run become 1.
		if (selectionType != 0 && selectedIndices != null && selectedIndices.size() != 0)
		{
			Iterator iterator = selectedIndices.iterator();

			while (iterator.hasNext())
			{
                int index = (Integer)iterator.next();
				this.data[offset + (index & 65535)] = 1;
			}

			offset += itemCount;
		}

		return offset - start;
	}

	/**
	 * Same shape as writeMacroRecord, 11 + formula length bytes, but with first byte 20 and
	 * different fixed bytes; the radio button and check box use it for their link formula.
	 */
	private int writeTextLink(int offset, byte[] formula)
	{
		this.data[offset] = 20;
		this.data[offset + 2] = (byte)(7 + formula.length);
		offset += 4;
		this.data[offset] = (byte) formula.length;
		this.data[offset + 2] = (byte)184;
		this.data[offset + 3] = 44;
		this.data[offset + 4] = (byte)202;
		this.data[offset + 5] = 1;
		System.arraycopy( formula, 0, this.data, offset + 6, formula.length );
		return 11 + formula.length;
	}

	/**
	 * The body is the 22-byte header and two 6-byte blocks, the second holding the low byte of the
	 * object flags. Then comes either the 20-byte link record or a dataSize + 4 embedding block,
	 * followed by raw bytes, sub-records and 4 trailing zero bytes.
	 */
	void writeOleObject(OleObject oleObject) throws Exception {
		this.setLengthInt( 26 );
		int dataSize = 0;
		byte [] progIdBytes = null;
		int padding = 0;
		byte [] linkRecord = null;
		boolean isLink = oleObject.isLink();
		if (isLink)
		{
			linkRecord = new byte[] { 9, 0, 16, 0, 14, 0, 7, 0, (byte)232, (byte)72, (byte)230, 4, 89, 0, 0, 0, 0, 0, 0, 0 };
            // The link record is used only when both start and end are not -1; otherwise isLink is
            // cleared and the ProgID path below is taken. The end is stored plus one, so start 2
            // and end 5 store 2 and 6.
            int linkStart = oleObject.getLinkStart();
			if (linkStart != -1)
			{
                int linkEnd = oleObject.getLinkEnd();
				if (linkStart != -1 && linkEnd != -1)
				{
					System.arraycopy( ByteConverter2.toBytes( linkStart ), 0, linkRecord, 13, 2 );
					System.arraycopy( ByteConverter2.toBytes( linkEnd + 1 ), 0, linkRecord, 15, 2 );
					dataSize = linkRecord.length - 4;
				}
				else
				{
					isLink = false;
				}
			}
			else
			{
				isLink = false;
			}
		}

		if (!isLink)
		{
			progIdBytes = RecordUtils.toCompressedBytes( oleObject.getProgID() );
			// dataSize counts 21 fixed bytes and the compressed ProgID, padded to even: 14 ProgID
			// bytes give 35, then 36. With the fixed 26 and 16, the record length becomes 78.
			dataSize = 21 + (progIdBytes == null ? 0 : progIdBytes.length);
			padding = dataSize % 2 != 0 ? 1 : 0;
			if (padding != 0)
			{
				++dataSize;
			}
		}

		this.setLengthInt( this.getLength() + (short)(dataSize + 4 + 8 + 4) );
		if (oleObject.recordData.rawBytes != null)
		{
			this.setLengthInt( this.getLength() + (short) oleObject.recordData.rawBytes.length );
		}

		if ((oleObject.recordData.subRecords != null) && oleObject.recordData.subRecords.size() != 0)
		{
			Iterator iterator = oleObject.recordData.subRecords.iterator();

			while (iterator.hasNext())
            {
                byte[] record = (byte[]) iterator.next();
                this.setLengthInt( this.getLength() + (short) (record.length) );
            }
		}

		this.data = new byte[(int)this.getLength()];
        var offset = this.writeObjectHeader( oleObject );
		this.data[offset] = 7;
		this.data[offset + 2] = 2;
		this.data[offset + 4] = 2;
		offset += 6;
		this.data[offset] = 8;
		this.data[offset + 2] = 2;
		short objectFlags = (short)(oleObject.getObjectFlags() & 255);
		System.arraycopy( ByteConverter2.toBytes( (short)objectFlags ), 0, this.data, offset + 4, 2 );
		offset += 6;
		if (isLink)
		{
			System.arraycopy( linkRecord, 0, this.data, offset, linkRecord.length );
			offset += linkRecord.length;
		}
		else if (oleObject.isEmbedded() || oleObject.objectData != null)
		{
			// Without a link, this block is written only for embedded objects or objects with
			// object data; otherwise its counted bytes stay zero.
			this.data[offset] = 9;
			System.arraycopy( ByteConverter2.toBytes( dataSize ), 0, this.data, offset + 2, 2 );
			offset += 4;
			System.arraycopy( ByteConverter2.toBytes( dataSize - 6 ), 0, this.data, offset, 2 );
			offset += 2;
			byte [] embedHeader = new byte[] { 5, 0, (byte)148, 14, (byte)202, 1, 2, (byte)220, 19, (byte)168, 1, 3 };
			System.arraycopy( embedHeader, 0, this.data, offset, embedHeader.length );
			offset += embedHeader.length;
			System.arraycopy( ByteConverter2.toBytes( oleObject.getProgID().length() ), 0, this.data, offset, 2 );
			if (progIdBytes != null)
			{
				// The byte after the ProgID's character count is 0 when the compressed byte count
				// equals the character count, and 1 otherwise.
				this.data[offset + 2] = (byte)(progIdBytes.length == oleObject.getProgID().length() ? 0 : 1);
			}

			offset += 3;
			if (progIdBytes != null)
			{
				System.arraycopy( progIdBytes, 0, this.data, offset, progIdBytes.length );
				offset += progIdBytes.length;
			}

			if (padding != 0)
			{
				++offset;
			}

			// The storage id fills the last 4 bytes of the embedding block.
			System.arraycopy( ByteConverter2.toBytes( oleObject.getStorageId() ), 0, this.data, offset, 4 );
			offset += 4;
		}

		if (oleObject.recordData.rawBytes != null)
		{
			System.arraycopy( oleObject.recordData.rawBytes, 0, this.data, offset, oleObject.recordData.rawBytes.length );
			offset += oleObject.recordData.rawBytes.length;
		}

		if ((oleObject.recordData.subRecords != null) && oleObject.recordData.subRecords.size() != 0)
		{
			Iterator iterator = oleObject.getRecordData().subRecords.iterator();

			while (iterator.hasNext())
            {
                byte[] record = (byte[]) iterator.next();
                System.arraycopy( record, 0, this.data, offset, record.length );
                offset += record.length;
            }
		}

	}

	/**
	 * Fills the first 22 bytes of data, which must already be allocated, and returns 22. It writes
	 * a 4-byte start whose size byte is 18, then the type byte, the 2-byte object id at bytes 6–7,
	 * and lock, print and stored flag bits in bytes 8 and 9.
	 */
	int writeObjectHeader(Shape shape)
	{
		this.data[0] = 21;
		this.data[2] = 18;
        int offset = 4;
		// The type byte is the drawing type, except that type 24 writes 8 and types 31 to 35 write
		// 8 when shape property 16644 is positive and 30 otherwise.
		switch (shape.getMsoDrawingType())
		{
			case 24:
				this.data[offset] = 8;
				break;
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
				if (shape.hasShapeProperties())
				{
                    int propertyValue;

					propertyValue = shape.getShapeData().getProperties().getInt( 16644, 0 );

					this.data[offset] = (propertyValue > 0 ? (byte)8 : (byte)30);
				}
				else
				{
					this.data[offset] = 30;
				}
				break;
			default:
				this.data[offset] = (byte)shape.getMsoDrawingType();
		}

		// large ids are written relative to the parent's id offset when possible
		if (this.stream != null && shape.getObjectId() > 1024 && shape.anchor != null)
		{
            // Id 1030 with parent offset 1024 stores 6. If the difference is not positive, only
            // the low byte is kept, so id 1030 with offset 1100 also stores 1030 & 255 = 6.
            int relativeId = shape.getObjectId() - shape.getParent().getShapes().getIdOffset();
			if (relativeId > 0)
			{
				System.arraycopy( ByteConverter2.toBytes( relativeId ), 0, this.data, offset + 2, 2 );
			}
			else
			{
				System.arraycopy( ByteConverter2.toBytes( shape.getObjectId() & 255 ), 0, this.data, offset + 2, 2 );
			}
		}
		else
		{
			System.arraycopy( ByteConverter2.toBytes( shape.getObjectId() ), 0, this.data, offset + 2, 2 );
		}

		if (shape.isLocked())
		{
			this.data[offset + 4] = (byte)(this.data[offset + 4] | 1);
		}

		if (shape.isPrintable())
		{
			this.data[offset + 4] = (byte)(this.data[offset + 4] | 16);
		}

		if (shape.getRecordData().hasFlagBit8())
		{
			this.data[offset + 5] = (byte)(this.data[offset + 5] | 1);
		}

		if (shape.getRecordData().hasFlagBit13())
		{
			this.data[offset + 5] = (byte)(this.data[offset + 5] | 32);
		}

		if (shape.getRecordData().hasFlagBit14())
		{
			this.data[offset + 5] = (byte)(this.data[offset + 5] | 64);
		}

		offset += 18;
		return offset;
	}

	/**
	 * Emits the type and length, then data, 4 + data.length bytes in all, so getLength must match
	 * data.length. Each continuation block is emitted as its stored length plus its 4-byte prefix
	 * rather than the full 8228 bytes.
	 */
	@Override
    void write( RecordWriter writer) throws Exception {
        byte[] record = new byte[this.data.length + 4];
        System.arraycopy( ByteConverter2.toBytes( this.getType2() ), 0, record, 0, 2 );
        System.arraycopy( ByteConverter2.toBytes( this.getLength() ), 0, record, 2, 2 );
        System.arraycopy( this.data, 0, record, 4, this.data.length );
        writer.writeBytes( record );
        if (this.continueRecords != null)
        {
			for (int i = 0; i < this.continueRecords.size(); ++i)
			{
                byte[] block = (byte[]) (byte [])this.continueRecords.get(i);
                writer.writeBytes( block, ByteConverter2.readUInt16( block, 2 ) + 4 );
			}
		}

    }
}
