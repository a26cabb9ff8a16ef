package com.belvovio.editor.internal.c.a.pd.internal.markdown4;

import com.belvovio.editor.internal.c.a.pd.internal.markdown.states.CodeSpanState;
import com.belvovio.editor.internal.c.a.pd.internal.markers.EmphasisMarker;
import com.belvovio.editor.internal.c.a.pd.internal.markers.FenceMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.ArrayList;

/**
 * The output buffer of the Markdown serializer. The strategies write Markdown text into it through their context;
 * it puts the separations the strategies ask for (a space, a line break, a blank line) before the next text, starts
 * each new line with the line prefix (indent, "> " for each quote level, four spaces inside an indented code
 * block), escapes text where the context asks for it, and hands the finished text on to the writer.
 * <p>
 * Text goes to the current builder: the document's own builder, or a table cell's builder while a table is being
 * collected (setCurrentBuilder). The document's builder keeps all the text, so that positions the contexts took
 * stay valid; the part finished so far goes to the writer on commit.
 */
public class MarkdownOutput {
    /** The characters that a backslash escapes in Markdown text. */
    private static final String TEXT_SPECIALS = "\\`*_[]<>";
    /** The characters that a backslash escapes in a link destination. */
    private static final String URL_SPECIALS = "\\()";
    private static final int TEXT_STATE = 23;

    private final BaseTextWriter writer;
    private final TextBuilder2 main = new TextBuilder2();
    private TextBuilder2 current = main;
    private int written;
    private int pendingSpace;
    private int prefixEnd = -1;
    private int lineQuoteLevel;
    private String held;
    private int block;
    private final ArrayList<Object> markers = new ArrayList<Object>();
    private final ArrayList<Object> outputStates = new ArrayList<Object>();

    MarkdownOutput(BaseTextWriter writer) {
        this.writer = writer;
    }

    // ---- writing

    /** Writes text for the context: the pending separation first, then the text, line by line. */
    public void write(MarkdownContext context, String text) {
        if (text == null) {
            text = "";
        }
        if (context.getFlags() && context.isEscaping() && context.peekTag() == TEXT_STATE) {
            text = escape(text, TEXT_SPECIALS);
        }
        writeText(context, text);
    }

