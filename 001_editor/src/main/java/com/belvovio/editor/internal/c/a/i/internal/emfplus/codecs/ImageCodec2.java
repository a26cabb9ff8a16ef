/*
 * Decodes and encodes an image object whose payload may arrive split across several records. On a
 * first call the version and type header is read and the payload is dispatched by type to
 * BitmapCodec or MetafileCodec. On a continuation call the existing image and its partial data are
 * passed back in, so those codecs keep filling the same object. Type 0 has no decoded payload and
 * its content is skipped. write emits the header and then the payload in one pass, handing a size
 * counter to the bitmap writer.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts.EmfPlusImageDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBaseImageData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBitmap;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImage;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusMetafile;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ImageCodec2 {

    public static EmfPlusImage read(EmfPlusImage existingImage, int contentSize, int dataSize, BinaryReader2 reader, EmfPlusState state) {
        EmfPlusImage image;
        int type;
        EmfPlusBaseImageData previousData = null;
        if (existingImage == null) {
            image = new EmfPlusImage();
            image.setVersion(GraphicsVersionCodec.read(reader));
            type = reader.readInt();
            image.setType(type);
            // The version and type ints take 8 bytes, so both sizes are reduced to cover the
            // payload only; for example, contentSize 100 and dataSize 300 become 92 and 292.
            contentSize -= 8;
            dataSize -= 8;
        } else {
            image = existingImage;
            previousData = image.getImageData();
            type = image.getType();
            // A continuation record has no header and all of its content belongs to the payload,
            // so dataSize is set to this part's size, and the previous image data goes to the
            // sub-codec to extend.
            dataSize = contentSize;
        }
        EmfPlusBaseImageData imageData;
        switch (type) {
            case 1:
                imageData = BitmapCodec.readBitmap((EmfPlusBitmap) previousData, contentSize, dataSize, reader, state);
                break;
            case 2:
                imageData = MetafileCodec.read((EmfPlusMetafile) previousData, contentSize, dataSize, reader, state);
                break;
            case 0:
                // No object is built, but the content still has to be passed over so the stream is
                // left at the start of the next record.
                imageData = null;
                // skip the content
                reader.getStream().seek(contentSize, 1);
                break;
            default:
                throw new EmfException(StringHelper.concat(new String[]{"Unknown image data type: ",
                        Enum.getName(EmfPlusImageDataType.class, image.getType())}));
        }
        image.setImageData(imageData);
        return image;
    }

    public static void write(EmfPlusImage image, BinaryWriter writer, Counter2 totalContentSizeCounter) {
        GraphicsVersionCodec.write(image.getVersion(), writer);
        writer.writeInt(image.getType());
        switch (image.getType()) {
            case 1:
                BitmapCodec.writeBitmap((EmfPlusBitmap) image.getImageData(), writer, totalContentSizeCounter);
                break;
            case 2:
                MetafileCodec.write((EmfPlusMetafile) image.getImageData(), writer);
                break;
            case 0:
                totalContentSizeCounter.count = 2;
                break;
            default:
                throw new EmfException(StringHelper.concat(new String[]{"Unknown image data type: ",
                        Enum.getName(EmfPlusImageDataType.class, image.getType())}));
        }
    }

    private ImageCodec2() {
    }
}
