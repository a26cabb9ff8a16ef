/*
 * Holds the paragraph formatting of a style, parsed from XML attributes and child elements, and
 * writes it back out. Each attribute is kept either as its raw string or as a code from a mapper
 * class. Sentinels (-1, 0, 0xFFFFFFFFL, null) mark values that were never set, so writeElement can
 * leave them out. Children go into two lists: named entries of the three known kinds, and generic
 * children. Both lists are written after the attributes, in their stored order. resetDefaults must
 * run before any parsing, because it installs the sentinels and creates both lists.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>Paragraph formatting of a style: attributes plus tab-stops, drop-cap, background-image and other child elements.</summary> 
public class ParagraphProperties extends TextElementBase
{
    /**
     * String attributes are stored verbatim with no validation. Each one is written back unchanged
     * whenever it is non-null.
     */
    private String lineHeight;
    private String lineHeightAtLeast;
    private String lineSpacing;
    /**
     * Tri-state flag, and every byte field here uses the same encoding. -1 means unset and is not
     * written; 1 is written as "true"; any other value is written as "false".
     */
    private byte fontIndependentLineSpacing;
    /**
     * Each int code field here defaults to 0 through resetDefaults and is skipped on output when
     * 0. A value that parses to 0 is therefore not written either.
     */
    private int textAlign;
    private int textAlignLast;
    private byte justifySingleWord;
    private int keepTogether;
    /**
     * 0xFFFFFFFFL marks widows as unset. writeElement compares only the low 32 bits against it, so
     * a parsed 4294967295 is also treated as unset. orphans and lineNumber follow the same rule.
     */
    private long widows;
    private long orphans;
    private String tabStopDistance;
    private int hyphenationKeep;
    private String hyphenationLadderCount;
    private byte registerTrue;
    private String marginLeft;
    private String marginRight;
    private String textIndent;
    private byte autoTextIndent;
    private String marginTop;
    private String marginBottom;
    private String margin;
    private int breakBefore;
    private int breakAfter;
    private String backgroundColor;
    private String border;
    private String borderTop;
    private String borderBottom;
    private String borderLeft;
    private String borderRight;
    private String borderLineWidth;
    private String borderLineWidthTop;
    private String borderLineWidthBottom;
    private String borderLineWidthLeft;
    private String borderLineWidthRight;
    private String padding;
    private String paddingTop;
    private String paddingBottom;
    private String paddingLeft;
    private String paddingRight;
    private String shadow;
    private int keepWithNext;
    /**
     * Written only when true, so an input value of false is not kept on output.
     */
    private boolean numberLines;
    private long lineNumber;
    private int textAutospace;
    private int punctuationWrap;
    private int lineBreak;
    private int verticalAlign;
    private int writingMode;
    private byte writingModeAutomatic;
    private byte snapToLayoutGrid;
    private String pageNumber;
    private String backgroundTransparency;
    /// <summary>Known child elements (tab-stops, drop-cap, background-image) with their names.</summary> 
    private List<NamedObject> elements;
    /// <summary>Child elements not recognized by name.</summary> 
    private List<HeaderFooterElement> genericChildren;

	/**
	 * One table serves two roles. Indexes 0 to 51 are attribute names matched in the attribute
	 * handler. Indexes 52 to 54 are child element names, matched in the child loop, in
	 * writeElement and in addElement. An attribute spelled like a child name reaches no attribute
	 * case and is reported as unhandled.
	 */
	private static final NameIndex attributeNames = new NameIndex(
        "fo:line-height",
        "style:line-height-at-least",
        "style:line-spacing",
        "style:font-independent-line-spacing",
        "fo:text-align",
        "fo:text-align-last",
        "style:justify-single-word",
        "fo:keep-together",
        "fo:widows",
        "fo:orphans",
        "style:tab-stop-distance",
        "fo:hyphenation-keep",
        "fo:hyphenation-ladder-count",
        "style:register-true",
        "fo:margin-left",
        "fo:margin-right",
        "fo:text-indent",
        "style:auto-text-indent",
        "fo:margin-top",
        "fo:margin-bottom",
        "fo:margin",
        "fo:break-before",
        "fo:break-after",
        "fo:background-color",
        "fo:border",
        "fo:border-top",
        "fo:border-bottom",
        "fo:border-left",
        "fo:border-right",
        "style:border-line-width",
        "style:border-line-width-top",
        "style:border-line-width-bottom",
        "style:border-line-width-left",
        "style:border-line-width-right",
        "fo:padding",
        "fo:padding-top",
        "fo:padding-bottom",
        "fo:padding-left",
        "fo:padding-right",
        "style:shadow",
        "fo:keep-with-next",
        "text:number-lines",
        "text:line-number",
        "style:text-autospace",
        "style:punctuation-wrap",
        "style:line-break",
        "style:vertical-align",
        "style:writing-mode",
        "style:writing-mode-automatic",
        "style:snap-to-layout-grid",
        "style:page-number",
        "style:background-transparency",
        "tab-stops",
        "drop-cap",
        "background-image");

    /**
     * Parses the attributes first and then the child elements. When the loop finds the matching
     * end node, it stops with the reader on that node.
     */
    public ParagraphProperties(XmlReader2 node)
    {
        // Must come before readAttributes, because it creates both child lists and sets the
        // sentinels. Calling it afterwards would overwrite the parsed values with defaults.
        resetDefaults();
        
		readAttributes(node, new AttributeHandler(){

			@Override
			public boolean handle(String name, String value) {
				// Each case either stores the raw string or converts it with the mapper named in
				// that case. The handler returns false for every name outside indexes 0 to 51.
				switch (attributeNames.indexOf(name))
	            {
	                case 0: // fo:line-height
	                    lineHeight = value;
	                    return true;
	                case 1: // style:line-height-at-least
	                	lineHeightAtLeast = value;
	                    return true;
	                case 2: // style:line-spacing
	                	lineSpacing = value;
	                    return true;
	                case 3: // style:font-independent-line-spacing
	                	// The byte result comes from the inherited parseBoolean helper, which
	                	// decides how an unrecognized string is coded.
	                	fontIndependentLineSpacing = parseBoolean(value);
	                    return true;
	                case 4: // fo:text-align
	                	// Codes from AlignmentConverter; formatAlignment turns them back into text
	                	// when writing.
	                	textAlign = AlignmentConverter.parseAlignment(value);
	                    return true;
	                case 5: // fo:text-align-last
	                	// text-align-last uses its own mapper, TextAlignment6, rather than the one
	                	// used for text-align.
	                	textAlignLast = TextAlignment6.parse(value);
	                    return true;
	                case 6: // style:justify-single-word
	                	justifySingleWord = parseBoolean(value);
	                    return true;
	                case 7: // fo:keep-together
	                	// keep-together and keep-with-next share PageBreakMode2, while
	                	// hyphenation-keep uses PageBreakMode.
	                	keepTogether = PageBreakMode2.parse(value);
	                    return true;
	                case 8: // fo:widows
	                	// Parsed as unsigned. The result replaces the 0xFFFFFFFFL sentinel and is
	                	// written unless it equals that sentinel.
	                	widows = parseUnsignedLong(value);
	                    return true;
	                case 9: // fo:orphans
	                	orphans = parseUnsignedLong(value);
	                    return true;
	                case 10: // style:tab-stop-distance
	                	tabStopDistance = value;
	                    return true;
	                case 11: // fo:hyphenation-keep
	                	hyphenationKeep = PageBreakMode.parse(value);
	                    return true;
	                case 12: // fo:hyphenation-ladder-count
	                	hyphenationLadderCount = value;
	                    return true;
	                case 13: // style:register-true
	                	registerTrue = parseBoolean(value);
	                    return true;
	                case 14: // fo:margin-left
	                	marginLeft = value;
	                    return true;
	                case 15: // fo:margin-right
	                	marginRight = value;
	                    return true;
	                case 16: // fo:text-indent
	                	textIndent = value;
	                    return true;
	                case 17: // style:auto-text-indent
	                	autoTextIndent = parseBoolean(value);
	                    return true;
	                case 18: // fo:margin-top
	                	marginTop = value;
	                    return true;
	                case 19: // fo:margin-bottom
	                	marginBottom = value;
	                    return true;
	                case 20: // fo:margin
	                	margin = value;
	                    return true;
	                case 21: // fo:break-before
	                	// break-before and break-after go through two different mapper classes, so
	                	// their code sets need not match. Writing uses the matching format method
	                	// of each.
	                	breakBefore = BreakTypeMapper2.parseBreakType(value);
	                    return true;
	                case 22: // fo:break-after
	                	breakAfter = BreakTypeMapper.parse(value);
	                    return true;
	                case 23: // fo:background-color
	                	backgroundColor = value;
	                    return true;
	                case 24: // fo:border
	                	border = value;
	                    return true;
	                case 25: // fo:border-top
	                	borderTop = value;
	                    return true;
	                case 26: // fo:border-bottom
	                	borderBottom = value;
	                    return true;
	                case 27: // fo:border-left
	                	borderLeft = value;
	                    return true;
	                case 28: // fo:border-right
	                	borderRight = value;
	                    return true;
	                case 29: // style:border-line-width
	                	borderLineWidth = value;
	                    return true;
	                case 30: // style:border-line-width-top
	                	borderLineWidthTop = value;
	                    return true;
	                case 31: // style:border-line-width-bottom
	                	borderLineWidthBottom = value;
	                    return true;
	                case 32: // style:border-line-width-left
	                	borderLineWidthLeft = value;
	                    return true;
	                case 33: // style:border-line-width-right
	                	borderLineWidthRight = value;
	                    return true;
	                case 34: // fo:padding
	                	padding = value;
	                    return true;
	                case 35: // fo:padding-top
	                	paddingTop = value;
	                    return true;
	                case 36: // fo:padding-bottom
	                	paddingBottom = value;
	                    return true;
	                case 37: // fo:padding-left
	                	paddingLeft = value;
	                    return true;
	                case 38: // fo:padding-right
	                	paddingRight = value;
	                    return true;
	                case 39: // style:shadow
	                	shadow = value;
	                    return true;
	                case 40: // fo:keep-with-next
	                	keepWithNext = PageBreakMode2.parse(value);
	                    return true;
	                case 41: // text:number-lines
	                	// Unlike the byte flags, this uses XmlConvert.toBoolean directly and has
	                	// no unset state.
	                	numberLines = XmlConvert.toBoolean(value);
	                    return true;
	                case 42: // text:line-number
	                	lineNumber = parseUnsignedLong(value);
	                    return true;
	                case 43: // style:text-autospace
	                	// The remaining enumeration attributes each use their own mapper, and the
	                	// same mapper's format method is used in writeElement.
	                	textAutospace = IdeographModeMap.parseMode(value);
	                    return true;
	                case 44: // style:punctuation-wrap
	                	punctuationWrap = ParagraphIndentTypes.parseIndentType(value);
	                    return true;
	                case 45: // style:line-break
	                	lineBreak = ValidationMode.parseValidationMode(value);
	                    return true;
	                case 46: // style:vertical-align
	                	verticalAlign = VerticalAlignments.parseAlignment(value);
	                    return true;
	                case 47: // style:writing-mode
	                	writingMode = TextDirectionMapper.parseTextDirection(value);
	                    return true;
	                case 48: // style:writing-mode-automatic
	                	writingModeAutomatic = parseBoolean(value);
	                    return true;
	                case 49: // style:snap-to-layout-grid
	                	snapToLayoutGrid = parseBoolean(value);
	                    return true;
	                case 50: // style:page-number
	                	pageNumber = value;
	                    return true;
	                case 51: // style:background-transparency
	                	backgroundTransparency = value;
	                    return true;
	            }
				
				return false;
			}});

        // An empty element has no children and no end tag. Running the loop below would read on
        // into whatever follows this element, so parsing stops here.
        if (node.isEmptyElement())
        {
            return;
        }

		// Captured so the loop can tell this element's own end node apart from those of its
		// children.
		String name = node.getName();
		// After a generic child is built, the next pass examines the reader's current node without
		// calling read(), unless the reader is at EOF. After a known child, read() is called
		// first.
		boolean wasElement = false;
		// Reads child elements until the end tag of this element is reached
		while (((wasElement && !node.isEof()) || node.read())
				&& (node.getNodeType() != 15 || !StringHelper.isEqual(node.getName(), name)))
        {
			// Cleared on each pass, so only a generic child built in this pass suppresses the next
			// read().
			wasElement = false;
            // Only nodes of type 1 are dispatched; other nodes are passed over by the next read().
            if (node.getNodeType() == 1)
            {
                // Children are matched against indexes 52 to 54. Any other name falls to default,
                // including one that equals an attribute name.
                switch (attributeNames.indexOf(node.getName()))
                {
                    case 52: // tab-stops
                        TabStops ts = new TabStops(node);
                        elements.addItem(new NamedObject("tab-stops", ts));
                        break;
                    case 53: // drop-cap
                        ColumnStyleProperties csp = new ColumnStyleProperties(node);
                        elements.addItem(new NamedObject("drop-cap", csp));
                        break;
                    case 54: // background-image
                        ImageFill ifill = new ImageFill(node);
                        elements.addItem(new NamedObject("background-image", ifill));
                        break;
                    default:
                        // Unrecognized children are kept so they can be written back. Their
                        // position relative to known children is lost, because the two lists are
                        // written one after the other.
                        HeaderFooterElement he = new HeaderFooterElement(node);
                        genericChildren.addItem(he);
						wasElement = true;
                        break;
                }
            }
        }
    }

    public ParagraphProperties()
    {
        // A code-built instance starts with the same sentinels as a parsed one. Left untouched, it
        // writes just the element, with no attributes or children.
        resetDefaults();
    }
    
    
	/**
	 * Sets every sentinel that writeElement tests and creates fresh child lists. The string fields
	 * are not touched here and stay null from field initialization.
	 */
	private void resetDefaults()
	{
		fontIndependentLineSpacing = -1;
		textAlign = 0;
		textAlignLast = 0;
		justifySingleWord = -1;
		keepTogether = 0;
		// All ones in the low 32 bits is the unset marker. For example, a parsed widows of 2
		// differs from it and is written as "2".
		widows = 0xFFFFFFFFL;
		orphans = 0xFFFFFFFFL;
		hyphenationKeep = 0;
		registerTrue = -1;
		autoTextIndent = -1;
		breakBefore = 0;
		breakAfter = 0;
		keepWithNext = 0;
		numberLines = false;
		lineNumber = 0xFFFFFFFFL;
		textAutospace = 0;
		punctuationWrap = 0;
		lineBreak = 0;
		verticalAlign = 0;
		writingMode = 0;
		writingModeAutomatic = -1;
		snapToLayoutGrid = -1;

		// Both constructors call this before anything is added, so neither list is null when
		// parsing or addElement appends to it.
		elements = new List<NamedObject>();
		genericChildren = new List<HeaderFooterElement>();
	
	}

    /**
     * Starts the element, then writes each set attribute in the fixed order below. Next come the
     * known children in insertion order with the style prefix, then the generic children, and
     * finally the element is closed.
     */
    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(nsPrefix, name, null);

        if (lineHeight != null)
        {
            writer.writeAttributeUri("fo:line-height", lineHeight);
        }
        if (lineHeightAtLeast != null)
        {
            writer.writeAttributeUri("style:line-height-at-least", lineHeightAtLeast);
        }
        if (lineSpacing != null)
        {
            writer.writeAttributeUri("style:line-spacing", lineSpacing);
        }
        // Example: a value of 1 writes "true", 0 writes "false", and -1 writes nothing.
        if (fontIndependentLineSpacing != -1)
        {
            writer.writeAttributeUri("style:font-independent-line-spacing", fontIndependentLineSpacing == 1 ? "true" : "false");
        }
        if (textAlign != 0)
        {
            writer.writeAttributeUri("fo:text-align", AlignmentConverter.formatAlignment(textAlign));
        }
        if (textAlignLast != 0)
        {
            writer.writeAttributeUri("fo:text-align-last", TextAlignment6.format(textAlignLast));
        }
        if (justifySingleWord != -1)
        {
            writer.writeAttributeUri("style:justify-single-word", justifySingleWord == 1 ? "true" : "false");
        }
        if (keepTogether != 0)
        {
            writer.writeAttributeUri("fo:keep-together", PageBreakMode2.format(keepTogether));
        }
        // Masking limits the check to the low 32 bits. For example, widows = 3 is written as "3",
        // while the default 0xFFFFFFFFL is left out.
        if ((widows & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttributeUri("fo:widows", XmlConvert.toString(widows));
        }
        if ((orphans & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttributeUri("fo:orphans", XmlConvert.toString(orphans));
        }
        if (tabStopDistance != null)
        {
            writer.writeAttributeUri("style:tab-stop-distance", tabStopDistance);
        }
        if (hyphenationKeep != 0)
        {
            writer.writeAttributeUri("fo:hyphenation-keep", PageBreakMode.format(hyphenationKeep));
        }
        if (hyphenationLadderCount != null)
        {
            writer.writeAttributeUri("fo:hyphenation-ladder-count", hyphenationLadderCount);
        }
        if (registerTrue != -1)
        {
            writer.writeAttributeUri("style:register-true", registerTrue == 1 ? "true" : "false");
        }
        if (marginLeft != null)
        {
            writer.writeAttributeUri("fo:margin-left", marginLeft);
        }
        if (marginRight != null)
        {
            writer.writeAttributeUri("fo:margin-right", marginRight);
        }

        if (textIndent != null)
        {
            writer.writeAttributeUri("fo:text-indent", textIndent);
        }
        if (autoTextIndent != -1)
        {
            writer.writeAttributeUri("style:auto-text-indent", autoTextIndent == 1 ? "true" : "false");
        }
        if (marginTop != null)
        {
            writer.writeAttributeUri("fo:margin-top", marginTop);
        }
        if (marginBottom != null)
        {
            writer.writeAttributeUri("fo:margin-bottom", marginBottom);
        }
        if (margin != null)
        {
            writer.writeAttributeUri("fo:margin", margin);
        }
        if (breakBefore != 0)
        {
            writer.writeAttributeUri("fo:break-before", BreakTypeMapper2.formatBreakType(breakBefore));
        }
        if (breakAfter != 0)
        {
            writer.writeAttributeUri("fo:break-after", BreakTypeMapper.format(breakAfter));
        }
        if (backgroundColor != null)
        {
            writer.writeAttributeUri("fo:background-color", backgroundColor);
        }
        if (border != null)
        {
            writer.writeAttributeUri("fo:border", border);
        }
        if (borderTop != null)
        {
            writer.writeAttributeUri("fo:border-top", borderTop);
        }
        if (borderBottom != null)
        {
            writer.writeAttributeUri("fo:border-bottom", borderBottom);
        }
        if (borderLeft != null)
        {
            writer.writeAttributeUri("fo:border-left", borderLeft);
        }
        if (borderRight != null)
        {
            writer.writeAttributeUri("fo:border-right", borderRight);
        }
        if (borderLineWidth != null)
        {
            writer.writeAttributeUri("style:border-line-width", borderLineWidth);
        }
        if (borderLineWidthTop != null)
        {
            writer.writeAttributeUri("style:border-line-width-top", borderLineWidthTop);
        }
        if (borderLineWidthBottom != null)
        {
            writer.writeAttributeUri("style:border-line-width-bottom", borderLineWidthBottom);
        }
        if (borderLineWidthLeft != null)
        {
            writer.writeAttributeUri("style:border-line-width-left", borderLineWidthLeft);
        }
        if (borderLineWidthRight != null)
        {
            writer.writeAttributeUri("style:border-line-width-right", borderLineWidthRight);
        }
        if (padding != null)
        {
            writer.writeAttributeUri("fo:padding", padding);
        }
        if (paddingTop != null)
        {
            writer.writeAttributeUri("fo:padding-top", paddingTop);
        }
        if (paddingBottom != null)
        {
            writer.writeAttributeUri("fo:padding-bottom", paddingBottom);
        }
        if (paddingLeft != null)
        {
            writer.writeAttributeUri("fo:padding-left", paddingLeft);
        }
        if (paddingRight != null)
        {
            writer.writeAttributeUri("fo:padding-right", paddingRight);
        }
        if (shadow != null)
        {
            writer.writeAttributeUri("style:shadow", shadow);
        }

        if (keepWithNext != 0)
        {
            writer.writeAttributeUri("fo:keep-with-next", PageBreakMode2.format(keepWithNext));
        }

        if (numberLines)
        {
            writer.writeAttributeUri("text:number-lines", numberLines ? "true" : "false");
        }
        if ((lineNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttributeUri("text:line-number", XmlConvert.toString(lineNumber));
        }
        if (textAutospace != 0)
        {
            writer.writeAttributeUri("style:text-autospace", IdeographModeMap.formatMode(textAutospace));
        }
        if (punctuationWrap != 0)
        {
            writer.writeAttributeUri("style:punctuation-wrap", ParagraphIndentTypes.formatIndentType(punctuationWrap));
        }
        if (lineBreak != 0)
        {
            writer.writeAttributeUri("style:line-break", ValidationMode.formatValidationMode(lineBreak));
        }
        if (verticalAlign != 0)
        {
            writer.writeAttributeUri("style:vertical-align", VerticalAlignments.formatAlignment(verticalAlign));
        }
        if (writingMode != 0)
        {
            writer.writeAttributeUri("style:writing-mode", TextDirectionMapper.formatTextDirection(writingMode));
        }
        if (writingModeAutomatic != -1)
        {
            writer.writeAttributeUri("style:writing-mode-automatic", writingModeAutomatic == 1 ? "true" : "false");
        }
        if (snapToLayoutGrid != -1)
        {
            writer.writeAttributeUri("style:snap-to-layout-grid", snapToLayoutGrid == 1 ? "true" : "false");
        }
        if (pageNumber != null)
        {
            writer.writeAttributeUri("style:page-number", pageNumber);
        }
        if (backgroundTransparency != null)
        {
            writer.writeAttributeUri("style:background-transparency", backgroundTransparency);
        }

        // Known children are written in the order they were added, and each is cast according to
        // its stored name. An entry named outside 52 to 54 would be skipped, but the constructor
        // and addElement only add entries with those three names.
        Iterator iterator = elements.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject no = (NamedObject) iterator.next();
                switch (attributeNames.indexOf(no.getName()))
                {
                    case 52: // tab-stops
                        ((TabStops)no.getValue()).writeElement("style", writer, no.getName());
                        break;
                    case 53: // drop-cap
                        ((ColumnStyleProperties)no.getValue()).writeElement("style", writer, no.getName());
                        break;
                    case 54: // background-image
                        ((ImageFill)no.getValue()).writeElement("style", writer, no.getName());
                        break;
                }
            }
        }
        finally
        {
            // Disposal runs in finally, so an IDisposable iterator is released even when a child's
            // writeElement throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        
        // Generic children come after all known children. They get an empty prefix and name
        // instead of the style prefix used above.
        Iterator childIterator = genericChildren.iterator();
        try
        {
            while (childIterator.hasNext())
            {
                ((HeaderFooterElement) childIterator.next()).writeElement("", writer, "");
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(childIterator, IDisposable.class))
            {
                ((IDisposable) childIterator).dispose();
            }
        }
        
        // Must stay last, so that every attribute and child above is written inside the element
        // before it is closed.
        writer.writeEndElement();
    }

    /**
     * Creates an empty child of the named known kind, appends it, and returns the wrapper so the
     * caller can reach the child through it. Repeated calls add more entries instead of throwing.
     */
    public final NamedObject addElement(String name)
    {
        NamedObject obj;

        switch (attributeNames.indexOf(name))
        {
            // Each new child is built empty with its no-argument constructor and is written under
            // the literal name stored here.
            case 52: // tab-stops
                obj = new NamedObject("tab-stops", new TabStops());
                break;
            case 53: // drop-cap
                obj = new NamedObject("drop-cap", new ColumnStyleProperties());
                break;
            case 54: // background-image
                obj = new NamedObject("background-image", new ImageFill());
                break;
            // Any name other than the three child names is rejected before the list is touched,
            // including attribute names.
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        
        elements.addItem(obj);

        return obj;
    }

    public final String getLineHeight()
    {
        return lineHeight;
    }

    /**
     * Passing null clears the attribute so it is not written; any other string is written
     * verbatim.
     */
    public final void setLineHeight(String value)
    {
        lineHeight = value;
    }

    /**
     * Returns the raw tri-state byte, which is -1 when unset, not a boolean.
     */
    public final byte getFontIndependentLineSpacing()
    {
        return fontIndependentLineSpacing;
    }

    /**
     * Passing -1 clears the attribute. There is no range check, and any value other than 1 or -1
     * is written as "false".
     */
    public final void setFontIndependentLineSpacing(byte value)
    {
        fontIndependentLineSpacing = value;
    }

    public final int getTextAlign()
    {
        return textAlign;
    }

    /**
     * Any int is stored unchecked; only 0 is left out when writing.
     */
    public final void setTextAlign(int value)
    {
        textAlign = value;
    }

    public final void setTabStopDistance(String value)
    {
        tabStopDistance = value;
    }
    
    public final String getMarginLeft()
    {
        return marginLeft;
    }
    
    public final void setMarginLeft(String value)
    {
        marginLeft = value;
    }

    public final String getMarginRight()
    {
        return marginRight;
    }
    
    public final void setMarginRight(String value)
    {
        marginRight = value;
    }
    
    public final String getTextIndent()
    {
        return textIndent;
    }
    
    public final void setTextIndent(String value)
    {
        textIndent = value;
    }
    
    public final String getMarginTop()
    {
        return marginTop;
    }
    
    public final void setMarginTop(String value)
    {
        marginTop = value;
    }
    
    public final String getMarginBottom()
    {
        return marginBottom;
    }
    
    public final void setMarginBottom(String value)
    {
        marginBottom = value;
    }

    /**
     * border has no setter, so it is set only when parsing.
     */
    public final String getBorder()
    {
        return border;
    }

    public final String getBorderTop()
    {
        return borderTop;
    }
    
    public final void setBorderTop(String value)
    {
        borderTop = value;
    }

    public final String getBorderBottom()
    {
        return borderBottom;
    }
    
    public final void setBorderBottom(String value)
    {
        borderBottom = value;
    }

    public final String getBorderLeft()
    {
        return borderLeft;
    }
    
    public final void setBorderLeft(String value)
    {
        borderLeft = value;
    }

    public final String getBorderRight()
    {
        return borderRight;
    }
    
    public final void setBorderRight(String value)
    {
        borderRight = value;
    }
    
    /**
     * The padding values have getters only and are set only when parsing.
     */
    public final String getPaddingTop()
    {
        return paddingTop;
    }

    public final String getPaddingBottom()
    {
        return paddingBottom;
    }

    public final String getPaddingLeft()
    {
        return paddingLeft;
    }

    public final String getPaddingRight()
    {
        return paddingRight;
    }
    
    /**
     * The code is the one produced by ParagraphIndentTypes when parsing and consumed by it when
     * writing.
     */
    public final int getPunctuationWrap()
    {
        return punctuationWrap;
    }

    public final void setPunctuationWrap(int value)
    {
        punctuationWrap = value;
    }
    
    public final int getVerticalAlign()
    {
        return verticalAlign;
    }

    public final void setVerticalAlign(int value)
    {
        verticalAlign = value;
    }

    public final int getWritingMode()
    {
        return writingMode;
    }
    
    /**
     * Any int is stored unchecked; 0 means unset and is not written.
     */
    public final void setWritingMode(int value)
    {
        writingMode = value;
    }
}
