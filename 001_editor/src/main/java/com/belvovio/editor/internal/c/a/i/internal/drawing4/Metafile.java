/*
 * Parses a metafile's headers from a stream and answers questions about its type, resolution and
 * bounds. The constructor detects the format, then readHeader rewinds and reads either the EMF
 * header or, for the WMF variants, an optional placeable header followed by the WMF header, noting
 * where the headers end. The type-dependent getters branch on the detected int type and read from
 * those headers. Plain WMF bounds instead come from playing every record through a
 * BoundsCalculator once and caching the result. toBytes replays a WMF through a MetafileWriter.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Encapsulates a WMF or EMF metafile.
 */
public class Metafile {
    private static final String UNKNOWN_TYPE_MESSAGE = "Unknown metafile type.";
    /**
     * The default bounds of a metafile.
     */
    static final RectangleF2 DEFAULT_BOUNDS = new RectangleF2(0, 0, 1280, 1024);
    /**
     * The default size of a metafile.
     */
    static final SizeF2 DEFAULT_SIZE = new SizeF2(1280, 1024);
    /**
     * The default resolution of a metafile.
     */
    static final float DEFAULT_DPI = 96F;
    /**
     * The data stream.
     */
    private final Stream stream;
    /**
     * One of the MetafileType constants returned by FormatDetector. It is fixed for the life of
     * the object and drives every type test.
     */
    private final int type;
    /**
     * The EMF header.
     */
    private EmfHeader emfHeader;
    /**
     * The WMF header.
     */
    private WmfHeader wmfHeader;
    /**
     * The WMF placeable header.
     */
    private PlaceableHeader placeableHeader;
    /**
     * Bounds of a plain WMF found by playback; stays empty until computeBounds fills it.
     */
    private final RectangleF2 cachedBounds = RectangleF2.EMPTY.copy();
    /**
     * The end position of the metafile header.
     */
    private int endPosition;

    /**
     * Initializes a new instance of the {@link Metafile} class.
     *
     * @param buffer The contents of the metafile.
     */
    public Metafile(final byte[] buffer) {
        // Wraps the bytes in a memory stream, so header parsing also happens in this constructor.
        this(new MemoryStream(buffer));
    }

    /**
     * Initializes a new instance of the {@link Metafile} class.
     *
     * @param stream The data stream.
     */
    public Metafile(final Stream stream) {
        this.stream = stream;
        this.type = FormatDetector.detect(stream);
        // Must follow detection, since readHeader chooses which headers to read from the type.
        this.readHeader();
    }

    private void readHeader() {
        // Rewinds because detection may have moved the stream position.
        this.stream.setPosition(0L);
        BinaryReader2 reader = new BinaryReader2(this.stream);

        if (this.isEmfOrEmfPlus()) {
            this.emfHeader = new EmfHeader();
            this.emfHeader.read(reader);
        } else {
            // Only the placeable variant has the extra header in front of the WMF header. Any
            // non-EMF type, including INVALID, still reads a WMF header.
            if (this.isWmf()) {
                this.placeableHeader = new PlaceableHeader();
                this.placeableHeader.read(reader);
            }

            this.wmfHeader = new WmfHeader();
            this.wmfHeader.read(reader);
        }

        // Position just past the headers, exposed through getEndPosition.
        this.endPosition = (int) this.stream.getPosition();
    }

    Stream getStream() {
        return stream;
    }

    int getEndPosition() {
        return this.endPosition;
    }

    int getType() {
        return this.type;
    }

    boolean isWmf() {
        return this.type == MetafileType.WMF_PLACEABLE;
    }

    boolean isEmf() {
        return this.type == MetafileType.EMF_ONLY;
    }

    boolean isEmfOnly() {
        // True only for EMF_PLUS_DUAL.
        return this.type == MetafileType.EMF_PLUS_DUAL;
    }

    boolean isEmfPlusOnly() {
        return this.type == MetafileType.EMF_PLUS_ONLY;
    }

    boolean isEmfPlusDual() {
        // True for EMF_PLUS_DUAL or EMF_PLUS_ONLY.
        return this.isEmfOnly() || this.isEmfPlusOnly();
    }

    boolean isEmfOrEmfPlus() {
        // Covers all three EMF types and decides between the EMF and WMF header paths throughout
        // the class.
        return this.isEmf() || this.isEmfPlusDual();
    }

