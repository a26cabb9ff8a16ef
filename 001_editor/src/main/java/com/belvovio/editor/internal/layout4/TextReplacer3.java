/*
 * Finds every regex match in a node's text and rewrites the matching runs, optionally asking a
 * callback per match whether to replace, skip or stop. replaceAll maps each match to a run through
 * TextExtractor2. replaceMatch then deletes the matched characters across as many runs as needed
 * and inserts the replacement into the first run. ReplaceState carries the last run edited and its
 * length change, so a later forward match in that run can shift its offset. A forward pass fails
 * if the callback changes the document; a backward pass refreshes the extractor instead.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.support.internal.MatchGroup;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TextReplacer3
{
    /**
     * Outcome of one replacement: the last run edited and how much its text length changed.
     */
    static final class ReplaceState
    {
        private Run lastRun;

        private int lengthDelta;

        final Run getLastRun()
        {
            return lastRun;
        }

        final void setLastRun(Run value)
        {
            lastRun = value;
        }

        final int getLengthDelta()
        {
            return lengthDelta;
        }

        final void setLengthDelta(int value)
        {
            lengthDelta = value;
        }
    }

    private DocumentBase document;

    private Node node;

    private RegexPattern pattern;

    private String replacement;

    private IReplacingCallback callback;

    private boolean forward;

    private static char[] matchForbiddenChars = new char[] { };
    
    private static char[] replaceForbiddenChars = new char[] { };

    TextReplacer3(Node range, RegexPattern regex, String format, IReplacingCallback callback, boolean forward)
    {
        setNode(range);
        setPattern(regex);
        setReplacement(format);
        this.callback = callback;
        this.forward = forward;
        this.document = range.getDocument();
    }

    /**
     * No callback and a backward pass, so matches are processed from last to first.
     */
    TextReplacer3(
        Node range,
        String pattern,
        String replacement,
        boolean matchCase,
        boolean regex)
    {
        this(range, createPattern(pattern, matchCase, regex), replacement, null, false);
    }

    private void setNode(Node value)
    {
        if (value == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: value");

        node = value;
    }

    private void setPattern(RegexPattern value)
    {
        if (value == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: value");

        if ("".equals(value.toString()))
            throw new IllegalArgumentException("The search string cannot be empty.");

        pattern = value;
    }

    private void setReplacement(String value)
    {
        if (value == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: value");

        if (StringFormatter.indexOfAny(value, replaceForbiddenChars) != -1)
            throw new IllegalArgumentException("The replace string cannot contain special or break characters.");

        replacement = value;
    }

    /**
     * Returns the number of replacements made. Matches are computed once, before any edit, so
     * their indexes refer to the original text.
     */
    final int replaceAll()
        throws Exception
    {
        MatchCollection matches = pattern.matches(node.getText());
        TextExtractor2 extractor = new TextExtractor2(node);
        extractor.update();

        int result = 0;
        int remaining = matches.getCount();
        int inc = forward ? 1 : -1;
        // A backward pass starts at the last match, so edits never move the text before the
        // matches still to come.
        int index = forward ? 0 : matches.getCount() - 1;
        ReplaceState replaceInfo = null;
        int offset = 0;

        while (remaining > 0)
        {
            RegexMatch match = matches.get(index);

            // (Skip zero-length matches in RE)
            if (match.getLength() > 0)
            {
                int nodeStart = extractor.getNodeStart(match.getIndex());
                int matchOffset = match.getIndex() - nodeStart;
                Node matchNode = extractor.getNodeAt(match.getIndex());

                // Earlier replacements in the same run shift the offset of this match
                if (forward && replaceInfo != null && replaceInfo.getLastRun() == matchNode)
                {
                    offset += replaceInfo.getLengthDelta();
                    matchOffset += offset;
                }
                else
                {
                    offset = 0;
                }

                ReplacingArgs args = new ReplacingArgs(match, matchNode, matchOffset, replacement);
                // 0 - replace, 1 - skip, 2 - stop
                int action = 0;

                if (callback != null)
                {
                    action = invokeCallback(args, extractor);
                }

                switch (action)
                {
                    case 2:
                        return result;

                    case 0:
                        replaceInfo = replaceMatch(args);
                        result++;
                        break;

                    case 1:
                        break;

                    default:
                        throw new IllegalStateException("Unknown replace action.");
                }
            }

            index += inc;
            remaining--;
        }

        return result;
    }

    /**
     * Compares the document change count before and after the callback. Any change aborts a
     * forward pass, while a backward pass re-indexes the extractor and continues.
     */
    private int invokeCallback(ReplacingArgs args, TextExtractor2 extractor)
        throws Exception
    {
        int rev = node.getDocument().getChangeCount();
        int action = callback.replacing(args);

        if (node.getDocument().getChangeCount() != rev)
        {
            if (forward)
                throw new IllegalStateException("Cannot perform further replacements since the document has been changed.");

            extractor.update();
        }

        return action;
    }

    /**
     * Deletes the group's characters from the match offset onward. While characters remain, it
     * continues into the following runs in pre-order within node and removes each emptied run
     * except the first. The replacement is then inserted into the first run at the original
     * offset. For example, a 5-character match at offset 3 of a 6-character run removes 3
     * characters there and 2 from the next run. All edits happen inside a DocumentScope that is
     * disposed in finally.
     */
    private ReplaceState replaceMatch(ReplacingArgs args)
    {
        ReplaceState result = new ReplaceState();

        DocumentScope scope = new DocumentScope(document);
        
        try
        {
            Run run;
            Run matchNode;

            MatchGroup group = args.getMatchSource().getGroups().get(args.getGroupIndex());
            
            if (StringFormatter.indexOfAny(group.getValue(), matchForbiddenChars) != -1)
                throw new UnsupportedOperationException("The match includes one or more special or break characters and cannot be replaced.");
            
            int remaining = group.getLength();
            int offset = args.getMatchOffset();
            matchNode = (Run)args.getMatchNode();
            run = matchNode;
            
            while (remaining > 0)
            {
                int maxLength = run.getTextLength() - offset;
                int length = Math.min(maxLength, remaining);
                run.setText(StringFormatter.remove(run.getText(), offset, length));
                remaining -= length;
                offset = 0;
                
                result.setLastRun(run);
                // Overwritten on each pass, so after the loop it holds the last run edited and
                // only that run's deletion.
                result.setLengthDelta(-length);

                Node temp = run;
                
                while ((temp = temp.nextPreOrder(node)) != null)
                {
                    // 21 is the run node type
                    if (temp.getNodeType() == 21)
                        break;
                }

                // The first run is kept even when it becomes empty, because the replacement is
                // inserted into it below.
                if (run != matchNode && "".equals(run.getText()))
                    run.remove();
                
                run = (Run)temp;
            }

            run = (Run)args.getMatchNode();

            run.setText(StringFormatter.insert(run.getText(), args.getMatchOffset(), args.getReplacement()));

            if ("".equals(run.getText()))
                run.remove();

            // When the whole match lay in one run, the delta becomes the replacement length minus
            // the match length, covering both deletion and insertion.
            if (result.getLastRun() == run)
            {
                result.setLengthDelta(args.getReplacement().length() - group.getLength());
            }
        }
        finally
        {
            scope.dispose();
        }

        return result;
    }

    private static RegexPattern createPattern(String value, boolean matchCase, boolean wildcards)
    {
        String pattern = RegexPattern.escape(value);

        if (wildcards)
            pattern = "" + pattern + "";
        int options = matchCase ? 0 : 66;
        return new RegexPattern(pattern, options);
    }
}
