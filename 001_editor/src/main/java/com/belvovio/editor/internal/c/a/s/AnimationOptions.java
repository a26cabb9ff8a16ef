/*
 * Reads one slide-like record from a persisted document and holds what later steps need to turn it
 * into an editor slide. The constructor takes a persist atom, finds the slide's container in the
 * persist directory by persist id, and gives it a numeric slide type from 0 to 7. It then
 * registers the reader's ids with the shared DocumentContext and scans the drawing's child records
 * for the group shape, a background shape and a list node. Links to other readers are kept in the
 * children map under small integer keys and are built at most once by resolveRelations. The editor
 * slide is created lazily by getSlide, and release then resolves the nine text style slots.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.cache.MediaCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.ContainerRecord;
import com.belvovio.editor.internal.ppt.records.DocumentContainer2;
import com.belvovio.editor.internal.ppt.records.DocumentContainer4;
import com.belvovio.editor.internal.ppt.records.EntryContainer;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.HeaderRecord;
import com.belvovio.editor.internal.ppt.records.ListNode;
import com.belvovio.editor.internal.ppt.records.LongAtom;
import com.belvovio.editor.internal.ppt.records.ParagraphFormatRecord;
import com.belvovio.editor.internal.ppt.records.ParagraphRecord;
import com.belvovio.editor.internal.ppt.records.ParentNode;
import com.belvovio.editor.internal.ppt.records.RecordContext;
import com.belvovio.editor.internal.ppt.records.RecordTypeIdList;
import com.belvovio.editor.internal.ppt.records.Record;
import com.belvovio.editor.internal.ppt.records.SequenceRecord;
import com.belvovio.editor.internal.ppt.records.ShapePropertiesRecord;
import com.belvovio.editor.internal.ppt.records.ShapeRecordBase;
import com.belvovio.editor.internal.ppt.records.ShapeTypeContainer;
import com.belvovio.editor.internal.ppt.records.SlideContainer;
import com.belvovio.editor.internal.ppt.records.TextMasterStyleAtom;
import com.belvovio.editor.internal.ppt.records.TextStyleContainer;
import com.belvovio.editor.internal.ppt.records.TimestampedAtom;
import com.belvovio.editor.internal.ppt.records.UnsignedIntRecord;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * One instance exists per persist atom. Instances find each other through the shared
 * DocumentContext, where registerLinks stores this reader by id and resolveRelations looks other
 * readers up.
 */
final class AnimationOptions {
    private DocumentContext context;
    private SerializationContext presentationHolder;
    private BaseSlide slide;
    private DocumentContainer2 container;
    private TimestampedAtom sourceContainer;
    private boolean hidden;
    private boolean assigned;
    private ParagraphRecord slidePersistAtom;
    private List<RecordContext> childRecords;
    /**
     * Nine text style slots, indexed by each style's category in release; getSlots hands them out
     * only for slide types 0 to 3.
     */
    private MasterTextStyle[] slots = new MasterTextStyle[9];
    /**
     * Links to related readers by role: keys 0 or 3 hold the reader found through the header's
     * master id, 1 the reader found by a parent id or master link through the frame map, 2 the
     * parent id link of a layout record, 4 the slide a notes page belongs to, and 6 the notes page
     * linked back from that slide.
     */
    private final IGenericDictionary<Integer, AnimationOptions> children = new Dictionary<Integer, AnimationOptions>();

    /**
     * Set by resolveSlideType to one of 0 to 7; resolveRelations may later change it to 2
     * (composite master) or 1.
     */
    private int slideType;
    private EntryContainer slideRecord;
    private TextStyleContainer slideList;
    private GroupShapeContext shapeList;
    private CachedBackgroundFormat notes;
    private ListNode extension;
    private ParagraphFormatRecord slideListRef;
    /**
     * Shapes of this slide keyed by their shape id, using the id left after addShape has removed
     * any clash.
     */
    private final Dictionary<Long, ShapeRecordReader> shapeMap = new Dictionary<Long, ShapeRecordReader>();
    /**
     * Only shapes that have a parent shape whose type is neither 4 nor 7; other shapes appear only
     * in the maps.
     */
    private final List<ShapeRecordReader> shapes = new List<ShapeRecordReader>();
    private final Dictionary<IShape, ShapeTypeContainer> styleMap
        = new Dictionary<IShape, ShapeTypeContainer>();
    /**
     * Created on the first getSortedShapes call.
     */
    private SortedList<Long, ShapeRecordReader> sortedShapes = null;