    public float getWidth() {
        // Returns a horizontal resolution: the placeable header's, or 96, for the WMF types, and
        // the EMF header's X resolution otherwise. getScaledSize uses it for the width conversion.
        // Any other type, such as INVALID, throws.
        switch (this.type) {
            case MetafileType.WMF:
                return this.getDpi();
            case MetafileType.WMF_PLACEABLE:
                return this.getDpi();
            case MetafileType.EMF_ONLY:
                return this.emfHeader.getDpiX();
            case MetafileType.EMF_PLUS_ONLY:
                return this.emfHeader.getDpiX();
            case MetafileType.EMF_PLUS_DUAL:
                return this.emfHeader.getDpiX();
            default:
                throw new InvalidOperationException(UNKNOWN_TYPE_MESSAGE);
        }
    }

    public float getHeight() {
        // Vertical counterpart of getWidth, following the same type rules.
        switch (this.type) {
            case MetafileType.WMF:
                return this.getDpi();
            case MetafileType.WMF_PLACEABLE:
                return this.getDpi();
            case MetafileType.EMF_ONLY:
                return this.emfHeader.getDpiY();
            case MetafileType.EMF_PLUS_ONLY:
                return this.emfHeader.getDpiY();
            case MetafileType.EMF_PLUS_DUAL:
                return this.emfHeader.getDpiY();
            default:
                throw new InvalidOperationException(UNKNOWN_TYPE_MESSAGE);
        }
    }

    public RectangleF2 getBounds() {
        // DEFAULT_BOUNDS and cachedBounds are returned as the same instances on every call, so
        // callers must not modify the result.
        switch (this.type) {
            case MetafileType.WMF:
                return this.computeBounds();
            case MetafileType.WMF_PLACEABLE:
                if (this.placeableHeader.hasBounds()) {
                    return this.placeableHeader.getBounds();
                }

                // A placeable header without bounds falls back to 0,0,1280,1024.
                return DEFAULT_BOUNDS;
            case MetafileType.EMF_ONLY:
                return this.emfHeader.getBounds();
            case MetafileType.EMF_PLUS_ONLY:
                return this.emfHeader.getBounds();
            case MetafileType.EMF_PLUS_DUAL:
                return this.emfHeader.getBounds();
            default:
                throw new InvalidOperationException(UNKNOWN_TYPE_MESSAGE);
        }
    }

    public SizeF2 getSize() {
        return this.getBounds().getSize();
    }

    public SizeF2 getScaledSize() {
        // Converts the pixel size of the bounds to points, using the resolutions from getWidth and
        // getHeight.
        return new SizeF2(
                (float) UnitConverter.pixelsToPointsAt(this.getSize().getWidth(), this.getWidth()),
                (float) UnitConverter.pixelsToPointsAt(this.getSize().getHeight(), this.getHeight())
        );
    }

    int getRecordCount() {
        // EMF types have no WMF object count, so 0 is reported. MetafilePlayer reserves this many
        // empty table slots for WMF playback.
        if (this.isEmfOrEmfPlus()) {
            return 0;
        }

        return this.wmfHeader.getObjectCount();
    }

    public byte[] toBytes() {
        // Only WMF data is rewritten; EMF types give an empty array.
        if (this.isEmfOrEmfPlus()) {
            return ArrayReverser.EMPTY_BYTES;
        }

        MetafileWriter writer = new MetafileWriter();
        // No renderer is passed, so play skips renderer.begin.
        writer.play(this, null, new PlaybackState());
        return writer.toByteArray();
    }

    private float getDpi() {
        // Only the placeable WMF carries its own resolution; every other type uses 96.
        if (this.isWmf()) {
            return this.placeableHeader.getDpi();
        }

        return DEFAULT_DPI;
    }

    private RectangleF2 computeBounds() {
        // Playback runs on the first call. An empty result leaves the cache empty, so the next
        // call plays the records again.
        if (this.cachedBounds.isEmpty()) {
            MetafileRecordPlayer player = new MetafileRecordPlayer();
            BoundsCalculator calculator = new BoundsCalculator(player);
            player.play(this, calculator, new PlaybackState());
            // Copied into the final field rather than assigned, since cachedBounds cannot be
            // reassigned.
            calculator.getBounds().copyTo(this.cachedBounds);
        }

        return this.cachedBounds;
    }
}
