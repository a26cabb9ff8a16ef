/*
 * Builds the concrete node object for a tag name inside an HTML document. Both createNode
 * overloads end in the same lookup. The generic one casts its arguments and delegates to the typed
 * one. That one sends non-element names straight to HtmlParagraphElement; otherwise it lowercases
 * the local name, finds its position in the static blockTagNames table and switches on that number
 * to pick a class. Any index the switch does not cover also yields HtmlParagraphElement, so each
 * call returns a newly constructed node. The class keeps no per-instance state, and hasIdAttribute
 * is a separate name check.
 */
package com.belvovio.editor.internal.c.a.s.internal.style;

import com.belvovio.editor.internal.c.a.s.internal.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.s.internal.dom.NodeName;
import com.belvovio.editor.internal.html.DListElement;
import com.belvovio.editor.internal.c.a.s.internal.html.DirElement;
import com.belvovio.editor.internal.html.DivElement2;
import com.belvovio.editor.internal.html.DomLinkElement;
import com.belvovio.editor.internal.html.DomOptGroupElement;
import com.belvovio.editor.internal.c.a.s.internal.html.FieldSetElement;
import com.belvovio.editor.internal.html.FontElement;
import com.belvovio.editor.internal.html.HtmlFrameElement;
import com.belvovio.editor.internal.html.FrameSetElement;
import com.belvovio.editor.internal.html.HeadElement;
import com.belvovio.editor.internal.html.HtmlHrElement;
import com.belvovio.editor.internal.html.HtmlAnchorElement;
import com.belvovio.editor.internal.html.HtmlAppletElement;
import com.belvovio.editor.internal.html.HtmlBodyElement;
import com.belvovio.editor.internal.html.HtmlCaptionElement;
import com.belvovio.editor.internal.html.HtmlDivElement;
import com.belvovio.editor.internal.html.HtmlElement;
import com.belvovio.editor.internal.html.HtmlFontElement;
import com.belvovio.editor.internal.html.HtmlFormElement;
import com.belvovio.editor.internal.html.HtmlGenericElement;
import com.belvovio.editor.internal.html.HtmlInputElement;
import com.belvovio.editor.internal.html.HtmlLabelElement;
import com.belvovio.editor.internal.html.HtmlLegendElement;
import com.belvovio.editor.internal.html.HtmlObjectElement;
import com.belvovio.editor.internal.html.HtmlOrderedListElement;
import com.belvovio.editor.internal.html.HtmlParagraphElement;
import com.belvovio.editor.internal.html.HtmlParagraphElement2;
import com.belvovio.editor.internal.html.HtmlParamElement;
import com.belvovio.editor.internal.html.HtmlScriptElement;
import com.belvovio.editor.internal.html.HtmlSelectElement;
import com.belvovio.editor.internal.html.HtmlStyledElement;
import com.belvovio.editor.internal.html.HtmlTableCellElement;
import com.belvovio.editor.internal.html.HtmlTableElement;
import com.belvovio.editor.internal.c.a.s.internal.html.HyperlinkElement;
import com.belvovio.editor.internal.html.IFrameElement;
import com.belvovio.editor.internal.html.ImageElement;
import com.belvovio.editor.internal.html.InputElement;
import com.belvovio.editor.internal.html.IsIndexElement;
import com.belvovio.editor.internal.html.MapElement;
import com.belvovio.editor.internal.html.MetaElement;
import com.belvovio.editor.internal.html.ModElement;
import com.belvovio.editor.internal.html.OptionElement;
import com.belvovio.editor.internal.html.ParamElement;
import com.belvovio.editor.internal.html.PreElement;
import com.belvovio.editor.internal.html.QuoteElement2;
import com.belvovio.editor.internal.html.ScriptElement;
import com.belvovio.editor.internal.html.StyleElement;
import com.belvovio.editor.internal.html.TableCellElement;
import com.belvovio.editor.internal.html.TableRowElement;
import com.belvovio.editor.internal.html.TableSectionElement;
import com.belvovio.editor.internal.html.TextAreaElement;
import com.belvovio.editor.internal.html.UListElement;
import com.belvovio.editor.internal.c.a.s.internal.svg.ElementNode;
import com.belvovio.editor.internal.c.a.s.internal.svg.ShapeNode;
import com.belvovio.editor.internal.c.a.s.internal.svg.SvgRootElement;
import com.belvovio.editor.internal.c.a.s.internal.svg.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Labeled;
import com.belvovio.editor.internal.c.a.s.internal.spans.GroupNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class HtmlNodeFactory {
    /**
     * Tag names whose positions drive the switch in createNode. Entry 0 is A and entry 87 is
     * BLOCKQUOTE, 88 entries in all, and every position from 0 to 87 has a case. Inserting,
     * removing or reordering a name shifts the index of each later name, so the case numbers must
     * move in step or names will build a different class. A name appended at position 88 has no
     * case and reaches the HtmlParagraphElement fallback.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex blockTagNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(
            new String[] {"A",
            "ADDRESS",
            "APPLET",
            "AREA",
            "BASE",
            "BASEFONT",
            "BODY",
            "BR",
            "BUTTON",
            "DIR",
            "DIV",
            "DL",
            "FIELDSET",
            "FONT",
            "FORM",
            "FRAME",
            "FRAMESET",
            "HEAD",
            "H1",
            "H2",
            "H3",
            "H4",
            "H5",
            "H6",
            "HR",
            "HTML",
            "IFRAME",
            "IMG",
            "INPUT",
            "ISINDEX",
            "LABEL",
            "LEGEND",
            "LI",
            "LINK",
            "MAP",
            "MENU",
            "META",
            "INS",
            "DEL",
            "OBJECT",
            "OL",
            "OPTGROUP",
            "OPTION",
            "P",
            "PARAM",
            "PRE",
            "Q",
            "SCRIPT",
            "NOSCRIPT",
            "SELECT",
            "STYLE",
            "CAPTION",
            "TH",
            "TD",
            "COL",
            "TABLE",
            "TR",
            "TBODY",
            "THEAD",
            "TFOOT",
            "TEXTAREA",
            "UL",
            "TIME",
            "AUDIO",
            "VIDEO",
            "SVG",
            "EMBED",
            "TITLE",
            "TEMPLATE",
            "EM",
            "STRONG",
            "DFN",
            "CODE",
            "SAMP",
            "KBD",
            "VAR",
            "CITE",
            "ABBR",
            "ACRONYM",
            "WBR",
            "DD",
            "DT",
            "NOFRAMESET",
            "SPAN",
            "B",
            "I",
            "U",
            "BLOCKQUOTE"});

    /**
     * Entry point for callers that only hold the generic Labeled and Document2 types. Nothing
     * checks the types before the casts, so a name that is not a NodeName or a document that is
     * not an HtmlDocument throws ClassCastException before any node is built.
     */
    public final Element2 createNode(Labeled name, Document2 document) {
        return createNode((NodeName) name, (HtmlDocument) document);
    }

    /**
     * Every path constructs a new node from the same name and document it was given; only the
     * class varies with the tag.
     */
    public final Element2 createNode(NodeName name, HtmlDocument document) {
        // Names that are not elements skip the table lookup and get the same HtmlParagraphElement
        // that unmatched indexes get at the end.
        if (!name.isElement()) {
            return new HtmlParagraphElement(name, document);
        }

        // Lowercasing first means names that differ only in letter case, such as Div and DIV,
        // produce the same lookup key and so the same node class.
        String localName = StringHelper.toLower(name.getLocalName());
        // Case numbers are positions in blockTagNames.
        switch (blockTagNames.indexOf(localName)) {
            case 0: {
                return new HyperlinkElement(name, document);
            }
            case 1: {
                return new HtmlGenericElement(name, document);
            }
            case 2: {
                return new HtmlAppletElement(name, document);
            }
            case 3: {
                return new com.belvovio.editor.internal.html.AreaElement(name, document);
            }
            // Position 4 is BASE and position 5 is BASEFONT, built as HtmlAnchorElement and
            // FontElement; the separate FONT entry at position 13 uses HtmlFontElement.
            case 4: {
                return new HtmlAnchorElement(name, document);
            }
            case 5: {
                return new FontElement(name, document);
            }
            case 6: {
                return new HtmlBodyElement(name, document);
            }
            case 7: {
                return new com.belvovio.editor.internal.html.HtmlBreakElement(name, document);
            }
            case 8: {
                return new HtmlInputElement(name, document);
            }
            case 9: {
                return new DirElement(name, document);
            }
            case 10: {
                return new DivElement2(name, document);
            }
            case 11: {
                return new UListElement(name, document);
            }
            case 12: {
                return new FieldSetElement(name, document);
            }

            case 13: {
                return new HtmlFontElement(name, document);
            }
            case 14: {
                return new HtmlFormElement(name, document);
            }
            case 15: {
                return new HtmlFrameElement(name, document);
            }
            case 16: {
                return new FrameSetElement(name, document);
            }
            case 17: {
                return new HeadElement(name, document);
            }
            // Positions 18 to 23 are H1 to H6, so every heading level shares one class. For
            // example, an index of 20 (H3) falls through the stacked labels to
            // HtmlParagraphElement2.
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23: {
                return new HtmlParagraphElement2(name, document);
            }
            case 24: {
                return new HtmlHrElement(name, document);
            }
            // Position 25 is HTML, the document root tag, which gets the plain HtmlElement class.
            case 25: {
                return new HtmlElement(name, document);
            }
            case 26: {
                return new IFrameElement(name, document);
            }
            case 27: {
                return new ImageElement(name, document);
            }
            case 28: {
                return new InputElement(name, document);
            }
            case 29: {
                return new IsIndexElement(name, document);
            }
            case 30: {
                return new HtmlLabelElement(name, document);
            }
            case 31: {
                return new HtmlLegendElement(name, document);
            }
            case 32: {
                return new HtmlParamElement(name, document);
            }
            case 33: {
                return new DomLinkElement(name, document);
            }
            case 34: {
                return new MapElement(name, document);
            }
            case 35: {
                return new DListElement(name, document);
            }
            case 36: {
                return new MetaElement(name, document);
            }
            // Positions 37 and 38 are INS and DEL, which share ModElement.
            case 37:
            case 38: {
                return new ModElement(name, document);
            }
            case 39: {
                return new HtmlObjectElement(name, document);
            }
            case 40: {
                return new HtmlOrderedListElement(name, document);
            }
            case 41: {
                return new DomOptGroupElement(name, document);
            }
            case 42: {
                return new OptionElement(name, document);
            }
            // Position 43 is P, and the paragraph tag maps to HtmlDivElement. HtmlParagraphElement
            // is used only for non-elements and unmatched indexes.
            case 43: {
                return new HtmlDivElement(name, document);
            }
            case 44: {
                return new ParamElement(name, document);
            }
            case 45: {
                return new PreElement(name, document);
            }
            case 46: {
                return new QuoteElement2(name, document);
            }
            case 47: {
                return new ScriptElement(name, document);
            }
            case 48: {
                return new HtmlScriptElement(name, document);
            }
            case 49: {
                return new HtmlSelectElement(name, document);
            }
            case 50: {
                return new StyleElement(name, document);
            }
            case 51: {
                return new HtmlCaptionElement(name, document);
            }
            // Positions 52 and 53 are TH and TD and share TableCellElement; position 54, COL, gets
            // the separate HtmlTableCellElement.
            case 52:
            case 53: {
                return new TableCellElement(name, document);
            }
            case 54: {
                return new HtmlTableCellElement(name, document);
            }
            case 55: {
                return new HtmlTableElement(name, document);
            }
            case 56: {
                return new TableRowElement(name, document);
            }
            // Positions 57 to 59 are TBODY, THEAD and TFOOT, all built as TableSectionElement.
            case 57:
            case 58:
            case 59: {
                return new TableSectionElement(name, document);
            }
            case 60: {
                return new TextAreaElement(name, document);
            }
            case 61: {
                return new com.belvovio.editor.internal.html.HtmlListElement(name, document);
            }
            // Positions 62 to 66 (TIME, AUDIO, VIDEO, SVG, EMBED) are built from classes in the
            // spans and svg packages rather than the html one, each with its own class.
            case 62: {
                return new GroupNode(name, document);
            }
            case 63: {
                return new TextNode(name, document);
            }
            case 64: {
                return new ShapeNode(name, document);
            }
            case 65: {
                return new SvgRootElement(name, document);
            }
            case 66: {
                return new ElementNode(name, document);
            }
            case 67: {
                return new com.belvovio.editor.internal.c.a.s.internal.html.TitleElement(name, document);
            }
            // Position 68, TEMPLATE, is the last name with a class of its own.
            case 68: {
                return new HtmlStyledElement(name, document);
            }
            // Positions 69 to 87 cover EM through ACRONYM, then WBR, DD, DT, NOFRAMESET, SPAN, B,
            // I, U and BLOCKQUOTE, and all of them become a StyledNode. This last group returns
            // directly, so it needs no braces and nothing falls out of it.
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
                return new StyledNode(name, document);
        }

        // Reached when the index matches no case, that is any value outside 0 to 87, since every
        // case above returns before control leaves the switch.
        return new HtmlParagraphElement(name, document);
    }

    /**
     * Checks whether the local name is id by delegating to StringHelper.compare. The short
     * argument 5 is passed through unchanged to that helper, and unlike in createNode no
     * lowercasing happens first.
     */
    public final boolean hasIdAttribute(Labeled name) {
        return StringHelper.compare(name.getLocalName(), "id", (short) 5);
    }

}
