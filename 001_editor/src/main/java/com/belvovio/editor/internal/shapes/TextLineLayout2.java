package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import com.belvovio.editor.internal.pdf.content.FontInfo2;
import com.belvovio.editor.internal.pdf.content.TextElement;
import com.belvovio.editor.internal.pdf.content.VisualObject;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Lays out shape text as measured lines and renders them into a DrawingGroup. buildLines creates
 * one measurer per line from the geometry's runs. render then walks every line's run entries: it
 * pads fill runs to the free width, positions each run for right-to-left, distributed or ordinary
 * layout, and adds text elements or rotated glyph groups. When the text is underlined as a whole,
 * addLeadingPlaceholder draws one underline spanning the area first, and render then turns off
 * underlining on each run. Fill runs add to usedWidth, and later right-to-left positions read it.
 */
class TextLineLayout2 extends LineLayout 
{
        TextLineLayout2( GeometryAdjust txtGeometry, float x, float y, float width, double[] s )
        {
            super(txtGeometry, x, y, width, s);
        }

        @Override
        protected void buildLines(double[] s ) throws Exception
        {
            // The loop ends only when the runs list is empty, so each pass must take runs off it.
            while ( textGeometry.getRuns().size() > 0 )
            {
                // The indent is in points and is converted to device units before being taken off
                // the width: a 36 pt indent at 96 dpi removes 48.
                FontMetricsMeasurerProvider fmprov = new FontMetricsMeasurerProvider( 
                    lines.size() == 0, x, width - textGeometry.getIndent() * TextLineLayout2.dpi / 72.0f, 
                    y, textGeometry, fontScale, s);

                fmprov.lineFlags = lineFlags;
                fmprov.lineSettings = lineSettings;

                fmprov.measure();

                ListUtil.add(lines, fmprov);
            }
        }


        @Override
        protected float getFontSize(double v1, float v2)
        {
            return MathUtil.scaleFontSize(v1, v2);
        }

        @Override
        protected void trimTrailingSpaces(GeometryAdjust tg)
        {
            ArrayList runs =  tg.getRuns();

            // Scanning runs from the last run back to the second, this removes runs that are only
            // whitespace (type 8), or type 4 runs when horizontal alignment is 259 and spaces are
            // not preserved. It stops at the first run that does not qualify. The first run is
            // never removed.
            if ( tg.getTextProperties() != null && tg.getTextProperties().isTextWrapped())
            {
                // Remove trailing spaces
                for (int i = runs.size() - 1; i > 0; i--)
                {
                    TextRunBuilder run = (TextRunBuilder)runs.get(i);

                    if ((run.runType == 8 && run.text != null && StringHelper.trim(run.text).length() == 0)
                            || (run.runType == 4 && tg.getTextProperties()
                                    .getHorizontalAlignment() == 259 && !tg.preserveSpaces))
                    {
                        TextRunBuilder prevRun = (TextRunBuilder) runs.get(i-1);
                        // A qualifying run that follows a type 16 run is kept, and trimming stops
                        // there.
                        if (prevRun.runType == 16)
                        {
                            break;
                        }

                        runs.remove(i);
                    }
                    else
                    {
                        break;
                    }
                }
            }
        }

