/*
 * Builds a PDF image XObject around an ImageDecoder created from the encoded bytes at
 * construction. decodeImage loads the decoder into this object's buffer; on an exception it swaps
 * in a decoder over fallback data and loads again. Loading also creates a separate palette object
 * and a SoftMask when the decoder supplies them, and writeObjectDictionary reads size, color space
 * and bit depth from the decoder and references those objects. release flushes the palette and
 * soft mask to the target along with this object.
 */
package com.belvovio.editor.internal.cmap;

final class ImageObject extends PdfObjectBase implements PdfResource {
    /**
     * Not final because fallbackDecode replaces it with a decoder over the fallback data.
     */
    private ImageDecoder decoder;
    private SoftMask softMask;
    private PdfObjectBase indexedPalette;
    /**
     * Number of palette entries; the dictionary writes it minus one as the highest palette index.
     */
    private int paletteSize;
    private String name;

    ImageObject(PdfDocument document, String name, byte[] encodedData, ImageOptions options) throws Exception {
        super(document);
        // Only the decoder is created here; decoding into the buffer waits until decodeImage runs.
        this.decoder = ImageDecoder.create(document, encodedData, options);
        this.name = name;
    }

    public final void setTransform(ShapePath matrix) {
        this.decoder.setTransform(matrix);
    }

    @Override
    protected final void decodeImage() throws Exception {
        // Both handlers log and retry with the fallback image; an exception from that retry
        // propagates to the caller.
        try {
            loadImageData();
        } catch (IndexOutOfBoundsException ex) {
            getDocument().log(2, "Not enough memory to load the image.");
            fallbackDecode();
        } catch (Exception ex) {
            getDocument().log(2, "Image can not be processed. Possibly unsupported image format.");
            fallbackDecode();
        }
    }

    private void fallbackDecode() throws Exception {
        // The fallback decoder is created with no options.
        this.decoder = ImageDecoder.create(getDocument(), FallbackSource.getFallbackData(), null);
        loadImageData();
    }

    private void loadImageData() throws Exception {
        // The decoder fills this object's own buffer; palette and soft mask are built only when
        // the decoder reports non-empty data for them.
        this.decoder.load(getBuffer());
        if (this.decoder.getPalette() != null && this.decoder.getPalette().length > 0)
            buildPalette(this.decoder.getPalette());
        if (this.decoder.getSoftMaskData() != null && this.decoder.getSoftMaskData().length > 0)
            this.softMask = new SoftMask(getDocument(), this.decoder.getSoftMaskData(), this.decoder.getHeader().getWidth(),
                    this.decoder.getHeader().getHeight(), this.decoder.getSoftMaskDepth());
    }

    @Override
    protected final void release(ReleaseTarget target) throws Exception {
        // The extra objects are nulled after flushing so a later release does not flush them a
        // second time.
        super.release(target);
        if (this.indexedPalette != null) {
            this.indexedPalette.flush(target);
            this.indexedPalette = null;
        }
        if (this.softMask != null) {
            this.softMask.flush(target);
            this.softMask = null;
        }
    }

    /**
     * Writes one red, one green and one blue byte per color, each cast to its low 8 bits, so 4
     * colors give 12 bytes and paletteSize 4.
     */
    private void buildPalette(ColorUtil[] palette) throws Exception {
        this.indexedPalette = new PdfObjectBase(getDocument());
        this.paletteSize = palette.length;
        for (int i = 0; i < this.paletteSize; i++) {
            this.indexedPalette.getBuffer().writeByte((byte) palette[i].getRed());
            this.indexedPalette.getBuffer().writeByte((byte) palette[i].getGreen());
            this.indexedPalette.getBuffer().writeByte((byte) palette[i].getBlue());
        }
    }

    @Override
    final ImageResources getImageResources() {
        return this.decoder.getImageResources();
    }

    @Override
    final void writeObjectDictionary(ObjectWriter r) throws Exception {
        r.writeEntry("/Type", "/XObject");
        r.writeEntry("/Subtype", "/Image");
        r.writeIntEntry("/Width", this.decoder.getHeader().getWidth());
        r.writeIntEntry("/Height", this.decoder.getHeader().getHeight());
        // The indexed case is chosen by reference comparison and writes an array of the color
        // space name, /DeviceRGB, the highest index and the palette reference; 256 colors give a
        // highest index of 255.
        if (this.decoder.getColorSpace() == ColorSpaceType.getIndexed()) {
            r.writeName("/ColorSpace");
            r.beginArray();
            r.writeName(this.decoder.getColorSpace().getName());
            r.writeName("/DeviceRGB");
            r.writeSpace();
            r.writeInt(this.paletteSize - 1);
            r.writeSpace();
            r.writeObject(this.indexedPalette);
            r.endArray();
        } else {
            r.writeEntry("/ColorSpace", this.decoder.getColorSpace().getName());
        }
        r.writeIntEntry("/BitsPerComponent", this.decoder.getBitsPerComponent());
        // /SMask appears only when loading produced a soft mask, and /Interpolate only when the
        // decoder asks for it.
        if (this.softMask != null)
            r.writeObjectEntry("/SMask", this.softMask);
        if (this.decoder.isInterpolate())
            r.writeBoolEntry("/Interpolate", true);
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