    private boolean collectShapes;
    private ThemeHolder slideIdentity;
    /**
     * Stays null unless the container carries slide links.
     */
    private List<Long> linkedIds = null;
    /**
     * Holds the slide that setCurrentSlide replaced; it is non-null only between setCurrentSlide
     * and restoreSlide.
     */
    private BaseSlide pendingSlide = null;

    /**
     * Layout slides by layout index; assignLayout reads it by the master link's layout index or
     * uses its only entry.
     */
    private final SortedList<Integer, LayoutSlide> layouts = new SortedList<Integer, LayoutSlide>();

    /**
     * Starts at 0, so nextId returns 0, 1, 2 and so on for this reader.
     */
    private int idCounter;

    private Nullable<Long> pendingIds = new Nullable<Long>();
    private Nullable<Long> seenIds = new Nullable<Long>();

    private boolean linked = false;
    private IGenericDictionary<Byte, Placeholder> placeholders;

    /**
     * Size of the slide collection just before this slide was added, which is the slide's
     * zero-based position there.
     */
    private int slideCount;

    /**
     * Persist id from the persist atom; it is the key for the persist directory and for the record
     * index in getRecords.
     */
    private long slideId = 0;


    /**
     * readPersistAtom must run before initialize, because initialize looks the container up by
     * slideId and reads slideRecord.
     */
    AnimationOptions(ParagraphRecord persist, DocumentContext context) {
        this.slidePersistAtom = persist;
        this.context = context;

        setHidden(false);
        setAssigned(false);

        setCollectShapes(false);

        readPersistAtom();
        initialize();
    }

    /**
     * Adds a new shape into slide means reader and collections inside
     */
    final void addShape(ShapeRecordReader shape) {
        // If the media cache already holds this id, the shape gets a fresh id from the context and
        // is stored under it. For example, a second shape with an id of 1025 that is already
        // cached is renumbered before it enters either map.
        long shapeId = shape.getShapeId();
        MediaCache items = getContext().getMediaCache();

        if (items.containsKey(shapeId)) {
            shapeId = getContext().allocateId();
            shape.setShapeId(shapeId);
            items.addItem(shapeId, shape);
        } else {
            items.addItem(shapeId, shape);
        }

        getShapeMap().addItem(shapeId, shape);

        // Top-level shapes, which have no parent shape, are stored only in the two maps.
        if (shape.getParentShape() == null)
            return;

        if (shape.getParentShape().getShapeType() == 4) {
            return;
        }

        if (shape.getParentShape().getShapeType() == 7) {
            return;
        }

        shapes.addItem(shape);
    }

    /**
     * Applies the master styles and resolves the text style levels of the slide
     */
    final void release() {
        // The external converter runs first and fills the slots read below. Each slot is rendered
        // once: a slot that is not yet rendered is linked to the slot its category points to, and
        // that source has its links resolved first. For example, a slot with category 2 links with
        // slots[2]. A negative category skips the linking step.
        MasterSlideConverter.applyMasterStyles(this);
        for (MasterTextStyle lvl : slots) {
            if (lvl == null) continue;
            if (lvl.isRendered()) continue;

            int levels = lvl.getCategory();
            if (levels >= 0 && slots[levels] != null) {
                MasterTextStyle source = slots[levels];
                source.resolveLinks();
                lvl.linkWith(source);
            }

            lvl.resolveLinks();
            lvl.render();
        }

        // Runs after all slots are rendered, so tab stop properties are copied from resolved
        // levels.
        SlideTextStyleResolver.resolve(this);
        for (MasterTextStyle lvl : slots) {
            if (lvl == null) continue;

            TabStopApplier.copyLevelProperties(lvl);
        }
    }

    /**
     * Temporarily replaces the current slide, remembering the previous one
     *
     * @param slide
     */
    final void setCurrentSlide(BaseSlide slide) {
        // Null is ignored, and so is a second call made while a replacement is already pending, so
        // only one level of replacement exists. slideIdentity is cleared so that getSlideIdentity
        // is rebuilt for the new slide.
        if (slide == null) return;
        if (pendingSlide != null) return;

        pendingSlide = this.slide;
        this.slide = slide;
        slideIdentity = null;
    }