        @Override
        void render( DrawingGroup dg ) throws Exception
        {
            DrawingGroup spacesGroup = null;

            float extraSpace = 0.0f;
            boolean isUnderlined = false;

            // The placeholder is added before any run. Its result later sets every run's underline
            // to 0, so lines are not underlined twice.
            isUnderlined = addLeadingPlaceholder(dg);

            for (int i = 0; i < lines.size(); i++)
            {
                TextMeasurer2 tm = (TextMeasurer2)this.lines.get(i);

                // Position of the run in the line, starting at 1 for justify-distributed text
                int runIndex = isJustifyDistributed2() ? 1 : 0;

                // The running x position for ordinary layout starts from the measurer's height
                // field and moves right by each placed run's width.
                float dx = tm.height;

                for (RunInfo tmri : (ArrayList<RunInfo>) tm.entries)
                {
                    // Null entries are skipped without advancing runIndex.
                    if (tmri == null)
                    {
                        continue;
                    }

                    float fsize = getFontSize(tmri.run.font
                            .getDoubleSize(), fontScale);

                    // Calculate font size for subscript or superscript font
                    if (tmri.run.font.isSubscript() || tmri.run.font.isSuperscript())
                    {
                        fsize *= scriptScale;
                    }

                    if (tmri.run.runType == 1)
                    {
                        // The width is converted back to points: 192 device units at 96 dpi give
                        // 144 pt.
                        float maxWidth = this.width / TextLineLayout2.dpi * 72.0f;

                        if (" ".equals(tmri.run.text))
                        {
                            tmri.run.text = "";
                        }
                        else
                        {
                            float freeWidth = maxWidth - 2.0f - this.usedWidth;

                            // Assign the current label text to str variable
                            String str = tmri.run.text;
                            tmri.run.text = "";

                            // Repeat the text as often as it fits into the free width
                            if (freeWidth > 0.0f)
                            {
                                // Calculate width of text String
                                float strWidth = FontRegistry.getFontProvider().getFont(
                                        tmri.run.font.getName(),
                                        tmri.run.font.getStyleFlags(), false).measureWidth(str, fsize);

                                // The text repeats as many whole times as fit: 50 pt of free width
                                // with a 12 pt string gives 4 copies and a width of 48.
                                int spaceCount = (int)(freeWidth / strWidth);

                                for (int pos = 0; pos < spaceCount; pos++)
                                {
                                    tmri.run.text = tmri.run.text + str;
                                }

                                tmri.width = strWidth * spaceCount;
                                this.usedWidth += tmri.width;
                            }
                        }

                        // extraSpace is declared outside both loops. Once a fill run sets it, it
                        // shifts every later non-fill run in the default branch, including runs on
                        // later lines.
                        extraSpace = maxWidth - 2.0f - this.usedWidth;
                        if (extraSpace < 0.0f)
                        {
                            extraSpace = 0.0f;
                        }

                        // Marks the line as filled and treats the whole width as used, which later
                        // right-to-left positions depend on.
                        if (this.usedWidth < maxWidth)
                        {
                            spacesFilled = true;
                            this.usedWidth = maxWidth;
                        }
                    }

                    int fcolor = tmri.run.font.getColor()
                            .toArgb();
                    Color color = Color.fromArgb(fcolor);
                    int fontStyle = tmri.run.font.getStyleFlags();

                    tmri.run.text = tmri.run.text.replace('\r', ' ');
                    float rotationAngle = 0;

                    String text = tmri.run.text;
                    // An empty run with no underline draws nothing and does not advance runIndex.
                    if (text.length() == 0 && tmri.run.font.getUnderline() == 0)
                    {
                        continue;
                    }
                    FontInfo2 fontInfo = FontInfo2.create(
                            tmri.run.font.getName(), fsize,
                            fontStyle);

                    TextElement text2;
                    if (textGeometry.isRightToLeft())
                    {
                        // Right-to-left runs are placed from the used width leftward, with
                        // runIndex × margin extra spacing for each run before them.
                        float xPos = this.usedWidth
                                - (tm.height + tmri.offset + tmri.width)
                                - runIndex * tm.margin;
                        text2 = new TextElement(fontInfo, color,
                            new PointF2(xPos, tm.offsetX - tm.spacing), text,
                                tmri.run.font.isSuperscript(),
                                tmri.run.font.isSubscript());
                    }
                    else
                    {
                        float xPos = tm.height + tmri.offset;
                        // Alignments 807 and 1821 spread runs apart by runIndex × margin. These
                        // positions do not move dx.
                        if (alignment == 807
                                || alignment == 1821)
                        {
                            xPos += runIndex * tm.margin;
                            text2 = new TextElement(fontInfo, color,
                                    new PointF2(xPos,
                                            (tm.offsetX - tm.spacing)), text,
                                    tmri.run.font.isSuperscript(),
                                    tmri.run.font.isSubscript());

                            // for rotated glyph punctuation characters set its own drawing group
                            spacesGroup = rotateVerticalGlyph(tm, tmri, text2);
                        }
                        else
                        {
                            text2 = new TextElement(fontInfo, color,
                                    new PointF2(tmri.run.runType == 1 ? dx :
                                        dx + extraSpace, tm.offsetX - tm.spacing),
                                    text, tmri.run.font.isSuperscript(),
                                    tmri.run.font.isSubscript());

                            // for rotated glyph punctuation characters set its own drawing group
                            spacesGroup = rotateVerticalGlyph(tm, tmri, text2);

                            dx += tmri.width;
                            text2.setWidth(
                                    dx + extraSpace);
                        }
                    }

                    int underline = tmri.run.font.getUnderline();

                    if (isUnderlined)
                    {
                        text2.setUnderline(0);
                    }
                    else
                    {
                        text2.setUnderline(underline);
                    }

                    // Runs of type 4 are not drawn
                    if (tmri.run.runType != 4)
                    {
                        // A rotation group already contains text2, so only the group is added. It
                        // is then cleared so it is not reused for the next run.
                        if (spacesGroup != null)
                        {
                            dg.add((VisualObject)spacesGroup);
                            spacesGroup = null;
                        }
                        else
                        {
                            dg.add(text2);
                        }
                    }

                    // Type 4 runs still count here, so they widen the spacing of the runs after
                    // them.
                    runIndex++;
                }
            }
        }

