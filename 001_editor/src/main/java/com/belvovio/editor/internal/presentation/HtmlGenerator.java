/*
 * Collects HTML text for one output writer in a growable char buffer and writes it out on flush.
 * addHtml copies characters as given, and addText escapes markup characters. addAttributeValue
 * escapes the same characters plus double quotes and wraps the result in quotes. Every path ends
 * in appendStringRange or appendChars, which grow the buffer through ensureCapacity. Alongside the
 * buffer, the class holds slide data for callers: the slide size and its unit, the slide ids, and
 * the previous, current and next slide indices set by setSlideIndices.
 */
package com.belvovio.editor.internal.presentation;

import java.awt.geom.Dimension2D;

final public class HtmlGenerator implements IHtmlGenerator {

    /**
     * Holds pending output, and only the first bufferLength chars are valid. flush writes those
     * chars and resets the length but keeps the array at its grown size.
     */
    private char[] buffer;
    private int bufferLength;

    private com.belvovio.editor.internal.io2.TextWriter2 output;
    private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 slideSize;
    /**
     * An index into UNIT_CODES, so 0 means in and 7 means px.
     */
    private int slideSizeUnit;
    /**
     * All three indices stay at -1 until setSlideIndices is called.
     */
    private int previousSlideIndex;
    private int slideIndex;
    private int nextSlideIndex;
    private int[] slideIds;

    /**
     * slideSize is a new SizeF2 filled by sourceSize.copyTo rather than the caller's instance,
     * while slideIds is kept as passed.
     */
    HtmlGenerator(com.belvovio.editor.internal.io2.TextWriter2 output, com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sourceSize, int slideSizeUnit, int[] slideIds) {
        this.slideSize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2();

        this.buffer = new char[1024];
        this.bufferLength = 0;
        // These defaults match the private constructor, and slideSizeUnit is then replaced by the
        // argument.
        this.slideSizeUnit = 0;
        this.previousSlideIndex = -1;
        this.slideIndex = -1;
        this.nextSlideIndex = -1;

        this.output = output;
        sourceSize.copyTo(this.slideSize);
        this.slideSizeUnit = slideSizeUnit;
        this.slideIds = slideIds;
    }

    /**
     * Builds the same empty state as the other constructor but assigns neither output nor
     * slideIds.
     */
    private HtmlGenerator() {
        this.slideSize = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2();

        this.buffer = new char[1024];
        this.bufferLength = 0;
        this.slideSizeUnit = 0;
        this.previousSlideIndex = -1;
        this.slideIndex = -1;
        this.nextSlideIndex = -1;
    }

    @Override
    final public void addHtml(String unicodeSource) {
        // No escaping is done, so the string goes into the output exactly as given.
        appendStringRange(unicodeSource, 0, unicodeSource.length());
    }

    @Override
    final public void addHtml(char[] unicodeSource) {
        appendChars(unicodeSource, 0, unicodeSource.length);
    }

    @Override
    final public void addHtml(char[] unicodeSource, int offset, int count) {
        // offset and count go straight to appendChars, which copies count chars starting at
        // offset.
        appendChars(unicodeSource, offset, count);
    }

