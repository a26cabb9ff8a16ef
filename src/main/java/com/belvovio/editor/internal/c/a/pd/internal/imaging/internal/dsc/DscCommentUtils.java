/*
 * Helpers for DSC comment lines, which start with "%%" followed by a keyword. isComment is the
 * matching primitive that all the other methods use. tryGetComment and hasComment search a
 * multi-line comment block for a keyword, and replaceNameValuePairs rewrites the lines that match
 * given names. getCommentValue takes the text after the colon of a single line.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dsc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.CollectionHelper;
import com.belvovio.editor.internal.drawing.support.TextUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;

public final class DscCommentUtils {
    public static final String COMMENT_KEY = "comment";

    public static final String COMMENTS_KEY = "comments";

    public static final String NAME_VALUE_PAIRS_KEY = "nameValuePairs";

    private DscCommentUtils() {
    }

    /**
     * Builds a pattern of "%%", optional whitespace and the comment text, then tests the line
     * against it. The comment is inserted as raw pattern text, so characters such as "." or "(" in
     * it act as regex syntax.
     */
    public static boolean isComment(String line, final String comment) {
        if (line == null)
            throw new ArgumentNullException("line");
        if (StringUtils.isNullOrEmpty(comment))
            throw new ArgumentException("comment");
        return PatternMatcher.isMatch(line, StringUtils.concat(new String[]{ "%%\\s*", comment }));
    }

    /**
     * Names and values alternate in nameValuePairs, so the array must be non-empty and of even
     * length.
     */
    public static String replaceNameValuePairs(final String comments, String... nameValuePairs) {
        if (StringUtils.isNullOrEmpty(comments))
            throw new ArgumentException("comments");
        if (nameValuePairs == null)
            throw new ArgumentNullException("nameValuePairs");
        if (nameValuePairs.length == 0)
            throw new ArgumentException("Name value pairs are not specified", "nameValuePairs");
        if (nameValuePairs.length % 2 != 0)
            throw new ArgumentException("The length of the name value pairs array is invalid", "nameValuePairs");
        String[] lines = TextUtil.splitLines(comments);
        // Number of pairs; for example, 4 entries give 2 pairs, and the even-length check above
        // leaves no unpaired name.
        int flag = nameValuePairs.length / 2;
        for (int line = 0; line < lines.length; line++) {
            for (int pair = 0; pair < flag; pair++) {
                String name = nameValuePairs[pair * 2];
                String value = nameValuePairs[pair * 2 + 1];
                // Only the first pair whose name matches rewrites a line; the break keeps a later
                // pair from overwriting it.
                if (isComment(lines[line], name)) {
                    lines[line] = StringUtils.format("%%{0}: {1}", new Object[]{ name, value });
                    break;
                }
            }
        }
        // Lines are rejoined with CRLF whatever separators the input had. Lines that match no name
        // pass through unchanged, and a name that matches no line adds nothing.
        return StringUtils.join("\r\n", lines);
    }

    public static boolean hasComment(String comments, String comment) {
        if (StringUtils.isNullOrEmpty(comments))
            throw new ArgumentException("comments");
        if (StringUtils.isNullOrEmpty(comment))
            throw new ArgumentException("comment");
        // The one-element array only receives the unused out value; the result is just whether a
        // match exists.
        return tryGetComment(comments, comment, new String[]{ null });
    }

    /**
     * value is a one-element holder that the caller reads back after the call, as DscBoundingBoxes
     * does for the matched line. The search tests each split line with isComment.
     */
    public static boolean tryGetComment(final String comments, final String comment, String[] value) {
        if (StringUtils.isNullOrEmpty(comments))
            throw new ArgumentException("comments");
        if (StringUtils.isNullOrEmpty(comment))
            throw new ArgumentException("comment");
        String[] lines = TextUtil.splitLines(comments);
        return CollectionHelper.findFirst(String.class, lines, new ColorOps.PredicateFunction<String, Boolean>() {

            @Override
            public Boolean apply(String line) {
                return isComment(line, comment);
            }
        }, value);
    }

    public static String getCommentValue(String comment) {
        if (StringUtils.isNullOrEmpty(comment))
            throw new ArgumentException("comment");
        // The keyword must be word characters directly followed by a colon. For example,
        // "%%BoundingBox: 0 0 612 792" yields "0 0 612 792" after trimming.
        String pattern = "%%\\w+:(?<Value>.+)";
        return StringUtils.trim(PatternMatcher.match(comment, pattern).getGroups().get("Value").getValue());
    }
}
