package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ParagraphCharPosition implements Node2 {
    private final int paragraphIndex;
    private final int charIndex;

    @Override
    public final NamedPortion getKind() {
        return (NamedPortion) this.container.getSegments().get_Item(this.paragraphIndex);
    }

    @Override
    public final byte getByteValue() {
        return CharClassifier.classify(this.getIntValue());
    }

    @Override
    public final char getCharValue() {
        if (this.paragraphIndex >= 0 && this.paragraphIndex < this.container.getSegments().size()) {
            NamedPortion segment = (NamedPortion) this.container.getSegments().get_Item(this.paragraphIndex);
            if (segment != null && !TypeHelper.isInstance2(segment.portion, MathPortion.class)) {
                java.lang.String segmentText = segment.text;
                return this.charIndex >= 0 && this.charIndex < segmentText.length() ? segmentText.charAt(this.charIndex) : '\u0000';
            } else {
                return '\u0000';
            }
        } else {
            return '\u0000';
        }
    }

    @Override
    public final int getIntValue() {
        NamedPortion segment = (NamedPortion) this.container.getSegments().get_Item(this.paragraphIndex);
        return segment != null && !TypeHelper.isInstance2(segment.portion, MathPortion.class) ? CharClassifier.getCodePoint(segment.text, this.charIndex) : 0;
    }

    @Override
    public final int getLength() {
        return this.charIndex;
    }

    @Override
    public final Node2 getNext() {
        NamedPortion segment = (NamedPortion) this.container.getSegments().get_Item(this.paragraphIndex);
        if (TypeHelper.isInstance2(segment.portion, MathPortion.class)) {
            return this.nextParagraphStart();
        } else {
            int charPos = this.charIndex + 1;
            java.lang.String segmentText = segment.text;
            return charPos >= 0 && charPos < segmentText.length() ? new ParagraphCharPosition(this.container, this.paragraphIndex, charPos) : this.nextParagraphStart();
        }
    }

    @Override
    public final Node2 getPrevious() {
        List segments = this.container.getSegments();
        if (this.paragraphIndex >= segments.size()) {
            return this.previousParagraphStart();
        } else {
            NamedPortion segment = (NamedPortion) segments.get_Item(this.paragraphIndex);
            if (TypeHelper.isInstance2(segment.portion, MathPortion.class)) {
                return this.previousParagraphStart();
            } else {
                java.lang.String segmentText = segment.text;
                int charPos = this.charIndex - 1;
                return charPos >= 0 && charPos < segmentText.length() ? new ParagraphCharPosition(this.container, this.paragraphIndex, charPos) : this.previousParagraphStart();
            }
        }
    }

    @Override
    public final Node2 getChild() {
        return this.nextParagraphStart();
    }

    @Override
    public final boolean isCompatibleWith(Node2 u) {
        ParagraphCharPosition rightTyped = (ParagraphCharPosition) u;
        if (this.container != rightTyped.container) {
            throw new ArgumentException("Paragraph != rightTyped.Paragraph");
        } else if (this.paragraphIndex == rightTyped.paragraphIndex) {
            return this.charIndex < rightTyped.charIndex;
        } else {
            return this.paragraphIndex < rightTyped.paragraphIndex;
        }
    }

    @Override
    public final boolean isSameAs(Node2 u) {
        ParagraphCharPosition rightTyped = (ParagraphCharPosition) u;
        return this.container == rightTyped.container && this.paragraphIndex == rightTyped.paragraphIndex && this.charIndex == rightTyped.charIndex;
    }

    @Override
    public java.lang.String toString() {
        return StringHelper.format("P: {0}, Ch: {1}", new java.lang.Object[]{this.paragraphIndex, this.charIndex});
    }

    public ParagraphCharPosition(ParagraphRuns container, int paragraphIndex, int charIndex) {
        this.container = container;
        this.paragraphIndex = paragraphIndex;
        this.charIndex = charIndex;
    }

    private ParagraphCharPosition previousParagraphStart() {
        int paragraphPos = this.paragraphIndex - 1;
        return paragraphPos >= 0 && paragraphPos < this.container.getSegments().size() ? new ParagraphCharPosition(this.container, paragraphPos, 0) : new ParagraphCharPosition(this.container, -1, 0);
    }

    private ParagraphCharPosition nextParagraphStart() {
        int paragraphPos = this.paragraphIndex + 1;
        return paragraphPos < this.container.getSegments().size() ? new ParagraphCharPosition(this.container, paragraphPos, 0) : new ParagraphCharPosition(this.container, this.container.getSegments().size(), 0);
    }

    public final ParagraphRuns container;
}
