package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Comparator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/// <summary>
/// Collection of possible auto-links which can be automatically inserted inside a delimited string
/// </summary>
@DocReference("T:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection")
@ApiType
public class AutoLinkCollection {
    /**
     * Cursor into the sorted matches list; it starts at 0 and only consume moves it forward.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.currentIndex")
    private int currentIndex;

    /**
     * Angle-bracketed email: a local part, '@', then dot-separated domain labels that start and
     * end with a letter or digit and are at most 63 characters long (1 + up to 61 + 1).
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.emailAutoLink")
    private static final Regex emailAutoLinkPattern = new Regex("<[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*>", 0);

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.extendedEmailAutoLink")
    private static final Regex extendedEmailAutoLinkPattern = new Regex("(?<=^|[\\s*_~(])[a-zA-Z0-9._+-]+@([a-zA-Z0-9_-]*\\.[a-zA-Z0-9_-]+)*[a-zA-Z0-9_-]*\\.[a-zA-Z0-9_-]*[a-zA-Z](?![0-9_-])", 0);

    /**
     * Bare http, https or ftp URL under the same start-of-text or preceding-character rule as the
     * other extended patterns. A dot is required in the host, and the trailing [^\s<]* takes
     * everything up to whitespace or '<', so trailing punctuation is part of the match.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.extendedUrlAutoLink")
    private static final Regex extendedUrlAutoLinkPattern = new Regex("(?<=^|[\\s*_~(])(?:http|https|ftp)://(?:[a-zA-Z0-9_-]*\\.)*[a-zA-Z0-9-]*\\.[a-zA-Z0-9-]*[^\\s<]*", 0);

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.extendedWwwAutoLink")
    private static final Regex extendedWwwAutoLinkPattern = new Regex("(?<=^|[\\s*_~(])www\\.(?:[a-zA-Z0-9_-]*\\.)*[a-zA-Z0-9-]*\\.[a-zA-Z0-9-]*[^\\s<]*", 0);

    /**
     * Number of collected matches, fixed once the constructor has sorted them; isAutoLink uses it
     * as the end bound for currentIndex.
     */
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.length")
    private final int length;

    /**
     * All matches from the five patterns, held in ascending order of start index once the
     * constructor returns.
     */
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.matchList")
    private final List2<AutoLink> matches;

    /**
     * Angle-bracketed URI: a scheme of 2 to 32 characters starting with a letter, a colon, then
     * any characters except whitespace, '<' and '>', closed by '>'.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.uriAutoLink")
    private static final Regex uriAutoLinkPattern = new Regex("<[a-zA-Z][a-zA-Z0-9+.-]{1,31}:[^\\s<>]*>", 0);

    /// <summary>
    /// Initializes a new instance of the <see cref="T:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection" /> class.
    /// </summary>
    @DocReference("M:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.#ctor(string)")
    @ApiMember
    public AutoLinkCollection(final String text) {
        // Each pattern is scanned over the whole text on its own, so the list briefly holds
        // matches grouped by pattern rather than by position until the sort below.
        this.matches = new List2<AutoLink>();
        {
            final Iterator enumerator = emailAutoLinkPattern.matches(text).iterator();
            try {
                Match match;
                while (enumerator.hasNext()) {
                    match = (Match) enumerator.next();
                    this.matches.addItem(new EmailAutoLink(match));
                }
            } finally {
                // The iterator is released even if wrapping a match throws, but only when it
                // implements Disposable.
                if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        {
            final Iterator enumerator = uriAutoLinkPattern.matches(text).iterator();
            try {
                Match match;
                while (enumerator.hasNext()) {
                    match = (Match) enumerator.next();
                    this.matches.addItem(new UriAutoLink(match));
                }
            } finally {
                if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        {
            final Iterator enumerator = extendedWwwAutoLinkPattern.matches(text).iterator();
            try {
                Match match;
                while (enumerator.hasNext()) {
                    match = (Match) enumerator.next();
                    this.matches.addItem(new ExtendedWwwAutoLink(match));
                }
            } finally {
                if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        {
            final Iterator enumerator = extendedUrlAutoLinkPattern.matches(text).iterator();
            try {
                Match match;
                while (enumerator.hasNext()) {
                    match = (Match) enumerator.next();
                    this.matches.addItem(new ExtendedUrlAutoLink(match));
                }
            } finally {
                if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        {
            final Iterator enumerator = extendedEmailAutoLinkPattern.matches(text).iterator();
            try {
                Match match;
                while (enumerator.hasNext()) {
                    match = (Match) enumerator.next();
                    this.matches.addItem(new ExtendedEmailAutoLink(match));
                }
            } finally {
                if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        // Sorting merges the five groups into one list by start index, which isAutoLink needs
        // because it only ever looks at the entry under the cursor.
        this.matches.sort(new Comparator<AutoLink>() {
            @Override
            public int compare(AutoLink a, AutoLink b) {
                if (a.getMatch().getIndex() > b.getMatch().getIndex()) {
                    return 1;
                }
                return -1;
            }
        });
        // Counted after all five scans, so length covers every pattern's matches.
        this.length = this.matches.size();
    }

    /**
     * Link from uriAutoLinkPattern: its data drops the enclosing angle brackets, and it keeps the
     * base class's empty prefix.
     */
    @DocReference("T:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.UriAutoLink")
    @ApiField
    private static class UriAutoLink extends AutoLink {
        @ApiMember
        @Override
        @ApiOverride
        @ApiMethod
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.UriAutoLink.Data")
        public String getData() {
            // Read as start 1 and a count of length minus 2, so "<ab:x>" (6 characters) yields
            // "ab:x". The shortest possible match, "<ab:>", still leaves a count of 3.
            return Strings.substring(this.getMatch().getValue(), 1, this.getMatch().getValue().length() - 2);
        }

