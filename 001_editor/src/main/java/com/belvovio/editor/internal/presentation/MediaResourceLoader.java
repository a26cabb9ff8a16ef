/*
 * Loads embedded images, audio and video into a presentation's collections and caches each loaded
 * item by its PartEntry, so repeated loadMedia calls for one part reuse the first result. Media
 * arrive either as an open stream or as in-memory data; loadMedia sniffs the leading bytes to
 * choose between createVideo and createAudio, while addImage2 adds images and turns load failures
 * into warnings through reportWarning. findImage and findResourceKey look entries up by part name,
 * and the resource-key and hyperlink lists are shared with callers through their getters.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobHandler;
import com.belvovio.editor.internal.c.a.s.internal.blob.StreamUtils;
import com.belvovio.editor.internal.presentation.internal.imaging.ImageCorruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.opc.contenttypes.ContentTypeRoot;
import com.belvovio.editor.internal.opc.contenttypes.PartEntry;
import com.belvovio.editor.internal.imaging.util.NotImplementedWarning;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Every collection is created in the constructor and its setter is private, so the collection
 * getters never return null.
 */
class MediaResourceLoader extends ContentTypeRoot {
    private final Presentation presentation;
    private final InterruptionToken interruptionToken;

    final Presentation getPresentation() {
        return presentation;
    }

    /**
     * Holds only images that were added successfully; failed loads are never stored.
     */
    private final Dictionary<PartEntry, IPPImage> images;
    private List<PartEntry> resourceKeys;
    private List<Hyperlink> hyperlinks;
    private Dictionary<PartEntry, IAudio> audios;
    private Dictionary<PartEntry, IVideo> videos;

    public final MasterStyles getLinkContext() {
        return linkContext;
    }

    public final void setLinkContext(MasterStyles value) {
        linkContext = value;
    }

    /**
     * Starts null until setLinkContext is called; this class only stores it.
     */
    private MasterStyles linkContext;

    public final InterruptionToken getInterruptionToken() {
        return interruptionToken;
    }

    /// <summary>Reports the warning.</summary>
    /// <param name="warningMessage">The warning message.</param>
    /// <param name="warningType">Type of the warning.</param>
    final void reportWarning(String warningMessage, int warningType) {
        // Warnings are dropped silently when no load options or no warning callback are
        // configured.
        if (getPresentation().getLoadOptions() != null && getPresentation().getLoadOptions().getWarningCallback() != null) {
            new NotImplementedWarning(warningMessage, warningType).sendWarning(getPresentation().getLoadOptions().getWarningCallback());
        }
    }

    /// <summary>
    /// Gets the image by part entry.
    /// </summary>
    /// <param name="partEntry">The part entry.</param>
    /// <returns>The image corresponding to the part entry, or null.</returns>
    final IPPImage getImage(PartEntry partEntry) {
        // A null part stands for the presentation's default image.
        if (partEntry == null)
            return ((ImageCollection) presentation.getImages()).getDefaultImage();

        if (!StringHelper.endsWith(StringHelper.toLower(partEntry.getName()), ".pdf") && !StringHelper.endsWith(StringHelper.toLower(partEntry.getName()), ".pict") && !StringHelper.endsWith(StringHelper.toLower(partEntry.getName()), "")) {
            if (!images.containsKey(partEntry))
                return addImage2(partEntry);
            else
                return images.get_Item(partEntry);
        } else
            return null;
    }

    private IPPImage addImage2(PartEntry partEntry) {
        // The inner handlers cover failures while adding to the image collection, reported as
        // image errors; both leave the part neither cached nor marked embedded.
        try {
            IPPImage im;
            try {
                // Without a stream the image is added from the part's in-memory data; otherwise it
                // is read from the stream as a blob.
                if (partEntry.getStream() == null)
                    im = getPresentation().getImages().addImage(partEntry.getData());
                else
                    im = ((ImageCollection) getPresentation().getImages()).addImageFromBlob(partEntry.getStream());
            } catch (ExternalException ex) {
                reportImageError(partEntry.getName());
                return null;
            } catch (ArgumentException ex) {
                reportImageError(partEntry.getName());
                return null;
            }

            // Only a successful add is cached, and it marks the part embedded.
            images.addItem(partEntry, im);
            partEntry.setEmbedded(true);
            return im;
        } catch (ImageCorruptedException ex) {
            partEntry.setEmbedded(true);
            reportWarning(StringHelper.format("Embedded image is corrupted: {0}", new Object[]{partEntry.getName()}), 1);
            return null;
        } catch (ImageLoadException ex) {
            reportWarning(StringHelper.format("Error occured loading image: {0}", new Object[]{ex.getMessage()}), 1);
            return null;
        }
    }