        /**
         * For a single punctuation character of vertical text,
         * builds a drawing group that rotates the glyph by 90 degrees.
         */
        private DrawingGroup rotateVerticalGlyph(TextMeasurer2 tm,
                RunInfo tmri, TextElement text2)
        {
            DrawingGroup spacesGroup = null;
            String text = text2.getText();

            if (textGeometry.getTextProperties()
                    .getRotationAngle() == 255 && text.length() == 1)
            {
                 if (CharacterClassifier.isPunctuation(text.charAt(0))){
                    float x1 = text2.getPosition().getX();
                    // The glyph is centred vertically: offsetX minus half the line's width and
                    // half the run's width.
                    float y1 = (tm.offsetX - tm.width / 2) - tmri.width / 2.0f;

                    // Alignment 1802 moves the glyph left by half of (line width − offsetY).
                    // Alignment 259 moves it left by the element's width minus offsetY.
                    if (alignment == 1802)
                    {
                        x1 = x1 - ((tm.width - tm.offsetY) / 2);
                    }
                    else if (alignment == 259)
                    {
                        x1 = x1 - (text2.getSize().getWidth() - tm.offsetY);                       
                    }                                       

                    spacesGroup = new DrawingGroup();                    
                    // The group first translates to (x1, y1) and then rotates 90 degrees about the
                    // origin, so the text is reset to position (0, −spacing) inside the group.
                    spacesGroup.setTransform(new Matrix2(1, 0, 0, 1, x1, y1));
                    spacesGroup.getTransform().rotateAt(90, new PointF2(0, 0));
                    text2.setPosition(new PointF2(0, -tm.spacing));
                    spacesGroup.add(text2);                                          
                }                                          
            }

            return spacesGroup;
        }

        private boolean addLeadingPlaceholder(DrawingGroup dg) throws Exception {
            boolean isUnderlined = false;
            if (isUnderlined())
            {
                isUnderlined = true;

                Font font = textGeometry.getTextProperties()
                        .getFont();

                int fontColor = font.getColor()
                        .toArgb();
                Color color = Color.fromArgb(fontColor);

                float fsize = getFontSize(
                        font.getDoubleSize(), fontScale);
                // The size is held at 0.1 or more so the placeholder font never has zero size.
                fsize = Math.max(0.1f, fsize);

                // Calculate font size for subscript or superscript font
                if (font.isSubscript() || font.isSuperscript())
                {
                    fsize *= scriptScale;
                }

                FontInfo2 fontInfo = FontInfo2.create(
                        font.getName(), fsize,
                        font.getStyleFlags());                

                // Use last line measurer for vertical position
                TextMeasurer2 tm1 = (TextMeasurer2)lines.get(lines.size() - 1);
                float xPos = 1;
                float endOffset = 1;

                if (alignment == 259)
                {
                    xPos += 1;
                }

                // A leading type 4 run pushes the start right by its width. Alignment 259 already
                // adds 1, giving a base of 2.
                if (tm1.entries.size() > 0)
                {
                    RunInfo tmri0 = (RunInfo)tm1.entries.get(0);
                    if (tmri0.run.runType == 4)
                    {
                        xPos = xPos + tmri0.width;
                    }
                }

                // A trailing type 4 run is subtracted only when the line has more than one entry,
                // so a single type 4 entry does not count at both ends.
                if (tm1.entries.size() > 1)
                {
                    RunInfo tmriLast = (RunInfo)tm1.entries
                            .get(tm1.entries.size() - 1);
                    if (tmriLast.run.runType == 4)
                    {
                        endOffset += tmriLast.width;
                    }
                }

                TextElement textElement = new TextElement(fontInfo,
                        color, new PointF2(xPos,
                        tm1.offsetX - tm1.spacing), "", font.isSuperscript(),
                        font.isSubscript());

                // Set the width of the element up to the end of the text area
                float x1;
                // When stick type is 1 or the text auto-fits, the span uses the layout width in
                // points: 192 units at 96 dpi with endOffset 1 gives 143. Otherwise it uses the
                // bounds width in points, scaled by the first scale factor.
                if ((textGeometry.getStickType() == 1) || textGeometry.isAutoFit() )
                {
                    x1 = (width / TextLineLayout2.dpi) * 72;
                    textElement.setWidth(x1 - endOffset);
                }
                else
                {
                    x1 = (float)(SheetRenderHelper.convertToPoints(textGeometry.getBounds().width, textGeometry.getUnit())
                            * scaleFactors[0]);
                    textElement.setWidth(x1 - endOffset);
                }

                textElement.setUnderline(font.getUnderline());

                dg.add(textElement);
            }
            return isUnderlined;
        }    
}
