package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.builders.CommentBuffer;
import com.belvovio.editor.internal.c.a.s.internal.diagnostics.DebugAssert;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontKey;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.NotImplementedWarning;
import com.belvovio.editor.internal.c.a.s.internal.text.TextUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.FloatHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

final class TextFrameLayout extends TextFrameFormatter2 {
    private final TextLayoutEngine lineRenderer;
    private final ParagraphRuns[] portions;
    private ControlShape[] lines;
    public final float columnWidth;
    private final float frameWidth;
    private float availableHeight;
    private float textHeight;
    private float alignWidth;
    private float maxLineWidth;
    private float autofitScale = 1;
    private PointF3 textOffset = new PointF3();
    private final byte anchoringType;
    private boolean centerText;
    private final int columnCount;
    private final float columnSpacing;
    private IFontSchemeEffectiveData fontScheme;
    public final LoadOptions loadOptions;
    public final ISaveOptions saveOptions;
    private final int[] columnStarts;
    private final ShapeFrame shapeFrame;
    private final PointF3 framePosition = new PointF3();
    public final BaseSlide baseSlide;
    private final boolean wrapText;
    public final boolean vertical;

    public float rotation;

    private final float autofitSpacing;
    private final byte columnMode;
    private boolean overflow;
    private final PortionFontResolver fontSelector;

    TextFrameLayout(TextFrame frame, PointF3 frameSize, IBaseSlide slide, TextLayoutEngine layoutEngine, ParagraphRuns[] paragraphs) {
        super(frame);
        lineRenderer = layoutEngine;
        this.portions = paragraphs;
        ParagraphFormatEffective format = textFrame.getFormatInternal().getEffectiveFormat();
        this.autofitScale = (format.getAutofitType() == 1) ? format.getFontScale() : 1;
        this.autofitSpacing = (format.getAutofitType() == 1) ? format.getLineSpaceReduction() : 0;
        frameSize.copyTo(framePosition);
        availableHeight = frameSize.y;
        frameWidth = frameSize.x;
        columnCount = format.getColumnCount();
        columnStarts = new int[columnCount];
        columnStarts[0] = 0;
        columnSpacing = format.getColumnSpacing();
        columnWidth = (frameSize.x - columnSpacing * (columnCount - 1)) / columnCount;

        wrapText = (format.getWrapText() || columnCount > 1);
        columnMode = format.getOverflowMode();
        vertical = format.getBulletSettings().isEnabled();

        IThemeEffectiveData data = slide.createThemeEffective();
        if (data != null) {
            fontScheme = data.getFontScheme();
        }
        this.shapeFrame = new ShapeFrame(0, 0, frameSize.x, frameSize.y, (byte) 0, (byte) 0, 0);
        this.baseSlide = (BaseSlide) slide;
        this.loadOptions = ((Presentation) slide.getPresentation()).getLoadOptionsInternal();
        this.saveOptions = ((Presentation) slide.getPresentation()).getSaveOptionsInternal();
        this.fontSelector = new PortionFontResolver(this.baseSlide, this.loadOptions, textFrame, this.framePosition.copy());
        AutoShape shape = Operators.tryCast(textFrame.getParentShape(), AutoShape.class);
        if (shape != null) {
            this.rotation = shape.getRotation();
        }

        this.anchoringType = format.getAnchoringType();
        buildLines();
        layoutLines(frameSize.y, autofitSpacing);
    }

    final void layoutLines(float height, float lineSpaceReduction) {
        ITextFrameFormatEffectiveData effective = textFrame
                .getTextFrameFormat().getEffective();
        float bottom = 0.0F;
        textOffset.y = 0;
        textHeight = 0;
        ParagraphRuns previousParagraph = null;
        if (lines.length > 0)
            previousParagraph = lines[0].paragraph;
        for (int i = 0; i < lines.length; i++) {
            ControlShape line = lines[i];
            ParagraphRuns paragraph = line.paragraph;
            float lineSpacing = computeLineSpacing(paragraph.format.getLineSpacing(), lineSpaceReduction, line.getHeight());
            if (lineSpacing != 0 && line.getHeight() != 0) {
                line.setTopSpace(line.naturalHeight * lineSpacing / line.getHeight());
                line.setBottomSpace(i == lines.length - 1 ? line.metrics.descent : line.metrics.descent * lineSpacing / line.getHeight());
                if (i == 0 && paragraph.format.getLineSpacing() > 100) {
                    textOffset.y -= line.metrics.ascent * lineSpacing / line.getHeight();
                }
            } else {
                line.setTopSpace((lineSpacing * .888f + line.getHeight() * 0.112f) * line.getSpacingFactor());
                line.setBottomSpace(lineSpacing - line.getTopSpace());
            }
            float top = bottom + line.getTopSpace();
            if (paragraph != previousParagraph) {
                float spaceBefore = computeParagraphSpacing((float) MathHelper.toDouble(paragraph.format.getSpaceBefore()),
                        line.getHeight());
                float spaceAfter = computeParagraphSpacing((float) MathHelper.toDouble(previousParagraph.format.getSpaceAfter()),
                        lines[i - 1].getHeight());
                line.setTopSpace(line.getTopSpace() + spaceBefore);
                lines[i - 1].setBottomSpace(lines[i - 1].getBottomSpace() + spaceAfter);
                top += spaceAfter + spaceBefore;
            }

            line.setTop(top);
            bottom = top + line.getBottomSpace();
            previousParagraph = paragraph;
            textHeight = MathHelper.max(textHeight, line.getWidth());
        }

        boolean sameAlignment = true;
        boolean hasLeft = false;
        boolean hasRight = false;
        boolean hasCenter = false;
        int lastAlignment = -1;
        for (int index = 0; index < lines.length; index++) {
            int alignment = lines[index].paragraph.format.getAlignment();
            if (sameAlignment && lastAlignment != -1 && alignment != lastAlignment) {
                sameAlignment = false;
            }
            hasLeft |= (alignment == 0 || alignment == 3 || alignment == 4);
            hasRight |= (alignment == 2);
            hasCenter |= (alignment == 1);
            lastAlignment = alignment;
        }

        boolean allCentered = (sameAlignment && lastAlignment == 1);
        centerText = !sameAlignment && (!hasLeft || hasRight) && (hasLeft || !hasRight) ? false : effective.getCenterText();
        boolean centerBlock = centerText && sameAlignment && !allCentered;
        alignWidth = centerBlock ? textHeight : columnWidth;
        for (int index = 0; index < lines.length; index++) {
            ControlShape line = lines[index];
            ParagraphRuns paragraph = line.paragraph;
            float left = 0f;
            switch (paragraph.format.getAlignment()) {
                case -1:
                case 0:
                    left = (getFrameWidth() > 0) ? 0 : -(float) effective.getMarginLeft();
                    break;

                case 1: {
                    float width = allCentered ? line.getContentWidth() : line.getWidth();
                    left =
                            (alignWidth - paragraph.format.getMarginRight() - width) / 2;
                    break;
                }

                case 2: {
                    left =
                            columnWidth - paragraph.format.getMarginRight() - line.getWidth();
                    break;
                }
            }

            line.setLeft(left);
        }

        this.availableHeight = height;
        boolean columnsDone = false;
        if (lines.length > 0 && columnCount > 1) {
            float columnHeight = (lines[lines.length - 1].getBottom() - lines[0].getTop()) / columnCount;
            if (columnHeight < availableHeight)
                columnHeight = availableHeight;
            do {
                int lineIndex = 0;
                float minOverflow = Float.MAX_VALUE;
                for (int column = 0; column < columnCount; column++) {
                    columnStarts[column] = lineIndex;
                    if (lineIndex >= lines.length)
                        continue;
                    float columnTop = lines[lineIndex].getTop();
                    for (; lineIndex < lines.length; lineIndex++) {
                        float overflowAmount = lines[lineIndex].getBottom() - columnTop - columnHeight;
                        if (overflowAmount >= 0.1f) {
                            minOverflow = MathHelper.min(minOverflow, overflowAmount);
                            break;
                        }
                    }
                }

                if (lineIndex < lines.length && minOverflow > 0.1f)
                    columnHeight += minOverflow;
                else
                    columnsDone = true;
            } while (!columnsDone);
        }

        maxLineWidth = 0;
        for (int column = 0; column < columnCount; column++) {
            int start = columnStarts[column];
            int end = column < columnCount - 1 ? columnStarts[column + 1] : lines.length;
            if (start < end) {
                float columnHeight = lines[end - 1].getBottom() - lines[start].getTop();
                maxLineWidth = MathHelper.max(maxLineWidth, columnHeight);
            }
        }

        switch (anchoringType) {
            case 1:
                textOffset.y += (availableHeight - maxLineWidth) / 2;
                break;

            case 2:
                textOffset.y +=
                        availableHeight - maxLineWidth;
                break;
        }

        if (columnCount < 2 && lines.length > 0) {

            if (centerBlock) {
                textOffset.x = (frameWidth - textHeight) / 2;
            } else if (centerText && !sameAlignment) {
                float widest = 0;
                ControlShape[] allLines = lines;
                for (ControlShape line : allLines) {
                    widest = MathHelper.max(widest, line.getContentWidth());
                }

                if (!hasRight)
                    textOffset.x = (frameWidth - widest) / 4;
                else if (!hasLeft)
                    textOffset.x = -(frameWidth - widest) / 4;
            }
        }

        if (columnMode == 2 && lines.length > 1) {
            List<ControlShape> linesList = new List<ControlShape>();
            linesList.addItem(lines[0]);
            for (int index = 1; index < lines.length; index++) {
                if (lines[index].getBottom() > availableHeight)
                    break;

                linesList.addItem(lines[index]);
            }

            lines = linesList.toArray(new ControlShape[0]);
        }
    }

    final void buildLines() {
        List<ControlShape> linesList = new List<ControlShape>();
        List pendingItems = new List<>();
        overflow = false;
        for (ParagraphRuns paragraph : portions) {
            Node2 start = TextCursor.startOf(paragraph);
            TextCursor end = TextCursor.endOf(paragraph);
            Node2 cursor = start;
            float indent = measureBulletWidth(paragraph, start.getRun());
            LineBuilder builder = new LineBuilder(this, lineRenderer, paragraph, start, end, pendingItems, linesList, indent);
            do {
                Node2[] cursorOut = new Node2[]{cursor};
                boolean[] overflowOut = new boolean[]{overflow};
                builder.buildLine(cursorOut, overflowOut);
                cursor = cursorOut[0];
                overflow = overflowOut[0];
            } while (cursor.precedes(end));
        }

        lines = linesList.toArray(new ControlShape[0]);
    }

    final void relayout(float scale, float lineSpaceReduction) {
        autofitScale = scale;
        buildLines();
        layoutLines(availableHeight, lineSpaceReduction);
    }

    private float measureBulletWidth(ParagraphRuns paragraph, NamedPortion run) {
        if (ListLabelBuilder.hasBullet(paragraph) && vertical) {
            FontData data = null;
            if (paragraph.format.paragraphFormat.isBulletHardFont()) {
                data = (FontData) paragraph.format.getBullet().getFont();
            }

            PortionStyle.FontSettings2 settings = new PortionStyle.FontSettings2();
            settings.fontSize = scaleFontSize(run.format.getFontHeight(), autofitScale);
            if (data == null) {
                data = selectFont(run, run.text);
                settings.fontName = data.getFontName();
            } else {
                settings.fontName = resolveFontName(data, this.fontScheme);
            }

            settings.applyFormat(run.format, loadOptions.getDefaultRegularFont());
            ParagraphEffectiveData format = paragraph.format;
            IBulletFormatEffectiveData bullet = format.getBullet();
            if (FloatHelper.isNaN(bullet.getHeight())) {
                settings.fontSize = Float.NaN;
            }

            if (!FloatHelper.isNaN(paragraph.format.getBullet().getHeight())) {
                if (paragraph.format.getBullet().getHeight() < 0)
                    settings.fontSize = -paragraph.format.getBullet().getHeight();
                else settings.fontSize = settings.fontSize * paragraph.format.getBullet().getHeight() / 100.0F + 0.5F;
            }

            PortionStyle style = new PortionStyle(run.portion, run.format, settings.build(),
                    data.getPitchFamily(), data.getCharset(), data.getPanose(),
                    loadOptions.getDefaultRegularFont(),
                    this.framePosition.copy(), this.baseSlide, null,
                    textFrame.getTextFrameFormat().getEffective()
                            .getTextVerticalType());

            if (bullet.getType() == 3) {
                IPPImage image = bullet.getFillFormat().getPictureFillFormat().getPicture().getImage();
                if (image != null) {
                    float imageHeight = style.getScaledHeight(96) * 0.7f;
                    return ParagraphIndentHelper.getIndentAfterBullet(paragraph,
                            (float) image.getWidth() / image.getHeight() * imageHeight);
                }

                return ParagraphIndentHelper.getIndentAfterBullet(paragraph, 0);
            }

            if (bullet.getType() == 2 && format.getMarginLeft() != 0) {
                return format.getMarginLeft();
            }

            String text = paragraph.getBulletText();
            if (format.getRightToLeft()) {
                String[] textOut = new String[]{text};
                TextUtils.reverseRtl(textOut);
                text = textOut[0];
            }

            return ParagraphIndentHelper.getIndentAfterBullet(paragraph, lineRenderer.measureText(text, style, false).getWidth()) + .05f * format.getDepth();
        }

        return ParagraphIndentHelper.getIndent(paragraph);
    }

