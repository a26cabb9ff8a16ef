/*
 * Reads and writes a PolygonData record: a rectangle, a 32-bit count, that many points in
 * PointShortSerializer form, then one command byte per point. The static readBytes helper is also
 * called by SizedBytesTableCodec. parseRecord swaps the new record into recordLink[0] and returns
 * true. configure writes the same layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PolygonData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointShortSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;

public class SizedBytesCodec extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] recordLink, BinaryReader2 reader, MetadataHolder metadata) {
        PolygonData __record = new PolygonData(recordLink[0]);
        __record.setMatrix(RectangleSerializer.readRectangle(reader));
        int __cnt = reader.readInt32();
        // The single count sizes both arrays: a count of 6 reads six points and then six command
        // bytes.
        __record.setPoints(PointShortSerializer.readShortPoints(__cnt, reader));
        __record.setCommands(readBytes(__cnt, reader));

        recordLink[0] = __record;
        return true;
    }

	/**
	 * Shared helper that reads exactly count bytes through readByteArray.
	 */
	public static byte[] readBytes(int count, BinaryReader2 reader) {
		return reader.readByteArray(count);
	}

	@Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        PolygonData __definedObj = (PolygonData)obj;
        RectangleSerializer.writeRectangle(writer, __definedObj.getMatrix());
        writer.writeInt32(__definedObj.getPoints().length);
        PointShortSerializer.writeShortPoints(writer, __definedObj.getPoints());
        // No length precedes the command bytes, so getCommands() must hold as many bytes as there
        // are points for a later parse to line up.
        writer.writeBytes(__definedObj.getCommands());
    }
}
