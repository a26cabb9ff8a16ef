package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.c.a.pd.internal.insertionmodes.AfterAfterBodyInsertionMode;
import com.belvovio.editor.internal.c.a.pd.internal.insertionmodes.AfterHeadInsertionMode;
import com.belvovio.editor.internal.c.a.pd.internal.insertionmodes.BeforeHeadInsertionMode;
import com.belvovio.editor.internal.c.a.pd.internal.insertionmodes.InColumnGroupInsertionMode;
import com.belvovio.editor.internal.c.a.pd.internal.insertionmodes.InHeadNoscriptInsertionMode;
import com.belvovio.editor.internal.c.a.pd.internal.insertionmodes.InSelectInTableInsertionMode;
import com.belvovio.editor.internal.c.a.pd.internal.insertionmodes.InTableBodyInsertionMode;
import com.belvovio.editor.internal.c.a.pd.internal.insertionmodes.InTableInsertionMode;
import com.belvovio.editor.internal.c.a.pd.internal.insertionmodes.InTemplateInsertionMode;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * An insertion mode of HTML tree construction (WHATWG HTML, "Tree construction"). Each mode is a
 * single shared instance, so it keeps no state: everything that changes while parsing lives in the
 * HtmlTreeBuilder passed to each call. processToken returns false for a token that was dropped.
 */
public abstract class InsertionMode {
    public static final InsertionMode INITIAL = new InitialMode();
    public static final InsertionMode BEFORE_HTML = new ParagraphMode();
    public static final InsertionMode BEFORE_HEAD = new BeforeHeadInsertionMode();
    public static final InsertionMode IN_HEAD = new InHeadMode();
    public static final InsertionMode IN_HEAD_NOSCRIPT = new InHeadNoscriptInsertionMode();
    public static final InsertionMode AFTER_HEAD = new AfterHeadInsertionMode();
    public static final InsertionMode IN_BODY = new InBodyMode();
    public static final InsertionMode TEXT = new TextMode();
    public static final InsertionMode IN_TABLE = new InTableInsertionMode();
    public static final InsertionMode IN_TABLE_TEXT = new InTableTextMode();
    public static final InsertionMode IN_CAPTION = new InTableMode();
    public static final InsertionMode IN_COLUMN_GROUP = new InColumnGroupInsertionMode();
    public static final InsertionMode IN_TABLE_BODY = new InTableBodyInsertionMode();
    public static final InsertionMode IN_ROW = new InRowMode();
    public static final InsertionMode IN_CELL = new TableSectionMode();
    public static final InsertionMode IN_SELECT = new SelectMode();
    public static final InsertionMode IN_SELECT_IN_TABLE = new InSelectInTableInsertionMode();
    public static final InsertionMode IN_TEMPLATE = new InTemplateInsertionMode();
    public static final InsertionMode AFTER_BODY = new InSelectMode();
    public static final InsertionMode IN_FRAMESET = new HeadContentMode();
    public static final InsertionMode AFTER_FRAMESET = new InCaptionMode();
    public static final InsertionMode AFTER_AFTER_BODY = new AfterAfterBodyInsertionMode();
    public static final InsertionMode AFTER_AFTER_FRAMESET = new AfterBodyMode();
    /**
     * The rules for tokens in foreign (SVG or MathML) content, used whatever the mode when the
     * adjusted current node is not an HTML element.
     */
    public static final InsertionMode FOREIGN_CONTENT = new InBodyFormattingMode();

    public abstract boolean processToken(Token token, HtmlTreeBuilder tb);

    /**
     * The "anything else" entry of the mode. The base accepts the token without touching the tree.
     */
    public boolean processDefault(Token token, HtmlTreeBuilder tb) {
        return true;
    }

    /**
     * The "any other start tag" entry. The base drops the token.
     */
    public boolean processInBody(Token token, HtmlTreeBuilder tb) {
        return false;
    }

    /**
     * The "any other end tag" entry (the adoption agency falls back to it). The base drops the
     * token.
     */
    public boolean processAnyOther(Token token, HtmlTreeBuilder tb) {
        return false;
    }

    /**
     * True when the name is one of the given tag names (compared by reference).
     */
    protected static boolean isOneOf(TagName name, TagName... names) {
        for (TagName n : names) {
            if (n == name) {
                return true;
            }
        }
        return false;
    }

    protected static TagName tagName(Token token) {
        return ((Token.TagToken) token).getTagName();
    }

    protected static boolean isStartTag(Token token, TagName... names) {
        return token.getType() == 0 && isOneOf(tagName(token), names);
    }

    protected static boolean isEndTag(Token token, TagName... names) {
        return token.getType() == 1 && isOneOf(tagName(token), names);
    }

    protected static boolean isWhitespace(Token token) {
        return token.getType() == 2 && ((Token.CharacterToken) token).isWhitespace();
    }

    /**
     * The start tags that in head, after head, in table and in template hand to the in head rules.
     */
    protected static boolean isHeadContent(TagName name) {
        return isOneOf(name, HtmlTagNames.BASE, HtmlTagNames.BASEFONT, HtmlTagNames.BGSOUND, HtmlTagNames.LINK,
            HtmlTagNames.META, HtmlTagNames.NOFRAMES, HtmlTagNames.SCRIPT, HtmlTagNames.STYLE,
            HtmlTagNames.TEMPLATE, HtmlTagNames.TITLE);
    }

    /**
     * Inserts the start tag as an element that is popped at once (a void element), and
     * acknowledges its self-closing flag.
     */
    protected static void insertVoid(Token token, HtmlTreeBuilder tb) {
        tb.insertStartTag((Token.StartTagToken) token);
        tb.popOpenElement();
        tb.flushPending();
    }
}