    /**
     * Restores the slide replaced by setCurrentSlide
     */
    final void restoreSlide() {
        // Does nothing if no slide is pending. The cached slideIdentity is left as it is.
        if (pendingSlide == null) return;
        slide = pendingSlide;
        pendingSlide = null;
    }

    /**
     * Generates new sequence id
     */
    final int nextId() {
        return idCounter++;
    }

    /**
     * Reads 'SlidePersistAtom' of current slide def
     */
    private void readPersistAtom() {
        // A missing atom fails fast. Without it there is no persist id to find the container by.
        if (slidePersistAtom == null)
            throw new ArgumentNullException(
                "slidePersistAtom",
                "Can't deserialize a slide without SlidePersistAtom!"
            );

        slideId = slidePersistAtom.getPersistId();
        // The parent list must be an EntryContainer; its slide list type drives resolveSlideType.
        slideRecord = (EntryContainer) slidePersistAtom.getParentList();
    }

    /**
     * Reads and create variables from current slide
     */
    private void initialize() {
        if (context == null) {
            throw new ArgumentNullException(
                "deserializationContext", "Something is wrong! DeserializationContext is not found!"
            );
        }

        // Steps run in order: the container is looked up by slideId, the slide type is resolved
        // before registerLinks and resolveRelations depend on it, and child records are scanned
        // last.
        presentationHolder = new SerializationContext(context.getSource(), null);
        container = (DocumentContainer2) context.getPersistDirectory().getRecord(slideId);

        if (container == null)
            throw new ArgumentOutOfRangeException("Can't recognize a Slide Container!");

        slideList = container.getDrawing().getContainer();

        if (container.getSlideLinks() != null) {
            linkedIds = container.getSlideLinks().getIds();
        }

        resolveSlideType();
        registerLinks();
        loadChildRecords();

        // Readers of type 4 and above link at once. Masters and layouts (types 0 to 3) are linked
        // later through linkRelations, presumably once every reader has been registered.
        if (slideType >= 4) {
            resolveRelations();
        }

        // isMaster covers types 0 to 4, so normal slides of type 4 are also passed to addMaster.
        if (isMaster()) context.addMaster(this);
    }

    /**
     * Defines a type of current slide
     */
    private void resolveSlideType() {
        // Maps the slide list type to a slide type: 0 becomes 4, 1 becomes 0 or 3, 2 becomes 6,
        // and 0xFF becomes 5 or 7 depending on the persist atom's slide id. Any other value
        // throws.
        switch (slideRecord.getSlideListType()) {
            case 0:
                slideType = 4;
                break;
            case 1:
                slideType = 0;
                // masters other than main master containers are read as layout slides
                if ((container.getRecordType() & 65535) != 1016)
                    slideType = 3;

                break;
            case 2:
                slideType = 6;
                break;
            case 0xFF:
                switch ((int) slidePersistAtom.getSlideId()) {
                    case 1:
                        slideType = 5;
                        break;
                    case 2:
                        slideType = 7;
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("Unknown service slide type!");
                }
                break;
            default:
                throw new ArgumentOutOfRangeException("Unknown parent SlidesList!");
        }

        // Types 0 to 4 need a SlideContainer. Its slide atom becomes sourceContainer and its
        // layout record becomes slideListRef.
        if (isMaster()) {
            SlideContainer slide = TypeHelper.as(container, SlideContainer.class);
            if (slide == null)
                throw new NullReferenceException("Wrong type of source SlideContainer!");

            sourceContainer = slide.getSlideAtom();
            slideListRef = ((SlideContainer) container).getLayoutRecord();
        }

        // Types 5 and 6 need a notes container, whose notes atom becomes sourceContainer. Type 7
        // gets no sourceContainer.
        if (isNotes()) {
            DocumentContainer4 notes = TypeHelper.as(container, DocumentContainer4.class);
            if (notes == null)
                throw new NullReferenceException("Wrong type of source NotesContainer!");

            sourceContainer = notes.getNotesAtom();
        }
    }

