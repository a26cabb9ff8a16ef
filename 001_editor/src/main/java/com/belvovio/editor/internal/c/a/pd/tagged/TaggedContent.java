/*
 * Builds and parses the tagged logical structure of a PDF document. A TaggedContent owns one
 * TaggedContext, made from the document in the constructor, and every element it creates is bound
 * to a context. The static createXxxElementInternal factories take an existing PDF object so a
 * parser can rebuild elements from file data, or null to start a fresh element. The public
 * no-argument factories call them with this instance's context and null. createElement reads the
 * Type and S entries and follows the role map to pick the factory. save prepares the context,
 * writes the tree, adds a page if there are none and sets every page's annotation tab order to
 * structure order.
 */
package com.belvovio.editor.internal.c.a.pd.tagged;

import java.util.HashSet;
import java.util.Set;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectTextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.objects.IPdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.IPdfName;
import com.belvovio.editor.internal.c.a.pd.internal.factories.IndirectObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.utils.TypeOperators;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.StructTreeRootElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.Element;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.FigureElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.FormElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.FormulaElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.MCRElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.OBJRElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.StructureElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.StructureTextState;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.HeaderElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.ListElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.ListLBodyElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.ListLIElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.ListLblElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.ParagraphElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTBodyElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTDElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTFootElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTHElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTHeadElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.bls.TableTRElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.ArtElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.BlockQuoteElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.CaptionElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.DivElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.DocumentElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.IndexElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.NonStructElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.PartElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.PrivateElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.SectElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.TOCElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.grouping.TOCIElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.AnnotElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.BibEntryElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.CodeElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.LinkElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.NoteElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.QuoteElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.ReferenceElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.RubyElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.RubyRBElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.RubyRPElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.RubyRTElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.SpanElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.WarichuElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.WarichuWPElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ils.WarichuWTElement;

/**
 * Entry point for tagged-content editing. Its state is the context assigned in the constructor and
 * a text state that is built on first request.
 */
public class TaggedContent implements ITaggedContent {
    /**
     * Shared by every element this instance creates. It is assigned only in the constructor, and
     * all instance factories, the MCR helpers and save read it.
     */
    private TaggedContext taggedContext;

    /**
     * Package-level accessor. setLanguage and setTitle reach the document and trailer through it
     * rather than through the field.
     */
    final TaggedContext getTaggedContext() {
        return taggedContext;
    }

    // *** Establish context

    public TaggedContent(IDocument pdfDocument) {
        // Everything later depends on this context: element factories, MCID numbering, the trailer
        // used for new PDF objects and the page list walked by save.
        taggedContext = new TaggedContext(pdfDocument);
    }

    // *************************************************************************
    // Element creation internals
    // *************************************************************************

    // *** Leaf element

    static Element createMCRElement(TaggedContext context, PdfObject existing) {
        // Wraps the given object as a marked-content reference without looking at its Type entry.
        // This differs from createElement, which builds an MCRElement only when Type is MCR.
        return new MCRElement(context, existing);
    }

    final Element createMCRElement(PdfObject existing) {
        return createMCRElement(taggedContext, existing);
    }

    // special creation for existing element (parsing)

