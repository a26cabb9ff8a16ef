/*
 * Handles tokens while the parser is inside a table but not in a section, row or cell. Structural
 * start tags clear the stack back to the table context and insert the element, or an implied
 * colgroup or tbody. They then switch to the matching table mode, sometimes replaying the token
 * there. Text whose current element is a table or table section is handed to the table text mode.
 * Most other misplaced content goes through processDefault, which runs the in body rules with
 * foster parenting turned on. Tokens these rules ignore are reported and answered with false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.html.parser.tree.Token;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.treebuilder.InsertionMode;

@ApiType
@DocReference(externalId="T:Aspose.Html.LS.Parser.InsertionModes.InTableInsertionModeState")
public class InTableInsertionMode extends InsertionMode
{
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(externalId="M:Aspose.Html.LS.Parser.InsertionModes.InTableInsertionModeState.AnythingElse(Token,HTMLDOMBuilder)")
    public boolean processDefault(final Token in, final HtmlTreeBuilder tb)
    {
        // Foster parenting is on only for the in body call and is switched off right after it, so
        // later insertions go to their normal place again. The in body result is discarded and
        // true is always returned.
        tb.reportUnexpectedState(this);
        tb.setFosterParenting(true);
        InsertionMode.IN_BODY.processToken(in, tb);
        tb.setFosterParenting(false);
        return true;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(externalId="M:Aspose.Html.LS.Parser.InsertionModes.InTableInsertionModeState.Process(Token,HTMLDOMBuilder)")
    public boolean processToken(final Token t, final HtmlTreeBuilder tb)
    {
        // token types: 0 start tag, 1 end tag, 2 character, 3 comment, 4 doctype, 6 end of file
        final HtmlTag foo = HtmlTag.fromElement(tb.getCurrentElement());
        // foo is the tag of the current element, not of the token. Text goes to table text mode
        // only when that element is table, tbody, thead, tfoot or tr; otherwise it falls through
        // to the final else and is fostered.
        if (t.getType() == 2 && (Equality.areEqual(ElementTags.TABLE, foo) || Equality.areEqual(ElementTags.TBODY, foo) || Equality.areEqual(ElementTags.THEAD, foo) || Equality.areEqual(ElementTags.TFOOT, foo) || Equality.areEqual(ElementTags.TR, foo)))
        {
            // The pending character buffer is cleared and saveState is called before the switch.
            // The tree builder then replays the token, so its first character is handled in the
            // new mode.
            tb.clearPendingTableCharacters();
            tb.saveState();
            tb.setState(InsertionMode.IN_TABLE_TEXT);
            return tb.processToken(t);
        }
        else if (t.getType() == 3)
        {
            tb.insertComment((Token.CommentToken) t);
            return true;
        }
        else if (t.getType() == 4)
        {
            // A doctype is a parse error and is ignored.
            tb.reportUnexpectedState(this);
            return false;
        }
        else if (t.getType() == 0)
        {
            final Token.StartTagToken startTag = (Token.StartTagToken) t;
            final HtmlTag name = HtmlTag.fromName(startTag.getName());
            if (Equality.areEqual(ElementTags.CAPTION, name))
            {
                // After the stack is cleared to the table context, an active formatting marker is
                // inserted before the caption element, which then becomes current under the
                // caption mode.
                tb.clearStackToTableContext();
                tb.insertActiveFormattingMarker();
                tb.insertStartTag(startTag);
                tb.setState(InsertionMode.IN_CAPTION);
            }
            else if (Equality.areEqual(ElementTags.COLGROUP, name))
            {
                tb.clearStackToTableContext();
                tb.insertStartTag(startTag);
                tb.setState(InsertionMode.IN_COLUMN_GROUP);
            }
            else if (Equality.areEqual(ElementTags.COL, name))
            {
                tb.clearStackToTableContext();
                // A bare col creates an implied colgroup and is replayed in column group mode, so
                // <table><col> yields table, then colgroup, then col.
                tb.createAndInsertElement(ElementTags.COLGROUP.getTagName());
                tb.setState(InsertionMode.IN_COLUMN_GROUP);
                return tb.processToken(t);
            }
            else if (Equality.areEqual(ElementTags.TBODY, name) || Equality.areEqual(ElementTags.THEAD, name) || Equality.areEqual(ElementTags.TFOOT, name))
            {
                tb.clearStackToTableContext();
                tb.insertStartTag(startTag);
                tb.setState(InsertionMode.IN_TABLE_BODY);
            }
            else if (Equality.areEqual(ElementTags.TD, name) || Equality.areEqual(ElementTags.TH, name) || Equality.areEqual(ElementTags.TR, name))
            {
                tb.clearStackToTableContext();
                // In the same way td, th and tr imply a tbody and are replayed in table body mode,
                // which handles the row or cell.
                tb.createAndInsertElement(ElementTags.TBODY.getTagName());
                tb.setState(InsertionMode.IN_TABLE_BODY);
                return tb.processToken(t);
            }
            else if (Equality.areEqual(ElementTags.TABLE, name))
            {
                // A nested table start tag closes the current table when one is in scope. It is
                // then replayed in whatever mode the reset picks, so <table><table> yields two
                // sibling tables. With no table in scope it is ignored.
                tb.reportUnexpectedState(this);
                if (!tb.isInScopeOfTag(HtmlTagNames.TABLE))
                {
                    return false;
                }
                tb.popThroughAnyOf(HtmlTagNames.TABLE);
                tb.resetInsertionMode(false);
                return tb.processToken(t);
            }
            else if (Equality.areEqual(ElementTags.STYLE, name) || Equality.areEqual(ElementTags.SCRIPT, name) || Equality.areEqual(ElementTags.TEMPLATE, name))
            {
                return InsertionMode.IN_HEAD.processToken(t, tb);
            }
            else if (Equality.areEqual(ElementTags.INPUT, name))
            {
                // Only an input whose type is "hidden" stays in the table, as an element popped at
                // once with its self-closing flag acknowledged. Any other type goes through
                // processDefault and is fostered.
                if (!Strings.equals("hidden", startTag.attributes.getAttribute("type")))
                {
                    return this.processDefault(t, tb);
                }
                tb.reportUnexpectedState(this);
                tb.insertStartTag(startTag);
                tb.popOpenElement();
                tb.flushPending();
            }
            else if (Equality.areEqual(ElementTags.FORM, name))
            {
                tb.reportUnexpectedState(this);
                // A form is ignored when a template is open or a form element is already recorded.
                // Otherwise it is inserted and the stack is popped through it, so it stays empty
                // inside the table, and it is recorded as the form element.
                if (tb.hasOpenElementWithTag(HtmlTagNames.TEMPLATE) || tb.getFormElement() != null)
                {
                    return false;
                }
                final Element form = tb.insertStartTag(startTag);
                tb.popThroughElement(form);
                tb.setFormElement(form);
            }
            else
            {
                return this.processDefault(t, tb);
            }
        }
        else if (t.getType() == 1)
        {
            final HtmlTag name2 = HtmlTag.fromName(((Token.EndTagToken) t).getName());
            if (Equality.areEqual(ElementTags.TABLE, name2))
            {
                // An end table with no table in scope is reported and ignored. Otherwise the stack
                // is popped through the table and the mode is reset from the elements that remain.
                if (!tb.isInScopeOfTag(HtmlTagNames.TABLE))
                {
                    tb.reportUnexpectedState(this);
                    return false;
                }
                tb.popThroughAnyOf(HtmlTagNames.TABLE);
                tb.resetInsertionMode(false);
            }
            else if (Equality.areEqual(ElementTags.BODY, name2) || Equality.areEqual(ElementTags.CAPTION, name2) || Equality.areEqual(ElementTags.COL, name2) || Equality.areEqual(ElementTags.COLGROUP, name2) || Equality.areEqual(ElementTags.HTML, name2) || Equality.areEqual(ElementTags.TBODY, name2) || Equality.areEqual(ElementTags.TD, name2) || Equality.areEqual(ElementTags.THEAD, name2) || Equality.areEqual(ElementTags.TH, name2) || Equality.areEqual(ElementTags.TFOOT, name2) || Equality.areEqual(ElementTags.TR, name2))
            {
                // These end tags are reported and dropped without touching the stack of open
                // elements.
                tb.reportUnexpectedState(this);
                return false;
            }
            else if (Equality.areEqual(ElementTags.TEMPLATE, name2))
            {
                // Both template start and end tags follow the in head rules.
                return InsertionMode.IN_HEAD.processToken(t, tb);
            }
            else
            {
                return this.processDefault(t, tb);
            }
        }
        else
        {
            // End of file goes to in body. Any other remaining token, including text outside a
            // table section, is fostered via processDefault.
            if (t.getType() == 6)
            {
                return InsertionMode.IN_BODY.processToken(t, tb);
            }
            return this.processDefault(t, tb);
        }
        // Branches that handled the token without returning end here and report it as handled.
        return true;
    }
}
