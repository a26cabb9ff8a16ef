/*
 * Models a binary EPS image whose raster previews are held as raw WMF and TIFF byte arrays, plus
 * an optional thumbnail from the base class. load stores an encoded file name and passes the
 * preview bytes to setPreviewData. setPreviewData lays out unsigned 32-bit offsets and lengths in
 * this order: a fixed header value, the file data, the base header bytes, the WMF bytes and then
 * the TIFF bytes. It also drops any decoded previews and recomputes the checksum. Decoded WmfImage
 * and TiffImage objects are built lazily from the bytes and cached until the bytes change or the
 * image is disposed. lf picks the preview to render or save according to the base class preview
 * type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.eps;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.WmfImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binary.ByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.core.ChecksumUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.eps.EpsConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.eps.HeaderPool;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.eps.HeaderTemplate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.text.PostScriptEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.TypeUtils;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.List;

public class EpsBinaryImage extends EpsImage {
    /**
     * Offsets and lengths are kept as unsigned 32-bit values in longs; the layout code masks each
     * of them with 4294967295L.
     */
    private long wmfLength;
    private byte[] tiffPreviewBytes;
    private byte[] wmfPreviewBytes;
    private long tiffLength;
    private long wmfOffset;
    /**
     * Decoded previews are caches built from the byte arrays; setPreviewData and cP_ dispose them.
     */
    private TiffImage tiffPreview = null;
    private WmfImage wmfPreview = null;
    private String fileName;
    private long headerLength2;
    private long fileDataLength;
    private long tiffOffset;
    /**
     * Holds the PostScriptEncoder encoding of fileName, or an empty array when the name is empty.
     */
    private byte[] fileData;
    private int checksum;

    /**
     * initialize runs whatever the flag is, so each instance starts with a name built by
     * HeaderTemplate and no preview bytes; the flag only decides whether the base class fills
     * default metadata.
     */
    EpsBinaryImage(boolean initialize) {
        super(initialize);
        initialize();
    }

    public static EpsBinaryImage create(boolean initialize) {
        return new EpsBinaryImage(initialize);
    }

    @Override
    public int getEpsType() {
        return 0;
    }

    @Override
    public boolean hasRasterPreview() {
        // An empty but non-null byte array counts as a preview here, although its length field is
        // then zero and getWmfPreview or getTiffPreview returns null for it.
        return this.getWmfPreviewBytes() != null || this.getTiffPreviewBytes() != null || getPhotoshopThumbnail() != null;
    }

    public WmfImage getWmfPreview() {
        // Decodes only when the stored length is non-zero; the result is cached, so repeated calls
        // return the same object until setPreviewData disposes it.
        if (wmfPreview == null
                && (this.wmfLength & 4294967295L) > 0) {
            wmfPreview = TypeUtils.cast(Image.f(new MemoryStream(this.getWmfPreviewBytes())), WmfImage.class);
        }
        return wmfPreview;
    }

    public TiffImage getTiffPreview() {
        // Same lazy decode and caching as getWmfPreview, but for the TIFF bytes.
        if (tiffPreview == null
                && (this.tiffLength & 4294967295L) > 0) {
            tiffPreview = TypeUtils.cast(Image.f(new MemoryStream(this.getTiffPreviewBytes())), TiffImage.class);
        }
        return tiffPreview;
    }

    /**
     * Gets the file data.
     *
     */
    public byte[] getFileData() {
        return fileData;
    }

    /**
     * Gets the name of the file.
     *
     */
    public String getFileName() {
        return fileName;
    }

    public byte[] getWmfPreviewBytes() {
        return wmfPreviewBytes;
    }

    public byte[] getTiffPreviewBytes() {
        return tiffPreviewBytes;
    }

    /**
     * Gets the header length2.
     *
     */
    public long getHeaderLength2() {
        return headerLength2;
    }

    /**
     * Gets the tiff offset.
     *
     */
    public long getTiffOffset() {
        return tiffOffset;
    }

    /**
     * Gets the WMF offset.
     *
     */
    public long getWmfOffset() {
        return wmfOffset;
    }

    /**
     * Gets the length of the tiff data.
     *
     */
    public long getTiffLength() {
        return tiffLength;
    }

    /**
     * Gets the length of the file data.
     *
     */
    public long getFileDataLength() {
        return fileDataLength;
    }

    /**
     * Gets the length of the WMF data.
     *
     */
    public long getWmfLength() {
        return wmfLength;
    }

    /**
     * Sets the length of the WMF.
     *
     */
    private void setWmfLength(long value) {
        wmfLength = value;
    }

    /**
     * Gets the checksum.
     *
     */
    public int getChecksum() {
        return checksum;
    }

    /**
     * Sets the checksum.
     *
     */
    private void setChecksum(int value) {
        checksum = value;
    }

    public static EpsBinaryImage to_EpsBinaryImage(EpsInterchangeImage image) {
        return EpsConverter.toBinary(image);
    }

    public EpsInterchangeImage convertToInterchange() {
        return EpsInterchangeImage.to_EpsInterchangeImage(this);
    }

    @Override
    protected void writePreview(Image preview) {
        // The preview is re-encoded as TIFF in memory and reloaded with the current file name as
        // the only byte preview, so any WMF preview bytes are dropped.
        MemoryStream ms = new MemoryStream();
        try {
            preview.a(ms, new TiffOptions(8), Rectangle.getEmpty());
            load(getFileName(), null, ms.toArray());
        } finally {
            ms.dispose();
        }
    }

    @Override
    protected void cP_() {
        // Disposes the cached decoded previews before the base class releases the thumbnail.
        if (wmfPreview != null) {
            wmfPreview.dispose();
        }

        if (tiffPreview != null) {
            tiffPreview.dispose();
        }

        super.cP_();
    }

    public void load(String fileName, byte[] wmfPreviewData, byte[] tiffPreviewData) {
        // Fixed value that starts every offset computation in setPreviewData and is written into
        // the checksum buffer.
        headerLength2 = 32L;
        this.fileName = fileName;
        // An empty name yields zero-length file data, so the WMF offset then starts right after
        // the fixed value and the header bytes.
        if (!StringUtils.isEmpty(fileName)) {
            byte[] fileBytes = PostScriptEncoder.getInstance().encode(fileName);
            fileData = fileBytes;
            fileDataLength = getFileData().length & 4294967295L;
        } else {
            fileDataLength = 0;
            fileData = new byte[0];
        }

        // Must come after the file data length is set, because both preview offsets include it.
        setPreviewData(wmfPreviewData, tiffPreviewData);
    }

    @Override
    protected List<Image> toJavaList() {
        return com.belvovio.editor.internal.presentation.Collections.Generic.List.toJava(getPreviews());
    }

    @Override
    public com.belvovio.editor.internal.presentation.Collections.Generic.List<Image> getPreviews() {
        // Order is TIFF, WMF, then thumbnail; selectLargestPreview returns the first of equally
        // wide candidates, so this order breaks ties.
        com.belvovio.editor.internal.presentation.Collections.Generic.List<Image> res =
                new com.belvovio.editor.internal.presentation.Collections.Generic.List<Image>();
        if (!hasRasterPreview()) {
            return res;
        }

        if (getTiffPreview() != null) {
            res.addItem(getTiffPreview());
        }

        if (getWmfPreview() != null) {
            res.addItem(getWmfPreview());
        }

        if (getPhotoshopThumbnail() != null) {
            res.addItem(getPhotoshopThumbnail());
        }

        return res;
    }

    @Override
    protected void refreshPreviews() {
        // Re-running the layout with the same bytes picks up a header length newly stored by
        // buildHeader, refreshes offsets and checksum, and drops decoded previews.
        setPreviewData(getWmfPreviewBytes(), getTiffPreviewBytes());
    }

    @Override
    protected Image lf(ImageOptionsBase optionsBase) {
        // The base save method turns this null into an ImageSaveException.
        if (!hasRasterPreview()) {
            return null;
        }

        // Preview type 0 always takes the largest preview; 1, 2 and 3 prefer the TIFF preview, the
        // WMF preview and the thumbnail respectively and fall back to the largest when that one is
        // missing; any other value also takes the largest.
        switch (getPreviewType()) {
            case 0:
                return this.selectLargestPreview();
            case 1:
                if (getTiffPreview() != null) {
                    return getTiffPreview();
                }

                return this.selectLargestPreview();
            case 2:
                if (getWmfPreview() != null) {
                    return getWmfPreview();
                }

                return this.selectLargestPreview();
            case 3:
                if (getPhotoshopThumbnail() != null) {
                    return getPhotoshopThumbnail();
                }

                return this.selectLargestPreview();
        }

        return this.selectLargestPreview();
    }

    @Override
    protected void lI(int newWidth, int newHeight) {
        throw new NotImplementedException();
    }

    private void computeChecksum() {
        int cs = 0;
        // Buffer layout: 4 magic bytes, then the six layout fields written at byte offsets 4, 8,
        // 12, 16, 20 and 24.
        byte[] data = new byte[28];
        System.arraycopy(HeaderTemplate.MAGIC, 0, data, 0, 4);
        ByteWriter.INSTANCE.writeLong(headerLength2, data, 4);
        ByteWriter.INSTANCE.writeLong(fileDataLength, data, 8);
        ByteWriter.INSTANCE.writeLong(wmfOffset, data, 12);
        ByteWriter.INSTANCE.writeLong(wmfLength, data, 16);
        ByteWriter.INSTANCE.writeLong(tiffOffset, data, 20);
        ByteWriter.INSTANCE.writeLong(tiffLength, data, 24);

        // XORs the seven 16-bit words read at byte offsets 0, 2, ..., 12, so only the first 14
        // bytes of the buffer feed the result, which stays within 0 to 65535. Example: words 1, 2
        // and 3 with the rest zero give 1 ^ 2 ^ 3 = 0.
        for (int i = 0; i < 14; i += 2) {
            int val = ChecksumUtils.readWord(data, i);
            cs = ((cs & 65535) ^ (val & 65535)) & 65535;
        }

        checksum = cs;
    }

    private void setPreviewData(byte[] wmfData, byte[] tiffData) {
        long newOffset;
        this.wmfPreviewBytes = wmfData;

        // Header length is reset from the base header bytes on each call, so it reads 0 until
        // buildHeader has stored them.
        this.setHeaderLength(0);
        if (this.getHeaderBytes() != null) {
            setHeaderLength(getHeaderBytes().length & 4294967295L);
        }

        // Null and empty arrays both clear the WMF offset and length. Example: fixed value 32, 10
        // bytes of file data and 20 header bytes put the WMF at offset 62.
        if (wmfData != null && wmfData.length > 0) {
            this.wmfLength = wmfData.length & 4294967295L;
            newOffset = (headerLength2 & 4294967295L) + (fileDataLength & 4294967295L);
            // Masking after each addition wraps the sum at 32 bits, as unsigned arithmetic would.
            newOffset &= 4294967295L;
            newOffset += (this.getHeaderLength() & 4294967295L);
            newOffset &= 4294967295L;
            this.wmfOffset = newOffset;
        } else {
            this.wmfOffset = 0;
            this.wmfLength = 0;
        }

        this.tiffPreviewBytes = tiffData;
        // The TIFF sits right after the WMF; continuing the example, 100 WMF bytes put it at 162,
        // and with no WMF it would start at 62. This block must run after the WMF one because it
        // reads wmfLength.
        if (tiffData != null && tiffData.length > 0) {
            this.tiffLength = tiffData.length & 4294967295L;
            newOffset = (headerLength2 & 4294967295L) + (fileDataLength & 4294967295L);
            newOffset &= 4294967295L;
            newOffset += (this.getHeaderLength() & 4294967295L);
            newOffset &= 4294967295L;
            newOffset += (this.wmfLength & 4294967295L);
            newOffset &= 4294967295L;
            this.tiffOffset = newOffset;
        } else {
            this.tiffLength = 0;
            this.tiffOffset = 0;
        }

        // The bytes may have changed, so cached decoded previews are disposed and rebuilt on next
        // access.
        if (tiffPreview != null) {
            tiffPreview.dispose();
            tiffPreview = null;
        }

        if (wmfPreview != null) {
            wmfPreview.dispose();
            wmfPreview = null;
        }

        // Runs last because it reads every offset and length set above.
        computeChecksum();
    }

    private void initialize() {
        // The pooled template is released in finally even if build or load throws.
        HeaderTemplate imageTemplate = HeaderPool.acquire();
        try {
            load(imageTemplate.build(this), null, null);
        } finally {
            HeaderPool.release(imageTemplate);
        }
    }
}
