/*
 * Builds a tree of fragments from a MIME message string. parse reads the top-level header, rejects
 * unsupported content types and places the header node under a synthetic root. parseChildren then
 * splits the text at boundary lines and recurses into each part. A sorted list of visited start
 * offsets is shared across the whole recursion, so no offset becomes a node twice.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class MimeParser
{
    /**
     * Accepts an empty content type, multipart with a lowercase subtype, or text or image with an
     * optional subtype; "multipart/mixed" passes, "application/pdf" fails.
     */
    private static RegexPattern contentTypePattern = new RegexPattern("^(?:multipart/[a-z0-9-]+|(?:text|image)(?:/[^/]*)?)?$", 0);

    static FragmentNode parse(String mimeString) throws Exception
    {
        MimeHeader mimeHeader = MimeHeaderParser.parseMimeHeading(mimeString, 0, mimeString.length(), true);
        if (StringUtils.hasText(mimeHeader.getContentType()) && !contentTypePattern.matches(mimeHeader.getContentType()))
        {
            throw new UnsupportedOperationException(StringFormatter.format("Specified content type is not supported: {0}.", mimeHeader.getContentType()));
        }

        // Create the root node.
        MimeHeader root = new MimeHeader(0);
        // The synthetic root spans the whole string so that the top-level node has a parent whose
        // range parseChildren can inspect; the top-level node, not the root, is returned.
        root.setKind(3);
        FragmentNode rootFragment = new FragmentNode(mimeString, null, root, 0, mimeString.length());

        // Add the top-level node to the root node.
        FragmentNode parent = new FragmentNode(mimeString, rootFragment, mimeHeader, 0, mimeString.length());
        rootFragment.getChildren().add(parent);

        parent.setValue(mimeHeader.getValue());

        if (parent.getRange().getLength() != 0)
        {
            EdgeList visitedFragments = new EdgeList();
            parseChildren(mimeString, parent, visitedFragments);
        }

        return parent;
    }

    private static void parseChildren(String mimeString, FragmentNode parent, EdgeList visitedFragments) throws Exception
    {
        // Parts are split only when the enclosing node's range is multipart, embedded or signed,
        // or is partial while this node is embedded.
        if (parent.getParent().getRange().isMultipart() || parent.getParent().getRange().isEmbedded() || parent.getParent().getRange().isSigned()
            || (parent.getParent().getRange().isPartial() && parent.getRange().isEmbedded()))
        {
            RegexPattern boundaryPattern = buildBoundaryPattern(parent.getRange().getBoundary());
            MatchCollection matches = boundaryPattern.matchFrom(mimeString, parent.getStart());

            // Parse the matches collection to build the message tree.
            for (int index = 0; index < matches.getCount(); index++)
            {
                RegexMatch match = matches.get(index);
                if (match.isSuccess())
                {
                    if (match.getGroups().get(2).isSuccess())
                    {
                        // We matched the last boundary.
                        return;
                    }

                    // Compute the range of the heading.
                    int start = match.getIndex() + match.getLength();
                    // A part runs from just after its boundary line to the next match, or to the
                    // end of the string after the last match.
                    int end = index < matches.getCount() - 1 ? matches.get(index + 1).getIndex() : mimeString.length();
                    int length = end - start;

                    // Create a child node and parse it.
                    MimeHeader mimeHeader = MimeHeaderParser.parseMimeHeading(mimeString, start, length, false);

                    // A negative result means the offset is new, and its complement is the
                    // insertion point that keeps the list sorted; an offset already seen is
                    // skipped.
                    int searchIndex = visitedFragments.binarySearch(start);
                    if (searchIndex < 0)
                    {
                        visitedFragments.insert(~searchIndex, start);

                        FragmentNode child = new FragmentNode(mimeString, parent, mimeHeader, start, length);
                        parent.getChildren().add(child);

                        if (mimeHeader.isValid())
                        {
                            if (child.getRange().getLength() != 0)
                            {
                                parseChildren(mimeString, child, visitedFragments);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The boundary is escaped so its characters match literally; group 2 captures the closing
     * "--", as in "--b1--", which ends the current level.
     */
    private static RegexPattern buildBoundaryPattern(String boundary)
    {
        return new RegexPattern(StringFormatter.format("^\r*(--{0})(--)?(?:\r?\n)?", RegexPattern.escape(boundary)), 8);
    }
}
