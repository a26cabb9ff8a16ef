/*
 * Holds the state of one presentation while it loads. It keeps caches that map each relationship
 * part to the image, audio, video or custom XML object built from it, lookup tables for slides,
 * comment authors and hyperlinks, and some flags plus the source bytes. Each load method checks
 * its cache first and builds the object through the presentation's collections only on a miss,
 * then records it and marks the part loaded, so a part referenced twice gives back one object.
 * Hyperlinks are gathered by slide name or slide index and resolved later in fixHyperlinks, which
 * relies on the slides already being in slidesByName or in the presentation. Problems go through
 * reportWarning, which does something only when the load options carry a warning callback.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.NotImplementedWarning;
import com.belvovio.editor.internal.c.a.s.internal.imaging.CorruptedImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.opc.contenttypes.BasePartHolder;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Passes itself as the context to HyperlinkHelper.getSlideFromContext when fixHyperlinks runs in
 * slide modes 1 and 2.
 */
class DatabaseRowNumberField extends BasePartHolder {

    /**
     * Keyed by image URI, and handed by findImage to ImageCollection.findOrAdd as its lookup
     * table, apart from the part-keyed cache below.
     */
    private final Dictionary<String,IPPImage> imagesByName;
    /**
     * Part-to-image cache for loadImage. Only successful registrations are stored, so a part that
     * failed goes through registerImage again on its next call.
     */
    private final Dictionary<RelationshipsPart,IPPImage> imagesByPart;
    private final Dictionary<RelationshipsPart,IAudio> audioByPart;
    /**
     * Also read by loadAudio, which takes the audio of a part already loaded as video from that
     * video's data source.
     */
    private final Dictionary<RelationshipsPart,IVideo> videoByPart;
    private final Dictionary<RelationshipsPart,ITheme> themeByPart;
    private final Dictionary<RelationshipsPart,ICustomXmlPart> customXmlByPart;
    /**
     * Hyperlinks waiting for a target, grouped by the slide name they point at, and resolved in
     * the first pass of fixHyperlinks.
     */
    private final Dictionary<String,List<IHyperlink>> hyperlinksByName;
    /**
     * Hyperlinks grouped by zero-based slide index. fixHyperlinks skips any index at or beyond the
     * slide count.
     */
    private final Dictionary<Integer,List<IHyperlink>> hyperlinksBySlide;
    /**
     * Filled by indexCommentAuthors, keyed by each author's identifier value.
     */
    private final Dictionary<Long,ICommentAuthor> commentAuthorsById;
    private final Dictionary<Guid2,ICommentAuthor> commentAuthorsByKey;
    private final Dictionary<String,IBaseSlide> slidesByName;
    private final List<IShape> shapes = new List<IShape>();
    private final SortedList<String,SortedList<String,RelationshipsPart>> sortedHyperlinks;
    private Presentation presentation;
    private final InterruptionToken interruptionToken;
    private byte[] sourceBytes;

    /**
     * Casts the interface to the concrete Presentation, so any other IPresentation implementation
     * fails here with ClassCastException. Every table starts empty and ready starts false.
     */
    public DatabaseRowNumberField(IPresentation presentation, InterruptionToken interruptionToken) {
        this.presentation = (Presentation) presentation;
        this.interruptionToken = interruptionToken;
        this.sortedHyperlinks = new SortedList<String,SortedList<String,RelationshipsPart>>();

        this.imagesByName = new Dictionary<String,IPPImage>();
        this.imagesByPart = new Dictionary<RelationshipsPart,IPPImage>();

        this.audioByPart = new Dictionary<RelationshipsPart,IAudio>();
        this.videoByPart = new Dictionary<RelationshipsPart,IVideo>();
        this.themeByPart = new Dictionary<RelationshipsPart,ITheme>();
        this.customXmlByPart = new Dictionary<RelationshipsPart,ICustomXmlPart>();

        this.hyperlinksByName = new Dictionary<String,List<IHyperlink>>();
        this.hyperlinksBySlide = new Dictionary<Integer,List<IHyperlink>>();
        this.commentAuthorsById = new Dictionary<Long,ICommentAuthor>();
        this.commentAuthorsByKey = new Dictionary<Guid2,ICommentAuthor>();

        this.slidesByName = new Dictionary<String,IBaseSlide>();
    }

    /**
     * Same as the two-argument form, but sets the ready flag straight away.
     */
    public DatabaseRowNumberField(IPresentation presentation, InterruptionToken interruptionToken, boolean ready) {
        this(presentation, interruptionToken);
        this.setReady(ready);
    }

