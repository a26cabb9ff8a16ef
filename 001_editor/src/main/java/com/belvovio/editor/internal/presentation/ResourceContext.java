/*
 * Tracks the package parts created while saving a presentation and hands out the running numbers
 * used to name them. Slides, themes, images, audio and video are each mapped to a
 * RelationshipsPart, so a later request for the same resource returns the existing part instead of
 * adding another. The integer state decides how new media parts get their content: in states 0 and
 * 2 the bytes are copied in at once, while in state 1 the part is only marked modified and
 * writeCaches later copies the image, audio and video maps into a PresentationContext3. Any other
 * state value makes the state switches throw.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.opc.contenttypes.BmpPart;
import com.belvovio.editor.internal.opc.contenttypes.ContentCode;
import com.belvovio.editor.internal.opc.contenttypes.ContentTypeRegistry;
import com.belvovio.editor.internal.opc.contenttypes.EmfImageType;
import com.belvovio.editor.internal.opc.contenttypes.GifPart;
import com.belvovio.editor.internal.opc.contenttypes.ImageContentType;
import com.belvovio.editor.internal.opc.contenttypes.JpegImageType;
import com.belvovio.editor.internal.opc.contenttypes.OpcPackageBase;
import com.belvovio.editor.internal.opc.contenttypes.PngContentType;
import com.belvovio.editor.internal.opc.contenttypes.PresentationPackage;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipContainerBase;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.opc.contenttypes.TiffImageContentType;
import com.belvovio.editor.internal.opc.contenttypes.UnknownImagePart;
import com.belvovio.editor.internal.opc.contenttypes.WmfContentType;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArrayUtils;
import com.belvovio.editor.internal.imaging.util.NotImplementedWarning;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ResourceContext extends RelationshipContainerBase {
    private final IPresentation presentation;
    private final InterruptionToken interruptionToken;
    /**
     * Starts at 0; the switches below accept only 0, 1 and 2.
     */
    private int state = 0;
    private IPptxOptions options;
    /**
     * The slide and theme maps are only created and exposed here; callers fill them through the
     * getters.
     */
    private final Dictionary<IBaseSlide, String> slideNames;
    private final Dictionary<IBaseSlide, RelationshipsPart> slideParts;
    private final Dictionary<ITheme, RelationshipsPart> themeParts;
    /**
     * Keyed by the uid of the image's data rather than by the image object, so images that share
     * the same data share one part.
     */
    private final Dictionary<Guid2, RelationshipsPart> imageParts;
    private final Dictionary<IAudio, RelationshipsPart> audioParts;
    private final Dictionary<IVideo, RelationshipsPart> videoParts;
    private final Dictionary<ICustomXmlPart, Relationship> customXmlParts;
    /**
     * One-based numbers of the slides to save; the constructor supplies the default.
     */
    private final int[] slideIndexes;

    private Dictionary<Guid2, Guid2> imageIdMap;

    public ResourceContext(PresentationPackage presentationPackage, IPresentation presentationSource, int[] slideIndexesSource, IPptxOptions options, InterruptionToken interruptionToken) {
        super(presentationPackage);
        this.presentation = presentationSource;
        this.options = options;
        this.interruptionToken = interruptionToken;
        this.slideNames = new Dictionary<IBaseSlide, String>();
        this.slideParts = new Dictionary<IBaseSlide, RelationshipsPart>();
        this.imageParts = new Dictionary<Guid2, RelationshipsPart>();
        this.audioParts = new Dictionary<IAudio, RelationshipsPart>();
        this.videoParts = new Dictionary<IVideo, RelationshipsPart>();
        this.themeParts = new Dictionary<ITheme, RelationshipsPart>();
        this.customXmlParts = new Dictionary<ICustomXmlPart, Relationship>();
        this.imageIdMap = new Dictionary<>();
        this.setDirty(false);
        // With no explicit list every slide is chosen, numbered from 1: a presentation with three
        // slides gives {1, 2, 3}. A given array is stored as is, not copied.
        if (slideIndexesSource == null) {
            slideIndexes = new int[presentationSource.getSlides().size()];
            for (int i = 0; i < presentationSource.getSlides().size(); i++) {
                slideIndexes[i] = i + 1;
            }
        } else {
            this.slideIndexes = slideIndexesSource;
        }
    }

    /**
     * Returns the stored array itself, so a caller's changes to it are seen here.
     */
    final int[] getSlideIndexes() {
        return this.slideIndexes;
    }

    /**
     * Only state 1 publishes anything, since that is the state in which media parts were marked
     * modified without getting bytes; states 0 and 2 return without work, and any other value
     * throws.
     */
    final void writeCaches(PresentationContext3 context) {
        switch (getState()) {
            case 0:
            case 2:
                break;
            case 1: {
                final Iterator iterator = imageParts.iterator();
                try {
                    while (iterator.hasNext()) {
                        final KeyValuePair<Guid2, RelationshipsPart> keyValuePair = (KeyValuePair<Guid2, RelationshipsPart>) iterator.next();
                        // Each stored uid is turned back into an image through its image id; a uid
                        // whose image is not found in the presentation is skipped rather than
                        // published.
                        final PPImage image = ((ImageCollection) getPresentation().getImages()).getImage(keyValuePair.getKey().getImageId());
                        if (image != null) {
                            context.getImagesByPart().addItem(keyValuePair.getValue(), image);
                        }
                    }
                } finally {
                    // The iterator is disposed in finally when it implements IDisposable, even if
                    // publishing an entry throws.
                    if (iterator instanceof IDisposable) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                final Iterator iterator2 = audioParts.iterator();
                try {
                    while (iterator2.hasNext()) {
                        final KeyValuePair<IAudio, RelationshipsPart> keyValuePair2 = (KeyValuePair<IAudio, RelationshipsPart>) iterator2.next();
                        // The audio and video maps are published inverted, from part to media
                        // object, so the context can find the media for a part.
                        context.getAudioByPart().addItem(keyValuePair2.getValue(), keyValuePair2.getKey());
                    }
                } finally {
                    if (iterator2 instanceof IDisposable) {
                        ((IDisposable) iterator2).dispose();
                    }
                }
                final Iterator iterator3 = videoParts.iterator();
                try {
                    while (iterator3.hasNext()) {
                        final KeyValuePair<IVideo, RelationshipsPart> keyValuePair3 = (KeyValuePair<IVideo, RelationshipsPart>) iterator3.next();
                        context.getVideoByPart().addItem(keyValuePair3.getValue(), keyValuePair3.getKey());
                    }
                } finally {
                    if (iterator3 instanceof IDisposable) {
                        ((IDisposable) iterator3).dispose();
                    }
                }
                // Comment authors are indexed last, after the three media maps have been copied
                // into the context.
                switch (getState()) {
                    case 0:
                    case 2:
                        break;
                    case 1:
                        context.indexCommentAuthors();
                        break;
                    default:
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();
                }
                break;
            }
            default:
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();
        }
    }

    /**
     * Returns the live map, not a copy, so entries that callers add stay in this context.
     */
    public final Dictionary<IBaseSlide, String> getSlideNames() {
        return this.slideNames;
    }

    public final Dictionary<IBaseSlide, RelationshipsPart> getSlideParts() {
        return this.slideParts;
    }

    public final Dictionary<ITheme, RelationshipsPart> getThemeParts() {
        return this.themeParts;
    }

    /**
     * Calls super.getPackage rather than the override below, so this method and getPackage do not
     * call each other endlessly.
     */
    public PresentationPackage getSerializationContext() {
        return (PresentationPackage) super.getPackage();
    }

    /**
     * Returns the part mapped to the image's data uid, or creates and registers one on first use;
     * unlike getOrCreateImagePart it does not check the state before a new part is added to the
     * package.
     */
    final RelationshipsPart getImagePart(final IPPImage image) {
        if (!this.imageParts.containsKey(((PPImage) image).getImageData().getUid())) {
            return this.createImagePart(image);
        }
        return this.imageParts.get_Item(((PPImage) image).getImageData().getUid());
    }

    final RelationshipsPart getOrCreateImagePart(final IPPImage image) {
        final RelationshipsPart[] value = {null};
        // tryGetValue fills value[0] through the one-element array when the uid is already mapped.
        final boolean b = !this.imageParts.tryGetValue(((PPImage) image).getImageData().getUid(), value);
        if (b) {
            // An unknown state throws here, before createImagePart adds anything to the package.
            switch (this.getState()) {
                case 0:
                case 1:
                case 2:
                    return this.createImagePart(image);
                default:
                    throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();
            }
        } else {
            return value[0];
        }
    }

    /**
     * Finds a part for the SVG form of a picture: it reuses an existing image part whose SVG bytes
     * are equal, and otherwise adds the images to the collection and creates a part for the SVG
     * image.
     */
    final RelationshipsPart getPictureImagePart(final ISlidesPicture slidesPicture) {
        ISvgImage svgImage = slidesPicture.getImage().getSvgImage();
        PictureFrame pictureFrame;
        // When the picture's grandparent is a PictureFrame and its SVG is linked, the frame's SVG
        // image is used instead; if the frame has none, one is built from the frame.
        if (((Picture) slidesPicture).getParent_Immediate().getParent_Immediate() instanceof PictureFrame) {
            pictureFrame =
                    (PictureFrame) ((Picture) slidesPicture).getParent_Immediate().getParent_Immediate();
        } else {
            pictureFrame = null;
        }
        if (pictureFrame != null && ((SvgImage) svgImage).isLinked()) {
            ISvgImage svgImageFrame = pictureFrame.getSvgImage();
            if (svgImageFrame == null) {
                svgImageFrame =
                        ((SvgImage) svgImage).createFromFrame(pictureFrame);
            }
            svgImage = svgImageFrame;
        }
        // Reuse the part of an already written image with the same SVG data.
        final Iterator iterator = slidesPicture.getPresentation().getImages().iterator();
        try {
            while (iterator.hasNext()) {
                final IPPImage ppImage = (IPPImage) iterator.next();
                final RelationshipsPart[] value = {null};
                // A match needs all three conditions: the image has SVG, its data uid already has
                // a part, and its SVG bytes equal those of the chosen SVG image; the first match
                // in collection order is returned.
                if (ppImage.getSvgImage() != null && this.imageParts.tryGetValue(((PPImage) ppImage).getImageData().getUid(), value) && ArrayUtils.equals(ppImage.getSvgImage().getSvgData(), svgImage.getSvgData())) {
                    return value[0];
                }
            }
        } finally {
            if (iterator instanceof IDisposable) {
                ((IDisposable) iterator).dispose();
            }
        }
        ((ImageCollection) slidesPicture.getPresentation().getImages()).addImage(slidesPicture.getImage());
        return this.getOrCreateImagePart(((ImageCollection) slidesPicture.getPresentation().getImages()).addSvgImage(svgImage, 4.0F));
    }

    final RelationshipsPart createImagePart(final IPPImage image) {
        final ImageContentType imageContentType = ((PPImage) image).getImageContentType();
        // The {0} in the name is paired with a ContentCode whose getCode takes the next value of
        // imageFileNumber, and the extension comes from the image's content type; getDelegateId
        // returns a fixed identifier string.
        final RelationshipsPart part = this.getSerializationContext().addPart(StringHelper.concat(new String[]{"/ppt/media/image{0}.", imageContentType.getExtension()}), new ContentCode() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextImageFileNumber()";
            }

            @Override
            public int getCode() {
                return nextImageFileNumber();
            }
        }, imageContentType);
        // In states 0 and 2 the image bytes are copied into the part now; in state 1 the part is
        // only marked modified and gets no bytes here.
        switch (this.getState()) {
            case 0:
            case 2:
                part.setBytes(((PPImage) image).getImageBytes());
                break;
            case 1:
                part.setModified(true);
                break;
            default:
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();
        }
        // Maps the data uid to the new part, so later calls for any image with the same data
        // return it.
        this.imageParts.addItem(((PPImage) image).getImageData().getUid(), part);
        return part;
    }

    /**
     * Makes a part for a raster bitmap that is not tied to a presentation image. The content type
     * follows the bitmap's format, falling back to UnknownImagePart, and the part is neither added
     * to imageParts nor subject to the state check, so every call adds a new part with its bytes
     * set.
     */
    final RelationshipsPart createPartFromStream(final RasterBitmap rasterBitmap) {
        final ImageContentType imageContentType;
        if (rasterBitmap.getImageFormat().equals(ImageFormat2.getBmp())) {
            imageContentType = new BmpPart();
        } else if (rasterBitmap.getImageFormat().equals(ImageFormat2.getEmf())) {
            imageContentType = new EmfImageType();
        } else if (rasterBitmap.getImageFormat().equals(ImageFormat2.getGif())) {
            imageContentType = new GifPart();
        } else if (rasterBitmap.getImageFormat().equals(ImageFormat2.getJpeg())) {
            imageContentType = new JpegImageType();
        } else if (rasterBitmap.getImageFormat().equals(ImageFormat2.getPng())) {
            imageContentType = new PngContentType();
        } else if (rasterBitmap.getImageFormat().equals(ImageFormat2.getTiff())) {
            imageContentType = new TiffImageContentType();
        } else if (rasterBitmap.getImageFormat().equals(ImageFormat2.getWmf())) {
            imageContentType = new WmfContentType();
        } else {
            imageContentType = new UnknownImagePart();
        }
        final RelationshipsPart part = this.getSerializationContext().addPart(StringHelper.concat(new String[]{"/ppt/media/image{0}.", imageContentType.getExtension()}), new ContentCode() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextImageFileNumber()";
            }

            @Override
            public int getCode() {
                return nextImageFileNumber();
            }
        }, imageContentType);
        // The bitmap is saved again in its own format, the bytes are taken with toArray, and the
        // stream is disposed in finally even if saving fails.
        final MemoryStream2 memoryStream = new MemoryStream2();
        try {
            rasterBitmap.saveToStream(memoryStream, rasterBitmap.getImageFormat());
            part.setBytes(memoryStream.toArray());
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
        return part;
    }

    /**
     * Audio parts are keyed by the IAudio object itself, unlike images, which are keyed by their
     * data uid.
     */
    final RelationshipsPart getAudioPart(final IAudio audio) {
        if (!this.audioParts.containsKey(audio)) {
            return this.createAudioPart(audio);
        }
        return this.audioParts.get_Item(audio);
    }

    /**
     * Reverse lookup through a linear scan that compares parts by reference; it returns null when
     * no audio maps to the given part.
     */
    final IAudio findAudioByPart(final RelationshipsPart part) {
        final Iterator iterator = this.audioParts.iterator();
        try {
            while (iterator.hasNext()) {
                final KeyValuePair<IAudio, RelationshipsPart> keyValuePair = (KeyValuePair<IAudio, RelationshipsPart>) iterator.next();
                if (keyValuePair.getValue() == part) {
                    return keyValuePair.getKey();
                }
            }
            return null;
        } finally {
            if (iterator instanceof IDisposable) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final RelationshipsPart createAudioPart(final IAudio audio) {
        final Audio audio2 = (Audio) audio;
        // Use the audio's own file name (without extension) where it has one.
        String s = "media{0}";
        // File names that are empty or start with "media" keep the "media{0}" pattern. Otherwise
        // the extension is cut off and {0} is appended, so "intro.wav" gives "intro{0}". A name
        // with no dot is used whole with no {0}, so "intro" gives "/ppt/media/intro." followed by
        // getFileExtension().
        if (!StringHelper.isNullOrEmpty(audio2.getFileInfo().getFileName()) && !StringHelper.startsWith(audio2.getFileInfo().getFileName(), "media")) {
            final int lastIndexOf = StringHelper.lastIndexOf(audio2.getFileInfo().getFileName(), '.');
            s = ((lastIndexOf == -1) ? audio2.getFileInfo().getFileName() : StringHelper.concat(new String[]{StringHelper.substring(audio2.getFileInfo().getFileName(), 0, lastIndexOf), "{0}"}));
        }
        // Audio and video parts both draw from nextMediaFileNumber, so they share a single
        // counter.
        final RelationshipsPart part = this.getSerializationContext().addPart(StringHelper.concat(new String[]{"/ppt/media/", s, ".", audio2.getFileExtension()}), new ContentCode() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextAudioVideoFileNumber()";
            }

            @Override
            public int getCode() {
                return nextMediaFileNumber();
            }
        }, ContentTypeRegistry.getContentType(audio2.getContentType()));
        // Same content rule as for images: in states 0 and 2 the bytes are copied from
        // getBinaryData, and in state 1 the part is only marked modified.
        switch (this.getState()) {
            case 0:
            case 2:
                part.setBytes(audio.getBinaryData());
                break;
            case 1:
                part.setModified(true);
                break;
            default:
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();
        }
        this.audioParts.addItem(audio, part);
        return part;
    }

    final RelationshipsPart getVideoPart(final IVideo video) {
        if (!this.videoParts.containsKey(video)) {
            return this.createVideoPart(video);
        }
        return this.videoParts.get_Item(video);
    }

    /**
     * Video names always use the media{0} pattern with the video's file extension, and in states 0
     * and 2 the bytes come from getDataSource.
     */
    final RelationshipsPart createVideoPart(final IVideo video) {
        final Video video2 = (Video) video;
        final RelationshipsPart part = this.getSerializationContext().addPart(StringHelper.concat(new String[]{"/ppt/media/media{0}.", video2.getFileExtension()}), new ContentCode() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextAudioVideoFileNumber()";
            }

            @Override
            public int getCode() {
                return nextMediaFileNumber();
            }
        }, ContentTypeRegistry.getContentType(video2.getContentType()));
        switch (this.getState()) {
            case 0:
            case 2:
                part.setBytes(video2.getDataSource());
                break;
            case 1:
                part.setModified(true);
                break;
            default:
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();
        }
        this.videoParts.addItem(video, part);
        return part;
    }

    final Dictionary<ICustomXmlPart, Relationship> getCustomXmlParts() {
        return this.customXmlParts;
    }

    final int getState() {
        return this.state;
    }

    /**
     * There is no range check; a value other than 0, 1 or 2 only fails later, when one of the
     * state switches runs.
     */
    final void setState(final int state) {
        this.state = state;
    }

    private boolean dirty;

    final boolean isDirty() {
        return this.dirty;
    }

    final void setDirty(final boolean dirty) {
        this.dirty = dirty;
    }

    public final IPresentation getPresentation() {
        return this.presentation;
    }

    /**
     * Each next method pre-increments its own counter, so a counter still at zero yields 1, 2, 3
     * on successive calls; only tableNumber can be reset, through setTableNumber.
     */
    public final int nextSlideNumber() {
        return ++this.slideNumber;
    }

    public final int nextCommentNumber() {
        return ++this.commentNumber;
    }

    public final int nextAnnotationNumber() {
        return ++this.annotationNumber;
    }

    public final int nextMaskNumber() {
        return ++this.maskNumber;
    }

    public final int nextGroupNumber() {
        return ++this.groupNumber;
    }

    public final int nextTextNumber() {
        return ++this.textNumber;
    }

    public final int nextChartNumber() {
        return ++this.chartNumber;
    }

    public final int nextHyperlinkNumber() {
        return ++this.hyperlinkNumber;
    }

    public final int nextTableNumber() {
        return ++this.tableNumber;
    }

    private int tableNumber;

    public final int getTableNumber() {
        return this.tableNumber;
    }

    /**
     * Setting tableNumber to n makes the next nextTableNumber call return n + 1.
     */
    public final void setTableNumber(final int tableNumber) {
        this.tableNumber = tableNumber;
    }

    private int imageFileNumber;

    public final int nextImageFileNumber() {
        return ++this.imageFileNumber;
    }

    private int mediaFileNumber;

    public final int nextMediaFileNumber() {
        return ++this.mediaFileNumber;
    }

    public final int nextLayoutNumber() {
        return ++this.layoutNumber;
    }

    private int layoutNumber;

    public final int nextSectionNumber() {
        return ++this.sectionNumber;
    }

    /**
     * Reads the last layout number handed out without advancing it; 0 means none has been handed
     * out yet.
     */
    public final int getLayoutNumber() {
        return this.layoutNumber;
    }

    public final int nextOleObjectNumber() {
        return ++this.oleObjectNumber;
    }

    public final int nextTableCellNumber() {
        return ++this.tableCellNumber;
    }

    public final int nextBookmarkNumber() {
        return ++this.bookmarkNumber;
    }

    public final int nextFillNumber() {
        return ++this.fillNumber;
    }

    public final int nextPictureNumber() {
        return ++this.pictureNumber;
    }

    public final int nextConnectorNumber() {
        return ++this.connectorNumber;
    }

    public final int nextEquationNumber() {
        return ++this.equationNumber;
    }

    public final int nextOleNumber() {
        return ++this.oleNumber;
    }

    public final int nextFrameNumber() {
        return ++this.frameNumber;
    }

    public final int nextShapeNumber() {
        return ++this.shapeNumber;
    }

    public final int nextAutoShapeNumber() {
        return ++this.autoShapeNumber;
    }

    public final int nextPlaceholderNumber() {
        return ++this.placeholderNumber;
    }

    public final int nextConnectionNumber() {
        return ++this.connectionNumber;
    }

    public final InterruptionToken getInterruptionToken() {
        return this.interruptionToken;
    }

    private int bookmarkNumber;
    private int fillNumber;
    private int textNumber;
    private int connectorNumber;
    private int equationNumber;
    private int oleNumber;
    private int frameNumber;
    private int shapeNumber;
    private int slideNumber;
    private int commentNumber;
    private int annotationNumber;
    private int maskNumber;
    private int groupNumber;
    private int pictureNumber;
    /**
     * Starts at 1037, so the first nextHyperlinkNumber call returns 1038.
     */
    private int hyperlinkNumber = 1037;
    private int oleObjectNumber;
    private int tableCellNumber;
    private int sectionNumber;
    private int chartNumber;
    private int autoShapeNumber;
    private int placeholderNumber;
    private int connectionNumber;

    /**
     * Returns the same object as getSerializationContext, typed as the base package.
     */
    @Override
    public OpcPackageBase getPackage() {
        return this.getSerializationContext();
    }

    /**
     * The warning is dropped silently when there are no options or no warning callback; otherwise
     * each call sends a new NotImplementedWarning carrying the message and code.
     */
    final void addWarning(String warnMsg, int msgCode) {
        if (this.options != null && this.options.getWarningCallback() != null) {
            new NotImplementedWarning(warnMsg, msgCode).sendWarning(this.options.getWarningCallback());
        }
    }
}
