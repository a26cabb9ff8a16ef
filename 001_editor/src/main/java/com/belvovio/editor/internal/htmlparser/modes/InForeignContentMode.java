/*
 * Builds the tree while content is inserted in the namespace of the adjusted current element,
 * dispatching on the numeric token type. Start tags that break out pop back to an integration
 * point and are reprocessed. Other start tags are inserted as foreign elements after their names
 * and attributes are adjusted for SVG or MathML. End tags walk down the open-elements stack
 * looking for a matching element, and hand the token to the current insertion mode once an
 * HTML-namespace element is reached. Characters, comments, doctypes and end of file are handled in
 * place.
 */
package com.belvovio.editor.internal.htmlparser.modes;

import com.belvovio.editor.internal.c.a.s.internal.css.StringMatcher;
import com.belvovio.editor.internal.dom.DomElement;
import com.belvovio.editor.internal.dom.HtmlConstants;
import com.belvovio.editor.internal.dom.HtmlElementName;
import com.belvovio.editor.internal.bundled.html.engine.internal.names.TagNames.KnownNames;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.treebuilder.DomBuilder;
import com.belvovio.editor.internal.bundled.html.engine.internal.treebuilder.EndTagToken;
import com.belvovio.editor.internal.bundled.html.engine.internal.treebuilder.ResourceContext;
import com.belvovio.editor.internal.bundled.html.engine.internal.treebuilder.TagToken;
import com.belvovio.editor.internal.bundled.html.engine.internal.treebuilder.TreeToken;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * InForeignContentMode 'in foreign content'
 */
public class InForeignContentMode extends InsertionMode {

    @Override
    public boolean processToken(TreeToken t, DomBuilder tb) {
        switch (t.getType()) {
            case 0: // start tag
                TagToken startTag = t.getStartTag();

                // A start tag breaks out when its name is in FONT_BREAKOUT_NAMES, or when it is
                // one of FONT_TAGS and carries a color, face or size attribute; && binds tighter
                // than ||, so the attribute test applies only to the second check.
                if (StringMatcher.equalsAny(startTag.getName(), KnownNames.FONT_BREAKOUT_NAMES)
                    || HtmlConstants.KnownTags.FONT_TAGS.contains(startTag.getElementName())
                    && startTag.getAttributes().hasAny("color", "face", "size")) {
                    tb.setOriginalMode(this);

                    // With foster parenting on, the breakout tag is not reprocessed but inserted
                    // as a foreign element like any other start tag.
                    if (tb.isFosterParenting()) {
                        return processAnyOther(t, tb);
                    } else {
                        tb.popUntilIntegrationPoint();
                        return tb.processToken(t);
                    }
                } else {
                    return processAnyOther(t, tb);
                }

            case 1: // end tag
                tb.setOriginalMode(this);

                EndTagToken endTag = t.getEndTag();

                // Both the end tag and the current element must be in BREAKOUT_TAGS, and the
                // current element must be in the SVG namespace; only then is the current element
                // popped without the end-tag walk.
                if (HtmlConstants.KnownTags.BREAKOUT_TAGS.contains(endTag.getElementName())
                    && HtmlConstants.KnownTags.BREAKOUT_TAGS.contains(tb.currentElement())
                    && ObjectHelper.areSame("http://www.w3.org/2000/svg", tb.currentElement().getNamespace())) {
                    return consumeScriptText(t, tb);
                } else {
                    return processAnyOtherEnd(t, tb);
                }

            case 2: // character
                ResourceContext chars = t.getCharacterToken();
                // A NUL character is replaced by U+FFFD; only non-whitespace text clears the
                // frameset-ok flag.
                if (chars.isChar('\0')) {
                    tb.setOriginalMode(this);
                    tb.insertCharacter(new ResourceContext('\uFFFD'));
                } else if (chars.isWhitespace()) {
                    tb.insertCharacter(chars);
                } else {
                    tb.insertCharacter(chars);
                    tb.setFramesetOk(false);
                }
                break;

            case 3: // comment
                tb.insertComment(t.getComment());
                break;

            case 4: // doctype
                tb.setOriginalMode(this);
                break;

            case 5: // end of file
                tb.stopProcessing();
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Do the "Any other start tag" algorithm.
     */
    @Override
    public boolean processAnyOther(TreeToken t, DomBuilder tb) {
        DomElement adjustedCurrentElement = tb.adjustedCurrentElement();

        // Both adjustments depend on the namespace of the adjusted current element, which is also
        // the namespace the new element is inserted in; for SVG the tag name is adjusted before
        // the attributes.
        if (ObjectHelper.areSame(adjustedCurrentElement.getNamespace(), "http://www.w3.org/1998/Math/MathML")) {
            t = tb.adjustMathMlAttributes(t);
        }
        if (ObjectHelper.areSame(adjustedCurrentElement.getNamespace(), "http://www.w3.org/2000/svg")) {
            t = tb.adjustSvgAttributes(tb.adjustSvgTagName(t));
        }

        // adjust other attributes

        TreeToken adjusted = tb.adjustToken(t);
        tb.insertForeignElement(adjusted.getStartTag(), adjustedCurrentElement.getNamespace());

        String tagName = adjusted.getStartTag().getName();
        // A self-closing tag leaves no open element behind: a self-closing script in SVG, for
        // example, is inserted and then popped by consumeScriptText after tokenizing is finished,
        // while other self-closing tags are popped before it.
        if (adjusted.getTag().isSelfClosing()) {
            if (StringHelper.equals(tagName, "script")) {
                tb.finishTokenizing();
                return consumeScriptText(adjusted, tb);
            } else {
                tb.popCurrentElement();
                tb.finishTokenizing();
            }
        }
        return true;

    }

    /**
     * Do the "Any other end tag" algorithm.
     */
    @Override
    public boolean processAnyOtherEnd(TreeToken t, DomBuilder tb) {
        DomElement currentElement = tb.currentElement();
        HtmlElementName eltName = t.getTag().getElementName();

        if (!currentElement.getNamespaceInfo().equalsName(eltName)) {
            tb.setOriginalMode(this);
        }

        // Starting from the current element, each pass stops when the examined element is the top
        // of the open-elements stack, pops up to it when its name matches the end tag, or else
        // steps to the element below it; reaching an HTML-namespace element hands the token to the
        // current insertion mode instead.
        for (;;) {
            if (tb.getOpenElements().peek() == currentElement) {
                return true;
            }
            if (currentElement.getNamespaceInfo().equalsName(eltName)) {
                tb.popElement((Element2) currentElement);
                return true;
            }
            currentElement = tb.getOpenElements().previousElement(currentElement);
            if (ObjectHelper.areSame("http://www.w3.org/1999/xhtml", currentElement.getNamespace())) {
                return tb.getInsertionMode().processToken(t, tb);
            }
        }
    }

    /**
     * Do the "consume a script text" algorithm; the script is not run, only
     * its element is popped.
     */
    private boolean consumeScriptText(TreeToken t, DomBuilder tb) {
        tb.popCurrentElement(); // script

        return true;
    }
}
