package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.html.convert.NodeConverter;
import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.CompoundSelector;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.TypeSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.ColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecoration;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.IdAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.elements.BodyElement;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.HrElement;
import com.belvovio.editor.htmlcss.elements.SupElement;
import com.belvovio.editor.htmlcss.sectioning.Aside;
import com.belvovio.editor.htmlcss.symbols.AlphabetNumbering;
import com.belvovio.editor.htmlcss.symbols.ChicagoNumerals;
import com.belvovio.editor.htmlcss.symbols.RomanNumerals;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.layout4.CompositeNode;
import com.belvovio.editor.internal.layout4.EndnoteOptions;
import com.belvovio.editor.internal.layout4.Footnote;
import com.belvovio.editor.internal.layout4.FootnoteOptions;
import com.belvovio.editor.internal.layout4.Inline;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.PageSetup;
import com.belvovio.editor.internal.layout4.Paragraph;
import com.belvovio.editor.internal.layout4.Style;

/// <summary>
/// Converts each of the source footnote/endnote elements into a clickable hyperlink markup within the document flow, and accumulates
/// footnote/endnote texts separately so that they can be inserted at the end of the document.
/// </summary>
public class FootnoteConverter
{
    /**
     * Per-document note state, keyed by the document id and shared by all threads through this
     * static map. Every read or write of it is made while holding lockObject. An entry stays until
     * postProcessFootnote or writeNoteOptionStyles removes it.
     */
    private static final Dictionary<Guid2, NoteState> stateCache = new Dictionary<Guid2, NoteState>();
    private static final Object lockObject = new Object();

