package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.exceptions.BadImageFormatException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging.util.ImageHeaderParser;
import com.belvovio.editor.internal.imaging.util.ImageUtils;
import com.belvovio.editor.internal.imaging3.ImageFile;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.ppt.records.BlipStoreEntry;
import com.belvovio.editor.internal.ppt.records.EmfBlipPlaceholder;
import com.belvovio.editor.internal.ppt.records.PayloadRecord;
import com.belvovio.editor.internal.ppt.records.PersistedRecord;
import com.belvovio.editor.internal.ppt.records.PlaceableMetafile;
import com.belvovio.editor.internal.ppt.records.PptFixedRecord;
import com.belvovio.editor.internal.ppt.records.ShapeContainer4;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * A picture of the presentation. Every constructor registers the instance in its PictureCache. The
 * picture record and its bytes are built on first use.
 */
class PictureData {
    /// <summary>
/// The picture cache.
/// </summary>
    private PictureCache context;
    /// <summary>
/// The source BLIP.
/// </summary>
    private PayloadRecord sourceImage;
    /// <summary>
/// The image data.
/// </summary>
    private PPImage pptImage;
    /// <summary>
/// Type of the image.
/// </summary>
    private int typeIndex;
    /// <summary>
/// Index of the picture.
/// </summary>
    private int index = -1;
    /// <summary>
/// Number of times this picture is used. This number is written as the reference count
/// of the <see cref="BlipStoreEntry"/> record.
/// </summary>
    private long writeCount = 0;

    /// <summary>
/// Picture identifier.
/// </summary>
    private byte[] cachedBytes = null;

    /// <summary>
/// Initializes a new instance of the <see cref="PictureData"/> class.
/// </summary>
/// <param name="sourceImage">The source BLIP.</param>
/// <param name="typeIndex">The type of the image.</param>
/// <param name="index">The index of the picture.</param>
/// <param name="context">The picture cache.</param>
    PictureData(PayloadRecord sourceImage, int typeIndex, int index, PictureCache context)
    {
        // Order matters here. The context and sourceImage must be set before loadPPImage reads
        // them. registerContext must run last because it reads pptImage, typeIndex and index.
        this.context = context;
        this.index = index;
        this.sourceImage = sourceImage;
        this.pptImage = this.loadPPImage();
        this.typeIndex = typeIndex;

        this.registerContext();
    }

    /// <summary>
/// Initializes a new instance of the <see cref="PictureData"/> class.
/// </summary>
/// <param name="pptImage">The images data.</param>
/// <param name="typeIndex">The type of the image.</param>
/// <param name="context">The picture cache.</param>
    PictureData(PPImage pptImage, int typeIndex, PictureCache context)
    {
        this.context = context;
        this.pptImage = pptImage;

        // With no source record, getImage builds one from pptImage on demand. The index stays -1,
        // so registerContext assigns the next free one.
        this.sourceImage = null;

        this.typeIndex = typeIndex;
        this.registerContext();
    }

    /// <summary>
/// Initializes a new instance of the <see cref="PictureData"/> class.
/// </summary>
/// <param name="context">The picture cache.</param>
    protected PictureData(PictureCache context)
    {
        this.context = context;
        this.sourceImage = null;
        // Has no PPImage, so it is never put in the image cache. It is registered as a primary
        // image.
        this.typeIndex = 2;
        this.registerContext();
    }

    /// <summary>
/// Writes the record identifier of this picture.
/// </summary>
/// <param name="record">The record.</param>
    final void writeRecord(ShapeOption record)
    {
        // The index is written as an unsigned 32-bit value. Each write counts one use, and the
        // count becomes the reference count in createPictureRecord.
        record.setValue(this.getIndex() & 0xffffffffL);
        this.writeCount++;
    }

    /// <summary>
/// Creates the <see cref="BlipStoreEntry"/> record of the picture.
/// </summary>
/// <param name="delayOffset">The delay offset.</param>
/// <returns>The <see cref="BlipStoreEntry"/> record</returns>
    final BlipStoreEntry createPictureRecord(long delayOffset)
    {
        // Call this after all writeRecord calls, because the reference count is copied at this
        // point. Each call also appends the record to the source records again.
        BlipStoreEntry pptBSE = new BlipStoreEntry();

        PayloadRecord r = this.getImage();
        pptBSE.getHeader().setVersion((byte) 2);
        pptBSE.getHeader().setInstance((short) r.getRecordLength());

        pptBSE.setWinBlipType((byte) r.getRecordLength());
        pptBSE.setMacBlipType((byte) r.getRecordLength());
        pptBSE.setDelayOffset(delayOffset);
        // The blip size is the record size plus 8, kept to 32 bits, so 1000 gives 1008.
        pptBSE.setBlipSize((r.getRecordSize() & 0xffffffffL) + 8L & 0xffffffffL);
        // When the image is not a PersistedRecord, the flags are -1, which is stored as 255.
        pptBSE.setSize(this.getFlags() & 0xff);
        pptBSE.setUid(r.getPropertyValues().toByteArray());
        pptBSE.setRefCount(this.writeCount);
        this.context.getSource().getRecords().add(r);
        return pptBSE;
    }

