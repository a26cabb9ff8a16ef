/*
 * Wraps a stream holding a metafile whose type code is detected at construction, and reads the
 * headers that type needs straight away. Types 3 to 5 read an extended header; type 2 reads a
 * placeable header followed by an EmfHeader; every other code reads only the EmfHeader. DPI and
 * bounds queries switch on the type code. For type 1, bounds come from replaying the records once
 * through MetafilePlayer and keeping the resulting frame rectangle.
 */
package com.belvovio.editor.internal.metafile4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.gdi.MetafilePlayer;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnitConverter;
import com.belvovio.editor.internal.c.a.s.internal.render6.FlagHolder;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class Metafile {
    private final SeekableStream stream;
    private final int type;
    private EmfHeader emfHeader;
    private PlaceableHeader placeableHeader;
    private ExtendedMetafileHeader extendedHeader;
    private int headerSize;
    private boolean boundsParsed = false;
    private boolean initialized = false;
    private RectangleF2 frameBounds = RectangleF2.empty.copyRect();
    private boolean recordsValid = false;
    private boolean recordsParsed = false;
    private int recordCount = 0;
    public static final RectangleF2 defaultBounds = new RectangleF2(0.0F, 0.0F, 1280.0F, 1024.0F);
    private SizeF2 defaultSize = new SizeF2(1280.0F, 1024.0F);

    public Metafile(byte[] bytes) {
        this(new MemoryStream2(bytes));
    }

    public Metafile(SeekableStream stream) {
        this.stream = stream;
        this.type = DibReader.getMetafileType(stream);
        loadHeaders();
    }

    private void loadHeaders() {
        // Reading starts at offset 0 wherever the caller left the stream.
        stream.setPosition(0L);
        BinaryReader2 br = new BinaryReader2(stream);

        if (isEmfPlusFormat()) {
            extendedHeader = new ExtendedMetafileHeader();
            extendedHeader.readHeader(br);
        } else {
            if (isPlaceableWmf()) {
                placeableHeader = new PlaceableHeader();
                placeableHeader.readHeader(br);
            }

            emfHeader = new EmfHeader();
            emfHeader.readHeader(br);
        }

        // The header size is the number of bytes the reads above consumed. If 16-bit reads take 2
        // bytes and 32-bit reads take 4, type 1 gives 18 and type 2 gives 22 + 18 = 40.
        headerSize = (int) stream.getPosition();
    }

    public final SeekableStream getStream() {
        return stream;
    }

    /**
     * This requires a seekable stream; it reads everything from offset 0 and then restores the
     * caller's position.
     */
    public final byte[] toBytes() {
        if (!stream.canSeek()) {
            throw new InvalidOperationException();
        }

        long pos = stream.getPosition();

        stream.setPosition(0L);
        byte[] bytes = com.belvovio.editor.internal.c.a.s.internal.blob.StreamUtils.readAllBytes(this.stream);

        stream.setPosition(pos);
        return bytes;
    }

    public final int getType() {
        return type;
    }


    public final boolean isPlaceableWmf() {
        return type == 2;
    }

    public final boolean isEmfPlus() {
        return type == 3;
    }

    public final boolean isEmfPlusOnly() {
        return type == 5;
    }

    public final boolean isEmfDual() {
        return type == 4;
    }

    public final boolean isEmfFamily() {
        return isEmfPlusOnly() || isEmfDual();
    }

    public final boolean isEmfPlusFormat() {
        return isEmfPlus() || isEmfFamily();
    }

    /**
     * Type 2 uses the placeable header's units per inch, type 1 uses 96, types 3 to 5 use the
     * extended header, and any other code throws.
     */
    public final float getDpiX() {
        switch (type) {
            case 1:
            case 2:
                return getDefaultDpi();
            case 3:
            case 4:
            case 5:
                return extendedHeader.getDpiX();
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }
    }

    public final float getDpiY() {
        switch (type) {
            case 1:
            case 2:
                return getDefaultDpi();
            case 3:
            case 4:
            case 5:
                return extendedHeader.getDpiY();
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }
    }

    /**
     * For type 2, a non-positive width or height falls back to the shared 1280x1024 defaultBounds,
     * while type 1 triggers the one-time record replay.
     */
    public final RectangleF2 getBounds() {
        switch (type) {
            case 1:
                return loadBounds();
            case 2:
                return placeableHeader.isValid() ? placeableHeader.getBounds() : defaultBounds;
            case 3:
            case 4:
            case 5:
                return extendedHeader.getBounds();
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }
    }

    public final SizeF2 getSize() {
        return getBounds().getSize();
    }

    /**
     * Each axis is converted from pixels to points at its own DPI, so the X and Y DPI can differ.
     */
    public final SizeF2 getPhysicalSize() {
        return new SizeF2((float) UnitConverter.pixelsToPointsAtDpi(getSize().getWidth(), getDpiX()), (float) UnitConverter.pixelsToPointsAtDpi(getSize().getHeight(), getDpiY()));
    }

    public final int getHeaderSize() {
        return headerSize;
    }

    public final int getRecordCount() {
        // Types 3 to 5 return 0 because no EmfHeader is read for them and emfHeader stays null.
        if (isEmfPlusFormat()) {
            return 0;
        }

        return emfHeader.getDeviceDpi();
    }

    private float getDefaultDpi() {
        return isPlaceableWmf() ? placeableHeader.getUnitsPerInch() : 96;
    }

    /**
     * Records are replayed only on the first call, and later calls return the same frameBounds
     * object.
     */
    private RectangleF2 loadBounds() {
        if (!boundsParsed) {
            parseRecords();
            boundsParsed = true;
        }

        return frameBounds;
    }

    private void parseRecords() {
        // The player replays this metafile into a rectangle at the origin with the default
        // 1280x1024 size. The context then supplies the bounds, validity flag and record count.
        MetafilePlayer device = new MetafilePlayer();

        RecordContext context = new RecordContext(device);
        device.play(this, context, new FlagHolder(), new RectangleF2(PointF2.empty.copyPoint(), getDefaultSize().copySize()));

        context.getBounds().copyTo(frameBounds);
        recordsValid = context.areRecordsValid();
        recordCount = context.getRecordCount();
    }

    public final SizeF2 getDefaultSize() {
        return defaultSize;
    }
}