        @ApiMember
        @Override
        @ApiOverride
        @ApiMethod
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.UriAutoLink.Indent")
        public int getIndent() {
            // Two, where the base class gives 0; the bracketed link types are the ones whose data
            // drops the angle brackets.
            return 2;
        }

        @ApiMember
        @DocReference("M:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.UriAutoLink.#ctor(Match)")
        public UriAutoLink(Match match) {
            super(match);
        }
    }

    @DocReference("T:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.ExtendedWwwAutoLink")
    @ApiField
    private static class ExtendedWwwAutoLink extends AutoLink {
        @ApiMember
        @Override
        @ApiOverride
        @ApiMethod
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.ExtendedWwwAutoLink.NeedsPathValidation")
        public boolean needsPathValidation() {
            // True because the greedy [^\s<]* tail of the pattern can take in trailing characters.
            return true;
        }

        @ApiMember
        @Override
        @ApiOverride
        @ApiMethod
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.ExtendedWwwAutoLink.Prefix")
        public String getPrefix() {
            return "http://";
        }

        @ApiMember
        @DocReference("M:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.ExtendedWwwAutoLink.#ctor(Match)")
        public ExtendedWwwAutoLink(Match match) {
            super(match);
        }
    }

    /**
     * Link from extendedUrlAutoLinkPattern: it keeps the scheme from the text, so it uses the
     * empty base prefix, but it asks for path validation for the same greedy-tail reason as the
     * www form.
     */
    @DocReference("T:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.ExtendedUrlAutoLink")
    @ApiField
    private static class ExtendedUrlAutoLink extends AutoLink {
        @ApiMember
        @Override
        @ApiOverride
        @ApiMethod
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.ExtendedUrlAutoLink.NeedsPathValidation")
        public boolean needsPathValidation() {
            return true;
        }

        @ApiMember
        @DocReference("M:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.ExtendedUrlAutoLink.#ctor(Match)")
        public ExtendedUrlAutoLink(Match match) {
            super(match);
        }
    }

    /**
     * Link from extendedEmailAutoLinkPattern: the whole match is the address, and "mailto:" turns
     * it into a link target.
     */
    @DocReference("T:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.ExtendedEmailAutoLink")
    @ApiField
    private static class ExtendedEmailAutoLink extends AutoLink {
        @ApiMember
        @Override
        @ApiOverride
        @ApiMethod
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.ExtendedEmailAutoLink.Prefix")
        public String getPrefix() {
            return "mailto:";
        }

        @ApiMember
        @DocReference("M:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.ExtendedEmailAutoLink.#ctor(Match)")
        public ExtendedEmailAutoLink(Match match) {
            super(match);
        }
    }

