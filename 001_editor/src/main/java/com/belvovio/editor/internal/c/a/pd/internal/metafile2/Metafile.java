/*
 * Models a PostScript-based metafile: a description string encoded to bytes, optional image bytes
 * and optional extra bytes, plus 32-bit sizes and offsets that place them after a 32-byte header.
 * setDescription stores the description and then calls setData, which recomputes every size and
 * offset, drops the decoded images and rebuilds the checksum header; the constructor goes the same
 * way using the codec's PostScript text. Decoded images are created lazily from the bytes and
 * cached, and getFrameList, applyResize and getExportToggle choose among them and getRaster.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile2;

import com.belvovio.editor.internal.imaging.internal.eps.EpsConverter;
import com.belvovio.editor.internal.imaging.internal.eps.EpsImageCodec;
import com.belvovio.editor.internal.imaging.internal.eps.EpsPools;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.RasterHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ProcessingToggle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageExporter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.IntSettings;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.WmfImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffImage2;
import com.belvovio.editor.internal.imaging.jpeg.JpegImage2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class Metafile extends VectorImage2 {

    /**
     * Image for extra field loading.
     */
    private TiffImage2 extraImage = null;

    /**
     * Image for main data field loading.
     */
    private WmfImage2 dataImage = null;

    /**
     * Methafile description data.
     */
    private byte[] descriptionBytes;
    private String description;
    private byte[] data;
    private byte[] extraData;
    /**
     * Layout fields kept within unsigned 32-bit range by masking: headerSize is only ever set to
     * 32, dataOffset and extraOffset are absolute positions, and a size of 0 means that section is
     * absent.
     */
    private long headerSize;
    private long extraOffset;
    private long dataOffset;
    private long extraSize;
    private long descriptionSize;
    private long dataSize;
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument.DscDocument dscComments;

    Metafile(boolean immediatelyLoad) {
        super(immediatelyLoad);
        initialize();
    }

    /**
     * Initializes new instance.
     *
     * @param immediatelyLoad If set to <c>true</c> immediately load.
     */

    public static Metafile create(boolean immediatelyLoad) {
        return new Metafile(immediatelyLoad);
    }

    /**
     * The DSC comments parsed from the PostScript section, or null.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument.DscDocument getDscComments() {
        return dscComments;
    }

    public void setDscComments(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument.DscDocument value) {
        dscComments = value;
    }

    @Override
    public int getChannelCount() {
        return 0;
    }

    /**
     * Gets a value indicating whether this methafile has raw data
     *
     */
    @Override
    public boolean hasData() {
        // Any one of image bytes, extra bytes or raster is enough; getExportToggle, getFrameList
        // and applyResize return early when none is present.
        return getData16() != null || getExtraData() != null || getRaster() != null;
    }

    /**
     * Gets the image loaded from the raw data.
     */
    public WmfImage2 getRawSize() {
        // Decodes the image bytes only when nothing is cached and dataSize is non-zero; the cached
        // image is then reused until setData or releaseManagedResources disposes it.
        // computeBitsPerPixel follows the same pattern for the extra bytes.
        if (this.dataImage == null && (this.dataSize & 0xffffffffl) > 0) {
            this.dataImage = TypeHelper.as(RasterImage2.load(new MemoryStream2(getData16())), WmfImage2.class);
        }

        return this.dataImage;
    }

    /**
     * Gets the image loaded from the extra tiff data.
     */
    public TiffImage2 computeBitsPerPixel() {
        if (this.extraImage == null && (this.extraSize & 0xffffffffl) > 0) {
            this.extraImage = TypeHelper.as(RasterImage2.load(new MemoryStream2(getExtraData())), TiffImage2.class);
        }
        return this.extraImage;
    }

    /**
     * Gets methafile data description
     */
    public byte[] computeSize() {
        return this.descriptionBytes;
    }

    public byte[] getData16() {
        return this.data;
    }

    /**
     * Gets extra tiff data.
     */
    public byte[] getExtraData() {
        return this.extraData;
    }

    /**
     * Converts static content image data source.
     *
     */
    public static Metafile fromSource(EpsBitmapImage source) {
        return EpsConverter.fromInterchange(source);
    }

    /**
     * Converts into interchange options object.
     *
     */
    public EpsBitmapImage toOptions() {
        return EpsBitmapImage.fromImage(this);
    }

    @Override
    protected void initFromImage(RasterImage2 image) {
        MemoryStream2 stream = new MemoryStream2();
        try {
            // Saves the raster with ImageInfo(8) and empty bounds into memory, then keeps the
            // current description and stores those bytes as extra data with no image data, which
            // also rebuilds the offsets and the checksum header.
            image.save(stream, new ImageInfo(8), Rectangle2.getEmpty());
            setDescription(this.description, null, stream.toArray());
        } finally {
            stream.dispose();
        }
    }

    @Override
    protected void releaseManagedResources() {

        if (this.dataImage != null) {
            this.dataImage.dispose();
        }

        if (this.extraImage != null) {
            this.extraImage.dispose();
        }

        super.releaseManagedResources();
    }

    public void setDescription(String description, byte[] imageData, byte[] extraData) {
        // The header is fixed at 32 bytes, so a 100-byte description with getDataLength() of 0
        // puts image data at offset 132.
        this.headerSize = 32;

        this.description = description;
        if (!StringUtils.isNullOrEmpty(description)) {

            // descriptionSize counts bytes in the default TextEncoding, not characters, so a
            // character that encodes to several bytes adds more than one to it.
            this.descriptionBytes = TextEncoding.getDefault().getBytes(description);
            this.descriptionSize = (long) (computeSize().length & 0xffffffffl);
        } else {
            this.descriptionSize = 0;
            this.descriptionBytes = new byte[0];
        }

        // setData runs last because its offsets use the descriptionSize computed above.
        setData(imageData, extraData);
    }

    /**
     * Gets all images stored within an image.
     */
    @Override
    public ObjectList<RasterImage2> getFrameList() {
        ObjectList<RasterImage2> list = new ObjectList<RasterImage2>();

        // Frames come in a fixed order: extra TIFF image, then the image decoded from data, then
        // the raster. Absent ones are skipped, and the second call to each getter returns the
        // cached image.
        if (!hasData()) {
            return list;
        }

        if (computeBitsPerPixel() != null) {
            list.addItem(computeBitsPerPixel());
        }

        if (getRawSize() != null) {
            list.addItem(getRawSize());
        }

        if (getRaster() != null) {
            list.addItem(getRaster());
        }

        return list;
    }

    @Override
    protected void applyResize(int width, int height, int resizeType) {

        if (!hasData()) {
            return;
        }

        // Resizes each present image in the same order as getFrameList, with the same width,
        // height and resizeType.
        TiffImage2 bpp = computeBitsPerPixel();
        if (bpp != null) {
            bpp.resize(width, height, resizeType);
        }

        WmfImage2 rawSize = getRawSize();
        if (rawSize != null) {
            rawSize.resize(width, height, resizeType);
        }

        JpegImage2 raster = getRaster();
        if (raster != null) {
            raster.resize(width, height, resizeType);
        }
    }

    @Override
    protected void afterEncode() {
        // Re-runs setData on the current bytes so the sizes, offsets and checksum header match
        // them and the cached decoded images are dropped.
        setData(getData16(), getExtraData());
    }

    @Override
    protected RasterImage2 getImage2Export(ImageOptionsBase2 imageOptionsBase, Rectangle2 bounds,
            ImageExporter renderBackground) {
        throw new UnsupportedOperationException("Method must be not called");
    }

    /**
     * Gets image for export as a toggle.
     *
     */
    @Override
    public ProcessingToggle getExportToggle(ImageOptionsBase2 imageOptionsBase, Rectangle2 bounds,
            ImageExporter renderBackground) {
        if (!hasData()) {
            return ProcessingToggle.create(this);

        }

        // override global setting
        int vectorRasterizationType = getFlags();
        // An IntSettings in the options replaces getFlags() only when its value is non-zero; 0
        // there keeps the instance setting.
        if (imageOptionsBase != null) {
            IntSettings result = TypeHelper.as(imageOptionsBase.getVectorRasterizationOptions(), IntSettings.class);
            if (result != null && result.getValue() != 0) {
                vectorRasterizationType = result.getValue();
            }
        }

        // Cases 1 to 3 pick the extra TIFF image, the decoded image data or the raster, and use
        // getBestImage when that one is absent. Case 0 exports this instance only for a
        // RasterHandler background, 4 always exports it, and other values use getBestImage. For
        // example, value 2 with no image bytes gives getBestImage.
        switch (vectorRasterizationType) {
            case 0: {
                return TypeHelper.isInstanceOf(renderBackground, RasterHandler.class)
                        ? ProcessingToggle.create(this)
                        : getBestImage();
            }
            case 1: {
                TiffImage2 alpha = computeBitsPerPixel();
                return alpha == null ? getBestImage() : ProcessingToggle.create(alpha);
            }
            case 2: {
                WmfImage2 pixels = getRawSize();
                return pixels == null ? getBestImage() : ProcessingToggle.create(pixels);
            }
            case 3: {
                JpegImage2 raster = getRaster();
                return raster == null ? getBestImage() : ProcessingToggle.create(raster);
            }
            case 4: {
                return ProcessingToggle.create(this);
            }
            default: {
                return getBestImage();
            }
        }
    }

    /**
     * Computes EPS checksum.
     */
    private void computeChecksum() {
        int ch = 0;
        // Builds a 28-byte header: the 4-byte signature, then headerSize, descriptionSize,
        // dataOffset, dataSize, extraOffset and extraSize as 32-bit values at offsets 4, 8, 12,
        // 16, 20 and 24.
        byte[] data = new byte[28];
        System.arraycopy(EpsImageCodec.EPS_SIGNATURE, 0, data, 0, 4);
        BitConverter2.writeInt32(this.headerSize, data, 4);
        BitConverter2.writeInt32(this.descriptionSize, data, 8);
        BitConverter2.writeInt32(this.dataOffset, data, 12);
        BitConverter2.writeInt32(this.dataSize, data, 16);
        BitConverter2.writeInt32(this.extraOffset, data, 20);
        BitConverter2.writeInt32(this.extraSize, data, 24);

        // The bound data.length - 14 is 14, so the XOR covers the seven 16-bit words at offsets 0
        // through 12.
        for (int i = 0; i < data.length - 14; i += 2) {
            ch = ch & 0xffff ^ BitConverter2.toUInt16(data, i) & 0xffff & 0xffff;
        }
    }

    private void setData(byte[] imageData, byte[] extraData) {
        this.data = imageData;
        this.setDataLength(0);

        if (getData() != null) {
            this.setDataLength((long) (getData().length & 0xffffffffl));
        }

        if (imageData != null && imageData.length > 0) {
            this.dataSize = (long) (imageData.length & 0xffffffffl);
            // Each term and each sum is masked to 32 bits. With the 132-byte dataOffset of the
            // header example and a 500-byte image, dataSize is 500 and extraOffset below becomes
            // 632.
            this.dataOffset = (long) (((this.headerSize & 0xffffffffl) + (this.descriptionSize & 0xffffffffl) & 0xffffffffl) + (this.getDataLength() & 0xffffffffl) & 0xffffffffl);
        } else {
            this.dataOffset = 0L;
            this.dataSize = 0L;
        }

        this.extraData = extraData;
        if (extraData != null && extraData.length > 0) {
            this.extraSize = (long) (extraData.length & 0xffffffffl);
            // Extra data sits right after the image data; with no image data dataSize is 0, so it
            // starts where image data would.
            this.extraOffset = (long) (((((this.headerSize & 0xffffffffl) + (this.descriptionSize & 0xffffffffl) & 0xffffffffl) + (this.getDataLength() & 0xffffffffl) & 0xffffffffl) + (this.dataSize & 0xffffffffl) & 0xffffffffl));
        } else {
            this.extraSize = 0L;
            this.extraOffset = 0L;
        }

        // Cached decoded images belong to the old bytes, so they are disposed and cleared for the
        // lazy getters to rebuild.
        if (this.extraImage != null) {
            this.extraImage.dispose();
            this.extraImage = null;
        }

        if (this.dataImage != null) {
            this.dataImage.dispose();
            this.dataImage = null;
        }

        computeChecksum();
    }

    /**
     * Do initialize.
     */
    private void initialize() {
        // Borrows a pooled codec to render this instance as PostScript text and uses it as the
        // description with no data sections. The codec goes back to the pool even if the
        // conversion throws.
        EpsImageCodec codec = EpsPools.acquireContext();
        try {
            this.setDescription(codec.toPostScript(this), null, null);
        } finally {
            EpsPools.releaseContext(codec);
        }
    }

}