    static Element createElement(TaggedContext context, PdfObject existing) {
        // The element starts as null and is returned as null for an unrecognised Type, for a
        // structure element without an S entry, for a tag that resolves to null or empty, and when
        // a ClassCastException is raised during creation.
        Element element = null;
        // existing must not be null, because asDictionary is called on it directly.
        IPdfDictionary dict = existing.asDictionary();
        IPdfName type = dict.containsKey("Type") ?
                dict.get("Type").asName() :
                null;
        // A dictionary without a Type key is handled as a structure element. Only dictionaries
        // whose Type is MCR or OBJR take another path.
        if (type == null) {
            type = new PdfName("StructElem");
        }

        String value = type.getValue();
        if ("StructElem".equals(value)) {
            if (dict.containsKey("S")) {
                String s = ObjectTextHelper.getText(dict.get("S"));

                // tag is walked through the role map, while origTag keeps the name as written in
                // the file so it can be restored on the element after creation.
                String tag = s;
                String origTag = s;
                // Try resolve to standard type
                StructTreeRootElement structTree = context.getStructTreeRootElement();
                IPdfDictionary roleMap = null;
                // With no struct tree root, or no role map, the loop below does not run and the S
                // value is used as the tag unchanged.
                if (structTree != null) roleMap = structTree.getRoleMap();

                // Guards the role-map walk against cycles. add returns false for a tag already
                // seen, which ends the loop. Example: with A mapped to B and B mapped to A,
                // starting from A, the walk moves to B, then back to A, whose add fails, so tag
                // ends as A. With MyPara mapped to P and no entry for P, the walk stops at P
                // because P is not a key.
                Set<String> visitedTags = new HashSet<String>();
                while (roleMap != null && roleMap.containsKey(tag) && visitedTags.add(tag)) {
                    s = ObjectTextHelper.getText(roleMap.get(tag));
                    tag = s;
                }

                // A null or empty result skips creation entirely, so the method returns null for
                // this dictionary.
                if (!StringExtensions.isNullOrEmpty(tag)) {
                    try {
                        // The resolved name is turned into a standard structure type, and that
                        // type's createElement builds the matching element subclass around the
                        // same existing dictionary. A ClassCastException from any part of this
                        // line is caught below and leaves element as null.
                        element = StructureTypeStandard.to_StructureTypeStandard(tag).createElement(context, existing);

                        // Set original tag if differs from standard
                        if (TypeOperators.isInstance(element, StructureElement.class)
                                && !StringExtensions.areEqual(origTag, tag)) {
                            // Runs only when role mapping changed the name. Example: S is MyPara
                            // and it resolves to P, so a P-type element is built and then given
                            // MyPara as its tag. Only StructureElement instances take a tag, which
                            // the isInstance check enforces before the cast.
                            TypeOperators.castTo(element, StructureElement.class).setTag(origTag);
                        }
                    } catch (ClassCastException e) {
                        //Swallow
                    }
                }
            }
        } else if ("MCR".equals(value)) {
            // MCR and OBJR dictionaries are wrapped directly and skip role-map resolution, since
            // they carry no S tag.
            element = new MCRElement(context, existing);
        } else if ("OBJR".equals(value)) {
            element = new OBJRElement(context, existing);
        }

        // May be null in the cases listed above, so callers that parse files must handle a missing
        // element.
        return element;
    }

    /**
     * Instance form of the dispatcher. It passes this object's context, so parsed elements share
     * numbering and the trailer with newly created ones.
     */
    final Element createElement(PdfObject existing) {
        return createElement(taggedContext, existing);
    }


    // *** Tree Root

    @Override
    public final StructureTextState getStructureTextState() {
        // Lazy creation
        if (structureTextState == null) {
            // Created on the first call and kept in the field below. initDefault fills in its
            // starting values, and later calls return the same instance, so changes made to it
            // persist across calls.
            structureTextState = new StructureTextState();
            InternalHelper.initDefault(structureTextState);
        }

        return structureTextState;
    }

    /**
     * Stays null until getStructureTextState is first called.
     */
    private StructureTextState structureTextState;

    // *** Most outer to inner containers

    /**
     * Gets StructTreeRoot element of document.
     *
     * @return StructTreeRoot element or <c>null</c> if not found.
     */
    @Override
    public final StructTreeRootElement getStructTreeRootElement() {
        return taggedContext.getStructTreeRootElement();
    }

    @Override
    public final StructureElement getRootElement() {
        // The root structure element comes from the context, so it reflects whatever tree the
        // context holds, whether parsed or newly built.
        return taggedContext.getRootStructureElement();
    }

    // *** Most inner item

    public static MCRElement createMCRElementTextInternal(TaggedContext context, String text) {
        // The MCID comes from the context's getNextMCID and is wrapped in a GlyphProperty that
        // serves as the element's backing object. The text is then stored as the element's
        // content.
        MCRElement el = new MCRElement(context, new GlyphProperty(context.getNextMCID()));
        el.setContent(text);
        return el;
    }

