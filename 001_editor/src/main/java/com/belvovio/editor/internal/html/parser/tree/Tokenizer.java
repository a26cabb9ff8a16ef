/*
 * Turns the source text of the parse options into a stream of HTML tokens for the tree builder.
 * The constructor copies the reader's whole text into one buffer with line breaks normalized. Each
 * call to next runs step until at least one token is queued, then returns the oldest; step reads
 * the buffer at pos and dispatches on the state number. Tags, comments and doctypes are built in
 * builder fields and queued whole. Text collects in a pending run that is queued just before the
 * next other token, or as soon as the run's kind changes. Character references leave for the
 * reference states and come back to returnState, which also decides whether the decoded text goes
 * to an attribute value or to the text; appendText can splice new input in at pos between calls.
 */
package com.belvovio.editor.internal.html.parser.tree;

import com.belvovio.editor.internal.c.a.pd.internal.documentloading.ParseOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMError;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMLocator;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ErrorService;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;
import com.belvovio.editor.internal.c.a.pd.internal.html.EntityNames;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.text.translate.EntityArrays;

/**
 * The tokenization stage of the HTML parser (WHATWG HTML, "Tokenization"). It reads the whole
 * source of the parse options, then hands the tree builder one token per call to next. Character
 * data comes in runs of one kind: whitespace, a single U+0000, or other text, so an insertion mode
 * can test a run with isWhitespace or isChar. Once the input is used up, every call returns an
 * end-of-input token.
 * <p>
 * The tree builder switches the state with setState: DATA (0), RCDATA (40), SCRIPT_DATA (44),
 * RAWTEXT (62) and PLAINTEXT (63); the other state numbers are this class's own. CDATA sections
 * are read as bogus comments, the rule for HTML content: the tokenizer is not told when the
 * adjusted current node is foreign. Named character references take the HTML 4 names of
 * EntityNames; the basic and ISO-8859-1 ones are also decoded without ';', as the standard's
 * legacy names are.
 */
public class Tokenizer {
    /**
     * State numbers that step switches on, read and written through the state field. Each value
     * must stay distinct, since duplicate case labels would not compile. The numbers are not in
     * reading order; the code only ever compares them for equality.
     */
    public static final int DATA = 0;
    public static final int TAG_OPEN = 1;
    public static final int END_TAG_OPEN = 2;
    public static final int TAG_NAME = 3;
    public static final int RCDATA_LESS_THAN = 4;
    public static final int RCDATA_END_TAG_OPEN = 5;
    public static final int RCDATA_END_TAG_NAME = 6;
    public static final int RAWTEXT_LESS_THAN = 7;
    public static final int RAWTEXT_END_TAG_OPEN = 8;
    public static final int RAWTEXT_END_TAG_NAME = 9;
    public static final int SCRIPT_LESS_THAN = 10;
    public static final int SCRIPT_END_TAG_OPEN = 11;
    public static final int SCRIPT_END_TAG_NAME = 12;
    public static final int SCRIPT_ESCAPE_START = 13;
    public static final int SCRIPT_ESCAPE_START_DASH = 14;
    public static final int SCRIPT_ESCAPED = 15;
    public static final int SCRIPT_ESCAPED_DASH = 16;
    public static final int SCRIPT_ESCAPED_DASH_DASH = 17;
    public static final int SCRIPT_ESCAPED_LESS_THAN = 18;
    public static final int SCRIPT_ESCAPED_END_TAG_OPEN = 19;
    public static final int SCRIPT_ESCAPED_END_TAG_NAME = 20;
    public static final int SCRIPT_DOUBLE_ESCAPE_START = 21;
    public static final int SCRIPT_DOUBLE_ESCAPED = 22;
    public static final int SCRIPT_DOUBLE_ESCAPED_DASH = 23;
    public static final int SCRIPT_DOUBLE_ESCAPED_DASH_DASH = 24;
    public static final int SCRIPT_DOUBLE_ESCAPED_LESS_THAN = 25;
    public static final int SCRIPT_DOUBLE_ESCAPE_END = 26;
    public static final int BEFORE_ATTRIBUTE_NAME = 27;
    public static final int ATTRIBUTE_NAME = 28;
    public static final int AFTER_ATTRIBUTE_NAME = 29;
    public static final int BEFORE_ATTRIBUTE_VALUE = 30;
    public static final int ATTRIBUTE_VALUE_DOUBLE_QUOTED = 31;
    public static final int ATTRIBUTE_VALUE_SINGLE_QUOTED = 32;
    public static final int ATTRIBUTE_VALUE_UNQUOTED = 33;
    public static final int AFTER_ATTRIBUTE_VALUE_QUOTED = 34;
    public static final int SELF_CLOSING_START_TAG = 35;
    public static final int BOGUS_COMMENT = 36;
    public static final int MARKUP_DECLARATION_OPEN = 37;
    public static final int COMMENT_START = 38;
    public static final int COMMENT_START_DASH = 39;
    public static final int RCDATA = 40;
    public static final int COMMENT = 41;
    public static final int COMMENT_LESS_THAN = 42;
    public static final int COMMENT_LESS_THAN_BANG = 43;
    public static final int SCRIPT_DATA = 44;
    public static final int COMMENT_LESS_THAN_BANG_DASH = 45;
    public static final int COMMENT_LESS_THAN_BANG_DASH_DASH = 46;
    public static final int COMMENT_END_DASH = 47;
    public static final int COMMENT_END = 48;
    public static final int COMMENT_END_BANG = 49;
    public static final int DOCTYPE = 50;
    public static final int BEFORE_DOCTYPE_NAME = 51;
    public static final int DOCTYPE_NAME = 52;
    public static final int AFTER_DOCTYPE_NAME = 53;
    public static final int AFTER_DOCTYPE_PUBLIC_KEYWORD = 54;
    public static final int BEFORE_DOCTYPE_PUBLIC_IDENTIFIER = 55;
    public static final int DOCTYPE_PUBLIC_IDENTIFIER_DOUBLE_QUOTED = 56;
    public static final int DOCTYPE_PUBLIC_IDENTIFIER_SINGLE_QUOTED = 57;
    public static final int AFTER_DOCTYPE_PUBLIC_IDENTIFIER = 58;
    public static final int BETWEEN_DOCTYPE_PUBLIC_AND_SYSTEM_IDENTIFIERS = 59;
    public static final int AFTER_DOCTYPE_SYSTEM_KEYWORD = 60;
    public static final int BEFORE_DOCTYPE_SYSTEM_IDENTIFIER = 61;
    public static final int RAWTEXT = 62;
    public static final int PLAINTEXT = 63;
    public static final int DOCTYPE_SYSTEM_IDENTIFIER_DOUBLE_QUOTED = 64;
    public static final int DOCTYPE_SYSTEM_IDENTIFIER_SINGLE_QUOTED = 65;
    public static final int AFTER_DOCTYPE_SYSTEM_IDENTIFIER = 66;
    public static final int BOGUS_DOCTYPE = 67;
    public static final int CHARACTER_REFERENCE = 68;
    public static final int NUMERIC_CHARACTER_REFERENCE = 69;

    /**
     * What consume returns past the end of input. -1 lies outside the 0..0xFFFF range of char
     * values, so it cannot be mistaken for a character that was read, and reconsume leaves pos
     * alone for it.
     */
    private static final int EOF = -1;

    /**
     * Windows-1252 characters that numeric references in 0x80..0x9F stand for (0 keeps the code).
     */
    private static final char[] C1_REPLACEMENTS = {
        '\u20AC', 0, '\u201A', '\u0192', '\u201E', '\u2026', '\u2020', '\u2021',
        '\u02C6', '\u2030', '\u0160', '\u2039', '\u0152', 0, '\u017D', 0,
        0, '\u2018', '\u2019', '\u201C', '\u201D', '\u2022', '\u2013', '\u2014',
        '\u02DC', '\u2122', '\u0161', '\u203A', '\u0153', 0, '\u017E', '\u0178'};

    /**
     * The names decoded without a closing ';' (the HTML 4 basic and ISO-8859-1 sets).
     */
    private static final Set<String> LEGACY_NAMES = new HashSet<String>();

    static {
        // Fills LEGACY_NAMES once, when the class loads, from the commons-lang3 unescape tables
        // for the basic and ISO-8859-1 entities.
        for (String[][] table : new String[][][]{EntityArrays.BASIC_UNESCAPE(), EntityArrays.ISO8859_1_UNESCAPE()}) {
            for (String[] entry : table) {
                // The first element of each unescape entry is the full reference, such as "&amp;";
                // substring(1, length - 1) drops the '&' and the ';' and keeps "amp", the bare
                // form that characterReference compares against.
                LEGACY_NAMES.add(entry[0].substring(1, entry[0].length() - 1));
            }
        }
    }