    public MediaResourceLoader(IPresentation presentation, InterruptionToken interruptionToken) {
        // The cast requires the concrete Presentation type; any other IPresentation implementation
        // throws ClassCastException here.
        this.presentation = (Presentation) presentation;
        this.interruptionToken = interruptionToken;

        this.images = new Dictionary<PartEntry, IPPImage>();
        this.setAudios(new Dictionary<PartEntry, IAudio>());
        this.setVideos(new Dictionary<PartEntry, IVideo>());

        this.setResourceKeys(new List<PartEntry>());
        this.setHyperlinks(new List<Hyperlink>());
    }

    /**
     * Results come back through single-element arrays, so callers must pass arrays of length one
     * or more. A video cache hit clears audio[0] before returning, and for new media this method
     * writes only the slot of the detected kind.
     */
    final void loadMedia(PartEntry key, IVideo[] video, IAudio[] audio) {
        if (this.getVideos2().tryGetValue(key, video)) {
            audio[0] = null;
            return;
        }

        if (this.getAudios2().tryGetValue(key, audio)) {
            return;
        }

        BlobHandler blob;
        // A stream-backed part is opened in blob storage, locking the presentation when the
        // locking behavior setting equals 1; a part with only in-memory data gets a new blob.
        if (key.getStream() != null) {
            boolean isPresentationLockRequired = this.getPresentation().getLoadOptions().getBlobManagementOptions().getPresentationLockingBehavior() == 1;
            blob = this.getPresentation().getBlobStorage().openBlob(key.getStream(), isPresentationLockRequired);
        } else {
            blob = this.getPresentation().getBlobStorage().createBlob(key.getData());
        }

        String mimeType;
        SeekableStream stream = blob.getStream();
        try {
            // Read the leading bytes to detect whether the media is video or audio
            byte[] buffer = new byte[(int) StreamUtils.DEFAULT_BUFFER_SIZE];
            // One read may return fewer bytes than the buffer holds; the unread positions stay
            // zero and detection uses what was read.
            stream.read(buffer, 0, buffer.length);
            mimeType = ProgIdRegistry.detectContentType(buffer);
        } finally {
            // Only the probe stream is disposed; the blob itself is passed on to the create
            // methods.
            if (stream != null) {
                stream.dispose();
            }
        }

        // Any content type not starting with "video", including an unrecognised one, is loaded as
        // audio.
        if (StringHelper.startsWith(mimeType, "video"))
            video[0] = this.createVideo(key, blob);
        else
            audio[0] = this.createAudio(key, blob);
    }

    /**
     * Unlike loadMedia, this adds without consulting the video cache; a null blob makes it add
     * from the part's stream or data instead.
     */
    final IVideo createVideo(PartEntry key, BlobHandler blob) {
        Video video;

        VideoCollection videos = (VideoCollection) this.getPresentation().getVideos();
        if (blob != null)
            video = videos.addVideoFromLoadedData(blob, null, null);
        else {
            if (key.getStream() == null) {
                video = videos.addVideoFromData(key.getData(), null, null);
            } else {
                video = videos.addVideoFromBlob(key.getStream(), null, null);
            }
        }

        this.getVideos2().addItem(key, video);
        key.setEmbedded(true);

        return video;
    }

    final IAudio createAudio(PartEntry key, BlobHandler blob) {
        IAudio audio;

        AudioCollection audios = (AudioCollection) this.getPresentation().getAudios();
        // Same source order as createVideo: a loaded blob first, then in-memory data when there is
        // no stream, otherwise the stream.
        if (blob != null)
            audio = audios.addAudioFromLoadedData(blob);
        else
            audio = key.getStream() == null ? audios.addAudio(key.getData()) :
                    audios.addAudioFromBlob(key.getStream());

        Audio a = (Audio) audio;
        // For a part named "/Media/sound.wav" the last dot gives extension "wav" and the stored
        // name becomes "sound.wav"; a name without a dot sets a null extension.
        int extIndex = StringHelper.lastIndexOf(key.getName(), '.');
        String audioFormat = extIndex >= 0 ? StringHelper.substringFrom(key.getName(), extIndex + 1) : null;
        a.setExtension(audioFormat);
        a.getInfo().setName(StringHelper.replace(key.getName(), "/Media/", ""));

        this.getAudios2().addItem(key, audio);
        key.setEmbedded(true);

        return audio;
    }

