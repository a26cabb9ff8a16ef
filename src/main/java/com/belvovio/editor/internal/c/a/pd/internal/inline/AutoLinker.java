/*
 * Finds link candidates in a string with five regular expressions, one per link kind, wraps each
 * match in a Link subclass and sorts the links by start index. A caller then walks them in order:
 * isStartingAt compares the next unconsumed link with a given index, and next hands that link out
 * and advances the shared position. The subclasses differ only in their prefix, whether they are
 * bare, and how they trim the matched text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inline;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import java.util.Comparator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

/// <summary>
/// Locates the possible URL candidates within the source
/// </summary>
public class AutoLinker {
    private static final RegexUtil angleEmailPattern = new RegexUtil("<[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*>", 0);
    private static final RegexUtil angleUriPattern = new RegexUtil("<[a-zA-Z][a-zA-Z0-9+.-]{1,31}:[^\\s<>]*>", 0);
    private static final RegexUtil wwwPattern = new RegexUtil("(?<=^|[\\s*_~(])www\\.(?:[a-zA-Z0-9_-]*\\.)*[a-zA-Z0-9-]*\\.[a-zA-Z0-9-]*[^\\s<]*", 0);
    private static final RegexUtil httpPattern = new RegexUtil("(?<=^|[\\s*_~(])(?:http|https|ftp)://(?:[a-zA-Z0-9_-]*\\.)*[a-zA-Z0-9-]*\\.[a-zA-Z0-9-]*[^\\s<]*", 0);
    private static final RegexUtil bareEmailPattern = new RegexUtil("(?<=^|[\\s*_~(])[a-zA-Z0-9._+-]+@([a-zA-Z0-9_-]*\\.[a-zA-Z0-9_-]+)*[a-zA-Z0-9_-]*\\.[a-zA-Z0-9_-]*[a-zA-Z](?![0-9_-])", 0);
    private int position;
    private final int linkCount;
    private final GenericList<Link> links = new GenericList<Link>();

    public AutoLinker(String source) {
        // Each pattern's matches are added in turn, so before sorting the list is grouped by kind,
        // not by position.
        Iterator angleEmailMatches = angleEmailPattern.matches(source).iterator();
        try {
            while (angleEmailMatches.hasNext()) {
                Match match = (Match) angleEmailMatches.next();
                links.addItem(new AngleEmailLink(match));
            }
        } finally {
            // Disposes the iterator in finally, when it is Disposable, whether the loop ends
            // normally or throws.
            if (TypeHelper.is(angleEmailMatches, Disposable.class)) {
                ((Disposable) angleEmailMatches).dispose();
            }
        }

        Iterator angleUriMatches = angleUriPattern.matches(source).iterator();
        try {
            while (angleUriMatches.hasNext()) {
                Match match = (Match) angleUriMatches.next();
                links.addItem(new AngleUriLink(match));
            }
        } finally {
            if (TypeHelper.is(angleUriMatches, Disposable.class)) {
                ((Disposable) angleUriMatches).dispose();
            }
        }

        Iterator wwwMatches = wwwPattern.matches(source).iterator();
        try {
            while (wwwMatches.hasNext()) {
                Match match = (Match) wwwMatches.next();
                links.addItem(new WwwLink(match));
            }
        } finally {
            if (TypeHelper.is(wwwMatches, Disposable.class)) {
                ((Disposable) wwwMatches).dispose();
            }
        }

        Iterator httpMatches = httpPattern.matches(source).iterator();
        try {
            while (httpMatches.hasNext()) {
                Match match = (Match) httpMatches.next();
                links.addItem(new UrlLink(match));
            }
        } finally {
            if (TypeHelper.is(httpMatches, Disposable.class)) {
                ((Disposable) httpMatches).dispose();
            }
        }

        Iterator bareEmailMatches = bareEmailPattern.matches(source).iterator();
        try {
            while (bareEmailMatches.hasNext()) {
                Match match = (Match) bareEmailMatches.next();
                links.addItem(new BareEmailLink(match));
            }
        } finally {
            if (TypeHelper.is(bareEmailMatches, Disposable.class)) {
                ((Disposable) bareEmailMatches).dispose();
            }
        }

        // Sorts by ascending start index so the cursor meets links in input order; with an email
        // at 12 and a www link at 0, the www link comes first.
        links.sort(new Comparator<Link>() {
            @Override
            public int compare(Link x, Link y) {
                return x.getToken().getIndex() > y.getToken().getIndex() ? 1 : -1;
            }
        });

        // Fixed after sorting; isStartingAt uses it to return false once every link has been
        // handed out.
        linkCount = links.size();
    }

    /**
     * Only the link at the cursor is checked, so links must be consumed in order: with links at 0
     * and 12, asking about 12 returns false until next has taken the one at 0.
     */
    public final boolean isStartingAt(int index) {
        if (position >= linkCount) {
            return false;
        }

        return links.get_Item(position).getToken().getIndex() == index;
    }

    /**
     * Returns the link at the cursor and advances it; it expects position below linkCount, which a
     * true isStartingAt guarantees.
     */
    public final Link next() {
        Link link = links.get_Item(position);
        position++;
        return link;
    }

    /**
     * Bare email: reports mailto: as its prefix and is not bare.
     */
    private static class BareEmailLink extends Link {
        public BareEmailLink(Match token) {
            super(token);
        }

        @Override
        public String getPrefix() {
            return "mailto:";
        }
    }

    /**
     * http, https or ftp match: the scheme is already in the text, so it has no prefix but is
     * marked bare.
     */
    private static class UrlLink extends Link {
        public UrlLink(Match token) {
            super(token);
        }

        @Override
        public boolean isBare() {
            return true;
        }
    }

    private static class WwwLink extends Link {
        public WwwLink(Match token) {
            super(token);
        }

        @Override
        public String getPrefix() {
            return "http://";
        }

        @Override
        public boolean isBare() {
            return true;
        }
    }

    private static class AngleUriLink extends Link {
        public AngleUriLink(Match token) {
            super(token);
        }

        /**
         * The text starts after the leading '<' of the match, and the text offset below is 2
         * rather than the base 0.
         */
        @Override
        public String getText() {
            return StringUtil.substring(getToken().getValue(), 1, getToken().getValue().length() - 2);
        }

        @Override
        public int getTextOffset() {
            return 2;
        }
    }

    /**
     * Angle email: combines the mailto: prefix of a bare email with the bracket trimming of
     * AngleUriLink.
     */
    private static class AngleEmailLink extends Link {
        public AngleEmailLink(Match token) {
            super(token);
        }

        @Override
        public String getPrefix() {
            return "mailto:";
        }

        @Override
        public String getText() {
            return StringUtil.substring(getToken().getValue(), 1, getToken().getValue().length() - 2);
        }

        @Override
        public int getTextOffset() {
            return 2;
        }
    }

    /**
     * Base link: holds one regex match and, by default, has no prefix, is not bare, uses the whole
     * match as text and has a text offset of 0.
     */
    public abstract static class Link {
        private Match token;

        protected Link(Match token) {
            setToken(token);
        }

        public String getPrefix() {
            return StringUtil.EMPTY;
        }

        public boolean isBare() {
            return false;
        }

        public final Match getToken() {
            return token;
        }

        private void setToken(Match token) {
            this.token = token;
        }

        public String getText() {
            return getToken().getValue();
        }

        public int getTextOffset() {
            return 0;
        }
    }
}