    /**
     * Adds links between another slides reader and ids
     */
    private void registerLinks() {
        // Does nothing unless the container is a ContainerRecord. The own id atom is registered
        // with index -1. Each index map key is then registered under the parent id if one exists,
        // otherwise under the own id, or under 0 when neither atom exists.
        ContainerRecord container = TypeHelper.as(this.container, ContainerRecord.class);
        if (container != null) {
            long id = 0;
            LongAtom atom = container.getIdAtom();
            if (atom != null) {
                id = atom.getValue();
                context.registerSlide(id, -1, this);
            }

            UnsignedIntRecord unsignedAtom = container.getParentIdAtom();
            if (unsignedAtom != null) {
                id = unsignedAtom.getValue();
            }

            if (container.getIndexMap() != null) {
                Iterator iter = container.getIndexMap().getKeys().iterator();
                try {
                    while (iter.hasNext()) {
                        context.registerSlide(id, TypeHelper.unbox(iter.next(), int.class).intValue(), this);
                    }
                } finally {
                    // The iterator is disposed even if registration throws.
                    if (TypeHelper.is(iter, IDisposable.class)) {
                        ((IDisposable) iter).dispose();
                    }
                }
            }
        }
    }

    /**
     * The list argument is not read; this only triggers resolveRelations, which returns at once on
     * repeat calls.
     */
    final void linkRelations(SortedList<Integer, AnimationOptions> list) {
        resolveRelations();
    }

    /**
     * Creates relations between current slide and another reader objects
     */
    final void resolveRelations() {
        // Setting the flag first also stops repeated or re-entrant calls from adding the same keys
        // again.
        if (linked) return;
        linked = true;

        if (isMaster()) {
            HeaderRecord header = (HeaderRecord) this.sourceContainer;

            // The master id is tested as an unsigned 32-bit value, so zero means there is no
            // master to link.
            if ((header.getMasterId() & 4294967295L) != 0 && context.getSlidesById().containsKey(header.getMasterId())) {
                AnimationOptions comp = TypeHelper.as(
                    context.getSlidesById().get_Item(header.getMasterId()), AnimationOptions.class
                );

                if (comp.getSlideType() == 3) {
                    getChildren().addItem(3, comp);
                } else {
                    getChildren().addItem(0, comp);
                }
            }
        }

        // Notes return early, so they skip the container and layout links below. Type 5 links its
        // reader under key 0. Type 6 links its slide under key 4 and adds itself to that slide
        // under key 6, which createSlide and findSlide(4) rely on.
        if (isNotes()) {
            SequenceRecord note = (SequenceRecord) this.sourceContainer;
            if (context.getSlidesById().containsKey(note.getSlideId())) {
                AnimationOptions master = TypeHelper.as(
                    context.getSlidesById().get_Item(note.getSlideId()), AnimationOptions.class
                );

                if (getSlideType() == 5) {
                    getChildren().addItem(0, master);
                } else {
                    getChildren().addItem(4, master);
                    master.getChildren().addItem(6, this);
                }
            }

            return;
        }

        // Only checks the container's type; a handout then carries on to the generic links below.
        if (isHandout()) {
            RecordTypeIdList list = TypeHelper.as(container, RecordTypeIdList.class);
            if (list == null)
                throw new NullReferenceException("Wrong type of source HandoutContainer!");
        }

        ContainerRecord container = TypeHelper.as(this.container, ContainerRecord.class);
        if (container != null) {
            // Entry -1 for the parent id is read, which is the index registerLinks uses for a
            // reader's own id atom. If that reader is another instance, this one becomes a
            // composite master (type 2).
            if (container.getParentIdAtom() != null && context.hasCompositeMasters()) {
                long slideId = container.getParentIdAtom().getValue();
                AnimationOptions master = (AnimationOptions) ((DocumentContext.FrameShapes) context.getFrameMap().get_Item(slideId)).getShapes().get_Item(-1);

                if (master != this) {
                    slideType = 2;
                    getChildren().addItem(1, master);
                }
            }

            // A reader with an index map becomes type 1 unless it is already assigned or
            // composite.
            if (container.getIndexMap() != null) {
                if (!getAssigned() && slideType != 2) {
                    slideType = 1;
                }
            }
        }

        // For a slide container, the master link fills key 1 and the parent id fills key 2, each
        // only when the frame map holds the id.
        ShapePropertiesRecord layout = TypeHelper.as(this.container, ShapePropertiesRecord.class);
        if (layout != null) {
            if (layout.getMasterLink() != null) {
                long slideId = layout.getMasterLink().getValue();
                if (context.getFrameMap().containsKey(slideId)) {
                    AnimationOptions master = (AnimationOptions)
                        ((DocumentContext.FrameShapes) context.getFrameMap().get_Item(slideId)).getShapes().get_Item(-1);

                    getChildren().addItem(1, master);
                }
            }

            if (layout.getParentIdAtom() != null) {
                long slideId = layout.getParentIdAtom().getValue();
                if (context.getFrameMap().containsKey(slideId)) {
                    AnimationOptions master = (AnimationOptions)
                        ((DocumentContext.FrameShapes) context.getFrameMap().get_Item(slideId)).getShapes().get_Item(-1);

                    getChildren().addItem(2, master);
                }
            }
        }
    }