    /// <summary>
/// Writes the record.
/// </summary>
/// <param name="container">The container.</param>
    final void writeHeader(ShapeContainer4 container)
    {
        // The index is narrowed to a short to become the record type.
        container.setRecordType((short) this.getIndex());
        PayloadRecord r = this.getImage();
        container.setChild(r);
        container.setVersion(r.getRecordLength());
    }

    /// <summary>
/// Registers this instance in the picture collection.
/// </summary>
    private void registerContext()
    {
        // Only the first PictureData for a given PPImage goes into the image cache. Later ones
        // keep the existing mapping.
        if (getPPImage() != null &&
                        !context.getImageCache().containsKey(getPPImage()))
        {

            context.getImageCache().addItem(getPPImage(), this);
        }

        // Types 0 and 2 share the primary list, where automatic indexes start at 1. With 3
        // entries, the next one is 4. Type 1 uses the secondary list starting at 0, so with 3
        // entries the next one is 3. Any other type throws, after the image cache entry above has
        // already been added.
        switch (this.typeIndex)
        {
            case 0:
            case 2:
                if (this.index < 0)
                {
                    this.index = context.getPrimaryImages().size() + 1;
                }

                context.getPrimaryImages().addItem(this.index, this);
                break;
            case 1:
                if (this.index < 0)
                {
                    this.index = context.getSecondaryImages().size();
                }

                context.getSecondaryImages().addItem(this.index, this);
                break;
            default:
                throw new ArgumentOutOfRangeException("Illegal typeIndex for Image context.");
        }
    }

    /// <summary>
/// Loads the <see cref="PPImage"/> referenced by this instance.
/// </summary>
/// <returns>The image data</returns>
    private PPImage loadPPImage()
    {
        Presentation p = context.getPresentation();
        byte[] imageBytes = null;
        int offsetW = 0;
        int offsetH = 0;
        // The raw bytes are chosen by record type, and an unsupported record type throws
        // ArgumentException. Only a PlaceableMetafile supplies a width and height. The others
        // leave them at 0.
        if (TypeHelper.isInstance2(this.sourceImage, PptFixedRecord.class) || TypeHelper.isInstance2(this.sourceImage, EmfBlipPlaceholder.class))
        {
            imageBytes = this.sourceImage.getData();
        }
        else if (TypeHelper.isInstance2(this.sourceImage, PersistedRecord.class))
        {
            imageBytes = this.sourceImage.getPayload();
        }
        else if (TypeHelper.isInstance2(this.sourceImage, PlaceableMetafile.class))
        {
            PlaceableMetafile r = (PlaceableMetafile) this.sourceImage;
            if (this.sourceImage.getRecordLength() == 3)
            {
                imageBytes = r.toBytes();
            }
            else
            {
                imageBytes = this.sourceImage.getData();
            }

            offsetW = r.getWidth();
            offsetH = r.getHeight();
        }
        else
        {
            throw new ArgumentException();
        }

        boolean isEmf = ImageUtils.isEmf(imageBytes);
        boolean isWmf = isEmf ? false : ImageUtils.isWmf(imageBytes);
        // Metafiles are checked through their bounds, and a negative width or height is rejected.
        if (isEmf || isWmf)
        {
            Rectangle2 bounds = ImageUtils.getImageBounds(imageBytes).getBounds();
            if (bounds.getWidth() < 0 || bounds.getHeight() < 0)
            {
                throw new BadImageFormatException();
            }
        }
        else
        {
            MemoryStream2 memStream = new MemoryStream2(imageBytes);
            try
            {
                ImageHeaderParser parser = new ImageHeaderParser(memStream);
                // When the header parser does not recognize the bytes, the image is loaded once
                // only as a check, and the result is discarded.
                if (!parser.isHeaderValid())
                {
                    IDisposable img = ImageBase.loadStream(memStream);
                    if (img != null)
                    {
                        img.dispose();
                    }
                }
            }
            finally
            {
                if (memStream != null)
                    memStream.dispose();
            }
        }

        // The stored width and height are read back by createImageData. A 0 there means the
        // size-less create overloads are used.
        PPImage ppImage = (PPImage) p.getImages().addImage(imageBytes);
        ppImage.getTrackingBuffer().setWidth(offsetW);
        ppImage.getTrackingBuffer().setHeight(offsetH);

        return ppImage;
    }