    /**
     * Link from emailAutoLinkPattern: it combines the bracket stripping of UriAutoLink with the
     * mailto: prefix of ExtendedEmailAutoLink.
     */
    @DocReference("T:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.EmailAutoLink")
    @ApiField
    private static class EmailAutoLink extends AutoLink {
        @ApiMember
        @Override
        @ApiOverride
        @ApiMethod
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.EmailAutoLink.Data")
        public String getData() {
            return Strings.substring(this.getMatch().getValue(), 1, this.getMatch().getValue().length() - 2);
        }

        @ApiMember
        @Override
        @ApiOverride
        @ApiMethod
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.EmailAutoLink.Indent")
        public int getIndent() {
            return 2;
        }

        @ApiMember
        @Override
        @ApiOverride
        @ApiMethod
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.EmailAutoLink.Prefix")
        public String getPrefix() {
            return "mailto:";
        }

        @ApiMember
        @DocReference("M:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.EmailAutoLink.#ctor(Match)")
        public EmailAutoLink(Match match) {
            super(match);
        }
    }

    /// <summary>
    /// Gets the next autolink object in <see cref="T:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection" />
    /// </summary>
    @DocReference("M:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.Consume()")
    @ApiMember
    public final AutoLink consume() {
        // Returns the entry under the cursor and advances past it. There is no bounds check here;
        // isAutoLink is the call that guards against running past length.
        AutoLink result = this.matches.get_Item(this.currentIndex);
        this.currentIndex++;
        return result;
    }

    /// <summary>
    /// Checks if there is auto-link at position
    /// </summary>
    /// <param name="i">The position to check</param>
    @DocReference("M:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.IsAutoLink(int)")
    @ApiMember
    public final boolean isAutoLink(final int i) {
        // False once every entry has been consumed, including when the text had no matches and
        // length is 0.
        if (this.currentIndex >= this.length) {
            return false;
        }
        // Only the entry under the cursor is compared. An entry whose position the caller passes
        // without consuming stays under the cursor, and every later entry then also reports false.
        return this.matches.get_Item(this.currentIndex).getMatch().getIndex() == i;
    }

    /// <summary>
    /// Base class for auto-links: an abstraction for text pieces in standardized format which can be automatically converted into links.
    /// </summary>
    @AbstractMarker
    @DocReference("T:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.AutoLink")
    @ApiMember
    public abstract static class AutoLink {
        /// <summary>
        /// Gets the match (contains search entry with autoLink text, position and length in the parsed string)
        /// </summary>
        private Match match;

        /**
         * Default data is the full matched text; the bracketed subtypes override it to drop their
         * delimiters.
         */
        @ApiOverride
        @ApiMember
        @ApiExposed
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.AutoLink.Data")
        public String getData() {
            return this.getMatch().getValue();
        }

        @ApiOverride
        @ApiMember
        @ApiExposed
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.AutoLink.Indent")
        public int getIndent() {
            // Zero for the bare forms, whose match has no delimiters.
            return 0;
        }

        @ApiOverride
        @ApiMember
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.AutoLink.Match")
        public final Match getMatch() {
            return this.match;
        }

        /**
         * Private, so the match is set once, by the constructor, and stays fixed afterwards.
         */
        @ApiOverride
        @ApiMember
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.AutoLink.Match")
        private void setMatch(Match value) {
            this.match = value;
        }

        @ApiOverride
        @ApiMember
        @ApiExposed
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.AutoLink.NeedsPathValidation")
        public boolean needsPathValidation() {
            // Only the www and URL forms override this to true.
            return false;
        }

        @ApiOverride
        @ApiMember
        @ApiExposed
        @DocReference("P:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.AutoLink.Prefix")
        public String getPrefix() {
            return Strings.EMPTY;
        }

        @ConstructorMarker
        @DocReference("M:Aspose.Html.Markdown.Compiler.Parser.AutoLinkCollection.AutoLink.#ctor(Match)")
        protected AutoLink(Match match) {
            // Each subclass constructor passes its regex match straight through here; getIndex and
            // getValue on it drive the sorting, position checks and data extraction.
            this.setMatch(match);
        }
    }
}
