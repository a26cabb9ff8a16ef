/*
 * Accumulates Markdown output in a buffer and passes each piece of text through a stack of Rule
 * filters before appending it. write first emits any spacing the context has pending, which is a
 * space, a line break or an empty line chosen by the context's indent. That spacing goes through
 * the filter snapshot taken by flush; the text itself then goes through the current filters.
 * applyFilters can turn line breaks into spaces or character references, and it records on the
 * context whether the output ended with a line break, which later spacing decisions read.
 * commitText then hands a slice of the buffer to the context's writer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.dotnet.System.AsyncPredicate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.rules3.Rule;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

import java.util.Iterator;

public class MarkdownWriter {

    /**
     * Active filters, newest first: addFilter inserts at index 0 and removeFilter removes index 0,
     * so the two work as push and pop.
     */
    private final GenericList<Rule> filters
            = new GenericList<Rule>();
    /**
     * Snapshot of the filters taken by flush; write sends pending spacing through this list rather
     * than the live one.
     */
    private final GenericList<Rule> writtenFilters
            = new GenericList<Rule>();
    /**
     * Holds all text written so far; no method of this class clears it, though setBuffer can
     * replace it.
     */
    private ManagedStringBuilder buffer
            = new ManagedStringBuilder();

    public void addFilter(final Rule filter) {
        filters.insertItem(0, filter);
    }

    /**
     * @return the buffer
     */
    public ManagedStringBuilder getBuffer() {
        return buffer;
    }

    /**
     * @param buffer the buffer to set
     */
    public void setBuffer(ManagedStringBuilder buffer) {
        this.buffer = buffer;
    }

    /**
     * True when some filter's runtime type, as RuntimeTypes.typeOf reports it, is the same object
     * as type.
     */
    public boolean hasFilter(final RuntimeType type) {
        return filters.exists(new AsyncPredicate<Rule>() {
            @Override
            public boolean invoke(final Rule obj) {
                return RuntimeTypes.typeOf(obj) == type;
            }
        });
    }

    /**
     * Removes the most recently added filter.
     */
    public void removeFilter() {
        filters.removeAt(0);
    }

    /**
     * <p>
     * Copies the current filters into the list used for pending spacing.</p>
     */
    public void flush() {
        // Clearing first keeps the snapshot equal to the current filters, in the same order,
        // instead of letting it grow across calls.
        writtenFilters.clear();
        final Iterator<Rule> iterator = filters.iterator();
        try {
            while (iterator.hasNext()) {
                Rule filter = iterator.next();
                writtenFilters.addItem(filter);
            }
        } finally {
            // The iterator is disposed when it supports it, even if copying stops partway.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public boolean isEmpty() {
        return buffer.getLength() == 0;
    }

    public int getLength() {
        return buffer.getLength();
    }

    /**
     * Replaces every LF first, then every CR, so "a\r\nb" becomes "a&#13;&#10;b" with the
     * line-start entities, and "a b" with a space and an empty string.
     */
    private String replaceNewlines(
            final String source,
            final String lfEntity,
            final String crEntity) {
        String result = StringUtil.replace(source, "\n", lfEntity);
        result = StringUtil.replace(result, "\r", crEntity);

        return result;
    }

    /**
     * Keeps the first line break of each run and replaces each break after it; spaces between
     * breaks do not end the run. Whether a run is already open is found by scanning the buffer
     * back from its last character, skipping spaces.
     */
    private String replaceLeadingBreaks(
            String source,
            final String lfEntity,
            final String crEntity) {
        boolean previousBreak = false;
        // The scan stops before index 0, so the first buffered character is never examined.
        for (int index = buffer.getLength() - 1; index > 0; index--) {
            if (buffer.charAt(index) == ' ') {
                continue;
            }
            previousBreak = buffer.charAt(index) == '\n'
                    || buffer.charAt(index) == '\r';
            break;
        }
        for (int index = 0; index < source.length(); index++) {
            if (source.charAt(index) == ' ') {
                continue;
            } else if (source.charAt(index) == '\n') {
                // A later break in a run is swapped for the entity: with the buffer ending in "x",
                // the source "a\n\nb" and a space entity give "a\n b".
                if (previousBreak) {
                    source = StringUtil.insert(StringUtil.remove(source, index, 1), index, lfEntity);
                    // Moves past the inserted entity; with an empty entity this steps back one
                    // place, so the character that slid into the gap is checked next.
                    index += lfEntity.length() - 1;
                } else {
                    previousBreak = true;
                }
            } else if (source.charAt(index) == '\r') {
                if (previousBreak) {
                    source = StringUtil.insert(StringUtil.remove(source, index, 1), index, crEntity);
                    index += crEntity.length() - 1;
                } else {
                    previousBreak = true;
                    // A CR followed directly by LF counts as a single break, so the LF is skipped
                    // along with it.
                    if (index + 1 < source.length()
                            && source.charAt(index + 1) == '\n') {
                        index++;
                    }
                }
            } else {
                previousBreak = false;
            }
        }
        return source;
    }

    /**
     * True when the last buffered character is a space, CR or LF (codes 32, 13, 10); an empty
     * buffer gives false.
     */
    private boolean endsWithLineBreak() {
        if (buffer.getLength() > 0) {
            return com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass.isOneOf(
                    buffer.charAt(buffer.getLength() - 1), 32, 13, 10);
        }
        return false;
    }

    /**
     * Builds the spacing for an empty line into builder. Each CRLF appended adds 2 to the
     * context's list depth, the number of characters added. checkBreaks lets line breaks at the
     * start of the source count toward the empty line.
     */
    private void appendBlockBreak(
            final String source,
            final ManagedStringBuilder builder,
            final boolean checkBreaks,
            final MarkdownConvertContext context) {
        int i = 0;
        int offset = 1;

        // After output that ended in a line break, at most one more CRLF is added.
        if (context.isLoose()) {
            offset = 3;

            final String result = buffer.toString();
            // Starts at the third-last character, leaving out the last two, and returns without
            // adding anything if the text before them already ends in a break, spaces aside.
            for (i = result.length() - offset; i >= 0; i--) {
                if (result.charAt(i) == ' ') {
                    continue;
                }
                if (result.charAt(i) == '\n' || result.charAt(i) == '\r') {
                    return;
                }
                break;
            }
            if (checkBreaks) {
                for (i = 0; i < source.length(); i++) {
                    if (source.charAt(i) == ' ') {
                        continue;
                    }
                    if (source.charAt(i) == '\r'
                            || source.charAt(i) == '\n') {
                        return;
                    }
                    break;
                }
            }

            builder.append("\r\n");
            context.setListDepth(context.getListDepth() + 2);
            return;
        }

        // Otherwise up to two CRLFs are added. With buffer "text", source "more" and checkBreaks
        // set, 'm' is no break, so one CRLF is added; 't' and the source after index 0 hold no
        // break, so a second follows, adding 4 to the depth. With source "\nmore", i becomes 1,
        // the first CRLF is skipped and only one is added.
        final String result = buffer.toString();
        // i counts the leading line break characters of the source that are skipped below
        if (checkBreaks && (source.length() > 0)) {
            if (source.charAt(0) == '\r') {
                i = 1;
                if ((source.length() > 1) && (source.charAt(1) == '\n')) {
                    i = 2;
                }
            } else if (source.charAt(0) == '\n') {
                i = 1;
            } else {
                builder.append("\r\n");
                context.setListDepth(context.getListDepth() + 2);
            }
        } else {
            builder.append("\r\n");
            context.setListDepth(context.getListDepth() + 2);
        }
        // If the buffer already ends in a break, spaces aside, the single CRLF so far is enough.
        for (int index = result.length() - offset; index >= 0; index--) {
            if (result.charAt(index) == ' ') {
                continue;
            }
            if (result.charAt(index) == '\n' || result.charAt(index) == '\r') {
                return;
            }
            break;
        }

        if (checkBreaks) {
            // Starts after the leading breaks counted in i.
            for (int index = i; index < source.length(); index++) {
                if (source.charAt(index) == ' ') {
                    continue;
                }
                if (source.charAt(index) == '\r' || source.charAt(index) == '\n') {
                    return;
                }
                break;
            }
        }
        builder.append("\r\n");
        context.setListDepth(context.getListDepth() + 2);
    }

    public void writeFormatted(
            final MarkdownConvertContext context,
            final String value, final Object... args) {
        this.write(context, StringUtil.format(value, args));
    }

    public void write(
            final MarkdownConvertContext context,
            final String value) {
        // When set, the space, newline and empty-line cases below let a line break that the value
        // opens with stand in for their own.
        boolean startWithLineBreak = false;
        boolean removeFormatting = false;

        // whitespace-only text of the current list item leaves the pending spacing untouched
        if ((context.getParentState() == context)
                && ((context.getRule().getFlags()
                & 0x10000) == 65536)) {
            startWithLineBreak = true;
            removeFormatting = true;
            // An empty value also leaves removeFormatting true, as no character clears it.
            for (int i = 0; i < value.length(); i++) {
                char ch = value.charAt(i);
                if (ch == ' ' || ch == '\r' || ch == '\n') {
                    continue;
                }
                removeFormatting = false;
                break;
            }
        }
        // When whitespace-only text skips this block, resetIndent below is skipped too, so the
        // pending spacing carries over to the next write.
        if (!removeFormatting && (context.getIndent() != 0)) {
            ManagedStringBuilder builder = new ManagedStringBuilder();
            // The indent values 1, 2 and 3 are the same numbers as SpacingKind Space, NewLine and
            // EmptyLine, and select a space, one CRLF or an empty line.
            switch (context.getIndent()) {
                case 1:
                    // No space follows output that ended in a line break, or a buffer ending in a
                    // space, CR or LF. With startWithLineBreak set, none goes before a value that
                    // starts with one of those characters either.
                    if (!context.isLoose() && !endsWithLineBreak()) {
                        if (!startWithLineBreak || (value.length() <= 0)
                                || ((value.charAt(0) != '\r')
                                && (value.charAt(0) != '\n')
                                && (value.charAt(0) != ' '))) {
                            builder.append(" ");
                            context.setListDepth(context.getListDepth() + 1);
                        }
                    }
                    break;
                case 2:
                    // One CRLF, unless the last output ended in a break or startWithLineBreak is
                    // set and the value already opens with CR or LF.
                    if (!context.isLoose() && (!startWithLineBreak || (value.length() <= 0)
                            || (value.charAt(0) != '\r' && value.charAt(0) != '\n'))) {
                        builder.append("\r\n");
                        context.setListDepth(context.getListDepth() + 2);
                    }
                    break;
                case 3:
                    appendBlockBreak(value, builder, startWithLineBreak, context);
                    break;
                default:
                    break;
            }

            // Spacing is filtered with tight taken from isPreformatted, and the caller's tight
            // value is restored before the text itself is written.
            final boolean tight = context.isTight();
            context.setTight(context.isPreformatted());
            if (builder.getLength() != 0) {
                // Spacing goes through the flushed snapshot, using the start index and the saved
                // line-start flag rather than the live filters and current values.
                this.applyFilters(builder.toString(),
                        context,
                        writtenFilters,
                        context.getStartIndex(),
                        context.isSavedAtLineStart());
            }
            context.setTight(tight);

            // Clears the pending spacing state, so the spacing is emitted only once.
            context.resetIndent();
            context.setParentState(null);
            context.getChildren().clear();
        }

        // The text goes through the live filters after any spacing, so in the buffer the spacing
        // comes before it.
        this.applyFilters(value, context, filters,
                context.getMaxDepth(), context.isLineStart());
        this.commitText(context);
    }

    /**
     * maxDepth picks how breaks are handled: 1 keeps the first break of each run, 2 replaces every
     * break, and other values leave them as they are. At line start breaks become the references
     * &#10; and &#13;; elsewhere LF becomes a space and CR is dropped.
     */
    private void applyFilters(
            String source,
            final MarkdownConvertContext context,
            final GenericList<Rule> filterList,
            final int maxDepth,
            final boolean lineStart) {
        switch (maxDepth) {
            case 1:
                source = this.replaceLeadingBreaks(
                        source,
                        lineStart ? "&#10;" : " ",
                        lineStart ? "&#13;" : StringUtil.EMPTY);
                break;
            case 2:
                source = this.replaceNewlines(
                        source,
                        lineStart ? "&#10;" : " ",
                        lineStart ? "&#13;" : StringUtil.EMPTY);
                break;
            default:
                break;
        }

        // Filters run in list order, each taking the previous output, so with the live list the
        // newest filter sees the text first.
        final Iterator<Rule> iterator = filterList.iterator();
        try {
            while (iterator.hasNext()) {
                final Rule filter = iterator.next();
                source = filter.apply(source, context);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        this.buffer.append(source);
        // Records whether this output ended in CR or LF, and empty output records false; write and
        // appendBlockBreak read this flag so they do not double a break.
        context.setLoose(source.length() > 0
                && (source.charAt(source.length() - 1) == '\r'
                || source.charAt(source.length() - 1) == '\n'));
    }

    /**
     * Writes only when the context's last index is 0. The arguments are blockIndex and the buffer
     * length less blockIndex, which as a start and a count reach the end of the buffer; with
     * length 10 and blockIndex 4 they are 4 and 6.
     */
    public void commitText(final MarkdownConvertContext context) {
        if (context.getLastIndex() == 0) {
            final String text = buffer.substring(
                    context.getBlockIndex(),
                    buffer.getLength() - context.getBlockIndex());
            context.getWriter().write(text);
        }
    }
}