    /**
     * Creates the text style levels from the master text style atoms of the container
     * and binds them to the text styles of the master slide
     */
    private void applyMasterStyles() {
        // Only a MasterSlide is handled. Text types 0, 1, 2, 4, 5 and 6 bind to matching text
        // styles of the master slide, and any other type gets a new TextStyle owned by that
        // master.
        MasterSlide style = TypeHelper.as(slide, MasterSlide.class);
        if (style == null) return;

        ContainerRecord container = TypeHelper.as(this.container, ContainerRecord.class);
        if (container == null) return;
        TextMasterStyleAtom[] atoms = container.getTextMasterStyles();

        MasterTextStyle lvl;
        for (int i = 0; i < atoms.length; i++) {
            lvl = new MasterTextStyle(atoms[i], this);

            switch (lvl.getTextType()) {
                case 0:
                    lvl.setTextStyle(style.eb);
                    break;
                case 1:
                    lvl.setTextStyle(style.xb);
                    break;
                case 2:
                    lvl.setTextStyle(style.q0);
                    break;
                case 4:
                    lvl.setTextStyle(style.it);
                    break;
                case 5:
                    lvl.setTextStyle(style.ng);
                    break;
                case 6:
                    lvl.setTextStyle(style.b4);
                    break;
                default:
                    lvl.setTextStyle(new TextStyle(style));
                    break;
            }
        }
    }

    /**
     * Only the first record of each handled type is kept. A ShapeRecordReader is built for every
     * shape record, including those of unhandled types. Type 61444 counts only when its shape atom
     * is marked as background.
     */
    private void loadChildRecords() {
        Iterator iter = slideList.getChildRecords().iterator();
        try {
            while (iter.hasNext()) {
                Record r = (Record) iter.next();
                ShapeRecordBase base = TypeHelper.as(r, ShapeRecordBase.class);
                ShapeRecordReader reader = null;

                if (base != null) {
                    reader = new ShapeRecordReader(base, this);
                }

                switch (r.getRecordType()) {
                    case 61443:
                        if (shapeList == null && reader != null)
                            shapeList = (GroupShapeContext) reader.getShapeObject();

                        break;
                    case 61444:
                        if (notes == null && reader != null) {
                            EscherContainer escher = (EscherContainer) r;
                            if (escher.getShapeAtom() != null && escher.getShapeAtom().isBackground())
                                notes = (CachedBackgroundFormat) reader.getShapeObject();
                        }

                        break;
                    case 61445:
                        if (extension == null)
                            extension = (ListNode) r;

                        break;
                }
            }
        } finally {
            if (TypeHelper.is(iter, IDisposable.class)) {
                ((IDisposable) iter).dispose();
            }
        }
    }