    /**
     * Creates image element with MCID from context
     *
     * @param context  Tagged context
     * @param imageSrc image source
     * @return MCR element
     */
    public static MCRElement createMCRElementImageInternal(TaggedContext context, String imageSrc) {
        // Follows the same MCID path as the text helper. The only difference is that the element
        // stores an image source instead of text content.
        MCRElement el = new MCRElement(context, new GlyphProperty(context.getNextMCID()));
        el.setImageSrc(imageSrc);
        return el;
    }

    /**
     * Unlike the text and image helpers, the MCID comes from the caller and the context counter is
     * not advanced. The page's engine object must be a EngineImageRef, or the cast for Pg
     * fails.
     */
    static MCRElement createPageMCRElement(TaggedContext context, int mcid, Page pdfPage) {
        // Builds a marked-content reference dictionary with two entries: MCID, holding the
        // caller's number, and Pg, holding the page object. It is created against the context's
        // trailer so it belongs to the document being edited.
        IPdfDictionary objectRef = new PdfDictionary(context.getTrailer());
        objectRef.add("MCID", new GlyphProperty(mcid));
        objectRef.add("Pg", TypeOperators.castTo(pdfPage.getEnginePage(), EngineImageRef.class));

        // Registers the dictionary as an indirect object, numbered by the trailer's object
        // registry, with generation 0. Example: if the registry's next number is 42, the reference
        // becomes object 42 0.
        EngineImageRef item = IndirectObjectFactory.create(context.getTrailer(), context.getTrailer().getObjectRegistry().getNextObjectNumber(), 0, objectRef);

        MCRElement element = new MCRElement(context, item);
        // Stores the page on the element directly, in addition to the Pg entry in its dictionary.
        element.setPage(pdfPage);
        return element;
    }

    // *** Meta & Formatting

    @Override
    public final void setLanguage(String language) {
        // Writes the language into the document catalog's Lang entry as a PDF string. The value is
        // passed through as given, with no check on its form.
        getTaggedContext().getDocument().getEngineDoc().getDocumentTrailer().getCatalog()
                .add("Lang", new PdfString(getTaggedContext().getTrailer(), language));
    }

    @Override
    public final void setTitle(String title) {
        // The title is stored through the document itself, not through the structure tree.
        getTaggedContext().getDocument().setTitle(title);
    }

    // *** Document

    public static Element createDocumentElementInternal(TaggedContext context, PdfObject existing) {
        // The static factories below all share one pattern. existing is a parsed PDF object to
        // wrap, or null for a new element, and the declared return type is the base Element so
        // every factory has the same signature.
        return new DocumentElement(context, existing);
    }

    public static Element createPartElementInternal(TaggedContext context, PdfObject existing) {
        return new PartElement(context, existing);
    }

    @Override
    public final PartElement createPartElement() {
        // Each public creator passes this instance's context and null, then casts the result. The
        // cast cannot fail, because the internal factory constructs exactly that class.
        return (PartElement)createPartElementInternal(taggedContext, null);
    }

    public static Element createArtElementInternal(TaggedContext context, PdfObject existing) {
        return new ArtElement(context, existing);
    }

    @Override
    public final ArtElement createArtElement() {
        return (ArtElement)createArtElementInternal(taggedContext, null);
    }

    public static Element createSectElementInternal(TaggedContext context, PdfObject existing) {
        return new SectElement(context, existing);
    }

    @Override
    public final SectElement createSectElement() {
        return (SectElement)createSectElementInternal(taggedContext, null);
    }

    // *** Grouping elements (most upper level)

    public static Element createDivElementInternal(TaggedContext context, PdfObject existing) {
        // Grouping elements from here on follow the same static-plus-wrapper pairing as the
        // document-level ones above.
        return new DivElement(context, existing);
    }

    @Override
    public final DivElement createDivElement() {
        return (DivElement)createDivElementInternal(taggedContext, null);
    }

    public static Element createBlockQuoteElementInternal(TaggedContext context, PdfObject existing) {
        return new BlockQuoteElement(context, existing);
    }

    @Override
    public final BlockQuoteElement createBlockQuoteElement() {
        return (BlockQuoteElement)createBlockQuoteElementInternal(taggedContext, null);
    }

    public static Element createCaptionElementInternal(TaggedContext context, PdfObject existing) {
        return new CaptionElement(context, existing);
    }

