/*
 * Parses the header of a WMF or EMF image held in a stream and answers size and resolution queries
 * from it. The constructor asks MetafileTypeDetector for a type code, and parseHeaders then reads
 * from offset 0. For types 3, 4 and 5 it reads an EnhancedHeader; for other codes it reads a
 * WmfHeader, preceded by a PlaceableHeader for type 2. headerSize records where the records begin.
 * The switch-based getters branch on the same codes and throw InvalidOperationException2 for any
 * code outside 1 to 5. For type 1, bounds come from rendering the whole file once through
 * MetafileRenderer, and the result is cached in frame.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.MetafileTypeDetector;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;

public class Metafile {
    private Stream stream;
    private int metafileType;
    private WmfHeader wmfHeader;
    private PlaceableHeader placeableHeader;
    private EnhancedHeader emfHeader;
    private int headerSize;
    /**
     * Starts empty; getFrame fills it on first use and returns this same instance afterwards, so
     * callers share it.
     */
    private Rectangle2 frame = Rectangle2.EMPTY.clone();

    /**
     * getBounds returns this shared instance for a type 2 file whose placeable box is not
     * positive, so callers must not change it.
     */
    public static Rectangle2 DEFAULT_BOUNDS = new Rectangle2(0.0F, 0.0F, 1280.0F, 1024.0F);
    public static SizeF2 DEFAULT_SIZE = new SizeF2(1280.0F, 1024.0F);
    public static final float DPI = 96.0F;

    public Metafile(byte[] data) {
        this((Stream)(new MemoryStream2(data)));
    }

    public Metafile(Stream stream) {
        this.stream = stream;
        metafileType = MetafileTypeDetector.detectType(stream);
        parseHeaders();
    }

    private void parseHeaders() {
        // Headers are read from byte 0 regardless of where detectType left the stream.
        // EnhancedHeader relies on this, because it seeks to its size field as an absolute offset.
        stream.setPosition(0L);
        BinaryReader2 reader = new BinaryReader2(stream);
        if (this.isWmfOrEmf()) {
            emfHeader = new EnhancedHeader();
            emfHeader.read(reader);
        } else {
            // Only type 2 reads the 22-byte placeable header before the standard WMF header. Type
            // 1 and any other non-EMF code read the WMF header alone.
            if (this.isWmf()) {
                placeableHeader = new PlaceableHeader();
                placeableHeader.read(reader);
            }

            wmfHeader = new WmfHeader();
            wmfHeader.read(reader);
        }

        // The position after the headers is kept as the offset of the first record.
        headerSize = (int)stream.getPosition();
    }

    public Stream getStream() {
        return stream;
    }

    public int getHeaderSize() {
        return headerSize;
    }

    public int getMetafileType() {
        return metafileType;
    }

    public boolean isWmf() {
        return metafileType == 2;
    }

    public boolean isPlaceableWmf() {
        return metafileType == 3;
    }

    public boolean isEmf() {
        return metafileType == 5;
    }

    public boolean isEmfPlus() {
        return metafileType == 4;
    }

    public boolean isEmfOrEmfPlus() {
        return this.isEmf() || this.isEmfPlus();
    }

    public boolean isWmfOrEmf() {
        return this.isPlaceableWmf() || this.isEmfOrEmfPlus();
    }

    public float getWidthInInches() {
        switch(metafileType) {
        // Types 1 and 2 take this value from getDefaultDpi, while types 3 to 5 derive it from the
        // EMF device size.
        case 1:
        case 2:
            return this.getDefaultDpi();
        case 3:
        case 4:
        case 5:
            return emfHeader.getWidthInches();
        default:
            throw new InvalidOperationException2("Unknown metafile type.");
        }
    }

    public float getHeightInInches() {
        switch(metafileType) {
        case 1:
        case 2:
            return this.getDefaultDpi();
        case 3:
        case 4:
        case 5:
            return emfHeader.getHeightInches();
        default:
            throw new InvalidOperationException2("Unknown metafile type.");
        }
    }

    public Rectangle2 getBounds() {
        switch(metafileType) {
        case 1:
            return this.getFrame();
        case 2:
            // For type 2, the placeable header's box is used only when both its width and height
            // are positive.
            if (placeableHeader.isValid()) {
                return placeableHeader.getBounds();
            }

            return DEFAULT_BOUNDS;
        case 3:
        case 4:
        case 5:
            return emfHeader.getFrameRect();
        default:
            throw new InvalidOperationException2("Unknown metafile type.");
        }
    }

    public SizeF2 getSize() {
        return this.getBounds().getSize();
    }

    public SizeF2 getSizeInPixels() {
        // Each axis is scaled with its own value. For type 2, both use the placeable units per
        // inch.
        return new SizeF2((float)UnitConverter.scaleToPixels(this.getSize().getWidth(), this.getWidthInInches()), (float)UnitConverter.scaleToPixels(this.getSize().getHeight(), this.getHeightInInches()));
    }

    int getMetafileTypeCode() {
        // Types 3 to 5 report 0. The WMF types report the header's object count, from 0 to 65535.
        return this.isWmfOrEmf() ? 0 : wmfHeader.getObjectCount();
    }

    private float getDefaultDpi() {
        // Type 2 uses the placeable header's units per inch; type 1 uses 96, the same value as
        // DPI.
        return this.isWmf() ? placeableHeader.getUnitsPerInch() : 96.0F;
    }

    // Bounds of a plain WMF are only known after rendering it once.
    private Rectangle2 getFrame() {
        // The render runs again on a later call only while the frame it produced is still empty.
        if (frame.isEmpty()) {
            MetafileRenderer renderer = new MetafileRenderer();
            RenderContext context = new RenderContext(renderer);
            renderer.render(this, context, new RenderOptions());
            context.getFrame().cloneTo(frame);
        }

        return frame;
    }

    public byte[] toBytes() {
        // Types 3 to 5 give null. The other types are written out by MetafileWriter with default
        // RenderOptions.
        if (this.isWmfOrEmf()) {
            return null;
        } else {
            MetafileWriter writer = new MetafileWriter();
            writer.write(this, null, new RenderOptions());
            return writer.getBytes();
        }
    }
}
