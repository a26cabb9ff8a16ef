/*
 * Parses the children of a run-properties XML element into one list per recognised child name,
 * then writes those lists back out as child elements under a single outer element. The reading
 * constructor fills the lists through a callback given to readChildren: the callback looks the
 * local name up in ATTRIBUTE_NAMES, builds the matching element type from the reader and appends
 * it to its list. writeElement goes through the lists in a fixed sequence that matches
 * ATTRIBUTE_NAMES. The output order therefore depends on list position, not on the order the input
 * used. Every list is created by initialize, which both constructors call before anything else
 * touches the lists.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Holds the run property child elements (rStyle, rFonts, b, ...) read from XML
 * and writes them back in a fixed order.
 */
public class RunPropertiesElement extends TextElementBase {
    /**
     * One list per child name, declared in the same order as ATTRIBUTE_NAMES and as the write
     * sequence. Each list is non-null once either constructor has finished, and it may hold zero,
     * one or several entries. A child name repeated in the input yields several entries rather
     * than replacing the earlier one.
     */
    private List<WordValueElement> styles;
    private List<RunFonts> fonts;
    /**
     * The twenty lists typed ValueElement2 (bold through webHidden, plus rtl, cs, specVanish and
     * oMath) hold the same element type. Only the list an entry is stored in decides which child
     * name it is written back under.
     */
    private List<ValueElement2> bold;
    private List<ValueElement2> boldCs;
    private List<ValueElement2> italic;
    private List<ValueElement2> italicCs;
    private List<ValueElement2> caps;
    private List<ValueElement2> smallCaps;
    private List<ValueElement2> strike;
    private List<ValueElement2> doubleStrike;
    private List<ValueElement2> outline;
    private List<ValueElement2> shadow;
    private List<ValueElement2> emboss;
    private List<ValueElement2> imprint;
    private List<ValueElement2> noProof;
    private List<ValueElement2> snapToGrid;
    private List<ValueElement2> vanish;
    private List<ValueElement2> webHidden;
    /**
     * The color list holds ThemeColorAttributes, while the shading list further down holds
     * ThemeColorElement. Keep the two types distinct when moving entries between them.
     */
    private List<ThemeColorAttributes> color;
    private List<IntValElement> spacing;
    /**
     * Filled from children named "w" and written back under that same name. This is separate from
     * the "w" prefix passed to every child's writeElement call.
     */
    private List<WordIntValue> width;
    /**
     * kern, size and sizeCs share LongValueElement and differ only by the list they sit in. size
     * is read from and written as "sz", and sizeCs as "szCs".
     */
    private List<LongValueElement> kern;
    private List<IntValue2> position;
    private List<LongValueElement> size;
    private List<LongValueElement> sizeCs;
    private List<IntValueElement2> highlight;
    private List<UnderlineElement> underline;
    private List<WidthValue> effect;
    /**
     * The border list maps to the child name "bdr", and shading below maps to "shd". The field
     * names and the XML names differ, so edits have to follow ATTRIBUTE_NAMES and writeElement
     * rather than the field names.
     */
    private List<BorderProperties> border;
    private List<ThemeColorElement> shading;
    private List<WordValueId> fitText;
    private List<ValueElement10> vertAlign;
    private List<ValueElement2> rtl;
    private List<ValueElement2> cs;
    /**
     * Filled from children named "em" (position 34 in ATTRIBUTE_NAMES) and written back under
     * "em".
     */
    private List<ValueElement19> emphasis;
    private List<Language> language;
    private List<EastAsianLayoutElement> eastAsianLayout;
    private List<ValueElement2> specVanish;
    private List<ValueElement2> oMath;