    /**
     * Each case picks how the editor slide is obtained. If the result stays null, getSlide will
     * call this again on its next use.
     */
    private void createSlide() {
        Presentation presentation = getContext().getPresentation();

        switch (slideType) {
            // Types 0 and 1 build a new MasterSlide and pass it to the master collection's w9.
            case 0:
            case 1:
                presentation.b4().ky(slidePersistAtom.getSlideId());
                slide = new MasterSlide((MasterSlideCollection) presentation.getMasters());
                ((MasterSlideCollection) presentation.getMasters()).w9((MasterSlide) slide);
                break;
            // A composite master needs composite masters enabled in the context; its MasterSlide
            // is not passed to w9.
            case 2:
                if (!context.hasCompositeMasters()) {
                    throw new ArgumentException("Illegal instance of CompositMaster.");
                }

                presentation.b4().ky(slidePersistAtom.getSlideId());
                slide = new MasterSlide((MasterSlideCollection) presentation.getMasters());
                break;
            // Uses getMaster, so key 1 or 0 must be linked. Layout type 0 is looked up first and
            // only built through master.ky when it is missing.
            case 3:
                presentation.b4().ky(slidePersistAtom.getSlideId());
                HeaderRecord header = (HeaderRecord) this.sourceContainer;

                MasterSlide master = TypeHelper.as(getMaster().getSlide(), MasterSlide.class);
                int layoutType = 0;
                slide = (LayoutSlide) master.getLayoutSlides().getByType((byte) layoutType);

                if (slide == null)
                    slide = (LayoutSlide) master.ky((byte) layoutType);

                break;
            case 4:
                presentation.b4().w9(slidePersistAtom.getSlideId());
                slide = new Slide((SlideCollection) presentation.getSlides());
                // Read before the slide is passed to w9, so the first slide gets 0.
                slideCount = presentation.getSlides().size();
                ((SlideCollection) presentation.getSlides()).w9((Slide) slide);
                assignLayout();
                break;
            // The override theme is disabled while the office theme is applied to it, then enabled
            // again. Type 7 below follows the same order.
            case 5:
                IMasterNotesSlide masterSlide = presentation.getMasterNotesSlideManager().setDefaultMasterNotesSlide();
                masterSlide.getThemeManager().setOverrideThemeEnabled(false);
                OfficeThemeBuilder2.applyOfficeTheme(masterSlide.getThemeManager().getOverrideTheme());
                masterSlide.getThemeManager().setOverrideThemeEnabled(true);
                slide = (MasterNotesSlide) masterSlide;
                break;
            // Needs the slide linked under key 4; without it, slide stays null and the steps after
            // the switch are skipped.
            case 6:
                AnimationOptions sl = findSlide(4);
                if (sl != null) {
                    Slide _slide = TypeHelper.as(sl.getSlide(), Slide.class);
                    slide = (NotesSlide) _slide.getNotesSlideManager().addNotesSlide();
                }
                break;
            case 7:
                IMasterHandoutSlide handoutSlide = presentation.getMasterHandoutSlideManager().setDefaultMasterHandoutSlide();
                handoutSlide.getThemeManager().setOverrideThemeEnabled(false);
                OfficeThemeBuilder2.applyOfficeTheme(handoutSlide.getThemeManager().getOverrideTheme());
                handoutSlide.getThemeManager().setOverrideThemeEnabled(true);
                slide = (MasterHandoutSlide) handoutSlide;
                break;
            default:
                throw new ArgumentException(StringHelper.concat(new String[]{"Unprocessed slide type: ",
                    EnumFormatter.format(ViewType2.class, slideType)}));
        }

        if (slide != null) {
            // Only list types 0 to 2 get a slide id. Service slides (list type 0xFF) do not.
            if (slideRecord.getSlideListType() < 4) {
                // 0xFFFFFFFF means the persist atom carries no slide id
                if (slidePersistAtom.getSlideId() == 4294967295L)
                    slide.dz().w9(presentation.b4().gg());
                else
                    slide.dz().w9(slidePersistAtom.getSlideId());
            }

            applyMasterStyles();
        }
    }