    /// <summary>
/// Creates the image data.
/// </summary>
/// <returns>The <see cref="PayloadRecord"/> representation of the picture data.</returns>
    PayloadRecord createImageData()
    {
        // Returns null when there is no PPImage or when the detected format matches no case below.
        if (this.pptImage == null)
        {
            return null;
        }
        PayloadRecord r = null;

        byte[] bytes = pptImage.getBinaryData();

        int imageFormat = DibReader.detectFormat(bytes);

        MemoryStream2 ms = new MemoryStream2(bytes);
        try
        {
            ImageFile img = null;
            Metafile pptmFile = null;
            switch (imageFormat)
            {
                case 0:
                    r = PersistedRecord.readRecord(ms);
                    break;
                case 1:
                case 2:
                    // Any failure to open the bytes as an image makes the stream rewind and retry
                    // them as a Metafile.
                    try
                    {
                        img = (ImageFile) ImageFile.open(ms);
                    }
                    catch (Exception e)
                    {
                        ms.setPosition(0);
                        pptmFile = Metafile.load(ms);
                    }

                    // Rewound because each create call reads the stream from the start.
                    ms.setPosition(0);
                    if (pptmFile != null)
                    {
                        if (this.pptImage.getTrackingBuffer().getWidth() == 0 || this.pptImage.getTrackingBuffer().getHeight() == 0)
                        {
                            r = PlaceableMetafile.create(pptmFile, ms);
                        }
                        else
                        {
                            r = PlaceableMetafile.create(pptmFile, this.pptImage.getTrackingBuffer().getWidth(), this.pptImage.getTrackingBuffer().getHeight(), ms);
                        }
                    }
                    else
                    {
                        if (this.pptImage.getTrackingBuffer().getWidth() == 0 || this.pptImage.getTrackingBuffer().getHeight() == 0)
                        {
                            r = PlaceableMetafile.create(img, ms);
                        }
                        else
                        {
                            r = PlaceableMetafile.create(img, this.pptImage.getTrackingBuffer().getWidth(), this.pptImage.getTrackingBuffer().getHeight(), ms);
                        }
                    }

                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    r = PersistedRecord.readRecord(ms);
                    break;
                case 8:
                    r = PersistedRecord.readRecordOrDefault(ms, 17);
                    break;
                default:
                    break;
            }
        }
        finally
        {
            if (ms != null)
                ms.dispose();
        }

        return r;
    }

    /// <summary>
/// Sets the record bytes.
/// </summary>
/// <param name="bstore">The bstore.</param>
    final void setRecordBytes(BlipStoreEntry bstore)
    {
        // The UID becomes both the cached bytes and the tracking buffer data, so getBytes returns
        // it without rebuilding the record. This requires a PPImage.
        this.cachedBytes = bstore.getUid();

        ChangeTrackingBuffer ctb = this.pptImage.getTrackingBuffer();
        ctb.setData(bstore.getUid());
        ctb.setIndex(bstore.getDelayOffset());
    }

    /// <summary>
/// Gets the image record.
/// </summary>
/// <value>The image.</value>
    final PayloadRecord getImage()
    {
        // Built once and then reused. When createImageData returns null, it is attempted again on
        // the next call.
        if (this.sourceImage == null)
        {
            this.sourceImage = this.createImageData();
        }

        return this.sourceImage;
    }

    /// <summary>
/// Gets the PPImage.
/// </summary>
/// <value>The PPImage.</value>
    final PPImage getPPImage()
    {
        return this.pptImage;
    }

    /// <summary>
/// Gets the index.
/// </summary>
/// <value>The index.</value>
    final int getIndex()
    {
        return this.index;
    }

    /// <summary>
/// Gets the bytes.
/// </summary>
/// <value>The bytes.</value>
    final byte[] getBytes()
    {
        // This may already be set by setRecordBytes. Otherwise it is taken from the record's
        // property values and kept.
        if (this.cachedBytes == null)
        {
            this.cachedBytes = this.getImage().getPropertyValues().toByteArray();
        }

        return this.cachedBytes;
    }

    /// <summary>
/// Gets the index of the type.
/// </summary>
/// <value>The index of the type.</value>
    final int getTypeIndex()
    {
        return typeIndex;
    }

    /// <summary>
/// Gets the flags of the record.
/// </summary>
/// <value>The flags.</value>
    final byte getFlags()
    {
        PersistedRecord prec = TypeHelper.asType(this.getImage(),
                PersistedRecord.class);
        return prec != null ? prec.getInstance() : -1;
    }
}
