/*
 * Parses and rebuilds the metafile's header record. It reads the fixed fields in order (bounds,
 * frame, signature, counts, description pointer, palette count, device and millimeter sizes) and
 * rejects short data or a wrong signature. It keeps bytes between the fixed fields and the
 * description as extraData, and bytes after the description as trailingData, so write can lay them
 * out again in the same order. getSize counts exactly what write emits. processRecord sets the
 * recorder's view and clip bounds to the device size and derives scale factors from device units
 * per millimeter.
 */
package com.belvovio.editor.internal.emf.header;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class HeaderRecord extends Record {
    public Rectangle bounds;
    public Rectangle frame;
    public int version;
    public int bytes;
    public int recordCount;
    public short handles;
    public String description;
    public int paletteEntries;
    public Dimension deviceSize;
    public Dimension millimeterSize;
    byte[] extraData = null;
    byte[] trailingData = null;
    String[] stringTable = new String[3];

	@Override
	public void read(byte[] data, int offset, int len) throws MetafileException, IOException {
        // Description offsets in the data are measured from a point 8 bytes before the first
        // field, so dataOffset turns them into array positions.
        final int dataOffset = offset - 8;
        if (len < 80) {
            throw new MetafileException("This is not EMF file");
        }
        
        // varData marks where extraData stops; without a usable description it stays at len, so
        // extraData takes everything after the fixed fields.
        int varData = len;

        // Read fields
        bounds = ByteUtil.readRect(data, offset);
        offset += 16;
        frame = ByteUtil.readRect(data, offset);
        offset += 16;
        int signature = ByteUtil.readInt(data, offset);
        offset += 4;
        if (signature != 0x464D4520) {
            throw new MetafileException("This is not EMF file");
        }
        
        version = ByteUtil.readInt(data, offset);
        offset += 4;
        bytes = ByteUtil.readInt(data, offset);
        offset += 4;
        recordCount = ByteUtil.readInt(data, offset);
        offset += 4;
        handles = ByteUtil.readShort(data, offset);
        // Only 16 bits hold the handle count, but 4 bytes are skipped; write fills the other 2
        // with zero.
        offset += 4;
        // The signature variable is reused for the description length in UTF-16 characters, which
        // is why it is doubled to get bytes.
        signature = ByteUtil.readInt(data, offset);
        offset += 4;
        int descrOffset = ByteUtil.readInt(data, offset);
        offset += 4;

        int nextOff = len;
        // The description is decoded only if it has a positive length, starts at 88 or later, and
        // ends within len; e.g. offset 108 with 10 characters needs 108 + dataOffset + 20 <= len.
        if (signature > 0 && descrOffset >= 88 && descrOffset + dataOffset + signature * 2 <= len) {
            description = new String(data, descrOffset + dataOffset, signature * 2, "UTF-16LE");
            // Bytes from the end of the fixed fields up to the description go to extraData, and
            // bytes after its end go to trailingData.
            varData = descrOffset + dataOffset;
            nextOff = descrOffset + dataOffset + signature * 2;
        }

        paletteEntries = ByteUtil.readInt(data, offset);
        offset += 4;
        deviceSize = ByteUtil.readDimension(data, offset);
        offset += 8;
        millimeterSize = ByteUtil.readDimension(data, offset);
        offset += 8;


        if (offset < varData) {
            extraData = new byte[varData - offset];
            System.arraycopy(data, offset, extraData, 0, extraData.length);
        }

        if (nextOff < len) {
            trailingData = new byte[len - nextOff];
            System.arraycopy(data, nextOff, trailingData, 0, trailingData.length);
        }

	}

	@Override
	public int getDeclaredSize() {
		return 1;
	}

	@Override
	public int getSize() {
		// 80 bytes of fixed fields, plus extraData, two bytes per description character, and
		// trailingData; e.g. a 10-character description with neither block gives 100.
		int size = 80;
        size += (extraData != null) ? extraData.length : 0;
        size += (description != null) ? description.length() * 2 : 0;
        size += (trailingData != null) ? trailingData.length : 0;
        return size;
	}

	@Override
	public int write(byte[] buffer, int offset) {
		ByteUtil.writeRect(buffer, offset, bounds);
        offset += 16;
        ByteUtil.writeRect(buffer, offset, frame);
        offset += 16;
        ByteUtil.writeInt(buffer, offset, 0x464D4520);
        offset += 4;
        ByteUtil.writeInt(buffer, offset, version);
        offset += 4;
        ByteUtil.writeInt(buffer, offset, bytes);
        offset += 4;
        ByteUtil.writeInt(buffer, offset, recordCount);
        offset += 4;
        ByteUtil.writeShort(buffer, offset, handles);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short) 0); // handles, padding
        offset += 2;

        byte[] bytes = null;
        int bytesOffset = 0;
        int nextOff = 0;

        if (description != null) {
            try{
            	bytes = description.getBytes("UTF-16LE");
            	// The description follows the 88 bytes that start the record and any extraData,
            	// matching the order in which the blocks are written below.
            	bytesOffset = 88 + (extraData != null ? extraData.length : 0);
            }catch (UnsupportedEncodingException e){
            	
            }
        }

        // The count is written in characters, the same unit that read doubles into bytes.
        ByteUtil.writeInt(buffer, offset, (bytes != null) ? description.length() : 0);
        offset += 4;
        ByteUtil.writeInt(buffer, offset, (bytes != null) ? bytesOffset : 0);
        offset += 4;
        ByteUtil.writeInt(buffer, offset, paletteEntries);
        offset += 4;
        ByteUtil.writeDimension(buffer, offset, deviceSize);
        offset += 8;
        ByteUtil.writeDimension(buffer, offset, millimeterSize);
        offset += 8;


        if (extraData != null) {
            System.arraycopy(extraData, 0, buffer, offset, extraData.length);
            offset += extraData.length;
        }

        if (description != null) {
            System.arraycopy(bytes, 0, buffer, offset, bytes.length);
            offset += bytes.length;
        }

        if (trailingData != null) {
            System.arraycopy(trailingData, 0, buffer, offset, trailingData.length);
            offset += trailingData.length;
        }
        return offset;
	}

	@Override
	protected void processRecord(EmfRecorder recorder, Metafile metafile, int declaredSize)
			throws MetafileException {
		// The view starts at the origin and spans the device size; the clip gets its own clone so
		// that later clip changes leave the view bounds untouched.
		recorder.getState().setViewBounds(new Rectangle(0, 0, deviceSize.width, deviceSize.height));
        recorder.getState().setClipBounds( (Rectangle) recorder.getState().getViewBounds().clone());
		// Device units per millimeter on each axis, e.g. a width of 1920 over 320 mm gives 6.0.
		recorder.setScaleX(deviceSize.getWidth() / millimeterSize.getWidth());
        recorder.setScaleY(deviceSize.getHeight() / millimeterSize.getHeight());
        recorder.setDeviceSize(deviceSize);
        recorder.setMillimeterSize(millimeterSize);
	}

}