    /** Writes a format ("]({0}") whose {n} items are the arguments; the arguments are escaped if the context escapes. */
    public void write(MarkdownContext context, String format, Object... args) {
        boolean esc = context.getFlags() && context.isEscaping();
        TextBuilder2 sb = new TextBuilder2();
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            int close = c == '{' ? format.indexOf('}', i) : -1;
            if (close > i + 1 && isNumber(format, i + 1, close)) {
                int n = Integer.parseInt(format.substring(i + 1, close));
                Object arg = n < args.length ? args[n] : null;
                String value = arg == null ? "" : arg.toString();
                sb.append(esc ? escape(value, URL_SPECIALS) : value);
                i = close + 1;
            } else {
                sb.append(c);
                i++;
            }
        }
        writeText(context, sb.toString());
    }

    public void writeFormat(MarkdownContext context, String format, Object... args) {
        write(context, format, args);
    }

    private static boolean isNumber(String s, int from, int to) {
        for (int i = from; i < to; i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    private static String escape(String text, String specials) {
        TextBuilder2 sb = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (specials.indexOf(c) >= 0) {
                if (sb == null) {
                    sb = new TextBuilder2();
                    sb.append(text.substring(0, i));
                }
                sb.append('\\');
            }
            if (sb != null) {
                sb.append(c);
            }
        }
        return sb == null ? text : sb.toString();
    }

    private void writeText(MarkdownContext context, String text) {
        if (!markers.isEmpty() && markers.get(markers.size() - 1) instanceof EmphasisMarker) {
            holdTrailingWhitespace();
        }
        int before = current.length();
        emitPending(context);
        context.markStarted(current.length() - before);
        for (Object state : outputStates) {
            if (state instanceof CodeSpanState) {
                ((CodeSpanState) state).append(text);
            }
        }
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\r' || c == '\n') {
                breakLine(context);
                i += (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') ? 2 : 1;
                continue;
            }
            int end = i;
            while (end < text.length() && text.charAt(end) != '\r' && text.charAt(end) != '\n') {
                end++;
            }
            if (isAtLineStart() && prefixEnd != current.length()) {
                current.append(linePrefix(context));
                prefixEnd = current.length();
                lineQuoteLevel = context.getQuoteLevel();
            }
            current.append(text.substring(i, end));
            i = end;
        }
        if (text.length() != 0) {
            block++;
        }
    }

    /** Asks for at least this separation before the next text: 1 a space, 2 a line break, 3 or more a blank line. */
    void addSpace(int spacing) {
        if (spacing > pendingSpace) {
            pendingSpace = spacing;
        }
    }

    private void emitPending(MarkdownContext context) {
        int space = pendingSpace;
        pendingSpace = 0;
        if (space <= 0 || current.length() == 0) {
            return;
        }
        if (space == 1) {
            char last = current.charAt(current.length() - 1);
            if (!isAtLineStart() && last != ' ') {
                current.append(' ');
            }
            return;
        }
        if (!isAtLineStart()) {
            breakLine(context);
        }
        if (space >= 3 && !endsWithBlankLine()) {
            breakLine(context);
        }
    }

    private boolean endsWithBlankLine() {
        int n = current.length();
        int i = n - 1;
        if (i < 0 || current.charAt(i) != '\n') {
            return false;
        }
        i--;
        if (i >= 0 && current.charAt(i) == '\r') {
            i--;
        }
        // the line before may hold only a quote prefix
        while (i >= 0 && (current.charAt(i) == '>' || current.charAt(i) == ' ')) {
            i--;
        }
        return i < 0 || current.charAt(i) == '\n';
    }

    /**
     * Ends the line; an empty line between two lines of a quote keeps its quote marks so the quote goes on (as
     * many as the line before and the current level share).
     */
    private void breakLine(MarkdownContext context) {
        int quotes = Math.min(lineQuoteLevel, context.getQuoteLevel());
        if (isAtLineStart() && prefixEnd != current.length() && quotes > 0) {
            for (int i = 0; i < quotes; i++) {
                current.append(i == 0 ? ">" : " >");
            }
        }
        current.append("\r\n");
        prefixEnd = -1;
    }

    private String linePrefix(MarkdownContext context) {
        TextBuilder2 sb = new TextBuilder2();
        for (int i = 0; i < context.getIndent(); i++) {
            sb.append(' ');
        }
        for (int i = 0; i < context.getQuoteLevel(); i++) {
            sb.append("> ");
        }
        for (Object marker : markers) {
            if (marker instanceof FenceMarker) {
                sb.append(FenceMarker.INDENT);
            }
        }
        return sb.toString();
    }

    // ---- markers

    /**
     * Pushes a marker: a FenceMarker starts each following line with the code indent; an EmphasisMarker moves the
     * whitespace before the delimiter written next after it (popMarker puts it back).
     */
    public void pushMarker(Object marker) {
        markers.add(marker);
    }

    public void popMarker() {
        if (!markers.isEmpty()) {
            Object marker = markers.remove(markers.size() - 1);
            if (marker instanceof EmphasisMarker) {
                flush();
            }
        }
    }

    /**
     * Marks the place of a closing delimiter: the whitespace at the end of the text is held back, so the delimiter
     * written next closes right after the text; flush puts the whitespace back after it.
     */
    public void writeMarker(Object marker) {
        holdTrailingWhitespace();
    }

    private void holdTrailingWhitespace() {
        int end = current.length();
        int start = end;
        while (start > 0 && start > prefixEnd && current.charAt(start - 1) == ' ') {
            start--;
        }
        if (start < end) {
            held = (held == null ? "" : held) + current.substring(start, end - start);
            current.setLength(start);
        }
    }

    /** Puts back the whitespace held back by writeMarker. */
    public void flush() {
        if (held != null) {
            current.append(held);
            held = null;
        }
    }

    /** Hands the text of the document's builder finished so far on to the writer. */
    void commit() {
        flush();
        if (current == main && main.length() > written) {
            writer.writeString(main.substring(written, main.length() - written));
            written = main.length();
        }
    }

    // ---- blocks and states

    /** The number of the current output block; it changes with each text written and at each block end. */
    public int getCurrentBlock() {
        return block;
    }

    void endBlock() {
        block++;
    }

    /** Adds a writing state (list, code span, separator...) that lasts until popState. */
    public void addState(Object state) {
        outputStates.add(state);
    }

    public boolean hasState(RuntimeType type) {
        for (Object state : outputStates) {
            if (type.isInstanceOfType(state)) {
                return true;
            }
        }
        return false;
    }

    public void popState() {
        if (!outputStates.isEmpty()) {
            outputStates.remove(outputStates.size() - 1);
        }
    }

    // ---- the text

    public TextBuilder2 getBuffer() {
        return current;
    }

    public TextBuilder2 getBuilder() {
        return current;
    }

    public TextBuilder2 getCurrentBuilder() {
        return current;
    }

    /** Sends the text to another builder (a table cell), or back to the one getCurrentBuilder gave. */
    public void setCurrentBuilder(TextBuilder2 builder) {
        current = builder;
        prefixEnd = -1;
    }

    public boolean isAtLineStart() {
        int n = current.length();
        return n == 0 || current.charAt(n - 1) == '\n' || n == prefixEnd;
    }

    /** Whether the text ends with a line break. */
    public boolean hasTrailingBreak() {
        int n = current.length();
        return n > 0 && current.charAt(n - 1) == '\n';
    }
}