    /**
     * Thirty-nine child names. A name's position in this list is the case label in the reading
     * switch, and the same order is kept by the write sequence. For example, "dstrike" sits at
     * position 9, so case 9 stores a ValueElement2 in doubleStrike, which writeElement later emits
     * as "dstrike". Inserting or reordering a name shifts every later case label, so the switch
     * must be renumbered to match.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("rStyle", //$NON-NLS-1$
            "rFonts", "b", "bCs", "i", "iCs", "caps", "smallCaps", "strike", //$NON-NLS-1$
            "dstrike", "outline", "shadow", "emboss", "imprint", "noProof", "snapToGrid", "vanish", //$NON-NLS-1$
            "webHidden", "color", "spacing", "w", "kern", "position", "sz", "szCs", "highlight", //$NON-NLS-1$
            "u", "effect", "bdr", "shd", "fitText", "vertAlign", "rtl", "cs", "em", "lang", //$NON-NLS-1$
            "eastAsianLayout", "specVanish", "oMath"); //$NON-NLS-1$

    /**
     * initialize has to come first, because the accept callback appends to the lists during
     * readChildren. Without it, the first recognised child would reach addItem on a null field.
     */
    public RunPropertiesElement(final XmlReader2 reader) {
        initialize();
        // The anonymous filter is the only place the lists are filled while reading. readChildren
        // receives it and calls accept with a child reader.
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // The name is taken from the reader passed to the constructor, and the same reader
                // is handed to each element type built below. A local name not among the
                // thirty-nine in ATTRIBUTE_NAMES does not match any case from 0 to 38 and falls
                // through to default.
                switch (RunPropertiesElement.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Each case builds its element object directly from the reader and appends
                        // it. A second "rStyle" in the input therefore adds a second entry instead
                        // of overwriting the first.
                        WordValueElement valueElement = new WordValueElement(reader);
                        styles.addItem(valueElement);
                        break;
                    }
                    case 1: {
                        // rFonts is the only child read into RunFonts. Its entries are written
                        // back second, straight after any rStyle entries, whatever their input
                        // position.
                        RunFonts runFonts = new RunFonts(reader);
                        fonts.addItem(runFonts);
                        break;
                    }
                    case 2: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        bold.addItem(valueElement);
                        break;
                    }
                    case 3: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        boldCs.addItem(valueElement);
                        break;
                    }
                    case 4: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        italic.addItem(valueElement);
                        break;
                    }
                    case 5: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        italicCs.addItem(valueElement);
                        break;
                    }
                    case 6: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        caps.addItem(valueElement);
                        break;
                    }
                    case 7: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        smallCaps.addItem(valueElement);
                        break;
                    }
                    case 8: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        strike.addItem(valueElement);
                        break;
                    }
                    case 9: {
                        // Position 9 is the name "dstrike", but the list is doubleStrike. This is
                        // one of the cases where the field name and the XML name differ.
                        ValueElement2 valueElement = new ValueElement2(reader);
                        doubleStrike.addItem(valueElement);
                        break;
                    }
                    case 10: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        outline.addItem(valueElement);
                        break;
                    }
                    case 11: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        shadow.addItem(valueElement);
                        break;
                    }
                    case 12: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        emboss.addItem(valueElement);
                        break;
                    }
                    case 13: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        imprint.addItem(valueElement);
                        break;
                    }
                    case 14: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        noProof.addItem(valueElement);
                        break;
                    }
                    case 15: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        snapToGrid.addItem(valueElement);
                        break;
                    }
                    case 16: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        vanish.addItem(valueElement);
                        break;
                    }
                    case 17: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        webHidden.addItem(valueElement);
                        break;
                    }
                    case 18: {
                        ThemeColorAttributes colorElement = new ThemeColorAttributes(reader);
                        color.addItem(colorElement);
                        break;
                    }
                    case 19: {
                        // spacing (IntValElement), width (WordIntValue), kern (LongValueElement)
                        // and position (IntValue2) each use a different numeric element type.
                        // Swapping the type in one case changes how that child is parsed.
                        IntValElement spacingElement = new IntValElement(reader);
                        spacing.addItem(spacingElement);
                        break;
                    }
                    case 20: {
                        WordIntValue widthElement = new WordIntValue(reader);
                        width.addItem(widthElement);
                        break;
                    }
                    case 21: {
                        LongValueElement kernElement = new LongValueElement(reader);
                        kern.addItem(kernElement);
                        break;
                    }
                    case 22: {
                        IntValue2 intValue = new IntValue2(reader);
                        position.addItem(intValue);
                        break;
                    }
                    case 23: {
                        // Cases 23 and 24 both build LongValueElement. Only the target list
                        // separates the "sz" value from the "szCs" value.
                        LongValueElement sizeElement = new LongValueElement(reader);
                        size.addItem(sizeElement);
                        break;
                    }
                    case 24: {
                        LongValueElement sizeElement = new LongValueElement(reader);
                        sizeCs.addItem(sizeElement);
                        break;
                    }
                    case 25: {
                        IntValueElement2 valueElement = new IntValueElement2(reader);
                        highlight.addItem(valueElement);
                        break;
                    }
                    case 26: {
                        UnderlineElement underlineElement = new UnderlineElement(reader);
                        underline.addItem(underlineElement);
                        break;
                    }
                    case 27: {
                        WidthValue effectElement = new WidthValue(reader);
                        effect.addItem(effectElement);
                        break;
                    }
                    case 28: {
                        // "bdr" is read into BorderProperties and "shd" (case 29) into
                        // ThemeColorElement. These are the XML names behind the border and shading
                        // fields.
                        BorderProperties bdrElement = new BorderProperties(reader);
                        border.addItem(bdrElement);
                        break;
                    }
                    case 29: {
                        ThemeColorElement themeColorElement = new ThemeColorElement(reader);
                        shading.addItem(themeColorElement);
                        break;
                    }
                    case 30: {
                        WordValueId wordValueIdElement = new WordValueId(reader);
                        fitText.addItem(wordValueIdElement);
                        break;
                    }
                    case 31: {
                        ValueElement10 valueElement = new ValueElement10(reader);
                        vertAlign.addItem(valueElement);
                        break;
                    }
                    case 32: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        rtl.addItem(valueElement);
                        break;
                    }
                    case 33: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        // The explicit outer-instance qualifier makes this refer to the enclosing
                        // object's cs list. The other cases reach their lists through the same
                        // enclosing instance implicitly.
                        RunPropertiesElement.this.cs.addItem(valueElement);
                        break;
                    }
                    case 34: {
                        ValueElement19 valueElement = new ValueElement19(reader);
                        emphasis.addItem(valueElement);
                        break;
                    }
                    case 35: {
                        Language languageElement = new Language(reader);
                        language.addItem(languageElement);
                        break;
                    }
                    case 36: {
                        EastAsianLayoutElement eastAsianLayoutElement = new EastAsianLayoutElement(reader);
                        eastAsianLayout.addItem(eastAsianLayoutElement);
                        break;
                    }
                    case 37: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        specVanish.addItem(valueElement);
                        break;
                    }
                    case 38: {
                        ValueElement2 valueElement = new ValueElement2(reader);
                        oMath.addItem(valueElement);
                        break;
                    }
                    // Any name not matched above reaches here. Nothing is stored, and false tells
                    // the caller of accept that this child was not taken.
                    default: {
                        return false;
                    }
                }

                // Every matched case breaks to here, so true is returned exactly when one entry
                // was appended to one list.
                return true;
            }
        });
    }

    /**
     * Builds an object with all thirty-nine lists empty. Writing it unchanged produces only the
     * outer element, with no children.
     */
    public RunPropertiesElement() {
        initialize();
    }

    /**
     * Creates a fresh empty list for every field. Calling it again on a populated object would
     * discard everything read so far, so it is only called from the constructors.
     */
    private void initialize() {
        styles = new List<WordValueElement>();
        fonts = new List<RunFonts>();
        bold = new List<ValueElement2>();
        boldCs = new List<ValueElement2>();
        italic = new List<ValueElement2>();
        italicCs = new List<ValueElement2>();
        caps = new List<ValueElement2>();
        smallCaps = new List<ValueElement2>();
        strike = new List<ValueElement2>();
        doubleStrike = new List<ValueElement2>();
        outline = new List<ValueElement2>();
        shadow = new List<ValueElement2>();
        emboss = new List<ValueElement2>();
        imprint = new List<ValueElement2>();
        noProof = new List<ValueElement2>();
        snapToGrid = new List<ValueElement2>();
        vanish = new List<ValueElement2>();
        webHidden = new List<ValueElement2>();
        color = new List<ThemeColorAttributes>();
        spacing = new List<IntValElement>();
        width = new List<WordIntValue>();
        kern = new List<LongValueElement>();
        position = new List<IntValue2>();
        size = new List<LongValueElement>();
        sizeCs = new List<LongValueElement>();
        highlight = new List<IntValueElement2>();
        underline = new List<UnderlineElement>();
        effect = new List<WidthValue>();
        border = new List<BorderProperties>();
        shading = new List<ThemeColorElement>();
        fitText = new List<WordValueId>();
        vertAlign = new List<ValueElement10>();
        rtl = new List<ValueElement2>();
        cs = new List<ValueElement2>();
        emphasis = new List<ValueElement19>();
        language = new List<Language>();
        eastAsianLayout = new List<EastAsianLayoutElement>();
        specVanish = new List<ValueElement2>();
        oMath = new List<ValueElement2>();
    }

    /**
     * Writes the outer element under the caller's namespace and localName. It then writes every
     * stored child in the fixed ATTRIBUTE_NAMES order and finally closes the outer element. The
     * output order ignores the input order: input <i/><b/> is written back as b then i, because
     * the bold block runs before the italic block. All child calls pass the prefix "w" regardless
     * of the namespace argument.
     */
    @Override
    public void writeElement(String namespace, OoxmlUriWriter elementIntern, String localName) {
        // This call, paired with writeEndElement at the very end, brackets all the child output.
        // Anything written between them lands inside the outer element.
        elementIntern.writeAttributeValue(namespace, localName, null);

        // Each iterator is disposed after use when it supports disposal.
        Iterator<WordValueElement> stylesIterator = styles.iterator();
        // The finally block runs even if a child's writeElement throws. A failing child stops all
        // later blocks, but the current iterator is still released.
        try {
            while (stylesIterator.hasNext()) {
                stylesIterator.next().writeElement("w", elementIntern, "rStyle");
            }
        } finally {
            // The dispose step only runs when the iterator implements IDisposable. An iterator
            // that does not gets no further call.
            if (TypeHelper.isInstanceOf(stylesIterator, IDisposable.class)) {
                ((IDisposable) stylesIterator).dispose();
            }
        }

        // Second block in the sequence. The fonts entries follow the styles entries and precede
        // the bold entries, matching positions 1 and 2 of ATTRIBUTE_NAMES.
        Iterator<RunFonts> fontsIterator = fonts.iterator();
        try {
            while (fontsIterator.hasNext()) {
                fontsIterator.next().writeElement("w", elementIntern, "rFonts");
            }
        } finally {
            if (TypeHelper.isInstanceOf(fontsIterator, IDisposable.class)) {
                ((IDisposable) fontsIterator).dispose();
            }
        }

        // From here to webHidden, each block writes ValueElement2 entries under its own fixed
        // name. An empty list skips its loop and writes nothing for that name.
        Iterator<ValueElement2> boldIterator = bold.iterator();
        try {
            while (boldIterator.hasNext()) {
                boldIterator.next().writeElement("w", elementIntern, "b");
            }
        } finally {
            if (TypeHelper.isInstanceOf(boldIterator, IDisposable.class)) {
                ((IDisposable) boldIterator).dispose();
            }
        }

        Iterator<ValueElement2> boldCsIterator = boldCs.iterator();
        try {
            while (boldCsIterator.hasNext()) {
                boldCsIterator.next().writeElement("w", elementIntern, "bCs");
            }
        } finally {
            if (TypeHelper.isInstanceOf(boldCsIterator, IDisposable.class)) {
                ((IDisposable) boldCsIterator).dispose();
            }
        }

        Iterator<ValueElement2> italicIterator = italic.iterator();
        try {
            while (italicIterator.hasNext()) {
                italicIterator.next().writeElement("w", elementIntern, "i");
            }
        } finally {
            if (TypeHelper.isInstanceOf(italicIterator, IDisposable.class)) {
                ((IDisposable) italicIterator).dispose();
            }
        }

        Iterator<ValueElement2> italicCsIterator = italicCs.iterator();
        try {
            while (italicCsIterator.hasNext()) {
                italicCsIterator.next().writeElement("w", elementIntern, "iCs");
            }
        } finally {
            if (TypeHelper.isInstanceOf(italicCsIterator, IDisposable.class)) {
                ((IDisposable) italicCsIterator).dispose();
            }
        }

        Iterator<ValueElement2> capsIterator = caps.iterator();
        try {
            while (capsIterator.hasNext()) {
                capsIterator.next().writeElement("w", elementIntern, "caps");
            }
        } finally {
            if (TypeHelper.isInstanceOf(capsIterator, IDisposable.class)) {
                ((IDisposable) capsIterator).dispose();
            }
        }

        Iterator<ValueElement2> smallCapsIterator = smallCaps.iterator();
        try {
            while (smallCapsIterator.hasNext()) {
                smallCapsIterator.next().writeElement("w", elementIntern, "smallCaps");
            }
        } finally {
            if (TypeHelper.isInstanceOf(smallCapsIterator, IDisposable.class)) {
                ((IDisposable) smallCapsIterator).dispose();
            }
        }

        Iterator<ValueElement2> strikeIterator = strike.iterator();
        try {
            while (strikeIterator.hasNext()) {
                strikeIterator.next().writeElement("w", elementIntern, "strike");
            }
        } finally {
            if (TypeHelper.isInstanceOf(strikeIterator, IDisposable.class)) {
                ((IDisposable) strikeIterator).dispose();
            }
        }

        // The doubleStrike list is written under "dstrike", so the field name and the output name
        // differ here.
        Iterator<ValueElement2> doubleStrikeIterator = doubleStrike.iterator();
        try {
            while (doubleStrikeIterator.hasNext()) {
                doubleStrikeIterator.next().writeElement("w", elementIntern, "dstrike");
            }
        } finally {
            if (TypeHelper.isInstanceOf(doubleStrikeIterator, IDisposable.class)) {
                ((IDisposable) doubleStrikeIterator).dispose();
            }
        }

        Iterator<ValueElement2> outlineIterator = outline.iterator();
        try {
            while (outlineIterator.hasNext()) {
                outlineIterator.next().writeElement("w", elementIntern, "outline");
            }
        } finally {
            if (TypeHelper.isInstanceOf(outlineIterator, IDisposable.class)) {
                ((IDisposable) outlineIterator).dispose();
            }
        }

        Iterator<ValueElement2> shadowIterator = shadow.iterator();
        try {
            while (shadowIterator.hasNext()) {
                shadowIterator.next().writeElement("w", elementIntern, "shadow");
            }
        } finally {
            if (TypeHelper.isInstanceOf(shadowIterator, IDisposable.class)) {
                ((IDisposable) shadowIterator).dispose();
            }
        }

        Iterator<ValueElement2> embossIterator = emboss.iterator();
        try {
            while (embossIterator.hasNext()) {
                embossIterator.next().writeElement("w", elementIntern, "emboss");
            }
        } finally {
            if (TypeHelper.isInstanceOf(embossIterator, IDisposable.class)) {
                ((IDisposable) embossIterator).dispose();
            }
        }

        Iterator<ValueElement2> imprintIterator = imprint.iterator();
        try {
            while (imprintIterator.hasNext()) {
                imprintIterator.next().writeElement("w", elementIntern, "imprint");
            }
        } finally {
            if (TypeHelper.isInstanceOf(imprintIterator, IDisposable.class)) {
                ((IDisposable) imprintIterator).dispose();
            }
        }

        Iterator<ValueElement2> noProofIterator = noProof.iterator();
        try {
            while (noProofIterator.hasNext()) {
                noProofIterator.next().writeElement("w", elementIntern, "noProof");
            }
        } finally {
            if (TypeHelper.isInstanceOf(noProofIterator, IDisposable.class)) {
                ((IDisposable) noProofIterator).dispose();
            }
        }

        Iterator<ValueElement2> snapToGridIterator = snapToGrid.iterator();
        try {
            while (snapToGridIterator.hasNext()) {
                snapToGridIterator.next().writeElement("w", elementIntern, "snapToGrid");
            }
        } finally {
            if (TypeHelper.isInstanceOf(snapToGridIterator, IDisposable.class)) {
                ((IDisposable) snapToGridIterator).dispose();
            }
        }

        Iterator<ValueElement2> vanishIterator = vanish.iterator();
        try {
            while (vanishIterator.hasNext()) {
                vanishIterator.next().writeElement("w", elementIntern, "vanish");
            }
        } finally {
            if (TypeHelper.isInstanceOf(vanishIterator, IDisposable.class)) {
                ((IDisposable) vanishIterator).dispose();
            }
        }

        Iterator<ValueElement2> webHiddenIterator = webHidden.iterator();
        try {
            while (webHiddenIterator.hasNext()) {
                webHiddenIterator.next().writeElement("w", elementIntern, "webHidden");
            }
        } finally {
            if (TypeHelper.isInstanceOf(webHiddenIterator, IDisposable.class)) {
                ((IDisposable) webHiddenIterator).dispose();
            }
        }

        // The color block comes after webHidden and before spacing. This keeps the
        // ThemeColorAttributes entries at position 18 of the sequence.
        Iterator<ThemeColorAttributes> colorIterator = color.iterator();
        try {
            while (colorIterator.hasNext()) {
                colorIterator.next().writeElement("w", elementIntern, "color");
            }
        } finally {
            if (TypeHelper.isInstanceOf(colorIterator, IDisposable.class)) {
                ((IDisposable) colorIterator).dispose();
            }
        }

        Iterator<IntValElement> spacingIterator = spacing.iterator();
        try {
            while (spacingIterator.hasNext()) {
                spacingIterator.next().writeElement("w", elementIntern, "spacing");
            }
        } finally {
            if (TypeHelper.isInstanceOf(spacingIterator, IDisposable.class)) {
                ((IDisposable) spacingIterator).dispose();
            }
        }

        // The local name here is "w", the same string as the prefix, so each width entry is
        // emitted as a child named "w" with prefix "w".
        Iterator<WordIntValue> widthIterator = width.iterator();
        try {
            while (widthIterator.hasNext()) {
                widthIterator.next().writeElement("w", elementIntern, "w");
            }
        } finally {
            if (TypeHelper.isInstanceOf(widthIterator, IDisposable.class)) {
                ((IDisposable) widthIterator).dispose();
            }
        }

        Iterator<LongValueElement> kernIterator = kern.iterator();
        try {
            while (kernIterator.hasNext()) {
                kernIterator.next().writeElement("w", elementIntern, "kern");
            }
        } finally {
            if (TypeHelper.isInstanceOf(kernIterator, IDisposable.class)) {
                ((IDisposable) kernIterator).dispose();
            }
        }

        Iterator<IntValue2> positionIterator = position.iterator();
        try {
            while (positionIterator.hasNext()) {
                positionIterator.next().writeElement("w", elementIntern, "position");
            }
        } finally {
            if (TypeHelper.isInstanceOf(positionIterator, IDisposable.class)) {
                ((IDisposable) positionIterator).dispose();
            }
        }

        // The size list is written as "sz" and sizeCs just below as "szCs". Both hold
        // LongValueElement entries.
        Iterator<LongValueElement> sizeIterator = size.iterator();
        try {
            while (sizeIterator.hasNext()) {
                sizeIterator.next().writeElement("w", elementIntern, "sz");
            }
        } finally {
            if (TypeHelper.isInstanceOf(sizeIterator, IDisposable.class)) {
                ((IDisposable) sizeIterator).dispose();
            }
        }

        Iterator<LongValueElement> sizeCsIterator = sizeCs.iterator();
        try {
            while (sizeCsIterator.hasNext()) {
                sizeCsIterator.next().writeElement("w", elementIntern, "szCs");
            }
        } finally {
            if (TypeHelper.isInstanceOf(sizeCsIterator, IDisposable.class)) {
                ((IDisposable) sizeCsIterator).dispose();
            }
        }

        Iterator<IntValueElement2> highlightIterator = highlight.iterator();
        try {
            while (highlightIterator.hasNext()) {
                highlightIterator.next().writeElement("w", elementIntern, "highlight");
            }
        } finally {
            if (TypeHelper.isInstanceOf(highlightIterator, IDisposable.class)) {
                ((IDisposable) highlightIterator).dispose();
            }
        }

        // The underline list is written under the short name "u", matching position 26 of
        // ATTRIBUTE_NAMES.
        Iterator<UnderlineElement> underlineIterator = underline.iterator();
        try {
            while (underlineIterator.hasNext()) {
                underlineIterator.next().writeElement("w", elementIntern, "u");
            }
        } finally {
            if (TypeHelper.isInstanceOf(underlineIterator, IDisposable.class)) {
                ((IDisposable) underlineIterator).dispose();
            }
        }

        Iterator<WidthValue> effectIterator = effect.iterator();
        try {
            while (effectIterator.hasNext()) {
                effectIterator.next().writeElement("w", elementIntern, "effect");
            }
        } finally {
            if (TypeHelper.isInstanceOf(effectIterator, IDisposable.class)) {
                ((IDisposable) effectIterator).dispose();
            }
        }

        // The border list is written as "bdr" and shading just below as "shd". Both sit between
        // effect and fitText, matching positions 28 and 29.
        Iterator<BorderProperties> borderIterator = border.iterator();
        try {
            while (borderIterator.hasNext()) {
                borderIterator.next().writeElement("w", elementIntern, "bdr");
            }
        } finally {
            if (TypeHelper.isInstanceOf(borderIterator, IDisposable.class)) {
                ((IDisposable) borderIterator).dispose();
            }
        }

        Iterator<ThemeColorElement> shadingIterator = shading.iterator();
        try {
            while (shadingIterator.hasNext()) {
                shadingIterator.next().writeElement("w", elementIntern, "shd");
            }
        } finally {
            if (TypeHelper.isInstanceOf(shadingIterator, IDisposable.class)) {
                ((IDisposable) shadingIterator).dispose();
            }
        }

        Iterator<WordValueId> fitTextIterator = fitText.iterator();
        try {
            while (fitTextIterator.hasNext()) {
                fitTextIterator.next().writeElement("w", elementIntern, "fitText");
            }
        } finally {
            if (TypeHelper.isInstanceOf(fitTextIterator, IDisposable.class)) {
                ((IDisposable) fitTextIterator).dispose();
            }
        }

        Iterator<ValueElement10> vertAlignIterator = vertAlign.iterator();
        try {
            while (vertAlignIterator.hasNext()) {
                vertAlignIterator.next().writeElement("w", elementIntern, "vertAlign");
            }
        } finally {
            if (TypeHelper.isInstanceOf(vertAlignIterator, IDisposable.class)) {
                ((IDisposable) vertAlignIterator).dispose();
            }
        }

        Iterator<ValueElement2> rtlIterator = rtl.iterator();
        try {
            while (rtlIterator.hasNext()) {
                rtlIterator.next().writeElement("w", elementIntern, "rtl");
            }
        } finally {
            if (TypeHelper.isInstanceOf(rtlIterator, IDisposable.class)) {
                ((IDisposable) rtlIterator).dispose();
            }
        }

        // The cs list is written under "cs" after rtl and before em, matching positions 32 to 34
        // of ATTRIBUTE_NAMES.
        Iterator<ValueElement2> csIterator = cs.iterator();
        try {
            while (csIterator.hasNext()) {
                csIterator.next().writeElement("w", elementIntern, "cs");
            }
        } finally {
            if (TypeHelper.isInstanceOf(csIterator, IDisposable.class)) {
                ((IDisposable) csIterator).dispose();
            }
        }

        // The emphasis list is written under "em", so the field name and the output name differ
        // here.
        Iterator<ValueElement19> emphasisIterator = emphasis.iterator();
        try {
            while (emphasisIterator.hasNext()) {
                emphasisIterator.next().writeElement("w", elementIntern, "em");
            }
        } finally {
            if (TypeHelper.isInstanceOf(emphasisIterator, IDisposable.class)) {
                ((IDisposable) emphasisIterator).dispose();
            }
        }

        // The language list is written under "lang", matching position 35 of ATTRIBUTE_NAMES.
        Iterator<Language> languageIterator = language.iterator();
        try {
            while (languageIterator.hasNext()) {
                languageIterator.next().writeElement("w", elementIntern, "lang");
            }
        } finally {
            if (TypeHelper.isInstanceOf(languageIterator, IDisposable.class)) {
                ((IDisposable) languageIterator).dispose();
            }
        }

        Iterator<EastAsianLayoutElement> eastAsianLayoutIterator = eastAsianLayout.iterator();
        try {
            while (eastAsianLayoutIterator.hasNext()) {
                eastAsianLayoutIterator.next().writeElement("w", elementIntern, "eastAsianLayout");
            }
        } finally {
            if (TypeHelper.isInstanceOf(eastAsianLayoutIterator, IDisposable.class)) {
                ((IDisposable) eastAsianLayoutIterator).dispose();
            }
        }

        Iterator<ValueElement2> specVanishIterator = specVanish.iterator();
        try {
            while (specVanishIterator.hasNext()) {
                specVanishIterator.next().writeElement("w", elementIntern, "specVanish");
            }
        } finally {
            if (TypeHelper.isInstanceOf(specVanishIterator, IDisposable.class)) {
                ((IDisposable) specVanishIterator).dispose();
            }
        }

        // oMath is the last block, matching the last name in ATTRIBUTE_NAMES. A new child kind
        // added after it needs its block placed before writeEndElement.
        Iterator<ValueElement2> oMathIterator = oMath.iterator();
        try {
            while (oMathIterator.hasNext()) {
                oMathIterator.next().writeElement("w", elementIntern, "oMath");
            }
        } finally {
            if (TypeHelper.isInstanceOf(oMathIterator, IDisposable.class)) {
                ((IDisposable) oMathIterator).dispose();
            }
        }

        // Closes the outer element opened at the top. This runs only if none of the child blocks
        // threw, because it sits outside every try.
        elementIntern.writeEndElement();
    }

}
