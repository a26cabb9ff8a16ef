package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

class PdfToken {
    private static final int DOUBLE_STYLE = 231;
    private Object Value;
    private int kind;

    public PdfToken() {
    }

    public PdfToken(byte[] value) {
        this.kind = TokenKind.BINARY;
        this.Value = value;
    }

    public PdfToken(int kind, Object value) {
        this.kind = kind;
        this.Value = value;
    }

    public boolean isLiteral() {
        return this.kind == 9 || this.kind == 0 || this.kind == 8 || this.kind == TokenKind.INTEGER;
    }

    public Object getValue() {
        return this.Value;
    }

    public void setValue(Object value) {
        this.Value = value;
    }

    public int getKind() {
        return this.kind;
    }

    public void setKind(int value) {
        this.kind = value;
    }

    public static byte[] readLiteralString(ByteReader reader) {
        MemoryStream2 valueBuilder = new MemoryStream2(128);

        // Each byte is held back one step so that a backslash before ')' can be dropped.
        byte last = 0;
        boolean hasLast = false;
        while (reader.hasRemaining()) {
            byte current = reader.readByte();

            if ((char) (current & 255) == ')') {
                if (!hasLast || (char) (last & 255) != '\\') {
                    if (hasLast) {
                        valueBuilder.writeByte(last);
                    }
                    return valueBuilder.toArray();
                }
                last = 0;
                hasLast = false;
            }

            if (hasLast) {
                valueBuilder.writeByte(last);
            }
            last = current;
            hasLast = true;
        }

        throw new ObjectParseException("Hit end of stream without finding closing parenthesis!");
    }

    public static PdfToken readToken(ByteReader reader) {
        if (!reader.hasRemaining()) {
            return null;
        }

        char firstChar = reader.readChar();

        try {
            TextBuilder2 nameBuilder;
            char current;
            char followingChar;
            TextBuilder2 numericBuilder;
            switch (firstChar) {
                case '(':
                    return new PdfToken(PdfToken.readLiteralString(reader));

                case '<':
                case '>':
                    followingChar = reader.readChar();
                    if (followingChar != firstChar) {
                        throw new ObjectParseException(StringUtils.concat(new Object[] { "Unrecognized token: ", Character.valueOf(firstChar), Character.valueOf(followingChar) }), reader);
                    }

                    if (firstChar == '<') {
                        return new PdfToken(3, "<<");
                    }

                    return new PdfToken(4, ">>");

                case '[':
                    return new PdfToken(1, Character.valueOf(firstChar));

                case ']':
                    return new PdfToken(2, Character.valueOf(firstChar));

                case '/':
                    nameBuilder = new TextBuilder2(40);

                    while (reader.hasRemaining()) {
                        current = (char) reader.peekUnsignedByte();
                        if (Char2.isWhiteSpace(current) || current == '\n' || current == '['
                                || current == ']' || current == '<' || current == '>'
                                || current == '/') {
                            return new PdfToken(5, nameBuilder.toString());
                        }
                        nameBuilder.append(reader.readChar());
                    }
            }
            // A name or number cut off by the end of the stream falls through to the checks below.
            if (Char2.isDigit(firstChar) || firstChar == '-' || firstChar == '.') {
                numericBuilder = new TextBuilder2(40);
                numericBuilder.append(firstChar);

                while (reader.hasRemaining()) {
                    current = (char) reader.peekUnsignedByte();
                    if (Char2.isWhiteSpace(current) || current == '\n'
                            || current == ']' || current == '>') {
                        String numericText = numericBuilder.toString();
                        if (StringUtils.contains(numericText, ".")) {
                            if (StringUtils.contains(StringUtils.toLowerCase(numericText), "e") && StringUtils.endsWith(numericText, ".0")) {
                                numericText = StringUtils.substring(numericText, 0, numericText.length() - 2);
                            }

                            return new PdfToken(8, Double.valueOf(DoubleUtils.parse(numericText, 231, NumberFormatInfo.getInvariantInfo())));
                        }

                        return new PdfToken(7, Integer.valueOf(IntUtils.parseIntWithStyleAndProvider(numericText, 7, NumberFormatInfo.getInvariantInfo())));
                    }

                    if (Char2.isDigit(firstChar) || firstChar == '-' || firstChar == '.') {
                        numericBuilder.append(reader.readChar());
                    } else {
                        throw new ObjectParseException(StringUtils.concat(new Object[] { "Unrecognized character in numeric sequence: ", numericBuilder.toString(), Character.valueOf(current) }), reader);
                    }
                }
            }
            if (firstChar != 't' && firstChar != 'T' && firstChar != 'f' && firstChar != 'F') {
                if (Char2.isWhiteSpace(firstChar) || firstChar == '\n' || firstChar == '\u0000') {
                    TextBuilder2 whitespaceBuilder = new TextBuilder2(40);
                    whitespaceBuilder.append(firstChar);

                    while (reader.hasRemaining()) {
                        current = (char) reader.peekUnsignedByte();
                        if (!Char2.isWhiteSpace(current) && current != '\n') {
                            break;
                        }
                        whitespaceBuilder.append(reader.readChar());
                    }

                    return new PdfToken(6, whitespaceBuilder.toString());
                }

                throw new ObjectParseException(StringUtils.concat(new Object[] { "Unrecognized token: ", Character.valueOf(firstChar) }), reader);
            }

            String booleanText = StringUtils.concat(Character.valueOf(firstChar), Char2.toString(reader.readChar()), Char2.toString(reader.readChar()), Char2.toString(reader.readChar()));
            current = (char) reader.peekUnsignedByte();

            if (StringUtils.startsWith(booleanText, "true", (short) 5)) {
                return new PdfToken(9, Boolean.valueOf(true));
            }

            if (!StringUtils.startsWith(booleanText, "fals", (short) 5) || current != 'e' && current != 'E') {
                throw new ObjectParseException(StringUtils.concat(new Object[] { "Unrecognized boolean value: ", booleanText, Character.valueOf(current) }), reader);
            }

            reader.readChar();
            return new PdfToken(9, Boolean.valueOf(false));
        } catch (ObjectParseException ex) {
            throw ex;
        } catch (RuntimeException ex) {
            throw new ObjectParseException(StringUtils.concat(new Object[] { "Error occurred when recognizing token", Character.valueOf(firstChar) }), reader, ex);
        }
    }

    @Override
    public String toString() {
        if (TypeHelper.isInstance(this.Value, Integer.class)) {
            return StringUtils.concat(new String[] { "(", EnumBase.getName(TokenKind.class, this.kind), "):", IntUtils.formatIntWithProvider(TypeHelper.convert(this.Value, Integer.TYPE).intValue(), NumberFormatInfo.getInvariantInfo()) });
        } else if (TypeHelper.isInstance(this.Value, Double.class)) {
            return StringUtils.concat(new String[] { "(", EnumBase.getName(TokenKind.class, this.kind), "):", DoubleUtils.format(TypeHelper.convert(this.Value, Double.TYPE).doubleValue(), NumberFormatInfo.getInvariantInfo()) });
        } else {
            return StringUtils.concat(new Object[] { "(", EnumBase.getName(TokenKind.class, this.kind), "):", this.Value });
        }
    }
}