    final void drawParagraphs(RenderContext3 context, SlideRenderContext slideContext, SlideTextFrameLayout frameLayout) {
        ParagraphRuns previousParagraph = null;
        int bulletIndex = 0;
        boolean justEnclosed = false;
        ShapeFill hyperlinkFill = this.createDefaultBrush();
        for (int column = 0; column < columnCount; column++) {
            int end = column + 1 < columnStarts.length ? columnStarts[column + 1] : lines.length;
            PointF3 columnOffset = getColumnOffset(column, end).copy();
            for (int i = columnStarts[column]; i < end; i++) {
                ControlShape line = lines[i];
                boolean lastLineOfParagraph = i == lines.length - 1 || line.paragraph != lines[i + 1].paragraph;
                ParagraphRuns paragraphRuns = line.paragraph;
                IParagraph paragraph = (IParagraph) paragraphRuns.paragraph;
                boolean visible = frameLayout.isParagraphVisible(paragraph);
                if (paragraphRuns == previousParagraph && line.start.previous().getChar() == '\u000b') {
                    context.markLineBreak();
                    if (line.end.isSameAs(line.start)) {
                        context.markEmptyLine();
                    }
                }

                if (previousParagraph != paragraphRuns && line.start.isBefore(line.end) && previousParagraph != null)
                    context.markParagraphBreak();

                int[] bulletIndexOut = new int[]{bulletIndex};
                boolean[] listOpenOut = new boolean[]{justEnclosed};
                drawLine(context, slideContext, line, visible, columnOffset.copy(), lastLineOfParagraph, bulletIndexOut, hyperlinkFill, listOpenOut);
                bulletIndex = bulletIndexOut[0];
                justEnclosed = listOpenOut[0];

                if (justEnclosed) {
                    context.endStructure();
                    context.endStructure();
                }

                previousParagraph = paragraphRuns;
            }

            if (justEnclosed) {
                context.endStructure();
                justEnclosed = false;
            }
        }
    }

    final List<TextPortion> createRuns() {
        List<TextPortion> list = new List<TextPortion>();
        for (int column = 0; column < columnCount; column++) {
            int end = column + 1 < columnStarts.length ? columnStarts[column + 1] : lines.length;
            PointF3 columnOffset = getColumnOffset(column, end).copy();
            for (int k = columnStarts[column]; k < end; k++) {
                ControlShape line = lines[k];
                boolean lastLineOfParagraph = (k == lines.length - 1 || line.paragraph != lines[k + 1].paragraph);
                list.addRange(buildLineRuns(line, columnOffset.copy(), lastLineOfParagraph));
            }
        }

        return list;
    }

    private ShapeFill createDefaultBrush() {
        FloatColor color = new FloatColor(0, 0.6f, 0.6f);
        if (this.baseSlide != null) {
            color = this.baseSlide.getThemeColor(10).toFloatColor();
        }

        return new ShapeFill(color.toColor().toArgb());
    }

    final Vector3 getPortionMetrics(NamedPortion run) {
        PortionFormatEffective format = run.format;
        FontData data = selectFont(run, run.text);
        PortionStyle.FontSettings2 settings = new PortionStyle.FontSettings2();
        settings.fontName = data.getFontName();
        settings.fontSize = scaleFontSize(format.getFontHeight(), autofitScale);
        LoadOptions options = loadOptions;
        settings.applyFormat(format, options.getDefaultRegularFont());
        PortionStyle style = new PortionStyle(run.portion, format,
                settings.build(), data.getPitchFamily(), data.getCharset(),
                data.getPanose(), options.getDefaultRegularFont(),
                this.framePosition.copy(), this.baseSlide, null,
                textFrame.getTextFrameFormat().getEffective()
                        .getTextVerticalType());
        return TextLayoutEngine.getFontMetrics(style.getFontInfo().getFont());
    }

