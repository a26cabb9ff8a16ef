/*
 * Turns bookmark start and end nodes into HTML output: a start becomes a named anchor carrying a
 * "-aw-bookmark-start" style declaration, and an end becomes a span carrying "-aw-bookmark-end".
 * Both converters return the next input node to process, so the caller keeps walking siblings from
 * that result. When a bookmark encloses only runs, convertBookmarkStart converts those runs into
 * the anchor and consumes the end node too. Bookmarks named "_GoBack" produce no output. With
 * tieWithParagraph set, the new element is passed to ParagraphConverter.registerHandler under the
 * output document's id instead of being appended.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.component.CssIdentifiers;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.BookmarkEnd;
import com.belvovio.editor.internal.layout4.BookmarkStart;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.Run;

/**
 * Converts Word bookmark nodes into HTML anchors and marker spans.
 */
public class BookmarkConverter {
    /**
     * Returns the node the caller should convert next. Both arguments must be non-null. The result
     * is the next sibling of the start in most cases, the node after the end when the end is
     * consumed, or null when conversion ran out of input.
     */
    public static Node convertBookmarkStart(BookmarkStart bookmarkStart, ContainerElement basementElement, boolean tieWithParagraph) {
        if (bookmarkStart == null)
            throw new NullPointerException("bookmarkStart");
        if (basementElement == null)
            throw new NullPointerException("basementElement");

        String bookmarkName = bookmarkStart.getName();

        // Skip 'GoBack' bookmark (comparison mode 5: ordinal, ignoring case):
        if (StringExtensions.equals(bookmarkName, "_GoBack", (short) 5)) {
            // The matching "_GoBack" end is consumed as well, but only if it directly follows the
            // start; otherwise just the start is skipped.
            Node afterBookmark = bookmarkStart.getNextSibling();

            if (afterBookmark != null
                    && afterBookmark.getNodeType() == 10 // BookmarkEnd
                    && StringExtensions.equals(((BookmarkEnd) afterBookmark).getName(), "_GoBack", (short) 5)) {
                return afterBookmark.getNextSibling();
            }

            return afterBookmark;
        }


        AnchorElement anchor = new AnchorElement();

        // The name is sanitized the same way in convertBookmarkEnd, so the start and end
        // declarations carry identical values.
        String escapedName = CssIdentifiers.sanitizeIdentifier(bookmarkName, true);
        anchor.setName(escapedName);
        anchor.getAttributes().addItem(new StyleAttribute(new Declaration("-aw-bookmark-start", escapedName)));

        if (tieWithParagraph) {
            // A registered anchor is not appended here, and enclosed runs are left for the caller
            // to convert as ordinary siblings.
            ParagraphConverter.registerHandler(basementElement.getDocument().getDocumentId().Clone(), anchor);
            return bookmarkStart.getNextSibling();
        }

        // This is an exact class comparison, so subclasses of AnchorElement do not match. Instead
        // of nesting anchors, a marker span is appended and the enclosing anchor takes the
        // bookmark name.
        if (ObjectExtensions.getType(basementElement) == Operators.typeOf(AnchorElement.class)) {
            // Workaround for 'a' inside 'a' case:
            SpanElement2 span = new SpanElement2();
            span.getAttributes().addItem(new StyleAttribute(new Declaration("-aw-bookmark-start", escapedName)));
            basementElement.appendElement(span);
            basementElement.getAttributes().putAttribute("name", escapedName);
            return bookmarkStart.getNextSibling();
        }

        basementElement.appendElement(anchor);

        // Check if the next node corresponds with the text contained within the bookmark:
        Node afterBookmarkStart = bookmarkStart.getNextSibling();
        BookmarkEnd localBookmarkEnd = null;
        // Only runs may lie between the start and its end. Example: Start(A), Run, Run, End(A)
        // finds End(A); Start(A), Run, End(B) or any non-run node falls back to returning the next
        // sibling, which leaves an empty anchor that still carries its start declaration.
        while (afterBookmarkStart != null) {
            switch (afterBookmarkStart.getNodeType()) {
                case 10: // BookmarkEnd
                    BookmarkEnd bookmarkEnd = (BookmarkEnd) afterBookmarkStart;
                    // The raw names are compared exactly and case-sensitively, unlike the
                    // "_GoBack" checks.
                    if (bookmarkEnd.getName().equals(bookmarkName)) {
                        localBookmarkEnd = bookmarkEnd;
                        // Setting this to null is what ends the loop once the matching end is
                        // found.
                        afterBookmarkStart = null;
                    } else {
                        return bookmarkStart.getNextSibling();
                    }
                    break;
                case 21: // Run
                    afterBookmarkStart = afterBookmarkStart.getNextSibling();
                    break;
                default:
                    return bookmarkStart.getNextSibling();
            }
        }

        // Reached when the sibling chain ended before any end node appeared.
        if (localBookmarkEnd == null) {
            return bookmarkStart.getNextSibling();
        }

        // The end directly follows the start, so it is converted at once into a span after the
        // empty anchor, and its result, the node after the end, is returned.
        if (ObjectExtensions.referenceEquals(bookmarkStart.getNextSibling(), localBookmarkEnd)) {
            // No content enclosed within bookmark, fly away:
            return bookmarkStart.getNextSibling() != null
                    ? convertBookmarkEnd(localBookmarkEnd, basementElement, false)
                    : null;
        }

        // Convert the enclosed runs into the anchor; this should stop at the bookmark end:
        Node enclosedNode = BidiRunConverter.convertRun(
                (Run) bookmarkStart.getNextSibling(),
                anchor,
                null,
                (CssStylesheet) anchor.getDocument().getStyleSheets().get_Item("style.css"),
                false);

        // A null result from convertRun means the input ran out.
        if (enclosedNode == null) {
            return null;
        }

        // convertRun must stop exactly at the end found by the scan above; any other node means
        // the enclosed content and the scan disagree.
        if (!ObjectExtensions.referenceEquals(enclosedNode, localBookmarkEnd)) {
            throw new InvalidOperationException(StringExtensions.format(
                    "Internal error — Data mismatch between BookmarkEnd node '{0}' and obtained node '{1}'",
                    localBookmarkEnd.getName(),
                    enclosedNode.getNodeType()));
        }

        // Because the anchor now wraps the enclosed text, its start marker is dropped, and no end
        // span is written for the consumed end.
        anchor.getAttributes().getLookup().getDeclarations().removeByKey("-aw-bookmark-start");
        return localBookmarkEnd.getNextSibling();
    }