    /// <summary>
    /// Converts each of the source footnote/endnote elements into a clickable hyperlink markup within the document flow, and accumulates
    /// footnote/endnote texts separately so that they can be inserted at the end of the document.
    /// </summary>
    /// <param name="inputFootnote">The source footnote or endnote.</param>
    /// <param name="basementElement">The element that receives the reference anchors.</param>
    /// <param name="outputStylesheet">The stylesheet that receives the generated rules.</param>
    /// <returns>Returns the node following the converted footnote.</returns>
    public static Node convertFootnote(Footnote inputFootnote, ContainerElement basementElement, CssStylesheet outputStylesheet)
    {
        if (inputFootnote == null) {
            throw new NullPointerException("inputFootnote");
        }

        if (basementElement == null) {
            throw new NullPointerException("basementElement");
        }

        if (outputStylesheet == null) {
            throw new NullPointerException("outputStylesheet");
        }


        // The first call for a document creates its note containers; later calls reuse them.
        NoteState footnotesState = getOrCreateState(basementElement);

        // Footnote type 0 is a footnote, anything else an endnote
        boolean isFootnote = (inputFootnote.getFootnoteType() == 0) ? true : false;
        // These defaults are always replaced by one of the two branches below.
        int startNumber = 1;
        int restartRules = 0;
        int numberStyle = 0;

        if (isFootnote) {
            // The options are overwritten by every converted note, so when a document has several
            // sections, post-processing writes the options of the section that held the last
            // converted note of each kind.
            footnotesState.setFootnoteOptions(inputFootnote.getParentParagraph().getParentSection().getPageSetup().getFootnoteOptions());
            startNumber = footnotesState.getFootnoteOptions().getStartNumber();
            restartRules = footnotesState.getFootnoteOptions().getRestartRule();
            numberStyle = footnotesState.getFootnoteOptions().getNumberStyle();
        }
        else {
            footnotesState.setEndnoteOptions(inputFootnote.getParentParagraph().getParentSection().getPageSetup().getEndnoteOptions());
            startNumber = footnotesState.getEndnoteOptions().getStartNumber();
            restartRules = footnotesState.getEndnoteOptions().getRestartRule();
            numberStyle = footnotesState.getEndnoteOptions().getNumberStyle();
        }

        // Restart rule 0 keeps the configured start number, other rules start from 1
        int startNumberFwd = (restartRules == 0) ? startNumber : 1;
        // Numbers come from a per-document generator, with separate sequences for footnotes and
        // endnotes. The first note of a kind starts at startNumberFwd.
        int number = ElementIdGenerator.forElement(basementElement).nextListNumber(startNumberFwd, isFootnote);
        int numberDisplay = number;

        // Build and inject the following piece of html:
        // <a name="_ftnref1"/>
        // <a href="#_ftn1">
        //     <sup>[1]</sup>
        // </a>
        //
        // The id is formed from the ordinal number:
        // -- id="_ftnref1" (Footnote reference in text flow)
        // -- id="_ftn1" (Footnote text stored in footnote/endnote container)
        // -- id="_ednref1" (Endnote reference in text flow)
        // -- id="_edn1" (Endnote text stored in footnote/endnote container)

        String hrefRefId = StringExtensions.format("{0}{1}", isFootnote ? "_ftnref" : "_ednref", Int32Extensions.toString(number));
        // Both ids use the same ordinal so the two links point at each other. For example,
        // footnote number 2 gives "_ftnref2" in the text flow and "_ftn2" on the note body.
        String hrefFnId = StringExtensions.format("{0}{1}", isFootnote ? "_ftn" : "_edn", Int32Extensions.toString(number));
        // With number 3 and number style 0 the marker text is "[3]". The same text is used on the
        // forward link and the back link.
        String noteNumberText = StringExtensions.format("[{0}]", formatNumberMark(numberDisplay, numberStyle));

        basementElement.prependElement(new AnchorElement()).setName(hrefRefId);
        AnchorElement refForward = (AnchorElement) basementElement.prependElement(new AnchorElement());
        refForward.setHref(StringExtensions.concat(new String[]{"#", hrefFnId}));
        SupElement supRef = new SupElement();
        supRef.setText(noteNumberText);
        refForward.prependElement(supRef);
        // The reference run's formatting is applied to the mark, and the back reference below gets
        // the same treatment.
        applyReferenceRunStyle(inputFootnote, outputStylesheet, supRef);

        // Both link directions share this class. Its rule is added once, in postProcessFootnote.
        refForward.getAttributes().addItem(new ClassAttribute("footnotesCommon", false));

        ContainerElement container = (isFootnote) ? footnotesState.getFootnoteContainer() : footnotesState.getEndnoteContainer();
        // The note body carries the id that the forward link targets.
        DivElement2 footnoteDiv = (DivElement2) container.prependElement(new DivElement2());
        footnoteDiv.getAttributes().addItem(new IdAttribute(hrefFnId));

        StyleRuleHelper.applyIdRule(footnoteDiv, null, outputStylesheet).addItem(new Declaration("-aw-footnote-isauto", "1"));

        // The back reference below casts the first child of footnoteDiv to ContainerElement, so
        // the conversion must produce at least one child and that child must be a container
        // element.
        NodeConverter.convertAll(inputFootnote.getChildNodes(0, false), footnoteDiv, outputStylesheet, false);

        // Now generate the "back reference" anchor from the footnote text:
        // <a href="#_ftnref1">
        //     <sup>[1]</sup>
        // </a>

        AnchorElement refBack = ((ContainerElement) footnoteDiv.findFirstChild().asElement()).appendElement(new AnchorElement());
        SupElement supRef2 = new SupElement();
        supRef2.setText(noteNumberText);
        refBack.prependElement(supRef2);
        applyReferenceRunStyle(inputFootnote, outputStylesheet, supRef2);
        refBack.setHref(StringExtensions.concat(new String[]{"#", hrefRefId}));

        refBack.getAttributes().addItem(new ClassAttribute("footnotesCommon", false));

        // The footnote's children were consumed above, so the caller resumes at the next sibling.
        return inputFootnote.getNextSibling();
    }