    /**
     * Adds each comment author of the presentation to commentAuthorsById under its identifier
     * value and leaves commentAuthorsByKey untouched. The finally block disposes the iterator when
     * it implements IDisposable, even if a cast throws partway through.
     */
    final void indexCommentAuthors()
    {
        Iterator iterator = getPresentation().getCommentAuthors().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ICommentAuthor author = (ICommentAuthor) iterator.next();
                final CommentAuthor commentAuthor = (CommentAuthor) author;
                final Long authorId =  commentAuthor.getIdentifier().getValue();

                getCommentAuthorsById().addItem(authorId, author);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Chooses how fixHyperlinks turns slide names into slides. Values 0 and 3 look in
     * slidesByName, 1 and 2 ask HyperlinkHelper, and any other value makes it throw
     * ArgumentOutOfRangeException.
     */
    private int slideMode = 0;

    final IPPImage findImage(String uri)
    {
        return ((ImageCollection) presentation.getImages()).findOrAdd(uri, imagesByName);
    }

    /**
     * Picks a result from the part's file extension, compared case-insensitively. A null part
     * gives the collection's empty image plus a type-1 warning, and .svg gives null. For .pdf and
     * .pict the URI is removed from the image collection and null is returned. Any other extension
     * is served from the cache or registerImage, so a URI ending in 'image1.PDF' counts as .pdf.
     */
    final IPPImage loadImage(RelationshipsPart part)
    {
        if (part == null)
        {
            reportWarning("Empty image part.", 1);
            return ((ImageCollection) this.getPresentation().getImages()).getEmptyImage();
        }
        if (StringHelper.equalsIgnoreCase(StringHelper.getExtension(part.getUri()), ".svg"))
        {
            return null;
        }
        if (StringHelper.equalsIgnoreCase(StringHelper.getExtension(part.getUri()), ".pdf") || StringHelper
            .equalsIgnoreCase(StringHelper.getExtension(part.getUri()), ".pict"))
        {
            ((ImageCollection) this.getPresentation().getImages()).removeImage(part.getUri());
            return null;
        }
        else if (!this.imagesByPart.containsKey(part))
        {
            return registerImage(part);
        }
        else
        {
            return this.imagesByPart.get_Item(part);
        }
    }

    /**
     * A part without a source id is decoded from its content bytes, while one with a source id
     * gets the image the collection holds under that id. Only on success is the image cached and
     * the part marked loaded.
     */
    private IPPImage registerImage(RelationshipsPart part)
    {
        IPPImage image = null;
        try
        {
            image = part.getSourceId() == null ? getPresentation().getImages()
                .addImage(part.getContent()) : ((ImageCollection) getPresentation().getImages())
                .getImageById(part.getSourceId());
        }
        catch (CorruptedImageException corrupted)
        {
            // A corrupted image still marks the part loaded but caches nothing, so loadImage would
            // try it again.
            part.setLoaded(true);
            reportWarning(StringHelper.format("Embedded image is corrupted: {0}", new Object[] { part.getUri() }),
                1);
            return null;
        }
        catch (ImageLoadException loadError)
        {
            // This warning carries the exception message, not the part URI.
            reportWarning(StringHelper.format("Error occured loading image: {0}", new Object[] { loadError.getMessage() }),
                1);
            return null;
        }
        catch (Exception e)
        {
            // Any other failure is swallowed with no warning. The URI is discarded from the image
            // collection and null is returned.
            MiscUtils.ignoreException(e);
            ((ImageCollection) getPresentation().getImages()).discardImage(part.getUri());
            return null;
        }

        this.imagesByPart.addItem(part, image);
        part.setLoaded(true);
        return image;
    }

    final Dictionary<RelationshipsPart,IPPImage> getImagesByPart()
    {
        return this.imagesByPart;
    }

    /**
     * Returns the cached audio for the part, or else builds one. The source is the cached video's
     * data source when the part was already loaded as video, otherwise the part content when it
     * has no source id, otherwise the blob with that source id.
     */
    final IAudio loadAudio(RelationshipsPart part)
    {
        IAudio[] tempOut_audio = new IAudio[1];
        final boolean found = this.audioByPart.tryGetValue(part, tempOut_audio);
        final IAudio audio = tempOut_audio[0];
        if (found)
        {
            return audio;
        }
        else
        {

            final AudioCollection audios = (AudioCollection) getPresentation().getAudios();
            IVideo[] tempOut_video = new IVideo[1];

            final boolean isVideo = videoByPart.tryGetValue(part, tempOut_video);
            final IVideo video = tempOut_video[0];
            final Audio result = isVideo ? (Audio) audios.addAudioFromStreamData(((Video) video).getDataSource())
                : part.getSourceId() == null ? (Audio) audios.addAudio(part.getContent())
                    : (Audio) audios.addAudioFromBlob(part.getSourceId());

            result.setContentType(part.getContentType().getName());

            // The extension is everything after the first dot in the URI. For
            // '/ppt/media/audio1.wav' it is 'wav', and a URI with no dot gives null.
            final int dotIndex = StringHelper.indexOf(part.getUri(), '.');

            result.setFileExtension(dotIndex >= 0 ? StringHelper.substring(part.getUri(), dotIndex + 1) : null);
            // Every '/ppt/media/' occurrence is removed, so '/ppt/media/audio1.wav' becomes the
            // name 'audio1.wav'.
            result.getInfo().setName(StringHelper.replace(part.getUri(), "/ppt/media/", ""));

            this.audioByPart.addItem(part, result);
            part.setLoaded(true);
            return result;
        }
    }

    final Dictionary<RelationshipsPart,IAudio> getAudioByPart()
    {
        return this.audioByPart;
    }

    /**
     * Works as cache-or-create like loadImage but with no extension checks and no catch blocks, so
     * exceptions from addVideo reach the caller. Content bytes are used when there is no source id
     * and the source id otherwise, with null for both trailing arguments.
     */
    final IVideo loadVideo(RelationshipsPart part)
    {
        if (!this.videoByPart.containsKey(part))
        {
            final Video video = part.getSourceId() == null ? ((VideoCollection) this.getPresentation()
                .getVideos()).addVideo(part.getContent(), null, null) : ((VideoCollection) this
                .getPresentation().getVideos()).addVideo(part.getSourceId(), null, null);
            this.videoByPart.addItem(part, video);
            part.setLoaded(true);
            return video;
        }
        else
        {
            return this.videoByPart.get_Item(part);
        }
    }

    final Dictionary<RelationshipsPart,IVideo> getVideoByPart()
    {
        return this.videoByPart;
    }

    /**
     * One CustomXmlPart is built per part from its content, using the default empty Guid2
     * and an empty string array.
     */
    final ICustomXmlPart loadCustomXmlPart(RelationshipsPart part)
    {
        // Cached per part, so repeated calls return the same instance and only the first call
        // marks the part loaded.
        if (!this.customXmlByPart.containsKey(part))
        {
            final CustomXmlPart customXmlPart = new CustomXmlPart(this.getPresentation(), part.getContent(),
                Guid2.getDefault().getEmpty(), new String[0]);
            this.customXmlByPart.addItem(part, customXmlPart);
            part.setLoaded(true);
            return customXmlPart;
        }
        else
        {
            return this.customXmlByPart.get_Item(part);
        }
    }

    final int getSlideMode()
    {
        return slideMode;
    }

    final void setSlideMode(int value)
    {
        slideMode = value;
    }

    final Dictionary<String,List<IHyperlink>> getHyperlinksByName()
    {
        return hyperlinksByName;
    }

    final Dictionary<Integer,List<IHyperlink>> getHyperlinksBySlide()
    {
        return hyperlinksBySlide;
    }

    final Dictionary<Long,ICommentAuthor> getCommentAuthorsById()
    {
        return commentAuthorsById;
    }

    final Dictionary<Guid2,ICommentAuthor> getCommentAuthorsByKey()
    {
        return commentAuthorsByKey;
    }

    final Dictionary<String,IBaseSlide> getSlidesByName()
    {
        return slidesByName;
    }

    final List<IShape> getShapes()
    {
        return shapes;
    }

    final SortedList<String,SortedList<String,RelationshipsPart>> getSortedHyperlinks()
    {
        return this.sortedHyperlinks;
    }

    final Dictionary<RelationshipsPart,ITheme> getThemeByPart()
    {
        return themeByPart;
    }

    final Presentation getPresentation()
    {
        return presentation;
    }

    final InterruptionToken getInterruptionToken()
    {
        return interruptionToken;
    }

    final byte[] getSourceBytes()
    {
        return sourceBytes;
    }

    final void setSourceBytes(byte[] value)
    {
        sourceBytes = value;
    }

    private boolean modified;

    public final boolean isModified()
    {
        return modified;
    }

    public final void setModified(boolean value)
    {
        modified = value;
    }

    private boolean ready;

    final boolean isReady()
    {
        return ready;
    }

    final void setReady(boolean value)
    {
        ready = value;
    }

    /**
     * When either the load options or their callback is null, the message is dropped. Otherwise it
     * is wrapped in a NotImplementedWarning of the given type and sent to the callback. Every call
     * in this class passes type 1.
     */
    final void reportWarning(String message, int warningType)
    {
        if (this.getPresentation().getLoadOptions() != null && this.getPresentation().getLoadOptions().getWarningCallback() != null)
        {
            final NotImplementedWarning warning = new NotImplementedWarning(message, warningType);
            warning.sendWarning(this.getPresentation().getLoadOptions().getWarningCallback());
        }
    }

    /**
     * Runs three passes in order: targets by slide name, then by slide index, then removal of
     * action-type-8 click hyperlinks whose target is still null. The last pass depends on the
     * targets set by the first two.
     */
    final void fixHyperlinks()
    {
        Iterator iterator = this.getHyperlinksByName().iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                final String slideName = (String) entry.getKey();
                ISlide targetSlide;
                switch (this.getSlideMode())
                {
                    case 0:
                    case 3:
                    {
                        // An unknown name sets the target to null, which replaces any target set
                        // before.
                        targetSlide = this.getSlidesByName().containsKey(slideName) ? (ISlide) this.getSlidesByName()
                            .get_Item(slideName) : null;
                        break;
                    }
                    case 1:
                    case 2:
                    {
                        // The holder itself is passed so the helper can look at its tables and
                        // presentation.
                        targetSlide = HyperlinkHelper.getSlideFromContext(slideName, this);
                        break;
                    }
                    default:
                    {
                        throw new ArgumentOutOfRangeException();
                    }
                }
                // Every hyperlink in the group gets the same resolved slide.
                Iterator hyperlinkIterator = ((List) entry.getValue()).iterator();
                try
                {
                    while (hyperlinkIterator.hasNext())
                    {
                        Hyperlink temp = (Hyperlink) (IHyperlink) hyperlinkIterator.next();
                        temp.getTargetHolder().setTargetSlide(targetSlide);
                    }
                }
                finally
                {
                    if (TypeHelper.isInstance(hyperlinkIterator, IDisposable.class))
                    {
                        ((IDisposable) hyperlinkIterator).dispose();
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator slideEntryIterator = getHyperlinksBySlide().iterator();
        try
        {
            while (slideEntryIterator.hasNext())
            {
                KeyValuePair entry = (KeyValuePair) slideEntryIterator.next();
                // With 3 slides, keys 0 to 2 are resolved and key 3 is skipped, so its hyperlinks
                // keep whatever target they had.
                if (((Integer) entry.getKey()).intValue() < this.presentation.getSlides().size())
                {
                    final ISlide slide = this.presentation.getSlides().get_Item((Integer) entry.getKey());
                    Iterator hyperlinkIterator = ((List) entry.getValue()).iterator();
                    try
                    {
                        while (hyperlinkIterator.hasNext())
                        {
                            ((Hyperlink) (IHyperlink) hyperlinkIterator.next()).getTargetHolder().setTargetSlide(slide);
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isInstance(hyperlinkIterator, IDisposable.class))
                        {
                            ((IDisposable) hyperlinkIterator).dispose();
                        }
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(slideEntryIterator, IDisposable.class))
            {
                ((IDisposable) slideEntryIterator).dispose();
            }
        }
        // Third pass over every container that has a click hyperlink in the presentation's
        // hyperlink queries.
        Iterator containerIterator = this.presentation.getHyperlinkQueries().getHyperlinkClicks().iterator();
        try
        {
            while (containerIterator.hasNext())
            {
                IHyperlinkContainer hyperlinkContainer = (IHyperlinkContainer) containerIterator.next();
                IHyperlink hyperlinkClick = hyperlinkContainer.getHyperlinkClick();
                // Only action type 8 with a still-null target is removed, through the container's
                // hyperlink manager. Other action types and resolved links stay.
                if (hyperlinkClick.getActionType() == 8 &&
                    hyperlinkClick.getTargetSlide() == null)
                {
                    hyperlinkContainer.getHyperlinkManager().removeHyperlinkClick();
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(containerIterator, IDisposable.class))
            {
                ((IDisposable) containerIterator).dispose();
            }
        }
    }
}
