package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.Decoder2;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.mail.internal.types.ObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class TextTokenizer
{
    private static class CodePageEntry extends Struct
    {
        int codePage;
        Decoder2 decoder;

        static
        {
            TypeHelper.register(CodePageEntry.class, new ObjectFactory()
            {
                public CodePageEntry createEntry()
                {
                    return new CodePageEntry();
                }

                @Override
                public Object newInstance()
                {
                    return createEntry();
                }
            });
        }

        public CodePageEntry()
        {
        }

        public void copyTo(CodePageEntry __dst)
        {
            __dst.codePage = codePage;
            __dst.decoder = decoder;
        }

        public CodePageEntry copy()
        {
            CodePageEntry __dst = new CodePageEntry();
            this.copyTo(__dst);
            return __dst;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        private boolean isSameEntry(CodePageEntry other)
        {
            return isLiteral0(other) && isLiteral1(other);
        }

        private boolean isLiteral0(CodePageEntry other)
        {
            return other.codePage == codePage;
        }

        private boolean isLiteral1(CodePageEntry other)
        {
            return ObjectExtensions.referenceOrEquals(other.decoder, decoder);
        }

        @Override
        public int hashCode()
        {
            final int __prime = 31;
            int __result = 1;
            __result = __prime * __result + codePage;
            __result = __prime * __result + ((decoder == null) ? 0 : decoder.hashCode());
            return __result;
        }

        @Override
        public boolean equals(Object obj)
        {
            assert obj != null;
            if (ObjectExtensions.referenceEquals(null, obj))
                return false;
            if (ObjectExtensions.referenceEquals(this, obj))
                return true;
            if (!(obj instanceof CodePageEntry))
                return false;
            return isSameEntry((CodePageEntry) obj);
        }
    }

    TextTokenizer(byte[] input, TextSegment[] segments)
    {
        this.input = input;
        this.segments = segments;
    }

    // Moves bytes of the current segment into outBuffer; returns true once the segment is fully consumed.
    private boolean appendSegment()
    {
        if (outBuffer == null)
            outBuffer = new byte[256];
        if (outBuffer.length == outCount)
            return false;
        int segmentType = segments[segmentIndex].getType();
        if (segmentType == 28672)
        {
            int num = MathHelper.min((segments[segmentIndex].getLength() & 0xffff) -
                    segmentOffset, Array.wrap(outBuffer).getLength() - outCount);
            ArrayCopier.copy(Array.wrap(input),
                    inputBase + segmentOffset,
                    Array.wrap(outBuffer),
                    outStart + outCount,
                    num);
            outCount += num;
            segmentOffset += num;
            return segmentOffset == (segments[segmentIndex].getLength() & 0xffff);
        }
        if (segmentType == 32768)
        {
            outBuffer[outStart + outCount] = (byte) segments[segmentIndex].getValue();
            ++outCount;
            return true;
        }
        if (segmentType == 40960)
        {
            int num = MathHelper.min((segments[segmentIndex].getLength() & 0xffff) - segmentOffset, Array.wrap(outBuffer).getLength() - outCount);
            if (!padSpaces)
            {
                for (int i = 0; i < num; i++)
                {
                    outBuffer[outStart + outCount] = (byte) 32;
                    ++outCount;
                }
            }
            segmentOffset += num;
            return segmentOffset == (segments[segmentIndex].getLength() & 0xffff);
        }
        return segmentOffset == (segments[segmentIndex].getLength() & 0xffff);
    }

    private boolean isSkipSegment()
    {
        return segments[segmentIndex].isSkip();
    }

    private boolean isRepeatSegment()
    {
        return segments[segmentIndex].isRepeat();
    }

    private boolean isCharSegment()
    {
        return segments[segmentIndex].isChar();
    }

    // Decodes pending bytes and the following segments into charBuffer; returns whether any chars were produced.
    private boolean readChars()
    {
        if (charBuffer == null)
            charBuffer = new char[1025];
        int limit = charBuffer.length - 1;
        int offset = 0;
        charPos = 0;
        while (limit >= 32)
        {
            int bytesUsed = 0;
            int charsUsed = 0;
            boolean completed = false;
            if (outCount != 0 || outStart != 0)
            {
                Decoder2 __decoder = getCodePageDecoder();
                boolean flush = isFillSegment(segmentIndex);
                int[] byteCountUsed = {bytesUsed};
                int[] charCountUsed = {charsUsed};
                boolean[] completedOut = {completed};
                __decoder.convert(outBuffer,
                        outStart,
                        outCount,
                        charBuffer,
                        offset,
                        limit,
                        flush, byteCountUsed, charCountUsed, completedOut);
                bytesUsed = byteCountUsed[0];
                charsUsed = charCountUsed[0];
                completed = completedOut[0];
                offset += charsUsed;
                limit -= charsUsed;
                outStart += bytesUsed;
                outCount -= bytesUsed;
                if (!completed)
                {
                    charCount = offset;
                    charBuffer[charCount] = '\0';
                    return offset != 0;
                }
                outStart = 0;
                if (limit < 32)
                {
                    charCount = offset;
                    charBuffer[charCount] = '\0';
                    return offset != 0;
                }
            }

            if (segmentIndex == endSegment)
                break;
            if ((segmentIndex == -1) || isSkipSegment())
                while (true)
                {
                    nextSegment();
                    if ((segmentIndex == endSegment) || !isSkipSegment())
                        break;
                }
            if (segmentIndex == endSegment)
            {
                charCount = offset;
                charBuffer[charCount] = '\0';
                return offset != 0;
            } else if (isRepeatSegment())
            {
                do
                {
                    if (isSkipSegment())
                        nextSegment();
                    else if (isRepeatSegment() && appendSegment())
                        nextSegment();
                    else
                        break;
                } while (segmentIndex != endSegment);
            } else if (isCharSegment())
            {
                do
                {
                    if (!isSkipSegment())
                    {
                        if (!isCharSegment())
                            break;
                        int value = segments[segmentIndex].getValue();
                        if (limit < 2)
                            break;
                        if (value > 65535)
                        {
                            charBuffer[offset] = CharHelper.getHighSurrogate(value);
                            ++offset;
                            charBuffer[offset] = CharHelper.getLowSurrogate(value);
                            ++offset;
                            limit -= 2;
                        } else
                        {
                            {
                                charBuffer[offset] = (char) value;
                            }
                            ++offset;
                            --limit;
                        }
                    }
                    nextSegment();
                } while (segmentIndex != endSegment);
            } else
            {
                Decoder2 __decoder = getCodePageDecoder();
                boolean flush = isFillSegment((segmentIndex + 1) % segments.length);
                int[] byteCountUsed = {bytesUsed};
                int[] charCountUsed = {charsUsed};
                boolean[] completedOut = {completed};
                __decoder.convert(input,
                        inputBase + segmentOffset,
                        (segments[segmentIndex].getLength() & 0xffff) - segmentOffset,
                        charBuffer,
                        offset,
                        limit,
                        flush, byteCountUsed, charCountUsed, completedOut);
                bytesUsed = byteCountUsed[0];
                charsUsed = charCountUsed[0];
                completed = completedOut[0];
                offset += charsUsed;
                limit -= charsUsed;
                segmentOffset += bytesUsed;
                if (!completed)
                {
                    charCount = offset;
                    charBuffer[charCount] = '\0';
                    return offset != 0;
                }
                nextSegment();
            }
        }
        charCount = offset;
        charBuffer[charCount] = '\0';
        return offset != 0;
    }

    // Small round-robin cache of decoders; evicted decoders are kept in codePageCache.
    private Decoder2 getCodePageDecoder()
    {
        if (codePageEntries == null)
        {
            codePageEntries = (CodePageEntry[]) Array.unwrap(Array.createInstance(TypeHelper.getType(CodePageEntry.class), 4));
            codePageIndex = codePageEntries.length - 1;
        }
        if (codePage == 0)
            codePage = 1252;
        if (codePageEntries[codePageIndex].codePage == codePage)
            return codePageEntries[codePageIndex].decoder;
        for (int i = 0; i < codePageEntries.length; i++)
            if (codePageEntries[i].codePage == codePage)
            {
                codePageIndex = i;
                return codePageEntries[i].decoder;
            }
        Decoder2 __decoder = null;
        if (codePageCache != null &&
            codePageCache.containsKey(codePage))
            __decoder = codePageCache.get_Item(codePage);
        if (__decoder == null)
        {
            // code page 42 is decoded as 28591
            __decoder = CodePageInfo.getEncodingForCodePage(codePage ==
                                                                    42
                    ? 28591
                    : codePage).getDecoder();
        }
        codePageIndex = (codePageIndex + 1) % codePageEntries.length;
        if (codePageEntries[codePageIndex].decoder != null)
        {
            if (codePageCache == null)
                codePageCache = new Dictionary<>();
            if (!codePageCache.containsKey(codePageEntries[codePageIndex].codePage))
                codePageCache.set_Item(codePageEntries[codePageIndex].codePage,
                        codePageEntries[codePageIndex].decoder);
        }
        codePageEntries[codePageIndex].decoder = __decoder;
        codePageEntries[codePageIndex].codePage = codePage;
        return __decoder;
    }

    final void setRange(int startMark, int endSegment, int startOffset, int stopOffset)
    {
        this.startMark = startMark;
        this.startOffset = startOffset;
        this.stopOffset = stopOffset;
        this.endSegment = endSegment;
        resetPosition();
    }

    private void nextSegment()
    {
        if (segmentIndex >= 0)
            inputBase += segments[segmentIndex].getLength() & 0xffff;
        segmentOffset = 0;
        ++segmentIndex;
    }

    private boolean scanToken()
    {
        if (charCount == 0 && !readChars())
            return false;
        int scanStart = charPos;
        tokenStart = charPos;
        {
            char c = charBuffer[scanStart];
            if ((c > ' ') && (c != '\u00a0'))
            {
                do
                {
                    c = charBuffer[scanStart + 1];
                    ++scanStart;
                } while ((c > ' ') && (c != '\u00a0'));
                flags = 805306368;
            } else
            {
                switch (c)
                {
                    case ' ':
                    {
                        do
                        {
                            c = charBuffer[scanStart + 1];
                            ++scanStart;
                        } while (c == ' ');
                        flags = 134217728;
                        break;
                    }
                    case '\t':
                    case '\n':
                    case '\u000b':
                    case '\f':
                    case '\r':
                    {
                        do
                        {
                            c = charBuffer[scanStart + 1];
                            ++scanStart;
                        } while (CharHelper.isWhitespace(c) &&
                                (c != ' '));
                        flags = 536870912;
                        break;
                    }
                    case '\u00a0':
                    {
                        if (nbspMode != 0)
                        {
                            do
                            {
                                c = charBuffer[scanStart + 1];
                                ++scanStart;
                            } while ((c > ' ') &&
                                    (c != '\u00a0'));
                            flags = 805306368;
                        } else
                        {
                            do
                            {
                                c = charBuffer[scanStart + 1];
                                ++scanStart;
                            } while (c == '\u00a0');
                            flags = 671088640;
                        }
                        break;
                    }
                    default:
                    {
                        do
                        {
                            c = charBuffer[scanStart + 1];
                            ++scanStart;
                        } while (CharHelper.isControl(CharHelper.getCategory(c)));
                        flags = 805306368;
                        break;
                    }
                }
            }
            tokenLength = scanStart - tokenStart;
            charPos = scanStart;
            charCount -= tokenLength;
            return true;
        }
    }

    private boolean isFillSegment(int segmentIndex)
    {
        return segmentIndex != endSegment ? segments[segmentIndex].getType() == 36864 : true;
    }

    private void readTokens(TokenSink words, boolean spaceMode)
    {
        char c = '\0';
        int scanStart = 0;
        int tokenStart = 0;
        while (true)
        {
            if (charCount == 0)
            {
                if (!readChars())
                    return;
                scanStart = charPos;
                c = charBuffer[scanStart];
            }
            tokenStart = scanStart;
            if (!((c > ' ') && (c != '\u00a0')))
            {
                switch (c)
                {
                    case ' ':
                    {
                        do
                        {
                            c = charBuffer[scanStart + 1];
                            ++scanStart;
                        } while (c == ' ');
                        words.addSpaces(scanStart - tokenStart);
                        break;
                    }
                    case '\t':
                    case '\n':
                    case '\u000b':
                    case '\f':
                    case '\r':
                    {
                        do
                        {
                            c = charBuffer[scanStart + 1];
                            ++scanStart;
                        } while (CharHelper.isWhitespace(c) &&
                                (c != ' '));
                        words.addSpaces(1);
                        break;
                    }
                    case '\u00a0':
                    {
                        if (nbspMode != 0)
                        {
                            do
                            {
                                c = charBuffer[scanStart + 1];
                                ++scanStart;
                            } while (c > ' ');
                            words.addWord(charBuffer, tokenStart, scanStart - tokenStart, nbspMode);
                            break;
                        }
                        do
                        {
                            c = charBuffer[scanStart + 1];
                            ++scanStart;
                        } while (c == '\u00a0');
                        if (spaceMode)
                            words.addSpaces(scanStart - tokenStart);
                        else
                            words.addNbsp(scanStart - tokenStart);
                        break;
                    }
                    case 0:
                        break;
                    default:
                    {
                        do
                        {
                            c = charBuffer[scanStart + 1];
                            ++scanStart;
                        } while (CharHelper.isControl(CharHelper.getCategory(c)));
                        words.addWord(charBuffer, tokenStart, scanStart - tokenStart, nbspMode);
                        break;
                    }
                }
            } else
            {
                do
                {
                    c = charBuffer[scanStart + 1];
                    ++scanStart;
                } while ((c > ' ') && (c != '\u00a0'));
                words.addWord(charBuffer, tokenStart, scanStart - tokenStart, nbspMode);
            }
            charPos = scanStart;
            charCount -= scanStart - tokenStart;
        }
    }

    final void clearAll()
    {
        startMark = 0;
        startOffset = 0;
        stopOffset = 0;
        endSegment = 0;
        codePage = 0;
        resetPosition();
    }

    final void resetPosition()
    {
        charPos = charCount = outCount = outStart = 0;
        segmentIndex = -1;

        tokenStart = tokenLength = segmentOffset = 0;

        inputBase = startOffset;
    }

    final void setEncoding(int codePage, byte nbspMode)
    {
        this.codePage = codePage;
        this.nbspMode = nbspMode;
    }

    // Codes of 0x7000 and above all map to type 7; lower codes use their top four bits.
    static int getSegmentType(int code)
    {
        if ((code & 0xffff) >= 28672)
            return 7;
        return code >> 12;
    }

    private int readAll(CharWriter output)
    {
        int __retval = 0;
        while ((charCount != 0) || readChars())
        {
            output.write(charBuffer, charPos, charCount);
            __retval += charCount;
            charCount = charPos = 0;
        }
        return __retval;
    }

    final char[] getCharBuffer()
    {
        return charBuffer;
    }

    final int getSegmentIndex()
    {
        return segmentIndex;
    }

    final long getFlags()
    {
        return flags;
    }

    final int getTokenLength()
    {
        return tokenLength;
    }

    final int getTokenStart()
    {
        return tokenStart;
    }

    final int getStartMark()
    {
        return startMark;
    }

    final boolean isUnbounded()
    {
        return endSegment == 0;
    }

    final boolean isExhausted()
    {
        return (charCount == 0) &&
                (outCount == 0) &&
                (segmentIndex == endSegment);
    }

    final SegmentCursor newCursor()
    {
        return new SegmentCursor(this);
    }

    final TextSegment[] getSegments()
    {
        return segments;
    }

    final void setPadSpaces(boolean value)
    {
        padSpaces = value;
    }

    final CharSource newCharSource()
    {
        return new CharSource(this);
    }

    final TokenReader newTokenReader()
    {
        return new TokenReader(this);
    }

    final byte getNbspMode()
    {
        return nbspMode;
    }

    static class SegmentCursor extends Struct
    {
        private TextTokenizer tokenizer;

        SegmentCursor(TextTokenizer tokenizer)
        {
            this.tokenizer = tokenizer;
        }

        final SegmentView newSegmentInfo()
        {
            return new SegmentView(tokenizer);
        }

        final boolean advance()
        {
            if (tokenizer.segmentIndex == tokenizer.endSegment)
                return false;
            tokenizer.nextSegment();
            if (tokenizer.segmentIndex == tokenizer.endSegment)
                return false;
            return true;
        }

        final SegmentCursor getCursor()
        {
            return this;
        }

        public void copyTo(SegmentCursor __dst)
        {
            __dst.tokenizer = tokenizer;
        }

        public SegmentCursor copy()
        {
            SegmentCursor __dst = new SegmentCursor();
            this.copyTo(__dst);
            return __dst;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        private boolean isSameCursor(SegmentCursor other)
        {
            return isLiteral0(other);
        }

        private boolean isLiteral0(SegmentCursor other)
        {
            return ObjectExtensions.referenceOrEquals(other.tokenizer, tokenizer);
        }

        public SegmentCursor()
        {
        }

        @Override
        public int hashCode()
        {
            final int __prime = 31;
            int __result = 1;
            __result = __prime * __result + ((tokenizer == null) ? 0 : tokenizer.hashCode());
            return __result;
        }

        @Override
        public boolean equals(Object obj)
        {
            assert obj != null;
            if (ObjectExtensions.referenceEquals(null, obj))
                return false;
            if (ObjectExtensions.referenceEquals(this, obj))
                return true;
            if (!(obj instanceof SegmentCursor))
                return false;
            return isSameCursor((SegmentCursor) obj);
        }
    }

    static class TokenReader extends Struct
    {
        private TextTokenizer tokenizer;


        TokenReader(TextTokenizer tokenizer)
        {
            this.tokenizer = tokenizer;
        }

        public final CharCursor newCharCursor()
        {
            return new CharCursor(tokenizer);
        }

        public final boolean readToken()
        {
            return tokenizer.scanToken();
        }

        public final void reset()
        {
            tokenizer.resetPosition();
        }

        public final void readTokens(TokenSink words, boolean spaceMode)
        {
            tokenizer.readTokens(words, spaceMode);
        }

        public void copyTo(TokenReader __dst)
        {
            __dst.tokenizer = tokenizer;
        }

        public TokenReader copy()
        {
            TokenReader __dst = new TokenReader();
            this.copyTo(__dst);
            return __dst;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        private boolean isSameReader(TokenReader other)
        {
            return isLiteral0(other);
        }

        private boolean isLiteral0(TokenReader other)
        {
            return ObjectExtensions.referenceOrEquals(other.tokenizer, tokenizer);
        }

        public TokenReader()
        {
        }

        @Override
        public int hashCode()
        {
            final int __prime = 31;
            int __result = 1;
            __result = __prime * __result + ((tokenizer == null) ? 0 : tokenizer.hashCode());
            return __result;
        }

        @Override
        public boolean equals(Object obj)
        {
            assert obj != null;
            if (ObjectExtensions.referenceEquals(null, obj))
                return false;
            if (ObjectExtensions.referenceEquals(this, obj))
                return true;
            if (!(obj instanceof TokenReader))
                return false;
            return isSameReader((TokenReader) obj);
        }
    }

    static class CharSource extends Struct
    {
        private TextTokenizer tokenizer;

        CharSource(TextTokenizer tokenizer)
        {
            this.tokenizer = tokenizer;
        }

        public final int readChars(char[] chars, int index, int count)
        {
            int __retval = index;
            if (!tokenizer.isExhausted())
            {
                while (true)
                {
                    if (tokenizer.charCount != 0)
                    {
                        int num = MathHelper.min(count, tokenizer.charCount);
                        ArrayCopier.copy(Array.wrap(tokenizer.charBuffer),
                                tokenizer.charPos * 2,
                                Array.wrap(chars),
                                (index *
                                        2),
                                (num * 2));
                        index += num;
                        count -= num;
                        tokenizer.charPos += num;
                        tokenizer.charCount -= num;
                        if (count == 0)
                            break;
                    }
                    if (!tokenizer.readChars())
                        break;
                }
            }
            return index - __retval;
        }

        public final void reset()
        {
            tokenizer.resetPosition();
        }

        public final int readAllInto(CharWriter output)
        {
            return tokenizer.readAll(output);
        }

        public void copyTo(CharSource __dst)
        {
            __dst.tokenizer = tokenizer;
        }

        public CharSource copy()
        {
            CharSource __dst = new CharSource();
            this.copyTo(__dst);
            return __dst;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        private boolean isSameSource(CharSource other)
        {
            return isLiteral0(other);
        }

        private boolean isLiteral0(CharSource other)
        {
            return ObjectExtensions.referenceOrEquals(other.tokenizer, tokenizer);
        }

        public CharSource()
        {
        }

        @Override
        public int hashCode()
        {
            final int __prime = 31;
            int __result = 1;
            __result = __prime * __result + ((tokenizer == null) ? 0 : tokenizer.hashCode());
            return __result;
        }

        @Override
        public boolean equals(Object obj)
        {
            assert obj != null;
            if (ObjectExtensions.referenceEquals(null, obj))
                return false;
            if (ObjectExtensions.referenceEquals(this, obj))
                return true;
            if (!(obj instanceof CharSource))
                return false;
            return isSameSource((CharSource) obj);
        }
    }

    private boolean padSpaces;
    private final TextSegment[] segments;
    private Dictionary<Integer, Decoder2> codePageCache;
    private CodePageEntry[] codePageEntries;
    private int startMark, startOffset, stopOffset, endSegment, codePageIndex;
    private int inputBase, segmentIndex, segmentOffset, codePage;
    private byte[] outBuffer;
    private int outCount, outStart;
    private final byte[] input;
    private byte nbspMode;
    private char[] charBuffer;
    private int charCount, tokenStart, tokenLength, charPos;
    private long flags;
}
