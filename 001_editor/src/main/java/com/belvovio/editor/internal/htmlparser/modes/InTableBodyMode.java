/*
 * Processes tokens inside template contents, where the first start tag decides which table-related
 * mode takes over. That start tag replaces the top of the template mode stack with the chosen
 * mode, makes it the insertion mode and is reprocessed; tags in neither group fall back to
 * fontParser the same way. End tags in TABLE_SCOPE_TAGS and section start tags go to
 * resourceContext. End of file either stops processing or first unwinds an open table scope.
 */
package com.belvovio.editor.internal.htmlparser.modes;

import com.belvovio.editor.internal.c.a.s.internal.css.StringMatcher;
import com.belvovio.editor.internal.dom.HtmlConstants;
import com.belvovio.editor.internal.bundled.html.engine.internal.names.TagNames.KnownNames;
import com.belvovio.editor.internal.c.a.s.internal.treebuilder.DomBuilder;
import com.belvovio.editor.internal.bundled.html.engine.internal.treebuilder.EndTagToken;
import com.belvovio.editor.internal.bundled.html.engine.internal.treebuilder.TreeToken;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Insertion mode for template contents: the first start tag selects the mode
 * that replaces this one on the template mode stack.
 */
public class InTableBodyMode extends InsertionMode {
    @Override
    public boolean processToken(TreeToken t, DomBuilder tb) {
        switch (t.getType()) {
            case 0: // start tag
                String name = t.getStartTag().getName();

                if (StringMatcher.equalsAny(name, KnownNames.TABLE_SECTION_START_NAMES)) {
                    return resourceContext.processToken(t, tb);
                } else if (StringMatcher.equalsAny(name, KnownNames.TABLE_SECTION_END_NAMES)) {
                    // Pop then push swaps the top entry rather than growing the stack, and the
                    // insertion mode is switched before the token is handed to tb.processToken.
                    tb.getTemplateModes().pop();
                    tb.getTemplateModes().push(inTableMode);
                    tb.setInsertionMode(inTableMode);
                    return tb.processToken(t);
                } else if (StringHelper.equals(name, "col")) {
                    tb.getTemplateModes().pop();
                    tb.getTemplateModes().push(inColumnGroupMode);
                    tb.setInsertionMode(inColumnGroupMode);
                    return tb.processToken(t);
                } else if (StringHelper.equals(name, "tr")) {
                    tb.getTemplateModes().pop();
                    tb.getTemplateModes().push(inRowMode);
                    tb.setInsertionMode(inRowMode);
                    return tb.processToken(t);
                } else if (StringMatcher.equalsAny(name, "td", "th")) {
                    tb.getTemplateModes().pop();
                    tb.getTemplateModes().push(inCellMode);
                    tb.setInsertionMode(inCellMode);

                    return tb.processToken(t);
                }
                return processAnyOther(t, tb);

            case 1: // end tag
                EndTagToken endTag = t.getEndTag();
                endTag.getName();

                // End tags outside TABLE_SCOPE_TAGS record this mode as the original mode and are
                // ignored by returning false.
                if (HtmlConstants.KnownTags.TABLE_SCOPE_TAGS.contains(endTag.getElementName())) {
                    return resourceContext.processToken(t, tb);
                }
                tb.setOriginalMode(this);
                return false;

            case 2: // character
            case 3: // comment
            case 4: // doctype
                // Characters, comments and doctypes are handled by fontParser, and this mode then
                // returns true whatever that call returned.
                fontParser.processToken(t, tb);
                break;

            case 5: // end of file
                // With no TABLE_SCOPE_TAGS element open, processing stops. Otherwise an element of
                // the set's default name is inserted, the stack is popped back to table-body
                // context, the template mode is popped and the end-of-file token is reprocessed.
                if (!tb.getOpenElements().hasAnyOf(HtmlConstants.KnownTags.TABLE_SCOPE_TAGS)) {
                    tb.stopProcessing();
                    return false;
                } else {
                    tb.setOriginalMode(this);
                    tb.insertElementNamed(HtmlConstants.KnownTags.TABLE_SCOPE_TAGS.defaultName());
                    tb.popUntilTableBodyContext();
                    tb.getTemplateModes().pop();
                    tb.setFosterParenting(false);
                    return tb.processToken(t);
                }

            default:
                break;
        }

        return true;
    }

    /**
     * Do the "anything else" case: pop the current template mode, push
     * {@code fontParser} as the current insertion mode and reprocess the token.
     */
    @Override
    public boolean processAnyOther(TreeToken t, DomBuilder tb) {
        // This is the same swap as in the section cases, here to fontParser, for any start tag not
        // matched above.
        tb.getTemplateModes().pop();
        tb.getTemplateModes().push(fontParser);
        tb.setInsertionMode(fontParser);
        return tb.processToken(t);
    }
}
