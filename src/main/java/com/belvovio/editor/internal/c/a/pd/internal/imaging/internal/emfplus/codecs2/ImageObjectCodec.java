/*
 * Reads image data that may arrive split across several records, and writes it back as one block.
 * The first piece, signalled by a null data argument, carries the width and height and starts a
 * PartialFillBuffer sized for the rest. Later pieces find that buffer in the metadata holder's
 * secondary list, keyed by the selected index. When the buffer reports it is done, its bytes are
 * attached to the image and the list entry is removed. Otherwise the buffer is stored back so the
 * next piece can continue it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.buffers.PartialFillBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.pdf.model.ImageData2;
import com.belvovio.editor.internal.io.streams.Stream2;

public final class ImageObjectCodec {
    private ImageObjectCodec() {
    }

    /**
     * dataSize is the byte count of this piece, and totalSize is the byte count of the whole
     * object including the 8-byte width/height header.
     */
    public static ImageData2 readImageObject(ImageData2 data, int dataSize, int totalSize, BinaryReader2 reader, MetadataHolder metadataHolder) {
        HashDictionary secondaryList = metadataHolder.getSecondaryList();
        PartialFillBuffer state;
        if (data == null) {
            data = new ImageData2();
            data.setWidth(reader.readInt32());
            data.setHeight(reader.readInt32());
            // The 8 header bytes have already been consumed here and are read before the start
            // position is taken below, so they are removed from this piece's count. For example,
            // totalSize 1008 with a first piece of 508 gives a 1000-byte buffer and 500 bytes to
            // copy now.
            dataSize -= 8;
            state = new PartialFillBuffer(totalSize - 8);
        } else {
            // On a continuation piece the buffer must already be registered under the selected
            // index from an earlier call.
            state = (PartialFillBuffer) secondaryList.lookup(metadataHolder.getSelectedIndex());
        }

        Stream2 s = reader.getStream();
        long pos = s.getPosition();
        // A true result means the buffer is complete. Only then is the data assigned and the entry
        // dropped, so a later object with the same index starts fresh.
        if (state.writeTo(dataSize, reader)) {
            assignBytes(data, state.getBuffer());
            secondaryList.remove(metadataHolder.getSelectedIndex());
        } else {
            secondaryList.set(metadataHolder.getSelectedIndex(), state);
        }
        
        // The piece must consume exactly dataSize bytes. Any other stream position, more or fewer,
        // raises ObjectException.
        if (pos + dataSize != s.getPosition()) {
            throw new ObjectException("Read more bytes than the object size.");
        }
        
        return data;
    }

    /**
     * Writes width, height and all data bytes in one block. The written form therefore never
     * splits into pieces, and data must already be fully assembled.
     */
    public static void writeImageObject(ImageData2 data, BinaryWriter writer, WriteContext ctx) {
        writer.writeInt32(data.getWidth());
        writer.writeInt32(data.getHeight());
        byte[] source = data.getData();
        writer.writeBytes(source, 0, source.length);
    }

    /**
     * Stores the assembled byte array on the image object as its data.
     */
    private static void assignBytes(ImageData2 imageObject, byte[] imageData) {
        imageObject.setData(imageData);
    }    
}
