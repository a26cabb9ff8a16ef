/*
 * Reads and writes a brush record made of a packed pair of parameters, a 32-bit type tag kept in
 * the record's count, and a linked object whose codec the tag selects. In read, tags 0 to 4 map to
 * RasterImageHolder, ListHeaderCodec, ChunkCodec, ImageCodec2 and DescriptorCodec. write sends
 * each tag to the writer of the same codec, so the two switches must stay in step. Any other tag
 * throws InvalidDataException naming the BrushType entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.BrushType;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pdf.model.AnimationStep;
import com.belvovio.editor.internal.pdf.model.ExtendedGraphicsState;
import com.belvovio.editor.internal.pdf.model.GraphicsState;
import com.belvovio.editor.internal.pdf.model.IndexedTriple;
import com.belvovio.editor.internal.pdf.model.LinkedRecord;
import com.belvovio.editor.internal.pdf.model.ObjectBase;
import com.belvovio.editor.internal.pdf.model.RotationAngle;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BrushCodec {
    /**
     * Reads a brush record and its type-specific data.
     *
     * @param dataSize The size of data
     * @param br The binary reader.
     * @return Returns the <see cref="LinkedRecord"/> instance.
     */
    public static LinkedRecord read(int dataSize, BinaryReader2 br) {
        LinkedRecord data = new LinkedRecord();
        data.setParameters(PackedPairCodec.readPackedPair(br));
        data.setCount(br.readInt32());
        ObjectBase value;
        switch (data.getCount()) {
            case 0:
                value = RasterImageHolder.read(br);
                break;
            case 1:
                value = ListHeaderCodec.readListHeader(br);
                break;
            case 2:
                // Only the chunk reader gets a length, which is the record size less 8; a dataSize
                // of 48 hands it 40.
                value = ChunkCodec.readChunk(dataSize - 8, br);
                break;
            case 3:
                value = ImageCodec2.readImage(br);
                break;
            case 4:
                value = DescriptorCodec.readDescriptor(br);
                break;
            default:
                throw new InvalidDataException(StringUtils.concat(new String[]{"Unknown brush type: ", EnumBase.getName(BrushType.class, data.getCount())}));
        }

        data.setLink(value);

        return data;
    }

    public static void write(LinkedRecord value, BinaryWriter bw, WriteContext context) {
        PackedPairCodec.writePackedPair(value.getParameters(), bw);
        bw.writeInt32(value.getCount());

        // Each case casts the link to the type its writer takes: 0 RotationAngle, 1 IndexedTriple,
        // 2 AnimationStep, 3 ExtendedGraphicsState, 4 GraphicsState.
        switch (value.getCount()) {
            case 0:
                RasterImageHolder.write(TypeHelper.cast(value.getLink(), RotationAngle.class), bw);
                break;
            case 1:
                ListHeaderCodec.writeListHeader(TypeHelper.cast(value.getLink(), IndexedTriple.class), bw);
                break;
            case 2:
                // Only the chunk and image writers receive the write context.
                ChunkCodec.writeChunk(TypeHelper.cast(value.getLink(), AnimationStep.class), bw, context);
                break;
            case 3:
                ImageCodec2.writeImage(TypeHelper.cast(value.getLink(), ExtendedGraphicsState.class), bw, context);
                break;
            case 4:
                DescriptorCodec.writeDescriptor(TypeHelper.cast(value.getLink(), GraphicsState.class), bw);
                break;
            default:
                throw new InvalidDataException(StringUtils.concat(new String[]{"Unknown brush type: ", EnumBase.getName(BrushType.class, value.getCount())}));
        }
    }

    private BrushCodec() {
    }
}