    @Override
    final public void addText(String unicodeText) {
        int sourceLength = unicodeText.length();
        int segmentStart = 0;
        // Runs of plain characters are copied in one block when an escaped character or the end is
        // reached. For example, "a<b" is written as "a", "&lt;", "b". segmentStart always ends
        // just past the escaped character.
        for (int i = 0; i < sourceLength; ) {
            char ch = unicodeText.charAt(i);

            if ('&' == ch) {
                if (segmentStart < i) {
                    appendStringRange(unicodeText, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&amp;");
                segmentStart = ++i;
            } else if ('<' == ch) {
                if (segmentStart < i) {
                    appendStringRange(unicodeText, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&lt;");
                segmentStart = ++i;
            } else if ('>' == ch) {
                if (segmentStart < i) {
                    appendStringRange(unicodeText, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&gt;");
                segmentStart = ++i;
            } else if ('\u00a0' < ch && '\u0100' >= ch) {
                if (segmentStart < i) {
                    appendStringRange(unicodeText, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&");
                appendString(com.belvovio.editor.internal.dotnet.System2.Int32.toStringProvider(ch, com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getInvariant()));
                appendString(";");
                segmentStart = ++i;
            } else {
                i++;
            }
        }
        if (segmentStart < sourceLength) {
            appendStringRange(unicodeText, segmentStart, sourceLength - segmentStart);
        }
    }

    @Override
    final public void addText(char[] unicodeSource) {
        addText(unicodeSource, 0, unicodeSource.length);
    }

    @Override
    final public void addText(char[] unicodeSource, int offset, int count) {
        // end is exclusive. Only the window from offset up to offset+count is scanned and copied,
        // and segmentStart starts at offset rather than 0.
        int end = offset + count;
        int segmentStart = offset;
        for (int i = offset; i < end; ) {
            char ch = unicodeSource[i];

            if ('&' == ch) {
                if (segmentStart < i) {
                    appendChars(unicodeSource, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&amp;");
                segmentStart = ++i;
            } else if ('<' == ch) {
                if (segmentStart < i) {
                    appendChars(unicodeSource, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&lt;");
                segmentStart = ++i;
            } else if ('>' == ch) {
                if (segmentStart < i) {
                    appendChars(unicodeSource, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&gt;");
                segmentStart = ++i;
            } else if ('\u00a0' < ch && '\u0100' >= ch) {
                if (segmentStart < i) {
                    appendChars(unicodeSource, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&");
                appendString(com.belvovio.editor.internal.dotnet.System2.Int32.toStringProvider(ch, com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getInvariant()));
                appendString(";");
                segmentStart = ++i;
            } else {
                i++;
            }
        }
        // Copies the tail after the last escaped character, or the whole window when nothing
        // needed escaping.
        if (segmentStart < end) {
            appendChars(unicodeSource, segmentStart, end - segmentStart);
        }
    }

    @Override
    final public void addAttributeValue(String unicodeValue) {
        // The value is wrapped in double quotes, and any double quote inside it becomes &quot; so
        // it cannot end the attribute early. For example, a"b is written as "a&quot;b".
        appendString("\"");

        int sourceLength = unicodeValue.length();
        int segmentStart = 0;
        for (int i = 0; i < sourceLength; ) {
            char ch = unicodeValue.charAt(i);

            if ('"' == ch) {
                if (segmentStart < i) {
                    appendStringRange(unicodeValue, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&quot;");
                segmentStart = ++i;
            } else if ('&' == ch) {
                if (segmentStart < i) {
                    appendStringRange(unicodeValue, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&amp;");
                segmentStart = ++i;
            } else if ('<' == ch) {
                if (segmentStart < i) {
                    appendStringRange(unicodeValue, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&lt;");
                segmentStart = ++i;
            } else if ('>' == ch) {
                if (segmentStart < i) {
                    appendStringRange(unicodeValue, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&gt;");
                segmentStart = ++i;
            } else if ('\u00a0' < ch && '\u0100' >= ch) {
                if (segmentStart < i) {
                    appendStringRange(unicodeValue, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&");
                appendString(com.belvovio.editor.internal.dotnet.System2.Int32.toStringProvider(ch, com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getInvariant()));
                appendString(";");
                segmentStart = ++i;
            } else {
                i++;
            }
        }
        if (segmentStart < sourceLength) {
            appendStringRange(unicodeValue, segmentStart, sourceLength - segmentStart);
        }

        appendString("\"");
    }

    @Override
    final public void addAttributeValue(char[] unicodeValue) {
        addAttributeValue(unicodeValue, 0, unicodeValue.length);
    }

    @Override
    final public void addAttributeValue(char[] unicodeValue, int offset, int count) {
        // Uses the same quoting and escaping as the String overload, applied to the array window
        // from offset up to offset+count.
        appendString("\"");

        int end = offset + count;
        int segmentStart = offset;
        for (int i = offset; i < end; ) {
            char ch = unicodeValue[i];

            if ('"' == ch) {
                if (segmentStart < i) {
                    appendChars(unicodeValue, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&quot;");
                segmentStart = ++i;
            } else if ('&' == ch) {
                if (segmentStart < i) {
                    appendChars(unicodeValue, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&amp;");
                segmentStart = ++i;
            } else if ('<' == ch) {
                if (segmentStart < i) {
                    appendChars(unicodeValue, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&lt;");
                segmentStart = ++i;
            } else if ('>' == ch) {
                if (segmentStart < i) {
                    appendChars(unicodeValue, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&gt;");
                segmentStart = ++i;
            } else if ('\u00a0' < ch && '\u0100' >= ch) {
                if (segmentStart < i) {
                    appendChars(unicodeValue, segmentStart, i - segmentStart);
                    segmentStart = i;
                }
                appendString("&");
                appendString(com.belvovio.editor.internal.dotnet.System2.Int32.toStringProvider(ch, com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getInvariant()));
                appendString(";");
                segmentStart = ++i;
            } else {
                i++;
            }
        }
        if (segmentStart < end) {
            appendChars(unicodeValue, segmentStart, end - segmentStart);
        }

        appendString("\"");
    }

    private void appendString(String str) {
        appendStringRange(str, 0, str.length());
    }

    /**
     * Grows the buffer first, then copies count chars of str starting at offset to the current end
     * and advances bufferLength by count.
     */
    private void appendStringRange(String str, int offset, int count) {
        ensureCapacity(this.bufferLength + count);
        com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.copyChars(str, offset, this.buffer,
                this.bufferLength, count);
        this.bufferLength += count;
    }

    /**
     * The array counterpart of appendStringRange, with the same grow, copy and advance steps.
     */
    private void appendChars(char[] str, int offset, int count) {
        ensureCapacity(this.bufferLength + count);
        com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.copy(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(str),
                offset,
                com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(this.buffer),
                this.bufferLength, count);
        this.bufferLength += count;
    }

    /**
     * Writes the collected content to the output, flushes the output and empties the buffer.
     */
    final void flush() {
        // Writes only the used prefix and flushes the writer. It then sets the length to 0 so the
        // next content starts at the beginning of the buffer.
        this.output.writeChars(this.buffer, 0, this.bufferLength);
        this.output.flush();
        reset();
    }

    /**
     * True while appended content has not yet been flushed.
     */
    final boolean hasContent() {
        return this.bufferLength > 0;
    }

    /**
     * Does nothing when the request fits. Otherwise it rounds the request up to a multiple of 512
     * and moves the content into a new array.
     */
    private void ensureCapacity(int capacity) {
        if (capacity <= this.buffer.length) {
            return;
        }

        // grow in 512-char steps
        final int sizeLimit = 512;
        // For example, bufferLength 1020 plus 10 requested gives 1030. Since 1030 % 512 is 6, the
        // new size is 1030 + 506 = 1536. An exact multiple such as 1536 is kept unchanged.
        int modulo = capacity % sizeLimit;
        if (modulo > 0) {
            capacity += sizeLimit - modulo;
        }

        char[] tempBuffer = new char[capacity];
        // Only the first bufferLength chars are copied, because the rest of the old array holds no
        // content.
        com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.copyFromStart(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(this.buffer),
                com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(tempBuffer),
                this.bufferLength);
        this.buffer = tempBuffer;
    }

    private void reset() {
        this.bufferLength = 0;
    }

    final com.belvovio.editor.internal.io2.TextWriter2 getOutput() {
        return output;
    }

    @Override
    final public Dimension2D getSlideImageSize() {
        // Converts slideSize to a Dimension2D on each call.
        return com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2.toDimension2D(getSlideSize());
    }

    com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 getSlideSize() {
        return this.slideSize;
    }

    @Override
    final public int getSlideImageSizeUnit() {
        return this.slideSizeUnit;
    }

    @Override
    final public String getSlideImageSizeUnitCode() {
        // Looks up the code by position in UNIT_CODES, so unit 2 gives mm and unit 8 gives %.
        return UNIT_CODES.nameAt(this.slideSizeUnit);
    }

    @Override
    final public int getPreviousSlideIndex() {
        return this.previousSlideIndex;
    }

    @Override
    final public int getSlideIndex() {
        return this.slideIndex;
    }

    @Override
    final public int getNextSlideIndex() {
        return this.nextSlideIndex;
    }

    /**
     * Returns the stored array itself, so changes made through the returned array are seen here as
     * well.
     */
    final int[] getSlideIds() {
        return this.slideIds;
    }

    /**
     * Sets all three indices together, and the getters report -1 until this is called.
     */
    final void setSlideIndices(int previousSlideIndex, int slideIndex, int nextSlideIndex) {
        this.previousSlideIndex = previousSlideIndex;
        this.slideIndex = slideIndex;
        this.nextSlideIndex = nextSlideIndex;
    }

    /**
     * Order matters here, because each unit value is the position of its code in this table.
     */
    private static final com.belvovio.editor.internal.imaging.util.NameIndexTable UNIT_CODES = new com.belvovio.editor.internal.imaging.util.NameIndexTable(new String[]{
            "in", "cm", "mm", "pt", "pc", "em", "ex", "px", "%"
    });

}
