package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Its fields carry partial text, the tag being built and the pending token from one nextToken call
 * to the next.
 */
final class HtmlTokenizer {
/**
 * State number of readTokens, named by its case labels; it persists between calls, so a mode set
 * by the caller holds until its reader finishes and returns it to 12 (data).
 */
private int state;
private TextCursor reader;
private NamedItemSet context;
/**
 * Characters of the current text run, including decoded references; flushed as a TextHolder before
 * currentToken is handed out.
 */
private StringBuilder textBuffer = new StringBuilder();
/**
 * Token built but not yet returned; while non-null, the next nextToken call returns it (after any
 * buffered text) without reading more input.
 */
private TypedItem currentToken;
private StringBuilder tagNameBuffer = new StringBuilder();
private boolean startTag;
private boolean selfClosing;
private StringBuilder attrNameBuffer = new StringBuilder();
private StringBuilder attrValueBuffer = new StringBuilder();
/**
 * Attributes of the tag being built; beginTag replaces it with a fresh collection, and emitTag
 * passes it whole into the NamedEntry.
 */
private AttributeCollection attributes;
/**
 * Name that the RCDATA, RAWTEXT and script readers require an end tag to match; empty means no end
 * tag can match, since every candidate name holds at least one letter.
 */
private String lastStartTagName = "";

HtmlTokenizer(String html, NamedItemSet context) {
this.reader = new TextCursor(html);
// Starts in the data state (12) at the beginning of html.
this.state = 12;
this.context = context;
}

/**
 * Buffered text always comes first: for "ab<p>" the first call reads up to the '>' of <p>, stores
 * the tag in currentToken and returns text "ab"; the second call finds currentToken set, reads
 * nothing and returns the tag. inSvgOrMathML only decides whether "<![CDATA[" opens a CDATA
 * section.
 */
final TypedItem nextToken(boolean inSvgOrMathML) throws Exception {
this.textBuffer.length();

if (this.currentToken == null)
this.readTokens(inSvgOrMathML);

if (this.textBuffer.length() > 0) {
String text = this.textBuffer.toString();
this.textBuffer.setLength(0);
return new TextHolder(text);
}

// Track the most recent start tag name for appropriate end tag detection.
NamedEntry startTag = MapUtil.asType(this.currentToken, NamedEntry.class);
// Reached only for non-text tokens, so a text result leaves the remembered name alone; any other
// token, comments and end tags included, clears it unless it is a NamedEntry whose isRequired()
// holds.
this.lastStartTagName = startTag == null || !startTag.isRequired() ? "" : startTag.getName();

TypedItem token = this.currentToken;
// A token of type 4 stays pending and is returned again by the next call.
if (this.currentToken.getType() != 4)
this.currentToken = null;
return token;
}

/**
 * Call right after nextToken returns the start tag whose content follows; the next read then takes
 * that content as text up to "</" plus the remembered tag name.
 */
final void setRcdataState() {
this.setState(18);
}

final void setPlaintextState() {
// PLAINTEXT has no end tag: every remaining character becomes text, followed by the end token.
this.setState(20);
}

final void setRawtextState() {
this.setState(19);
}

final void setScriptDataState() {
this.setState(21);
}

/**
 * Only the mode changes; lastStartTagName stays as nextToken set it, and the content readers match
 * end tags against that name.
 */
private void setState(int newState) {
this.lastStartTagName.length();

this.state = newState;
}

/**
 * Each iteration advances one character before dispatching, so every state sees
 * reader.getCurrent() as the newly read character; retreat() makes the next iteration read the
 * same character again under a new state. Returns once currentToken holds a tag, comment, DOCTYPE
 * or end token.
 */
private void readTokens(boolean inSvgOrMathML) throws Exception {
while (true) {
this.reader.advance();

switch (this.state) {
case 12: // data
switch (this.reader.getCurrent()) {
case '&':
// A reference that does not decode comes back as "&" with the cursor still on it, so the ampersand
// is kept as text and the characters after it are read again as data.
MapUtil.append(this.textBuffer, this.readCharacterReference(false));
break;
case '<':
this.state = 17;
break;
case '\uffff':
this.emitEof();
return;
default:
this.textBuffer.append(this.reader.getCurrent());
break;
}
break;

case 17: // tag open
// A letter opens a start tag; the name is lowercased as it is collected.
if (StringUtils.isLetter(this.reader.getCurrent())) {
this.beginTag(true);
this.tagNameBuffer.append(StringUtils.toLower(this.reader.getCurrent()));
this.state = 16;
break;
}

switch (this.reader.getCurrent()) {
case '!':
this.state = 15;
break;
case '/':
this.state = 14;
break;
case '?':
this.state = 9;
// Stepping back keeps the '?' as the first character of the bogus comment data.
this.reader.retreat();
break;
default:
// The '<' was literal: it goes into the text, and the current character is read again in the data
// state, so "a < b" stays text.
this.state = 12;
this.textBuffer.append('<');
this.reader.retreat();
break;
}
break;

case 14: // end tag open
if (StringUtils.isLetter(this.reader.getCurrent())) {
this.beginTag(false);
this.tagNameBuffer.append(StringUtils.toLower(this.reader.getCurrent()));
this.state = 16;
break;
}

switch (this.reader.getCurrent()) {
// An empty end tag "</>" produces neither a token nor text.
case '>':
this.state = 12;
break;
case '\uffff':
// Invalid end tag.
this.state = 12;
MapUtil.append(this.textBuffer, "</");
this.reader.retreat();
break;
default:
// Any other non-letter, as in "</1>", turns the rest up to '>' into a bogus comment.
this.state = 9;
this.reader.retreat();
break;
}
break;

case 16: { // tag name
// Lowercasing before the switch makes tag names case-insensitive; "<DIV>" yields the name "div".
char ch = StringUtils.toLower(this.reader.getCurrent());
switch (ch) {
case '\t':
case '\n':
case '\f':
case ' ':
this.state = 6;
break;
case '/':
this.state = 22;
break;
case '>':
this.state = 12;
this.emitTag();
return;
// Input ends inside the tag: the half-built tag is dropped, and the step back lets the data state
// read the end and emit the end token; the other tag states handle the end the same way.
case '\uffff':
this.state = 12;
this.reader.retreat();
break;
default:
this.tagNameBuffer.append(normalizeChar(ch));
break;
}
break;
}

case 6: { // before attribute name
char ch = StringUtils.toLower(this.reader.getCurrent());
switch (ch) {
case '\t':
case '\n':
case '\f':
case ' ':
break;
case '/':
this.state = 22;
break;
case '>':
this.state = 12;
this.emitTag();
return;
case '\uffff':
this.state = 12;
this.reader.retreat();
break;
default:
// startAttribute first stores any previous attribute, so each new name closes the one before it.
this.startAttribute();
this.attrNameBuffer.append(normalizeChar(ch));
this.state = 2;
break;
}
break;
}

case 1: { // after attribute name
char ch = StringUtils.toLower(this.reader.getCurrent());
switch (ch) {
case '\t':
case '\n':
case '\f':
case ' ':
break;
case '/':
this.state = 22;
break;
// An '=' after whitespace still gives a value to the attribute just named, as in "a = 1".
case '=':
this.state = 7;
break;
case '>':
this.state = 12;
this.emitTag();
return;
case '\uffff':
this.state = 12;
this.reader.retreat();
break;
default:
this.startAttribute();
this.attrNameBuffer.append(normalizeChar(ch));
this.state = 2;
break;
}
break;
}

case 2: { // attribute name
char ch = StringUtils.toLower(this.reader.getCurrent());
switch (ch) {
case '\t':
case '\n':
case '\f':
case ' ':
// Whitespace ends the name but not the attribute: a following '=' can still give it a value, while
// another name starts a new attribute.
this.state = 1;
break;
case '/':
this.state = 22;
break;
case '=':
this.state = 7;
break;
case '>':
this.state = 12;
this.emitTag();
return;
case '\uffff':
this.state = 12;
this.reader.retreat();
break;
default:
this.attrNameBuffer.append(normalizeChar(ch));
break;
}
break;
}

// A '/' not directly followed by '>' is dropped and the character is read again as attribute text,
// so "<a/b>" yields attribute "b".
case 22: // self-closing start tag
switch (this.reader.getCurrent()) {
case '>':
this.state = 12;
this.selfClosing = true;
this.emitTag();
return;
case '\uffff':
this.state = 12;
this.reader.retreat();
break;
default:
this.state = 6;
this.reader.retreat();
break;
}
break;

case 7: // before attribute value
switch (this.reader.getCurrent()) {
case '\t':
case '\n':
case '\f':
case ' ':
break;
case '"':
this.state = 3;
break;
case '&':
// The '&' is read again in the unquoted value state, which decodes it.
this.state = 4;
this.reader.retreat();
break;
case '\'':
this.state = 5;
break;
case '>':
// A '>' here ends the tag with an empty value, as in "<a href=>".
this.state = 12;
this.emitTag();
return;
case '\uffff':
this.state = 12;
this.reader.retreat();
break;
default:
this.attrValueBuffer.append(normalizeChar(this.reader.getCurrent()));
this.state = 4;
break;
}
break;

case 3: // double-quoted attribute value
switch (this.reader.getCurrent()) {
case '"':
// The closing quote leads to state 0, which expects whitespace, '/' or '>' next.
this.state = 0;
break;
case '&':
// Passing true applies readNamedCharRef's attribute rule to references without a ';'.
MapUtil.append(this.attrValueBuffer, this.readCharacterReference(true));
break;
case '\uffff':
this.state = 12;
this.reader.retreat();
break;
default:
this.attrValueBuffer.append(normalizeChar(this.reader.getCurrent()));
break;
}
break;

case 5: // single-quoted attribute value
switch (this.reader.getCurrent()) {
case '&':
MapUtil.append(this.attrValueBuffer, this.readCharacterReference(true));
break;
case '\'':
this.state = 0;
break;
case '\uffff':
this.state = 12;
this.reader.retreat();
break;
default:
this.attrValueBuffer.append(normalizeChar(this.reader.getCurrent()));
break;
}
break;

case 4: // unquoted attribute value
switch (this.reader.getCurrent()) {
case '\t':
case '\n':
case '\f':
case ' ':
this.state = 6;
break;
case '&':
MapUtil.append(this.attrValueBuffer, this.readCharacterReference(true));
break;
case '>':
this.state = 12;
this.emitTag();
return;
case '\uffff':
this.state = 12;
this.reader.retreat();
break;
default:
this.attrValueBuffer.append(normalizeChar(this.reader.getCurrent()));
break;
}
break;

case 0: // after quoted attribute value
switch (this.reader.getCurrent()) {
case '\t':
case '\n':
case '\f':
case ' ':
this.state = 6;
break;
case '/':
this.state = 22;
break;
case '>':
this.state = 12;
this.emitTag();
return;
case '\uffff':
this.state = 12;
this.reader.retreat();
break;
default:
// No whitespace after a quoted value, as in "a="1"b="2"": the character is read again as the start
// of the next attribute.
this.state = 6;
this.reader.retreat();
break;
}
break;

case 9: // bogus comment
// Bogus comments, comments, conditional comments and DOCTYPEs each return a token at once; their
// readers leave the cursor on the closing '>', so the next pass starts after it.
this.currentToken = this.readBogusComment();
this.state = 12;
return;

case 15: // markup declaration open
// Steps back onto '!', because the peek in consumeSequence and consumeIgnoreCase reads the
// characters after the current one; a match leaves the cursor on the last matched character.
this.reader.retreat();
if (this.consumeSequence("--")) {
// After "<!--", a satisfied "[if ...]>" (type 3) drops the comment markup and returns to the data
// state, so the guarded content is tokenized as ordinary markup; every other result reads a normal
// comment.
this.state = this.readConditionalCommentType() == 3 ? 12 : 8;
} else if (this.consumeIgnoreCase("DOCTYPE")) {
this.state = 13;
} else if (!inSvgOrMathML && this.consumeSequence("[CDATA[")) {
this.state = 11;
} else {
// For "<![if ...]>": no such block (0) gives a bogus comment; an unparsed or failed condition (1
// or 2) turns everything up to "<![endif]>" into one comment; a satisfied one (3) continues as
// data after the '>'.
switch (this.readConditionalCommentType()) {
case 0:
this.state = 9;
break;
case 1:
case 2:
this.state = 10;
break;
case 3:
this.state = 12;
break;
default:
throw new IllegalStateException();
}
}
break;

case 8: // comment
this.currentToken = this.readComment();
this.state = 12;
return;

case 10: // conditional comment
this.currentToken = this.readConditionalComment();
this.state = 12;
return;

case 11: // CDATA section
// CDATA text goes into textBuffer without a token of its own, so it joins the surrounding text
// run.
this.readCdata();
this.state = 12;
break;

case 13: // DOCTYPE
this.currentToken = this.readDoctype();
this.state = 12;
return;

case 18: // RCDATA
// Each content reader stops at the end of input or just before the '<' of the matching end tag;
// the state then returns to data, so the end tag is tokenized normally on the next pass.
this.readTextContent(true);
this.state = 12;
break;

case 19: // RAWTEXT
this.readTextContent(false);
this.state = 12;
break;

case 21: // script data
this.readScriptData();
this.state = 12;
break;

case 20: // PLAINTEXT
while (this.reader.getCurrent() != '\uffff') {
this.textBuffer.append(normalizeChar(this.reader.getCurrent()));
this.reader.advance();
}
this.emitEof();
return;

default:
break;
}

if (this.reader.getCurrent() == '\uffff')
break; // end of data
}
}

/**
 * Reads from the first character after "DOCTYPE" up to, not including, '>' or the end. The name is
 * lowercased; a public id is tried only after PUBLIC, and a system id after SYSTEM or after the
 * public id. The last DoctypeToken argument is true at the end of input, and at '>' only when the
 * loop stopped in state 0, 4, 6 or 7: in "<!DOCTYPE html>" the name ends the loop in state 1,
 * giving false.
 */
private DoctypeToken readDoctype() {
StringBuilder name = new StringBuilder();
String publicId = null;
String systemId = null;
// 0: before name, 1: name, 2: after name, 3: before system id after the public id,
// 4: after PUBLIC, 5: after system id, 6: after SYSTEM, 7: bogus
int state = 0;

while (true) {
if (this.reader.getCurrent() == '\uffff' || this.reader.getCurrent() == '>')
break;

switch (state) {
case 0:
if (!isWhitespace(this.reader.getCurrent())) {
name.append(normalizeChar(StringUtils.toLower(this.reader.getCurrent())));
state = 1;
}
break;
case 1:
if (isWhitespace(this.reader.getCurrent()))
state = 2;
else
name.append(normalizeChar(StringUtils.toLower(this.reader.getCurrent())));
break;
case 2:
if (!isWhitespace(this.reader.getCurrent())) {
// Steps back so the keyword check starts at this character.
this.reader.retreat();

state = this.consumeIgnoreCase("PUBLIC") ? 4
: this.consumeIgnoreCase("SYSTEM") ? 6
: 7;
}
break;
case 3: {
ListStyleValue v = this.readQuotedValue();
systemId = v.getValue();
// A missing system id after the public id is accepted, because readQuotedValue reports true when
// it meets '>' before any quote.
state = v.isFlag() ? 5 : 7;
break;
}
case 4: {
ListStyleValue v = this.readQuotedValue();
publicId = v.getValue();
// A quoted public id moves on to an optional system id; an unquoted token, or one cut off by '>'
// or the end inside its quotes, makes the rest bogus.
state = publicId != null && v.isFlag() ? 3 : 7;
break;
}
case 6: {
ListStyleValue v = this.readQuotedValue();
systemId = v.getValue();
state = systemId != null && v.isFlag() ? 5 : 7;
break;
}
default:
break;
}

this.reader.advance();
}

// At the end of input the cursor steps back, so the next readTokens pass reads the end again and
// emits the end token.
if (this.reader.getCurrent() == '\uffff') {
// Incomplete data.
this.reader.retreat();

String nameStr = name.toString();
return new DoctypeToken(nameStr, publicId, systemId, true);
} else {
// Complete data.
boolean correctness = state != 1
&& state != 2 && state != 3
&& state != 5;

String nameStr = name.toString();
return new DoctypeToken(nameStr, publicId, systemId, correctness);
}
}

/**
 * Skips whitespace, then reads a string in '"' or '\'' quotes and returns it with true, leaving
 * the cursor on the closing quote. Any other character is stepped back over and reported as (null,
 * false). On '>' or the end the cursor steps back so the caller's advance lands on that character
 * again; the flag is then true with a null value if no quote had opened, and false with the
 * partial value otherwise.
 */
private ListStyleValue readQuotedValue() {
// 0: before the opening quote, 1: inside the quoted string
int state = 0;
char quotedChar = 0;
StringBuilder value = null;

while (true) {
if (this.reader.getCurrent() == '\uffff' || this.reader.getCurrent() == '>')
break;

switch (state) {
case 0:
if (!isWhitespace(this.reader.getCurrent())) {
switch (this.reader.getCurrent()) {
case '"':
value = new StringBuilder();
state = 1;
quotedChar = '"';
break;
case '\'':
value = new StringBuilder();
state = 1;
quotedChar = '\'';
break;
default:
this.reader.retreat();
return new ListStyleValue(null, false);
}
}
break;
case 1:
if (this.reader.getCurrent() == quotedChar)
return new ListStyleValue(value.toString(), true);
else
value.append(normalizeChar(this.reader.getCurrent()));
break;
}

this.reader.advance();
}

// Incomplete data.
this.reader.retreat();

String v = value != null ? value.toString() : null;
// State 0: still hasn't reached start of string.
return new ListStyleValue(v, state == 0);
}

/**
 * Reads script content into textBuffer, tracking comment-like sections: "<!--" enters the escaped
 * states 9 to 14, and inside them "<script" plus a terminator enters the double-escaped states 1
 * to 5, where "</script" leads back to escaped. Only outside the double-escaped states can "</"
 * plus the remembered start tag name end the content, with the cursor reset to just before that
 * '<'. Other markup inside the script is copied as text.
 */
private void readScriptData() {
int state = 0;
StringBuilder endTagName = new StringBuilder();
StringBuilder tagText = new StringBuilder();
NodePosition2 mark = null;

// The loop ends only at the end of input in state 0; any other state that meets the end first
// flushes what it holds and steps back into state 0.
while (this.reader.getCurrent() != '\uffff' || state != 0) {
// Remember the position before '<' so that a matching end tag is read again later.
if (this.reader.getCurrent() == '<') {
// The mark goes on the character before '<' because readTokens advances before dispatching, so its
// next pass reads the '<' itself.
this.reader.retreat();
mark = this.reader.mark();
this.reader.advance();
}

switch (state) {
case 0:
if (this.reader.getCurrent() == '<') {
state = 17;
break;
}
this.textBuffer.append(normalizeChar(this.reader.getCurrent()));
break;

case 1:
switch (this.reader.getCurrent()) {
case '-':
this.textBuffer.append('-');
state = 2;
break;
case '<':
this.textBuffer.append('<');
state = 4;
break;
case '\uffff':
this.reader.retreat();
state = 0;
break;
default:
this.textBuffer.append(normalizeChar(this.reader.getCurrent()));
break;
}
break;

case 2:
switch (this.reader.getCurrent()) {
case '-':
this.textBuffer.append('-');
state = 3;
break;
case '<':
this.textBuffer.append('<');
state = 4;
break;
case '\uffff':
this.reader.retreat();
state = 0;
break;
default:
this.textBuffer.append(normalizeChar(this.reader.getCurrent()));
state = 1;
break;
}
break;

case 3:
switch (this.reader.getCurrent()) {
case '-':
this.textBuffer.append('-');
break;
case '<':
this.textBuffer.append('<');
state = 4;
break;
case '>':
this.textBuffer.append('>');
state = 0;
break;
case '\uffff':
this.reader.retreat();
state = 0;
break;
default:
this.textBuffer.append(normalizeChar(this.reader.getCurrent()));
state = 1;
break;
}
break;

case 4:
if (this.reader.getCurrent() == '/') {
tagText.setLength(0);
this.textBuffer.append('/');
state = 5;
break;
}
this.reader.retreat();
state = 1;
break;

case 5:
if (StringUtils.isLetter(this.reader.getCurrent())) {
tagText.append(StringUtils.toLower(this.reader.getCurrent()));
this.textBuffer.append(this.reader.getCurrent());
break;
}
if (isTagNameTerminator(this.reader.getCurrent())) {
this.textBuffer.append(this.reader.getCurrent());
// A terminator after "</script" leaves the double-escaped states for the escaped states; any other
// name stays double-escaped.
state = "script".equals(tagText.toString()) ? 9 : 1;
break;
}
this.reader.retreat();
state = 1;
break;

case 6:
if (StringUtils.isLetter(this.reader.getCurrent())) {
tagText.append(StringUtils.toLower(this.reader.getCurrent()));
this.textBuffer.append(this.reader.getCurrent());
break;
}
if (isTagNameTerminator(this.reader.getCurrent())) {
this.textBuffer.append(this.reader.getCurrent());
// Mirror of state 5: "<script" plus a terminator inside an escaped section enters the
// double-escaped state 1, and any other tag name stays escaped.
state = "script".equals(tagText.toString()) ? 1 : 9;
break;
}
this.reader.retreat();
state = 9;
break;

case 7:
if (StringUtils.isLetter(this.reader.getCurrent())) {
endTagName.append(StringUtils.toLower(this.reader.getCurrent()));
tagText.append(this.reader.getCurrent());
break;
}
// Matching is case-insensitive through the lowercased endTagName, while tagText keeps the original
// letters, so a non-matching "</Foo" goes back into the text unchanged.
if (isTagNameTerminator(this.reader.getCurrent()) && this.isAppropriateEndTag(endTagName.toString())) {
this.reader.reset(mark);
return;
}
MapUtil.append(MapUtil.append(this.textBuffer, "</"), tagText.toString());
tagText.setLength(0);
endTagName.setLength(0);
this.reader.retreat();
state = 0;
break;

case 8:
if (StringUtils.isLetter(this.reader.getCurrent())) {
endTagName.setLength(0);
endTagName.append(StringUtils.toLower(this.reader.getCurrent()));
tagText.setLength(0);
tagText.append(this.reader.getCurrent());
state = 7;
break;
}
state = 0;
MapUtil.append(this.textBuffer, "</");
this.reader.retreat();
break;

case 9:
switch (this.reader.getCurrent()) {
case '-':
state = 10;
this.textBuffer.append('-');
break;
case '<':
state = 12;
break;
case '\uffff':
this.reader.retreat();
state = 0;
break;
default:
this.textBuffer.append(normalizeChar(this.reader.getCurrent()));
break;
}
break;

case 10:
switch (this.reader.getCurrent()) {
case '-':
this.textBuffer.append('-');
state = 11;
break;
case '<':
state = 12;
break;
case '\uffff':
this.reader.retreat();
state = 0;
break;
default:
this.textBuffer.append(normalizeChar(this.reader.getCurrent()));
state = 9;
break;
}
break;

case 11:
switch (this.reader.getCurrent()) {
case '-':
this.textBuffer.append('-');
break;
case '<':
state = 12;
break;
case '>':
state = 0;
this.textBuffer.append('>');
break;
case '\uffff':
this.reader.retreat();
state = 0;
break;
default:
state = 9;
this.textBuffer.append(normalizeChar(this.reader.getCurrent()));
break;
}
break;

case 12:
if (StringUtils.isLetter(this.reader.getCurrent())) {
tagText.setLength(0);
tagText.append(StringUtils.toLower(this.reader.getCurrent()));
this.textBuffer.append('<').append(this.reader.getCurrent());
state = 6;
break;
}
if (this.reader.getCurrent() == '/') {
tagText.setLength(0);
state = 13;
break;
}
this.textBuffer.append('<');
this.reader.retreat();
state = 9;
break;

case 13:
if (StringUtils.isLetter(this.reader.getCurrent())) {
this.beginTag(false);
endTagName.append(StringUtils.toLower(this.reader.getCurrent()));
tagText.append(this.reader.getCurrent());
state = 14;
break;
}
MapUtil.append(this.textBuffer, "</");
this.reader.retreat();
state = 9;
break;

case 14:
if (StringUtils.isLetter(this.reader.getCurrent())) {
endTagName.append(StringUtils.toLower(this.reader.getCurrent()));
tagText.append(this.reader.getCurrent());
break;
}
if (isTagNameTerminator(this.reader.getCurrent()) && this.isAppropriateEndTag(endTagName.toString())) {
this.reader.reset(mark);
return;
}
MapUtil.append(MapUtil.append(this.textBuffer, "</"), tagText.toString());
tagText.setLength(0);
endTagName.setLength(0);
this.reader.retreat();
state = 9;
break;

case 15:
if (this.reader.getCurrent() == '-') {
state = 16;
this.textBuffer.append('-');
break;
}
state = 0;
this.reader.retreat();
break;

case 16:
if (this.reader.getCurrent() == '-') {
this.textBuffer.append('-');
state = 11;
break;
}
this.reader.retreat();
state = 0;
break;

case 17:
// Follows '<' in plain script data: "<!" may start an escaped section, "</" may start the end tag,
// and anything else leaves '<' as text.
switch (this.reader.getCurrent()) {
case '!':
state = 15;
MapUtil.append(this.textBuffer, "<!");
break;
case '/':
tagText.setLength(0);
state = 8;
break;
default:
state = 0;
this.textBuffer.append('<');
this.reader.retreat();
break;
}
break;

default:
break;
}

// Every state relies on this single advance; a state that calls retreat() has the same character
// handled again by its new state.
this.reader.advance();
}

// Steps back off the end so readTokens' next advance reaches it and the data state emits the end
// token.
this.reader.retreat();
}

/**
 * RCDATA (decodeText true) and RAWTEXT reader with states 0 text, 1 after '<', 2 after "</", 3 end
 * tag name. For content "a</b>c</title>" after <title>, "</b" fails the name test, so it goes back
 * into the text and '>' is read again as text; "</title" followed by '>' matches, the cursor is
 * reset before that '<', and textBuffer holds "a</b>c".
 */
private void readTextContent(boolean decodeText) {
int state = 0;
StringBuilder endTagName = new StringBuilder();
StringBuilder tagText = new StringBuilder();
NodePosition2 mark = null;

// At the end of input a partial "<", "</" or "</name" is added as text before state 0 lets the
// loop stop.
while (this.reader.getCurrent() != '\uffff' || state != 0) {
// Remember the position before '<' so that a matching end tag is read again later.
if (this.reader.getCurrent() == '<') {
this.reader.retreat();
mark = this.reader.mark();
this.reader.advance();
}

switch (state) {
case 0:
switch (this.reader.getCurrent()) {
case '&':
// In RCDATA ("decodeText") references are decoded. In RAWTEXT "&amp;" is kept as written.
if (decodeText) {
MapUtil.append(this.textBuffer, this.readCharacterReference(false));
break;
}
this.textBuffer.append('&');
break;
case '<':
state = 1;
break;
default:
this.textBuffer.append(normalizeChar(this.reader.getCurrent()));
break;
}
break;

case 1:
if (this.reader.getCurrent() == '/') {
tagText.setLength(0);
state = 2;
break;
}
this.textBuffer.append('<');
this.reader.retreat();
state = 0;
break;

case 2:
if (StringUtils.isLetter(this.reader.getCurrent())) {
endTagName.setLength(0);
endTagName.append(StringUtils.toLower(this.reader.getCurrent()));
tagText.append(this.reader.getCurrent());
state = 3;
break;
}
MapUtil.append(this.textBuffer, "</");
this.reader.retreat();
state = 0;
break;

case 3:
if (StringUtils.isLetter(this.reader.getCurrent())) {
endTagName.append(StringUtils.toLower(this.reader.getCurrent()));
tagText.append(this.reader.getCurrent());
break;
}
if (isTagNameTerminator(this.reader.getCurrent()) && this.isAppropriateEndTag(endTagName.toString())) {
this.reader.reset(mark);
return;
}
MapUtil.append(MapUtil.append(this.textBuffer, "</"), tagText.toString());
tagText.setLength(0);
endTagName.setLength(0);
this.reader.retreat();
state = 0;
break;

default:
break;
}

this.reader.advance();
}

this.reader.retreat();
}

/**
 * Copies characters into textBuffer until "]]>", leaving the cursor on its '>'; a ']' not followed
 * by "]>" is kept as text, so "a]b]]>" yields "a]b".
 */
private void readCdata() {
while (this.reader.getCurrent() != '\uffff') {
if (this.reader.getCurrent() == ']') {
if (this.consumeSequence("]>"))
break;
this.textBuffer.append(']');
} else {
this.textBuffer.append(this.reader.getCurrent());
}
this.reader.advance();
}
// At the end of input the step back lets readTokens read the end again.
if (this.reader.getCurrent() == '\uffff')
this.reader.retreat();
}

/**
 * Reads the body after "<!--" and returns it without the closing markup, leaving the cursor on
 * '>'. Dashes are held back in states 1, 3 and 4 until the next character shows whether they close
 * the comment: "a-b-->" gives "a-b". "<!-->" and "<!--->" end at once with empty data.
 */
private TextFormFieldMarker readComment() {
StringBuilder commentData = new StringBuilder();
// 0: start, 1: start dash, 2: data, 3: end, 4: end dash, 5: end bang
int state = 0;

while (true) {
if (this.reader.getCurrent() == '\uffff')
break;

switch (state) {
case 0:
switch (this.reader.getCurrent()) {
case '-':
state = 1;
break;
case '>':
return new TextFormFieldMarker(commentData.toString());
default:
commentData.append(normalizeChar(this.reader.getCurrent()));
state = 2;
break;
}
break;
case 1:
switch (this.reader.getCurrent()) {
case '-':
state = 3;
break;
case '>':
return new TextFormFieldMarker(commentData.toString());
default:
commentData.append('-').append(normalizeChar(this.reader.getCurrent()));
state = 2;
break;
}
break;
case 2:
if (this.reader.getCurrent() == '-')
state = 4;
else
commentData.append(normalizeChar(this.reader.getCurrent()));
break;
case 4:
if (this.reader.getCurrent() == '-')
state = 3;
else {
commentData.append('-').append(normalizeChar(this.reader.getCurrent()));
state = 2;
break;
}
break;
case 3:
switch (this.reader.getCurrent()) {
case '!':
state = 5;
break;
case '>':
return new TextFormFieldMarker(commentData.toString());
case '-':
// Extra dashes before the close stay in the data: "a--->" gives "a-".
commentData.append('-');
break;
default:
// Two dashes followed by anything but '>', '!' or '-' did not close the comment, so both go into
// the data along with the character.
MapUtil.append(commentData, "--").append(normalizeChar(this.reader.getCurrent()));
state = 2;
break;
}
break;
case 5:
switch (this.reader.getCurrent()) {
case '-':
MapUtil.append(commentData, "--!");
state = 4;
break;
case '>':
return new TextFormFieldMarker(commentData.toString());
default:
MapUtil.append(commentData, "--!").append(normalizeChar(this.reader.getCurrent()));
state = 2;
break;
}
break;
default:
break;
}

this.reader.advance();
}

// Incomplete comment.
this.reader.retreat();
// An unclosed comment still produces a token with whatever was read, and the step back lets the
// next pass emit the end token.
return new TextFormFieldMarker(commentData.toString());
}

/**
 * Collects every character up to '>' or the end as comment data, with no dash handling; used for
 * "<?", malformed end tags and "<!" forms that match nothing else.
 */
private TextFormFieldMarker readBogusComment() {
StringBuilder commentData = new StringBuilder();

while (true) {
if (this.reader.getCurrent() == '>' || this.reader.getCurrent() == '\uffff')
break;

commentData.append(normalizeChar(this.reader.getCurrent()));
this.reader.advance();
}

if (this.reader.getCurrent() == '\uffff')
this.reader.retreat();
return new TextFormFieldMarker(commentData.toString());
}

/**
 * Collects everything from the character after "<!", including the condition and the guarded
 * content, until "<![endif]>" or the end; the closing markup is consumed but not stored, and the
 * cursor is left on its '>'.
 */
private TextFormFieldMarker readConditionalComment() {
StringBuilder commentData = new StringBuilder();

while (true) {
if (this.reader.getCurrent() == '\uffff' || this.reader.getCurrent() == '<' && this.consumeIgnoreCase("![endif]>"))
break;

commentData.append(normalizeChar(this.reader.getCurrent()));
this.reader.advance();
}

if (this.reader.getCurrent() == '\uffff')
this.reader.retreat();
return new TextFormFieldMarker(commentData.toString());
}

/**
 * Both helpers compare the value.length() characters after the current one and advance past them
 * only on a match, leaving the cursor on the last matched character; on a mismatch the cursor does
 * not move.
 */
private boolean consumeSequence(String value) {
if (StringFormatter.areEqual(this.reader.peek(value.length()), value)) {
this.reader.advance(value.length());
return true;
} else
return false;
}

private boolean consumeIgnoreCase(String value) {
if (StringUtils.equalsIgnoreCase(this.reader.peek(value.length()), value)) {
this.reader.advance(value.length());
return true;
} else
return false;
}

/**
 * Classifies a "[if condition]>" block at the cursor: 0 when none is there or no "]>" follows
 * before the end, 1 when Criterion.parse rejects the condition, 2 when it parses but does not
 * match context, 3 when it matches. Only result 3 keeps the cursor moved, resting on the closing
 * '>'; every other result rewinds to where the call began, so the caller can read the same
 * characters as comment data.
 */
private int readConditionalCommentType() throws Exception {
NodePosition2 mark = this.reader.mark();
int result = 0;

if (this.consumeIgnoreCase("[if")) {
StringBuilder condition = new StringBuilder();

// Skips the character right after "[if" without adding it to the condition.
this.reader.advance();
while (true) {
if (this.reader.getCurrent() == '\uffff')
break;

if (this.reader.getCurrent() == ']') {
this.reader.advance();
if (this.reader.getCurrent() == '>') {
result = 1;
break;
}
// A ']' not followed by '>' becomes part of the condition text.
this.reader.retreat();
}

condition.append(normalizeChar(this.reader.getCurrent()));
this.reader.advance();
}

if (this.reader.getCurrent() == '\uffff')
this.reader.retreat();

Criterion cond;
if (result != 0 && (cond = Criterion.parse(condition.toString())) != null)
result = cond.matches(this.context) ? 3 : 2;
}

if (result != 3) {
this.reader.reset(mark); // Rewind unless the condition was satisfied
}

return result;
}

/**
 * Called with the cursor on '&'. Returns the decoded text, or "&" when nothing decodes, in which
 * case the cursor has not moved past the '&' and the characters after it are read again normally.
 * Whitespace, '<', another '&' or the end directly after '&' never start a reference.
 */
private String readCharacterReference(boolean isInAttribute) {
String result;
switch (this.reader.getNext()) {
case '\uffff':
case '&':
case '\t':
case '\n':
case '\f':
case ' ':
case '<':
result = "";
break;

case '#':
result = this.readNumericCharRef();
break;

default:
result = this.readNamedCharRef(isInAttribute);
break;
}

return result.length() > 0 ? result : "&";
}

/**
 * Reads decimal digits, or hexadecimal ones after "x" or "X", following "&#", plus a ';' if
 * present. With no digits, even after an 'x', the cursor returns to '&' and "" is returned.
 * Example: "&#x41;" reads '4' then '1', giving 4 * 16 + 1 = 65.
 */
private String readNumericCharRef() {
NodePosition2 mark = this.reader.mark();
this.reader.advance();
int charValue = 0;

int digits;
if (this.reader.getNext() == 'x' || this.reader.getNext() == 'X') {
this.reader.advance();

for (digits = 0; StringUtils.isHexDigit(this.reader.getNext()); digits++) {
this.reader.advance();
// Digits past this bound are still consumed but no longer added, so the int cannot overflow. At
// most 0x10ffff * 16 + 15 (or * 10 + 9) is ever computed. Example: "&#65;" gives 65.
if (charValue <= 0x10ffff)
charValue = (charValue << 4) + StringUtils.hexValue(this.reader.getCurrent());
}
} else {
for (digits = 0; StringUtils.isDigit(this.reader.getNext()); digits++) {
this.reader.advance();
if (charValue <= 0x10ffff)
charValue = charValue * 10 + this.reader.getCurrent() - '0';
}
}

// An optional semicolon ends the numeric character reference.
if (this.reader.getNext() == ';')
this.reader.advance();
if (digits == 0) {
this.reader.reset(mark);
return "";
}

return EntityLookup.fromCodePoint(charValue);
}

/**
 * Finds the longest entity name by extending entityName one character at a time while
 * EntityLookup.isEntityPrefix accepts it, recording the text and cursor position each time lookup
 * returns a non-empty string. Inside an attribute, a match without a trailing ';' is rejected when
 * the next character is a letter, digit or '=', so the '&' and the name stay as plain attribute
 * text.
 */
private String readNamedCharRef(boolean isInAttribute) {
StringBuilder entityName = new StringBuilder();
String result = "";
boolean semicolon = false;
NodePosition2 mark = this.reader.mark();
NodePosition2 result_mark = this.reader.mark();

// Characters may be read past the longest matching entity name, so the
// reader is rolled back to the end of the last match afterwards.
while (true) {
if (!EntityLookup.isEntityPrefix(entityName.toString())) {
break;
}

this.reader.advance();
if (this.reader.getCurrent() == '\uffff')
break;
entityName.append(this.reader.getCurrent());

String v = EntityLookup.lookup(entityName.toString());
if (v.length() > 0) {
result = v;
// Tracks whether the latest accepted match ended with ';', since only the final match is kept.
semicolon = this.reader.getCurrent() == ';';
result_mark = this.reader.mark();
}
}

this.reader.reset(result_mark);
if (isInAttribute && !semicolon)
if (StringUtils.isLetterOrDigit(this.reader.getNext()) || this.reader.getNext() == '=') {
this.reader.reset(mark);
return "";
}

return result;
}

/**
 * Clears the name and flags and gives the tag a fresh attribute collection; end tags get one too
 * and collect attributes the same way, and emitTag passes them on.
 */
private void beginTag(boolean isStartTag) {
this.tagNameBuffer.setLength(0);
this.startTag = isStartTag;
this.selfClosing = false;
this.attributes = new AttributeCollection();

this.attrNameBuffer.length();
this.attrValueBuffer.length();
}

private void startAttribute() {
this.flushAttribute();

this.attrNameBuffer.setLength(0);
this.attrValueBuffer.setLength(0);
}

/**
 * Attributes with an empty name are never stored; a name with no '=' is stored with an empty
 * value, as in "<input disabled>".
 */
private void flushAttribute() {
if (this.attrNameBuffer.length() > 0) {
this.attributes.add(new NameValuePair(this.attrNameBuffer.toString(), this.attrValueBuffer.toString()));
this.attrNameBuffer.setLength(0);
this.attrValueBuffer.setLength(0);
}
}

/**
 * Stores the finished tag in currentToken; the return after each call ends the readTokens loop.
 */
private void emitTag() {
this.flushAttribute();
this.currentToken =
new NamedEntry(this.tagNameBuffer.toString(), this.startTag, this.selfClosing, this.attributes);
}

private void emitEof() {
this.currentToken = new Fixed4Field();
}

private boolean isAppropriateEndTag(String testEndTagName) {
return StringFormatter.areEqual(testEndTagName, this.lastStartTagName);
}

private static char normalizeChar(char c) {
return c == '\0' ? '\ufffd' : c;
}

private static boolean isWhitespace(char c) {
switch (c) {
case '\t':
case '\n':
case '\f':
case ' ':
return true;
default:
return false;
}
}

/**
 * Characters that may follow an end tag name for the content readers to treat it as an end tag.
 */
private static boolean isTagNameTerminator(char c) {
switch (c) {
case '\t':
case '\n':
case '\f':
case '/':
case '>':
case ' ':
return true;
default:
return false;
}
}
}