    /// <summary>
    /// Finalizes the footnote/endnote containers of the document and adds the common CSS rule for the note links.
    /// </summary>
    /// <param name="doc">The output document.</param>
    /// <param name="stylesheet">The output stylesheet.</param>
    /// <returns>Returns true if any footnotes or endnotes were kept.</returns>
    public static boolean postProcessFootnote(HtmlDom doc, CssStylesheet stylesheet)
    {
        synchronized (lockObject) {
            NoteState[] footnotesState = { null };
            // needPostprocessing is true when no state was stored for this document, meaning no
            // note was converted; nothing is changed and false is returned.
            boolean needPostprocessing = !stateCache.tryGetValue(doc.getDocumentId().Clone(), footnotesState) || footnotesState[0] == null;
            NoteState state = footnotesState[0];
            if (needPostprocessing)
                return false;

            ContainerElement footnoteContainer = state.getFootnoteContainer();
            ContainerElement endnoteContainer = state.getEndnoteContainer();


            // Make sure footnote/endnote containers are *inside* the same DIV

            DivElement2 footnotesDiv = (DivElement2) footnoteContainer.getParentContainer().asElement();
            DivElement2 endnotesDiv = (DivElement2) endnoteContainer.getParentContainer().asElement();

            // Both note containers must sit directly under the shared container recorded in the
            // state; any other layout is rejected.
            if (!ObjectExtensions.referenceEquals(footnotesDiv, endnotesDiv) || !ObjectExtensions.referenceEquals(footnotesDiv, state.getSharedContainer())) {
                throw new InvalidOperationException("Internal error - Unexpected document structure in footnote post-processing");
            }

            // Add an HR element carrying the note options to each non-empty container, remove the empty ones.

            boolean canCreateFootnotes = footnoteContainer.getChildCount() > 0;
            boolean canCreateEndnotes = endnoteContainer.getChildCount() > 0;

            if (canCreateFootnotes) {
                HrElement hr1 = (HrElement) footnoteContainer.appendElement(new HrElement());
                CssDeclarationBlock css1 = StyleRuleHelper.applyIdRule(hr1, null, stylesheet);
                css1.addItem(Width.fromLength(Length.fromValueWithUnit(33.0F, (byte) 15).Clone()).copy());
                css1.addItem(Height.fromLength(Length.fromValueWithUnit(1.0F, (byte) 1).Clone()).copy());
                css1.addItem(TextAlign.LEFT.copy());
                css1.addItem(new Declaration("-aw-footnote-type", "0"));
                // The options are non-null here because convertFootnote sets them when it adds a
                // footnote to this container.
                css1.addItem(new Declaration("-aw-footnote-numberstyle", String.valueOf(state.getFootnoteOptions().getNumberStyle())));
                css1.addItem(new Declaration("-aw-footnote-startnumber", String.valueOf(state.getFootnoteOptions().getStartNumber())));
            }
            else
                footnoteContainer.detach();

            if (canCreateEndnotes) {
                HrElement hr2 = (HrElement) endnoteContainer.appendElement(new HrElement());
                CssDeclarationBlock css2 = StyleRuleHelper.applyIdRule(hr2, null, stylesheet);
                css2.addItem(Width.fromLength(Length.fromValueWithUnit(33.0F, (byte) 15).Clone()).copy());
                css2.addItem(Height.fromLength(Length.fromValueWithUnit(1.0F, (byte) 1).Clone()).copy());
                css2.addItem(TextAlign.LEFT.copy());
                css2.addItem(new Declaration("-aw-footnote-type", "1"));
                css2.addItem(new Declaration("-aw-footnote-numberstyle", String.valueOf(state.getEndnoteOptions().getNumberStyle())));
                css2.addItem(new Declaration("-aw-footnote-startnumber", String.valueOf(state.getEndnoteOptions().getStartNumber())));
            }
            else
                endnoteContainer.detach();

            boolean createdFootnotes = false;

            if (canCreateFootnotes || canCreateEndnotes) {
                createdFootnotes = true;

                // Insert the common CSS class rule for the footnote/endnote links, if it is missing.
                if (stylesheet.getOrCreateRuleSet(SelectorList.ofSimpleSelector(new ClassSelector("footnotesCommon")).toString(), false) == null) {
                    CssDeclarationBlock css4 = new CssDeclarationBlock();
                    css4.addItem(TextDecoration.initialValue);
                    css4.addItem(new ColorProperty(ArgbColor.KnownColors.CssLevel1.Black.Clone()));
                    Ruleset ruleset1 = new Ruleset(SelectorList.ofSimpleSelector(new ClassSelector("footnotesCommon")), css4);
                    stylesheet.addRule(ruleset1);
                }
            }
            else
                footnotesDiv.detach();

            // The entry is dropped so that a later conversion of a document with the same id
            // starts with new containers, and so that the static map does not keep the DOM alive.
            stateCache.removeItemByKey(doc.getDocumentId().Clone());

            return createdFootnotes;
        }
    }

