/*
 * Reads and writes object records whose payload type is chosen by the level value, handing each
 * payload to a matching codec. read works out the payload length, dispatches, checks that the
 * codec stayed inside that length, then skips any unread bytes and aligns to 4. Records flagged as
 * continued share state across calls through the MetadataHolder: a partial payload is parked in
 * its primary list under the flag byte, and the selected index tracks the key in progress.
 * configure clears the continued flag, passes the target to the writer codec and pads the output
 * with zero bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.RecordHeaderCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.ArrayCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.BrushCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.ContainerCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.ObjectDataCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.ImageDataCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PathCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PenCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.TypedPayloadCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.LinkObject;
import com.belvovio.editor.internal.pdf.model.MixedRecord;
import com.belvovio.editor.internal.pdf.model.IndexedNodeRef;
import com.belvovio.editor.internal.pdf.model.LinkedRecord;
import com.belvovio.editor.internal.pdf.model.ParameterizedObject;
import com.belvovio.editor.internal.pdf.model.ContentStream;
import com.belvovio.editor.internal.pdf.model.LayoutSettings;
import com.belvovio.editor.internal.pdf.model.IntervalSettings;
import com.belvovio.editor.internal.pdf.model.ValueArray;
import com.belvovio.editor.internal.pdf.model.VersionInfo;
import com.belvovio.editor.internal.pdf.model.GraphicsAppearance;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 Reads and writes object records, dispatching on the object type.
 */
