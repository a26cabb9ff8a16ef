/*
 * Holds the metadata and header state shared by the EPS image variants: creator, title, version,
 * creation date, bounding box, page data, a thumbnail decoded from the header, and the header
 * bytes with their length. Subclasses supply the previews, the preview choice in lf and how a new
 * preview is stored. Width, height, bit depth and saving all delegate to the preview that lf
 * returns and fail when none exists. setPreviewImage calls writePreview first, then buildHeader,
 * which stores the new header and thumbnail and ends with refreshPreviews so subclasses can redo
 * any layout that depends on the header length. saveData always throws, so output only goes
 * through a preview.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.eps;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RasterCachedImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageSaveException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.core.EpsDate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.headers.ChunkBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.headers.EpsHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.TypeUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Date;
import java.util.Iterator;

public abstract class EpsImage extends RasterCachedImage {
    /**
     * creationDate and creationDateString are independent; setting one does not update the other,
     * except in initDefaults, which fills both.
     */
    private EpsDate creationDate = new EpsDate();
    private Point boundingBoxBottomLeft = new Point();
    private Point boundingBoxTopRight = new Point();
    private Integer pagesCount = null;
    private Integer pageNumber = null;
    private JpegImage photoshopThumbnail;
    private byte[] headerBytes;
    /**
     * Kept as an unsigned 32-bit value in a long; set by buildHeader or directly through
     * setHeaderLength.
     */
    private long headerLength;
    private EpsHeader binaryHeader;
    private int previewType;
    private String creator;
    private String title;
    private String postScriptVersion;
    private String boundingBoxString;
    private String creationDateString;

    protected EpsImage(boolean initialize) {
        // When initialize is true, missing metadata gets defaults; this runs before any subclass
        // field initializers.
        if (initialize) {
            initDefaults();
        }
    }

    @Override
    public long getFileFormat() {
        return 262144L;
    }

    public abstract int getEpsType();

    public JpegImage getPhotoshopThumbnail() {
        return photoshopThumbnail;
    }

    /**
     * Sets the photoshop thumbnail.
     *
     */
    public void setPhotoshopThumbnail(JpegImage value) {
        photoshopThumbnail = value;
    }

    public abstract boolean hasRasterPreview();

    /**
     * Gets the bits per pixel count.
     *
     */
    @Override
    public int getBitsPerPixel() {
        // lf is called with null options, so subclasses must accept null there; without a raster
        // preview this throws instead of returning a value, and getWidth and getHeight follow the
        // same rule.
        if (hasRasterPreview()) {
            return lf((ImageOptionsBase) null).getBitsPerPixel();
        }

        throw new NotImplementedException("Currently only raster preview is supported, which is absent in the current image");
    }

    /**
     * Gets the image width in pixels.
     */
    @Override
    public int getWidth() {
        if (hasRasterPreview()) {
            return lf((ImageOptionsBase) null).getWidth();
        }

        throw new NotImplementedException("Currently only raster preview is supported, which is absent in the current image");
    }

    /**
     * Gets the image height in pixels.
     *
     */
    @Override
    public int getHeight() {
        if (hasRasterPreview()) {
            return lf((ImageOptionsBase) null).getHeight();
        }

        throw new NotImplementedException("Currently only raster preview is supported, which is absent in the current image");
    }

    public int getPreviewType() {
        return previewType;
    }

    /**
     * Sets the type of the preview.
     *
     */
    public void setPreviewType(int value) {
        previewType = value;
    }

    public String getPostScriptVersion() {
        return postScriptVersion;
    }

    public void setPostScriptVersion(String value) {
        postScriptVersion = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String value) {
        creator = value;
    }

    public String getCreationDateString() {
        return creationDateString;
    }

    public void setCreationDateString(String value) {
        creationDateString = value;
    }

    /**
     * Gets the creation date.
     *
     */
    public Date getCreationDate() {
        // Converts a copy of the stored EpsDate, not creationDateString.
        return EpsDate.toDate(getCreationDateValue());
    }

    public EpsDate getCreationDateValue() {
        // Returns a copy, and setCreationDate stores a copy, so callers cannot change the stored
        // date through either reference; a null argument to the setter throws
        // NullPointerException.
        return creationDate.copy();
    }

    public void setCreationDate(EpsDate date) {
        creationDate = date.copy();
    }

    public String getBoundingBoxString() {
        return boundingBoxString;
    }

    public void setBoundingBoxString(String value) {
        boundingBoxString = value;
    }

    /**
     * Gets the bounding box bottom left.
     *
     */
    public Point getBoundingBoxBottomLeft() {
        // Points are cloned in and out for the same reason; a null value passed to either
        // bounding-box setter throws NullPointerException.
        return boundingBoxBottomLeft.Clone();
    }

    /**
     * Sets the bounding box bottom left.
     *
     */
    public void setBoundingBoxBottomLeft(Point value) {
        boundingBoxBottomLeft = value.Clone();
    }

    /**
     * Gets the top right of the bounding box.
     *
     */
    public Point getBoundingBoxTopRight() {
        return boundingBoxTopRight.Clone();
    }

    /**
     * Sets the top right of the bounding box.
     *
     */
    public void setBoundingBoxTopRight(Point value) {
        boundingBoxTopRight = value.Clone();
    }

    /**
     * Gets the pages count.
     *
     */
    public Integer getPagesCount() {
        return pagesCount;
    }

    public void setPagesCount(Integer value) {
        pagesCount = value;
    }

    /**
     * Gets the page number.
     *
     */
    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer value) {
        pageNumber = value;
    }

    /**
     * Gets the header.
     *
     */
    public EpsHeader getBinaryHeader() {
        return binaryHeader;
    }

    /**
     * Sets the header.
     *
     */
    public void setBinaryHeader(EpsHeader value) {
        binaryHeader = value;
    }

    public byte[] getHeaderBytes() {
        return headerBytes;
    }

    public void setHeaderBytes(byte[] value) {
        headerBytes = value;
    }

    public long getHeaderLength() {
        return headerLength;
    }

    public void setHeaderLength(long value) {
        headerLength = value;
    }

    public void setPreviewImage(Image preview) {
        // Order matters: writePreview stores the new preview data first, then buildHeader replaces
        // the header and thumbnail and calls refreshPreviews so the layout picks up the new header
        // length.
        this.writePreview(preview);
        buildHeader(preview);
    }

    public Image selectLargestPreview() {
        // Prefers previews whose format code is 32768 or whose bit depth is above 1, then the
        // widest among them; monochrome previews only win when no such preview exists. Example:
        // previews of 1 bit and 300 wide, 8 bits and 200 wide, and 24 bits and 250 wide give
        // maxWidth 300, reset to 0 at the 8-bit one, then 200 and 250, so the 24-bit preview is
        // returned.
        List<Image> previews = getPreviews();

        if (previews.size() == 0) {
            return null;
        }

        int maxWidth = 0;
        List<Image> sameRangeBitnessPreviews = new List<Image>();
        Iterator<Image> previewsIteration = previews.iterator();
        try {
            while (previewsIteration.hasNext()) {
                Image preview = previewsIteration.next();
                // WMF previews and previews with more than one bit per pixel win over monochrome ones
                if (preview.getFileFormat() == 32768L || preview.getBitsPerPixel() > 1) {
                    if (sameRangeBitnessPreviews.size() == 0) {
                        // maxWidth resets only when the first qualifying preview arrives,
                        // discarding widths of monochrome previews seen earlier.
                        maxWidth = 0;
                    }

                    sameRangeBitnessPreviews.addItem(preview);
                    if (maxWidth < preview.getWidth()) {
                        maxWidth = preview.getWidth();
                    }
                } else {
                    // Once any qualifying preview has been found, monochrome widths are ignored.
                    if (sameRangeBitnessPreviews.size() == 0
                            && maxWidth < preview.getWidth()) {
                        maxWidth = preview.getWidth();
                    }
                }
            }
        } finally {
            // Disposes the iterator in finally if it is Disposable.
            if (TypeUtils.is(previewsIteration, Disposable.class)) {
                ((Disposable) previewsIteration).dispose();
            }
        }
        // A single qualifying preview is returned without a width check.
        if (sameRangeBitnessPreviews.size() == 1) {
            return sameRangeBitnessPreviews.get_Item(0);
        }

        // With no qualifying preview, all previews are searched for the widest monochrome width;
        // in both cases the first match in list order wins ties.
        List<Image> rangeCandidates = sameRangeBitnessPreviews.size() > 1 ? sameRangeBitnessPreviews : previews;
        Iterator<Image> rangeCandidatesIteration = rangeCandidates.iterator();
        try {
            while (rangeCandidatesIteration.hasNext()) {
                Image preview = rangeCandidatesIteration.next();
                if (preview.getWidth() == maxWidth) {
                    return preview;
                }
            }
        } finally {
            if (TypeUtils.is(rangeCandidatesIteration, Disposable.class)) {
                ((Disposable) rangeCandidatesIteration).dispose();
            }
        }

        return null;
    }

    protected abstract void writePreview(Image preview);

    protected java.util.List<Image> toJavaList() {
        return List.toJava(getPreviews());
    }

    public abstract List<Image> getPreviews();

    private void buildHeader(Image image) {
        // The header's bytes are decoded as a JPEG thumbnail that replaces photoshopThumbnail; the
        // stream is disposed whether or not decoding succeeds.
        EpsHeader header = new EpsHeader(image);
        MemoryStream headerImageStream = new MemoryStream(header.getBytes());
        try {
            photoshopThumbnail = TypeUtils.cast(Image.f(headerImageStream), JpegImage.class);
        } finally {
            headerImageStream.dispose();
        }

        // The header padding is wrapped in a chunk whose bytes and length become the header data
        // used by subclass layout.
        ChunkBuilder chunk = new ChunkBuilder((short) 1036, header.getPadding());

        binaryHeader = header;
        headerBytes = chunk.getData();
        headerLength = getHeaderBytes().length & 4294967295L;

        // Runs last so subclasses see the new header bytes when refreshing.
        refreshPreviews();
    }

    @Override
    protected void cP_() {
        // Nulling the field after dispose makes getPhotoshopThumbnail return null instead of a
        // disposed image.
        if (photoshopThumbnail != null) {
            photoshopThumbnail.dispose();
            photoshopThumbnail = null;
        }

        super.cP_();
    }

    public void initDefaults() {
        // Only empty fields are filled, so values already set are kept; the creation date is set
        // to now, and its string form is taken from that same value.
        if (StringUtils.isEmpty(creator)) {
            creator = "Aspose.Imaging (c) Example Vendor Inc.";
        }

        if (StringUtils.isEmpty(creationDateString)) {
            setCreationDate(EpsDate.now());
            creationDateString = getCreationDateValue().toString();
        }

        if (StringUtils.isEmpty(postScriptVersion)) {
            postScriptVersion = "PS-Adobe-3.0 EPSF-3.0";
        }
    }

    @Override
    public void a(Object retriever) {
        super.a(retriever);
        // Passes the retriever to the base class first, then to every current preview; getPreviews
        // may decode previews lazily here.
        Iterator<Image> previewsIteration = getPreviews().iterator();
        try {
            while (previewsIteration.hasNext()) {
                Image preview = previewsIteration.next();
                preview.a(retriever);
            }
        } finally {
            if (TypeUtils.is(previewsIteration, Disposable.class)) {
                ((Disposable) previewsIteration).dispose();
            }
        }
    }

    @Override
    public void saveData(Stream stream) {
        // Writing EPS data is unsupported for every stream.
        throw new NotImplementedException("Aspose.Imaging doesn't support export to EPS for now");
    }

    protected abstract void refreshPreviews();

    @Override
    public void a(Stream stream, ImageOptionsBase saveOptions, Rectangle rectangle) {
        // Saving renders the preview chosen by lf with the same options and rectangle, so the
        // output format follows saveOptions rather than EPS.
        Image previewImage = lf(saveOptions);

        if (previewImage != null) {
            previewImage.a(stream, saveOptions, rectangle);
        } else {
            throw new ImageSaveException("Currently only raster preview is supported, which is absent in the current image");
        }
    }
}