    /// <summary>
    /// Write the footnote options styles into the footnote section which keeps the footnotes and endnotes content.
    /// </summary>
    /// <param name="basement">An element of the output document.</param>
    /// <param name="stylesheet">The output stylesheet.</param>
    /// <param name="defaultOptions">Page setup used when no note options were collected.</param>
    public static void writeNoteOptionStyles(ContainerElement basement, CssStylesheet stylesheet, PageSetup defaultOptions)
    {
        // If no note was converted, this creates the containers here so the options HRs still have
        // a place.
        NoteState footnotesState = getOrCreateState(basement);
        ContainerElement footnoteContainer = footnotesState.getFootnoteContainer();
        ContainerElement endnoteContainer = footnotesState.getEndnoteContainer();
        endnoteContainer.getParentContainer().prependElement(endnoteContainer);

        // Footnote options
        FootnoteOptions footnoteOptions = (footnotesState.getFootnoteOptions() != null) ? footnotesState.getFootnoteOptions() : defaultOptions.getFootnoteOptions();
        // Unlike postProcessFootnote, the HR is always added, even to an empty container. It uses
        // an inline style attribute and also records the restart rule and position.
        HrElement hrNoteOptions = footnoteContainer.appendElement(new HrElement());
        StyleAttribute stlNoteOptions = new StyleAttribute();
        CssDeclarationBlock foptCss = stlNoteOptions.getDeclarations();
        foptCss.addItem(Width.fromLength(Length.fromValueWithUnit(33.0F, (byte) 15).Clone()).copy());
        foptCss.addItem(Height.fromLength(Length.fromValueWithUnit(1.0F, (byte) 1).Clone()).copy());
        foptCss.addItem(MarginLeft.defaultValue);
        foptCss.addItem(new Declaration("-aw-footnote-type", "0"));
        foptCss.addItem(new Declaration("-aw-footnote-numberstyle", String.valueOf(footnoteOptions.getNumberStyle())));
        foptCss.addItem(new Declaration("-aw-footnote-startnumber", String.valueOf(footnoteOptions.getStartNumber())));
        foptCss.addItem(new Declaration("-aw-footnote-restartRules", String.valueOf(footnoteOptions.getRestartRule())));
        foptCss.addItem(new Declaration("-aw-footnote-position", String.valueOf(footnoteOptions.getPosition())));
        hrNoteOptions.getAttributes().setItem(stlNoteOptions);

        // Endnote options
        EndnoteOptions endnoteOptions = (footnotesState.getEndnoteOptions() != null) ? footnotesState.getEndnoteOptions() : defaultOptions.getEndnoteOptions();
        HrElement hrNoteOptions2 = endnoteContainer.appendElement(new HrElement());
        StyleAttribute stlNoteOptions2 = new StyleAttribute();
        CssDeclarationBlock foptCss2 = stlNoteOptions2.getDeclarations();
        foptCss2.addItem(Width.fromLength(Length.fromValueWithUnit(33.0F, (byte) 15).Clone()).copy());
        foptCss2.addItem(Height.fromLength(Length.fromValueWithUnit(1.0F, (byte) 1).Clone()).copy());
        foptCss2.addItem(MarginLeft.defaultValue);
        foptCss2.addItem(new Declaration("-aw-footnote-type", "1"));
        foptCss2.addItem(new Declaration("-aw-footnote-numberstyle", String.valueOf(endnoteOptions.getNumberStyle())));
        foptCss2.addItem(new Declaration("-aw-footnote-startnumber", String.valueOf(endnoteOptions.getStartNumber())));
        foptCss2.addItem(new Declaration("-aw-footnote-restartRules", String.valueOf(endnoteOptions.getRestartRule())));
        foptCss2.addItem(new Declaration("-aw-footnote-position", String.valueOf(endnoteOptions.getPosition())));
        hrNoteOptions2.getAttributes().setItem(stlNoteOptions2);

        synchronized (lockObject) {
            // After this removal, postProcessFootnote returns false for this document.
            stateCache.removeItemByKey(basement.getDocument().getDocumentId().Clone());
        }
    }