    /// <summary>Reports the image error.</summary>
    /// <param name="imageName">Name of image file.</param>
    private void reportImageError(String imageName) {
        reportWarning(StringHelper.format("GDI+ error occured loading image: {0}", new Object[]{imageName}), 1);
    }

    /// <summary>Gets the loaded images keyed by part entry.</summary>
    final Dictionary<PartEntry, IPPImage> getImages2() {
        return this.images;
    }

    /// <summary>
    /// Finds image by file name.
    /// </summary>
    /// <param name="imageName">File name of the image.</param>
    /// <returns>Instance of class that implements {@link IPPImage} if image found
    /// and <c>null</c> if image not found.</returns>
    public final IPPImage findImage(String imageName) {
        {
            // Returns the first key, in dictionary key order, whose name equals imageName either
            // as is or after StringHelper.trim; the iterator is disposed in finally when it is
            // disposable.
            Iterator<PartEntry> keyItr = this.images.getKeys().iterator();
            try {
                PartEntry key;
                while (keyItr.hasNext()) {
                    key = keyItr.next();
                    String keyName = key.getName();
                    if (StringHelper.areEqual(keyName, imageName) || StringHelper
                            .areEqual(StringHelper.trim(keyName, new char[]{}),
                                    imageName))
                        return this.images.get_Item(key);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(keyItr, IDisposable.class)) {
                    ((IDisposable) keyItr).dispose();
                }
            }
        }

        return null;
    }

    /// <summary>
    /// Finds {@link PartEntry} by file name.
    /// </summary>
    /// <param name="resourceName">File name of the resource.</param>
    /// <returns>The matching {@link PartEntry} if resource key found
    /// and <c>null</c> if resource key not found.</returns>
    public final PartEntry findResourceKey(String resourceName) {
        {
            // Same two-step name comparison as findImage, but over the resource-key list and
            // returning the key itself.
            Iterator<PartEntry> rkey = this.getResourceKeys().iterator();
            try {
                while (rkey.hasNext()) {
                    PartEntry key = rkey.next();
                    String keyName = key.getName();
                    if (StringHelper.areEqual(keyName, resourceName) ||
                            StringHelper.areEqual(StringHelper.trim(keyName, new char[]{}), resourceName))
                        return key;
                }
            } finally {
                if (TypeHelper.isDisposableIterator(rkey, IDisposable.class)) {
                    ((IDisposable) rkey).dispose();
                }
            }
        }

        return null;
    }

    /// <summary>
    /// Gets the resource keys.
    /// </summary>
    /// <value>The resource keys.</value>
    final List<PartEntry> getResourceKeys() {
        // Returns the live list, so entries added by callers are searched by findResourceKey.
        return this.resourceKeys;
    }

    private void setResourceKeys(List<PartEntry> value) {
        this.resourceKeys = value;
    }

    /// <summary>
    /// Gets the hyperlinks.
    /// </summary>
    /// <value>The hyperlinks.</value>
    final List<Hyperlink> getHyperlinks() {
        // Returns the live list rather than a copy.
        return this.hyperlinks;
    }

    private void setHyperlinks(List<Hyperlink> value) {
        this.hyperlinks = value;
    }


    /// <summary>Gets the loaded audios keyed by part entry.</summary>
    final Dictionary<PartEntry, IAudio> getAudios2() {
        // Loaded audio by part; loadMedia checks it after the video cache, and createAudio adds to
        // it.
        return this.audios;
    }

    private void setAudios(Dictionary<PartEntry, IAudio> value) {
        this.audios = value;
    }

    /// <summary>Gets the loaded videos keyed by part entry.</summary>
    final Dictionary<PartEntry, IVideo> getVideos2() {
        // Loaded video by part; loadMedia checks it before anything else.
        return this.videos;
    }

    private void setVideos(Dictionary<PartEntry, IVideo> value) {
        this.videos = value;
    }
}
