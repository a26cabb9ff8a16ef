/*
 * Holds the working state for one presentation export pass on top of PresentationWriterBase. It
 * gives out increasing ids, keeps slide holders by slide id and by section and index, and stores
 * hyperlinks, font lookups and the active slide. getOrAddAudio caches audio per source so that
 * each source is added to the presentation once. getFontNames reads the presentation's font
 * collection once, the first time it is called. Warnings go to the presentation's warning callback
 * when one is configured.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.model.AudioSource;
import com.belvovio.editor.internal.c.a.s.internal.model.SlideStyleData;
import com.belvovio.editor.internal.c.a.s.internal.model.SourceDocument;
import com.belvovio.editor.internal.c.a.s.internal.util.FileUtil;
import com.belvovio.editor.internal.c.a.s.internal.util.TypedDictionary;
import com.belvovio.editor.internal.c.a.s.internal.warnings.WarningInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

final class PresentationExportState extends PresentationWriterBase {
    /**
     * Counter read and advanced by allocateId. It starts at 0 unless setNextId is called first.
     */
    private long nextId;
    private LayoutContext stateContext;
    /**
     * Maps a slide info id to its holder. For an id registered twice, registerSlide keeps the
     * later holder.
     */
    private Dictionary<Long, SlideHolder> shapesById = new Dictionary();
    /**
     * Sections are kept sorted by section id, and each section keeps its slides sorted by index.
     */
    private SortedList<Long, SlideSection> slideSections = new SortedList();
    private com.belvovio.editor.internal.c.a.s.ms.System.SystemDataItem[] extraData;
    private List<Hyperlink> hyperlinks = new List();
    private TypedDictionary<Long, FontInfo> fontLookup = new TypedDictionary(Long.class, FontInfo.class);
    /**
     * Keyed by the audio source, so a repeated source returns the Audio that was added the first
     * time instead of adding its bytes again.
     */
    private final Dictionary<AudioSource, Audio> audioCache = new Dictionary();
    private MasterSlideInfo masterSlide;
    private Dictionary<ISlide, SlideStyleData> slideStyles = new Dictionary();
    private Dictionary<Integer, SlideTransition> slideTransitions = new Dictionary();
    private List<Long> slideIds = new List();
    private SlideHolder activeSlide;
    /**
     * Null until getFontNames first runs. After that the same list is returned, so fonts added to
     * the presentation later do not appear in it.
     */
    private IGenericList<IFontData> fontNames;
    int slideIndex = 0;
    int shapeIndex = 0;
    int fontCount = 0;
    boolean flagged = false;
    private byte[] rawData;

    final LayoutContext getStateContext() {
        return this.stateContext;
    }

    final MasterSlideInfo getMasterSlide() {
        return this.masterSlide;
    }

    final void setMasterSlide(MasterSlideInfo value) {
        this.masterSlide = value;
    }

    public final com.belvovio.editor.internal.c.a.s.ms.System.SystemDataItem[] getExtraData() {
        return this.extraData;
    }

    public final void setExtraData(com.belvovio.editor.internal.c.a.s.ms.System.SystemDataItem[] value) {
        this.extraData = value;
    }

    public final List<Hyperlink> getHyperlinks() {
        return this.hyperlinks;
    }

    public final TypedDictionary<Long, FontInfo> getFontLookup() {
        return this.fontLookup;
    }

    /**
     * tryGetValue works like an out parameter: it writes a cached entry into as[0] and returns
     * false on a miss, which sets added.
     */
    final IAudio getOrAddAudio(AudioSource raw) {
        Audio[] as = new Audio[]{null};
        boolean added = !this.audioCache.tryGetValue(raw, as);
        Audio result = as[0];
        if (added) {
            // The cast assumes that addAudio returns an Audio.
            result = (Audio)this.getPresentation().getAudios().addAudio(raw.getContent().getBytes());
            if (raw.getLink() != null) {
                String name = raw.getLink().getPath();
                // The linked path is copied only when it is non-empty and FileUtil accepts it as a
                // valid path. Otherwise the source path is left as addAudio set it.
                if (!StringUtil.isNullOrEmpty(name) && FileUtil.isValidPath(name)) {
                    result.getSource().setPath(name);
                }
            }

            // The entry is cached after the path is set, so the next request for the same source
            // gets this instance as it is now.
            this.audioCache.addItem(raw, result);
        }

        return result;
    }

    /**
     * A null slide is ignored and the current active slide stays. The holder that was active
     * before is not marked inactive here.
     */
    final void setActiveSlide(SlideHolder slide) {
        if (slide == null) {
            return;
        }

        this.activeSlide = slide;
        this.activeSlide.setActive(true);
    }

    public final void registerSlide(SlideHolder slide) {
        // Holders without slide info have no id, so they are not registered.
        if (slide.getSlideInfo() == null) {
            return;
        }

        long id = slide.getSlideInfo().getId();
        if (this.shapesById.containsKey(id)) {
            this.shapesById.set_Item(id, slide);
        } else {
            this.shapesById.addItem(id, slide);
        }

    }

    public final Dictionary<Long, SlideHolder> getShapesById() {
        return this.shapesById;
    }

    /**
     * A section is created the first time its id is used. Only the first slide stored at an index
     * is kept: after (7, 0, a) and then (7, 0, b), section 7 still holds a at index 0.
     */
    final void addSlideToSection(long sectionId, int index, SlideHolder slide) {
        SlideSection section;
        if (this.slideSections.containsKey(sectionId)) {
            section = this.slideSections.get_Item(sectionId);
        } else {
            section = new SlideSection();
            this.slideSections.addItem(sectionId, section);
        }

        if (!section.getSlidesByIndex().containsKey(index)) {
            section.getSlidesByIndex().addItem(index, slide);
        }

    }

    final SortedList<Long, SlideSection> getSlideSections() {
        return this.slideSections;
    }

    public final Dictionary<Integer, SlideTransition> getSlideTransitions() {
        return this.slideTransitions;
    }

    /**
     * Returns null when the id was never registered or when its holder is null.
     */
    public final IBaseSlide getSlideById(long id) {
        SlideHolder[] slides = new SlideHolder[]{null};
        this.shapesById.tryGetValue(id, slides);
        SlideHolder owner = slides[0];
        return owner != null ? owner.getSlide() : null;
    }

    // Passes the warning to the presentation's warning callback, if one is set.
    final void reportWarning(String message, int warningType) {
        // The message is dropped silently when either the options or the callback is null.
        if (this.getPresentation().getOptions() != null && this.getPresentation().getOptions().getWarningCallback() != null) {
            new WarningInfo(message, warningType).sendWarning(this.getPresentation().getOptions().getWarningCallback());
        }
    }

    final boolean isNested() {
        return false;
    }

    final boolean isRootLevel() {
        return true;
    }

    final SlideHolder getActiveSlide() {
        return this.activeSlide;
    }

    final long getNextId() {
        return this.nextId;
    }

    final void setNextId(long value) {
        this.nextId = value;
    }

    final byte[] getRawData() {
        return this.rawData;
    }

    final void setRawData(byte[] value) {
        this.rawData = value;
    }

    // Returns the current id and advances the counter.
    final long allocateId() {
        // Uses the getter and setter, so a value passed to setNextId is the next id returned.
        // After setNextId(10), two calls return 10 and 11 and leave the counter at 12.
        long id = this.getNextId();
        this.setNextId(id + 1L);
        return id;
    }

    PresentationExportState(SourceDocument owner, Presentation presentation, InterruptionToken interruptionToken) {
        super(owner, presentation, interruptionToken);
        // Runs after super, so getPresentation here returns the presentation given to the base
        // class.
        this.stateContext = new LayoutContext(this.getPresentation(), interruptionToken);
    }

    final void ignoreText(String text) {
    }

    final IGenericList<IFontData> getFontNames() {
        // Filled in the collection's index order, one font data entry for each font, from 0 up to
        // getCount minus 1.
        if (this.fontNames == null) {
            this.fontNames = new List();
            FontCollection2 fontConfig = this.getPresentation().getFontContext().getFonts();
            int count = fontConfig.getCount();

            for(int i = 0; i < count; ++i) {
                this.fontNames.addItem(fontConfig.get(i).getFontData());
            }
        }

        return this.fontNames;
    }

    /**
     * Groups slide holders of one section, sorted by their index. addSlideToSection fills it.
     */
    static class SlideSection {
        private SortedList<Integer, SlideHolder> slidesByIndex = new SortedList();

        public final SortedList<Integer, SlideHolder> getSlidesByIndex() {
            return this.slidesByIndex;
        }
    }
}