    /// <summary>
    /// Formats the number according to the required footnote/endnote style.
    /// </summary>
    /// <param name="number">The ordinal number to be formatted into a footnote/endnote marker string.</param>
    /// <param name="noteNumberFormatString">Number style of the footnote/endnote reference marker.</param>
    /// <returns>The formatted marker text.</returns>
    private static String formatNumberMark(int number, int noteNumberFormatString)
    {
        // Marks start at 1; zero or negative ordinals are rejected before formatting.
        if (number < 1) {
            throw new IllegalArgumentException("number");
        }

        // Styles 0 and 19 both give plain decimal digits. Any style not listed here raises an
        // InvalidOperationException rather than producing a mark.
        switch (noteNumberFormatString) {
            case 0:
            case 19:
                return Int32Extensions.toString(number);

            case 1:
                return RomanNumerals.toRoman(number, true);

            case 2:
                return RomanNumerals.toRoman(number, false);

            case 3:
                return AlphabetNumbering.toLetters(number, true);

            case 4:
                return AlphabetNumbering.toLetters(number, false);

            case 9:
                return ChicagoNumerals.toChicagoNumeral(number);

            default:
                throw new InvalidOperationException(StringExtensions.format("Internal error - unexpected NumberStyle value '{0}' ('{1}') while generating footnote mark for the number '{2}'",
                        Integer.valueOf(noteNumberFormatString), Integer.valueOf(noteNumberFormatString), Integer.valueOf(number)));
        }

    }


    /**
     * Returns the state for the element's document, creating the shared, footnote and endnote
     * containers on first use. The lookup and the insert are made under separate locks; the DOM
     * work between them runs without the lock.
     */
    private static NoteState getOrCreateState(ContainerElement element)
    {

        // Check if the state has already been stored for this document in the cache

        Guid2 key = element.getDocument().getDocumentId().Clone();

        synchronized (lockObject) {
            NoteState[] footnotesState = { null };
            boolean needPostprocessing = !stateCache.tryGetValue(key.Clone(), footnotesState) || footnotesState[0] == null;
            if (!needPostprocessing)
                return footnotesState[0];
        }

        // Obtain some needed top-level structures from the document (body and the closest "content" DIV),

        BodyElement body = element.getDocument().getBody();

        final String SECTION_LEVEL_CSS = "section";
        // Traverse the element tree up to the closest "section" element.
        while (element != null && element.getAttributes().getClassList().contains(SECTION_LEVEL_CSS) == false) {
            element = element.getParentContainer();
        }

        // If a section was found, use its "content" container, else use the body
        ContainerElement sharedContainer;
        ContainerElement footnotesContainer;
        ContainerElement endnotesContainer;
        if (element != null) {
            // Requires at least one "content" element inside the section. The footnotes container
            // is the element that follows it.
            sharedContainer = (ContainerElement) element.getElementsByClassName("content").get(0);
            footnotesContainer = (ContainerElement) sharedContainer.findNextElement();
            endnotesContainer = (ContainerElement) sharedContainer.prependElement(new Aside());
            // Set CSS class to "endNotes".
            endnotesContainer.getAttributes().getClassList().add("endNotes");
        }
        else {
            // Put the footnotes and endnotes section into the body.
            sharedContainer = (ContainerElement) body.prependElement(new DivElement2());
            // Prepare the containers to keep the footnotes and endnotes.
            footnotesContainer = (ContainerElement) sharedContainer.prependElement(new DivElement2());
            endnotesContainer = (ContainerElement) sharedContainer.prependElement(new DivElement2());
        }

        synchronized (lockObject) {

            NoteState state = new NoteState(sharedContainer, footnotesContainer, endnotesContainer);
            stateCache.addItem(key.Clone(), state);

            return state;
        }

    }

