package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class LineBuilder {
    private final TextFrameLayout frame;
    private final TextLayoutEngine measurer;
    private final ParagraphRuns paragraph;
    private final Node2 startCursor;
    private final Node2 endCursor;
    private final List<LayoutPoint> pendingTabStops;
    private final List<ControlShape> lines; // output: collected line boxes
    private boolean justStarted = false;
    private boolean afterLineBreak = false;
    private boolean previousBreak = true;
    private Vector3 lineExtent = Vector3.ZERO.duplicate();
    private float pendingWidth = 0f;
    private Vector3 segmentExtent = Vector3.ZERO.duplicate();
    private Node2 lineStart;
    private Node2 segmentStart;
    private Node2 lastBreakCursor;
    private float yPosition;
    private float currentX;
    private float tabBaseX;
    private float tabStopX;
    private int tabState = 0;
    private Node2 tabStart;
    private Node2 tabEnd;
    private float wrapX = 0f;
    private boolean wrapPending = false;
    private boolean hangingPunctuation = false;
    private float availableWidth = 0f;

    private boolean latinLineBreak;

    public LineBuilder(TextFrameLayout frame, TextLayoutEngine measurer, ParagraphRuns paragraph, Node2 startCursor, Node2 endCursor, List<LayoutPoint> pendingTabStops, List<ControlShape> lines, float yPosition) {
        this.frame = frame;
        this.measurer = measurer;
        this.paragraph = paragraph;
        this.startCursor = startCursor;
        this.endCursor = endCursor;
        this.pendingTabStops = pendingTabStops;
        this.lines = lines;
        this.yPosition = yPosition;
        lineStart = startCursor;
        segmentStart = startCursor;
        lastBreakCursor = startCursor;
        currentX = yPosition;
        tabBaseX = yPosition;
        tabStopX = yPosition;
        tabState = 0;
        tabStart = startCursor;
        this.tabEnd = endCursor;
        wrapX = 0f;
        wrapPending = false;
        availableWidth = (frame.isWrapText() && frame.getAvailableHeight() > 0f)
                ? frame.columnWidth
                : 11520f;
        ParagraphEffectiveData format = paragraph.format;
        availableWidth -= format.getMarginRight();
        latinLineBreak = format.getLatinLineBreak();
        hangingPunctuation = format.getHangingPunctuation();
        Cell[] cell = new Cell[]{null};
        boolean inCell = AncestorFinder.findAncestor(Cell.class, frame.component, cell);
        if (inCell) {
            hangingPunctuation = false;
            availableWidth -= (float) (cell[0].getMarginLeft() + cell[0].getMarginRight()) / 150f;
        }
        Chart[] chart = new Chart[]{null};
        boolean inChart = AncestorFinder.findAncestor(Chart.class, frame.component, chart);
        if (inChart) {
            latinLineBreak = true;
            availableWidth += 0.6f;
        }
    }

    public final void layoutPortions(Node2[] cursorRef, boolean[] overflowOut) {
        int lineComplete = 0;
        boolean flagged = false;
        Node2 loopEnd = cursorRef[0].getChild();
        boolean fontBold = cursorRef[0].getKind().style.getFontBold();
        boolean hangLanguage = "Hang".equals(Fonts.getLanguageScript(cursorRef[0].getKind().style.getLanguageId()));
        boolean arabLanguage = "Arab".equals(Fonts.getLanguageScript(cursorRef[0].getKind().style.getLanguageId()));
        byte charStyle = cursorRef[0].getByteValue();
        PortionStyle style = frame.getCharFontRun(cursorRef[0].getKind(), charStyle, cursorRef[0].getCharValue());
        FontInfo2 fontInfo = style.getFont();
        do {
            int skipped = 0;
            Vector3 advance = new Vector3();
            if (afterLineBreak) {
                cursorRef[0] = cursorRef[0].getNext();
                lastBreakCursor = cursorRef[0];
                segmentStart = cursorRef[0];
                lineStart = cursorRef[0];
            }
            if (charStyle != cursorRef[0].getByteValue() || afterLineBreak || fontBold != cursorRef[0].getKind().style.getFontBold()) {
                charStyle = cursorRef[0].getByteValue();
                style = frame.getCharFontRun(cursorRef[0].getKind(), charStyle, cursorRef[0].getCharValue());
                fontInfo = style.getFont();
                fontBold = cursorRef[0].getKind().style.getFontBold();
            }
            Node2 runStart = cursorRef[0];
            if (wrapPending && tabEnd.isCompatibleWith(loopEnd)) {
                loopEnd = tabEnd;
            }
            float portionWidth;
            if (cursorRef[0].isCompatibleWith(loopEnd) && cursorRef[0].getCharValue() == '\t') {
                float[] currentXHolder = new float[]{currentX};
                alignTabs(pendingTabStops, tabState, tabStart, tabStopX, tabBaseX, wrapX, availableWidth, currentXHolder);
                currentX = currentXHolder[0];
                tabBaseX = currentX;
                int[] tabStateHolder = new int[]{tabState};
                portionWidth = TextLayoutEngine.computeTabAdvance(paragraph, currentX, tabStateHolder);
                tabState = tabStateHolder[0];
                frame.createRunPortion(cursorRef[0].getKind()).copyTo(advance);
                tabStopX = currentX + portionWidth;
                if (tabState != 0) {
                    portionWidth = 0f;
                }
                cursorRef[0] = cursorRef[0].getNext();
                tabStart = cursorRef[0];
                if (tabState == 3) {
                    tabEnd = cursorRef[0];
                    while (tabEnd.isCompatibleWith(endCursor) && tabEnd.getCharValue() != '\t' && (tabEnd.getCharValue() < '0' || tabEnd.getCharValue() > '9')) {
                        tabEnd = tabEnd.getNext();
                    }
                    while (tabEnd.isCompatibleWith(endCursor) && ((tabEnd.getCharValue() >= '0' && tabEnd.getCharValue() <= '9') || CharClassifier.isSpace(tabEnd.getCharValue()))) {
                        tabEnd = tabEnd.getNext();
                        if (tabEnd.getCharValue() == ',' && tabEnd.isCompatibleWith(endCursor) && CharHelper.isDigit(tabEnd.getNext().getCharValue())) {
                            tabEnd = tabEnd.getNext();
                        }
                    }
                    if (!tabEnd.isSameAs(endCursor) && tabEnd.getCharValue() != '\t') {
                        wrapPending = true;
                    } else {
                        tabState = 2;
                    }
                } else {
                    tabEnd = endCursor;
                }
            } else if (!flagged && frame.isVerticalStacked() && cursorRef[0].getKind().style.isFormatFlag() && cursorRef[0].getKind().index2.length() > 0) {
                float trialX = currentX;
                float trialWidth = 0f;
                for (int charIndex = 0; charIndex < cursorRef[0].getKind().index2.length(); charIndex++) {
                    char ch = cursorRef[0].getKind().index2.charAt(charIndex);
                    float unused = 0f;
                    float[] heightHolder = new float[]{0f};
                    trialWidth = measurer.measureString(StringHelper.repeat(ch, 1), fontInfo, style, heightHolder).getAdvance();
                    trialX += trialWidth + heightHolder[0];
                }
                float extent = MathHelper.min(trialWidth * 0.063f, 3f);
                if (trialX > availableWidth + extent) {
                    lineComplete = 1;
                }
                Vector3.ZERO.copyTo(advance);
                portionWidth = 0f;
                flagged = true;
            } else {
                int pairFlag = 0;
                boolean thaiLanguage = "th-TH".equals(cursorRef[0].getKind().style.getLanguageId());
                {
                    portionWidth = 0f;
                }
                Node2 rangeStart = runStart;
                char ch = cursorRef[0].getCharValue();
                if (((CharClassifier.isLatinLetter(ch) && !hangLanguage && !latinLineBreak) || CharClassifier.isLineBreakChar(ch) || thaiLanguage || frame.isVerticalStacked()) && !CharClassifier.isEastAsian(cursorRef[0].getCharValue())) {
                    short firstChar = (short) cursorRef[0].getCharValue();
                    cursorRef[0] = cursorRef[0].getNext();
                    skipped = 1;
                    String languageId = cursorRef[0].getKind().style.getLanguageId();
                    int scriptKind = 0;
                    Fonts.ScriptInfo[] scriptHolder = new Fonts.ScriptInfo[]{null};
                    boolean scriptFound = !StringHelper.isNullOrEmpty(languageId) && Fonts.scriptInfos.tryGetValue(languageId, scriptHolder);
                    Fonts.ScriptInfo script = scriptHolder[0];
                    if (scriptFound) {
                        scriptKind = script.kind;
                    }
                    pairFlag = (CharClassifier.getCharClass((int) cursorRef[0].getCharValue()) != 1 && scriptKind != 1) ? 0 : 1;
                    if (pairFlag != 0) {
                        if (CharClassifier.isSameClass(firstChar, (short) cursorRef[0].getCharValue())) {
                            firstChar = (short) cursorRef[0].getCharValue();
                            cursorRef[0] = cursorRef[0].getNext();
                        }
                        if (CharClassifier.isNoStartChar(cursorRef[0].getCharValue()) && CharClassifier.isNoEndChar((char) firstChar)) {
                            cursorRef[0] = cursorRef[0].getNext();
                        }
                    }
                } else if (CharClassifier.isCombiningMark(cursorRef[0].getIntValue())) {
                    do {
                        if (CharClassifier.isZeroWidth(cursorRef[0].getCharValue())) {
                            cursorRef[0] = cursorRef[0].getNext();
                        }
                        cursorRef[0] = cursorRef[0].getNext();
                    }
                    while (CharClassifier.isCombiningMark(cursorRef[0].getIntValue()) || cursorRef[0].getCharValue() == '\u200D' // Zero Width Joiner
                            || CharClassifier.isPunctuation((int) cursorRef[0].getCharValue()));
                    skipped = 1;
                } else if (!CharClassifier.isZeroWidth(cursorRef[0].getCharValue())) {
                    portionWidth = 0f;
                    PortionFormatEffective format = cursorRef[0].getKind().style;
                    float fontSize = format.getFontSize();
                    float escapement = format.getEscapement();
                    float spacing = format.getSpacing();
                    do {
                        if ((cursorRef[0].getCharValue() == '\0'
                                || CharClassifier.isSpace(cursorRef[0].getCharValue())
                                || cursorRef[0].getCharValue() == '\n'
                                || cursorRef[0].getCharValue() == '\u000B'
                                || cursorRef[0].getCharValue() == '\t'
                                || (CharClassifier.isLatinLetter(cursorRef[0].getCharValue()) && !latinLineBreak && !hangLanguage))
                                && !CharClassifier.isEastAsian(cursorRef[0].getCharValue())
                                && !CharClassifier.isAllowedBreak(cursorRef[0].getCharValue())) {
                            break;
                        }
                        if (CharClassifier.isLineBreakChar(cursorRef[0].getCharValue())) {
                            cursorRef[0] = cursorRef[0].getNext();
                            break;
                        }
                        cursorRef[0] = cursorRef[0].getNext();
                        PortionFormatEffective nextFormat = cursorRef[0].getKind().style;
                        if ((wrapPending && cursorRef[0].isSameAs(tabEnd))
                                || fontSize != nextFormat.getFontSize()
                                || escapement != nextFormat.getEscapement()
                                || spacing != nextFormat.getSpacing()) {
                            break;
                        }
                        if (fontBold != nextFormat.getFontBold() && cursorRef[0].getCharValue() != '\0') {
                            Vector3[] advanceHolder = new Vector3[]{advance};
                            portionWidth += measurer.measureSpan(paragraph, rangeStart, cursorRef[0], fontInfo, style, rangeStart.getKind().getIndex() + rangeStart.getLength(), frame.isVerticalStacked(), new UnaryDelegate() {
                                @Override
                                public String getDelegateId() {
                                    return System.identityHashCode(LineBuilder.this.frame) + "Aspose.Slides.TextLayout.CreateTextParam(Aspose.Slides.TextLayoutParts.ICharIterator)";
                                }

                                public PortionStyle invoke(Node2 cursor) {
                                    return LineBuilder.this.frame.getFontRun(cursor);
                                }

                                @Override
                                public Object invoke(Object o) {
                                    return invoke((Node2) o);
                                }
                            }, advanceHolder);
                            advanceHolder[0].copyTo(advance);
                            rangeStart = cursorRef[0];
                            fontBold = nextFormat.getFontBold();
                            charStyle = cursorRef[0].getByteValue();
                            style = frame.getCharFontRun(cursorRef[0].getKind(), charStyle, cursorRef[0].getCharValue());
                            fontInfo = style.getFont();
                        }
                    }
                    while (!CharClassifier.isCombiningMark(cursorRef[0].getIntValue()));
                } else {
                    cursorRef[0] = cursorRef[0].getNext();
                    cursorRef[0] = cursorRef[0].getNext();
                    skipped = 1;
                }
                {
                    Vector3[] advanceHolder = new Vector3[]{advance};
                    portionWidth += measurer.measureSpan(paragraph, rangeStart, cursorRef[0], fontInfo, style, lineStart.getKind().getIndex() + lineStart.getLength(), frame.isVerticalStacked(), new UnaryDelegate() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(LineBuilder.this.frame) + "Aspose.Slides.TextLayout.CreateTextParam(Aspose.Slides.TextLayoutParts.ICharIterator)";
                        }

                        public PortionStyle invoke(Node2 cursor) {
                            return LineBuilder.this.frame.getFontRun(cursor);
                        }

                        @Override
                        public Object invoke(Object o) {
                            return invoke((Node2) o);
                        }
                    }, advanceHolder);
                    advanceHolder[0].copyTo(advance);
                }
                if (frame.isVerticalStacked()) {
                    portionWidth = advance.x;
                }
                if (pairFlag != 0 && frame.needsRotation() && frame.rotation != 270f) {
                    portionWidth = frame.measureRun(runStart, runStart.getKind()).getAdvance() + advance.y;
                }
            }
            Node2 nextSegment = cursorRef[0];
            Vector3.add(segmentExtent.duplicate(), advance.duplicate()).copyTo(segmentExtent);
            pendingWidth += portionWidth;
            afterLineBreak = cursorRef[0].getCharValue() == '\n' || cursorRef[0].getCharValue() == '\u000B';
            boolean lineFeed = cursorRef[0].getCharValue() == '\n';
            int endsLine = (!cursorRef[0].isSameAs(endCursor) && !afterLineBreak) ? 0 : 1;
            int needsBreak = skipped == 0 && endsLine == 0 && (!CharClassifier.isSpace(cursorRef[0].getCharValue()) && cursorRef[0].getCharValue() != '\t' && !CharClassifier.isLatinLetter(cursorRef[0].getCharValue()) && (!CharClassifier.isLineBreakChar(cursorRef[0].getPrevious().getCharValue())))
                    ? 0
                    : 1;
            while (cursorRef[0].isCompatibleWith(endCursor) && CharClassifier.isSpace(cursorRef[0].getCharValue())) {
                cursorRef[0] = cursorRef[0].getNext();
            }
            if (cursorRef[0].isSameAs(endCursor)) {
                endsLine = 1;
            }
            flagged &= cursorRef[0].getKind().style.isFormatFlag();
            if (wrapPending && cursorRef[0].isSameAs(tabEnd)) {
                wrapX = currentX + pendingWidth;
                loopEnd = cursorRef[0].getChild();
                wrapPending = false;
            }
            float overflowExtra = 0f;
            if (pendingWidth > 0f && currentX + pendingWidth > availableWidth) {
                Node2 breakCandidate = nextSegment.getPrevious();
                char breakChar = breakCandidate.getCharValue();
                Node2 before = breakCandidate.getPrevious();
                Node2 probe = before;
                nextSegment = before.getNext().getNext();
                float extent = measurer.measureString(StringHelper.repeat(breakChar, 1), fontInfo, style).getWidth();
                if (extent == 0f) {
                    extent = measurer.measureString(StringHelper.repeat(probe.getCharValue(), 1), fontInfo, style).getWidth();
                }
                int isFirstClass = CharClassifier.getCharClass((int) breakChar) == 1 ? 1 : 0;
                int isSecondClass = CharClassifier.getCharClass((int) breakChar) == 2 ? 1 : 0;
                if (isFirstClass != 0 || isSecondClass != 0
                        || (style.getTextCapTypeValue() == 2 && MathHelper.abs(style.getSpacing()) < 0.005)) {
                    if (isSecondClass != 0 && fontInfo.getCharSet() != -78 && (!arabLanguage || paragraph.format.getIndent() < 0f)) {
                        overflowExtra = extent * 0.3f;
                        if (overflowExtra > 4.5f) {
                            overflowExtra = MathHelper.min(1.5f + (overflowExtra - 3f) / 2f, 4.5f);
                        }
                        if (CharHelper.getCategory(breakChar) == 6) {
                            overflowExtra = extent;
                        }
                    } else if (isSecondClass == 0 && isFirstClass == 0) {
                        float scale = endsLine != 0 ? 1f : (float) MathHelper.pow(((TextFrameFormat) frame.component.getTextFrameFormat()).getEffective().getMarginRight(), 1.0);
                        overflowExtra = MathHelper.min(segmentExtent.x * 0.098f, 3f) * scale;
                    }
                }
            }
            if (currentX + pendingWidth > (availableWidth + overflowExtra) + 0.0001) {
                afterLineBreak = false;
                if (lineStart.isSameAs(segmentStart)) {
                    float overflow = pendingWidth - portionWidth;
                    Node2 breakPoint = findBreakPoint(runStart, nextSegment, charStyle, availableWidth - currentX - overflow, availableWidth - yPosition - tabStopX, overflow);
                    if (breakPoint == endCursor && CharClassifier.isPunctuation(breakPoint.getPrevious().getCharValue())) {
                        needsBreak = 1;
                    } else {
                        if (lineStart.isSameAs(breakPoint)) {
                            breakPoint = breakPoint.getNext();
                        }
                        cursorRef[0] = breakPoint;
                        lastBreakCursor = breakPoint;
                        segmentStart = breakPoint;
                        yPosition += pendingWidth - portionWidth + measureRange(runStart, breakPoint, fontInfo, style);
                        Vector3.add(lineExtent.duplicate(), segmentExtent.duplicate()).copyTo(lineExtent);
                        Vector3.ZERO.copyTo(segmentExtent);
                        lineComplete = 1;
                        needsBreak = 0;
                        pendingWidth = 0f;
                        overflowOut[0] = true;
                    }
                } else {
                    int breakFound = 0;
                    String languageId = cursorRef[0].getPrevious().getKind().style.getLanguageId();
                    int prevKind = 0;
                    Fonts.ScriptInfo[] prevScriptHolder = new Fonts.ScriptInfo[]{null};
                    boolean prevScriptFound = !StringHelper.isNullOrEmpty(languageId) && Fonts.scriptInfos.tryGetValue(languageId, prevScriptHolder);
                    Fonts.ScriptInfo prevScript = prevScriptHolder[0];
                    if (prevScriptFound) {
                        prevKind = prevScript.kind;
                    }
                    int cjkPair = (CharClassifier.getCharClass((int) cursorRef[0].getPrevious().getCharValue()) == 1 && prevKind == 1) ? 1 : 0;

                    int cjkBreak = ((cjkPair == 0 && (ListLabelBuilder.hasNumberingText(paragraph) || !hangingPunctuation || style.isItalic() || !(MathHelper.abs(style.getSpacing()) < 0.005) || paragraph.format.getAlignment() == 1)) ? 0 : 1);
                    if (cjkBreak != 0) {
                        Node2 breakCandidate = cursorRef[0].getPrevious();
                        for (; CharClassifier.isSpace(breakCandidate.getCharValue()) && !breakCandidate.isSameAs(startCursor); breakCandidate = breakCandidate.getPrevious()) {
                        }
                        if (CharClassifier.isPunctuation(breakCandidate.getCharValue()) && !CharHelper.isClosingChar(breakCandidate.getPrevious().getCharValue())) {
                            for (; CharClassifier.isPunctuation(breakCandidate.getCharValue()) && !breakCandidate.isSameAs(startCursor); breakCandidate = breakCandidate.getPrevious()) {
                            }
                            if (breakCandidate.getCharValue() > ' ' && !CharClassifier.isPunctuation(breakCandidate.getCharValue())) {
                                if (cjkPair != 0) {
                                    if (CharHelper.isHyphenLike(breakCandidate.getCharValue())) {
                                        Node2 after = breakCandidate.getNext();
                                        if (availableWidth > pendingWidth * 2f || (availableWidth - currentX) / currentX > 0.2f) {
                                            breakFound = (currentX + pendingWidth - measureRange(after, after.getNext(), fontInfo, style)) <= availableWidth && (lineStart.getNext().isCompatibleWith(after) || lineStart.getNext().isSameAs(after)) ? 1 : 0;
                                            needsBreak = 1;
                                        }
                                    } else if (breakCandidate.getKind().style.getEscapement() == 0f) {
                                        lastBreakCursor = breakCandidate;
                                    }
                                } else {
                                    Node2 after = breakCandidate.getNext();
                                    String currentLanguageId = cursorRef[0].getKind().style.getLanguageId();
                                    int currentKind = 0;
                                    Fonts.ScriptInfo[] currentScriptHolder = new Fonts.ScriptInfo[]{null};
                                    boolean currentScriptFound = !StringHelper.isNullOrEmpty(currentLanguageId) && Fonts.scriptInfos.tryGetValue(currentLanguageId, currentScriptHolder);
                                    Fonts.ScriptInfo currentScript = currentScriptHolder[0];
                                    if (currentScriptFound) {
                                        currentKind = currentScript.kind;
                                    }
                                    if (currentKind != 1) {
                                        breakFound = (currentX + pendingWidth - measureRange(after, after.getNext(), fontInfo, style)) <= availableWidth && (lineStart.getNext().isCompatibleWith(after) || lineStart.getNext().isSameAs(after)) ? 1 : 0;
                                        needsBreak = 1;
                                    }
                                }
                            }
                        }
                    }
                    if (breakFound == 0) {
                        Node2 scan = cursorRef[0].getPrevious().getPrevious();
                        if (CharClassifier.isEastAsian(scan.getCharValue())) {
                            for (; CharClassifier.isEastAsian(scan.getCharValue()); scan = scan.getPrevious()) {
                            }
                            Node2 after = scan.getNext();
                            if (lineStart.isCompatibleWith(after)) {
                                lastBreakCursor = after;
                                yPosition -= measureRange(after, after.getNext(), fontInfo, style);
                            }
                        } else {
                            if (cursorRef[0].getCharValue() == '\u000B' && cursorRef[0].isSameAs(lastBreakCursor)) {
                                afterLineBreak = true;
                            }
                        }
                        lineComplete = 1;
                        cursorRef[0] = lastBreakCursor;
                        loopEnd = cursorRef[0].getChild();
                        pendingWidth = 0f;
                        needsBreak = 0;
                    }
                }
            }


            if (needsBreak != 0) {
                Vector3.add(lineExtent.duplicate(), segmentExtent.duplicate()).copyTo(lineExtent);
                Vector3.ZERO.copyTo(segmentExtent);
                PortionStyle style2 = frame.getCharFontRun(nextSegment.getKind(), nextSegment.getByteValue(), nextSegment.getCharValue());
                float span = pendingWidth + measureRange(nextSegment, cursorRef[0], fontInfo, style2);
                if (justStarted && lineStart.isSameAs(segmentStart) && runStart.isSameAs(nextSegment)) {
                    lineStart = cursorRef[0];
                    Vector3.ZERO.copyTo(lineExtent);
                    currentX = paragraph.format.getMarginLeft();
                } else {
                    if (runStart.isCompatibleWith(nextSegment)) {
                        yPosition = currentX + pendingWidth;
                    }
                    String languageId = cursorRef[0].getKind().style.getLanguageId();
                    int scriptKind = 0;
                    Fonts.ScriptInfo[] scriptHolder = new Fonts.ScriptInfo[]{null};
                    boolean scriptFound = !StringHelper.isNullOrEmpty(languageId) && Fonts.scriptInfos.tryGetValue(languageId, scriptHolder);
                    Fonts.ScriptInfo script = scriptHolder[0];
                    if (scriptFound) {
                        scriptKind = script.kind;
                    }
                    if (frame.isVerticalStacked() && scriptKind != 1) {
                        currentX += lineExtent.x + advance.y;
                    } else {
                        currentX += span;
                    }
                }
                lastBreakCursor = cursorRef[0];
                pendingWidth = 0f;
                segmentStart = nextSegment;
                if (endsLine != 0) {
                    lineComplete = 1;
                }
            }
            if (lineComplete != 0) {
                float[] currentXHolder = new float[]{yPosition};
                alignTabs(pendingTabStops, tabState, tabStart, tabStopX, tabBaseX, wrapX, availableWidth, currentXHolder);
                yPosition = currentXHolder[0];
                float lineY = yPosition;
                if (!frame.isWrapText()) {
                    lineY = MathHelper.max(lineY, currentX);
                }
                LayoutPoint[] tabs = null;
                if (pendingTabStops.size() > 0) {
                    tabs = pendingTabStops.toArray(new LayoutPoint[0]);
                    pendingTabStops.clear();
                }
                ControlShape controlShape = new ControlShape(paragraph, lineStart, cursorRef[0], lineY, lineY, lineExtent.duplicate(), tabs, previousBreak);
                previousBreak = lineFeed;
                lines.addItem(controlShape);
                Vector3.ZERO.copyTo(lineExtent);
                segmentStart = cursorRef[0];
                lineStart = cursorRef[0];
                pendingWidth = 0f;
                currentX = paragraph.format.getMarginLeft();
                yPosition = currentX;
                justStarted = frame.isWrapText() && !afterLineBreak;
                lineComplete = 0;
                tabState = 0;
                tabStart = lineStart;
                tabStopX = 0f;
            }
        }
        while (cursorRef[0].isCompatibleWith(loopEnd));
    }

    private Node2 findBreakPoint(Node2 start, Node2 end, byte charStyle, float minX, float maxX, float overflow) {
        if (overflow < 0.01f && minX + 0.01f < maxX) {
            return start;
        }
        NamedPortion namedPortion = start.getKind();
        boolean hangingPunctuation = paragraph.format.getHangingPunctuation();
        boolean eastAsianLineBreak = paragraph.format.getEastAsianLineBreak();
        Node2 cursor = start;
        Node2 lastFit = cursor;
        int prevHyphen = 0;
        if (cursor.isCompatibleWith(end) && cursor.getCharValue() == '\t') {
            lastFit = cursor;
            cursor = cursor.getNext();
        }
        PortionStyle style = frame.getCharFontRun(cursor.getKind(), cursor.getByteValue(), cursor.getCharValue());
        FontInfo2 fontInfo = style.getFont();
        float segmentStartWidth = 0f;
        float prevCharWidth = 0f;
        boolean isBoldState = style.isBold();
        float accumulated = 0f;
        while (cursor.isCompatibleWith(end)) {
            if (isBoldState != cursor.getKind().style.getFontBold()) {
                isBoldState = cursor.getKind().style.getFontBold();
                style = frame.getCharFontRun(cursor.getKind(), cursor.getByteValue(), cursor.getCharValue());
                fontInfo = style.getFont();
                segmentStartWidth = accumulated;
                start = cursor;
            }
            {
                String text = StringHelper.repeat(cursor.getCharValue(), 1);
                if (CharHelper.isHighSurrogate(cursor.getCharValue())) {
                    text = StringHelper.fromChars(new char[]{cursor.getCharValue(), cursor.getNext().getCharValue()});
                    cursor = cursor.getNext().getNext();
                }
                if (namedPortion.style.getTextCapType() == 2) {
                    text = StringHelper.toUpperCase(text);
                }
                float charWidth = measurer.measureString(text, style).getWidth();
                Vector3 advance = new Vector3();
                Node2 afterChar = cursor.getNext();
                {
                    Vector3[] advanceHolder = new Vector3[]{advance};
                    accumulated = segmentStartWidth + measureRangeInto(start, afterChar, fontInfo, style, advanceHolder);
                    advanceHolder[0].copyTo(advance);
                }
                int hyphenated = (hangingPunctuation && CharClassifier.isPunctuation(cursor.getCharValue())) ? 1 : 0;
                if (minX - accumulated < 0f) {
                    if (hyphenated != 0) {
                        if (prevHyphen != 0 || charStyle == 1 && prevCharWidth + charWidth > minX && charWidth <= frame.columnWidth && !eastAsianLineBreak) {
                            return lastFit;
                        }
                    } else {
                        return cursor;
                    }
                }
                prevHyphen = hyphenated;
                prevCharWidth = charWidth;
                lastFit = cursor;
                cursor = cursor.getNext();
            }
        }
        return cursor;
    }

    private float measureRange(Node2 from, Node2 to, FontInfo2 fontInfo, PortionStyle style) {
        Vector3 advance = new Vector3();
        Vector3[] advanceHolder = new Vector3[]{advance};
        float width = measurer.measureSpan(paragraph, from, to, fontInfo, style, Integer.MIN_VALUE, frame.isVerticalStacked(), new UnaryDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(LineBuilder.this.frame) + "Aspose.Slides.TextLayout.CreateTextParam(Aspose.Slides.TextLayoutParts.ICharIterator)";
            }

            public PortionStyle invoke(Node2 cursor) {
                return LineBuilder.this.frame.getFontRun(cursor);
            }

            @Override
            public Object invoke(Object o) {
                return invoke((Node2) o);
            }
        }, advanceHolder);
        advanceHolder[0].copyTo(advance);
        return width;
    }

    private float measureRangeInto(Node2 from, Node2 to, FontInfo2 fontInfo, PortionStyle style, Vector3[] advance) {
        return measurer.measureSpan(paragraph, from, to, fontInfo, style, Integer.MIN_VALUE, frame.isVerticalStacked(), new UnaryDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(LineBuilder.this.frame) + "Aspose.Slides.TextLayout.CreateTextParam(Aspose.Slides.TextLayoutParts.ICharIterator)";
            }

            public PortionStyle invoke(Node2 cursor) {
                return LineBuilder.this.frame.getFontRun(cursor);
            }

            @Override
            public Object invoke(Object o) {
                return invoke((Node2) o);
            }
        }, advance);
    }

    private static void alignTabs(List<LayoutPoint> tabs, int tabState, Node2 tabStart, float tabStopX, float tabBaseX, float wrapX, float availableWidth, float[] widths) {
        if (tabState != 0) {
            float pos = tabBaseX;
            switch (tabState) {
                case 1:
                    pos = tabStopX - (widths[0] - tabBaseX) / 2f;
                    if (pos + (widths[0] - tabBaseX) > availableWidth) {
                        pos = availableWidth - (widths[0] - tabBaseX);
                    }
                    break;
                case 2:
                    pos = tabStopX - (widths[0] - tabBaseX);
                    break;
                case 3:
                    pos = tabStopX - (wrapX - tabBaseX);
                    if (pos + (widths[0] - tabBaseX) > availableWidth) {
                        pos = availableWidth - (widths[0] - tabBaseX);
                    }
                    break;
                default:
                    break;
            }
            if (pos < tabBaseX) {
                pos = tabBaseX;
            }
            tabs.addItem(new LayoutPoint(tabStart, pos));
            widths[0] += pos - tabBaseX;
        }
    }

}