    @Override
    public final CaptionElement createCaptionElement() {
        return (CaptionElement)createCaptionElementInternal(taggedContext, null);
    }

    public static Element createTOCElementInternal(TaggedContext context, PdfObject existing) {
        return new TOCElement(context, existing);
    }

    @Override
    public final TOCElement createTOCElement() {
        return (TOCElement)createTOCElementInternal(taggedContext, null);
    }

    public static Element createTOCIElementInternal(TaggedContext context, PdfObject existing) {
        return new TOCIElement(context, existing);
    }

    @Override
    public final TOCIElement createTOCIElement() {
        return (TOCIElement)createTOCIElementInternal(taggedContext, null);
    }

    public static Element createIndexElementInternal(TaggedContext context, PdfObject existing) {
        return new IndexElement(context, existing);
    }

    @Override
    public final IndexElement createIndexElement() {
        return (IndexElement)createIndexElementInternal(taggedContext, null);
    }

    public static Element createNonStructElementInternal(TaggedContext context, PdfObject existing) {
        return new NonStructElement(context, existing);
    }

    @Override
    public final NonStructElement createNonStructElement() {
        return (NonStructElement)createNonStructElementInternal(taggedContext, null);
    }

    public static Element createPrivateElementInternal(TaggedContext context, PdfObject existing) {
        return new PrivateElement(context, existing);
    }

    @Override
    public final PrivateElement createPrivateElement() {
        return (PrivateElement)createPrivateElementInternal(taggedContext, null);
    }

    // *** Paragraphs (blocks)

    public static Element createParagraphElementInternal(TaggedContext context, PdfObject existing) {
        // Block-level elements. Paragraphs, headers, lists and tables are created the same way,
        // with this instance's context and no existing object.
        return new ParagraphElement(context, existing);
    }

    @Override
    public final ParagraphElement createParagraphElement() {
        return (ParagraphElement)createParagraphElementInternal(taggedContext, null);
    }

    public static Element createHeaderElementInternal(TaggedContext context, PdfObject existing) {
        return new HeaderElement(context, existing);
    }

    @Override
    public final HeaderElement createHeaderElement() {
        return (HeaderElement)createHeaderElementInternal(taggedContext, null);
    }

    /**
     * Headers can be built with an explicit level. The plain createHeaderElement above calls the
     * constructor that takes no level.
     */
    static HeaderElement createHeaderElementLevel(TaggedContext context, int level, PdfObject existing) {
        return new HeaderElement(context, level, existing);
    }

    @Override
    public final HeaderElement createHeaderElement(int level) {
        return createHeaderElementLevel(taggedContext, level, (PdfObject) null);
    }

    public static Element createH1ElementInternal(TaggedContext context, PdfObject existing) {
        // The H1 to H6 factories fix the level at their digit and share the levelled constructor.
        // Example: createH3ElementInternal yields a HeaderElement with level 3 that wraps the
        // given object.
        return createHeaderElementLevel(context, 1, existing);
    }

    public static Element createH2ElementInternal(TaggedContext context, PdfObject existing) {
        return createHeaderElementLevel(context, 2, existing);
    }

    public static Element createH3ElementInternal(TaggedContext context, PdfObject existing) {
        return createHeaderElementLevel(context, 3, existing);
    }

    public static Element createH4ElementInternal(TaggedContext context, PdfObject existing) {
        return createHeaderElementLevel(context, 4, existing);
    }

    public static Element createH5ElementInternal(TaggedContext context, PdfObject existing) {
        return createHeaderElementLevel(context, 5, existing);
    }

    public static Element createH6ElementInternal(TaggedContext context, PdfObject existing) {
        return createHeaderElementLevel(context, 6, existing);
    }

    public static Element createListElementInternal(TaggedContext context, PdfObject existing) {
        return new ListElement(context, existing);
    }

    @Override
    public final ListElement createListElement() {
        return (ListElement)createListElementInternal(taggedContext, null);
    }

    /**
     * List items, labels and list bodies are built through these static forms. This class declares
     * no no-argument public creator for them.
     */
    public static Element createListLIElementInternal(TaggedContext context, PdfObject existing) {
        return new ListLIElement(context, existing);
    }

