/*
 * Declares the abstract base for the tree construction insertion modes, along with one instance of
 * each mode held in a public static constant. Code that refers to a mode through these constants
 * shares that single object instead of creating new ones. Each concrete mode must implement
 * process, which takes one token together with the tree builder it works on. Three overridable
 * hooks give default answers for unhandled end tags, unhandled start tags and any other token.
 */
package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Token;
import com.belvovio.editor.internal.c.a.pd.internal.parser.TreeBuilder;

@AbstractMarker
@ApiType
@DocReference(externalId="T:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState")
public abstract class InsertionMode
{
    /**
     * Static fields are assigned in declaration order when this class initializes, so while any of
     * these constructors runs, the constants declared after it are still null.
     */
    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.AfterAfterBody")
    public static final InsertionMode AFTER_AFTER_BODY = new AfterAfterBodyInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.AfterAfterFrameset")
    public static final InsertionMode AFTER_AFTER_FRAMESET = new AfterAfterFramesetInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.AfterBody")
    public static final InsertionMode AFTER_BODY = new AfterBodyInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.AfterFrameset")
    public static final InsertionMode AFTER_FRAMESET = new AfterFramesetInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.AfterHead")
    public static final InsertionMode AFTER_HEAD = new AfterHeadInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.BeforeHead")
    public static final InsertionMode BEFORE_HEAD = new BeforeHeadInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.BeforeHtml")
    public static final InsertionMode BEFORE_HTML = new BeforeHtmlInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.ForeignContent")
    public static final InsertionMode FOREIGN_CONTENT = new ForeignContentInsertionMode();

    /**
     * The in body instance is the one the shown modes fall back on for an html start tag in head
     * noscript, for fostered table content and for end of file inside a table.
     */
    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InBody")
    public static final InsertionMode IN_BODY = new InBodyInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InCaption")
    public static final InsertionMode IN_CAPTION = new InCaptionInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InCell")
    public static final InsertionMode IN_CELL = new InCellInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InColumnGroup")
    public static final InsertionMode IN_COLUMN_GROUP = new InColumnGroupInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InFrameset")
    public static final InsertionMode IN_FRAMESET = new InFramesetInsertionMode();

    /**
     * The in head instance receives whitespace, comments and head-level tags from head noscript,
     * and style, script and template tags from in table.
     */
    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InHead")
    public static final InsertionMode IN_HEAD = new InHeadInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InHeadNoscript")
    public static final InsertionMode IN_HEAD_NOSCRIPT = new InHeadNoscriptInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InRow")
    public static final InsertionMode IN_ROW = new InRowInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InSelect")
    public static final InsertionMode IN_SELECT = new InSelectInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InSelectInTable")
    public static final InsertionMode IN_SELECT_IN_TABLE = new InSelectInTableInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InTable")
    public static final InsertionMode IN_TABLE = new InTableInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InTableBody")
    public static final InsertionMode IN_TABLE_BODY = new InTableBodyInsertionMode();

    /**
     * Entered from in table for text whose current element is a table or table section, after the
     * pending character buffer has been cleared.
     */
    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InTableText")
    public static final InsertionMode IN_TABLE_TEXT = new InTableTextInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.InTemplate")
    public static final InsertionMode IN_TEMPLATE = new InTemplateInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.Initial")
    public static final InsertionMode INITIAL = new InitialInsertionMode();

    @FieldMarker
    @ApiStatic
    @ApiMember
    @DocReference(externalId="F:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.Text")
    public static final InsertionMode TEXT = new TextInsertionMode();

    /**
     * Every concrete mode must implement this for one token at a time. In the mode classes shown,
     * false means the token was dropped as a parse error, and true means it was handled or
     * delegated successfully.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(externalId="M:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.Process(Token,HTMLDOMBuilder)")
    public abstract boolean process(Token token, final TreeBuilder treeBuilder);

    /**
     * Default for end tags a mode does not handle itself: it does nothing and returns false, so a
     * subclass that needs work here must override it.
     */
    @ApiMember
    @ApiExposed
    @DocReference(externalId="M:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.AnyOtherEndTag(Token,HTMLDOMBuilder)")
    public boolean anyOtherEndTag(final Token in, final TreeBuilder tb)
    {
        return false;
    }

    /**
     * Same default for unhandled start tags: no effect on the tree builder and a result of false.
     */
    @ApiMember
    @ApiExposed
    @DocReference(externalId="M:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.AnyOtherStartTag(Token,HTMLDOMBuilder)")
    public boolean anyOtherStartTag(final Token in, final TreeBuilder tb)
    {
        return false;
    }

    /**
     * Unlike the two tag hooks, this default answers true for any other token, still without
     * touching the tree builder.
     */
    @ApiMember
    @ApiExposed
    @DocReference(externalId="M:Aspose.Html.LS.Parser.InsertionModes.InsertionModeState.AnythingElse(Token,HTMLDOMBuilder)")
    public boolean anythingElse(final Token in, final TreeBuilder tb)
    {
        return true;
    }
}