    /**
     * Appends an end-marker span, or registers it when tieWithParagraph is set. A "_GoBack" end
     * writes nothing. Every path returns the end's next sibling.
     */
    public static Node convertBookmarkEnd(BookmarkEnd bookmarkEnd, ContainerElement basementElement, boolean tieWithParagraph) {
        if (bookmarkEnd == null)
            throw new NullPointerException("bookmarkEnd");
        if (basementElement == null)
            throw new NullPointerException("basementElement");

        // Skip "_GoBack" bookmark:
        if (StringExtensions.equals(bookmarkEnd.getName(), "_GoBack", (short) 5)) {
            return bookmarkEnd.getNextSibling();
        }

        String escapedName = CssIdentifiers.sanitizeIdentifier(bookmarkEnd.getName(), true);
        SpanElement2 endSpan = new SpanElement2();
        endSpan.getAttributes().addItem(new StyleAttribute(new Declaration("-aw-bookmark-end", escapedName)));

        if (!tieWithParagraph) {
            basementElement.addNode(endSpan);
        } else {
            ParagraphConverter.registerHandler(basementElement.getDocument().getDocumentId().Clone(), endSpan);
        }

        return bookmarkEnd.getNextSibling();
    }

    /**
     * Returns the node after a "_GoBack" end when that bookmark encloses no text, otherwise null.
     * The name match here is case-sensitive, unlike in the converters above. Any failure,
     * including the type check, is rethrown wrapped in BelvoVioException.
     */
    public static Node getGoBackNext(Node startBookmark) {

        try {
            // Node type 9 is the start flag; any other node, or null, is simply not a "_GoBack"
            // start.
            if (startBookmark == null || startBookmark.getNodeType() != 9) // BookmarkStart
                return null;

            BookmarkStart goBackStart = Operators.as(startBookmark, BookmarkStart.class);
            if (goBackStart == null) {
                throw new InvalidOperationException("Internal error - Aspose.Words-based mismatch: Node with 'BookmarkStart' flag cannot be casted to the 'BookmarkStart' type");
            }

            // Comparison mode 4: ordinal, case-sensitive
            if (!StringExtensions.equals(goBackStart.getName(), "_GoBack", (short) 4)) {
                return null;
            }

            // A null text counts as empty, so such a bookmark is also skipped whole.
            if (!StringExtensions.isNullOrEmpty(goBackStart.getBookmark().getText())) {
                // Some text enclosed within bookmark:
                return null;
            }

            return goBackStart.getBookmark().getBookmarkEnd().getNextSibling();
        } catch (Exception ex) {
            throw new BelvoVioException(ex);
        }
    }
}
