/*
 * Reads an EMF gradient fill record into an EmfGradientFill. It reads the bounds, the vertex
 * count, the rectangle count and the mode, then the vertex array and the gradient rectangle array.
 * For modes 0 and 1 it also reads trailing bytes, kept as padding. The counts are checked against
 * the record size before any array is allocated. This class has no write override.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfGradientRectangle;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfTriVertex;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfGradientFill;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfVertexData;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.GradientRectangleCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.TriVertexCodec;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;

/**
 * Class for gradient fill handlers.
 */
public class EmfGradientFillHandler extends EmfRecordHandler
{
    // / <summary>
    // / Read gradient fill record.
    // / </summary>
    // / <param name="records"><see cref="T:EmfRecord"/> array.</param>
    // / <param name="reader">Binary reader.</param>
    // / <param name="state">EMF+ state.</param>
    // / <returns>Returns <value>true</value> if succeed.</returns>
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        EmfGradientFill fill = new EmfGradientFill(records[0]);

        fill.setBounds(RectangleIo.readRectangle(reader));
        fill.setNVer(reader.readInt32());
        fill.setNTri(reader.readInt32());
        fill.setUlMode(reader.readInt32());

        // Record header (8), bounds (16) and counts/mode (12) precede the vertex data.
        long available = (long)fill.getSize() - 36;
        // Longs keep the products from overflowing; 200000000 vertices times 16 would wrap an int.
        // Each vertex takes 16 bytes and each rectangle 8, so with nVer = 3 and nTri = 2 the data
        // needs 48 + 16 = 64 bytes, and the record size must be at least 100. Negative counts are
        // rejected here instead of failing later in array allocation.
        if (fill.getNVer() < 0 || fill.getNTri() < 0
                || (long)fill.getNVer() * 16 + (long)fill.getNTri() * 8 > available)
        {
            throw new EmfException("Gradient fill vertex data exceeds the record size.");
        }

        EmfTriVertex[] vertexObjects = new EmfTriVertex[fill.getNVer()];
        for (int i = 0; i < vertexObjects.length; i++)
        {
            vertexObjects[i] = TriVertexCodec.read(reader);
        }

        EmfGradientRectangle[] vertexIndexes = new EmfGradientRectangle[fill.getNTri()];
        for (int i = 0; i < vertexIndexes.length; i++)
        {
            vertexIndexes[i] = GradientRectangleCodec.read(reader);
        }

        byte[] vertexPadding = null;
        switch (fill.getUlMode())
        {
            case 0:
            case 1:
                // Modes 0 and 1 carry four extra bytes per rectangle; for nTri = 2 that is 8
                // bytes, kept as read.
                vertexPadding = reader.readBytes(fill.getNTri() * 4);
                break;
            case 2:
                // Mode 2 has no trailing bytes, so the padding stays null.
                vertexPadding = null;
                break;
            default:
                // Any other mode aborts the read with an EmfException that names the mode.
                throw new EmfException(StringHelper.concat(new String[] { "Unknown gradient fill mode: ", com.belvovio.editor.internal.c.a.i.system.Enum.getName(EmfGradientFill.class, fill.getUlMode()) }));
        }

        // Vertices, indexes and padding are bundled so the record holds them as one object.
        EmfVertexData vertexData = new EmfVertexData();
        vertexData.setVertexObjects(vertexObjects);
        vertexData.setVertexIndexes(vertexIndexes);
        vertexData.setVertexPadding(vertexPadding);

        fill.setVertexData(vertexData);

        records[0] = fill;
        return true;
    }


}