    /// <summary>
    /// Applies the formatting of the first run of the footnote to the given reference mark element.
    /// </summary>
    /// <param name="inputFootnote">The source footnote or endnote.</param>
    /// <param name="outputStylesheet">The output stylesheet.</param>
    /// <param name="outputFootnoteRef">The reference mark element.</param>
    private static void applyReferenceRunStyle(CompositeNode inputFootnote, CssStylesheet outputStylesheet, HtmlElement outputFootnoteRef)
    {
        CssDeclarationBlock specialDeclarations = null;
        CssDeclarationBlock declarations = null;
        Style style = null;
        // The footnote's first child must be a Paragraph. A paragraph with no children leaves the
        // reference mark unstyled.
        Paragraph referenceParagraph = (Paragraph) inputFootnote.getFirstChild();
        if (referenceParagraph.getCount() == 0) {
            return;
        }

        // The first child of the paragraph must be an Inline; its font supplies the formatting of
        // the reference mark.
        Inline referenceRun = (Inline) referenceParagraph.getFirstChild();
        style = referenceRun.getFont().getStyle();

        // First apply the style itself (built-in character styles other than style identifier 65)
        if (style != null && style.getBuiltIn() && (style.getType() == 2)
            && (style.getStyleIdentifier() != 65)) {
            // Whitespace is removed to form the class name; for example "Footnote Reference"
            // becomes "FootnoteReference". The "sup" rule for a class is created only once, and
            // later marks with the same style reuse it.
            String elementClass = style.getName().replaceAll("\\s+", "");
            CompoundSelector cs = new CompoundSelector(new TypeSelector("sup"), new ClassSelector(elementClass), null, null);
            Ruleset selectedRules = outputStylesheet.getRuleSetFor(cs, false);
            if (selectedRules != null) {
                declarations = selectedRules.getDeclarations();
            }
            else {
                Ruleset newRules = StyleConverter.createRule(style, outputFootnoteRef.getDocument().hasSpecialBody());
                declarations = newRules.getDeclarations();
                newRules.setSelector(cs);
                outputStylesheet.addRule(newRules);
            }
            outputFootnoteRef.getAttributes().getClassList().add(elementClass);
        }

        // Now apply the remaining font formatting from the REFERENCE MARK font, which takes bigger precedence over the style
        CssDeclarationBlock specificDeclarations = new CssDeclarationBlock();
        specialDeclarations = new CssDeclarationBlock();
        // Fills specificDeclarations with the run's own font overrides and specialDeclarations
        // with the remaining font output.
        FontCssConverter.convertFont(referenceRun.getFont(), null, specificDeclarations, specialDeclarations);

        // Without a referenced style, the run's overrides become an id rule on the mark, or
        // nothing at all when there are none.
        if (declarations == null || declarations.isEmpty()) {
            // there was no style that we could reference, just apply the formatting of the actual run overrides
            if (specificDeclarations.isEmpty()) {
                return; // run had no additional formatting overrides
            }
            else {
                StyleRuleHelper.applyIdRule(outputFootnoteRef, specificDeclarations, outputStylesheet);
            }
        }
        else {
            // there is the style, check if the reference mark overrides the style
            specificDeclarations = StyleRuleHelper.excludeDeclarations(declarations, specialDeclarations);
            if (specificDeclarations.isEmpty()) {
                return; // no overrides, no need for an extra span
            }
            else {
                // apply the 'leftover' part of the style
                CssDeclarationBlock innerSpanBlock = StyleRuleHelper.applyIdRule(outputFootnoteRef, null, outputStylesheet);
                // The id rule must be new here; an existing non-empty rule would mix with the
                // leftover declarations, so it is treated as an internal error.
                if (!innerSpanBlock.isEmpty()) {
                    throw new InvalidOperationException("Internal error - declaration block for the newly created SPAN should be empty at this point");
                }
                innerSpanBlock.merge(specificDeclarations, false);
                return;
            }
        }
    }

    /**
     * Holds the containers built for one document and the options of the last converted note of
     * each kind. Each options field stays null until a note of that kind is converted.
     */
    private static final class NoteState
    {
        private ContainerElement sharedContainer;
        private ContainerElement footnoteContainer;
        private ContainerElement endnoteContainer;
        private FootnoteOptions footnoteOptions;
        private EndnoteOptions endnoteOptions;


        public NoteState(ContainerElement shared, ContainerElement footnote, ContainerElement endnote)
        {
            setSharedContainer(shared);
            setFootnoteContainer(footnote);
            setEndnoteContainer(endnote);
        }

        public final ContainerElement getSharedContainer() {
            return sharedContainer;
        }

        private void setSharedContainer(ContainerElement sharedContainer) {
            this.sharedContainer = sharedContainer;
        }

        public final ContainerElement getFootnoteContainer() {
            return footnoteContainer;
        }

        private void setFootnoteContainer(ContainerElement footnoteContainer) {
            this.footnoteContainer = footnoteContainer;
        }

        final ContainerElement getEndnoteContainer() {
            return endnoteContainer;
        }

        private void setEndnoteContainer(ContainerElement endnoteContainer) {
            this.endnoteContainer = endnoteContainer;
        }

        final FootnoteOptions getFootnoteOptions() {
            return footnoteOptions;
        }

        final void setFootnoteOptions(FootnoteOptions footnoteOptions) {
            this.footnoteOptions = footnoteOptions;
        }

        final EndnoteOptions getEndnoteOptions() {
            return endnoteOptions;
        }

        final void setEndnoteOptions(EndnoteOptions endnoteOptions) {
            this.endnoteOptions = endnoteOptions;
        }

    }

}