    private void drawLine(RenderContext3 context, SlideRenderContext slideContext, ControlShape line, boolean justEnclosed, PointF3 columnOffset, boolean lastLineOfParagraph, int[] bulletIndex, ShapeFill hyperlinkFill, boolean[] listOpen) {
        ParagraphRuns paragraph = line.paragraph;
        ParagraphEffectiveData format = paragraph.format;
        boolean rightToLeft = format.getRightToLeft();
        Node2 lineStart = line.start;
        Node2 lineEnd = line.end;
        PortionFormatEffective firstFormat;
        if (lineStart.getRun().portion != null) {
            firstFormat = lineStart.getRun().portion.getFormatInternal().getEffectiveData();
        } else {
            firstFormat = lineStart.getRun().format;
        }

        Slide slide = slideContext != null && slideContext.getSlide() != baseSlide ? Operators.tryCast(slideContext.getSlide(),
                Slide.class) : null;
        if (slide != null && slide.getThemeManager().isOverrideThemeEnabled()) {
            firstFormat.applyThemeOverride(slideContext.getSlide(), StyleKey.themeOverride);
        }

        float underlineStart = 0f;
        int underlineGroup = 0;
        Node2 cursor = lineStart;
        float marginLeft = format.getMarginLeft();
        float bulletGap = 0f;
        if (line.isParagraphStart()) {
            marginLeft = ParagraphIndentHelper.getIndent(paragraph);
            if (vertical && ListLabelBuilder.hasBullet(paragraph)) {
                if (!listOpen[0]) {
                    context.beginStructure("List");
                    listOpen[0] = true;
                }

                context.beginStructure("ListItem");
                context.beginStructure("ListLabel");
                NamedPortion run = cursor.getRun();
                if (format.getBullet().getType() == 3) {
                    try {
                        SizeF2 bulletSize = measureBulletSize(run.format, paragraph.format)
                                .copy();
                        float bulletX = columnOffset.x + textOffset.x + line.getLeft()
                                + ParagraphIndentHelper.getBulletIndent(paragraph.format);
                        if (rightToLeft) {
                            bulletX = (line.getLeft() + line.getWidth())
                                    - (bulletX - line.getLeft()) - bulletSize.getWidth();
                            if (format.getAlignment() == 3
                                    || format.getAlignment() == 4) {
                                bulletX += alignWidth - line.getWidth();
                            }

                        }

                        PPImage image = (PPImage) format.getBullet().getFillFormat()
                                .getPictureFillFormat().getPicture()
                                .getImage();
                        if (image != null && justEnclosed) {
                            context.drawImage(
                                    image,
                                    new RectangleF2(bulletX, columnOffset.y
                                            + textOffset.y + line.getBaseline()
                                            - bulletSize.getHeight(), bulletSize.getWidth(),
                                            bulletSize.getHeight()), null);
                        }

                        marginLeft = ParagraphIndentHelper.getIndentAfterBullet(paragraph, bulletSize.getWidth());
                    } catch (RuntimeException e) {
                        if (!Operators.isInstance(e,
                                NullReferenceException.class)
                                && !Operators.isInstance(e,
                                IndexOutOfRangeException.class)) throw e;
                        MiscUtils.logException(e);
                    }

                } else {
                    String bulletText = ParagraphIndentHelper
                            .getBulletText(portions[bulletIndex[0]].getBulletText(), rightToLeft);
                    FontData[] fontOut = new FontData[]{null};
                    PortionStyle.FontSettings2 settings = fontSelector.resolveBulletFont(paragraph.format, run,
                            autofitScale, fontOut).toSettings();
                    FontData data = fontOut[0];
                    float baselineShift = 0f;
                    if (Operators.isInstance(context, SlideShapeRenderer.class) && usesEastAsianBullets()) {
                        float originalSize = settings.fontSize;
                        if ("".equals(bulletText)) {
                            bulletText = "";
                            settings.fontSize *= 0.6F;
                        } else if ("-".equals(bulletText)) {
                            bulletText = "";
                        }

                        baselineShift = (originalSize - settings.fontSize) / 3.0F;
                    }

                    PortionStyle bulletStyle = new PortionStyle(run.portion, run.format,
                            settings.build(), data.getPitchFamily(), data.getCharset(), data.getPanose(),
                            loadOptions.getDefaultRegularFont(),
                            framePosition.copy(), baseSlide, slideContext, textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
                    bulletStyle.setLeading(new Nullable<Boolean>(Boolean.valueOf(true)));
                    bulletStyle.setTrailing(new Nullable<Boolean>(Boolean.valueOf(true)));
                    ShapeFill bulletFill = ShapeFill.create(new ShapeContext3(shapeFrame.cloneT(), context.getDrawingContext(), null, baseSlide, slideContext),
                            paragraph.format.getBullet().isBulletHardColor() ? paragraph.format.getBullet().getFillFormat() : run.format.getFillFormat(), (byte) 1, null);
                    bulletStyle.setFill(bulletFill);
                    SizeF2 bulletSize = lineRenderer.measureText(bulletText, bulletStyle, false)
                            .copy();
                    bulletGap = marginLeft - bulletSize.getWidth();
                    marginLeft = ParagraphIndentHelper.getIndentAfterBullet(paragraph, bulletSize.getWidth());
                    float bulletX = columnOffset.x + textOffset.x + line.getLeft() + ParagraphIndentHelper.getBulletIndent(paragraph.format);
                    if (rightToLeft) {
                        bulletX = line.getLeft() + line.getWidth() - (bulletX - line.getLeft()) - bulletSize.getWidth();
                        if (format.getAlignment() == 3 || format.getAlignment() == 4) {
                            bulletX += alignWidth - line.getWidth();
                        }
                    }

                    if (Operators.isInstance(bulletFill, GradientFill2.class)) {
                        GradientFill2 gradient = (GradientFill2) bulletFill;
                        if (gradient.getMode() == 2 || gradient.getMode() == 0) {
                            if (Operators.isInstance(context, SlideShapeRenderer.class)) {
                                gradient.setBounds(new RectangleF2(-bulletX, 0.0F, line.getWidth(), line.getHeight()));
                            } else {
                                gradient.setBounds(new RectangleF2(line.getLeft(), line.getBaseline()
                                        - line.getTopSpace(), line.getWidth(), line
                                        .getHeight()));
                            }
                        }
                    }

                    RectangleF2 bulletBounds = new RectangleF2(bulletX, columnOffset.y
                            + textOffset.y + line.getBaseline() - baselineShift, bulletSize.getWidth(),
                            bulletSize.getHeight());
                    if (bulletStyle.getStrikeType() > 0 && (bulletStyle.underGlow != null || bulletStyle.underShadow != null) && justEnclosed) {
                        drawStrikeStyle(context, slideContext, bulletStyle.getStrikeType(), null, run.format.getLineFormat(), bulletBounds.getLocation().copy(), bulletStyle, bulletBounds.getX(),
                                bulletBounds.getX() + bulletBounds.getWidth(), bulletBounds.getY(), true);
                    }

                    if (justEnclosed) {
                        drawString(context, bulletText, bulletBounds.copy(), bulletStyle, slideContext);
                    }

                    if (bulletStyle.getStrikeType() > 0 && justEnclosed) {
                        drawStrikeStyle(context, slideContext, bulletStyle.getStrikeType(), null, run.format.getLineFormat(), bulletBounds.getLocation().copy(), bulletStyle, bulletBounds.getX(),
                                bulletBounds.getX() + bulletBounds.getWidth(), bulletBounds.getY(), false);
                    }
                }

                context.endStructure();
            } else if (listOpen[0]) {
                listOpen[0] = false;
                context.endStructure();
            }

            bulletIndex[0]++;
        }

        if (listOpen[0]) {
            if (!line.isParagraphStart())
                context.beginStructure("ListItem");
            context.beginStructure("ListBody");
        }

        Node2 justifyEnd = lineEnd;
        if ((format.getAlignment() == 3 || format.getAlignment() == 4) && !lastLineOfParagraph) {
            justifyEnd = cursor;
            Node2 scan = cursor;
            while (scan.isBefore(lineEnd)) {
                char current = scan.getChar();
                scan = scan.next();
                if (current == '\t')
                    justifyEnd = scan;
            }
        }

        List<TextPortion> list = new List<TextPortion>();
        byte strikeType = -1;
        boolean hasFlag = paragraph.hasFlag((byte) 1);
        while (cursor.isBefore(lineEnd)) {
            NamedPortion run = cursor.getRun();
            Node2 runEnd = findRunEnd(cursor, lineEnd, true);
            Hyperlink hyperlinkClick = (Hyperlink) run.format.getHyperlinkClick();
            IFillFormatEffectiveData fillFormat = null;
            ILineFormatEffectiveData lineFormat = null;
            byte[] underlineOut = new byte[]{0};
            ILineFormatEffectiveData[] lineFormatOut = new ILineFormatEffectiveData[]{lineFormat};
            IFillFormatEffectiveData[] fillFormatOut = new IFillFormatEffectiveData[]{fillFormat};
            getUnderlineFormat(run.format, underlineOut, lineFormatOut, fillFormatOut);
            byte underlineType = underlineOut[0];
            ILineFormatEffectiveData underlineLine = lineFormatOut[0];
            IFillFormatEffectiveData underlineFill = fillFormatOut[0];
            if (underlineType > 0 || strikeType > 0) {
                underlineGroup = 0;
                underlineStart = 0f;
            }

            PointF3 runStart = PointF3.add(getLineOrigin(line), columnOffset).copy();
            runStart.x += marginLeft;
            float runStartX = runStart.x;
            if (!Operators.isInstance(context, GraphicsRenderer.class)) {
                while (!cursor.isSameAs(runEnd) && cursor.getChar() == '\t') {
                    cursor = cursor.next();
                    int tabFound = 0;
                    int[] tabFoundOut = new int[]{tabFound};
                    float tabWidth = TextLayoutEngine.getTabWidth(paragraph, marginLeft, tabFoundOut);
                    if (tabFoundOut[0] != 0 && line.getTabStops() != null) {
                        int k = 0;
                        for (k = 0; k < line.getTabStops().length && line.getTabStops()[k].position.isBefore(cursor); k++)
                            continue;
                        if (k < line.getTabStops().length && line.getTabStops()[k].position.isSameAs(cursor)) {
                            marginLeft = line.getTabStops()[k].offset;
                            continue;
                        }
                    }

                    marginLeft += tabWidth;
                }
            }

            Node2 wordEnd = cursor;
            int pastJustifyEnd = cursor.isBefore(justifyEnd) ? 0 : 1;
            if (Operators.isInstance(context, GraphicsRenderer.class)) {
                if (wordEnd.isBefore(runEnd))
                    wordEnd = wordEnd.next();
            } else if (pastJustifyEnd == 0) {
                do {
                    if (!wordEnd.isBefore(runEnd) || wordEnd.getChar() == '\t')
                        break;
                    if (TextUtils.isEmojiStart(wordEnd.getCodePoint())) {
                        do {
                            if (TextUtils.isHighSurrogate(wordEnd.getChar())) {
                                wordEnd = wordEnd.next();
                            }

                            wordEnd = wordEnd.next();
                        } while (TextUtils.isEmojiComponent(wordEnd.getCodePoint()) || wordEnd.getChar() == '\u200d' || TextUtils.isEmojiModifier((int) wordEnd.getChar()));
                        break;
                    }

                    wordEnd = wordEnd.next();
                } while (wordEnd.getChar() != '\u060c');
            } else wordEnd = runEnd;

            Node2 segmentLimit = wordEnd;
            Node2 segmentEnd = segmentLimit;
            if (pastJustifyEnd != 0)
                segmentEnd = cursor;
            String pendingText = null;
            do {
                if (!cursor.isBefore(segmentEnd)) {
                    while (segmentEnd.isBefore(segmentLimit) && !TextUtils.isSpace(segmentEnd.getChar()) && segmentEnd.getScriptType() != 1)
                        segmentEnd = segmentEnd.next();
                    if (segmentEnd.isBefore(segmentLimit))
                        segmentEnd = segmentEnd.next();
                }

                ValidatedText firstText = TextLayoutHelper
                        .extractText(paragraph, cursor, segmentEnd, new TextRunStyle(paragraph, cursor,
                                isStackedText() || isVerticalLayout() && hasFlag)).copy();
                byte scriptType;
                if (TextUtils.isEmojiStart(cursor.getCodePoint())) {
                    scriptType = 4;
                } else if (cursor.isSameAs(segmentEnd)) {
                    scriptType = 0;
                } else {
                    scriptType = cursor.getScriptType();
                }

                PortionStyle style = resolveStyle(slideContext, scriptType, run, firstText.sourceText);
                PortionFormatEffective runFormat = run.format;
                boolean hasHyperlink = runFormat.getHyperlinkClick() != null || runFormat.getHyperlinkMouseOver() != null;
                boolean usesHyperlinkColor = hasHyperlink && ((runFormat.getHyperlinkClick() != null && runFormat.getHyperlinkClick().getColorSource() == 0) || (runFormat.getHyperlinkMouseOver() != null && runFormat.getHyperlinkMouseOver().getColorSource() == 0));
                if (hasHyperlink && usesHyperlinkColor) {
                    style.setFill(hyperlinkFill);
                }

                FontInfo2 fontInfo = style.getFontInfo();
                boolean atField = TextLayoutHelper.startsField(cursor, paragraph) || TextLayoutHelper.endsField(cursor, paragraph);
                TextRunStyle runStyle = new TextRunStyle(paragraph, cursor, fontInfo, isStackedText() || isVerticalLayout() && hasFlag);
                Node2[] cursorOut = new Node2[]{cursor};
                ValidatedText text = TextLayoutHelper.extractTextAndAdvance(paragraph, cursorOut, segmentEnd, runStyle).copy();
                cursor = cursorOut[0];
                if (line.paragraph != null && line.paragraph.isBlank()) {
                    text = new ValidatedText(" ");
                    runStyle = null;
                }

                if (run.format.getTextCapType() == 2)
                    text.getCaseConverter(run.format.getLanguageId()).apply(text);

                strikeType = style.getStrikeType();
                boolean rotated = !(rotation == 0 && FloatHelper.isNaN(textFrame.getTextFrameFormat().getRotationAngle()));
                boolean verticalType = textFrame.getTextFrameFormat().getTextVerticalType() == 1;
                boolean upright = !rotated || !verticalType && !isVerticalLayout();
                TextLayoutFlags flags = new TextLayoutFlags(this, text.copy(), scriptType, hasFlag, upright);
                String drawnText = text.text;
                SizeF2 size = lineRenderer.measureWithFont(drawnText, fontInfo, style).copy();
                if (Operators.isInstance(context, GraphicsRenderer.class) && "\t".equals(drawnText)) {
                    int tabFound = 0;
                    int[] tabFoundOut = new int[]{tabFound};
                    size.setTabAdvance(TextLayoutEngine.getTabWidth(paragraph, marginLeft, tabFoundOut));
                    tabFound = tabFoundOut[0];
                }

                if (flags.isRotated() && flags.isUprightGlyph()) {
                    char firstChar = drawnText.charAt(0);
                    size.setWidth(!TextUtils.isSpace(firstChar) && (!TextUtils.isUprightChar(firstChar) || !CharHelper.isSymbol(firstChar)) ? measureChar(firstChar, style)
                            .getHeight() + line.getBottomSpace() : size.getWidth());
                }
                if (flags.needsShift())
                    style.setTextMode((byte) 0);
                PointF3 position = computeRunPosition(line, size.getWidth(), scriptType, marginLeft, columnOffset.copy(), flags).copy();
                float advance = size.getHeight();
                if (!flags.isHalfShift() && isStackedText() && scriptType != 1)
                    advance = size.getHeight() + line.getBottomSpace();
                ShapeFill fill = style.getFill();
                if (Operators.isInstance(fill, GradientFill2.class)) {
                    GradientFill2 gradient = (GradientFill2) fill;
                    if (gradient.getMode() == 2 || gradient.getMode() == 0) {
                        if (Operators.isInstance(context, SlideShapeRenderer.class)) {
                            gradient.setBounds(new RectangleF2(-marginLeft, 0.0F, line.getWidth(), line.getHeight()));
                        } else {
                            gradient.setBounds(new RectangleF2(line.getLeft(), position.y - line.getTopSpace(), line.getWidth(), line.getHeight()));
                        }
                    }
                }

                RectangleF2 bounds = new RectangleF2(position.x, position.y, size.getWidth(), size.getHeight());
                if (flags.isRotated() && flags.isUprightGlyph()) {
                    bounds.setWidth(size.getHeight());
                    bounds.setHeight(size.getWidth());
                }

                String layoutText;
                if (runStyle == null) {
                    layoutText = text.text;
                } else if (fontInfo.getFontSource().getKey().isSymbolFont() && fontInfo.getCharset() == -78) {
                    layoutText = text.sourceText;
                } else {
                    layoutText = text.text;
                }

                float extent = flags.useHeightAsAdvance() ? advance : bounds.getWidth();
                TextPortion textPortion = new TextPortion(run, bounds.copy(), hyperlinkClick, style, text.copy(), cursor, lineEnd, rightToLeft, atField, segmentEnd, line, hyperlinkFill, underlineType, flags, underlineLine, columnOffset.copy(), underlineFill, strikeType, firstFormat, segmentLimit, underlineGroup, underlineStart, pendingText,
                        runStartX, bulletGap, scriptType, extent, layoutText);

                textPortion.setX(marginLeft);
                if (textPortion.getUnderlineType() != 0) {
                    for (int k = list.size() - 1; k >= 0; k--) {
                        TextPortion previous = list.get_Item(k);
                        if (previous.getUnderlineType() == 0) {
                            break;
                        }

                        float escapement = MathHelper.min(previous.getStyle().getEscapement(), textPortion.getStyle().getEscapement());
                        previous.setEscapement(escapement);
                        textPortion.setEscapement(escapement);

                        float underlineSize =
                                MathHelper.max(previous.getUnderlineSize(),
                                        textPortion.getUnderlineSize());
                        previous.setUnderlineSize(underlineSize);
                        textPortion.setUnderlineSize(underlineSize);
                    }
                }

                list.addItem(textPortion);
                bulletGap = 0;
                marginLeft += textPortion.getAdvance();
            } while (cursor.isBefore(segmentLimit));
        }

        markBoundaries(list);
        if (format.getAlignment() == 5) {
            if (list.size() > 0) {
                float marginRight = list.get_Item(0).getLine().paragraph.format.getMarginRight();
                float stretch = (getFrameWidth() - marginRight) / list.get_Item(0).getLine().getWidth();
                Iterator<TextPortion> iterator = list.iterator();
                try {
                    while (iterator.hasNext()) {
                        TextPortion textPortion = iterator.next();
                        textPortion.setStretch(stretch);
                        textPortion.remeasure(lineRenderer);
                    }
                } finally {
                    if (Operators.implementsType(iterator, IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }
            }
        } else if ((format.getAlignment() == 3 || format.getAlignment() == 4) && !lastLineOfParagraph
                && list.size() > 1) {
            distributeSpaces(list, alignWidth);
        }

        RunGroupCollector collector = new RunGroupCollector();
        for (int j = 0; j < list.size(); j++) {
            TextPortion textPortion = list.get_Item(j);
            if (j > 0) {
                TextPortion previous = list.get_Item(j - 1);
                textPortion.setUsedFont(previous.getUsedFont());
                if (textPortion.getUsedFont() != null && textPortion.getScriptType() == 1
                        && textPortion.getScriptType() == previous.getScriptType() && !StringHelper
                        .isNullOrEmpty(StringHelper.trim(textPortion.getTextInfo().text))) {
                    textPortion.getStyle().setFontOverride(textPortion.getUsedFont());
                } else {
                    textPortion.setUsedFont((String) null);
                }
            }

            if (justEnclosed)
                drawRun(context, textPortion, collector, slideContext);
        }

        if (collector.hasItems() && justEnclosed) {
            collector.flush(context, this, rightToLeft, slideContext);
        }
    }

    private List<TextPortion> buildLineRuns(ControlShape line, PointF3 columnOffset, boolean justEnclosed) {
        ParagraphRuns paragraph = line.paragraph;
        ParagraphEffectiveData format = paragraph.format;
        boolean rightToLeft = format.getRightToLeft();
        Node2 lineStart = line.start;
        Node2 lineEnd = line.end;
        while (line.start.isBefore(lineEnd) && CharHelper.isWhiteSpace(lineEnd.previous().getChar()))
            lineEnd = lineEnd.previous();
        PortionFormatEffective firstFormat;
        if (lineStart.getRun().portion != null) {
            firstFormat = lineStart.getRun().portion.getFormatInternal().getEffectiveData();
        } else {
            firstFormat = lineStart.getRun().format;
        }

        Node2 cursor = lineStart;
        float marginLeft = format.getMarginLeft();
        if (line.isParagraphStart()) {
            marginLeft = ParagraphIndentHelper.getIndent(paragraph);
            if (vertical && ListLabelBuilder.hasBullet(paragraph)) {
                NamedPortion run = cursor.getRun();
                if (format.getBullet().getType() == 3) {
                    marginLeft = ParagraphIndentHelper.getIndentAfterBullet(paragraph, measureBulletSize(
                            run.format, paragraph.format).copy().getWidth());
                } else {
                    PortionStyle style = fontSelector.createBulletStyle(line.paragraph,
                            run, autofitScale);
                    int paragraphIndex = run.portion.getParentParagraph().getIndexInFrame();
                    String bulletText = ParagraphIndentHelper
                            .getBulletText(portions[paragraphIndex].getBulletText(), rightToLeft);
                    marginLeft = ParagraphIndentHelper.getIndentAfterBullet(paragraph, lineRenderer.measureText(bulletText, style, false).copy()
                            .getWidth());
                }
            }
        }

        Node2 justifyEnd = lineEnd;
        if ((format.getAlignment() == 3 || format.getAlignment() == 4) && !justEnclosed) {
            justifyEnd = cursor;
            Node2 scan = cursor;
            while (scan.isBefore(lineEnd)) {
                char current = scan.getChar();
                scan = scan.next();
                if (current == '\t') {
                    justifyEnd = scan;
                }
            }
        }

        List<TextPortion> list = new List<TextPortion>();
        boolean flag = line.start.isSameAs(lineEnd);
        boolean hasFlag = paragraph.hasFlag((byte) 1);
        while (cursor.isBefore(lineEnd) || flag) {
            NamedPortion run = cursor.getRun();
            Node2 runEnd = findRunEnd(cursor, lineEnd, false);
            PointF3 runStart = PointF3.add(getLineOrigin(line), columnOffset).copy();
            runStart.x += marginLeft;
            float runStartX = runStart.x;
            while (!cursor.isSameAs(runEnd) && cursor.getChar() == '\t') {
                cursor = cursor.next();
                int tabFound = 0;
                int[] tabFoundOut = new int[]{tabFound};
                float tabWidth = TextLayoutEngine.getTabWidth(paragraph, marginLeft, tabFoundOut);
                if (tabFoundOut[0] != 0 && line.getTabStops() != null) {
                    int k = 0;
                    for (k = 0; k < line.getTabStops().length && line.getTabStops()[k].position.isBefore(cursor); k++)
                        continue;
                    if (k < line.getTabStops().length && line.getTabStops()[k].position.isSameAs(cursor)) {
                        marginLeft = line.getTabStops()[k].offset;
                        continue;
                    }
                }

                marginLeft += tabWidth;
            }

            Node2 wordEnd = cursor;
            int pastJustifyEnd = cursor.isBefore(justifyEnd) ? 0 : 1;
            if (pastJustifyEnd == 0) {
                do {
                    if (!wordEnd.isBefore(runEnd) || wordEnd.getChar() == '\t')
                        break;
                    if (TextUtils.isEmojiStart(wordEnd.getCodePoint())) {
                        do {
                            if (TextUtils.isHighSurrogate(wordEnd.getChar())) {
                                wordEnd = wordEnd.next();
                            }

                            wordEnd = wordEnd.next();
                        } while (TextUtils.isEmojiStart(wordEnd.getCodePoint()) || wordEnd.getChar() == '\u200d' || TextUtils.isEmojiModifier((int) wordEnd.getChar()));
                        break;
                    }

                    wordEnd = wordEnd.next();
                } while (wordEnd.getChar() != '\u060c');
            } else wordEnd = runEnd;

            Node2 segmentLimit = wordEnd;
            Node2 segmentEnd = segmentLimit;
            if (pastJustifyEnd != 0)
                segmentEnd = cursor;
            String pendingText = null;
            do {
                if (!cursor.isBefore(segmentEnd)) {
                    while (segmentEnd.isBefore(segmentLimit) && !TextUtils.isSpace(segmentEnd.getChar()) && segmentEnd.getScriptType() != 1)
                        segmentEnd = segmentEnd.next();
                    if (segmentEnd.isBefore(segmentLimit))
                        segmentEnd = segmentEnd.next();
                }

                ValidatedText firstText = TextLayoutHelper
                        .extractText(paragraph, cursor, segmentEnd, new TextRunStyle(paragraph, cursor,
                                isStackedText() || isVerticalLayout() && hasFlag)).copy();
                byte scriptType;

                if (TextUtils.isEmojiStart(cursor.getCodePoint())) {
                    scriptType = 4;
                } else if (cursor.isSameAs(segmentEnd)) {
                    scriptType = 0;
                } else {
                    scriptType = cursor.getScriptType();
                }

                PortionStyle style = resolveStyle(null, scriptType, run, firstText.sourceText);
                FontInfo2 fontInfo = style.getFontInfo();
                boolean atField = TextLayoutHelper.startsField(cursor, paragraph) || TextLayoutHelper.endsField(cursor, paragraph);
                TextRunStyle runStyle = new TextRunStyle(paragraph, cursor, fontInfo, isStackedText() || isVerticalLayout() && hasFlag);
                Node2[] cursorOut = new Node2[]{cursor};
                ValidatedText text = TextLayoutHelper.extractTextAndAdvance(paragraph, cursorOut, segmentEnd, runStyle).copy();
                cursor = cursorOut[0];
                if (line.paragraph != null && line.paragraph.isBlank()) {
                    text = new ValidatedText(" ");
                    runStyle = null;
                }

                if (run.format.getTextCapType() == 2)
                    text.getDefaultCaseConverter().apply(text);

                boolean upright = this.rotation != 270 || textFrame.getTextFrameFormat().getTextVerticalType() != 1 && !isVerticalLayout();
                TextLayoutFlags flags = new TextLayoutFlags(this, text.copy(), scriptType, hasFlag, upright);
                String drawnText = text.text;
                SizeF2 size = lineRenderer.measureWithFont(drawnText, fontInfo, style).copy();
                if (flags.isRotated() && flags.isUprightGlyph()) {
                    char firstChar = drawnText.charAt(0);
                    size.setWidth(!TextUtils.isSpace(firstChar) && (!TextUtils.isUprightChar(firstChar) || !CharHelper.isSymbol(firstChar)) ? measureChar(firstChar, style)
                            .getHeight() + line.getBottomSpace() : size.getWidth());
                }
                if (flags.needsShift())
                    style.setTextMode((byte) 0);
                PointF3 position = computeRunPosition(line, size.getWidth(), scriptType, marginLeft, columnOffset.copy(), flags).copy();
                float advance = size.getHeight();
                if (!flags.isHalfShift() && isStackedText() && scriptType != 1)
                    advance = size.getHeight() + line.getBottomSpace();
                RectangleF2 bounds = new RectangleF2(position.x, position.y, size.getWidth(), size.getHeight());
                if (flags.isRotated() && flags.isUprightGlyph()) {
                    bounds.setWidth(size.getHeight());
                    bounds.setHeight(size.getWidth());
                }

                String layoutText;
                if (runStyle == null) {
                    layoutText = text.text;
                } else if (fontInfo.getFontSource().getKey().isSymbolFont() && fontInfo.getCharset() == -78) {
                    layoutText = text.sourceText;
                } else {
                    layoutText = text.text;
                }

                float extent = flags.useHeightAsAdvance() ? advance : bounds.getWidth();
                TextPortion textPortion = new TextPortion(run, bounds.copy(), null, style, text.copy(), cursor, lineEnd, rightToLeft, atField, segmentEnd, line, null, (byte) 0, flags,
                        null, columnOffset.copy(), null, (byte) -1, firstFormat, segmentLimit,
                        0, 0.0F, pendingText, runStartX, 0.0F, scriptType, extent, layoutText);

                textPortion.setX(marginLeft);
                list.addItem(textPortion);
                marginLeft += textPortion.getAdvance();
            } while (cursor.isBefore(segmentLimit));

            if (segmentLimit.getChar() == '\u000b' && !flag) {
                flag = true;
            } else {
                flag = false;
            }
        }

        if (format.getAlignment() == 5) {
            if (list.size() > 0) {
                float marginRight = list.get_Item(0).getLine().paragraph.format.getMarginRight();
                float stretch = (getFrameWidth() - marginRight) / list.get_Item(0).getLine().getWidth();
                Iterator<TextPortion> iterator = list.iterator();
                try {
                    while (iterator.hasNext()) {
                        TextPortion textPortion = iterator.next();
                        textPortion.setStretch(stretch);
                        textPortion.remeasure(lineRenderer);
                    }
                } finally {
                    if (Operators.implementsType(iterator, IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }
            }
        } else if ((format.getAlignment() == 3 || format.getAlignment() == 4) && !justEnclosed
                && list.size() > 1) {
            distributeSpaces(list, alignWidth);
        }

        return list;
    }

    private static void distributeSpaces(List<TextPortion> list, float width) {
        TextPortion first = list.get_Item(0);
        int spaceCount = 0;
        int scriptCount = 0;
        int[] spaceCountOut = new int[]{0};
        int[] scriptCountOut = new int[]{0};
        countSpaces(first, spaceCountOut, scriptCountOut);

        spaceCount = spaceCountOut[0];
        scriptCount = scriptCountOut[0];
        if (spaceCount + scriptCount == 0)
            return;
        ControlShape line = first.getLine();
        float lineWidth = line.getWidth();
        float available = width - line.paragraph.format.getMarginRight();
        float step = (available - (lineWidth + line.getLeft())) / (spaceCount * 2 + scriptCount);
        shiftLine(list, step * 2, step);

        TextPortion last = list.get_Item(list.size() - 1);
        float usedWidth = last.getX() + last.getAdvance();
        if (available < usedWidth && scriptCount > 0) {
            float correction = (available - usedWidth) / (spaceCount * 2 + scriptCount);
            shiftLine(list, correction * 2, correction);
        }
    }

    private static void shiftLine(List<TextPortion> list, float spaceShift, float scriptShift) {
        DebugAssert.check(list.size() > 1);
        int spaces = 0;
        int scripts = 0;
        int index = 0;
        for (index = 0; list.get_Item(index).isIndent() && index < list.size() - 1; index++)
            continue;
        for (; index < list.size() - 1; index++) {
            TextPortion current = list.get_Item(index);
            boolean rightToLeft = current.getLine().paragraph.format.getRightToLeft();
            if (current.getText().length() > 0) {
                int charIndex = rightToLeft ? 0 : current.getText().length() - 1;
                if (TextUtils.isSpace(current.getText().charAt(charIndex))) {
                    spaces++;
                } else if (current.getScriptType() == 1) {
                    scripts++;
                }
            }

            TextPortion next = list.get_Item(index + 1);
            float shift = spaceShift * spaces + scriptShift * scripts;
            float nextX = next.getBounds().getX();
            float directedShift = rightToLeft ? -shift : shift;
            next.setPosition(new PointF3(nextX + directedShift, current.getBounds().getY()).copy());

            float shiftedX = next.getX() + shift;
            next.setX(shiftedX);
            next.setOriginX(shiftedX);
        }
    }

    private static void markBoundaries(List<TextPortion> list) {
        boolean flag = true;
        for (int i = 0; i < list.size(); i++) {
            TextPortion textPortion = list.get_Item(i);
            if (!textPortion.isWhitespaceOnly()) {
                flag = false;
            }

            if (i > 0) {
                PortionStyle previousStyle = list.get_Item(i - 1).getStyle();
                if (Nullable.areEqual(previousStyle.getLeading(), new Nullable<Boolean>(Boolean.valueOf(true))) && Nullable
                        .areEqual(previousStyle.getTrailing(), new Nullable<Boolean>(Boolean.valueOf(true)))) {
                    textPortion.getStyle().setLeading(new Nullable<Boolean>(Boolean.valueOf(true)));
                }
            }

            if (i == 0) {
                textPortion.getStyle().setLeading(new Nullable<Boolean>(Boolean.valueOf(true)));
            }

            if (i == list.size() - 1) {
                textPortion.getStyle().setTrailing(new Nullable<Boolean>(Boolean.valueOf(true)));
            }

            if (textPortion.getStyle().getEscapement() != 0) {
                textPortion.getStyle().setLeading(new Nullable<Boolean>(Boolean.valueOf(true)));
                textPortion.getStyle().setTrailing(new Nullable<Boolean>(Boolean.valueOf(true)));
                if (i > 0) {
                    list.get_Item(i - 1).getStyle().setTrailing(new Nullable<Boolean>(Boolean.valueOf(true)));
                }
            }

            if (flag) {
                textPortion.getStyle().setLeading(new Nullable<Boolean>(Boolean.valueOf(true)));
                textPortion.getStyle().setTrailing(new Nullable<Boolean>(Boolean.valueOf(true)));
            }
        }
    }

    private static void countSpaces(TextPortion textPortion, int[] spaces, int[] scripts) {
        Node2 end = textPortion.end;
        Node2 cursor = textPortion.getLine().start;
        while (cursor.isBefore(end) && TextUtils.isSpace(cursor.getChar()))
            cursor = cursor.next();
        spaces[0] = 0;
        scripts[0] = 0;
        Node2 lastNonSpace = cursor;
        for (; cursor.isBefore(end); cursor = cursor.next()) {
            if (TextUtils.isSpace(cursor.getChar()))
                spaces[0]++;
            else lastNonSpace = cursor;
            if (TextUtils.getScriptType(cursor.getCodePoint()) == 1)
                scripts[0]++;
        }

        for (Node2 trailing = lastNonSpace.next(); trailing.isBefore(end); trailing = trailing.next()) {
            spaces[0]--;
            if (TextUtils.getScriptType(trailing.getCodePoint()) == 1) {
                scripts[0]--;
            }
        }
    }

    private void drawRun(RenderContext3 context, TextPortion textPortion, RunGroupCollector collector, SlideRenderContext slideContext) {
        if (textPortion.getHyperlink() != null) {
            context.beginLink(textPortion.getHyperlink());
        }

        if (textPortion.getLayoutFlags().isRotated()) {
            context.pushTransform(createRotationMatrix(textPortion));
        }

        if (textPortion.getStyle().underGlow != null || textPortion.getStyle().underShadow != null) {
            drawUnderline(context, textPortion, RectangleF2.empty.copy(), true, slideContext);
            drawStrikethrough(context, textPortion, true, slideContext);
        }

        if (!textPortion.run.format.getHighlightColor().isEmpty() && (textPortion.run.format.getHighlightColor().getAlpha() & 255) != 0) {
            RectangleF2 highlight = new RectangleF2(textPortion.getBounds()
                    .getX(), textPortion.getBounds().getY() + textPortion.getStyle().getBaselineShift() * 2 - textPortion.getBounds().getHeight(), textPortion
                    .getBounds().getWidth(), textPortion.getBounds().getHeight());
            try {
                context.fillRectangle(highlight.copy(), null, new ShapeFill(textPortion.run.format.getHighlightColor().toArgb()));
            } catch (RuntimeException e) {
                if (!Operators.isInstance(context, GraphicsRenderer.class))
                    throw e;
            }
        }

        if (textPortion.isRightToLeft() != textPortion.isVisualRtl()) {
            if (!textPortion.start.isSameAs(textPortion.end) || !" ".equals(textPortion.getTextInfo().text))
                collector.add(textPortion);
        } else {
            if (collector.hasItems())
                collector.flush(context, this, textPortion.isRightToLeft(), slideContext);

            String displayText;

            if (!StringHelper
                    .isNullOrEmpty(textPortion.getTextInfo().sourceText)
                    && Operators.isInstance(context, TextRenderer.class)) {
                displayText = textPortion.getTextInfo().markupText;
            } else {
                displayText = textPortion.getTextInfo().getDisplayText();
            }

            textPortion.setUsedFont(drawString(context, displayText, textPortion.getBounds().copy(), textPortion.getStyle(), slideContext));
        }

        if (textPortion.getLayoutFlags().isRotated()) {
            PointF3 origin = PointF3.add(getLineOrigin(textPortion.getLine()), textPortion.getOrigin()).copy();
            origin.x += textPortion.getX();
            textPortion.setPosition(origin.copy());
            textPortion.setX(origin.x);
            context.popTransform();
        }

        if (textPortion.isRightToLeft() == textPortion.isVisualRtl()) {
            drawUnderline(context, textPortion, RectangleF2.empty.copy(), false, slideContext);
            drawStrikethrough(context, textPortion, false, slideContext);
        }

        if (textPortion.getHyperlink() != null && textPortion.start.isSameAs(textPortion.groupEnd)) {
            context.endLink();
        }
    }

    final void drawUnderline(RenderContext3 context, TextPortion textPortion, RectangleF2 area, boolean justEnclosed, SlideRenderContext slideContext) {
        if (textPortion.getUnderlineType() > 0) {
            float top = textPortion.isRightToLeft() ? textPortion.getBounds().getX() : textPortion.getStartX();
            float bottom = textPortion.getBounds().getX() + textPortion.getBounds().getWidth();
            if (!area.isEmpty()) {
                top = area.getX();
                bottom = area.getX() + area.getWidth();
            }

            float itPlusTextOffsetY = textOffset.y + textPortion.getOrigin().y + textPortion.getLine().getBaseline() - textPortion.run.format.getFontHeight()
                    * textPortion.getEscapementPercent() / 100;
            if (textPortion.getLayoutFlags().isVerticalFlow()) {
                itPlusTextOffsetY -= textPortion.getLine().getTopSpace();
                top += textPortion.getBounds().getHeight() / 10;
                bottom += textPortion.getBounds().getHeight() / 10;
                if (textPortion.getLayoutFlags().isHalfShift()) {

                    top -= textPortion.getBounds().getWidth() / 4;
                    bottom -= textPortion.getBounds().getWidth() / 4;
                }
            }

            float[] topOut = new float[]{top};
            float[] bottomOut = new float[]{bottom};
            trimSpaces(textPortion.start, textPortion.boundary, textPortion.isRightToLeft() && textPortion.isVisualRtl(), textPortion.getTextInfo().copy(), textPortion.getStyle(), textPortion.getLine(), topOut, bottomOut);
            top = topOut[0];
            bottom = bottomOut[0];
            if (bottom > top) {
                drawUnderlineStyle(context, slideContext, textPortion.getUnderlineType(), textPortion.getUnderlineSize(), textPortion.getUnderlineFill(), textPortion.getUnderlineLine(), textPortion.getUnderlineBrush(), textPortion.getBounds().copy(), textPortion.getStyle(), top, bottom, itPlusTextOffsetY,
                        justEnclosed);
            }
        }
    }

    private void drawStrikethrough(RenderContext3 context, TextPortion textPortion, boolean justEnclosed, SlideRenderContext slideContext) {
        if (textPortion.getStrikeType() == 1 || textPortion.getStrikeType() == 2) {
            float left = textPortion.isRightToLeft() ? textPortion.getBounds().getX() : textPortion.getStartX() - textPortion.getTrailingWidth();
            float right = textPortion.getBounds().getX() + textPortion.getBounds().getWidth() + (textPortion.isRightToLeft() ? textPortion.getTrailingWidth() : 0);
            float lineY = textOffset.y + textPortion.getOrigin().y + textPortion.getLine().getBaseline();
            if (textPortion.getLayoutFlags().isVerticalFlow()) {
                lineY -= textPortion.getLine().getTopSpace() / 2.5f;
                left += textPortion.getBounds().getHeight() / 10;
                right += textPortion.getBounds().getHeight() / 10;
                if (textPortion.getLayoutFlags().isHalfShift()) {
                    left -= textPortion.getBounds().getWidth() / 4;
                    right -= textPortion.getBounds().getWidth() / 4;
                }
            }

            float[] leftOut = new float[]{left};
            float[] rightOut = new float[]{right};
            trimSpaces(textPortion.start, textPortion.boundary, textPortion.isRightToLeft(), textPortion.getTextInfo().copy(), textPortion.getStyle(), textPortion.getLine(), leftOut, rightOut);
            left = leftOut[0];
            right = rightOut[0];
            if (right > left) {
                drawStrikeStyle(context, slideContext, textPortion.getStrikeType() == 1 ? (byte) 1 : (byte) 2, textPortion.run.format.getFillFormat(), textPortion.run.format.getLineFormat(), textPortion.getBounds()
                        .getLocation().copy(), textPortion.getStyle(), left, right, lineY, justEnclosed);
            }
        }
    }

    private void trimSpaces(Node2 start, Node2 boundary, boolean leading, ValidatedText text, PortionStyle style, ControlShape line, float[] left, float[] right) {
        if (start.isSameAs(boundary)) {
            String value = text.text;
            if (!StringHelper.isNullOrEmpty(value)) {
                if (leading && value.charAt(0) == ' ') {
                    int i = 0;
                    float spaceWidth = lineRenderer.measureString(" ", style)
                            .getWidth();
                    left[0] += spaceWidth;
                    i++;
                    while (i < value.length() && value.charAt(i) == ' ') {
                        left[0] += spaceWidth;
                        i++;
                    }
                } else if (!leading && line.end.isSameAs(boundary) && value.charAt(value.length() - 1) == ' ') {
                    int i = value.length() - 1;
                    float spaceWidth = lineRenderer.measureString(" ", style)
                            .getWidth();
                    right[0] -= spaceWidth;
                    i--;
                    while (i > -1 && value.charAt(i) == ' ') {
                        right[0] -= spaceWidth;
                        i--;
                    }
                }
            }
        }
    }

    @Override
    public BoundsF getPortionBounds(Portion portion, boolean justEnclosed) {
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxRight = -3.4028235E38F;
        float height = 0.0F;
        List<TextPortion> list = createRuns();
        ControlShape previousLine = null;
        Iterator<TextPortion> iterator = list.iterator();
        try {
            while (iterator.hasNext()) {
                TextPortion textPortion = iterator.next();
                if (textPortion.run.portion == portion) {
                    if (textPortion.getBounds().getBottom() - textPortion.getLine().getHeight()
                            + textPortion.getLine().metrics.descent < minY) {
                        minY = textPortion.getBounds().getBottom() - textPortion.getLine().getHeight()
                                + textPortion.getLine().metrics.descent;
                    }

                    if (textPortion.getBounds().getX() < minX) {
                        minX = textPortion.getBounds().getX();
                    }

                    if (textPortion.getBounds().getRight() > maxRight) {
                        maxRight = textPortion.getBounds().getRight();
                    }

                    if (textPortion.getLine() != previousLine) {
                        height += textPortion.getBounds().getHeight();
                    }

                    previousLine = textPortion.getLine();
                    if (justEnclosed) {
                        break;
                    }
                }
            }
        } finally {
            if (Operators.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return new BoundsF(minX, minY,
                maxRight - minX, height);
    }

    @Override
    public BoundsF formatParagraph(Paragraph paragraph) {
        ValueLabelData linesInfo = collectLinesOf(paragraph);
        List<ControlShape> list = linesInfo.lines;
        ControlShape firstLine = list.get_Item(0);
        ParagraphRuns paragraphRuns = firstLine.paragraph;
        Node2 lineStart = firstLine.start;
        byte scriptType = TextUtils.getScriptType(lineStart.getCodePoint());
        NamedPortion run = lineStart.getRun();
        PortionStyle style = resolveDefaultStyle(scriptType, run);
        FontInfo2 fontInfo = style.getFontInfo();
        ValidatedText text = new ValidatedText(((NamedPortion) paragraphRuns.getRuns().get_Item(0)).text, new TextRunStyle(firstLine.paragraph, lineStart, fontInfo, isStackedText()));
        float textWidth = 0;
        Iterator<IPortion> iterator = paragraph.getPortions().iterator();
        try {
            while (iterator.hasNext()) {
                IPortion item = iterator.next();
                if (Operators.isInstance(item, Portion.class)) {
                    String portionText = Operators
                            .tryCast(item, Portion.class).getTextInternal();
                    Vector3 metrics = new Vector3();
                    Vector3[] metricsOut = new Vector3[]{metrics};
                    SizeF2 size = lineRenderer.measureWithMetrics(portionText, fontInfo, style, true, Integer.MIN_VALUE, metricsOut).copy();
                    metricsOut[0].copyTo(metrics);
                    textWidth += size.getWidth();
                }
            }
        } finally {
            if (Operators.implementsType(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        AutoShape shape = Operators.tryCast(textFrame.getParentShape(),
                AutoShape.class);
        boolean flag = shape == null || shape.getRotation() != 270 || textFrame.getTextFrameFormat().getTextVerticalType() != 1;
        TextLayoutFlags flags = new TextLayoutFlags(this, text.copy(), scriptType, firstLine.paragraph.hasFlag((byte) 1), flag);
        float indent = ParagraphIndentHelper.getIndent(paragraphRuns);
        float bulletEnd = 0f;
        boolean hasBullet = ListLabelBuilder.hasBullet(paragraphRuns) && vertical;
        if (hasBullet) {
            if (paragraph.getParagraphFormat().getBullet().getType() == 3) {
                SizeF2 bulletSize = measureBulletSize(run.format, paragraphRuns.format).copy();
                indent = ParagraphIndentHelper.getIndentAfterBullet(paragraphRuns, bulletSize.getWidth());
                bulletEnd = ParagraphIndentHelper.getBulletIndent(paragraphRuns.format) + bulletSize.getWidth();
            } else {
                PortionStyle bulletStyle = fontSelector.createBulletStyle(paragraphRuns, run, autofitScale);
                int paragraphIndex = paragraph.getIndexInFrame();
                String bulletText = ParagraphIndentHelper.getBulletText(portions[paragraphIndex].getBulletText(), paragraphRuns.format.getRightToLeft());
                if (bulletText != null) {
                    SizeF2 bulletSize = lineRenderer.measureString(bulletText, bulletStyle).copy();
                    indent = ParagraphIndentHelper.getIndentAfterBullet(paragraphRuns, bulletSize.getWidth());
                    bulletEnd = ParagraphIndentHelper.getBulletIndent(paragraphRuns.format) + bulletSize.getWidth();
                }
            }

        }
        PointF3 firstPosition;
        {
            PointF3 columnOffset = linesInfo.offsets.get_Item(0).copy();
            firstPosition = computeRunPosition(firstLine, textWidth, scriptType, indent, columnOffset.copy(), flags)
                    .copy();
            if (flags.isRotated()) {
                PointF3.add(getLineOrigin(firstLine), columnOffset).copyTo(firstPosition);
                firstPosition.x += indent;
            }
        }

        PointF3 topLeft = new PointF3((float) MathHelper.roundToDigits(
                (double) firstPosition.x, 4), (float) MathHelper.roundToDigits(
                (double) (firstPosition.y - firstLine.getHeight() + firstLine.metrics.descent), 4));
        float right;
        if (hasBullet) {
            if (list.size() > 1) {
                right = indent + firstLine.getWidth() - paragraphRuns.format.getMarginLeft();
            } else {
                right = topLeft.x + textWidth;
            }

        } else if (DoubleHelper.isNaN(paragraph.getParagraphFormat().getIndent())) {
            right = topLeft.x + firstLine.getWidth()
                    - paragraphRuns.format.getMarginLeft();
        } else {
            right = topLeft.x + firstLine.getWidth()
                    - (paragraph.getParagraphFormat().getIndent() + paragraphRuns
                    .format.getMarginLeft());
        }

        float hangingIndent = MathHelper.max(paragraphRuns.format
                .getMarginLeft(), bulletEnd);
        for (int i = 1; i < list.size(); i++) {
            ControlShape nextLine = list.get_Item(i);
            PointF3 nextPosition = computeRunPosition(nextLine, textWidth, scriptType, hangingIndent, linesInfo.offsets
                            .get_Item(i).copy(), flags)
                    .copy();
            if (nextPosition.x + nextLine.getWidth() - hangingIndent > right)
                right = nextPosition.x + nextLine.getWidth() - hangingIndent;

            if (nextPosition.x < topLeft.x)
                topLeft.x = nextPosition.x;

            if (nextPosition.y < topLeft.y)
                topLeft.y = nextPosition.y - nextLine.getHeight() + nextLine.metrics.descent;

        }

        ControlShape lastLine = list.get_Item(list.size() - 1);
        float totalHeight = lastLine.getBaseline() - firstLine.getBaseline() + firstLine.naturalHeight + lastLine.metrics.descent;
        if (list.size() > 0) {
            float superscriptShift = measureSpaceBefore(list.get_Item(0), style);
            topLeft.y -= superscriptShift;
            totalHeight = totalHeight + superscriptShift + measureSpaceAfter(list.get_Item(list.size() - 1), style);
        }

        return new BoundsF(topLeft.x, topLeft.y,
                right - topLeft.x, totalHeight);
    }

    private float measureSpaceBefore(ControlShape line, PortionStyle style) {
        float maxEscapement = 0;
        FontInfo2 fontInfo = null;
        float result = 0;
        Iterator<NamedPortion> iterator = line.runs.iterator();
        try {
            while (iterator.hasNext()) {
                NamedPortion run = iterator.next();
                PortionStyle runStyle = resolveDefaultStyle(line.start.getScriptType(), run);
                if (runStyle.getEscapement() != 0) {
                    short escapement = runStyle.getEscapement();
                    if (escapement > 0 && escapement > maxEscapement) {
                        fontInfo = runStyle.getFontInfo();
                        maxEscapement = escapement;
                    }
                }
            }
        } finally {
            if (Operators.implementsType(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        if (maxEscapement != 0 && fontInfo != null) {
            Font2 font = fontInfo.getFont();
            int fontStyle = font.getStyle();
            PlatformFontFamily family = font.getFamily();
            float fontSize = style.getFontSize();
            result = (float) family.getCellAscent(fontStyle) / family.getEmHeight(fontStyle) * fontSize * maxEscapement / 100;
        }

        return result;
    }

    private float measureSpaceAfter(ControlShape line, PortionStyle style) {
        float minEscapement = 0;
        FontInfo2 fontInfo = null;
        float result = 0;
        Iterator<NamedPortion> iterator = line.runs.iterator();
        try {
            while (iterator.hasNext()) {
                NamedPortion run = iterator.next();
                PortionStyle runStyle = resolveDefaultStyle(line.start.getScriptType(), run);
                if (runStyle.getEscapement() != 0) {
                    short escapement = runStyle.getEscapement();
                    if (escapement < 0 && escapement < minEscapement) {
                        fontInfo = runStyle.getFontInfo();
                        minEscapement = escapement;
                    }
                }
            }
        } finally {
            if (Operators.implementsType(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        if (minEscapement != 0 && fontInfo != null) {
            Font2 font = fontInfo.getFont();
            int fontStyle = font.getStyle();
            PlatformFontFamily family = font.getFamily();
            float fontSize = style.getFontSize();
            result = (float) family.getCellAscent(fontStyle) / family.getEmHeight(fontStyle) * fontSize * (minEscapement * -1) / 100;
        }

        return result;
    }

    private SizeF2 measureBulletSize(PortionFormatEffective portionFormat, ParagraphEffectiveData paragraphFormat) {
        float height = paragraphFormat.getBullet().getHeight();
        float imageHeight = (height < 0 ? scaleSize(-height, autofitScale) : scaleSize(portionFormat.getFontHeight(), autofitScale)) * height / 100 * .7f;
        float imageWidth = 0;
        PPImage image = (PPImage) paragraphFormat.getBullet().getFillFormat().getPictureFillFormat().getPicture().getImage();
        if (image != null) {
            imageWidth = (float) image.getWidth() / image.getHeight() * imageHeight;
        }

        return new SizeF2(imageWidth, imageHeight);
    }

    private ValueLabelData collectLinesOf(Paragraph paragraph) {
        ValueLabelData result = new ValueLabelData();
        for (int column = 0; column < columnCount; column++) {
            int end = column + 1 < columnStarts.length ? columnStarts[column + 1] : lines.length;
            for (int k = columnStarts[column]; k < end; k++) {
                ControlShape line = lines[k];
                if (line.paragraph.paragraph == paragraph) {
                    result.lines.addItem(line);
                    result.offsets.addItem(getColumnOffset(column, end).copy());
                }
            }
        }

        return result;
    }

    private PointF3 getColumnOffset(int column, int end) {
        float x = (columnWidth + columnSpacing) * column;
        float y = 0;
        int start = columnStarts[column];
        if (start < end) {
            y = -(lines[start].getBaseline() - lines[columnStarts[0]].getTopSpace());
        }

        return new PointF3(x, y);
    }

    final boolean isVerticalLayout() {
        return this.getTextVerticalType() == 4
                || textFrame.getPresentation().getSourceFormat() == 0
                && !textFrame.isInherited()
                && this.getTextVerticalType() == 1;
    }

    // Calculates the parameters of transform for the given object.
    private PointF3 computeRunPosition(ControlShape line, float width, byte scriptType, float indent, PointF3 columnOffset, TextLayoutFlags flags) {
        // Summarize the offset for all accumulated transforms in given temp
        // variable
        PointF3 position = PointF3.add(getLineOrigin(line), columnOffset).copy();
        position.x += indent;

        // Add text offset to the temp variable
        if (flags.needsShift())
            adjustOffset(position.copy(), line, width, scriptType, flags.isHalfShift()).copyTo(position);

        // Check whether object is in RTL layout
        // In RTL text must be rendered from right to left
        ParagraphEffectiveData format = line.paragraph.format;

        if (format.getRightToLeft()) {
            float mirroredX = line.getLeft() + line.getWidth()
                    - (position.x - line.getLeft()) - width;

            if (format.getAlignment() == 3 || format.getAlignment() == 4) {
                mirroredX += alignWidth - line.getWidth();
            }

            return new PointF3(mirroredX, position.y);
        }

        return position;
    }

    private PointF3 getLineOrigin(ControlShape line) {
        ParagraphEffectiveData format = line.paragraph.format;
        float offsetX = format.getAlignment() == 2 ? MathHelper
                .abs(textOffset.x) : textOffset.x;
        if (format.getRightToLeft())
            offsetX = -offsetX;

        return PointF3.add(new PointF3(offsetX, textOffset.y), line.getOffset());
    }

    private PointF3 adjustOffset(PointF3 position, ControlShape line, float width, byte scriptType, boolean halfShift) {
        PointF3 adjusted = position.copy();
        if (!halfShift) {
            adjusted.swap();
            if (isStackedText() && scriptType != 1) {
                adjusted.y += line.getTopSpace() - width;
            }
        } else {
            adjusted.x += width / 4;
        }

        return adjusted;
    }

    private Matrix2 createRotationMatrix(TextPortion textPortion) {
        ControlShape line = textPortion.getLine();
        SizeF2 size = textPortion.getBounds().getSize().copy();
        float originY = textPortion.getOrigin().y;
        TextLayoutFlags flags = textPortion.getLayoutFlags();
        int lineNumber = Operators.convert(Float.valueOf((line.getBottom() + 0.001F - line.getHeight())
                / line.getHeight()), 13);
        ITextFrameFormatEffectiveData effective = textFrame.getTextFrameFormat().getEffective();
        float f = 0f;
        float anchorShift = framePosition.y - size.getHeight() * lines.length;
        if (anchoringType == 1) {
            anchorShift /= 2;
        } else if (anchoringType == 0) {
            anchorShift = 0;
        }

        float shiftX = 0f;
        float shiftY;
        if (flags.isUprightGlyph()) {
            anchorShift = 0;
            shiftY = (textOffset.y + line.getBaseline()) * 2
                    - size.getHeight() + line.getBottomSpace()
                    - (line.getHeight() - size.getHeight()) / 2;
            if (!CharHelper
                    .isLetter(textPortion.getText().charAt(0))) {
                shiftY -= line.getBottomSpace() / 2;
            }

            if (CharHelper
                    .isSymbol(textPortion.getText().charAt(0))
                    && TextUtils.isUprightChar(textPortion.getText().charAt(0))) {
                anchorShift -= size.getHeight() / 2;
                shiftX -= size.getWidth() / 2;
            }
        } else if (this.getTextVerticalType() != 6 && !textFrame.isRotatedFrame()) {
            shiftY = framePosition.y + this.textOffset.y + originY - (float) effective.getMarginLeft()
                    - (lineNumber + 2) * line.getBottomSpace()
                    + size.getWidth() / 2;
            anchorShift = -anchorShift;
            if (anchoringType == 2) {
                anchorShift += (float) effective.getMarginLeft();
            }
        } else {
            shiftY = size.getWidth() + textOffset.y + originY + (float) effective.getMarginRight()
                    + lineNumber * line.getHeight() * 2 + lineNumber * line.getBottomSpace() - size.getWidth() / 2;
        }

        Matrix2 matrix = new Matrix2(1, 0, 0, 1, size.getWidth() + shiftX, size.getHeight()
                + shiftY + anchorShift);
        matrix.rotate(270);
        return matrix;
    }

    final byte getTextVerticalType() {
        return textFrame.getTextFrameFormat().getEffective().getTextVerticalType();
    }

    private void drawDecorationLine(RenderContext3 context, SlideRenderContext slideContext, float thickness, float[] compoundArray, float[] dashPattern, float waveLength, IFillFormatEffectiveData fillFormat, ILineFormatEffectiveData lineFormat,
                    ShapeFill fill, PointF2 location, PortionStyle style, float left, float right, float lineY, boolean z) {
        GraphicsPath2 path = new GraphicsPath2();
        Pen2 pen = new Pen2(Color2.getDefaultColor()
                .toArgb(), thickness);
        if (compoundArray != null)
            pen.setCompoundArray(compoundArray);
        if (dashPattern != null)
            pen.setDashPattern(dashPattern);
        boolean flag = true;
        if (FloatHelper.isNaN(waveLength)) {
            if (compoundArray == null && dashPattern == null) {
                flag = false;
                float halfThickness = thickness / 2;
                float top = lineY - halfThickness;
                float bottom = lineY + halfThickness;
                path.addPolygon(new PointF2[]{new PointF2(left, top), new PointF2(right,
                        top), new PointF2(right, bottom),
                        new PointF2(left, bottom)});
            } else {
                path.addLine(left, lineY, right, lineY);
            }
        } else {
            float amplitude = waveLength / 2;
            float period = waveLength * 2;
            for (float x = left; x < right; x += period) {
                path.addLine(x, lineY - amplitude, x + waveLength, lineY + amplitude);
                path.addLine(x + waveLength, lineY + amplitude, x + period, lineY - amplitude);
            }
        }
        if (flag)
            MatrixBuilder.widen(path, pen);
        ShapeFill lineFill = fill;
        if (fillFormat != null)
            lineFill = ShapeFill.create(new ShapeContext3(
                    shapeFrame.cloneT(), context.getDrawingContext(), null, baseSlide, slideContext),
                    fillFormat, (byte) 1, null);

        try {
            if (z) {
                if (style.hasShadow() && style.underShadow != null) {
                    new ShadowEffectRenderer(style.underShadow).render(context, path, style);
                }

                if (style.hasGlow() && style.underGlow != null) {
                    new GlowEffectRenderer(style.underGlow).render(context, path, style);
                }
            } else {
                if (style.hasGlow()) {
                    new GlowEffectRenderer(style.glow).render(context, path, style);
                }

                if (style.hasOuterShadow()) {
                    new ShadowRenderer(style.outerShadow).render(context, path, style, location.copy());
                }

                if (style.hasShadow() && style.shadow != null) {
                    new ShadowEffectRenderer(style.shadow)
                            .render(context, path, style);
                }

                context.drawPath(
                        path,
                        lineFormat != null && lineFormat.getFillFormat().getFillType() > 0
                                ? new LineStyle2(new ShapeContext3(shapeFrame.cloneT(), context.getDrawingContext(),
                                null, baseSlide, slideContext),
                                lineFormat, 0)
                                : null,
                        lineFill);
            }
        } catch (RuntimeException e) {
            if (!Operators.isInstance(context, GraphicsRenderer.class))
                throw e;
        }

    }

    private void drawUnderlineStyle(RenderContext3 context, SlideRenderContext slideContext, byte underlineType, float fontSize, IFillFormatEffectiveData fillFormat, ILineFormatEffectiveData lineFormat,
                    ShapeFill fill, RectangleF2 bounds, PortionStyle style, float left, float right, float lineY, boolean z) {
        if (underlineType > 0 && !(fontSize <= 0)) {
            float thickness = fontSize / 20.0F;
            float[] compoundArray = null;
            float[] dashPattern = null;
            float waveLength = Float.NaN;
            switch (underlineType) {
                case 1:
                case 2:
                    thickness = fontSize * 0.060000002F;
                    break;

                case 3:
                    thickness = fontSize * 0.13F;
                    compoundArray = waveWide;
                    break;

                case 4:
                    thickness = fontSize * 0.13F;
                    break;

                case 5:
                    thickness = fontSize * 0.060000002F;
                    dashPattern = dashDot;
                    break;

                case 6:
                    thickness = fontSize * 0.13F;
                    dashPattern = dashHalf;
                    break;

                case 7:
                    thickness = fontSize * 0.060000002F;
                    dashPattern = dashLong;
                    break;

                case 8:
                    thickness = fontSize * 0.13F;
                    dashPattern = dashLongHalf;
                    break;

                case 9:
                    thickness = fontSize * 0.060000002F;
                    dashPattern = dashWide;
                    break;

                case 10:
                    thickness = fontSize * 0.13F;
                    dashPattern = dashWideHalf;
                    break;

                case 11:
                    thickness = fontSize * 0.060000002F;
                    dashPattern = dashDotDot;
                    break;

                case 12:
                    thickness = fontSize * 0.13F;
                    dashPattern = dashDotDotHalf;
                    break;

                case 13:
                    thickness = fontSize * 0.060000002F;
                    dashPattern = dashLongDotted;
                    break;

                case 14:
                    thickness = fontSize * 0.13F;
                    dashPattern = dashLongDottedHalf;
                    break;

                case 15:
                    thickness = fontSize * 0.01F;
                    waveLength = fontSize * 0.13F - thickness;
                    break;

                case 16:
                    thickness = fontSize * 0.02F;
                    waveLength = fontSize * 0.13F - thickness;
                    break;

                case 17:
                    thickness = fontSize * 0.060000002F;
                    compoundArray = waveSoft;
                    waveLength = fontSize * 0.13F - thickness;
                    break;
            }
            this.drawDecorationLine(context, slideContext, thickness, compoundArray, dashPattern, waveLength, fillFormat, lineFormat, fill, bounds.getLocation()
                    .copy(), style, left, right, lineY + fontSize / 10.0F, z);
        }
    }

    private void drawStrikeStyle(RenderContext3 context, SlideRenderContext slideContext, byte strikeType, IFillFormatEffectiveData fillFormat, ILineFormatEffectiveData lineFormat,
                    PointF2 location, PortionStyle style, float left, float right, float baselineY, boolean z) {
        float thickness = Float.NaN;
        float[] compoundArray = null;
        FontInfo2 fontInfo = style.getFontInfo();
        float ascent = (float) fontInfo.getFont().getFamily().getCellAscent(fontInfo.getStyle())
                / fontInfo.getFont().getFamily().getEmHeight(fontInfo.getStyle())
                * fontInfo.getFont().getSizeIn(context.getPageUnit());
        switch (strikeType) {
            case 1:
                thickness = ascent * 0.060000002F;
                break;

            case 2:
                thickness = ascent * 0.060000002F * 3.0F;
                compoundArray = waveDouble;
                break;
        }

        drawDecorationLine(context, slideContext, thickness, compoundArray, null, Float.NaN, fillFormat, lineFormat, style.getFill(), location.copy(), style, left, right, baselineY - ascent / 4.0F, z);
    }

    private void flushPending(RenderContext3 context, List<TextPiece> list, RectangleF2 bounds, float[] offsetX, SlideRenderContext slideContext) {
        while (list.size() > 0) {
            TextPiece piece = list.get_Item(list.size() - 1);
            list.removeAt(list.size() - 1);
            FontInfo2 fontInfo = piece.style.getFontInfo();
            SizeF2 size = lineRenderer.measureRange(piece.text, fontInfo, piece.style, Integer.MIN_VALUE).copy();
            renderText(context, piece.text,
                    new RectangleF2(bounds.getX() + offsetX[0], bounds.getY(),
                            size.getWidth(), bounds.getHeight()),
                    piece.style, slideContext);
            offsetX[0] += size.getWidth();
        }
    }

    final String drawText(RenderContext3 context, ValidatedText text, RectangleF2 bounds, PortionStyle style, SlideRenderContext slideContext) {
        String displayText;
        if (!StringHelper.isNullOrEmpty(text.sourceText) && Operators.isInstance(context, TextRenderer.class)) {
            displayText = text.markupText;
        } else {
            displayText = text.getDisplayText();
        }

        return drawString(context, displayText, bounds.copy(),
                style, slideContext);
    }

    final String drawString(RenderContext3 context, String text, RectangleF2 bounds, PortionStyle style, SlideRenderContext slideContext) {
        FontInfo2 fontInfo = style.getFontInfo();
        String familyName = fontInfo.getFont().getFamily().getName();
        String mapped = mapSymbolChar(text, familyName);
        if (mapped.length() > 0 && familyName.equalsIgnoreCase("Futura Medium"))
            mapped = mapped.replaceAll("", "...");
        if (mapped.length() == 0) {
            this.renderText(context, mapped, bounds.copy(), style, slideContext);
            setStaticFlag(false);
            return style.getFontName();
        }
        ChartFontSettings fallbackFonts = null;
        List<TextPiece> pendingPieces = new List<TextPiece>();
        List<Byte> directionStack = new List<Byte>();
        List<Byte> openDirections = new List<Byte>();
        int length = mapped.length();
        int index = 0;
        int segmentStart = 0;
        PortionStyle segmentStyle = style;
        boolean resetStyle = false;
        float totalWidth = 0;
        float offsetX = 0;

        while (index < length) {
            boolean surrogatePair = CharHelper.isSurrogatePair(mapped, index);
            int codePoint = surrogatePair ? CharHelper.toCodePoint(mapped.charAt(index), mapped.charAt(index + 1))
                    : (int) mapped.charAt(index);
            PortionStyle charStyle = style;
            boolean segmentBreak = false;
            boolean reversed = false;
            if (TextUtils.directionControlChars.containsItem((char) codePoint)) {
                switch (codePoint & 3) {
                    case 1:
                        segmentBreak = directionStack.size() == 0;
                        resetStyle |= segmentBreak;
                        directionStack.addItem((byte) 1);
                        break;

                    case 2:
                        segmentBreak = directionStack.size() == 0;
                        resetStyle |= segmentBreak;
                        if (index + 1 < length && mapped.charAt(index + 1) == '\u202d') {
                            directionStack.addItem((byte) 0);
                            index++;
                            break;
                        }
                        directionStack.addItem((byte) -1);
                        break;

                    default: {
                        int size = directionStack.size();
                        if (size > 0) {
                            if (--size == 0) {
                                reversed = directionStack.get_Item(0).byteValue() < 0;
                                segmentBreak = true;
                            }

                            directionStack.removeAt(size);
                        }
                        break;
                    }
                }

                if (!segmentBreak) {
                    index += surrogatePair ? 2 : 1;
                    continue;
                }
            } else {
                if (lineRenderer.needsFallback(fontInfo, style, codePoint)) {
                    if (fallbackFonts == null) {
                        if (style.isFontDirty()) {
                            style.refreshFont();
                            fontInfo = style.getFontInfo();
                        }

                        fallbackFonts = new ChartFontSettings((Presentation) this.baseSlide.getPresentation(), style);
                        String[] missingFonts = fallbackFonts.getMissingFonts();
                        if (missingFonts.length > 0) {
                            warnFontSubstitution(saveOptions, style.getFontName(), ArrayHelper.toList(missingFonts));
                        }
                    }

                    charStyle = fallbackFonts.getStyleFor(codePoint);
                }

                if (resetStyle) {
                    segmentStyle = charStyle;
                    resetStyle = false;
                }
            }

            if (segmentBreak | (segmentStyle != charStyle)) {
                int segmentEnd = index + (codePoint == 8236 ? 1 : 0);
                if (segmentStart < segmentEnd) {
                    String prefix = "";
                    if (openDirections.size() > 0) {
                        Iterator iterator = openDirections.iterator();
                        try {
                            while (iterator.hasNext()) {
                                byte direction = Operators.unbox(iterator.next(), byte.class).byteValue();
                                if (direction <= 0) {
                                    prefix = StringHelper.append(prefix, '\u202e');
                                }

                                if (direction >= 0) {
                                    prefix = StringHelper.append(prefix, '\u202d');
                                }
                            }
                        } finally {
                            if (Operators.implementsType(iterator, IDisposable.class))
                                ((IDisposable) iterator).dispose();
                        }

                        openDirections.clear();
                    }

                    String segment = StringHelper.concat(prefix,
                            StringHelper.substring(mapped, segmentStart, segmentEnd - segmentStart));
                    if (directionStack.size() > 0) {
                        openDirections.addRange(directionStack);
                        reversed = directionStack.get_Item(0).byteValue() < 0;
                        segment = StringHelper.concat(segment,
                                StringHelper.repeat('\u202c', directionStack.size()));
                    }

                    if (reversed) {
                        pendingPieces.addItem(new TextPiece(segment, segmentStyle));
                    } else {
                        if (pendingPieces.size() > 0) {
                            float[] offsetOut = new float[]{offsetX};
                            flushPending(context, pendingPieces, bounds.copy(), offsetOut, slideContext);
                            offsetX = offsetOut[0];
                            pendingPieces.clear();
                        }

                        if (segmentStart > 0 && Nullable.areEqual(segmentStyle.getLeading(),
                                new Nullable<Boolean>(Boolean.valueOf(true)))) {
                            segmentStyle.setLeading(new Nullable<Boolean>(Boolean.valueOf(false)));
                        }

                        FontInfo2 segmentFont = segmentStyle.getFontInfo();
                        SizeF2 size = lineRenderer.measureRange(segment, segmentFont, segmentStyle,
                                Integer.MIN_VALUE).copy();
                        this.renderText(context, segment, new RectangleF2(bounds.getX()
                                + offsetX, bounds.getY(), size.getWidth(), bounds.getHeight()), segmentStyle, slideContext);
                        offsetX += size.getWidth();
                        totalWidth += size.getWidth();
                    }

                    segmentStart = segmentEnd;
                }

                segmentStyle = charStyle;
            }

            index += surrogatePair ? 2 : 1;
        }

        if (segmentStart < index) {
            if (pendingPieces.size() > 0) {
                float[] offsetOut = new float[]{offsetX};
                flushPending(context, pendingPieces, bounds.copy(), offsetOut, slideContext);
                offsetX = offsetOut[0];
                pendingPieces.clear();
            }

            String tail = StringHelper.substring(mapped, segmentStart, index - segmentStart);
            if (segmentStart > 0 && Nullable.areEqual(segmentStyle.getLeading(), new Nullable<Boolean>(Boolean.valueOf(true)))) {
                segmentStyle.setLeading(new Nullable<Boolean>(Boolean.valueOf(false)));
            }

            FontInfo2 segmentFont = segmentStyle.getFontInfo();
            SizeF2 size = lineRenderer.measureRange(tail, segmentFont, segmentStyle, Integer.MIN_VALUE).copy();
            this.renderText(context, tail, new RectangleF2(bounds.getX() + offsetX, bounds.getY(), size.getWidth(), bounds.getHeight()), segmentStyle, slideContext);
        }

        if (directionStack.size() > 0) {
            throw new ArgumentException(
                    StringHelper.concatAll(new String[]{
                            "Input string hasn't enough (",
                            Int32Helper.toText(directionStack.size()),
                            ") direction close-code!!!"}));
        }

        if (fallbackFonts != null) {
            FontInfo2[] substituteOut = new FontInfo2[]{null};
            boolean found = fallbackFonts.tryGetSubstitute(substituteOut);
            FontInfo2 substitute = substituteOut[0];
            if (found) {
                return substitute.fontName;
            }
        }

        setStaticFlag(false);
        return style.getFontName();
    }

    static String mapSymbolChar(String s, String fontName) {
        if (s.length() == 1 && s.charAt(0) < '\uf000' && (fontName.equalsIgnoreCase("Wingdings") || fontName.equalsIgnoreCase("Wingdings 2") || fontName.equalsIgnoreCase("Wingdings 3") || fontName.equalsIgnoreCase("Webdings") || fontName.equalsIgnoreCase("Symbol"))) {
            setStaticFlag(true);
            if (fontName.equalsIgnoreCase("Wingdings") && s.charAt(0) == '\u2022') {
                return Character.toString('\u0095');
            } else if (fontName.equalsIgnoreCase("Wingdings") && s.charAt(0) == '\u2b25') {
                return Character.toString('w');
            } else if (fontName.equalsIgnoreCase("Wingdings") && s.charAt(0) == '\u2751') {
                return Character.toString('q');
            } else if (fontName.equalsIgnoreCase("Wingdings") && s.charAt(0) == '\u2756') {
                return Character.toString('v');
            } else if (fontName.equalsIgnoreCase("Wingdings") && s.charAt(0) == '\u25a0') {
                return Character.toString('n');
            } else if (fontName.equalsIgnoreCase("Wingdings") && s.charAt(0) == '\u2714') {
                return Character.toString('\u00fc');
            } else if (fontName.equalsIgnoreCase("Wingdings") && s.charAt(0) == '\u2b9a') {
                return Character.toString('\u00d8');
            } else if (fontName.equalsIgnoreCase("Symbol") && s.charAt(0) == '\u2022') {
                return Character.toString('\u0095');
            } else {
                return String.valueOf((char) (s.charAt(0) + 61440));
            }

        }
        return s;
    }

    private void renderText(RenderContext3 context, String text, RectangleF2 bounds, PortionStyle style, SlideRenderContext slideContext) {
        if (Operators.isInstance(context, SvgRenderer.class)) {
            Portion portion = style.portion;
            if (portion != null) {
                slideContext.registerPortion((SvgRenderer) context, portion, textFrame);
            }
        }

        lineRenderer.drawString(context, text, bounds.copy(), style);
    }

    private static void warnFontSubstitution(ISaveOptions options, String fontName, IGenericList<String> substitutes) {
        if (options != null && options.getWarningCallback() != null) {
            CommentBuffer buffer = new CommentBuffer();
            buffer.append("{");
            Iterator iterator = substitutes.iterator();
            try {
                while (iterator.hasNext()) {
                    String substitute = (String) iterator.next();
                    buffer.append(StringHelper.concatAll(new String[]{
                            substitute, ","}));
                }

            } finally {
                if (Operators.implementsType(iterator,
                        IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }

            buffer.remove(buffer.length() - 1, 1);
            buffer.append("}");
            new NotImplementedWarning(
                    StringHelper.format(
                            "Font will be substituted from {0} to {1}",
                            new Object[]{fontName, buffer}), 1)
                    .sendWarning(options.getWarningCallback());
        }
    }

    private PortionStyle resolveStyle(SlideRenderContext slideContext, byte scriptType, NamedPortion run, String text) {
        return fontSelector.createStyle(slideContext, scriptType, run, text, autofitScale);
    }

    private PortionStyle resolveDefaultStyle(byte scriptType, NamedPortion run) {
        return fontSelector.createStyle(null, scriptType, run, null, autofitScale);
    }

    final PortionStyle resolveStyleAt(Node2 position) {
        return fontSelector.createStyleAt(position, autofitScale);
    }

    final PortionStyle resolveCharStyle(NamedPortion run, byte scriptType, char c) {
        return fontSelector.createCharStyle(run, scriptType, c, autofitScale);
    }

    static String resolveFontName(IFontData data, IFontSchemeEffectiveData scheme) {
        if (data == null) {
            return "Arial";
        }

        String fontName = data.getFontName();
        if (StringHelper.isNullOrEmpty(fontName)) {
            return "Arial";
        } else if (fontName.charAt(0) == '+') {
            IFontData themeFont = null;
            switch (themeFontKeys.getIndex(fontName)) {
                case 0: {
                    themeFont = scheme.getMinor().getLatinFont();
                    break;
                }

                case 1: {
                    themeFont = scheme.getMinor().getEastAsianFont();
                    break;
                }

                case 2: {
                    themeFont = scheme.getMinor().getComplexScriptFont();
                    break;
                }

                case 3: {
                    themeFont = scheme.getMajor().getLatinFont();
                    break;
                }

                case 4: {
                    themeFont = scheme.getMajor().getEastAsianFont();
                    break;
                }

                case 5: {
                    themeFont = scheme.getMajor().getComplexScriptFont();
                    break;
                }
            }

            fontName = (themeFont != null) ? themeFont.getFontName() : "Arial";
        }

        return fontName;
    }

    static float scaleSize(float size, float scale) {
        float scaled = size * scale;
        if (scale != 1) {
            scaled = (float) MathHelper.roundWithMode((double) scaled,
                    (short) 1);
        }

        return scaled;
    }

    static float scaleFontSize(float size, float scale) {
        if (scale == 1 || size * scale < 1)
            return size;
        return (float) MathHelper.roundWithMode((double) (size * scale), (short) 1);
    }

    static FontData selectFont(NamedPortion run, String text) {
        PortionFormatEffective format = run.format;
        FontData latinFont = (FontData) format.getLatinFont();
        String trimmed = text == null ? null : StringHelper.trim(text);
        boolean slideNumber = (run.portion != null && run.portion
                .isField()
                && run.portion
                .getField().getType() != null
                && "slidenum".equals(run.portion
                .getField().getType()
                .getInternalString()));

        if (!StringHelper.isNullOrEmpty(trimmed)
                && !slideNumber) {
            String languageId = format.getLanguageId();
            int scriptType = 0;
            Fonts.ScriptInfo[] scriptOut = new Fonts.ScriptInfo[]{null};
            boolean found =
                    !StringHelper.isNullOrEmpty(
                            languageId)
                            && Fonts.languageScripts
                            .tryGetValue(
                                    languageId,
                                    scriptOut);
            Fonts.ScriptInfo script = scriptOut[0];
            if (found) {
                scriptType = script.scriptType;
            }

            if (scriptType == 2 && isComplexScriptText(trimmed)) {
                latinFont = (FontData) format.getComplexScriptFont();
            }
        }

        return latinFont;
    }

    private static boolean isComplexScriptText(String s) {
        for (int i = 0; i < s.length(); i++) {
            char charAt = s.charAt(i);
            if (CharHelper.isLetter(charAt)
                    && ArrayHelper
                    .indexOf(ArrayHelper.boxChars(emptyChars),
                            Character.valueOf(charAt)) < 0) {
                return false;
            }
        }

        return true;
    }

    private static class TextPiece {
        public final String text;
        public final PortionStyle style;

        public TextPiece(String text, PortionStyle style) {
            this.text = text;
            this.style = style;
        }
    }

    private static final StringSwitchMap themeFontKeys = new StringSwitchMap("",
            "", "", "", "",
            "");

    private final Dictionary<FontKey, TextMeasurer2> runCache = new Dictionary<FontKey, TextMeasurer2>();

    static float computeLineSpacing(float spacing, float reduction, float height) {
        if (spacing >= 0) {
            return height * MiscUtils.clamp(
                    spacing / 100.0F - reduction,
                    0.0F,
                    Float.POSITIVE_INFINITY);
        }

        return -spacing;
    }

    static float computeParagraphSpacing(float spacing, float height) {
        if (spacing >= 0) {
            return height * spacing / 100;
        }

        return -spacing;
    }

    static void getUnderlineFormat(PortionFormatEffective format, byte[] underlineType, ILineFormatEffectiveData[] lineFormat, IFillFormatEffectiveData[] fillFormat) {
        if (format.getHyperlinkClick() != null || format.getHyperlinkMouseOver() != null) {
            if (format.getHyperlinkClick() != null
                    && !((Hyperlink) format
                    .getHyperlinkClick()).isUnderlineHidden()) {
                underlineType[0] = 2;
            } else {
                underlineType[0] = 0;
            }
        } else {
            underlineType[0] = format.getFontUnderline();
        }

        if (format.getHyperlinkClick() != null || format.getHyperlinkMouseOver() != null) {
            if ((format.getHyperlinkClick() != null && format
                    .getHyperlinkClick().getColorSource() == 1)
                    || (format.getHyperlinkMouseOver() != null && format
                    .getHyperlinkMouseOver().getColorSource() == 1)) {
                fillFormat[0] = format.getFillFormat();
                lineFormat[0] = format.getLineFormat();
            } else {
                fillFormat[0] = null;
                lineFormat[0] = null;
            }
        } else {
            fillFormat[0] = format.getUnderlineFillFormat();
            lineFormat[0] = format.getUnderlineLineFormat();
        }
    }

    private Nullable<Boolean> eastAsianCache = new Nullable<Boolean>();

    private boolean usesEastAsianBullets() {
        if (Nullable.areEqual(eastAsianCache, null)) {
            eastAsianCache = new Nullable<Boolean>(Boolean.valueOf(false));
            for (ParagraphRuns paragraph : portions) {
                if (ListLabelBuilder.hasBullet(paragraph) && TextUtils.detectScript(paragraph
                        .getText()) == 2
                        && !paragraph.format.getRightToLeft()) {
                    eastAsianCache = new Nullable<Boolean>(Boolean.valueOf(true));
                    break;
                }
            }
        }

        return eastAsianCache.getValue().booleanValue();
    }

    final float getMaxLineWidth() {
        return maxLineWidth;
    }

    final int[] getColumnStarts() {
        return columnStarts;
    }

    final float getContentHeight() {
        float height = 0;

        int length = lines.length;
        while (length > 0) {
            ControlShape line = lines[length - 1];
            if (line.start.isSameAs(line.end))
                length--;
            else break;
        }

        for (int column = 0; column < columnCount; column++) {
            int start = columnStarts[column];
            int end = column < columnCount - 1 ? columnStarts[column + 1] : lines.length;
            if (length < end) {
                end = length;
            }

            if (start < end)
                height = MathHelper.max(height,
                        lines[end - 1].getBottom() - lines[start].getTop());
        }

        return height;
    }

    final float getTextHeight() {
        return textHeight;
    }

    final boolean isWrapText() {
        return wrapText;
    }

    final float getFrameWidth() {
        return frameWidth;
    }

    public final PointF3 getTextOffset() {
        return textOffset;
    }

    final boolean isOverflow() {
        return overflow;
    }

    final ControlShape[] getLines() {
        return lines;
    }

    final String truncateWithEllipsis(float maxWidth, float maxHeight, boolean flag) {
        CommentBuffer result = new CommentBuffer();
        List<ControlShape> list = new List<ControlShape>();
        ControlShape lastLine;
        if (lines.length > 1) {
            for (int i = 0; i < lines.length; i++) {
                ControlShape line = lines[i];
                if (line.getBaseline() + line.getHeight() < maxHeight) {
                    list.addItem(line);
                } else {
                    if (!flag) {
                        list.addItem(line);
                    }
                    break;
                }
            }

            int fullLines = list.size() - 1;
            for (int k = 0; k < fullLines; k++) {
                result.append(TextLayoutHelper.getText(list.get_Item(k).start,
                        list.get_Item(k).end));
            }

            lastLine = list.size() == 0 ? lines[0]
                    : list.get_Item(list.size() - 1);
        } else {
            lastLine = lines[0];
        }

        int ellipsis = 8230;
        if (lastLine != null) {
            Node2 lineStart = lastLine.start;
            byte scriptType = TextUtils.getScriptType(lineStart.getCodePoint());
            CommentBuffer lastText = new CommentBuffer(TextLayoutHelper.getText(lineStart, lastLine.end));
            if (lines.length == 1
                    && lineRenderer.measureString(lastText.toString(),
                    resolveDefaultStyle(scriptType, lineStart.getRun()))
                    .getWidth() <= maxWidth) {
                return StringHelper.trimEnd(lastText.toString(),
                        new char[]{});
            }

            while (lineRenderer
                    .measureString(
                            StringHelper
                                    .concatObjects(new Object[]{
                                            lastText.toString(),
                                            Character.valueOf((char) ellipsis)}),
                            resolveDefaultStyle(scriptType, lineStart.getRun()))
                    .getWidth() > maxWidth
                    && lastText.length() > 0) {
                lastText.setLength(lastText.length() - 1);
            }

            result.appendObject((Object) lastText);
        }

        return StringHelper
                .concatObjects(new Object[]{
                        StringHelper
                                .trimEnd(result.toString(),
                                        new char[]{}),
                        Character.valueOf((char) ellipsis)});
    }

    //Check if text is vertical
    final boolean isStackedText() {
        return textFrame
                .getTextFrameFormat().getTextVerticalType() == 3
                || textFrame.getTextFrameFormat().getTextVerticalType() == 6;
    }

    final SizeF2 measureGlyph(Node2 position, NamedPortion run) {
        PortionStyle style;
        switch (position.getScriptType()) {
            case 1:
                style = fontSelector.createEastAsianStyle((SlideRenderContext) null, run, autofitScale);
                break;

            case 2:
                style = fontSelector.createComplexScriptStyle(null, run, autofitScale);
                break;

            case 3:
                style = fontSelector.createSymbolStyle(null, run, autofitScale);
                break;

            default:
                style = fontSelector.createStyle(null, run, null, autofitScale);
                break;
        }

        return measureChar(position.getChar(), style);
    }

    private SizeF2 measureChar(char c, PortionStyle style) {
        return getMeasurer(style.getFontInfo().getFontSource().getKey())
                .measureChar(c, style.getMeasureOptions());
    }

    private TextMeasurer2 getMeasurer(FontKey key) {
        TextMeasurer2[] measurerOut = new TextMeasurer2[]{null};
        boolean missing = !runCache.tryGetValue(key, measurerOut);
        TextMeasurer2 measurer = measurerOut[0];
        if (missing) {
            measurer = new TextMeasurer2(key);
            measurer.prepare(" ");
            runCache.set_Item(key, measurer);
        }

        return measurer;
    }

    private Node2 findRunEnd(Node2 start, Node2 limit, boolean mergeSameStyle) {
        Node2 next = start.nextSegment();
        Node2 end = next;
        if (limit.isBefore(end)) {
            end = limit;
        }

        if (!next.isSameAs(limit)) {
            do {
                if (end.getChar() == '\0' || TextUtils.isSpace(end.getChar())
                        || TextUtils.isSpace(start.getChar()) || limit.isBefore(end.nextSegment()) || !mergeSameStyle
                        || !hasSameStyle(start, end)) {
                    return end;
                }

                end = end.nextSegment();
            } while (!end.isSameAs(limit));
        }

        return end;
    }

    private boolean hasSameStyle(Node2 first, Node2 second) {
        byte firstScript = first.getScriptType();
        byte secondScript = second.getScriptType();
        PortionStyle firstStyle = fontSelector.createCharStyle(first.getRun(), firstScript, first.getChar(), autofitScale);
        PortionStyle secondStyle = fontSelector.createCharStyle(second.getRun(), secondScript, second.getChar(), autofitScale);
        PortionFormatEffective format = first.getRun().format;
        return firstScript == secondScript && firstStyle.isBold() == secondStyle.isBold() && firstStyle.isItalic() == secondStyle.isItalic() && firstStyle.hasShadow() == secondStyle.hasShadow() && firstStyle.getSpacing() == secondStyle.getSpacing() && firstStyle.getEscapement() == secondStyle.getEscapement() && firstStyle.getFontSize() == secondStyle.getFontSize() && firstStyle.getKerning() == secondStyle
                .getKerning() && Color2.areEqual(firstStyle.foreColor, secondStyle.foreColor) && Color2
                .areEqual(firstStyle.getLineColor(), secondStyle.getLineColor()) && firstStyle.getStrikeType() == secondStyle.getStrikeType() && StringHelper
                .areEqual(firstStyle.getFontName(), secondStyle.getFontName()) && StringHelper
                .areEqual(firstStyle.languageId, secondStyle.languageId) && firstStyle.getCapType() == secondStyle.getCapType() && StringHelper
                .areEqual(firstStyle.getFallbackFontName(), secondStyle.getFallbackFontName()) && firstStyle.getTextMode() == secondStyle.getTextMode() && Color2
                .areEqual(firstStyle.getHighlightColor(), secondStyle.getHighlightColor()) && firstStyle.isSmallCaps() == secondStyle.isSmallCaps() && firstStyle.isAllCaps() == secondStyle.isAllCaps() && format.getFontUnderline() == second.getRun().format.getFontUnderline() && Hyperlink.op_Equality((Hyperlink) format.getHyperlinkClick(), (Hyperlink) second.getRun().format.getHyperlinkClick()) && Color2
                .areEqual(format.getHighlightColor(), second.getRun().format.getHighlightColor()) && format.extendedFormat.isSameAs(second.getRun().format.extendedFormat);
    }

    static boolean getStaticFlag() {
        return staticFlag;
    }

    static void setStaticFlag(boolean value) {
        staticFlag = value;
    }

    private static boolean staticFlag;

    static final char[] newlineChars = new char[]{'\n'};

    static final String[] emptyStrings = new String[]{"", "", "", "", "", "", "",
            "", ""};

    private static final char[] emptyChars = new char[]{};

    private static final float[] dashDot = new float[]{1.0F, 1.0F};


    private static final float[] dashHalf = new float[]{0.5F, 0.5F};


    private static final float[] dashLong = new float[]{3.0F, 2.0F};


    private static final float[] dashLongHalf = new float[]{1.5F, 1.0F};


    private static final float[] dashWide = new float[]{8.0F, 4.0F};


    private static final float[] dashWideHalf = new float[]{4.0F, 2.0F};


    private static final float[] dashDotDot = new float[]{1.0F, 2.0F, 3.0F, 2.0F};


    private static final float[] dashDotDotHalf = new float[]{0.5F, 1.0F, 1.5F, 1.0F};


    private static final float[] dashLongDotted = new float[]{1.0F, 2.0F, 1.0F, 2.0F,
            3.0F, 2.0F};


    private static final float[] dashLongDottedHalf = new float[]{0.5F, 1.0F,
            0.5F, 1.0F, 1.5F, 1.0F};


    private static final float[] waveWide = new float[]{0.0F, 0.333333F,
            0.666667F, 1.0F};


    private static final float[] waveSoft = new float[]{0.0F, 0.1F, 0.9F, 1.0F};


    private static final float[] waveDouble = new float[]{0.0F, 0.333333F,
            0.666667F, 1.0F};
}
