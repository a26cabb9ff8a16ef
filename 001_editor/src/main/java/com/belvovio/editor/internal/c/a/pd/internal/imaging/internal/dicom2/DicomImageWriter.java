/*
 * Writes an image to a stream in DICOM form, in three steps that must run in order. save writes a
 * 128-byte preamble, the meta group length, every tag element and the PixelData header, and it
 * reserves a zeroed offset table when compression is on. writeFrame is then called once per frame;
 * it records where the frame starts and streams the frame's pixels. close uses those recorded
 * positions to fill the offset table, writes the sequence delimiter and flushes. A nonzero
 * compression type switches on the offset table in save and the patching and delimiter in close,
 * so the two methods must stay in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags2.DicomTagDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags2.TagDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags2.TagKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.FrameWriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.utils.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom4.ColorTypeMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.containers.LongSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

import java.util.Iterator;

public class DicomImageWriter {
    private final Stream2 stream;
    private final BinaryWriter writer;
    private final Rectangle2 areaToProcess = new Rectangle2();
    private final MemoryManager imageSource;
    private final RenderContext2 options;
    private final int samplesPerPixel;
    private final PixelLayout encoderSettings;
    /**
     * Stream positions captured by writeFrame, one at each frame start, and read back by
     * patchFragmentOffsets when close runs.
     */
    private final LongSet fragmentOffsets;
    /**
     * Position of the first reserved table entry. It is set by writeOffsetTable only when
     * compression is on, and patchFragmentOffsets seeks back to it.
     */
    private long basicOffsetTablePosition;

    public DicomImageWriter(Stream2 stream, Rectangle2 areaToProcess, MemoryManager imageSource, RenderContext2 options, int samplesPerPixel) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Width and height must both be positive, because they size the uncompressed pixel data
        // and the area loaded for each frame.
        if (areaToProcess.getWidth() <= 0 || areaToProcess.getHeight() <= 0) {
            throw new ArgumentOutOfRangeException("areaToProcess");
        }

        if (options == null) {
            throw new ArgumentNullException("options");
        }

        this.stream = stream;
        this.writer = new BinaryWriter(stream);
        areaToProcess.CloneTo(this.areaToProcess);
        this.imageSource = imageSource;
        this.options = options;
        this.samplesPerPixel = samplesPerPixel;
        // The pixel layout is derived once from the options and shared by every frame sink that
        // writeFrame creates.
        this.encoderSettings = PixelLayoutFactory.createLayout(options);
        this.fragmentOffsets = new LongSet();
    }

    /**
     * Call this once, before any writeFrame. The group length comes first because readers need it
     * before the elements it covers, and it is computed from the same tag list.
     */
    public final void save() {
        ObjectList tags = TiffTagBuilder.createTags(options, areaToProcess, encoderSettings, samplesPerPixel);
        writePreamble();
        writeGroupLength(tags);
        writeElements(tags);
        writeTransferSyntaxElement();
        // A nonzero compression type means encapsulated pixel data, which needs the offset table
        // that close patches later.
        if (options.getCompression().getType() != 0) {
            writeOffsetTable();
        }
    }

    public final void writeFrame(RasterImage4 frame) {
        // The position is taken before the frame writer emits anything, so it marks where this
        // frame's data begins.
        fragmentOffsets.add(stream.getPosition());
        FrameWriter writer = FrameWriterFactory.create(stream, frame, options);
        // The local writer here is the frame encoder, separate from the BinaryWriter field used
        // for headers.
        DicomFrame pixelSink = new DicomFrame(stream, frame, encoderSettings, imageSource, writer);
        Argb32Loader.load(areaToProcess.Clone(), pixelSink, frame);
    }

    public final void close() {
        if (options.getCompression().getType() != 0) {
            // Patching runs first and seeks back to the end, so the delimiter is appended after
            // the last frame.
            patchFragmentOffsets();
            writeTagHeader(DicomTagDictionary.SequenceDelimitationItem);
            // The delimiter item carries a zero length.
            writer.writeInt32(0);
        }
        // The BinaryWriter is flushed first so that any bytes it holds reach the stream before the
        // stream itself flushes.
        writer.flush();
        stream.flush();
    }

    private void writePreamble() {
        // 128-byte zero preamble followed by the "DICM" prefix
        byte[] buffer = new byte[128];
        byte[] pref = {68, 73, 67, 77};
        writer.write(buffer, 0, buffer.length);
        writer.write(pref, 0, pref.length);
    }

    private void writeGroupLength(Iterable<TagValue> tags) {
        int length = sumElementLengths(tags);
        // The length is masked into a Long so that DicomValueEncoder encodes it as a 4-byte value.
        writeTaggedElement(DicomTagDictionary.FileMetaInformationGroupLength, Long.valueOf(length & 0xFFFFFFFFL));
    }

    private void writeElements(Iterable<TagValue> tags) {
        Iterator iterator = tags.iterator();
        try {
            while (iterator.hasNext()) {
                TagValue tag = (TagValue) iterator.next();
                writeTaggedElement(tag.getTag(), tag.getValue());
            }
        } finally {
            // Disposable iterators are released even when writing an element throws partway
            // through.
            if (TypeHelper.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private void writeTransferSyntaxElement() {
        // Only the PixelData header is written here (tag, VR and length). The pixel bytes follow
        // from writeFrame.
        TagKey tag = DicomTagDictionary.PixelData;
        int length = getUncompressedLength();
        writeTagHeader(tag);
        writeVr(tag.descriptor);
        writeLength(tag.descriptor.multiValued, length);
    }

    private void writeOffsetTable() {
        writeTagHeader(DicomTagDictionary.Item);
        // The item length is four bytes per reserved entry, so with 3 samples per pixel it is 12
        // bytes of zeros.
        writer.writeInt32(samplesPerPixel * 4 /* sizeof(int) */);
        this.basicOffsetTablePosition = stream.getPosition();
        for (int i = 0; i < this.samplesPerPixel; i++) {
            this.writer.writeInt32(0);
        }
    }

    private void patchFragmentOffsets() {
        // With zero or one recorded frame, the table keeps its zeros.
        if (fragmentOffsets.size() > 1) {
            long end = stream.getPosition();
            int basicOffsetTableSize = fragmentOffsets.size() * 4 /* sizeof(int) */;
            stream.setPosition(this.basicOffsetTablePosition);
            LongSet.Cursor cursor = fragmentOffsets.cursor();
            try {
                while (cursor.hasNext()) {
                    long offset = cursor.next();
                    // Each entry is relative to the first byte after the table. With the table at
                    // 1000 and two frames (table size 8), a frame starting at 1508 is stored as
                    // 500.
                    this.writer.writeInt32((int) (offset - this.basicOffsetTablePosition - basicOffsetTableSize));
                }
            } finally {
                if (TypeHelper.isInstance(cursor, Disposable.class)) {
                    ((Disposable) cursor).dispose();
                }
            }
            // Returning to the saved end keeps later writes appended after the pixel data.
            stream.setPosition(end);
        }
    }

    private int getUncompressedLength() {
        if (options.getCompression().getType() != 0) {
            // undefined length for encapsulated (compressed) pixel data
            return -1;
        }

        int channelCount = ColorTypeMapper.toChannelCount(options.getColorType());
        // Without compression the length is width × height × samples per pixel × channels; for
        // example, 4×2×1×3 gives 24 before alignment.
        int length = Alignment.align(areaToProcess.getWidth() * areaToProcess.getHeight() * this.samplesPerPixel * channelCount);
        return length;
    }

    private void writeTaggedElement(TagKey tag, Object value) {
        writeTagHeader(tag);
        writeVr(tag.descriptor);
        writeDataElement(tag.descriptor, value);
    }

    private void writeTagHeader(TagKey tag) {
        // Group then element, each written as an unsigned 16-bit value.
        writer.writeUInt16(tag.group);
        writer.writeUInt16(tag.element);
    }

    private void writeVr(TagDescriptor tag) {
        // The VR code is the first two characters of the descriptor name, each narrowed to one
        // byte.
        writer.writeByte((byte) tag.name.charAt(0));
        writer.writeByte((byte) tag.name.charAt(1));
    }

    private static int sumElementLengths(Iterable<TagValue> tags) {
        int total = 0;
        Iterator iterator = tags.iterator();
        try {
            while (iterator.hasNext()) {
                TagValue tag = (TagValue) iterator.next();
                // Only group 2 tags count, and only their aligned value bytes are added. The tag,
                // VR and length fields of each element are not included in the sum.
                if (tag.getTag().group == 2) {
                    int valueBytesCount = DicomValueEncoder.getValueLength(tag.getValue());
                    total += Alignment.align(valueBytesCount);
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return total;
    }

    private void writeDataElement(TagDescriptor tag, Object value) {
        byte[] bytes = DicomValueEncoder.toBytes(value);
        // The declared length is the aligned one, so readers see the padded size.
        int alignedLength = Alignment.align(bytes.length);
        writeLength(tag.multiValued, alignedLength);
        writer.write(bytes);

        // A single pad byte fills the gap when the aligned length exceeds the encoded bytes.
        if (bytes.length < alignedLength) {
            writeValueFlag(tag.valueType);
        }
    }

    private void writeLength(boolean longVr, int length) {
        // When the flag is set, the length is one 16-bit field. Otherwise two zero bytes come
        // first, followed by a 32-bit length, so -1 is written as 0xFFFFFFFF.
        if (longVr) {
            writer.writeUInt16(length & 0xFFFF);
        } else {
            writer.writeUInt16(0);
            writer.writeUInt32(length & 0xFFFFFFFFL);
        }
    }

    private void writeValueFlag(RuntimeType type) {
        // string values are padded with a space, other values with a zero byte
        int flag = type == TypeHelper.typeOf(String.class) ? 32 : 0;
        writer.writeByte((byte) flag);
    }
}
