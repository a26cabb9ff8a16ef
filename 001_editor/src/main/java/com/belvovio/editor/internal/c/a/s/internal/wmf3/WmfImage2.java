/*
 * Holds a WMF metafile as a header record, an optional picture record and the inherited record
 * list, and answers size, resolution and rendering queries from them. Size queries go through
 * ensureParsed, which computes a Bounds object once with BoundsCalculator and caches it in
 * imageInfo. getValue picks between the inner bounds and the inner size, and the picture record
 * supplies resolution. extractFrames rebuilds embedded EMF metafiles from segment records, and
 * updateOffsets recomputes record positions and the header total.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmf3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ExtendedRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.FileHeaderRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.Bounds;
import com.belvovio.editor.internal.c.a.s.internal.render4.BoundsCalculator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.binary.records2.SegmentRecord;
import com.belvovio.editor.internal.drawing4.ShapeRenderer2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile3.WmfWriter;
import com.belvovio.editor.internal.render.metafile.RenderSettings;
import com.belvovio.editor.internal.render.metafile.WmfRenderer;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Represents a metafile image in the Wmf file format.
 *
 */
public class WmfImage2 extends Metafile {
    
    /**
     * Header record used by updateOffsets: its second field seeds the running offset and its
     * fourth field receives the total.
     */
    private ExtendedRecord header;

    public final ExtendedRecord getHeader()  {
        return header;
    }

    public final void setHeader(ExtendedRecord value) {
        header = value;
    }

    /**
     * Optional picture record; when it is null, getValue yields 1 and both resolutions fall back
     * to 72.
     */
    private FileHeaderRecord picture;

    public final FileHeaderRecord getPicture()  {
        return picture;
    }

    public final void setPicture(FileHeaderRecord value) {
        picture = value;
    }

    /**
     * Returns 2 when a picture record with non-empty bounds is present, otherwise 1.
     */
    @Override public int getValue() {  return (getPicture() == null || getPicture().getBodyInfo().getFirst() == getPicture().getBodyInfo().getSecond() || getPicture().getBodyInfo().getThird() == getPicture().getBodyInfo().getFourth()) ? 1 : 2; }

    /**
     * Gets the bounds of the metafile image.
     *
     * @return the bounds of metafile image
     */
    @Override
    public Rectangle2 getRenderable() {
        ensureParsed();
        return imageInfo.getInnerSize();
    }

    /**
     * Gets the natural width of the metafile.
     *
     * @return the natural width
     */
    @Override
    public int getNaturalWidth() {
        ensureParsed();
        if (getValue() == 2)
            return imageInfo.getInner().getNaturalWidth();
        else
            return imageInfo.getInnerSize().getNaturalWidth();
    }

    /**
     * Gets the natural height of the metafile.
     *
     * @return the natural height
     */

    @Override
    public int getNaturalHeight() {
        ensureParsed();
        if (getValue() == 2)
            return imageInfo.getInner().getNaturalHeight();
        else
            return imageInfo.getInnerSize().getNaturalHeight();
    }

    /**
     * Computes the bounds on first use with the shared RenderSettings instance and caches them;
     * passing null to setImageInfo makes the next call compute them again.
     */
    private void ensureParsed() {
        if (imageInfo == null) {
            imageInfo = (new BoundsCalculator(this, RenderSettings.getInstance())).getBounds();
        }
    }

    /**
     * Gets the height of the metafile.
     */
    @Override
    public int getHeight() {
        ensureParsed();
        return (getValue() == 2 || getValue() == 1) ? imageInfo.getInner().getVerticalSize() : imageInfo.getInnerSize().getVerticalSize();
    }

    /**
     * Gets the width of the metafile.
     */
    @Override
    public int getWidth() {
        ensureParsed();
        return (getValue() == 2 || getValue() == 1) ? imageInfo.getInner().getHorizontalSize() : imageInfo.getInnerSize().getHorizontalSize();
    }

    /**
     * Retrieves the horizontal resolution of the metafile, 72 when none is stored.
     */
    @Override
    public float getHorizontalResolution() {
        // Only the low 16 bits of the picture length value count, so 0x00010060 gives 96 and a
        // zero low half falls back to 72; the getValue check also guarantees the picture is
        // non-null before it is read.
        if (getValue() == 2 && (getPicture().getLengthValue() & 0xffff) > 0) {
            return getPicture().getLengthValue() & 0xffff;
        }

        final float standardResolution = 72;
        return standardResolution;
    }

    /**
     * Retrieves the vertical resolution of the metafile, 72 when none is stored.
     */
    @Override
    public float getVerticalResolution() {
        // The same low 16 bits serve as the resolution for both axes.
        if (getValue() == 2 && (getPicture().getLengthValue() & 0xffff) > 0) {
            return getPicture().getLengthValue() & 0xffff;
        }

        final float standardResolution = 72;
        return standardResolution;
    }

    /**
     * Not supported for WMF metafiles.
     *
     * @throws NotSupportedException always
     */
    @Override
    public ShapeRenderer2 getGraphics() {
        throw new NotSupportedException("Unable to create graphics from wmf metafile.");
    }

    /**
     * Writes this metafile to the given stream.
     */
    @Override
    public void setPropertyItems(SeekableStream stream) {
        new WmfWriter(stream).write(this);
    }

