/*
 * Handles each token while the parser is in body content. It decides what to insert, which open
 * elements to close first, and whether another mode should take the token. processToken splits
 * tokens by type and sends start and end tags to startTag and endTag. Those methods test the tag
 * name against the name groups below in a fixed order and return at the first match. End tags that
 * match no group go to processAnyOther. All state lives in the shared HtmlTreeBuilder: the open
 * element stack, the active formatting list, the form pointer, the frameset-ok flag and the
 * current mode. Most branches that report an unexpected state return false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.i.internal.dom.QuirksMode;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.Namespaces;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.OpenElementStack;
import com.belvovio.editor.internal.html.parser.tree.Token;
import com.belvovio.editor.internal.html.parser.tree.Tokenizer;

/**
 * In body: the content of the body element, with the rules for implied paragraphs, lists,
 * formatting elements (through the adoption agency), forms, tables and foreign content.
 */
public class InBodyMode extends InsertionMode {
    /**
     * Tag names are compared by identity (==) throughout, so these must be the same TagName
     * instances that tokens carry for those names.
     */
    private static final TagName DIALOG = TagName.of("dialog");
    private static final TagName MAIN = TagName.of("main");
    private static final TagName SEARCH = TagName.of("search");
    private static final TagName RT = TagName.of("rt");
    private static final TagName RTC = TagName.of("rtc");
    private static final TagName SOURCE = TagName.of("source");
    private static final TagName TRACK = TagName.of("track");

    /** Start tags that close an open p and open a block. */
    private static final TagName[] BLOCKS = {HtmlTagNames.ADDRESS, HtmlTagNames.ARTICLE, HtmlTagNames.ASIDE,
        HtmlTagNames.BLOCKQUOTE, HtmlTagNames.CENTER, HtmlTagNames.DETAILS, DIALOG, HtmlTagNames.DIR, HtmlTagNames.DIV,
        HtmlTagNames.DL, HtmlTagNames.FIELDSET, HtmlTagNames.FIGCAPTION, HtmlTagNames.FIGURE, HtmlTagNames.FOOTER,
        HtmlTagNames.HEADER, HtmlTagNames.HGROUP, MAIN, HtmlTagNames.MENU, HtmlTagNames.NAV, HtmlTagNames.OL,
        HtmlTagNames.P, SEARCH, HtmlTagNames.SECTION, HtmlTagNames.SUMMARY, HtmlTagNames.UL};

    /** End tags that close a block in scope. */
    private static final TagName[] BLOCK_ENDS = {HtmlTagNames.ADDRESS, HtmlTagNames.ARTICLE, HtmlTagNames.ASIDE,
        HtmlTagNames.BLOCKQUOTE, HtmlTagNames.BUTTON, HtmlTagNames.CENTER, HtmlTagNames.DETAILS, DIALOG,
        HtmlTagNames.DIR, HtmlTagNames.DIV, HtmlTagNames.DL, HtmlTagNames.FIELDSET, HtmlTagNames.FIGCAPTION,
        HtmlTagNames.FIGURE, HtmlTagNames.FOOTER, HtmlTagNames.HEADER, HtmlTagNames.HGROUP, HtmlTagNames.LISTING, MAIN,
        HtmlTagNames.MENU, HtmlTagNames.NAV, HtmlTagNames.OL, HtmlTagNames.PRE, SEARCH, HtmlTagNames.SECTION,
        HtmlTagNames.SUMMARY, HtmlTagNames.UL};

    /**
     * The six levels act as one group. A heading start closes an open heading of any level, and
     * any heading end tag pops through the nearest heading of any level.
     */
    private static final TagName[] HEADINGS = {HtmlTagNames.H1, HtmlTagNames.H2, HtmlTagNames.H3, HtmlTagNames.H4,
        HtmlTagNames.H5, HtmlTagNames.H6};