    /**
     * Looks for a layout in this order: the master link's index in the compositor's layout map,
     * the master's only layout, the compositor's own slide if it is a layout, and finally a layout
     * of the resolved type on the compositor's master slide. If none exists, that layout is
     * created. The container must be a ShapePropertiesRecord.
     */
    private void assignLayout() {
        LayoutSlide layout = null;
        ShapePropertiesRecord props = (ShapePropertiesRecord) this.container;

        // The master comes from key 0, otherwise key 3. The compositor comes from key 2, otherwise
        // key 1, otherwise a master of type 2.
        AnimationOptions master = findSlide(0);
        if (master == null) master = findSlide(3);

        AnimationOptions compositor = findSlide(2);
        if (compositor == null) compositor = findSlide(1);

        if (compositor == null) {
            if (master != null && master.getSlideType() == 2) {
                compositor = master;
            }
        }

        if (compositor != null) {
            // A composite compositor is replaced by its own key 1 link, which must exist.
            if (context.hasCompositeMasters() && compositor.getSlideType() == 2) {
                compositor = compositor.findSlide(1);
            }

            if (compositor == null) throw new NullReferenceException("Haven't original master for composite master slide!");

            if (props.getMasterLink() != null) {
                int id = props.getMasterLink().getLayoutIndex();
                if (compositor.getLayoutMap().containsKey(id)) {
                    layout = (LayoutSlide) compositor.getLayoutMap().get_Item(id);
                }
            }

            if (master == null) throw new NullReferenceException("MasterSlide couldn't be empty.");

            if (layout == null) {
                if (master.getLayoutMap().size() == 1) {
                    layout = (LayoutSlide) master.getLayoutMap().getValues().get_Item(0);
                }
            }
        }

        // Without a compositor, the master is used in its place.
        if (compositor == null) compositor = master;
        if (compositor == null) throw new NullReferenceException("Can't find any assigned MasterSlide!");

        if (layout == null)
            layout = TypeHelper.as(compositor.getSlide(), LayoutSlide.class);

        if (layout == null) {
            MasterSlide parameter = TypeHelper.as(compositor.getSlide(), MasterSlide.class);

            if (parameter != null) {
                byte type = LayoutTypeResolver.getLayoutType((HeaderRecord) sourceContainer);
                layout = (LayoutSlide) parameter.getLayoutSlides().getByType(type);
                if (layout == null) {
                    layout = LayoutSlideFactory.createLayout(parameter, type, getContext());

                    // Placeholders that need an index are numbered from 10 in master order. For
                    // example, the first matching placeholder gets 10 and the second gets 11.
                    long counter = 10;
                    List<Shape> list = getShapes(parameter);
                    Placeholder child;

                    Iterator iter = list.iterator();
                    try {
                        while (iter.hasNext()) {
                            child = TypeHelper.as(((Shape) iter.next()).getPlaceholder(), Placeholder.class);
                            if (!PlaceholderHelper.needsIndex(child)) continue;

                            Shape shape = layout.w9(child.getType());
                            if (shape != null) {
                                ((Placeholder) shape.getPlaceholder()).w9(counter++);
                            }
                        }
                    } finally {
                        if (TypeHelper.is(iter, IDisposable.class)) {
                            ((IDisposable) iter).dispose();
                        }
                    }
                }
            }
        }

        if (layout != null) {
            ((Slide) slide).w9(layout);
        } else {
            throw new NullReferenceException("Can't find a Layout Slide!!!");
        }
    }

    /**
     * Returns null when no reader is linked under the given key.
     */
    final AnimationOptions findSlide(int type) {
        if (children.containsKey(type))
            return children.get_Item(type);

        return null;
    }

    /**
     * Only for type 4 slides that have a layout. On the early returns before the map is created,
     * placeholders stays null, so getPlaceholders retries on each call.
     */
    private void buildPlaceholderMap() {
        if (slideType != 4) return;
        Slide slide = TypeHelper.as(getSlide(), Slide.class);

        if (slide == null) return;
        LayoutSlide layout = slide.j3();

        if (layout == null) return;
        List<Shape> list = AnimationOptions.getShapes(layout);

        placeholders = new Dictionary<Byte, Placeholder>();
        if (list.size() == 0) return;

        Placeholder ph;
        Iterator iter = list.iterator();
        try {
            while (iter.hasNext()) {
                ph = (Placeholder) ((Shape) iter.next()).getPlaceholder();
                if ((ph.getIndex() & 4294967295L) < 0) continue;

                // The first placeholder of each type wins; later ones of the same type are
                // skipped.
                if (placeholders.containsKey(ph.getType())) continue;
                placeholders.addItem(ph.getType(), ph);
            }
        } finally {
            if (TypeHelper.is(iter, IDisposable.class)) {
                ((IDisposable) iter).dispose();
            }
        }
    }

    /**
     * Returns an empty list for a null slide.
     */
    static List<Shape> getShapes(BaseSlide slide) {
        List<Shape> list = new List<Shape>();

        if (slide != null) collectPlaceholders(slide.ut_3, list);

        return list;
    }