    @Override
    public RasterBitmap getPixelFormat() {
        // Builds a new WmfRenderer on every call and rasterizes the whole metafile into a bitmap.
        return new WmfRenderer(this, RenderSettings.getInstance()).rasterize();
    }

    /**
     * Non-terminal segments append their payload to a buffer until the bytes gathered equal the
     * segment's unsigned declared size; the buffer is then loaded as one frame and reset. Terminal
     * segments append their header bytes to a separate buffer that is loaded once after the loop.
     * Other record types are skipped, and a frame still incomplete when the records run out is
     * dropped.
     */
    public final EmfMetafile[] extractFrames() {
        byte[] data = null;
        int offset = 0;
        byte[] terminalData = null;
        int terminalOffset = 0;
        List<EmfMetafile> result = new List<EmfMetafile>();
        final Iterator<RecordBase> iterator = getRecords().iterator();
        try {
            while (iterator.hasNext()) {
                final RecordBase record = iterator.next();
                if (TypeHelper.isInstance2(record, SegmentRecord.class)) {
                    final SegmentRecord segment = TypeHelper.asType(record, SegmentRecord.class);
                    if (!segment.isTerminal()) {
                        final long declaredSize = segment.getMask() & 0xffffffffL;
                        final int payloadLength = segment.getPayload().length;
                        // The long arithmetic keeps offset plus length from overflowing; with a
                        // declared size of 100, offset 80 and a 30-byte payload this throws.
                        if (declaredSize > Integer.MAX_VALUE || offset + (long) payloadLength > declaredSize) {
                            throw new IndexOutOfBoundsException("Segment payload exceeds the declared frame size.");
                        }
                        data = growBuffer(data, offset + payloadLength, (int) declaredSize);

                        ArrayHelper2.copy(ArrayHelper2.wrap(segment.getPayload()), 0, ArrayHelper2.wrap(data), offset, segment.getPayload().length);
                        offset += segment.getPayload().length;
                        // Completion is exact equality, so a frame split as 60 plus 40 bytes
                        // against a declared 100 is loaded after the second segment.
                        if (offset == (segment.getMask() & 0xffffffffL)) {
                            result.addItem((EmfMetafile) Metafile.load(new MemoryStream2(data)));
                            // Clearing data makes growBuffer allocate a fresh buffer for the next
                            // frame instead of reusing the one passed to the stream.
                            data = null;

                            offset = 0;
                        }
                    } else {
                        if (terminalData == null) {
                            terminalData = new byte[segment.getHeader().length];
                        } else {
                            final byte[] temp = new byte[terminalData.length + segment.getHeader().length];
                            System.arraycopy(terminalData, 0, temp, 0, terminalData.length);
                            terminalData = temp;
                        }

                        ArrayHelper2.copy(ArrayHelper2.wrap(segment.getHeader()), 0, ArrayHelper2.wrap(terminalData), terminalOffset, segment.getHeader().length);
                        terminalOffset += segment.getHeader().length;
                    }
                }
            }
        } finally {
            // Runs even if loading a frame throws, so the iterator is always released.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // A failure to load the terminal bytes is swallowed, so the frames already built are still
        // returned.
        if (terminalData != null && terminalData.length > 0)
            try {
                result.addItem((EmfMetafile) Metafile.load(new MemoryStream2(terminalData)));
            } catch (RuntimeException e) {
            }

        return result.toArray(new EmfMetafile[0]);
    }

    /**
     * A null buffer gets exactly required bytes and a large enough buffer is returned unchanged.
     * Otherwise the length doubles, kept at least required and at most limit, and the existing
     * bytes are copied over. With length 100, required 150 and limit 1000 the result has 200
     * bytes; with limit 180 it has 180.
     */
    private static byte[] growBuffer(byte[] buffer, int required, int limit) {
        if (buffer == null) {
            return new byte[required];
        }
        if (buffer.length >= required) {
            return buffer;
        }
        final int newLength = (int) Math.min((long) limit, Math.max((long) required, buffer.length * 2L));
        final byte[] grown = new byte[newLength];
        System.arraycopy(buffer, 0, grown, 0, buffer.length);
        return grown;
    }

    private Bounds imageInfo = null;

    public final Bounds getImageInfo() {
        ensureParsed();
        return imageInfo;
    }

    public final void setImageInfo(Bounds value) {
        imageInfo = value;
    }

    /**
     * The running total starts at the low 16 bits of the header's second field. Each record's
     * position is set to twice the total before it, and then its getOffset value is added. With a
     * start of 9 and records of 3 and 5, the positions are 18 and 24 and the header's fourth field
     * becomes 17.
     */
    public final void updateOffsets() {
        long offset = 0;
        offset += getHeader().getSecond() & 0xffff;
        for (int i = 0; i < getRecords().size(); i++) {
            final RecordBase record = getRecords().get_Item(i);
            record.setPosition((offset * 2) & 0xffffffffL);

            offset += record.getOffset() & 0xffffffffL;
        }

        getHeader().setFourth(offset & 0xffffffffL);
    }

    public final float getDpiX() {
        ensureParsed();
        return imageInfo.getInnerSize().getHorizontalSize();
    }

    public final float getDpiY() {
        ensureParsed();
        return imageInfo.getInnerSize().getVerticalSize();
    }

}
