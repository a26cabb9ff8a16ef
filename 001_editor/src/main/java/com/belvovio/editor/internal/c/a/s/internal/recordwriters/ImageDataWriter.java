/*
 * Writes an image data object, then sends its payload to a writer chosen by type. Type 0 skips the
 * payload bytes, type 1 goes to BitmapObjectWriter, type 2 goes to LabelInfo, and any other type
 * throws WmfStructureException. The constructor's preset image data sets the mode. When it is
 * null, the object given to write supplies the version and type, both are written here, and 8
 * bytes are taken off both sizes. When it is set, the preset replaces the argument, no header is
 * written, and its inner image is passed to the payload writer.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts.EmfPlusImageDataType;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BitmapData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageData3;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.records.RecordArrayWriter;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class ImageDataWriter extends RecordWriter {

    /**
     * Null means header mode. Otherwise this object is used in place of the one given to write.
     */
    private final ImageData3 imageData;
    private final int size;
    private final int dataSize;

    public ImageDataWriter(ImageData3 imageData, int size, int dataSize) {
        this.imageData = imageData;
        this.size = size;
        this.dataSize = dataSize;
    }

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        ImageRecord implInterface;
        int totalSize;
        int imageSize;

        ImageData3 typedObject = (ImageData3) obj;
        // without preset image data the header (version and type, 8 bytes) is written here
        if (imageData == null) {
            RecordArrayWriter.writeBitCode(typedObject.getVersion(), writer);
            writer.writeUInt32(typedObject.getType() & 0xFFFFFFFFL);
            implInterface = null;
            // Example: size 100 and dataSize 90 leave 92 and 82 bytes for the payload after the
            // 8-byte header.
            totalSize = size - 8;
            imageSize = dataSize - 8;
        } else {
            typedObject = imageData;
            implInterface = imageData.getImageData();
            // In preset mode both sizes come from size, and dataSize is not read.
            totalSize = size;
            imageSize = size;
        }

        switch ((int) typedObject.getType()) {

            case 0:
                // Seek origin 1 is relative to the current position, so the payload area is passed
                // over without writing any bytes.
                writer.getOutput().seek(totalSize, 1);
                break;
            case 1:
                // In header mode implInterface is still null here, so the bitmap writer gets null
                // as its preset.
                BitmapObjectWriter bmpWriter = new BitmapObjectWriter((BitmapData2) implInterface, totalSize, imageSize);
                bmpWriter.write(typedObject.getImageData(), writer);
                break;
            case 2:
                LabelInfo labelWriter = new LabelInfo((Metafile) implInterface, totalSize, imageSize);
                labelWriter.write(typedObject.getImageData(), writer);
                break;
            default:
                // The message shows the type through the EmfPlusImageDataType enum formatter.
                throw new WmfStructureException(StringExtensions.concat(new String[]{"Unknown image type: ",
                        EnumFormatter.format(EmfPlusImageDataType.class, typedObject.getType())}));
        }
    }
}