    /**
     * Walks nested groups depth first. Groups themselves are never added, only leaf shapes that
     * carry a placeholder.
     */
    private static void collectPlaceholders(GroupShape src, List<Shape> list) {
        GroupShape child;
        Iterator iter = src.w9.iterator();
        try {
            while (iter.hasNext()) {
                IShape sh = (IShape) iter.next();
                child = TypeHelper.as(sh, GroupShape.class);

                if (child != null) {
                    collectPlaceholders(child, list);
                    continue;
                }

                if (sh.getPlaceholder() != null)
                    list.addItem((Shape) sh);
            }
        } finally {
            if (TypeHelper.is(iter, IDisposable.class)) {
                ((IDisposable) iter).dispose();
            }
        }
    }

    final DocumentContext getContext() {
        return context;
    }

    final SerializationContext getPresentationHolder() {
        return presentationHolder;
    }

    final IGenericDictionary<Integer, AnimationOptions> getChildren() {
        return children;
    }

    /**
     * The key 1 link wins over key 0.
     */
    final AnimationOptions getMaster() {
        AnimationOptions group = findSlide(1);
        if (group == null) group = findSlide(0);

        return group;
    }

    final ParagraphRecord getPersistAtom() {
        return slidePersistAtom;
    }

    final DocumentContainer2 getContainer() {
        return container;
    }

    final TimestampedAtom getSourceContainer() {
        return sourceContainer;
    }

    final int getSlideType() {
        return slideType;
    }

    /**
     * On first use this creates the slide, which may read other readers' slides through getSlide.
     */
    final BaseSlide getSlide() {
        if (slide == null) createSlide();
        return slide;
    }

    /**
     * Returns null for slide types above 3.
     */
    final MasterTextStyle[] getSlots() {
        if (slideType <= 3) {
            return slots;
        }
        return null;
    }

    final SortedList<Integer, LayoutSlide> getLayoutMap() {
        return layouts;
    }

    final CachedBackgroundFormat getNotes() {
        return notes;
    }

    final ParagraphFormatRecord getLayoutRef() {
        return slideListRef;
    }

    final ParentNode getStyleTable() {
        return container.getNxRecord();
    }

    final ListNode getExtension() {
        return extension;
    }

    /**
     * Cached after the first call. An empty list is used when the index has no records for
     * slideId, so this does not return null.
     */
    final List<RecordContext> getRecords() {
        if (childRecords != null) return childRecords;

        childRecords = this.slideRecord.getRecordIndex().getRecords(slideId);
        if (childRecords == null) {
            childRecords = new List<RecordContext>();
        }
        return childRecords;
    }

    final IGenericCollection<ShapeRecordReader> getShapeCollection() {
        // Needs a group shape found by loadChildRecords. It loads that shape's pending content
        // before returning the list that addShape fills.
        if (shapeList.isPending()) shapeList.load();

        return shapes;
    }

    final Dictionary<Long, ShapeRecordReader> getShapeMap() {
        return shapeMap;
    }

    final Dictionary<IShape, ShapeTypeContainer> getStyleMap() {
        return styleMap;
    }

    final SortedList<Long, ShapeRecordReader> getSortedShapes() {
        if (sortedShapes == null) {
            sortedShapes = new SortedList<Long, ShapeRecordReader>();
        }
        return sortedShapes;
    }

    final BaseSlide getPendingSlide() {
        return pendingSlide;
    }

    /**
     * Covers types 0 to 4, which includes normal slides (4).
     */
    final boolean isMaster() {
        return slideType <= 4;
    }

    final boolean isNotes() {
        return slideType == 5 || slideType == 6;
    }

    final boolean isHandout() {
        return slideType >= 7;
    }

    final int getSlideCount() {
        return slideCount;
    }

    final boolean getAssigned() {
        return assigned;
    }

    final void setHidden(boolean value) {
        hidden = value;
    }

    final void setAssigned(boolean value) {
        assigned = value;
    }

    final ThemeHolder getSlideIdentity() {
        // Built from the current slide field without calling createSlide, so it reflects whatever
        // slide is set at the first call after a reset.
        if (slideIdentity == null)
            slideIdentity = ThemeHolder.forSlide(slide);

        return slideIdentity;
    }

    final List<Long> getLinkedIds() {
        return linkedIds;
    }

    final IGenericDictionary<Byte, Placeholder> getPlaceholders() {
        if (placeholders == null) buildPlaceholderMap();

        return placeholders;
    }

    final boolean isEnabled() {
        return context.isCompressed();
    }

    final void setCollectShapes(boolean value) {
        collectShapes = value;
    }
}