public class PdfObjectSerializer extends RecordBase {
    @Override
    public boolean read(PdfObject[] model, BinaryReader2 r, MetadataHolder codecs) {
        LinkObject obj = new LinkObject(model[0]);
        ParameterizedObject cachedData = null;
        // Partial payloads from earlier continued records live here, keyed by the masked flag
        // byte. The map is shared across read calls, so the order in which records arrive matters.
        HashDictionary innerObjects = codecs.getPrimaryList();
        final int len;
        int dataSize;
        // On the continued path len and dataSize differ; on the plain path both equal the extra
        // field.
        if (obj.isSelected()) {
            // continued record: the total size is followed by the size of this part
            obj.setIndex(obj.getExtra());
            // The extra int32 is read before startPos is taken, so its 4 bytes are removed from
            // the bound: a total of 100 leaves len 96.
            len = obj.getIndex() - 4;
            obj.setExtra(r.readInt32());
            dataSize = obj.getExtra();
            // Masking keeps only the low 8 bits, giving a key in 0..255.
            int index = obj.getFlagByte() & 255;
            if (innerObjects.containsKey(index)) {
                cachedData = (ParameterizedObject) innerObjects.get(index);
            } else {
                // With no cached part, the key becomes the selected index that the completion
                // check below looks up. When a cached part exists, the selected index set by an
                // earlier call is left as it is.
                codecs.setSelectedIndex((short) index);
            }
        } else {
            len = obj.getExtra();
            dataSize = len;
        }

        Stream2 stream = r.getStream();
        // startPos marks the payload start; the bound check and the final seek are both measured
        // from it.
        long startPos = stream.getPosition();
        ParameterizedObject objectData;
        switch (obj.getLevel()) {
            case 0:
                throw new ObjectException("The object is not a valid object.");
            case 1:
                objectData = BrushCodec.read(dataSize, r);
                break;
            case 2:
                objectData = ContainerCodec.readContainer(dataSize, r);
                break;
            case 3:
                // The path, array and image codecs get len, while brush and container get
                // dataSize. The remaining codecs read without any length.
                objectData = PathCodec.readPath(r, false, len);
                break;
            case 4:
                objectData = ArrayCodec.readArray(r, len);
                break;
            case 5:
                // Only image data receives the cached partial payload and the codecs holder.
                // cachedData is null unless an earlier continued record left a part under the same
                // key, and the cast expects that part to be a LayoutSettings.
                objectData = ImageDataCodec.readImageData((LayoutSettings) cachedData, len, dataSize, r, codecs);
                break;
            case 6:
                objectData = ObjectDataCodec.readObjectData(r);
                break;
            case 7:
                objectData = RecordHeaderCodec.readRecordHeader(r);
                break;
            case 8:
                objectData = PenCodec.read(r);
                break;
            case 9:
                objectData = TypedPayloadCodec.readTyped(r);
                break;
            default:
                throw new ObjectException(StringExtensions.concat(new String[]{"Unknown object type: ",
                        String.valueOf(obj.getLevel())}));
        }

        // A codec that reads past len fails the record. One that reads less is allowed, and the
        // seek below skips its unread bytes: with len 20 and 12 bytes read, the position moves to
        // startPos + 20.
        if ((int) (stream.getPosition() - startPos) > len) {
            throw new ObjectException("Stream position is out of object bounds.");
        } else {
            stream.setPosition(startPos + len);
            // records are aligned to 4 bytes
            int endPos = (int) (stream.getPosition() % 4L);
            // Position 1002 gives 1002 % 4 = 2, so the stream seeks 2 more bytes to 1004.
            // Alignment is on the absolute stream position, not relative to startPos.
            if (endPos > 0) {
                stream.seek(4 - endPos, 1);
            }

            obj.setTarget(objectData);
            model[0] = obj;
            if (obj.isSelected()) {
                // If the secondary list still holds the selected index, the part is stored for the
                // next continued record with the same key and false is returned. Otherwise the key
                // is dropped, the selected index is reset to -1 and true is returned.
                if (codecs.getSecondaryList().containsKey(codecs.getSelectedIndex())) {
                    innerObjects.set(obj.getFlagByte() & 255, objectData);
                    return false;
                } else {
                    innerObjects.remove(obj.getFlagByte() & 255);
                    codecs.setSelectedIndex((short) -1);
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    @Override
    public void configure(PdfObject model, BinaryWriter w, WriteContext rules) {
        long startPos = w.getStream().getPosition();
        LinkObject obj = TypeHelper.cast(model, LinkObject.class);
        // Clearing the flag means each record written here takes the single-part layout, with no
        // extra size field.
        obj.setSelected(false);
        switch (obj.getLevel()) {
            case 0:
                throw new ObjectException("The object is not a valid object.");
            case 1:
                // Each case casts the target to the type its codec takes, so the target must match
                // the level.
                BrushCodec.write(TypeHelper.cast(obj.getTarget(), LinkedRecord.class), w, rules);
                break;
            case 2:
                ContainerCodec.writeContainer(TypeHelper.cast(obj.getTarget(), VersionInfo.class), w, rules);
                break;
            case 3:
                PathCodec.writePath(TypeHelper.cast(obj.getTarget(), ContentStream.class), w, false);
                break;
            case 4:
                ArrayCodec.writeArray(TypeHelper.cast(obj.getTarget(), ValueArray.class), w);
                break;
            case 5:
                ImageDataCodec.writeImageData(TypeHelper.cast(obj.getTarget(), LayoutSettings.class), w, rules);
                break;
            case 6:
                ObjectDataCodec.writeObjectData(TypeHelper.cast(obj.getTarget(), MixedRecord.class), w);
                break;
            case 7:
                RecordHeaderCodec.writeRecordHeader(TypeHelper.cast(obj.getTarget(), GraphicsAppearance.class), w);
                break;
            case 8:
                PenCodec.write(TypeHelper.cast(obj.getTarget(), IntervalSettings.class), w);
                break;
            case 9:
                TypedPayloadCodec.writeTyped(TypeHelper.cast(obj.getTarget(), IndexedNodeRef.class), w);
                break;
            default:
                throw new ObjectException(StringExtensions.concat(new String[]{"Unknown object type: ",
                        String.valueOf(obj.getLevel())}));
        }

        // pad the record to a 4-byte boundary
        int endPos = (int) (w.getStream().getPosition() - startPos) % 4;
        // Padding is measured from where this record started: writing 10 bytes gives 10 % 4 = 2,
        // so 2 zero bytes follow, since a new Java byte array is zero-filled.
        if (endPos != 0) {
            w.writeBytes(new byte[4 - endPos]);
        }

    }
}