    /**
     * These names are added to the active formatting list when opened and are closed through the
     * adoption agency. a and nobr have their own start branches but share this end tag path.
     */
    private static final TagName[] FORMATTING = {HtmlTagNames.B, HtmlTagNames.BIG, HtmlTagNames.CODE, HtmlTagNames.EM,
        HtmlTagNames.FONT, HtmlTagNames.I, HtmlTagNames.S, HtmlTagNames.SMALL, HtmlTagNames.STRIKE, HtmlTagNames.STRONG,
        HtmlTagNames.TT, HtmlTagNames.U};

    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        switch (t.getType()) {
            case 2: {
                final Token.CharacterToken characters = (Token.CharacterToken) t;
                // A NUL character is reported and dropped without touching the tree.
                if (characters.isChar('\0')) {
                    tb.reportUnexpectedState(this);
                    return false;
                }
                // Reconstructing first puts the text inside formatting elements that were closed
                // implicitly but are still on the active formatting list.
                tb.reconstructActiveFormatting();
                tb.insertCharacters(characters);
                // Only non-whitespace text clears frameset-ok, so blank lines before a frameset
                // start tag do not stop it from replacing the body.
                if (!characters.isWhitespace()) {
                    tb.setFramesetOk(false);
                }
                return true;
            }
            case 3:
                tb.insertComment((Token.CommentToken) t);
                return true;
            // Tokens of this type are reported and ignored in body.
            case 4:
                tb.reportUnexpectedState(this);
                return false;
            case 0:
                return startTag((Token.StartTagToken) t, tb);
            case 1:
                return endTag(t, tb);
            case 6:
                // While the template mode stack is not empty, the template rules decide; otherwise
                // parsing stops here.
                if (tb.getTemplateModes().size() > 0) {
                    return IN_TEMPLATE.processToken(t, tb);
                }
                tb.stopParsing();
                return true;
            default:
                return true;
        }
    }

    /**
     * Returns at the first name test that matches; a name matching none falls through to a plain
     * insert after reconstructing formatting.
     */
    private boolean startTag(Token.StartTagToken t, HtmlTreeBuilder tb) {
        final TagName name = t.getTagName();
        final OpenElementStack stack = tb.getOpenElements();
        // A stray html tag only copies attributes that the root element lacks, and inside an open
        // template even that is skipped.
        if (name == HtmlTagNames.HTML) {
            tb.reportUnexpectedState(this);
            if (!tb.hasOpenElementWithTag(HtmlTagNames.TEMPLATE)) {
                addMissingAttributes(stack.getRoot(), t);
            }
            return false;
        }
        // Names that isHeadContent accepts are processed by the in head rules, even in body.
        if (isHeadContent(name)) {
            return IN_HEAD.processToken(t, tb);
        }
        if (name == HtmlTagNames.BODY) {
            tb.reportUnexpectedState(this);
            // Merging needs a second open element that is a body and no open template; otherwise
            // the tag is dropped after the report.
            if (stack.getCount() < 2 || stack.getElementAt(1)._Tag != HtmlTagNames.BODY
                || tb.hasOpenElementWithTag(HtmlTagNames.TEMPLATE)) {
                return false;
            }
            tb.setFramesetOk(false);
            addMissingAttributes(stack.getElementAt(1), t);
            return false;
        }
        if (name == HtmlTagNames.FRAMESET) {
            tb.reportUnexpectedState(this);
            // A frameset replaces the body only while frameset-ok still holds. The body is
            // detached from its parent, the stack is popped down to html, and the frameset is
            // inserted in its place.
            if (stack.getCount() < 2 || stack.getElementAt(1)._Tag != HtmlTagNames.BODY || !tb.getFramesetOk()) {
                return false;
            }
            final Element body = stack.getElementAt(1);
            if (body.getParentNode() != null) {
                body.getParentNode().removeChild(body);
            }
            tb.popUntilAnyOf(HtmlTagNames.HTML);
            tb.insertStartTag(t);
            tb.setState(IN_FRAMESET);
            return true;
        }
        // Blocks close an open p in button scope first, so <p>a<div> gives a p and a div as
        // siblings, not a div inside the p.
        if (isOneOf(name, BLOCKS)) {
            closeParagraphInButtonScope(tb);
            tb.insertStartTag(t);
            return true;
        }
        if (isOneOf(name, HEADINGS)) {
            closeParagraphInButtonScope(tb);
            // Headings never nest: in <h1><h2> the h1 is popped with a report, and the h2 becomes
            // its sibling.
            if (isOneOf(tb.getCurrentElement()._Tag, HEADINGS)) {
                tb.reportUnexpectedState(this);
                tb.popOpenElement();
            }
            tb.insertStartTag(t);
            return true;
        }
        if (name == HtmlTagNames.PRE || name == HtmlTagNames.LISTING) {
            closeParagraphInButtonScope(tb);
            tb.insertStartTag(t);
            tb.setFramesetOk(false);
            return true;
        }
        if (name == HtmlTagNames.FORM) {
            // Outside a template only one form pointer exists, so a second form start is ignored
            // while it is set. Inside a template the form is inserted and the pointer is left as
            // it was.
            final boolean inTemplate = tb.hasOpenElementWithTag(HtmlTagNames.TEMPLATE);
            if (tb.getFormElement() != null && !inTemplate) {
                tb.reportUnexpectedState(this);
                return false;
            }
            closeParagraphInButtonScope(tb);
            final Element form = tb.insertStartTag(t);
            if (!inTemplate) {
                tb.setFormElement(form);
            }
            return true;
        }
        if (name == HtmlTagNames.LI) {
            // An open li is closed first, then a p, so <li>a<li>b gives two sibling items.
            closeListItem(tb, HtmlTagNames.LI);
            closeParagraphInButtonScope(tb);
            tb.insertStartTag(t);
            return true;
        }
        if (name == HtmlTagNames.DD || name == HtmlTagNames.DT) {
            // dd and dt close each other, so <dt>a<dd>b gives two siblings.
            closeListItem(tb, HtmlTagNames.DD, HtmlTagNames.DT);
            closeParagraphInButtonScope(tb);
            tb.insertStartTag(t);
            return true;
        }
        if (name == HtmlTagNames.PLAINTEXT) {
            closeParagraphInButtonScope(tb);
            tb.insertStartTag(t);
            // The tokenizer is switched to its PLAINTEXT state after the element is inserted.
            tb.getTokenizer().setState(Tokenizer.PLAINTEXT);
            return true;
        }
        if (name == HtmlTagNames.BUTTON) {
            // A button inside an open button is an error: the open one is closed through the
            // nearest button, so buttons do not nest.
            if (tb.isInDefaultScope(HtmlTagNames.BUTTON)) {
                tb.reportUnexpectedState(this);
                tb.closeImpliedEndTags();
                tb.popThroughAnyOf(HtmlTagNames.BUTTON);
            }
            tb.reconstructActiveFormatting();
            tb.insertStartTag(t);
            tb.setFramesetOk(false);
            return true;
        }
        if (name == HtmlTagNames.A) {
            // An a still on the active formatting list means an unclosed link. It is closed as if
            // by </a>, and any trace of it is then removed from both the list and the stack, so
            // links never nest.
            final Element active = tb.findActiveFormatting(HtmlTagNames.A);
            if (active != null) {
                tb.reportUnexpectedState(this);
                tb.runAdoptionAgency(HtmlTagNames.A);
                tb.removeActiveFormatting(active);
                stack.removeElement(active);
            }
            tb.reconstructActiveFormatting();
            // insertStartTag returns the new element, which is recorded so it can be reopened
            // later if it is closed implicitly.
            tb.addActiveFormatting(tb.insertStartTag(t));
            return true;
        }
        if (isOneOf(name, FORMATTING)) {
            tb.reconstructActiveFormatting();
            tb.addActiveFormatting(tb.insertStartTag(t));
            return true;
        }
        if (name == HtmlTagNames.NOBR) {
            tb.reconstructActiveFormatting();
            // A nobr already in scope is closed through the adoption agency, and formatting is
            // rebuilt again before the new nobr goes in.
            if (tb.isInDefaultScope(HtmlTagNames.NOBR)) {
                tb.reportUnexpectedState(this);
                tb.runAdoptionAgency(HtmlTagNames.NOBR);
                tb.reconstructActiveFormatting();
            }
            tb.addActiveFormatting(tb.insertStartTag(t));
            return true;
        }
        if (isOneOf(name, HtmlTagNames.APPLET, HtmlTagNames.MARQUEE, HtmlTagNames.OBJECT)) {
            tb.reconstructActiveFormatting();
            tb.insertStartTag(t);
            // The marker keeps formatting opened before this element from being reopened inside
            // it. The matching end tag calls clearActiveFormatting.
            tb.insertActiveFormattingMarker();
            tb.setFramesetOk(false);
            return true;
        }
        if (name == HtmlTagNames.TABLE) {
            // Outside quirks mode a table closes an open p first; in quirks mode the table may go
            // inside the p.
            if (tb.getActiveDocument().getQuirksMode() != QuirksMode.quirks) {
                closeParagraphInButtonScope(tb);
            }
            tb.insertStartTag(t);
            tb.setFramesetOk(false);
            tb.setState(IN_TABLE);
            return true;
        }
        if (isOneOf(name, HtmlTagNames.AREA, HtmlTagNames.BR, HtmlTagNames.EMBED, HtmlTagNames.IMG, HtmlTagNames.KEYGEN,
            HtmlTagNames.WBR)) {
            tb.reconstructActiveFormatting();
            insertVoid(t, tb);
            tb.setFramesetOk(false);
            return true;
        }
        if (name == HtmlTagNames.INPUT) {
            tb.reconstructActiveFormatting();
            insertVoid(t, tb);
            final String type = t.attributes.getAttribute("type");
            // Only a type of hidden, compared without case, leaves frameset-ok alone; a missing
            // type counts as not hidden.
            if (type == null || !type.equalsIgnoreCase("hidden")) {
                tb.setFramesetOk(false);
            }
            return true;
        }
        if (isOneOf(name, HtmlTagNames.PARAM, SOURCE, TRACK)) {
            // param, source and track neither reconstruct formatting nor clear frameset-ok.
            insertVoid(t, tb);
            return true;
        }
        if (name == HtmlTagNames.HR) {
            closeParagraphInButtonScope(tb);
            insertVoid(t, tb);
            tb.setFramesetOk(false);
            return true;
        }
        if (name == HtmlTagNames.IMAGE) {
            tb.reportUnexpectedState(this);
            // The token itself is renamed to img and sent through the builder again, so it reaches
            // the img rules.
            t.setName(HtmlTagNames.IMG.getName());
            return tb.processToken(t);
        }
        if (name == HtmlTagNames.TEXTAREA) {
            // Text-holding elements pass a tokenizer state to parseGenericTextElement: RCDATA for
            // textarea and RAWTEXT for xmp, iframe and noembed. Only xmp closes a p and
            // reconstructs formatting first.
            tb.parseGenericTextElement(Tokenizer.RCDATA);
            tb.setFramesetOk(false);
            return true;
        }
        if (name == HtmlTagNames.XMP) {
            closeParagraphInButtonScope(tb);
            tb.reconstructActiveFormatting();
            tb.setFramesetOk(false);
            tb.parseGenericTextElement(Tokenizer.RAWTEXT);
            return true;
        }
        if (name == HtmlTagNames.IFRAME) {
            tb.setFramesetOk(false);
            tb.parseGenericTextElement(Tokenizer.RAWTEXT);
            return true;
        }
        if (name == HtmlTagNames.NOEMBED) {
            tb.parseGenericTextElement(Tokenizer.RAWTEXT);
            return true;
        }
        if (name == HtmlTagNames.SELECT) {
            tb.reconstructActiveFormatting();
            tb.insertStartTag(t);
            tb.setFramesetOk(false);
            final InsertionMode state = tb.getState();
            // The next mode depends on the mode in which the select appeared: any of the five
            // table modes selects IN_SELECT_IN_TABLE.
            if (state == IN_TABLE || state == IN_CAPTION || state == IN_TABLE_BODY || state == IN_ROW
                || state == IN_CELL) {
                tb.setState(IN_SELECT_IN_TABLE);
            } else {
                tb.setState(IN_SELECT);
            }
            return true;
        }
        if (name == HtmlTagNames.OPTGROUP || name == HtmlTagNames.OPTION) {
            // A current option is closed first, so <option>a<option>b gives siblings.
            if (tb.getCurrentElement()._Tag == HtmlTagNames.OPTION) {
                tb.popOpenElement();
            }
            tb.reconstructActiveFormatting();
            tb.insertStartTag(t);
            return true;
        }
        if (name == HtmlTagNames.RB || name == RTC) {
            // With a ruby in scope, implied end tags are closed. The current node should then be
            // the ruby; if not, it is reported, but the element is still inserted.
            if (tb.isInDefaultScope(HtmlTagNames.RUBY)) {
                tb.closeImpliedEndTags();
                if (tb.getCurrentElement()._Tag != HtmlTagNames.RUBY) {
                    tb.reportUnexpectedState(this);
                }
            }
            tb.insertStartTag(t);
            return true;
        }
        if (name == HtmlTagNames.RP || name == RT) {
            if (tb.isInDefaultScope(HtmlTagNames.RUBY)) {
                // Here rtc is exempt from the implied end tags, so an rt or rp can stay inside an
                // open rtc; the current node should then be ruby or rtc.
                tb.generateImpliedEndTags(RTC);
                if (!isOneOf(tb.getCurrentElement()._Tag, HtmlTagNames.RUBY, RTC)) {
                    tb.reportUnexpectedState(this);
                }
            }
            tb.insertStartTag(t);
            return true;
        }
        if (name == HtmlTagNames.MATH || name == HtmlTagNames.SVG) {
            tb.reconstructActiveFormatting();
            // math and svg get the attribute name fixes for their own namespace, then the foreign
            // attribute fixes, and are inserted in that namespace.
            if (name == HtmlTagNames.MATH) {
                tb.adjustMathMlAttributes(t);
            } else {
                tb.adjustAttributeNames(t);
            }
            tb.adjustForeignAttributes(t);
            tb.insertForeignElement(t, name == HtmlTagNames.MATH ? Namespaces.MATHML : Namespaces.SVG);
            // A self-closing foreign start is popped at once and then flushPending is called.
            if (t.selfClosing) {
                tb.popOpenElement();
                tb.flushPending();
            }
            return true;
        }
        if (isOneOf(name, HtmlTagNames.CAPTION, HtmlTagNames.COL, HtmlTagNames.COLGROUP, HtmlTagNames.FRAME,
            HtmlTagNames.HEAD, HtmlTagNames.TBODY, HtmlTagNames.TD, HtmlTagNames.TFOOT, HtmlTagNames.TH,
            HtmlTagNames.THEAD, HtmlTagNames.TR)) {
            // Table parts, frame and head have no place in body and are dropped.
            tb.reportUnexpectedState(this);
            return false;
        }
        // Any other name is inserted as an ordinary element inside the reopened formatting.
        tb.reconstructActiveFormatting();
        tb.insertStartTag(t);
        return true;
    }

    private boolean endTag(Token t, HtmlTreeBuilder tb) {
        final TagName name = tagName(t);
        if (name == HtmlTagNames.TEMPLATE) {
            // A template end tag is handled by the in head rules.
            return IN_HEAD.processToken(t, tb);
        }
        if (name == HtmlTagNames.BODY || name == HtmlTagNames.HTML) {
            // Both need a body in scope. The mode then becomes after body, where </html> is
            // processed again, while </body> is consumed here.
            if (!tb.isInDefaultScope(HtmlTagNames.BODY)) {
                tb.reportUnexpectedState(this);
                return false;
            }
            tb.setState(AFTER_BODY);
            return name == HtmlTagNames.HTML ? tb.processToken(t) : true;
        }
        if (isOneOf(name, BLOCK_ENDS)) {
            // An end tag with no match in scope is dropped. Otherwise the stack pops through the
            // match, so </div> in <div><span> reports an error and pops the span along with the
            // div.
            if (!tb.isInDefaultScope(name)) {
                tb.reportUnexpectedState(this);
                return false;
            }
            tb.closeImpliedEndTags();
            if (tb.getCurrentElement()._Tag != name) {
                tb.reportUnexpectedState(this);
            }
            tb.popThroughAnyOf(name);
            return true;
        }
        if (name == HtmlTagNames.FORM) {
            // Outside a template the form pointer is cleared before the checks, so even a dropped
            // </form> resets it. Only the form node leaves the stack, so in <form><div></form> the
            // div stays open.
            if (!tb.hasOpenElementWithTag(HtmlTagNames.TEMPLATE)) {
                final Element node = tb.getFormElement();
                tb.setFormElement(null);
                if (node == null || !tb.hasOpenElement(node) || !tb.isInDefaultScope(HtmlTagNames.FORM)) {
                    tb.reportUnexpectedState(this);
                    return false;
                }
                tb.closeImpliedEndTags();
                if (tb.getCurrentElement() != node) {
                    tb.reportUnexpectedState(this);
                }
                tb.getOpenElements().removeElement(node);
                return true;
            }
            // Inside a template the pointer is not used, and the stack pops through the nearest
            // form.
            if (!tb.isInDefaultScope(HtmlTagNames.FORM)) {
                tb.reportUnexpectedState(this);
                return false;
            }
            tb.closeImpliedEndTags();
            if (tb.getCurrentElement()._Tag != HtmlTagNames.FORM) {
                tb.reportUnexpectedState(this);
            }
            tb.popThroughAnyOf(HtmlTagNames.FORM);
            return true;
        }
        if (name == HtmlTagNames.P) {
            // Without a p in button scope an empty p is created first, so <div></p> yields an
            // empty p and closePElement always has one to close.
            if (!tb.isInButtonScopeOf(HtmlTagNames.P)) {
                tb.reportUnexpectedState(this);
                tb.createAndInsertElement(HtmlTagNames.P.getName());
            }
            tb.closePElement();
            return true;
        }
        if (name == HtmlTagNames.LI || name == HtmlTagNames.DD || name == HtmlTagNames.DT) {
            // li is checked in list scope and dd and dt in default scope; implied end tags other
            // than the same name are closed.
            if (name == HtmlTagNames.LI ? !tb.isInListScope(name) : !tb.isInDefaultScope(name)) {
                tb.reportUnexpectedState(this);
                return false;
            }
            tb.generateImpliedEndTags(name);
            if (tb.getCurrentElement()._Tag != name) {
                tb.reportUnexpectedState(this);
            }
            tb.popThroughAnyOf(name);
            return true;
        }
        if (isOneOf(name, HEADINGS)) {
            // Any heading level matches, so <h1>a</h2> closes the h1 with a report.
            if (!tb.isHeadingInScope()) {
                tb.reportUnexpectedState(this);
                return false;
            }
            tb.closeImpliedEndTags();
            if (tb.getCurrentElement()._Tag != name) {
                tb.reportUnexpectedState(this);
            }
            tb.popThroughAnyOf(HEADINGS);
            return true;
        }
        if (name == HtmlTagNames.A || name == HtmlTagNames.NOBR || isOneOf(name, FORMATTING)) {
            // The adoption agency's result is returned as is.
            return tb.runAdoptionAgency(name);
        }
        if (isOneOf(name, HtmlTagNames.APPLET, HtmlTagNames.MARQUEE, HtmlTagNames.OBJECT)) {
            if (!tb.isInDefaultScope(name)) {
                tb.reportUnexpectedState(this);
                return false;
            }
            tb.closeImpliedEndTags();
            if (tb.getCurrentElement()._Tag != name) {
                tb.reportUnexpectedState(this);
            }
            tb.popThroughAnyOf(name);
            // Formatting entries added after the start tag's marker are cleared along with the
            // element.
            tb.clearActiveFormatting();
            return true;
        }
        if (name == HtmlTagNames.BR) {
            // An end br is an error and is taken as a br start tag without attributes.
            tb.reportUnexpectedState(this);
            tb.reconstructActiveFormatting();
            // The br is created and popped at once, so it adds an empty element and leaves nothing
            // open.
            tb.createAndInsertElement(HtmlTagNames.BR.getName());
            tb.popOpenElement();
            tb.setFramesetOk(false);
            return true;
        }
        return processAnyOther(t, tb);
    }

    /**
     * Any other end tag: the nearest open element of that name is closed, unless a special element
     * stands above it, in which case the tag is dropped.
     */
    @Override
    public boolean processAnyOther(Token t, HtmlTreeBuilder tb) {
        final TagName name = tagName(t);
        Element node = tb.getCurrentElement();
        // Walks down from the current node. For example, </span> with <span><b> open pops both and
        // reports, since b was current. A node that isSpecialElement accepts, met before any
        // match, blocks the walk and the tag is dropped.
        while (node != null) {
            if (node._Tag == name) {
                tb.generateImpliedEndTags(name);
                if (tb.getCurrentElement() != node) {
                    tb.reportUnexpectedState(this);
                }
                tb.popThroughElement(node);
                return true;
            }
            if (tb.isSpecialElement(node)) {
                tb.reportUnexpectedState(this);
                return false;
            }
            node = tb.getOpenElements().getPreviousElement(node);
        }
        // Reaching the bottom of the stack without a match returns false without a report.
        return false;
    }

    private static void closeParagraphInButtonScope(HtmlTreeBuilder tb) {
        // Does nothing when no p is in button scope.
        if (tb.isInButtonScopeOf(HtmlTagNames.P)) {
            tb.closePElement();
        }
    }

    /**
     * The list item step of li, dd and dt start tags: an open item of the given names is closed,
     * unless a special element other than address, div or p comes first.
     */
    private void closeListItem(HtmlTreeBuilder tb, TagName... names) {
        // Frameset-ok is cleared even when no item ends up closed.
        tb.setFramesetOk(false);
        Element node = tb.getCurrentElement();
        while (node != null) {
            // The first match found below the current node is closed by closing implied end tags
            // other than its own name and then popping through it.
            if (isOneOf(node._Tag, names)) {
                tb.generateImpliedEndTags(node._Tag);
                if (tb.getCurrentElement()._Tag != node._Tag) {
                    tb.reportUnexpectedState(this);
                }
                tb.popThroughElement(node);
                return;
            }
            // address, div and p are the only special elements the walk may pass, so an li inside
            // a div inside an li still closes the outer item.
            if (tb.isSpecialElement(node)
                && !isOneOf(node._Tag, HtmlTagNames.ADDRESS, HtmlTagNames.DIV, HtmlTagNames.P)) {
                return;
            }
            node = tb.getOpenElements().getPreviousElement(node);
        }
    }

    /**
     * Adds to the element each attribute of the token that it does not have yet.
     */
    private static void addMissingAttributes(Element element, Token.StartTagToken t) {
        // A null target is ignored.
        if (element == null) {
            return;
        }
        for (Token.TagToken.Attribute attribute : t.attributes) {
            final String attributeName = attribute.name.toString();
            // Existing values are kept. If the token repeats a name, only its first occurrence is
            // copied.
            if (!element.hasAttribute(attributeName)) {
                element.setAttribute(attributeName, attribute.value.toString());
            }
        }
    }
}
