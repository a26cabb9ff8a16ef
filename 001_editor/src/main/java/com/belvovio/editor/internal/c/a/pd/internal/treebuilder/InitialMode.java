/*
 * Handles the tokens at the very start of a document. Whitespace is skipped and comments attach to
 * the document node. A DOCTYPE becomes a document type child and fixes the quirks mode through
 * quirksModeOf, which classifies its public and system identifiers. Any other token means there
 * was no DOCTYPE, so processDefault sets full quirks, moves the builder to BEFORE_HTML and hands
 * the same token back to the builder. The class has no instance fields: each decision is written
 * onto the builder or its active document.
 */
package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.i.internal.dom.QuirksMode;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

import java.util.Locale;

/**
 * The initial mode: whitespace is dropped, comments go to the document, and the DOCTYPE (or its
 * absence) sets the document's quirks mode before before-html takes over.
 */
public class InitialMode extends InsertionMode {
    /**
     * Matched with startsWith against the public identifier after it is lowercased with
     * Locale.ROOT, so every entry must stay lowercase, and any public id that merely begins with
     * an entry counts; a match means full quirks.
     */
    private static final String[] QUIRKS_PUBLIC_PREFIXES = {
        "+//silmaril//dtd html pro v0r11 19970101//", "-//as//dtd html 3.0 aswedit + extensions//",
        "-//advasoft ltd//dtd html 3.0 aswedit + extensions//", "-//ietf//dtd html 2.0 level 1//",
        "-//ietf//dtd html 2.0 level 2//", "-//ietf//dtd html 2.0 strict level 1//",
        "-//ietf//dtd html 2.0 strict level 2//", "-//ietf//dtd html 2.0 strict//", "-//ietf//dtd html 2.0//",
        "-//ietf//dtd html 2.1e//", "-//ietf//dtd html 3.0//", "-//ietf//dtd html 3.2 final//",
        "-//ietf//dtd html 3.2//", "-//ietf//dtd html 3//", "-//ietf//dtd html level 0//",
        "-//ietf//dtd html level 1//", "-//ietf//dtd html level 2//", "-//ietf//dtd html level 3//",
        "-//ietf//dtd html strict level 0//", "-//ietf//dtd html strict level 1//",
        "-//ietf//dtd html strict level 2//", "-//ietf//dtd html strict level 3//", "-//ietf//dtd html strict//",
        "-//ietf//dtd html//", "-//metrius//dtd metrius presentational//",
        "-//microsoft//dtd internet explorer 2.0 html strict//", "-//microsoft//dtd internet explorer 2.0 html//",
        "-//microsoft//dtd internet explorer 2.0 tables//", "-//microsoft//dtd internet explorer 3.0 html strict//",
        "-//microsoft//dtd internet explorer 3.0 html//", "-//microsoft//dtd internet explorer 3.0 tables//",
        "-//netscape comm. corp.//dtd html//", "-//netscape comm. corp.//dtd strict html//",
        "-//o'reilly and associates//dtd html 2.0//", "-//o'reilly and associates//dtd html extended 1.0//",
        "-//o'reilly and associates//dtd html extended relaxed 1.0//",
        "-//sq//dtd html 2.0 hotmetal + extensions//",
        "-//softquad software//dtd hotmetal pro 6.0::19990601::extensions to html 4.0//",
        "-//softquad//dtd hotmetal pro 4.0::19971010::extensions to html 4.0//",
        "-//spyglass//dtd html 2.0 extended//", "-//sun microsystems corp.//dtd hotjava html//",
        "-//sun microsystems corp.//dtd hotjava strict html//", "-//w3c//dtd html 3 1995-03-24//",
        "-//w3c//dtd html 3.2 draft//", "-//w3c//dtd html 3.2 final//", "-//w3c//dtd html 3.2//",
        "-//w3c//dtd html 3.2s draft//", "-//w3c//dtd html 4.0 frameset//", "-//w3c//dtd html 4.0 transitional//",
        "-//w3c//dtd html experimental 19960712//", "-//w3c//dtd html experimental 970421//",
        "-//w3c//dtd w3 html//", "-//w3o//dtd w3 html 3.0//", "-//webtechs//dtd mozilla html 2.0//",
        "-//webtechs//dtd mozilla html//"};

    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        // Whitespace character tokens are skipped but still count as handled, so the mode stays
        // initial and a later DOCTYPE is still seen.
        if (isWhitespace(t)) {
            return true;
        }
        // Comments ahead of the DOCTYPE are attached to the document node itself, since no element
        // exists yet.
        if (t.getType() == 3) {
            tb.appendDocumentComment((Token.CommentToken) t);
            return true;
        }
        if (t.getType() == 4) {
            final Token.DoctypeToken doctype = (Token.DoctypeToken) t;
            // This only reports a parse error. Because && binds tighter than ||, the system id
            // matters only when it is present and differs from about:legacy-compat. The doctype is
            // inserted either way, and a bare name html with no ids reports nothing.
            if (!"html".equals(doctype.name) || doctype.publicId != null
                || doctype.systemId != null && !"about:legacy-compat".equals(doctype.systemId)) {
                tb.reportUnexpectedState(this);
            }
            // An absent name, public id or system id becomes an empty string on the document type
            // node.
            tb.getActiveDocument().appendChild(tb.getActiveDocument().createDocumentType(
                doctype.name == null ? "" : doctype.name,
                doctype.publicId == null ? "" : doctype.publicId,
                doctype.systemId == null ? "" : doctype.systemId, null));
            // The quirks mode is derived from the raw token, because quirksModeOf does its own
            // lowercasing. The token is consumed here, so returning true ends its processing.
            tb.getActiveDocument().setQuirksMode(quirksModeOf(doctype));
            tb.setState(BEFORE_HTML);
            return true;
        }
        return processDefault(t, tb);
    }

    @Override
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        // A document without a DOCTYPE is in quirks mode.
        tb.reportUnexpectedState(this);
        // The state is switched before the same token is handed back to the builder, so the token
        // is not lost, and its result becomes this call's result.
        tb.getActiveDocument().setQuirksMode(QuirksMode.quirks);
        tb.setState(BEFORE_HTML);
        return tb.processToken(t);
    }

    private static byte quirksModeOf(Token.DoctypeToken doctype) {
        final String publicId = doctype.publicId == null ? null : doctype.publicId.toLowerCase(Locale.ROOT);
        final String systemId = doctype.systemId == null ? null : doctype.systemId.toLowerCase(Locale.ROOT);
        // The name check against html is case-sensitive, since the name is not lowercased here,
        // and forceQuirks overrides every identifier.
        if (doctype.forceQuirks || !"html".equals(doctype.name)) {
            return QuirksMode.quirks;
        }
        if (publicId != null) {
            if (publicId.equals("-//w3o//dtd w3 html strict 3.0//en//") || publicId.equals("-/w3c/dtd html 4.0 transitional/en")
                || publicId.equals("html")) {
                return QuirksMode.quirks;
            }
            for (String prefix : QUIRKS_PUBLIC_PREFIXES) {
                if (publicId.startsWith(prefix)) {
                    return QuirksMode.quirks;
                }
            }
            // For example, -//W3C//DTD HTML 4.01 Transitional//EN lowercases to a match here.
            // Without a system id it gives quirks; with one, the next test gives limited quirks.
            final boolean html401 = publicId.startsWith("-//w3c//dtd html 4.01 frameset//")
                || publicId.startsWith("-//w3c//dtd html 4.01 transitional//");
            if (systemId == null && html401) {
                return QuirksMode.quirks;
            }
            if (publicId.startsWith("-//w3c//dtd xhtml 1.0 frameset//")
                || publicId.startsWith("-//w3c//dtd xhtml 1.0 transitional//") || systemId != null && html401) {
                return QuirksMode.limitedQuirks;
            }
        }
        // Reached when there is no public id or it matched nothing above. With the literal first,
        // equals is simply false for a null system id.
        if ("http://www.ibm.com/data/dtd/v11/ibmxhtml1-transitional.dtd".equals(systemId)) {
            return QuirksMode.quirks;
        }
        return QuirksMode.noQuirks;
    }
}