    public static Element createListLblElementInternal(TaggedContext context, PdfObject existing) {
        return new ListLblElement(context, existing);
    }

    public static Element createListLBodyElementInternal(TaggedContext context, PdfObject existing) {
        return new ListLBodyElement(context, existing);
    }

    public static Element createTableElementInternal(TaggedContext context, PdfObject existing) {
        return new TableElement(context, existing);
    }

    @Override
    public final TableElement createTableElement() {
        return (TableElement)createTableElementInternal(taggedContext, null);
    }

    /**
     * Table header, body and footer sections, then rows and cells, are each built around the given
     * existing object or a new one.
     */
    public static Element createTableTHeadElementInternal(TaggedContext context, PdfObject existing) {
        return new TableTHeadElement(context, existing);
    }

    @Override
    public final TableTHeadElement createTableTHeadElement() {
        return (TableTHeadElement)createTableTHeadElementInternal(taggedContext, null);
    }

    public static Element createTableTBodyElementInternal(TaggedContext context, PdfObject existing) {
        return new TableTBodyElement(context, existing);
    }

    @Override
    public final TableTBodyElement createTableTBodyElement() {
        return (TableTBodyElement)createTableTBodyElementInternal(taggedContext, null);
    }

    public static Element createTableTFootElementInternal(TaggedContext context, PdfObject existing) {
        return new TableTFootElement(context, existing);
    }

    @Override
    public final TableTFootElement createTableTFootElement() {
        return (TableTFootElement)createTableTFootElementInternal(taggedContext, null);
    }

    public static Element createTableTRElementInternal(TaggedContext context, PdfObject existing) {
        return new TableTRElement(context, existing);
    }

    @Override
    public final TableTRElement createTableTRElement() {
        return (TableTRElement)createTableTRElementInternal(taggedContext, null);
    }

    public static Element createTableTHElementInternal(TaggedContext context, PdfObject existing) {
        return new TableTHElement(context, existing);
    }

    @Override
    public final TableTHElement createTableTHElement() {
        return (TableTHElement)createTableTHElementInternal(taggedContext, null);
    }

    public static Element createTableTDElementInternal(TaggedContext context, PdfObject existing) {
        return new TableTDElement(context, existing);
    }

    @Override
    public final TableTDElement createTableTDElement() {
        return (TableTDElement)createTableTDElementInternal(taggedContext, null);
    }

    // *** Inline elements

    public static Element createSpanElementInternal(TaggedContext context, PdfObject existing) {
        // Inline elements start here. Their static and public forms follow the same contract as
        // the block-level ones.
        return new SpanElement(context, existing);
    }

    @Override
    public final SpanElement createSpanElement() {
        return (SpanElement)createSpanElementInternal(taggedContext, null);
    }

    public static Element createQuoteElementInternal(TaggedContext context, PdfObject existing) {
        return new QuoteElement(context, existing);
    }

    @Override
    public final QuoteElement createQuoteElement() {
        return (QuoteElement)createQuoteElementInternal(taggedContext, null);
    }

    public static Element createNoteElementInternal(TaggedContext context, PdfObject existing) {
        return new NoteElement(context, existing);
    }

    @Override
    public final NoteElement createNoteElement() {
        return (NoteElement)createNoteElementInternal(taggedContext, null);
    }

    public static Element createReferenceElementInternal(TaggedContext context, PdfObject existing) {
        return new ReferenceElement(context, existing);
    }

    @Override
    public final ReferenceElement createReferenceElement() {
        return (ReferenceElement)createReferenceElementInternal(taggedContext, null);
    }

    public static Element createBibEntryElementInternal(TaggedContext context, PdfObject existing) {
        return new BibEntryElement(context, existing);
    }

    @Override
    public final BibEntryElement createBibEntryElement() {
        return (BibEntryElement)createBibEntryElementInternal(taggedContext, null);
    }

    public static Element createCodeElementInternal(TaggedContext context, PdfObject existing) {
        return new CodeElement(context, existing);
    }

    @Override
    public final CodeElement createCodeElement() {
        return (CodeElement)createCodeElementInternal(taggedContext, null);
    }

    public static Element createLinkElementInternal(TaggedContext context, PdfObject existing) {
        return new LinkElement(context, existing);
    }

