package com.belvovio.editor.internal.layout4;

import java.util.HashMap;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class RtfWriter {
    private TextWriterBase output;
    private boolean wrapLines;
    private boolean pendingSpace;
    private long lineLength;
    private ObjectStack<Boolean> groupStack = new ObjectStack<>();
    private static HashMap<Character, CssToken> specialCharMap = new HashMap<>();
    private static char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private CodePage codePage;

    RtfWriter(TextWriterBase output, boolean wrap) {
        this.output = output;
        this.wrapLines = wrap;
        this.groupStack.push(Boolean.FALSE);
        this.codePage = CodePage.forCodePage(1252);
    }

    final void setCodePage(CodePage page) {
        this.codePage = page;
    }

    final void newLineIfWrap() throws Exception {
        this.newLine(this.wrapLines);
    }

    final void writeDoubleNewline() throws Exception {
        this.newLineIfWrap();
        this.newLineIfWrap();
    }

    final void writeSpace() throws Exception {
        this.writeRawChar(' ');
        this.pendingSpace = false;
    }

    final void writeSemicolon() throws Exception {
        this.writeRawChar(';');
        this.breakIfLong();
        this.pendingSpace = false;
    }

    final void breakIfLongInt(int value) throws Exception {
        if (this.lineLength + 1L >= 256L) {
            this.newLine(true);
        }
    }

    private void breakIfLong() throws Exception {
        if (this.lineLength >= 256L) {
            this.newLine(true);
        }
    }

    final void openGroup() throws Exception {
        this.breakIfLong();
        this.writeRawChar('{');
        this.pendingSpace = false;
    }

    final void closeGroup() throws Exception {
        this.writeRawChar('}');
        this.pendingSpace = false;
    }

    final void writeText(String text) throws Exception {
        if (!StringUtils.hasText(text)) {
            return;
        }

        this.writeRaw(text);
        this.pendingSpace = true;
    }

    final void writeControlValue(String command, int value) throws Exception {
        this.groupStack.push(Boolean.TRUE);
        this.writeRaw(command);
        this.write(value);
        this.groupStack.pop();
        this.pendingSpace = true;
    }

    final void writeIfDifferent(String command, int value, int defaultValue) throws Exception {
        this.writeIfChanged(command, value, defaultValue, false);
    }

    final void writeIfChanged(String command, int value, int defaultValue, boolean writeUnlessSet) throws Exception {
        if (value == defaultValue) {
            return;
        }

        if (writeUnlessSet && value == 0) {
            return;
        }

        this.writeControlValue(command, value);
    }

    final void writeStringProperty(String command, String value) throws Exception {
        this.groupStack.push(Boolean.TRUE);
        this.writeRaw(command);
        this.writeRaw(value);
        this.groupStack.pop();
        this.pendingSpace = true;
    }

    final void writeWidth(String widthCommand, String typeCommand, PreferredWidth width) throws Exception {
        if (!width.isAuto()) {
            this.writeControlValue(widthCommand, width.getRawValue());
        }

        int widthType = width.getType();
        this.writeControlValue(typeCommand, widthType);
    }

    final void writeIfFlag(String text, boolean condition) throws Exception {
        if (condition) {
            this.writeText(text);
        }
    }

    final void writeBoolProperty(String command, boolean value) throws Exception {
        this.groupStack.push(Boolean.TRUE);
        this.writeRaw(command);

        if (!value) {
            this.writeRawChar('0');
        }

        this.groupStack.pop();
        this.pendingSpace = true;
    }

    final void writeBoolValue(String command, boolean value) throws Exception {
        this.writeStringProperty(command, value ? "1" : "0");
    }

    final void writeControlStart(String command) throws Exception {
        this.openGroup();
        this.writeText(command);
    }

    final void writeStarControl(String command) throws Exception {
        this.openGroup();
        this.writeText(StringFormatter.format("\\*{0}", command));
    }

    final void endGroup() throws Exception {
        this.closeGroup();
    }

    final void writeGroupedText(String command, String text, int flags) throws Exception {
        if (!StringUtils.hasText(text)) {
            return;
        }

        this.groupStack.push(Boolean.TRUE);
        this.writeControlStart(command);
        this.writeEscapedText(text, flags);
        this.closeGroup();
        this.groupStack.pop();
    }

    final void writeGroupedPlain(String command, String text) throws Exception {
        this.writeGroupedText(command, text, 0);
    }

    final void writeUnicodeText(String command, String text) throws Exception {
        if (!StringUtils.hasText(text)) {
            return;
        }

        boolean hasHighChar = false;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 256) {
                hasHighChar = true;
                break;
            }
        }

        if (hasHighChar) {
            this.groupStack.push(Boolean.TRUE);
            this.writeControlStart("\\upr");
            this.writeGroupedText(command, text, 2);
            this.writeStarControl("\\ud");
            this.writeGroupedText(command, text, 0);
            this.closeGroup();
            this.closeGroup();
            this.groupStack.pop();
        } else {
            this.writeGroupedText(command, text, 0);
        }
    }

    final void writeIntGroup(String command, int value) throws Exception {
        this.groupStack.push(Boolean.TRUE);
        this.writeControlStart(command);
        this.writeSpace();
        this.write(value);
        this.closeGroup();
        this.groupStack.pop();
    }

    final void writeFieldInstruction(String prefix, String instruction) throws Exception {
        if (!StringUtils.hasText(instruction)) {
            return;
        }

        this.groupStack.push(Boolean.TRUE);
        this.writeControlStart(prefix);
        this.writeEscapedText(instruction, 0);
        this.writeSemicolon();
        this.closeGroup();
        this.groupStack.pop();
    }

    final void write(int value) throws Exception {
        if (value == 0) {
            this.writeRawChar('0');
            return;
        }

        if (value == Integer.MIN_VALUE) {
            this.writeRaw("-2147483648");
            return;
        }

        if (value < 0) {
            this.writeRawChar('-');
            value = -value;
        }

        this.writeDigits(value);
    }

    private void writeDigits(int value) throws Exception {
        if (value == 0) {
            return;
        }

        this.writeDigits(value / 10);
        this.writeRawChar((char)(48 + value % 10));
    }

    final void write(String text) throws Exception {
        this.flushPending();
        this.writeRaw(text);
    }

    final void writeEscaped(String text) throws Exception {
        this.writeEscapedText(text, 0);
    }

    final void writeEscapedText(String text, int flags) throws Exception {
        this.flushPending();

        boolean handleColonEscape = (4 & flags) == 4;
        boolean useHexFormat = (2 & flags) == 2;

        if (handleColonEscape) {
            text = IndexEntryField.escapeColons(text);
            text = text.replace("\\:", Character.toString('\uE001'));
        }

        this.groupStack.push(Boolean.TRUE);

        for (int i = 0; i < text.length(); i++) {
            char currentChar = text.charAt(i);
            CssToken token = Character.isLetterOrDigit(currentChar) ? null : lookupSpecial(currentChar);

            if (handleColonEscape && currentChar == '\uE001') {
                this.writeChar('\\');
                this.writeChar(':');
            } else if (token != null) {
                writeSpecial(token, flags);
            } else if (useHexFormat) {
                writeHighChar(currentChar);
            } else {
                this.writeChar(currentChar);
            }
        }

        this.groupStack.pop();
    }

    private void writeSpecial(CssToken token, int flags) throws Exception {
        boolean useBinaryMode = (1 & flags) == 1;

        if (useBinaryMode) {
            this.writeHexChar(token.getSeparator());
        } else {
            this.write(token.getText());

            if (token.isQuoted()) {
                this.writeSpace();
            }
        }
    }

    private void writeHighChar(char c) throws Exception {
        if (c > 256) {
            byte[] bytes = this.codePage.encode(Character.toString(c));
            this.flushPending();

            for (int i = 0; i < bytes.length; i++) {
                this.writeRaw("\\'");
                this.writeHexByte(bytes[i]);
            }
        } else {
            this.writeChar(c);
        }
    }

    private void writeChar(char c) throws Exception {
        this.flushPending();

        if (c < ' ') {
            this.writeHexChar(c);
        } else if (c < 128) {
            this.writeRawChar(c);
        } else if (c < 256 && this.codePage.isSingleByte()) {
            this.writeHexChar(c);
        } else {
            this.writeControlValue("\\u", (short)c);
            this.writeSpace();
        }
    }

    final void writeHexChar(char c) throws Exception {
        this.flushPending();
        this.writeRaw("\\'");
        this.writeHexByte((byte)c);
    }

    final void writeHexBytes(byte[] bytes) throws Exception {
        this.flushPending();

        for (int i = 0; i < bytes.length; i++) {
            this.writeHexByte(bytes[i]);
        }
    }

    final void writeBytes(byte[] data, int startIndex, int length) throws Exception {
        this.newLine(true);
        int endIndex = Math.min(data.length, startIndex + length);

        for (int i = startIndex; i < endIndex; i++) {
            this.writeHexByte(data[i]);
            this.breakIfLong();
        }
    }

    final void writeShort(short value) throws Exception {
        this.flushPending();
        this.writeHexByte((byte)value);
        this.writeHexByte((byte)(value >> 8));
    }

    final void writeInt(int value) throws Exception {
        this.flushPending();
        this.writeHexByte((byte)value);
        this.writeHexByte((byte)(value >> 8));
        this.writeHexByte((byte)(value >> 16));
        this.writeHexByte((byte)(value >>> 24));
    }

    final void writeHexByte(byte value) throws Exception {
        this.writeRawChar(hexDigits[(value & 255) >>> 4 & 15]);
        this.writeRawChar(hexDigits[value & 255 & 15]);
    }

    private void flushPending() throws Exception {
        if (this.pendingSpace) {
            this.writeSpace();
            this.pendingSpace = false;
        }
    }

    final void flush() throws Exception {
        this.output.flush();
    }

    private void newLine(boolean force) throws Exception {
        if (force) {
            this.lineLength = 0L;
            this.writeRaw("\r\n");
        }
    }

    private void writeRaw(String text) throws Exception {
        this.lineLength += text.length();

        if (!this.isGrouping()) {
            this.breakIfLong();
        }

        this.output.write(text);
    }

    private void writeRawChar(char c) throws Exception {
        this.output.writeChar(c);
        ++this.lineLength;
    }

    private static CssToken lookupSpecial(char c) {
        return MapUtil.get(specialCharMap, Character.valueOf(c));
    }

    final TextWriterBase getOutput() {
        return this.output;
    }

    final void setOutput(TextWriterBase value) {
        this.output = value;
        this.lineLength = 0L;
    }

    private boolean isGrouping() {
        return this.groupStack.peek().booleanValue();
    }

    static {
        CssToken[] specialTokens = new CssToken[]{
                new CssToken('\\', "\\\\", false),
                new CssToken('{', "\\{", false),
                new CssToken('}', "\\}", false),
                new CssToken('\u000b', "\\line", true),
                new CssToken('\16', "\\column", true),
                new CssToken('\f', "\\page", true),
                new CssToken('\t', "\\tab", true),
                new CssToken('\u2005', "\\qmspace", true),
                new CssToken('\u00a0', "\\~", false),
                new CssToken('\37', "\\-", false),
                new CssToken('\36', "\\_", false),
                new CssToken('\5', "\\chatn", true),
                new CssToken('\2', "\\chftn", true),
                new CssToken('\3', "\\chftnsep", true),
                new CssToken('\4', "\\chftnsepc", true),
                new CssToken('\u0000', "\\chpgn", true)
        };

        for (int i = 0; i < 16; i++) {
            CssToken token = specialTokens[i];
            MapUtil.put(specialCharMap, Character.valueOf(token.getSeparator()), token);
        }
    }
}