    /**
     * Receives parse errors. It may be null, in which case error skips the report and tokenizing
     * goes on unchanged.
     */
    private final ErrorService errorLogger;
    /**
     * The whole source plus any text spliced in by appendText, with every CR already turned into
     * LF. Characters before pos have been consumed and the rest are still to be read.
     */
    private final StringBuilder input;
    /**
     * Index of the next character consume returns. reconsume steps it back by one and the numeric
     * reference reader can rewind it; appendText inserts at it without moving it, so inserted text
     * is read next.
     */
    private int pos;
    /**
     * Set by finish; once true, appendText drops its argument. Reading the rest of the input and
     * queuing the end-of-input token do not depend on it.
     */
    private boolean closed;

    /**
     * The current state number, DATA at the start. step reads it on each call, and setState may
     * replace it between calls to next.
     */
    private int state = DATA;
    /**
     * The state a character reference returns to. inAttribute applied to it also sends decoded
     * text into attributeValue instead of the text run.
     */
    private int returnState;
    /**
     * Tokens ready to hand out, oldest first. One step can queue two, such as a text run and the
     * tag that ended it, and next then hands out the second without running step again.
     */
    private final ArrayDeque<Token> tokens = new ArrayDeque<Token>();

    /** Character data not yet emitted, all of one kind (see charKind). */
    private final StringBuilder text = new StringBuilder();
    /**
     * The charKind of the characters in text; it means something only while text is not empty.
     */
    private int textKind;

    /**
     * The tag being read, made by createTag. emitTag and the fallback in endTagNameInText set it
     * to null, and a tag left unfinished at end of input is never queued.
     */
    private Token.TagToken tag;
    /**
     * The tag name as read so far, in ASCII lowercase. It stays a builder until emitTag copies it
     * into the token, and isAppropriateEndTag compares it while the name is still growing.
     */
    private StringBuilder tagName;
    /**
     * Name of the attribute being read, or null when none is open; finishAttribute uses the null
     * to know there is nothing to add.
     */
    private StringBuilder attributeName;
    /**
     * Value of the open attribute. appendReference also writes decoded character references here
     * when returnState is an attribute value state.
     */
    private StringBuilder attributeValue;
    /**
     * Text of the comment being read. Real comments, bogus comments and CDATA sections all build
     * it here.
     */
    private StringBuilder commentData;
    /**
     * Whether the comment being read is bogus; emitComment copies it to the token's bogus flag.
     */
    private boolean bogusComment;
    /**
     * The doctype being read; createDoctype makes it, and emitDoctype queues it and clears the
     * field.
     */
    private Token.DoctypeToken doctype;
    /**
     * Doctype parts as read. Null means the part never started, while an empty builder means it
     * was present but empty, so PUBLIC "" yields a publicId of "" rather than null.
     */
    private StringBuilder doctypeName;
    private StringBuilder doctypePublicId;
    private StringBuilder doctypeSystemId;
    /**
     * The characters after "</" in the text states, kept as written in the source so they can be
     * emitted unchanged when the end tag does not close the element. The script double escape
     * states reuse it for the lowercase word after '<' or "</".
     */
    private final StringBuilder temporaryBuffer = new StringBuilder();
    /**
     * Name of the last start tag queued, null before the first. End tags in RCDATA, RAWTEXT and
     * script data close the text only when they match it.
     */
    private String lastStartTagName;

    /** Set while the start tag handed out last had its self-closing flag and was not acknowledged. */
    private boolean selfClosingPending;

    /**
     * Reads the entire source up front, so each later read is an index lookup into input. A null
     * reader gives empty input, and the first call to next then returns end of input.
     */
    public Tokenizer(ParseOptions options, ErrorService errorLogger) {
        this.errorLogger = errorLogger;
        final TextReader2 reader = options.getReader();
        this.input = new StringBuilder(normalizeNewlines(reader == null ? "" : reader.readToEnd()));
    }

    /**
     * A start tag is queued with nothing read past its '>', because step stops right after emitTag
     * and next hands out a queued token before stepping again. A state set after the tag is
     * received therefore applies from the character just after it.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * The next token. Character data is handed out before the token that ends it.
     */
    public Token next() {
        // Runs before anything else is read. If the previous call handed out a self-closing start
        // tag and flush did not acknowledge it, the error is reported here once.
        if (selfClosingPending) {
            error("non-void-html-element-start-tag-with-trailing-solidus");
            selfClosingPending = false;
        }
        // A step can queue nothing, for instance when it only adds a character to a name or to the
        // pending text run, so several steps may run before a token is ready.
        while (tokens.isEmpty()) {
            step();
        }
        final Token token = tokens.poll();
        // Only start tags arm the check; emitTag has already reported a trailing solidus on an end
        // tag.
        if (token.getType() == TokenKind.START_TAG && ((Token.TagToken) token).selfClosing) {
            selfClosingPending = true;
        }
        return token;
    }

    /**
     * Acknowledges the self-closing flag of the start tag handed out last.
     */
    public void flush() {
        // Clears the flag next set for the start tag it handed out last, so the following call
        // reports nothing.
        selfClosingPending = false;
    }

    /**
     * Hands out the character data read so far as a token of its own, before what follows.
     */
    public void flushCharacters() {
        // Queues any pending text even though its run has not ended, so the following call to next
        // returns it. Text read afterwards starts a new token even when it is of the same kind.
        emitText();
    }

    /**
     * Inserts text at the current position, ahead of the input not yet read (document.write).
     * Once the input is closed, text is no longer taken.
     */
    public void appendText(String data) {
        // A null argument, or input already closed by finish, leaves input untouched.
        if (closed || data == null) {
            return;
        }
        // Inserting at pos rather than at the end makes the new text the next thing read, ahead of
        // the unread source. It gets the same CR handling as the initial source.
        input.insert(pos, normalizeNewlines(data));
    }

    /**
     * Closes the input (document.close): nothing more is inserted, and the tokens end with the
     * end-of-input token once the rest is read.
     */
    public void finish() {
        // Sets only the flag that appendText checks; the reader reaches end of input by running
        // out of characters either way.
        closed = true;
    }

    /**
     * CRLF pairs are replaced before lone CRs, because the other order would turn each CRLF into
     * two LFs. For example "a\r\nb\rc" becomes "a\nb\nc", and a string without a CR is returned as
     * it is.
     */
    private static String normalizeNewlines(String s) {
        if (s.indexOf('\r') < 0) {
            return s;
        }
        return s.replace("\r\n", "\n").replace('\r', '\n');
    }

    /**
     * Returns the next character as an int from 0 to 0xFFFF and advances. Once pos reaches the end
     * it returns EOF without advancing.
     */
    private int consume() {
        return pos < input.length() ? input.charAt(pos++) : EOF;
    }

    /**
     * Undoes the consume that returned c. For EOF, pos was never advanced, so it stays put and the
     * next consume returns EOF again.
     */
    private void reconsume(int c) {
        if (c != EOF) {
            pos--;
        }
    }

    /**
     * Tests the characters at pos against s without consuming them; callers add s's length to pos
     * themselves. It fails when fewer characters remain than s has, so "DOCT" at the very end of
     * input does not match DOCTYPE.
     */
    private boolean lookingAt(String s, boolean ignoreCase) {
        if (pos + s.length() > input.length()) {
            return false;
        }
        return input.substring(pos, pos + s.length()).regionMatches(ignoreCase, 0, s, 0, s.length());
    }

    /**
     * Reports a parse error and carries on. The locator holds only pos, the offset into input at
     * the moment of the error, which also counts any spliced-in text.
     */
    private void error(String code) {
        if (errorLogger != null) {
            errorLogger.log(new DOMError((byte) 2, code, null, null, null,
                new DOMLocator(-1L, -1L, 0L, pos, null, null)));
        }
    }

    /**
     * Tab, LF, FF and space. CR is missing because input holds none after normalization; charKind
     * and numericCharacterReference test 0x0D themselves for a CR that comes from a reference.
     */
    private static boolean isWhitespace(int c) {
        return c == '\t' || c == '\n' || c == '\f' || c == ' ';
    }

    private static boolean isAsciiUpper(int c) {
        return c >= 'A' && c <= 'Z';
    }

    private static boolean isAsciiAlpha(int c) {
        return isAsciiUpper(c) || c >= 'a' && c <= 'z';
    }

    private static boolean isAsciiDigit(int c) {
        return c >= '0' && c <= '9';
    }

