/*
 * Handles each token that arrives after the head element is closed, choosing between inserting it
 * in place, passing it to another mode, or opening a body and reprocessing it. Start tags for body
 * and frameset insert their element and switch the insertion mode. Head-level start tags are
 * handled by resourceContext while the head element is briefly put back on the open-elements
 * stack. A stray head start tag, or an end tag not named below, records this mode as the original
 * mode and returns false. Any other token reaches processAnythingElse, which inserts an implied
 * body before reprocessing.
 */
package com.belvovio.editor.internal.htmlparser.modes;

import com.belvovio.editor.internal.c.a.s.internal.css.StringMatcher;
import com.belvovio.editor.internal.dom.DomElement;
import com.belvovio.editor.internal.c.a.s.internal.treebuilder.DomBuilder;
import com.belvovio.editor.internal.bundled.html.engine.internal.treebuilder.TagToken;
import com.belvovio.editor.internal.bundled.html.engine.internal.treebuilder.TreeToken;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Insertion mode used after the head element has been closed.
 */
public class AfterHeadMode extends InsertionMode {
    @Override
    public boolean processToken(TreeToken t, DomBuilder tb) {
        // Handle the token
        if (t.isCharacter() && t.getCharacterToken().isWhitespace()) {
            // Whitespace stays where it is without opening a body; non-whitespace characters fall
            // to the final branch and imply one.
            tb.insertCharacter(t.getCharacterToken());
        } else if (t.isComment()) {
            tb.insertComment(t.getComment());
        } else if (t.isDoctype()) {
            tb.setOriginalMode(this);
        } else if (t.isStartTag()) {
            TagToken startTag = t.getStartTag();
            String startTagName = startTag.getName();

            if (StringHelper.equals(startTagName, "html")) {
                return fontParser.processToken(t, tb);
            }
            if (StringHelper.equals(startTagName, "body")) {
                tb.insertElement(startTag);
                tb.setFramesetOk(false);
                tb.setInsertionMode(fontParser);
            } else if (StringHelper.equals(startTagName, "frameset")) {
                tb.insertElement(startTag);
                tb.setInsertionMode(shapeGeometry);
            } else if (StringMatcher.equalsAny(startTagName,
                "base",
                "basefont",
                "bgsound",
                "link",
                "meta",
                "noframes",
                "script",
                "style",
                "template",
                "title")) {
                tb.setOriginalMode(this);
                DomElement head = tb.getHeadElement();
                // The head element is pushed so resourceContext inserts the element inside head,
                // and removed again afterwards so the open-elements stack is left as it was.
                tb.pushElement(head);
                resourceContext.processToken(t, tb);
                tb.getOpenElements().remove(head);
            } else if (StringHelper.equals(startTagName, "head")) {
                tb.setOriginalMode(this);
                return false;
            } else {
                processAnythingElse(t, tb);
            }
        } else if (t.isEndTag()) {
            String endTagName = t.getTag().getName();

            if (StringHelper.equals(endTagName, "template")) {
                return resourceContext.processToken(t, tb);
            }
            if (StringMatcher.equalsAny(endTagName, "body", "html", "br")) {
                processAnythingElse(t, tb);
            } else {
                tb.setOriginalMode(this);
                return false;
            }
        } else {
            return processAnythingElse(t, tb);
        }
        return true;
    }

    @Override
    public boolean processAnythingElse(TreeToken t, DomBuilder tb) {
        // Inserts body and switches to fontParser before handing the token back to
        // tb.processToken, so a token such as a div start tag is reprocessed with a body already
        // open.
        tb.insertImpliedElement("body");
        tb.setInsertionMode(fontParser);
        return tb.processToken(t);
    }
}
