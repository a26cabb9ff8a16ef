/*
 * Handles tokens inside a tbody, thead or tfoot section. A tr opens a row and switches to the row
 * mode, and a stray cell tag gets an implied tr first. Section end tags pop the section and switch
 * to the table mode. Caption, column and section start tags and </table> clear to the section
 * context and are replayed in the table mode. Ignored tags are reported and return false, and
 * anything unmatched falls to the in-table rules.
 */
package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.html.parser.tree.Token;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.treebuilder.InsertionMode;
import com.belvovio.editor.internal.html.dom.ElementTags;

@ApiType
@DocReference("T:Aspose.Html.LS.Parser.InsertionModes.InTableBodyInsertionModeState")
public class InTableBodyInsertionMode extends InsertionMode {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.InTableBodyInsertionModeState.AnythingElse(Token,HTMLDOMBuilder)")
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        // Used for non-tag tokens and unlisted tags. The mode is not changed, so text or comments
        // in a section follow the table rules.
        return IN_TABLE.processToken(t, tb);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.InTableBodyInsertionModeState.Process(Token,HTMLDOMBuilder)")
    public boolean processToken(Token t, HtmlTreeBuilder tb)
    {
        switch (t.getType()) {
            case 0: // StartTag
                Token.StartTagToken startTag = (Token.StartTagToken) t;
                HtmlTag name = HtmlTag.fromName(((Token.StartTagToken) t).getName());
                    if (Equality.equal(ElementTags.TR, name)) {
                        // Clearing first drops any elements between the section and the new row,
                        // so the tr lands on the section. The token is consumed here, and the
                        // break ends in return true.
                        tb.clearStackToTableBodyContext();
                        tb.insertStartTag(startTag);
                        tb.setState(IN_ROW);
                    } else {
                        if (Equality.equal(ElementTags.TH, name) || Equality.equal(ElementTags.TD, name)) {
                            // Example: <tbody><td> reports an error, inserts a tr with no
                            // attributes, switches to the row mode and replays the same td token
                            // there.
                            tb.reportUnexpectedState(this);
                            tb.clearStackToTableBodyContext();
                            tb.createAndInsertElement(ElementTags.TR.getTagName());
                            tb.setState(IN_ROW);
                            return tb.processToken(startTag);
                        }
                        if ((Equality.equal(ElementTags.CAPTION, name) || Equality.equal(ElementTags.COL, name) || Equality.equal(ElementTags.COLGROUP, name) || Equality.equal(ElementTags.TBODY, name) || Equality.equal(ElementTags.TFOOT, name) || Equality.equal(ElementTags.THEAD, name))) {
                            // When isInTableScope reports false, the tag is dropped with false and
                            // the stack is left as is.
                            if (!tb.isInTableScope()) {
                                tb.reportUnexpectedState(this);
                                return false;
                            } else {
                                // Nothing here pops the section itself. The table mode receives
                                // the token with the section still on the stack.
                                tb.clearStackToTableBodyContext();
                                tb.setState(IN_TABLE);
                                return tb.processToken(startTag);
                            }
                        } else {
                            return processDefault(startTag, tb);
                        }
                    }
                break;
            case 1: // EndTag
                Token.EndTagToken endTag = (Token.EndTagToken) t;
                HtmlTag endTagName = HtmlTag.fromName(endTag.getName());
                    // A section end tag acts only if that exact element is in table scope. After
                    // clearing back to the section context, popOpenElement removes the node then
                    // on top.
                    if (Equality.equal(ElementTags.TBODY, endTagName) || Equality.equal(ElementTags.TFOOT, endTagName) || Equality.equal(ElementTags.THEAD, endTagName)) {
                        if (!tb.isInScopeOfTag(TagName.of(endTag.getName()))) {
                            tb.reportUnexpectedState(this);
                            return false;
                        } else {
                            tb.clearStackToTableBodyContext();
                            tb.popOpenElement();
                            // Unlike the </table> branch, the end tag is consumed here, and the
                            // method returns true after the switch.
                            tb.setState(IN_TABLE);
                        }
                    } else {
                        if (Equality.equal(ElementTags.TABLE, endTagName)) {
                            // </table> uses the same table-scope test as the section start tags.
                            // When it passes, the stack is cleared to the section and the end tag
                            // is replayed in the table mode.
                            if (!tb.isInTableScope()) {
                                tb.reportUnexpectedState(this);
                                return false;
                            } else {
                                tb.clearStackToTableBodyContext();
                                tb.setState(IN_TABLE);
                                return tb.processToken(endTag);
                            }
                        } else {
                            // These end tags are ignored in this mode: reported, returning false,
                            // with no stack change.
                            if ((Equality.equal(ElementTags.BODY, endTagName) || Equality.equal(ElementTags.CAPTION, endTagName) || Equality.equal(ElementTags.COL, endTagName) || Equality.equal(ElementTags.COLGROUP, endTagName) || Equality.equal(ElementTags.HTML, endTagName) || Equality.equal(ElementTags.TD, endTagName) || Equality.equal(ElementTags.TH, endTagName) || Equality.equal(ElementTags.TR, endTagName))) {
                                tb.reportUnexpectedState(this);
                                return false;
                            } else {
                                return processDefault(endTag, tb);
                            }
                        }
                    }
                break;
            default:
                // Every non-tag token goes to the in-table rules.
                return processDefault(t, tb);
        }
        return true;
    }
}