    private static boolean isAsciiHexDigit(int c) {
        return isAsciiDigit(c) || c >= 'a' && c <= 'f' || c >= 'A' && c <= 'F';
    }

    /**
     * Lowercases ASCII only: 'A' (0x41) plus 0x20 is 'a' (0x61). Any other character, including
     * non-ASCII capitals, is returned as it is.
     */
    private static int toLower(int c) {
        return isAsciiUpper(c) ? c + 0x20 : c;
    }

    // 0 whitespace, 1 U+0000, 2 other text.
    private static int charKind(char c) {
        // U+0000 is tested first, then whitespace or a CR from a numeric reference, so "a \0"
        // splits into kinds 2, 0 and 1.
        return c == 0 ? 1 : isWhitespace(c) || c == '\r' ? 0 : 2;
    }

    /**
     * Adds one character to the pending run. c must be a real character, not EOF, because it is
     * cast to char.
     */
    private void emitChar(int c) {
        final char ch = (char) c;
        final int kind = charKind(ch);
        // A change of kind, or any NUL, queues the run so far. With "a b", the 'a' run is queued
        // when the space arrives and the space run when the 'b' arrives; "\0\0" gives two
        // one-character tokens.
        if (text.length() > 0 && (kind != textKind || kind == 1)) {
            emitText();
        }
        textKind = kind;
        text.append(ch);
    }

