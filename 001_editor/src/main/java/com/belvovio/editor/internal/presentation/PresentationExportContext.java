/*
 * Collects the shared state of one presentation export: slides keyed by the slide id from their
 * persist atom, shapes grouped per frame id and ordered by shape index, a cache of added audio,
 * hyperlinks, media readers, a font list built on first use, and a running id counter. The
 * constructor passes the document, presentation and interruption token to the base context, then
 * builds a PresentationContext3 writer from the same presentation and token. Callers register
 * slides and shapes as they read them, then look them up later by id.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.ppt.records.PptDocument;
import com.belvovio.editor.internal.ppt.records.ShapePropertiesRecord;
import com.belvovio.editor.internal.ppt.records.SoundProperties;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.metrics.OrderedDictionary;
import com.belvovio.editor.internal.imaging.util.NotImplementedWarning;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class PresentationExportContext extends RenderContext2 {
    private long nextId;

    private PresentationContext3 writer;

    /**
     * Keyed by the persist atom's slide id. Registering another adapter under an existing id
     * replaces the earlier one.
     */
    private Dictionary<Long, SlideAdapter> slidesById = new Dictionary<Long, SlideAdapter>();
    // shapes registered per frame, ordered by frame id
    private SortedList<Long, FrameShapes> framesBySlide = new SortedList<Long, FrameShapes>();
    private Guid2[] embeddedFonts;
    private List<Hyperlink> hyperlinks = new List<Hyperlink>();
    private OrderedDictionary<Long, ShapeRecordReader> mediaCache =
            new OrderedDictionary<Long, ShapeRecordReader>(Long.class, ShapeRecordReader.class);
    /**
     * Maps each SoundProperties key to the audio already added for it, so the same sound data is
     * added to the presentation only once.
     */
    private final Dictionary<SoundProperties, Audio> audioByMedia = new Dictionary<SoundProperties, Audio>();
    private ExportState currentState;
    private Dictionary<ISlide, ShapePropertiesRecord> slideSettings = new Dictionary<ISlide, ShapePropertiesRecord>();
    private Dictionary<Integer, ShapeEntry> shapeMap = new Dictionary<Integer, ShapeEntry>();
    private List<Long> slideIds = new List<Long>();
    private SlideAdapter currentSlide;
    private IGenericList<IFontData> fontList;
    int pictureCount = 0, audioCount = 0;
    int frameCount = 0;
    boolean hasEmbeddedData = false;


    /**
     * The writer is built after super, so presentation() already returns the presentation passed
     * here.
     */
    PresentationExportContext(PptDocument tc, Presentation presentation, InterruptionToken token) {
        super(tc, presentation, token);
        this.writer = new PresentationContext3(presentation(), token);
    }

    final PresentationContext3 getWriter() {
        return this.writer;
    }

    final ExportState getCurrentState() {
        return this.currentState;
    }

    final void setCurrentState(ExportState value) {
        this.currentState = value;
    }


    public final Guid2[] getEmbeddedFonts() {
        return this.embeddedFonts;
    }

    public final void setEmbeddedFonts(Guid2[] value) {
        this.embeddedFonts = value;
    }


    public final List<Hyperlink> getHyperlinks() {
        return this.hyperlinks;
    }

    public final OrderedDictionary<Long, ShapeRecordReader> getMediaCache() {
        return this.mediaCache;
    }

    /**
     * On the first call for a key, the sound bytes are added to the presentation's audio
     * collection. The name is applied only when it is non-empty and passes ArgumentGuard.isValid.
     * Later calls with an equal key return that same cached Audio and add nothing.
     */
    final IAudio getOrAddAudio(SoundProperties dataItem) {
        if (!audioByMedia.containsKey(dataItem)) {
            Audio audio = (Audio) presentation().getAudios().addAudio(dataItem.getDataItem().getData());

            String name = dataItem.getNameItem().getText();
            if (!StringHelper.isNullOrEmpty(name) && ArgumentGuard.isValid(name)) {
                audio.getInfo().setName(name);
            }

            this.audioByMedia.addItem(dataItem, audio);
            return audio;
        }


        return this.audioByMedia.get_Item(dataItem);

    }

    /**
     * A null value is ignored and the previous current slide stays. A non-null slide becomes
     * current and is switched into shape-collecting mode.
     */
    final void setCurrentSlide(SlideAdapter value) {
        if (value == null) {
            return;
        }
        this.currentSlide = value;
        this.currentSlide.setCollectShapes(true);
    }

    /**
     * Slides without a persist atom are never registered, so getSlide cannot find them.
     */
    public final void registerSlide(SlideAdapter slide) {
        if (slide.getPersistAtom() == null) {
            return;
        }
        long slideId = slide.getPersistAtom().getSlideId();
        if (slidesById.containsKey(slideId)) {
            slidesById.set_Item(slideId, slide);
        } else {
            slidesById.addItem(slideId, slide);
        }
    }

    public final Dictionary<Long, SlideAdapter> getSlidesById() {
        return slidesById;
    }


    /**
     * The bucket for slideId is created on first use. Unlike registerSlide, the first shape
     * registered at an index wins. For example, registerShape(5, 2, a) followed by
     * registerShape(5, 2, b) keeps a.
     */
    final void registerShape(long slideId, int shapeIndex, SlideAdapter shape) {
        FrameShapes shapes = null;
        if (framesBySlide.containsKey(slideId)) {
            shapes = framesBySlide.get_Item(slideId);
        } else {
            shapes = new FrameShapes();
            framesBySlide.addItem(slideId, shapes);
        }
        if (!shapes.getShapes().containsKey(shapeIndex)) {
            shapes.getShapes().addItem(shapeIndex, shape);
        }
    }

    final SortedList<Long, FrameShapes> getFrames() {
        return this.framesBySlide;
    }

    public final Dictionary<Integer, ShapeEntry> getShapeMap() {
        return shapeMap;
    }

    /**
     * tryGetValue writes its result into the one-element array. An unknown id leaves it null, and
     * the method then returns null instead of throwing.
     */
    public final IBaseSlide getSlide(long id) {

        SlideAdapter[] adapter = new SlideAdapter[]{null};
        this.slidesById.tryGetValue(id, adapter);

        SlideAdapter adapterInstance = adapter[0];
        return adapterInstance == null ? null : adapterInstance.getSlide();

    }

    /**
     * The warning is dropped silently when there are no options or no warning callback.
     */
    final void sendWarning3(String messageStart, int objectId) {
        if (this.presentation().getOptions() == null || this.presentation().getOptions().getWarningCallback() == null) {
            return;
        }
        new NotImplementedWarning(messageStart, objectId).sendWarning(this.presentation().getOptions().getWarningCallback());
    }

    final boolean isCompressed() {
        return false;
    }

    final boolean isStoredInline() {
        return true;
    }

    final SlideAdapter getCurrentSlide() {
        return this.currentSlide;
    }

    final long getNextId() {
        return this.nextId;
    }

    final void setNextId(long value) {
        this.nextId = value;
    }

    /**
     * Image data.
     */
    private byte[] imageData;

    final byte[] getImageData() {
        return this.imageData;
    }

    final void setImageData(byte[] value) {
        this.imageData = value;
    }

    /**
     * Returns the current value and then advances the counter. The field starts at 0 unless
     * setNextId is called first, so successive calls give 0, 1, 2 and so on.
     */
    final long allocateId() {
        long rv = this.getNextId();
        setNextId(rv + 1);
        return rv;
    }

    final void skipFont(String name) {
    }

    final IGenericList<IFontData> getFontList() {
        // Built once, from font cache entries 0 through countUsedEntries() - 1. Later calls return
        // the same list, even if the cache has gained entries since.
        if (fontList == null) {
            fontList = new List<IFontData>();
            FontCache2 cache = this.presentation().getFontManager().getFontCache();
            int numEntries = cache.countUsedEntries();
            for (int i = 0; i < numEntries; i++) {
                fontList.addItem(cache.getEntryById(i).getFontData());
            }
        }
        return fontList;
    }

    /**
     * Holds the shapes of one frame, sorted by shape index.
     */
    static class FrameShapes {
        private SortedList<Integer, SlideAdapter> shapesByIndex = new SortedList<Integer, SlideAdapter>();

        public final SortedList<Integer, SlideAdapter> getShapes() {
            return this.shapesByIndex;
        }

    }
}
