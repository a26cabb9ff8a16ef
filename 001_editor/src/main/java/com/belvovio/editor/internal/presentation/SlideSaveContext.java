/*
 * Holds the per-slide state used while one slide of a presentation is written into binary records.
 * That state is the kind of slide, the record container built for it, the shapes and placeholders
 * collected for it, and links to the contexts of related slides. Construction first classifies the
 * slide, then hands the context to its PresentationSlideWriter through addSlide, and then looks up
 * related slides in the writer's slide map. A related context is linked only if it is already in
 * that map, so construction order matters. The container, text style, node chains, ID allocator,
 * theme context, layout data and timing are created on first access. The writer supplies IDs,
 * counters and record tables.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.Timing;
import com.belvovio.editor.internal.ppt.records.ContainerRecord;
import com.belvovio.editor.internal.ppt.records.ContainerRecord2;
import com.belvovio.editor.internal.ppt.records.DocumentContainer4;
import com.belvovio.editor.internal.c.a.s.internal.records.ExtensionContainer;
import com.belvovio.editor.internal.ppt.records.HeaderRecord;
import com.belvovio.editor.internal.ppt.records.IdentifierAtom;
import com.belvovio.editor.internal.ppt.records.LayoutSlideData;
import com.belvovio.editor.internal.ppt.records.LongValueRecord4;
import com.belvovio.editor.internal.ppt.records.MainContainer;
import com.belvovio.editor.internal.ppt.records.ParagraphRecord;
import com.belvovio.editor.internal.ppt.records.RecordTypeIdList;
import com.belvovio.editor.internal.ppt.records.SequenceRecord;
import com.belvovio.editor.internal.ppt.records.ShapePropertiesRecord;
import com.belvovio.editor.internal.ppt.records.TextStyleContainer;

final class SlideSaveContext
{
    private PresentationSlideWriter presentationWriter;
    private BaseSlide slide;
    /**
     * Kind code set by resolveSlideType: 0 master, 2 or 3 layout, 4 normal slide, 5 master notes,
     * 6 notes, 7 master handout. createContainer and isContainerType both switch on it.
     */
    private int slideType;
    private ContainerRecord2 container;
    private TextStyleContainer textStyle;
    private GroupShapeNode groupNode;
    private boolean bound;
    private boolean hidden;
    /**
     * Related contexts keyed by their slide type and filled during construction, so each type maps
     * to at most one context.
     */
    private final IGenericDictionary<Integer, SlideSaveContext> slidesByType;
    private IGenericDictionary<Object, AnimatedShapeElement> shapesByKey;
    private List<AnimatedShapeElement> shapes;
    private List<PlaceholderContainer> placeholders;
    private HeaderRecord header;
    private SequenceRecord sequence;
    private ParagraphRecord paragraph;
    /**
     * A value of -1 means not yet assigned; ensureParagraphId replaces it only for master types.
     */
    private int paragraphId;
    private Nullable<Boolean> flag;
    private boolean linked;
    private int index;
    private LayoutSlideData layoutData;
    private Timing timing;
    private List<SlideSaveContext> children;
    private NodeChain[] nodeChains;
    private SlideIdAllocator idAllocator;
    private ThemeContext themeContext;
    private BaseSlide sourceSlide;
    private ShapeIdRegistry shapeRegistry;

    /**
     * Initializes every collection first, because initialize may pass this context to the writer
     * and to a nested notes context, and both can reach these fields.
     */
    SlideSaveContext(BaseSlide slideDom, PresentationSlideWriter presentationWriter)
    {
        flag = new Nullable<Boolean>();
        slidesByType = new Dictionary<Integer, SlideSaveContext>();
        shapesByKey = new Dictionary<Object, AnimatedShapeElement>();
        shapes = new List<AnimatedShapeElement>();
        placeholders = new List<PlaceholderContainer>();
        paragraphId = -1;
        linked = false;
        layoutData = null;
        timing = null;
        sourceSlide = null;
        // slide and presentationWriter must be set before initialize, because resolveSlideType
        // reads the slide and isRenderable asks the writer.
        this.slide = slideDom;
        this.presentationWriter = presentationWriter;
        this.setHidden(false);
        this.setBound(false);
        this.setIndex(0);
        // Runs last, so classification, registration with the writer and linking all see fully set
        // start values.
        initialize();
    }

    final long allocateId(boolean isIdentifier)
    {
        return presentationWriter.allocateId(isIdentifier);
    }

    final void linkToParent(SlideSaveContext parent)
    {
        // A null parent is a no-op: the context stays unlinked and keeps its own container state.
        if (parent == null)
        {
            return;
        }

        // Shares the parent's container object, and getContainer builds it on the parent first if
        // needed. textStyle is not copied, so a later getTextStyle call here still runs
        // createContainer, which assigns a new container to this context.
        container = parent.getContainer();
        linked = true;
    }

    final void registerShape(AnimatedShapeElement animatedShape)
    {
        // Shapes without an underlying Shape are neither keyed nor given records.
        if (animatedShape.getShape() == null) return;

        shapesByKey.addItem(animatedShape.getShape(), animatedShape);

        MainContainer mainContainer = animatedShape.getMainContainer();
        // The IdentifierAtom is added before the counter record, so the two children follow in
        // that order in the main container.
        mainContainer.addChild(new IdentifierAtom());

        LongValueRecord4 valueRecord = new LongValueRecord4();
        // Each registered shape takes the value nextCounter returns at registration time, so the
        // values follow the order of registerShape calls.
        valueRecord.setValue(presentationWriter.nextCounter());
        mainContainer.addChild(valueRecord);
    }

    private void initialize()
    {
        // Determine the type of this slide
        resolveSlideType();
        // Link the contexts of related slides
        linkRelatedSlides();
    }

    private void resolveSlideType()
    {
        // These are separate ifs, not else-ifs, so a slide that is an instance of several of these
        // classes gets the code of the last match. A slide that matches none keeps the int default
        // 0 and createContainer handles it in the master branch.
        if (TypeHelper.isInstance2(slide, MasterSlide.class))
        {
            slideType = 0;
        }

        if (TypeHelper.isInstance2(slide, Slide.class))
        {
            slideType = 4;
        }

        if (TypeHelper.isInstance2(slide, LayoutSlide.class))
        {
            slideType = 3;

            // Layout slides get 3 by default and 2 when the writer reports rendering support. For
            // 2 createContainer builds a ContainerRecord, and for 3 a ShapePropertiesRecord.
            if (this.isRenderable())
            {
                slideType = 2;
            }
        }

        if (TypeHelper.isInstance2(slide, MasterNotesSlide.class))
        {
            slideType = 5;
        }

        if (TypeHelper.isInstance2(slide, NotesSlide.class))
        {
            slideType = 6;
        }

        if (TypeHelper.isInstance2(slide, MasterHandoutSlide.class))
        {
            slideType = 7;
        }
        // Add new slide context instance to the collection
        presentationWriter.addSlide(this);
        // The writer already holds this context before linkRelatedSlides runs, so a notes context
        // created there is constructed after this one was handed to the writer. The group node is
        // created here during construction, with this context not yet fully linked.
        groupNode = new GroupShapeNode(this);
    }

    private SlideSaveContext findSlideContext(BaseSlide slide)
    {
        // A null slide returns null without touching the writer's map.
        if (slide == null)
        {
            return null;
        }

        SlideSaveContext context = null;

        // Only slides present in the writer's slide map at this moment are found. Otherwise the
        // method returns null and records nothing.
        if (presentationWriter.getSlideMap().containsKey(slide))
        {
            context = (SlideSaveContext) presentationWriter.getSlideMap().get_Item(slide);
            // Register the found context in this context's own collection
            this.getSlidesByType().addItem(context.getSlideType(), context);
        }

        return context;
    }

    private void linkRelatedSlides()
    {
        // Normal layout slide
        LayoutSlide layoutSlide = (LayoutSlide) TypeHelper.asType(slide, LayoutSlide.class);
        if (layoutSlide != null)
        {
            // findSlideContext records the master under its type in this layout's slidesByType,
            // and the master's children list gains this layout. The master therefore sees its
            // layouts and each layout sees its master.
            SlideSaveContext context = findSlideContext((MasterSlide) layoutSlide.getMasterSlide());
            if (context != null)
            {
                context.getChildren().addItem(this);
            }
        }
        // Normal slide
        Slide normalSlide = (Slide) TypeHelper.asType(slide, Slide.class);
        if (normalSlide != null)
        {
            // Return values are ignored because these lookups are made only for their effect of
            // filling slidesByType with the layout and its master.
            findSlideContext((LayoutSlide) normalSlide.getLayoutSlide());
            findSlideContext((MasterSlide) normalSlide.getLayoutSlide().getMasterSlide());
            // Extend the list of available context with notes slide context
            if (normalSlide.getNotesSlideManager().getNotesSlide() != null)
            {
                // The notes context is built here rather than looked up, using the same writer.
                // Its own constructor hands it to the writer and runs its notes branch, which
                // looks up this parent slide by its Slide.
                SlideSaveContext context = new SlideSaveContext(
                        (BaseSlide) normalSlide.getNotesSlideManager().getNotesSlide(),
                        presentationWriter);
                // Stored under 6, the code resolveSlideType gives a NotesSlide, so
                // getSlideByType(6) on a normal slide returns its notes context.
                getSlidesByType().addItem(6, context);
            }
        }
        // Master notes related slide
        MasterNotesSlide masterNotesSlide = (MasterNotesSlide) TypeHelper.asType(slide, MasterNotesSlide.class);
        if (masterNotesSlide != null)
        {
            // Master notes link to the presentation's first master, index 0, so at least one
            // master must exist.
            findSlideContext((MasterSlide) masterNotesSlide.getPresentation().getMasters().get_Item(0));
        }
        // Notes slide related slides initialization
        NotesSlide notesSlide = (NotesSlide) TypeHelper.asType(slide, NotesSlide.class);
        if (notesSlide != null)
        {
            // The writer's master record context, when there is one, is registered under its own
            // type code.
            SlideSaveContext context = getPresentationWriter().getMasterRecord();
            if (context != null)
            {
                getSlidesByType().addItem(context.getSlideType(), context);
            }
            // Make possible notes slide related parent slide bound
            findSlideContext((Slide) notesSlide.getParentSlide());
        }
        // Master handout related slide
        MasterHandoutSlide handoutSlide = (MasterHandoutSlide) TypeHelper.asType(slide, MasterHandoutSlide.class);
        if (handoutSlide != null)
        {
            // Handout masters also link to the presentation's first master at index 0.
            findSlideContext((MasterSlide) handoutSlide.getPresentation().getMasters().get_Item(0));
        }
    }

    private void initTextStyle()
    {
        // Needs container to be assigned already; createContainer calls this only after a switch
        // case has succeeded.
        container.setExpanded(true);

        ExtensionContainer extensionContainer = new ExtensionContainer();
        // The ExtensionContainer is attached to the slide container, and the TextStyleContainer is
        // nested inside it, one level below the slide container.
        container.addChild(extensionContainer);

        textStyle = new TextStyleContainer();
        extensionContainer.getChildren().addItem(textStyle);
        textStyle.setExpanded(true);
        textStyle.getTextHeader();
    }

    private void createContainer()
    {
        // Every case first checks that the slide really is the class its code implies and throws
        // ArgumentException otherwise, then builds a container of a type-specific class. Codes 0,
        // 2, 3 and 4 set header from the container. Codes 5 and 6 set sequence from its
        // environment. Code 7 sets neither, so the other field stays null for each kind.
        switch (this.slideType)
        {
            case 0:
            {
                MasterSlide slideDom = (MasterSlide) TypeHelper.asType(this.slide, MasterSlide.class);
                if (slideDom == null)
                {
                    throw new ArgumentException("[!] The source DOM slide doesn't correspond to the declared type.");
                }
                // Initialize the container of this slide
                this.container = new ContainerRecord();
                this.container.setExpanded(true);
                // Create the content record for the slide
                long slidePersistRef = slideDom.getPersistRef().getOffset();
                this.paragraph = presentationWriter.getRecordFactory().createRecord(
                        (ContainerRecord) this.container, slidePersistRef);
                this.header = ((ContainerRecord) this.container).getHeader();
                break;
            }
            case 2:
            {
                LayoutSlide slideDom = (LayoutSlide) TypeHelper.asType(this.slide, LayoutSlide.class);
                if (slideDom == null)
                {
                    throw new ArgumentException("[!] The source DOM slide doesn't correspond to the declared type.");
                }
                // Initialize the container of this slide
                this.container = new ContainerRecord();
                this.container.setExpanded(true);
                // Create the content record for the slide
                long slidePersistRef = slideDom.getPersistRef().getOffset();
                this.paragraph = presentationWriter.getRecordFactory().createRecord(
                        (ContainerRecord) this.container, slidePersistRef);
                this.header = ((ContainerRecord) this.container).getHeader();
                break;
            }
            case 3:
            {
                LayoutSlide slideDom = (LayoutSlide) TypeHelper.asType(this.slide, LayoutSlide.class);
                if (slideDom == null)
                {
                    throw new ArgumentException("[!] The source DOM slide doesn't correspond to the declared type.");
                }
                // Initialize the container of this slide
                this.container = new ShapePropertiesRecord();
                this.container.setExpanded(true);
                // Create the content record for the slide
                long slidePersistRef = slideDom.getPersistRef().getOffset();
                this.paragraph = presentationWriter.getRecordFactory().createRecord(
                        (ShapePropertiesRecord) this.container, slidePersistRef);
                this.header = ((ShapePropertiesRecord) this.container).getHeader();
                break;
            }
            case 4:
            {
                Slide slideDom = (Slide) TypeHelper.asType(this.slide, Slide.class);
                if (slideDom == null)
                {
                    throw new ArgumentException("[!] The source DOM slide doesn't correspond to the declared type.");
                }
                // Initialize the container of this slide
                this.container = new ShapePropertiesRecord();
                this.container.setExpanded(true);
                // Create the content record for the slide
                long slidePersistRef = slideDom.getPersistRef().getOffset();
                // Only normal slides use createSlideRecord with a persist offset. Type 3 layouts
                // build the same container class but go through createRecord.
                this.paragraph = presentationWriter.getRecordFactory().createSlideRecord(
                        (ShapePropertiesRecord) this.container, slidePersistRef);
                this.header = ((ShapePropertiesRecord) this.container).getHeader();
                break;
            }
            case 5:
            {
                MasterNotesSlide slideDom = (MasterNotesSlide) TypeHelper.asType(this.slide, MasterNotesSlide.class);
                if (slideDom == null)
                {
                    throw new ArgumentException("[!] The source DOM master notes slide doesn't correspond to the declared type.");
                }
                // Initialize the container of this slide
                this.container = new DocumentContainer4();
                this.container.setExpanded(true);
                // Create internal container for the data
                this.paragraph = new ParagraphRecord(null);
                // Master notes use the fixed record ID 1 instead of one from the factory. The
                // record is added to the writer's record table before its content is set.
                this.paragraph.setRecordId(1L);
                presentationWriter.getRecordTable().getEntries().add(paragraph);
                // Initialize the default content of the container
                paragraph.setContent(
                        presentationWriter.getRecordFactory().createRecord(
                                (DocumentContainer4) this.container));
                // Register the record identifier
                presentationWriter.getRecordFactory().getSlideIds().getIds().add(
                        paragraph.getRecordId());
                // Take the sequence record from the container
                sequence = ((DocumentContainer4) this.container).getEnvironment();
                break;
            }
            case 6:
            {
                NotesSlide slideDom = (NotesSlide) TypeHelper.asType(this.slide, NotesSlide.class);
                if (slideDom == null)
                {
                    throw new ArgumentException("[!] The source DOM notes slide doesn't correspond to the declared type.");
                }
                // Initialize the container of this slide
                this.container = new DocumentContainer4();
                this.container.setExpanded(true);
                // The paragraph record is created by the factory
                this.paragraph = presentationWriter.getRecordFactory().createSlideRecord((DocumentContainer4) this.container);
                // Take the sequence record from the container
                sequence = ((DocumentContainer4) this.container).getEnvironment();
                break;
            }
            case 7:
            {
                MasterHandoutSlide slideDom = (MasterHandoutSlide) TypeHelper.asType(this.slide, MasterHandoutSlide.class);
                if (slideDom == null)
                {
                    throw new ArgumentException("[!] The source DOM master handout slide doesn't correspond to the declared type.");
                }
                // Initialize the container of this slide
                this.container = new RecordTypeIdList();
                this.container.setExpanded(true);
                // Create internal container for the data
                this.paragraph = new ParagraphRecord(null);
                // Handout masters use the fixed record ID 2 and register it through
                // addHandoutMasterId rather than add as in case 5.
                this.paragraph.setRecordId(2L);
                presentationWriter.getRecordTable().getEntries().add(paragraph);
                // Initialize the default content of the container
                paragraph.setContent(
                        presentationWriter.getRecordFactory().createRecord(
                                (RecordTypeIdList) this.container));
                // Register the record identifier
                presentationWriter.getRecordFactory().getSlideIds().getIds().addHandoutMasterId(
                        paragraph.getRecordId());
                break;
            }
            default:
                // A code without a case, such as 1, throws before initTextStyle, so container and
                // textStyle stay unassigned.
                throw new NotImplementedException("[!] Unknown type of serialized slide.");
        }
        // Initialize the common text style instance
        initTextStyle();
    }

    final void addShape(AnimatedShapeElement animatedShape)
    {
        // Every element is appended, including those without an underlying Shape; only the drawing
        // registry below skips them.
        shapes.addItem(animatedShape);
        // Make the relation of the shape registry context and its source shape element
        Shape shape = animatedShape.getShape();
        if (shape != null)
        {
            // Add the shape record to the registry or replace the existing one
            if (!getPresentationWriter().getDrawingRecords().containsKey(shape.getShapeId()))
            {
                // A repeated shape ID replaces the earlier element. The writer's registry keeps
                // the last element added under each ID, across all contexts that share that
                // writer.
                getPresentationWriter().getDrawingRecords().addItem(
                        Long.valueOf(shape.getShapeId()), animatedShape);
            } else
            {
                getPresentationWriter().getDrawingRecords().set_Item(
                        shape.getShapeId(), animatedShape);
            }
        }
    }

    final PresentationSlideWriter getPresentationWriter()
    {
        return presentationWriter;
    }

    final BaseSlide getSlide()
    {
        return slide;
    }

    final int getSlideType()
    {
        return slideType;
    }

    final ContainerRecord2 getContainer()
    {
        // createContainer also builds the text style, so one call to getContainer or getTextStyle
        // sets both, unless linkToParent supplied the container without a text style.
        if (container == null)
        {
            createContainer();
        }

        return container;
    }

    final TextStyleContainer getTextStyle()
    {
        // Lazy creation of the slide container
        if (textStyle == null)
        {
            createContainer();
        }

        return textStyle;
    }

    final GroupShapeNode getGroupNode()
    {
        // Lazy creation of the slide container
        if (groupNode == null)
        {
            createContainer();
        }

        return groupNode;
    }

    public final IGenericDictionary<Integer, SlideSaveContext> getSlidesByType()
    {
        return slidesByType;
    }

    public final IGenericDictionary<Object, AnimatedShapeElement> getShapesByKey()
    {
        return shapesByKey;
    }

    public final List<AnimatedShapeElement> getShapes()
    {
        return shapes;
    }

    final HeaderRecord getHeader()
    {
        return header;
    }

    final SequenceRecord getSequence()
    {
        return sequence;
    }

    final ParagraphRecord getParagraph()
    {
        return paragraph;
    }

    final int getParagraphId()
    {
        return paragraphId;
    }

    final NodeChain[] getNodeChains()
    {
        if (nodeChains == null)
        {
            // Allocates nine slots on first use, all null until callers fill them. The array
            // itself is returned, so callers write into this context's slots.
            nodeChains = new NodeChain[9];
        }

        return nodeChains;
    }

    final List<PlaceholderContainer> getPlaceholders()
    {
        return placeholders;
    }

    final List<SlideSaveContext> getChildren()
    {
        // Created on first use; for a master it collects the layout contexts that found it during
        // their construction.
        if (children == null)
        {
            children = new List<SlideSaveContext>();
        }

        return children;
    }

    final boolean isBound()
    {
        return bound;
    }

    final void setBound(boolean bound)
    {
        this.bound = bound;
    }


    /**
     * Idempotent: once paragraphId is non-negative it is kept. Only codes 0 and 1 draw a new ID
     * from the writer. A normal slide (4), for example, still reports -1 from getParagraphId after
     * this call.
     */
    final void ensureParagraphId()
    {
        // Exit if already defined
        if (paragraphId >= 0)
        {
            return;
        }
        // Master contexts allocate a new paragraph ID
        if (slideType == 0 || slideType == 1)
        {
            paragraphId = getPresentationWriter().nextParagraphId();
        }
    }

    final SlideSaveContext getSlideByType(int slideType)
    {
        SlideSaveContext context = null;

        // Returns null when no context of that type was recorded; a layout asked for 6 gets null,
        // because only normal slides store a notes context.
        if (slidesByType.containsKey(slideType))
        {
            context = slidesByType.get_Item(slideType);
        }

        return context;
    }

    final SlideIdAllocator getIdAllocator()
    {
        if (idAllocator == null)
        {
            // Built once on first use from the slide and the writer's binary writer, with null as
            // the third argument.
            idAllocator = new SlideIdAllocator(slide, presentationWriter.getBinaryWriter(), null);
        }

        return idAllocator;
    }

    final ThemeContext getThemeContext()
    {
        if (themeContext == null)
        {
            // Resolved from this context's own slide on first use and then reused.
            themeContext = ThemeContext.forSlide(slide);
        }

        return themeContext;
    }

    final boolean isContainerType()
    {
        // True for every code except 4, the normal slide, and any code without a case, such as 1.
        switch (slideType)
        {
            case 0:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    final boolean isLinked()
    {
        return linked;
    }

    final int getIndex()
    {
        return index;
    }

    final void setIndex(int value)
    {
        index = value;
    }

    final LayoutSlideData getLayoutData()
    {
        if (layoutData == null)
        {
            // Created empty on first use, so callers always receive a non-null object to fill.
            layoutData = new LayoutSlideData();
        }

        return layoutData;
    }

    final BaseSlide getSourceSlide()
    {
        return sourceSlide;
    }

    final boolean isRenderable()
    {
        // Depends only on the writer, so every context sharing that writer gets the same answer.
        // resolveSlideType reads it once to choose between layout codes 2 and 3.
        return this.presentationWriter.supportsRendering();
    }

    final boolean isHidden()
    {
        return hidden;
    }

    final void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }


    final Nullable<Boolean> getFlag()
    {
        // Return a copy of the stored value
        return flag.Unbox();
    }


    final void setFlag(Nullable<Boolean> value)
    {
        // Store a copy of the incoming value
        this.flag = value.Unbox();
    }

    final Timing getTiming()
    {
        if (timing == null)
        {
            // Created empty on first access, so later callers all work on the same Timing
            // instance.
            timing = new Timing();
        }

        return timing;
    }

    final ShapeIdRegistry getShapeRegistry()
    {
        // Stays null until setShapeRegistry is called, because the constructor does not assign it.
        return shapeRegistry;
    }

    final void setShapeRegistry(ShapeIdRegistry shapeRegistry)
    {
        this.shapeRegistry = shapeRegistry;
    }
}