    /**
     * Sends each character through emitChar, so a string of mixed kinds, such as a decoded
     * reference or an abandoned "</x", is split just like source text.
     */
    private void emitChars(CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            emitChar(s.charAt(i));
        }
    }

    /**
     * Does nothing on an empty run, so emit may call it unconditionally.
     */
    private void emitText() {
        if (text.length() > 0) {
            tokens.add(Token.createCharacter(text.toString()));
            text.setLength(0);
        }
    }

    /**
     * Queuing pending text first keeps tokens in source order: the text before a tag comes out
     * ahead of the tag.
     */
    private void emit(Token token) {
        emitText();
        tokens.add(token);
    }

    /**
     * The token starts with an empty name; the name grows in tagName and emitTag sets it on the
     * token. Clearing attributeName stops an attribute still open from a tag that was never
     * emitted from being added to this one.
     */
    private void createTag(boolean start) {
        tagName = new StringBuilder();
        tag = start ? new Token.StartTagToken("") : new Token.EndTagToken("");
        attributeName = null;
    }

    /**
     * Finishes the previous attribute before opening a new one, so attributes land on the tag in
     * source order.
     */
    private void startAttribute() {
        finishAttribute();
        attributeName = new StringBuilder();
        attributeValue = new StringBuilder();
    }

    /**
     * Adds the attribute being read to the tag. A second attribute of the same name is an error
     * and is dropped.
     */
    private void finishAttribute() {
        // Null means no attribute is open, as after createTag or after a finishAttribute call that
        // already ran.
        if (attributeName == null) {
            return;
        }
        final String name = attributeName.toString();
        // Compares against the attributes already on the tag, so the first occurrence wins: <a x=1
        // x=2> keeps x="1" and reports the second.
        boolean duplicate = false;
        for (Token.TagToken.Attribute attribute : tag.attributes) {
            if (name.contentEquals(attribute.name)) {
                duplicate = true;
                break;
            }
        }
        if (duplicate) {
            error("duplicate-attribute");
        } else {
            tag.attributes.add(new Token.TagToken.Attribute(name, attributeValue.toString()));
        }
        // Closing the attribute here lets emitTag and startAttribute call this again without
        // adding the same attribute twice.
        attributeName = null;
    }

    /**
     * The last attribute has no transition of its own that stores it, so it is finished here
     * before the token is queued.
     */
    private void emitTag() {
        finishAttribute();
        // setName also drops the token's cached TagName, so getTagName looks up the final name
        // afresh.
        tag.setName(tagName.toString());
        if (tag.getType() == TokenKind.START_TAG) {
            // Recorded when the start tag is queued, so the next RCDATA, RAWTEXT or script end tag
            // is checked against it.
            lastStartTagName = tag.getName();
        } else {
            // End tags keep their attributes and self-closing flag on the token; they are only
            // reported.
            if (!tag.attributes.isEmpty()) {
                error("end-tag-with-attributes");
            }
            if (tag.selfClosing) {
                error("end-tag-with-trailing-solidus");
            }
        }
        emit(tag);
        tag = null;
    }

    /**
     * True only when the whole name read so far equals the last start tag's name, so a prefix does
     * not count. With a last start tag of title, "</tit" is not appropriate, and neither is
     * "</titles".
     */
    private boolean isAppropriateEndTag() {
        return lastStartTagName != null && lastStartTagName.contentEquals(tagName);
    }

    /**
     * Starts a comment with initial data. The CDATA case passes "[CDATA[" so the opening of the
     * section survives in the comment text.
     */
    private void createComment(String data, boolean bogus) {
        commentData = new StringBuilder(data);
        bogusComment = bogus;
    }

    private void emitComment() {
        final Token.CommentToken comment = new Token.CommentToken(commentData.toString());
        comment.bogus = bogusComment;
        emit(comment);
        commentData = null;
    }

    /**
     * Starts a doctype with all three parts missing; only the states that read a name or an
     * identifier create their builders.
     */
    private void createDoctype() {
        doctype = new Token.DoctypeToken();
        doctypeName = null;
        doctypePublicId = null;
        doctypeSystemId = null;
    }

    private void emitDoctype() {
        // Null builders become null fields, so a missing part and an empty one stay distinct on
        // the token.
        doctype.name = doctypeName == null ? null : doctypeName.toString();
        doctype.publicId = doctypePublicId == null ? null : doctypePublicId.toString();
        doctype.systemId = doctypeSystemId == null ? null : doctypeSystemId.toString();
        emit(doctype);
        doctype = null;
    }

    /**
     * Emits the end-of-input token; a token still being read is dropped, and later calls start
     * from the data state, so they only emit end-of-input again.
     */
    private void emitEndOfInput() {
        // emit still queues any pending text ahead of the end-of-input token, so text read before
        // the end is not lost.
        state = DATA;
        emit(new Token.EndOfInputToken());
    }

    /**
     * True when a character reference is read inside an attribute value.
     */
    private boolean inAttribute(int st) {
        return st == ATTRIBUTE_VALUE_DOUBLE_QUOTED || st == ATTRIBUTE_VALUE_SINGLE_QUOTED
            || st == ATTRIBUTE_VALUE_UNQUOTED;
    }

    private void appendReference(CharSequence s) {
        // In an attribute value, decoded text is appended as it is. In text it goes through
        // emitChars, so "&#32;" forms a whitespace run of its own between other text.
        if (inAttribute(returnState)) {
            attributeValue.append(s);
        } else {
            emitChars(s);
        }
    }

    /**
     * Runs one step of the state machine: consumes at most a few characters and may emit tokens.
     */
    private void step() {
        // Assigned once in each case that reads a single character; the delegating states read
        // inside their helpers.
        final int c;
        switch (state) {
            case DATA:
                c = consume();
                // An ampersand in data starts a reference that returns to DATA, with its result
                // going into the text run.
                if (c == '&') {
                    returnState = DATA;
                    state = CHARACTER_REFERENCE;
                } else if (c == '<') {
                    state = TAG_OPEN;
                } else if (c == EOF) {
                    emitEndOfInput();
                } else {
                    // In data the NUL is reported but kept as U+0000, and emitChar gives it a
                    // token of its own. The text-only states replace it with U+FFFD instead.
                    if (c == 0) {
                        error("unexpected-null-character");
                    }
                    emitChar(c);
                }
                break;
            // RCDATA decodes references as data does, but '<' can only begin an end tag, which the
            // RCDATA less-than states check.
            case RCDATA:
                c = consume();
                if (c == '&') {
                    returnState = RCDATA;
                    state = CHARACTER_REFERENCE;
                } else if (c == '<') {
                    state = RCDATA_LESS_THAN;
                } else {
                    textData(c);
                }
                break;
            // RAWTEXT and script data take '&' literally; only '<' can lead out of them.
            case RAWTEXT:
                c = consume();
                if (c == '<') {
                    state = RAWTEXT_LESS_THAN;
                } else {
                    textData(c);
                }
                break;
            case SCRIPT_DATA:
                c = consume();
                if (c == '<') {
                    state = SCRIPT_LESS_THAN;
                } else {
                    textData(c);
                }
                break;
            // PLAINTEXT has no way out: every character is text until the end of input.
            case PLAINTEXT:
                textData(consume());
                break;
            // The '<' is already consumed here. A letter starts a start tag and is put back so
            // TAG_NAME adds it lowercased.
            case TAG_OPEN:
                c = consume();
                if (c == '!') {
                    state = MARKUP_DECLARATION_OPEN;
                } else if (c == '/') {
                    state = END_TAG_OPEN;
                } else if (isAsciiAlpha(c)) {
                    createTag(true);
                    reconsume(c);
                    state = TAG_NAME;
                } else if (c == '?') {
                    // The '?' is put back so it becomes the first comment character: "<?xml?>"
                    // yields the bogus comment "?xml?".
                    error("unexpected-question-mark-instead-of-tag-name");
                    createComment("", true);
                    reconsume(c);
                    state = BOGUS_COMMENT;
                } else if (c == EOF) {
                    // At end of input the '<' is kept as text, before the end-of-input token.
                    error("eof-before-tag-name");
                    emitChar('<');
                    emitEndOfInput();
                } else {
                    // Any other character means the '<' was text: in "a < b" the '<' is emitted
                    // and the space is read again in DATA.
                    error("invalid-first-character-of-tag-name");
                    emitChar('<');
                    reconsume(c);
                    state = DATA;
                }
                break;
            case END_TAG_OPEN:
                c = consume();
                if (isAsciiAlpha(c)) {
                    createTag(false);
                    reconsume(c);
                    state = TAG_NAME;
                } else if (c == '>') {
                    // An empty end tag "</>" produces no token at all, and reading resumes in
                    // DATA.
                    error("missing-end-tag-name");
                    state = DATA;
                } else if (c == EOF) {
                    error("eof-before-tag-name");
                    emitChars("</");
                    emitEndOfInput();
                } else {
                    // A non-letter after "</" turns the rest, up to '>', into a bogus comment: "</
                    // x>" yields " x".
                    error("invalid-first-character-of-tag-name");
                    createComment("", true);
                    reconsume(c);
                    state = BOGUS_COMMENT;
                }
                break;
            case TAG_NAME:
                c = consume();
                // The name ends at whitespace, '/' or '>'; each character is lowercased as it is
                // added.
                if (isWhitespace(c)) {
                    state = BEFORE_ATTRIBUTE_NAME;
                } else if (c == '/') {
                    state = SELF_CLOSING_START_TAG;
                } else if (c == '>') {
                    state = DATA;
                    emitTag();
                } else if (c == 0) {
                    error("unexpected-null-character");
                    tagName.append('\uFFFD');
                } else if (c == EOF) {
                    // End of input inside a name drops the tag, and nothing of it is queued.
                    error("eof-in-tag");
                    emitEndOfInput();
                } else {
                    tagName.append((char) toLower(c));
                }
                break;
            case RCDATA_LESS_THAN:
                lessThanInText(RCDATA_END_TAG_OPEN, RCDATA);
                break;
            case RCDATA_END_TAG_OPEN:
                endTagOpenInText(RCDATA_END_TAG_NAME, RCDATA);
                break;
            case RCDATA_END_TAG_NAME:
                endTagNameInText(RCDATA);
                break;
            case RAWTEXT_LESS_THAN:
                lessThanInText(RAWTEXT_END_TAG_OPEN, RAWTEXT);
                break;
            case RAWTEXT_END_TAG_OPEN:
                endTagOpenInText(RAWTEXT_END_TAG_NAME, RAWTEXT);
                break;
            case RAWTEXT_END_TAG_NAME:
                endTagNameInText(RAWTEXT);
                break;
            // After '<' in script data, '/' may start an end tag. "<!" is emitted as text at once
            // and may begin a "<!--" escape.
            case SCRIPT_LESS_THAN:
                c = consume();
                if (c == '/') {
                    temporaryBuffer.setLength(0);
                    state = SCRIPT_END_TAG_OPEN;
                } else if (c == '!') {
                    state = SCRIPT_ESCAPE_START;
                    emitChars("<!");
                } else {
                    emitChar('<');
                    reconsume(c);
                    state = SCRIPT_DATA;
                }
                break;
            case SCRIPT_END_TAG_OPEN:
                endTagOpenInText(SCRIPT_END_TAG_NAME, SCRIPT_DATA);
                break;
            case SCRIPT_END_TAG_NAME:
                endTagNameInText(SCRIPT_DATA);
                break;
            // Two dashes after "<!" enter escaped script data. Anything else returns to script
            // data and is read there again; the "<!" and any dash are already text.
            case SCRIPT_ESCAPE_START:
                c = consume();
                if (c == '-') {
                    state = SCRIPT_ESCAPE_START_DASH;
                    emitChar('-');
                } else {
                    reconsume(c);
                    state = SCRIPT_DATA;
                }
                break;
            case SCRIPT_ESCAPE_START_DASH:
                c = consume();
                if (c == '-') {
                    state = SCRIPT_ESCAPED_DASH_DASH;
                    emitChar('-');
                } else {
                    reconsume(c);
                    state = SCRIPT_DATA;
                }
                break;
            // Inside "<!--" in script data, dashes count toward "-->". '<' is held back until it
            // is known whether "</" or "<script" follows.
            case SCRIPT_ESCAPED:
                c = consume();
                if (c == '-') {
                    state = SCRIPT_ESCAPED_DASH;
                    emitChar('-');
                } else if (c == '<') {
                    state = SCRIPT_ESCAPED_LESS_THAN;
                } else {
                    escapedData(c, SCRIPT_ESCAPED);
                }
                break;
            case SCRIPT_ESCAPED_DASH:
                c = consume();
                if (c == '-') {
                    state = SCRIPT_ESCAPED_DASH_DASH;
                    emitChar('-');
                } else if (c == '<') {
                    state = SCRIPT_ESCAPED_LESS_THAN;
                } else {
                    escapedData(c, SCRIPT_ESCAPED);
                }
                break;
            // Further dashes keep this state, so "--->" also ends the escape, with '>' as text.
            case SCRIPT_ESCAPED_DASH_DASH:
                c = consume();
                if (c == '-') {
                    emitChar('-');
                } else if (c == '<') {
                    state = SCRIPT_ESCAPED_LESS_THAN;
                } else if (c == '>') {
                    state = SCRIPT_DATA;
                    emitChar('>');
                } else {
                    escapedData(c, SCRIPT_ESCAPED);
                }
                break;
            // A letter after '<' may start the word script. The buffer is cleared, '<' is emitted,
            // and the letter is put back for the double escape start state to collect.
            case SCRIPT_ESCAPED_LESS_THAN:
                c = consume();
                if (c == '/') {
                    temporaryBuffer.setLength(0);
                    state = SCRIPT_ESCAPED_END_TAG_OPEN;
                } else if (isAsciiAlpha(c)) {
                    temporaryBuffer.setLength(0);
                    emitChar('<');
                    reconsume(c);
                    state = SCRIPT_DOUBLE_ESCAPE_START;
                } else {
                    emitChar('<');
                    reconsume(c);
                    state = SCRIPT_ESCAPED;
                }
                break;
            case SCRIPT_ESCAPED_END_TAG_OPEN:
                endTagOpenInText(SCRIPT_ESCAPED_END_TAG_NAME, SCRIPT_ESCAPED);
                break;
            case SCRIPT_ESCAPED_END_TAG_NAME:
                endTagNameInText(SCRIPT_ESCAPED);
                break;
            case SCRIPT_DOUBLE_ESCAPE_START:
                doubleEscapeBoundary(SCRIPT_DOUBLE_ESCAPED, SCRIPT_ESCAPED);
                break;
            // In double escaped script data '<' is emitted at once, because a tag here cannot
            // close the element. Only "</script" plus a boundary leads back to escaped data. In
            // "<!--<script></script></script>" after a start tag script, the first "</script>" is
            // text and the second closes the element.
            case SCRIPT_DOUBLE_ESCAPED:
                c = consume();
                if (c == '-') {
                    state = SCRIPT_DOUBLE_ESCAPED_DASH;
                    emitChar('-');
                } else if (c == '<') {
                    state = SCRIPT_DOUBLE_ESCAPED_LESS_THAN;
                    emitChar('<');
                } else {
                    escapedData(c, SCRIPT_DOUBLE_ESCAPED);
                }
                break;
            case SCRIPT_DOUBLE_ESCAPED_DASH:
                c = consume();
                if (c == '-') {
                    state = SCRIPT_DOUBLE_ESCAPED_DASH_DASH;
                    emitChar('-');
                } else if (c == '<') {
                    state = SCRIPT_DOUBLE_ESCAPED_LESS_THAN;
                    emitChar('<');
                } else {
                    escapedData(c, SCRIPT_DOUBLE_ESCAPED);
                }
                break;
            case SCRIPT_DOUBLE_ESCAPED_DASH_DASH:
                c = consume();
                if (c == '-') {
                    emitChar('-');
                } else if (c == '<') {
                    state = SCRIPT_DOUBLE_ESCAPED_LESS_THAN;
                    emitChar('<');
                } else if (c == '>') {
                    state = SCRIPT_DATA;
                    emitChar('>');
                } else {
                    escapedData(c, SCRIPT_DOUBLE_ESCAPED);
                }
                break;
            case SCRIPT_DOUBLE_ESCAPED_LESS_THAN:
                c = consume();
                // '/' here may begin "</script"; the buffer is cleared to collect the word, and
                // the '/' is text.
                if (c == '/') {
                    temporaryBuffer.setLength(0);
                    state = SCRIPT_DOUBLE_ESCAPE_END;
                    emitChar('/');
                } else {
                    reconsume(c);
                    state = SCRIPT_DOUBLE_ESCAPED;
                }
                break;
            case SCRIPT_DOUBLE_ESCAPE_END:
                doubleEscapeBoundary(SCRIPT_ESCAPED, SCRIPT_DOUBLE_ESCAPED);
                break;
            // Skips whitespace. '/', '>' and end of input are put back for AFTER_ATTRIBUTE_NAME,
            // which handles them for both states.
            case BEFORE_ATTRIBUTE_NAME:
                c = consume();
                if (isWhitespace(c)) {
                    break;
                } else if (c == '/' || c == '>' || c == EOF) {
                    reconsume(c);
                    state = AFTER_ATTRIBUTE_NAME;
                } else if (c == '=') {
                    // A leading '=' becomes part of the name: <a =b> gets an attribute named "=b"
                    // with an empty value.
                    error("unexpected-equals-sign-before-attribute-name");
                    startAttribute();
                    attributeName.append('=');
                    state = ATTRIBUTE_NAME;
                } else {
                    startAttribute();
                    reconsume(c);
                    state = ATTRIBUTE_NAME;
                }
                break;
            case ATTRIBUTE_NAME:
                c = consume();
                // Whitespace, '/', '>' and end of input end the name and are read again by
                // AFTER_ATTRIBUTE_NAME. The value builder stays empty unless '=' follows.
                if (isWhitespace(c) || c == '/' || c == '>' || c == EOF) {
                    reconsume(c);
                    state = AFTER_ATTRIBUTE_NAME;
                } else if (c == '=') {
                    state = BEFORE_ATTRIBUTE_VALUE;
                } else if (c == 0) {
                    error("unexpected-null-character");
                    attributeName.append('\uFFFD');
                } else {
                    // Quotes and '<' are reported but kept in the name.
                    if (c == '"' || c == '\'' || c == '<') {
                        error("unexpected-character-in-attribute-name");
                    }
                    attributeName.append((char) toLower(c));
                }
                break;
            case AFTER_ATTRIBUTE_NAME:
                c = consume();
                if (isWhitespace(c)) {
                    break;
                } else if (c == '/') {
                    state = SELF_CLOSING_START_TAG;
                } else if (c == '=') {
                    state = BEFORE_ATTRIBUTE_VALUE;
                } else if (c == '>') {
                    state = DATA;
                    emitTag();
                } else if (c == EOF) {
                    error("eof-in-tag");
                    emitEndOfInput();
                } else {
                    // A name with no value, as in <input disabled name=x>, is finished with an
                    // empty value when startAttribute opens the next attribute.
                    startAttribute();
                    reconsume(c);
                    state = ATTRIBUTE_NAME;
                }
                break;
            case BEFORE_ATTRIBUTE_VALUE:
                c = consume();
                if (isWhitespace(c)) {
                    break;
                } else if (c == '"') {
                    state = ATTRIBUTE_VALUE_DOUBLE_QUOTED;
                } else if (c == '\'') {
                    state = ATTRIBUTE_VALUE_SINGLE_QUOTED;
                } else if (c == '>') {
                    // A '>' right after '=' keeps the attribute with an empty value: <a x=> gets
                    // x="".
                    error("missing-attribute-value");
                    state = DATA;
                    emitTag();
                } else {
                    // End of input is put back as well; the unquoted value state then reports it.
                    reconsume(c);
                    state = ATTRIBUTE_VALUE_UNQUOTED;
                }
                break;
            case ATTRIBUTE_VALUE_DOUBLE_QUOTED:
                quotedValue('"');
                break;
            case ATTRIBUTE_VALUE_SINGLE_QUOTED:
                quotedValue('\'');
                break;
            case ATTRIBUTE_VALUE_UNQUOTED:
                c = consume();
                if (isWhitespace(c)) {
                    state = BEFORE_ATTRIBUTE_NAME;
                } else if (c == '&') {
                    // The reference returns to the unquoted value, so its decoded text is appended
                    // to attributeValue.
                    returnState = ATTRIBUTE_VALUE_UNQUOTED;
                    state = CHARACTER_REFERENCE;
                } else if (c == '>') {
                    state = DATA;
                    emitTag();
                } else if (c == 0) {
                    error("unexpected-null-character");
                    attributeValue.append('\uFFFD');
                } else if (c == EOF) {
                    error("eof-in-tag");
                    emitEndOfInput();
                } else {
                    // These characters are reported but kept in the value.
                    if (c == '"' || c == '\'' || c == '<' || c == '=' || c == '`') {
                        error("unexpected-character-in-unquoted-attribute-value");
                    }
                    attributeValue.append((char) c);
                }
                break;
            case AFTER_ATTRIBUTE_VALUE_QUOTED:
                c = consume();
                if (isWhitespace(c)) {
                    state = BEFORE_ATTRIBUTE_NAME;
                } else if (c == '/') {
                    state = SELF_CLOSING_START_TAG;
                } else if (c == '>') {
                    state = DATA;
                    emitTag();
                } else if (c == EOF) {
                    error("eof-in-tag");
                    emitEndOfInput();
                } else {
                    // A quoted value followed directly by another name, as in <a x="1"y="2">, is
                    // reported. The character is read again as the start of the next attribute, so
                    // both attributes are kept.
                    error("missing-whitespace-between-attributes");
                    reconsume(c);
                    state = BEFORE_ATTRIBUTE_NAME;
                }
                break;
            case SELF_CLOSING_START_TAG:
                c = consume();
                if (c == '>') {
                    // The flag is set only when '>' follows the '/' directly. "<br/ >" reports the
                    // solidus and leaves the flag clear.
                    tag.selfClosing = true;
                    state = DATA;
                    emitTag();
                } else if (c == EOF) {
                    error("eof-in-tag");
                    emitEndOfInput();
                } else {
                    error("unexpected-solidus-in-tag");
                    reconsume(c);
                    state = BEFORE_ATTRIBUTE_NAME;
                }
                break;
            case BOGUS_COMMENT:
                c = consume();
                if (c == '>') {
                    state = DATA;
                    emitComment();
                } else if (c == EOF) {
                    // End of input queues the comment gathered so far, without an error, before
                    // the end-of-input token.
                    emitComment();
                    emitEndOfInput();
                } else if (c == 0) {
                    error("unexpected-null-character");
                    commentData.append('\uFFFD');
                } else {
                    commentData.append((char) c);
                }
                break;
            case MARKUP_DECLARATION_OPEN:
                // Nothing is consumed until a keyword matches. "--" and "[CDATA[" must match
                // exactly; DOCTYPE matches in any case.
                if (lookingAt("--", false)) {
                    pos += 2;
                    createComment("", false);
                    state = COMMENT_START;
                } else if (lookingAt("DOCTYPE", true)) {
                    pos += 7;
                    state = DOCTYPE;
                } else if (lookingAt("[CDATA[", false)) {
                    pos += 7;
                    error("cdata-in-html-content");
                    // A CDATA section is kept as a bogus comment that carries its opening:
                    // "<![CDATA[x]]>" yields the comment "[CDATA[x]]".
                    createComment("[CDATA[", true);
                    state = BOGUS_COMMENT;
                } else {
                    // Any other "<!" starts a bogus comment holding the characters after '!':
                    // "<!foo>" yields "foo".
                    error("incorrectly-opened-comment");
                    createComment("", true);
                    state = BOGUS_COMMENT;
                }
                break;
            case COMMENT_START:
                c = consume();
                if (c == '-') {
                    state = COMMENT_START_DASH;
                } else if (c == '>') {
                    // The empty comments "<!-->" and "<!--->" are closed right away, with an
                    // error.
                    error("abrupt-closing-of-empty-comment");
                    state = DATA;
                    emitComment();
                } else {
                    // End of input is put back here too, and the comment state reports it.
                    reconsume(c);
                    state = COMMENT;
                }
                break;
            case COMMENT_START_DASH:
                c = consume();
                if (c == '-') {
                    state = COMMENT_END;
                } else if (c == '>') {
                    error("abrupt-closing-of-empty-comment");
                    state = DATA;
                    emitComment();
                } else if (c == EOF) {
                    error("eof-in-comment");
                    emitComment();
                    emitEndOfInput();
                } else {
                    // A single dash that turns out not to start "--" is comment data.
                    commentData.append('-');
                    reconsume(c);
                    state = COMMENT;
                }
                break;
            case COMMENT:
                c = consume();
                if (c == '<') {
                    // '<' is data, but it may start "<!--", which the comment less-than states
                    // track so that a nested comment is reported.
                    commentData.append('<');
                    state = COMMENT_LESS_THAN;
                } else if (c == '-') {
                    state = COMMENT_END_DASH;
                } else if (c == 0) {
                    error("unexpected-null-character");
                    commentData.append('\uFFFD');
                } else if (c == EOF) {
                    error("eof-in-comment");
                    emitComment();
                    emitEndOfInput();
                } else {
                    commentData.append((char) c);
                }
                break;
            case COMMENT_LESS_THAN:
                c = consume();
                if (c == '!') {
                    commentData.append('!');
                    state = COMMENT_LESS_THAN_BANG;
                } else if (c == '<') {
                    commentData.append('<');
                } else {
                    reconsume(c);
                    state = COMMENT;
                }
                break;
            case COMMENT_LESS_THAN_BANG:
                c = consume();
                // Peeks at the next character. It is put back, and pos++ consumes it only when it
                // is a dash; otherwise COMMENT reads it.
                reconsume(c);
                state = c == '-' ? COMMENT_LESS_THAN_BANG_DASH : COMMENT;
                if (c == '-') {
                    pos++;
                }
                break;
            case COMMENT_LESS_THAN_BANG_DASH:
                c = consume();
                reconsume(c);
                if (c == '-') {
                    pos++;
                    state = COMMENT_LESS_THAN_BANG_DASH_DASH;
                } else {
                    // A lone dash after "<!" goes through COMMENT_END_DASH, which adds the '-'
                    // back to the data.
                    state = COMMENT_END_DASH;
                }
                break;
            case COMMENT_LESS_THAN_BANG_DASH_DASH:
                c = consume();
                // The dashes of "<!--" are not added here; COMMENT_END adds them back as "--" when
                // the comment goes on, so "<!-- a <!-- b -->" keeps " a <!-- b ". A '>' or end of
                // input right after the inner "<!--" ends the comment without the nested error.
                if (c != '>' && c != EOF) {
                    error("nested-comment");
                }
                reconsume(c);
                state = COMMENT_END;
                break;
            case COMMENT_END_DASH:
                c = consume();
                // A second dash moves on to the end state; any other character means the dash was
                // data.
                if (c == '-') {
                    state = COMMENT_END;
                } else if (c == EOF) {
                    error("eof-in-comment");
                    emitComment();
                    emitEndOfInput();
                } else {
                    commentData.append('-');
                    reconsume(c);
                    state = COMMENT;
                }
                break;
            case COMMENT_END:
                c = consume();
                if (c == '>') {
                    state = DATA;
                    emitComment();
                } else if (c == '!') {
                    state = COMMENT_END_BANG;
                } else if (c == '-') {
                    // Extra dashes before '>' are data: "<!-- a --->" yields " a -".
                    commentData.append('-');
                } else if (c == EOF) {
                    error("eof-in-comment");
                    emitComment();
                    emitEndOfInput();
                } else {
                    // A "--" followed by anything else is data, and the comment goes on.
                    commentData.append("--");
                    reconsume(c);
                    state = COMMENT;
                }
                break;
            case COMMENT_END_BANG:
                c = consume();
                if (c == '-') {
                    // After "--!", a dash restarts the end check with "--!" kept as data, while
                    // "--!>" closes the comment with an error.
                    commentData.append("--!");
                    state = COMMENT_END_DASH;
                } else if (c == '>') {
                    error("incorrectly-closed-comment");
                    state = DATA;
                    emitComment();
                } else if (c == EOF) {
                    error("eof-in-comment");
                    emitComment();
                    emitEndOfInput();
                } else {
                    commentData.append("--!");
                    reconsume(c);
                    state = COMMENT;
                }
                break;
            case DOCTYPE:
                c = consume();
                if (isWhitespace(c)) {
                    state = BEFORE_DOCTYPE_NAME;
                } else if (c == '>') {
                    // A '>' straight after DOCTYPE is put back so BEFORE_DOCTYPE_NAME reports the
                    // missing name.
                    reconsume(c);
                    state = BEFORE_DOCTYPE_NAME;
                } else if (c == EOF) {
                    error("eof-in-doctype");
                    // No doctype exists yet in this state, so one is made just to be queued with
                    // force-quirks set.
                    createDoctype();
                    doctype.forceQuirks = true;
                    emitDoctype();
                    emitEndOfInput();
                } else {
                    error("missing-whitespace-before-doctype-name");
                    reconsume(c);
                    state = BEFORE_DOCTYPE_NAME;
                }
                break;
            case BEFORE_DOCTYPE_NAME:
                c = consume();
                if (isWhitespace(c)) {
                    break;
                }
                // The doctype is made at the first non-whitespace character, so each branch below
                // has one to set.
                createDoctype();
                if (c == '>') {
                    error("missing-doctype-name");
                    doctype.forceQuirks = true;
                    state = DATA;
                    emitDoctype();
                } else if (c == EOF) {
                    error("eof-in-doctype");
                    doctype.forceQuirks = true;
                    emitDoctype();
                    emitEndOfInput();
                } else {
                    doctypeName = new StringBuilder();
                    if (c == 0) {
                        error("unexpected-null-character");
                        doctypeName.append('\uFFFD');
                    } else {
                        // Names are lowercased as they are read: <!DOCTYPE HTML> yields the name
                        // "html".
                        doctypeName.append((char) toLower(c));
                    }
                    state = DOCTYPE_NAME;
                }
                break;
            case DOCTYPE_NAME:
                c = consume();
                if (isWhitespace(c)) {
                    state = AFTER_DOCTYPE_NAME;
                } else if (c == '>') {
                    state = DATA;
                    emitDoctype();
                } else if (c == 0) {
                    error("unexpected-null-character");
                    doctypeName.append('\uFFFD');
                } else if (c == EOF) {
                    eofInDoctype();
                } else {
                    doctypeName.append((char) toLower(c));
                }
                break;
            case AFTER_DOCTYPE_NAME:
                c = consume();
                if (isWhitespace(c)) {
                    break;
                } else if (c == '>') {
                    state = DATA;
                    emitDoctype();
                } else if (c == EOF) {
                    eofInDoctype();
                } else {
                    // The character is put back so lookingAt sees the keyword from its first
                    // letter. The keywords match in any case, so "public" works as well.
                    reconsume(c);
                    if (lookingAt("PUBLIC", true)) {
                        pos += 6;
                        state = AFTER_DOCTYPE_PUBLIC_KEYWORD;
                    } else if (lookingAt("SYSTEM", true)) {
                        pos += 6;
                        state = AFTER_DOCTYPE_SYSTEM_KEYWORD;
                    } else {
                        error("invalid-character-sequence-after-doctype-name");
                        doctype.forceQuirks = true;
                        // The character stays unread for BOGUS_DOCTYPE, which skips everything up
                        // to '>'.
                        state = BOGUS_DOCTYPE;
                    }
                }
                break;
            // The two states share code and differ only in the error. A quote straight after the
            // keyword, as in PUBLIC"x", is reported; after whitespace the state is
            // BEFORE_DOCTYPE_PUBLIC_IDENTIFIER and it is not.
            case AFTER_DOCTYPE_PUBLIC_KEYWORD:
            case BEFORE_DOCTYPE_PUBLIC_IDENTIFIER:
                c = consume();
                if (isWhitespace(c)) {
                    state = BEFORE_DOCTYPE_PUBLIC_IDENTIFIER;
                } else if (c == '"' || c == '\'') {
                    if (state == AFTER_DOCTYPE_PUBLIC_KEYWORD) {
                        error("missing-whitespace-after-doctype-public-keyword");
                    }
                    // A new builder marks the identifier as present even when the quotes hold
                    // nothing.
                    doctypePublicId = new StringBuilder();
                    state = c == '"' ? DOCTYPE_PUBLIC_IDENTIFIER_DOUBLE_QUOTED : DOCTYPE_PUBLIC_IDENTIFIER_SINGLE_QUOTED;
                } else if (c == '>') {
                    error("missing-doctype-public-identifier");
                    doctype.forceQuirks = true;
                    state = DATA;
                    emitDoctype();
                } else if (c == EOF) {
                    eofInDoctype();
                } else {
                    error("missing-quote-before-doctype-public-identifier");
                    doctype.forceQuirks = true;
                    reconsume(c);
                    state = BOGUS_DOCTYPE;
                }
                break;
            case DOCTYPE_PUBLIC_IDENTIFIER_DOUBLE_QUOTED:
                doctypeIdentifier(doctypePublicId, '"', AFTER_DOCTYPE_PUBLIC_IDENTIFIER, "abrupt-doctype-public-identifier");
                break;
            case DOCTYPE_PUBLIC_IDENTIFIER_SINGLE_QUOTED:
                doctypeIdentifier(doctypePublicId, '\'', AFTER_DOCTYPE_PUBLIC_IDENTIFIER, "abrupt-doctype-public-identifier");
                break;
            // Shares code in the same way as the public keyword states: a system identifier quoted
            // straight after the public one is reported. A '>' here closes the doctype without
            // error, since the system identifier may be left out after a public one.
            case AFTER_DOCTYPE_PUBLIC_IDENTIFIER:
            case BETWEEN_DOCTYPE_PUBLIC_AND_SYSTEM_IDENTIFIERS:
                c = consume();
                if (isWhitespace(c)) {
                    state = BETWEEN_DOCTYPE_PUBLIC_AND_SYSTEM_IDENTIFIERS;
                } else if (c == '>') {
                    state = DATA;
                    emitDoctype();
                } else if (c == '"' || c == '\'') {
                    if (state == AFTER_DOCTYPE_PUBLIC_IDENTIFIER) {
                        error("missing-whitespace-between-doctype-public-and-system-identifiers");
                    }
                    doctypeSystemId = new StringBuilder();
                    state = c == '"' ? DOCTYPE_SYSTEM_IDENTIFIER_DOUBLE_QUOTED : DOCTYPE_SYSTEM_IDENTIFIER_SINGLE_QUOTED;
                } else if (c == EOF) {
                    eofInDoctype();
                } else {
                    error("missing-quote-before-doctype-system-identifier");
                    doctype.forceQuirks = true;
                    reconsume(c);
                    state = BOGUS_DOCTYPE;
                }
                break;
            // Mirrors the public keyword states for SYSTEM. The missing-whitespace error is
            // reported only when the quote follows the keyword directly.
            case AFTER_DOCTYPE_SYSTEM_KEYWORD:
            case BEFORE_DOCTYPE_SYSTEM_IDENTIFIER:
                c = consume();
                if (isWhitespace(c)) {
                    state = BEFORE_DOCTYPE_SYSTEM_IDENTIFIER;
                } else if (c == '"' || c == '\'') {
                    if (state == AFTER_DOCTYPE_SYSTEM_KEYWORD) {
                        error("missing-whitespace-after-doctype-system-keyword");
                    }
                    doctypeSystemId = new StringBuilder();
                    state = c == '"' ? DOCTYPE_SYSTEM_IDENTIFIER_DOUBLE_QUOTED : DOCTYPE_SYSTEM_IDENTIFIER_SINGLE_QUOTED;
                } else if (c == '>') {
                    error("missing-doctype-system-identifier");
                    doctype.forceQuirks = true;
                    state = DATA;
                    emitDoctype();
                } else if (c == EOF) {
                    eofInDoctype();
                } else {
                    error("missing-quote-before-doctype-system-identifier");
                    doctype.forceQuirks = true;
                    reconsume(c);
                    state = BOGUS_DOCTYPE;
                }
                break;
            case DOCTYPE_SYSTEM_IDENTIFIER_DOUBLE_QUOTED:
                doctypeIdentifier(doctypeSystemId, '"', AFTER_DOCTYPE_SYSTEM_IDENTIFIER, "abrupt-doctype-system-identifier");
                break;
            case DOCTYPE_SYSTEM_IDENTIFIER_SINGLE_QUOTED:
                doctypeIdentifier(doctypeSystemId, '\'', AFTER_DOCTYPE_SYSTEM_IDENTIFIER, "abrupt-doctype-system-identifier");
                break;
            case AFTER_DOCTYPE_SYSTEM_IDENTIFIER:
                c = consume();
                if (isWhitespace(c)) {
                    break;
                } else if (c == '>') {
                    state = DATA;
                    emitDoctype();
                } else if (c == EOF) {
                    eofInDoctype();
                } else {
                    // Extra characters after the system identifier are reported, but unlike the
                    // other bogus cases they leave force-quirks as it was.
                    error("unexpected-character-after-doctype-system-identifier");
                    reconsume(c);
                    state = BOGUS_DOCTYPE;
                }
                break;
            // Everything up to '>' is dropped. The doctype is queued as it stands, and at end of
            // input no error of its own is reported.
            case BOGUS_DOCTYPE:
                c = consume();
                if (c == '>') {
                    state = DATA;
                    emitDoctype();
                } else if (c == 0) {
                    error("unexpected-null-character");
                } else if (c == EOF) {
                    emitDoctype();
                    emitEndOfInput();
                }
                break;
            case CHARACTER_REFERENCE:
                characterReference();
                break;
            case NUMERIC_CHARACTER_REFERENCE:
                numericCharacterReference();
                break;
            // Reached only for a state number that step has no case for, such as a value passed to
            // setState that is not one of this class's states.
            default:
                throw new IllegalStateException("tokenizer state " + state);
        }
    }

    /**
     * A character of RCDATA, RAWTEXT, script data or PLAINTEXT, none of which starts markup.
     */
    private void textData(int c) {
        // End of input ends the text with the end-of-input token. A NUL becomes U+FFFD here,
        // unlike in DATA.
        if (c == EOF) {
            emitEndOfInput();
        } else if (c == 0) {
            error("unexpected-null-character");
            emitChar('\uFFFD');
        } else {
            emitChar(c);
        }
    }

    /**
     * The escaped script states use it for ordinary characters. next is the base state the dash
     * states fall back to, set before textData handles the character; end of input inside the
     * escape gets its own error.
     */
    private void escapedData(int c, int next) {
        if (c == EOF) {
            error("eof-in-script-html-comment-like-text");
            emitEndOfInput();
            return;
        }
        state = next;
        textData(c);
    }

    /**
     * Shared by RCDATA and RAWTEXT. After '<', a '/' clears the buffer for a possible end tag
     * name; anything else means '<' was text and the character is read again, so "a<b" in RCDATA
     * stays text.
     */
    private void lessThanInText(int endTagOpen, int text) {
        final int c = consume();
        if (c == '/') {
            temporaryBuffer.setLength(0);
            state = endTagOpen;
        } else {
            emitChar('<');
            reconsume(c);
            state = text;
        }
    }

    /**
     * A letter after "</" starts an end tag whose name goes to tagName lowercased and to
     * temporaryBuffer as written; anything else makes "</" text.
     */
    private void endTagOpenInText(int endTagName, int text) {
        final int c = consume();
        if (isAsciiAlpha(c)) {
            createTag(false);
            reconsume(c);
            state = endTagName;
        } else {
            emitChars("</");
            reconsume(c);
            state = text;
        }
    }

    /**
     * An end tag inside text: it closes the text only when it matches the last start tag;
     * otherwise its characters are text.
     */
    private void endTagNameInText(int text) {
        final int c = consume();
        // The appropriate-end-tag check comes before the letter test, so a name equal to the last
        // start tag closes the text only at whitespace, '/' or '>'. Another letter extends the
        // name instead.
        if (isAppropriateEndTag()) {
            if (isWhitespace(c)) {
                state = BEFORE_ATTRIBUTE_NAME;
                return;
            } else if (c == '/') {
                state = SELF_CLOSING_START_TAG;
                return;
            } else if (c == '>') {
                state = DATA;
                emitTag();
                return;
            }
        }
        // Letters keep the candidate going: tagName gets them lowercased for the comparison, and
        // temporaryBuffer gets them as written for the fallback.
        if (isAsciiAlpha(c)) {
            tagName.append((char) toLower(c));
            temporaryBuffer.append((char) c);
            return;
        }
        // Not an end tag after all: "</" and the letters as written become text, the half-made tag
        // is dropped, and the ending character is read again in the text state. With a last start
        // tag of title, "</TIT>" comes out as the text "</TIT>".
        emitChars("</");
        emitChars(temporaryBuffer);
        tag = null;
        reconsume(c);
        state = text;
    }

    /**
     * The script double escape start and end states: the word "script" followed by a boundary
     * switches between escaped and double escaped script data.
     */
    private void doubleEscapeBoundary(int onScript, int otherwise) {
        final int c = consume();
        if (isWhitespace(c) || c == '/' || c == '>') {
            // At a boundary the lowercased buffer decides the next state, and the boundary
            // character is text. In escaped script, "<script>" enters the double escape and
            // "<scripts>" does not.
            state = "script".contentEquals(temporaryBuffer) ? onScript : otherwise;
            emitChar(c);
        } else if (isAsciiAlpha(c)) {
            // Letters go into the buffer lowercased but are emitted as written, so "<SCRIPT " also
            // matches.
            temporaryBuffer.append((char) toLower(c));
            emitChar(c);
        } else {
            // Any other character ends the word without a match; it is read again in the state
            // given by otherwise.
            reconsume(c);
            state = otherwise;
        }
    }

    private void quotedValue(char quote) {
        final int c = consume();
        if (c == quote) {
            state = AFTER_ATTRIBUTE_VALUE_QUOTED;
        } else if (c == '&') {
            // Recording the current state brings the reference back to the same kind of quote.
            returnState = state;
            state = CHARACTER_REFERENCE;
        } else if (c == 0) {
            error("unexpected-null-character");
            attributeValue.append('\uFFFD');
        } else if (c == EOF) {
            // End of input inside the quotes drops the whole tag.
            error("eof-in-tag");
            emitEndOfInput();
        } else {
            attributeValue.append((char) c);
        }
    }

    /**
     * Reads one character of a quoted doctype identifier into the given builder. The matching
     * quote moves to after, while '>' ends the doctype early with force-quirks set.
     */
    private void doctypeIdentifier(StringBuilder identifier, char quote, int after, String abrupt) {
        final int c = consume();
        if (c == quote) {
            state = after;
        } else if (c == 0) {
            error("unexpected-null-character");
            identifier.append('\uFFFD');
        } else if (c == '>') {
            error(abrupt);
            doctype.forceQuirks = true;
            state = DATA;
            emitDoctype();
        } else if (c == EOF) {
            eofInDoctype();
        } else {
            identifier.append((char) c);
        }
    }

    /**
     * Handles end of input for the doctype states after the doctype exists: it sets force-quirks,
     * queues the doctype, then queues end of input.
     */
    private void eofInDoctype() {
        error("eof-in-doctype");
        doctype.forceQuirks = true;
        emitDoctype();
        emitEndOfInput();
    }

    /**
     * After '&amp;': a named reference (decoded when it ends with ';'), a numeric one, or a plain
     * ampersand.
     */
    private void characterReference() {
        final int c = consume();
        // '#' keeps returnState, so the numeric reader returns to the same place.
        if (c == '#') {
            state = NUMERIC_CHARACTER_REFERENCE;
            return;
        }
        reconsume(c);
        // The state is restored before the name is read, so every outcome below resumes in the
        // return state, and a character put back here is read again there.
        state = returnState;
        if (!isAsciiAlpha(c) && !isAsciiDigit(c)) {
            // A non-alphanumeric character after '&', as in "a & b", leaves the ampersand as text
            // with no error.
            appendReference("&");
            return;
        }
        final int start = pos;
        int end = start;
        // Measures the alphanumeric run without consuming it; pos stays at start until a name is
        // accepted.
        while (end < input.length() && (isAsciiAlpha(input.charAt(end)) || isAsciiDigit(input.charAt(end)))) {
            end++;
        }
        final String name = input.substring(start, end);
        final char[][] value = new char[1][];
        // A name closed by ';' is looked up whole. value is a one-element holder that tryGet fills
        // and that is read only after a true result. For "&amp;", pos then moves past the ';'.
        if (end < input.length() && input.charAt(end) == ';' && EntityNames.tryGet(name, value)) {
            pos = end + 1;
            appendReference(new String(value[0]));
            return;
        }
        // Without ';' only the legacy names are decoded, the longest that starts the name; in an
        // attribute value not when a letter, digit or '=' follows it.
        for (int length = name.length(); length > 0; length--) {
            final String prefix = name.substring(0, length);
            if (LEGACY_NAMES.contains(prefix) && EntityNames.tryGet(prefix, value)) {
                // The character after the candidate prefix, or EOF when the prefix reaches the end
                // of input.
                final int next = start + length < input.length() ? input.charAt(start + length) : EOF;
                // In an attribute value, a following '=', letter or digit stops the search instead
                // of trying shorter prefixes. In href="?a=1&copy=2" the "&copy" stays as written.
                if (inAttribute(returnState) && (next == '=' || isAsciiAlpha(next) || isAsciiDigit(next))) {
                    break;
                }
                error("missing-semicolon-after-character-reference");
                // Only the prefix is consumed, and the rest of the run is read again as ordinary
                // text, so "&ampx" in text gives "&" and then "x".
                pos = start + length;
                appendReference(new String(value[0]));
                return;
            }
        }
        // No name matched: the ampersand is text, and the characters after it are read again in
        // the state the reference started from. A name ended by ';' is an unknown reference.
        if (end < input.length() && input.charAt(end) == ';') {
            error("unknown-named-character-reference");
        }
        appendReference("&");
    }

    /**
     * After "&amp;#": a decimal or (after x) hexadecimal code, with the replacements the standard
     * makes for null, out-of-range, surrogate and C1 control codes.
     */
    private void numericCharacterReference() {
        // The return state is set first, so every exit below, the error paths included, resumes
        // where the reference began.
        state = returnState;
        // start is the position just after '#', so the no-digit case can rewind to it.
        final int start = pos;
        boolean hex = false;
        int c = consume();
        if (c == 'x' || c == 'X') {
            hex = true;
            c = consume();
        }
        if (hex ? !isAsciiHexDigit(c) : !isAsciiDigit(c)) {
            error("absence-of-digits-in-numeric-character-reference");
            // Nothing is consumed past "&#": the x, if any, and the character after it are read
            // again as ordinary characters. "&#x;" gives "&#" followed by "x;".
            pos = start;
            appendReference("&#");
            return;
        }
        long code = 0;
        while (hex ? isAsciiHexDigit(c) : isAsciiDigit(c)) {
            // Character.digit with radix 16 also gives the right value for decimal digits, and the
            // loop admits only digits of the chosen base.
            code = code * (hex ? 16 : 10) + Character.digit(c, 16);
            // Clamping to 0x110000 keeps the long from overflowing on very long digit runs while
            // staying above 0x10FFFF. "&#99999999999999999999;" therefore still ends in the
            // out-of-range case.
            if (code > 0x10FFFF) {
                code = 0x110000;
            }
            c = consume();
        }
        if (c != ';') {
            error("missing-semicolon-after-character-reference");
            // Without a ';', the stopping character is read again in the return state. At end of
            // input reconsume does nothing, and the next read returns EOF again.
            reconsume(c);
        }
        // The cast is exact, because code never exceeds 0x110000.
        int value = (int) code;
        if (value == 0) {
            error("null-character-reference");
            value = 0xFFFD;
        } else if (value > 0x10FFFF) {
            error("character-reference-outside-unicode-range");
            value = 0xFFFD;
        } else if (value >= 0xD800 && value <= 0xDFFF) {
            error("surrogate-character-reference");
            value = 0xFFFD;
        } else if (value >= 0xFDD0 && value <= 0xFDEF || (value & 0xFFFE) == 0xFFFE) {
            // (value & 0xFFFE) == 0xFFFE holds for the last two code points of every plane:
            // U+FFFE, U+FFFF, U+1FFFE and so on. These, like U+FDD0 to U+FDEF, are reported but
            // kept.
            error("noncharacter-character-reference");
        } else if (value == 0x0D || value < 0x20 && !isWhitespace(value) || value >= 0x7F && value <= 0x9F) {
            // CR, the C0 controls other than tab, LF and FF, and 0x7F to 0x9F are reported.
            error("control-character-reference");
            // Only 0x80 to 0x9F index the table, with 0x80 at index 0. A 0 entry leaves the code
            // unchanged, and 0x7F and the C0 codes are never looked up.
            if (value >= 0x80 && C1_REPLACEMENTS[value - 0x80] != 0) {
                value = C1_REPLACEMENTS[value - 0x80];
            }
        }
        // Character.toChars gives two chars for code points above U+FFFF. appendReference passes
        // both on, and in text both fall into the same run kind.
        appendReference(new String(Character.toChars(value)));
    }
}