    @Override
    public final LinkElement createLinkElement() {
        return (LinkElement)createLinkElementInternal(taggedContext, null);
    }

    public static Element createAnnotElementInternal(TaggedContext context, PdfObject existing) {
        return new AnnotElement(context, existing);
    }

    @Override
    public final AnnotElement createAnnotElement() {
        return (AnnotElement)createAnnotElementInternal(taggedContext, null);
    }

    public static Element createRubyElementInternal(TaggedContext context, PdfObject existing) {
        return new RubyElement(context, existing);
    }

    @Override
    public final RubyElement createRubyElement() {
        return (RubyElement)createRubyElementInternal(taggedContext, null);
    }

    public static Element createRubyRBElementInternal(TaggedContext context, PdfObject existing) {
        // Ruby base, text and parenthesis parts have static forms only. The public creator covers
        // the enclosing Ruby element.
        return new RubyRBElement(context, existing);
    }

    public static Element createRubyRTElementInternal(TaggedContext context, PdfObject existing) {
        return new RubyRTElement(context, existing);
    }

    public static Element createRubyRPElementInternal(TaggedContext context, PdfObject existing) {
        return new RubyRPElement(context, existing);
    }

    public static Element createWarichuElementInternal(TaggedContext context, PdfObject existing) {
        return new WarichuElement(context, existing);
    }

    @Override
    public final WarichuElement createWarichuElement() {
        return (WarichuElement)createWarichuElementInternal(taggedContext, null);
    }

    public static Element createWarichuWTElementInternal(TaggedContext context, PdfObject existing) {
        // Warichu text and punctuation parts also have static forms only, alongside the public
        // creator for Warichu.
        return new WarichuWTElement(context, existing);
    }

    public static Element createWarichuWPElementInternal(TaggedContext context, PdfObject existing) {
        return new WarichuWPElement(context, existing);
    }

    // *** Illustrations

    public static Element createFigureElementInternal(TaggedContext context, PdfObject existing) {
        // Illustration elements, for figures, formulas and forms, follow the same existing-or-null
        // contract as every other factory here.
        return new FigureElement(context, existing);
    }

    @Override
    public final FigureElement createFigureElement() {
        return (FigureElement)createFigureElementInternal(taggedContext, null);
    }

    public static Element createFormulaElementInternal(TaggedContext context, PdfObject existing) {
        return new FormulaElement(context, existing);
    }

    @Override
    public final FormulaElement createFormulaElement() {
        return (FormulaElement)createFormulaElementInternal(taggedContext, null);
    }

    public static Element createFormElementInternal(TaggedContext context, PdfObject existing) {
        return new FormElement(context, existing);
    }

    @Override
    public final FormElement createFormElement() {
        return (FormElement)createFormElementInternal(taggedContext, null);
    }

    // *** Last step: save logical structure to PDF document
    public final void preSave() {
        // Runs only the struct tree root's pre-save pass. Unlike save, it does not prepare the
        // context or touch the pages.
        getStructTreeRootElement().doPreSave();
    }

    public final void save() {
        // The context is prepared before the tree writes itself, so doSave runs against the
        // prepared state.
        taggedContext.prepareForSave();

        // Writes the logical structure through the root. This happens before the page checks
        // below, so any pages added here are not counted until the next step.
        getStructTreeRootElement().doSave();

        // Ensure the document has at least one page
        if (taggedContext.getDocument().getPages().size() == 0) {
            // Adding one page means the loop below always covers at least one page.
            taggedContext.getDocument().getPages().add();
        }

        // Order annotations of every page by structure
        for (int i = 1; i <= taggedContext.getDocument().getPages().size(); i++) {
            // Each engine page must be an EngineImageRef, the same requirement as the Pg entry in
            // createPageMCRElement.
            EngineImageRef pg =
                    TypeOperators.castTo(taggedContext.getDocument().getPages().getUnrestricted(i).getEnginePage(), EngineImageRef.class);
            // Sets Tabs to S on every page, which in PDF tells viewers to move through annotations
            // in structure order. It is applied on each save, whatever value the page held before.
            pg.asDictionary().put("Tabs", new PdfName("S"));
        }
    }
}
