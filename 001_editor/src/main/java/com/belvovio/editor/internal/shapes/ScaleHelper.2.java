package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.shapes.util.AdjustValueConverter;
import com.belvovio.editor.internal.shapes.util.ObjectCasts;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Static helpers that draw axis tick marks and the labels of category, value and radial axes onto
 * a chart canvas.
 */
final class ScaleHelper {
    /**
     * A value whose compared neighbour lies closer than this fraction of the major unit gets no
     * label in drawValueLabels.
     */
    private static double spacingFactor = 0.98;
    private static double epsilon = 1e-10 /* 0.0000000001 */;
    private static float smallStep = 0.01F;
    private static float minScaleRatio = 1.9F;
    private static float maxScaleRatio = 2.2F;

    /**
     * Draws the ticks of the specified axis.
     * 
     * @param graphics The graphics.
     * @param a The axis.
     * @param isLeft if set to <code>true</code> this is left positioned axis, otherwise it is right positioned.
     * @param x The center position of the corresponding axis on x-axe
     * @param y The vertical position on the graphics.
     * @param bounds Chart Bounds
     */
    private static void drawAxisTicks(DrawingCanvas graphics, AxisModel a, boolean isLeft, float x, float y, Bounds bounds) {
        // Only its crossesAtMax flag is read, to swap the tick sides.
        AxisModel ym = selectTargetAxis(a);
        boolean drawPrimaryTick = false, drawSecondaryTick = false;
        // Primary ticks run from x to x + tick length, secondary ones from x - tick length to x.
        // Mark 0 draws both, 1 and 3 one side each, and any other value none.
        switch (a.getMajorTickMark()) {
            case 0:
                drawPrimaryTick = drawSecondaryTick = true;
                break;
            case 1:
                drawPrimaryTick = true;
                if (isLeft) {
                    drawPrimaryTick = false;
                    drawSecondaryTick = true;
                }
                // When the axis crosses at its maximum, the side chosen by the isLeft rule above
                // is swapped.
                if (ym.crossesAtMax) {
                    if (isLeft) {
                        drawPrimaryTick = true;
                        drawSecondaryTick = false;
                    } else {
                        drawPrimaryTick = false;
                        drawSecondaryTick = true;
                    }
                }
                break;
            case 3:
                drawSecondaryTick = true;
                if (isLeft) {
                    drawSecondaryTick = false;
                    drawPrimaryTick = true;
                }
                // Same swap as for mark 1, with the sides mirrored.
                if (ym.crossesAtMax) {
                    if (isLeft) {
                        drawPrimaryTick = false;
                        drawSecondaryTick = true;
                    } else {
                        drawPrimaryTick = true;
                        drawSecondaryTick = false;
                    }
                } 
                break;
            default:
                break;
        }
        if (drawPrimaryTick) {
            a.getTickRenderer().drawLine(x, y, x + a.getTickLength(), y);
        }
        if (drawSecondaryTick) {
            a.getTickRenderer().drawLine(x - a.getTickLength(), y, x, y);
        }
    }
    
    /**
     * Draws the category labels of the specified axis.
     */
    private static void drawCategoryLabels(DrawingCanvas graphics, AxisModel a, boolean isLeft, float x, Bounds bounds) throws Exception {
        ArrayList categories = a.values;        
        ChartRenderer r = a.getRenderer();
        float labelX = 0;
        float labelWidth = a.getTextStyle().getLabelOffset();
             
        int text_align = 8;
        // Position 1 puts labels left of the plot, 2 right of it, and 3 beside the axis line at x:
        // to the right of a left axis, to the left of a right axis.
        if (a.labelPosition == 1) {
            labelX = bounds.getX() - a.textWidth - labelWidth;
        } else if (a.labelPosition == 2) {
            labelX = bounds.getRight() + labelWidth;
            text_align = 7;
        } else if (a.labelPosition == 3) {
            if (isLeft) {
                labelX = x + labelWidth;
                text_align = 7;
            } else {
                labelX = x - labelWidth - a.textWidth;
            }
        }
        
        TextStyle2 style = a.getTextStyle();
        ArrayList series;
        ArrayList[] displayedCollectionOfValues;
        if (a.getAxisGroup() == 0) {            
            series = r.getSeriesCollection().getPrimaryCategoryNodes();
            displayedCollectionOfValues = r.getSeriesCollection().getPrimaryDisplayedValues();
        } else {            
            series = r.getSeriesCollection().getSecondaryCategoryNodes();
            displayedCollectionOfValues = r.getSeriesCollection().getSecondaryDisplayedValues();
        }   
        
        boolean allowedShowActualCategories = false;
        if ((style.isLinkedToSource()) && (series.size() > 0)) {
            allowedShowActualCategories = true;
        }
        
        // Displayed values alone also enable linked formatting, even when the style is not linked
        // to source.
        if ((displayedCollectionOfValues != null) && (displayedCollectionOfValues.length > 0) && (series.size() > 0)) {
            allowedShowActualCategories = true;
        }
        
        String text = "";
        
        int options = (int)a.getMaximum();
        int start = (int)a.getMinimum();
        int dateUnit = a.getBaseUnit();
        
        //calculate dateinterval between two fixed PointDate values.
        int categoryIndex;
        
        // categoryIndex is the number of vertical slots. Between-category or hidden layouts get
        // one extra slot. Otherwise the count is kept at least 1 so the division below never
        // divides by zero. Example: minimum 0 and maximum 10 date units give 11 slots between
        // categories, else 10.
        if (r.getPlotOptions().isBetweenCategories() || r.isHidden()) {
            categoryIndex = dateDifference(dateUnit, options, start, r.getDateSystem()) + 1;
        } else {
            categoryIndex = dateDifference(dateUnit, options, start, r.getDateSystem());
            if (categoryIndex == 0)
                categoryIndex = 1;
        }       
         
        // Example: height 220 and 11 slots give a step of 20 per date unit.
        double step = (double)bounds.getHeight() / categoryIndex;
        float labelY = 0;
		
		// Draw the fixed interval between the two tick marks and draw labels on the tick marks.
        for (int i = 0; i < categories.size(); ++i) {
            // Offset of the category from the axis minimum, in date units.
            labelY = (float)(step * dateDifference(dateUnit, AdjustValueConverter.toInt32(a.values.get(i)), start, r.getDateSystem()));
            // Half a step centres the label in its slot instead of on the tick, so offset 3 with
            // step 20 becomes 70.
            if (a.isCrossBetween() || r.isHidden()) {
                labelY+= (float)(step / 2);
            }
                       
            // Reversed axes count down from the top edge. Otherwise offsets run up from the
            // bottom, since screen y grows downwards.
            if (a.isReversed()) {
                labelY += bounds.getY();
            } else {
                labelY = bounds.getY() + bounds.getHeight() - labelY;
            }
            // Centres the text box vertically on the computed position.
            labelY -= a.textHeight / 2.0F;
			
			// Only every label-interval-th category gets a label.
            if (a.labelPosition != 0 && i % a.getLabelInterval() == 0) {
                // An interval of 1 labels every category and 2 every other one. The interval must
                // not be zero, since the test above takes i modulo it.
                text = "";
                Color color = style.getColor();
                
                if (!allowedShowActualCategories) {
                    text = formatValue(a, a.values.get(i));                       
                    color = LabelFormatter.getLabelColor(a.values.get(i), style.getNumberFormat(), color, a);
                } else {
                    // index stays 0, so the first category node's display name and date flag
                    // format every label.
                    int index = 0;                          
                    String displayedName = "";
                    boolean isDateTime = false;
                    
                    displayedName = ((FormulaValueNode)series.get(index)).getDisplayName();
                    isDateTime = ((FormulaValueNode)series.get(index)).isDateTime();
                    text = LabelFormatter.formatLabel(r.getCulture(), a.values.get(i), displayedName , isDateTime , r.getDateSystem());
                    color = LabelFormatter.getLabelColor(a.values.get(i), displayedName, color, a);
                }                              
                
                RectF rc = new RectF(labelX, labelY, a.textWidth, a.textHeight);
                drawAxisLabel(a, text, rc);
                
                drawRotatedText(graphics, Bounds.fromRectF(rc), text, style.getRotation(), ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), color, text_align, 1, r.getRenderOptions());
            }
        }
    }
    
    /**
     * Draws the labels on vertical axes.
     * On Value axis, it shows the input values.
     * @param graphics graphics object
     * @param a the axis model
     * @param isLeft true, if a is left positioned, otherwise it is right positioned
     * @param x current drawing position on x-axis
     * @param bounds Chart Bounds
     * @param primary the series whose first category item supplies the linked number format
     * @throws Exception
     */
    static void drawValueLabels(DrawingCanvas graphics, AxisModel a, boolean isLeft, float x, Bounds bounds, ChartSeries2 primary) throws Exception {
        // Empty bounds draw nothing and leave the layout info untouched.
        if (MathUtils.isEmpty(bounds))
            return;       
        
        // With a title, x and the label offset both grow by the title extent plus spacing, so
        // labels clear the title.
        if (a.title != null) {
            if (a.labelPosition == 1) {                
                x += (float)(a.title.area.getExtent() + a.getTitleSpacing());
            } else  if (a.labelPosition == 2) {                
                x -= (float)(a.title.area.getExtent() + a.getTitleSpacing());
            }
        }
        ChartRenderer r = a.getRenderer();
        ChartPainter m = a.getPainter();
        float labelX = 0;
        float labelWidth = a.getTextStyle().getLabelOffset();
        
        if (a.title != null) {
            labelWidth += (float)(a.title.area.getExtent() + a.getTitleSpacing());
        }
        
        // This axis runs horizontally, so labelX is the vertical position of the label row and y
        // below is each label's horizontal centre. Position 1 puts the row below the plot, 2 above
        // it, and 3 below or above the axis line; labelBounds follows the same row.
        if (a.labelPosition == 1) {
            labelX = bounds.getBottom() + labelWidth;
            m.getLayoutInfo().labelBounds.setY((int)(labelX + a.textHeight));
        } else  if (a.labelPosition == 2) {
            labelX = bounds.getY() - labelWidth - a.textHeight;
            m.getLayoutInfo().labelBounds.setY((int)labelX - m.getLayoutInfo().labelBounds.getHeight());
        } else  if (a.labelPosition == 3) {
            if (isLeft) {
                labelX = x - labelWidth - a.textHeight;
                m.getLayoutInfo().labelBounds.setY((int)labelX - m.getLayoutInfo().labelBounds.getHeight());
            } else {
                labelX = x + labelWidth;
                m.getLayoutInfo().labelBounds.setY((int)(labelX + a.textHeight));
            }
        }

        // The label bounds are right-aligned to the plot's right edge.
        m.getLayoutInfo().labelBounds.setX(bounds.getRight() - m.getLayoutInfo().labelBounds.getWidth());
        
        TextStyle2 style = a.getTextStyle();
        // Only the first category item of primary supplies the linked format. A null item gives an
        // empty format and disables linked labels.
        CategoryItem item = primary.getCategoryItems().get(0);
        String sourceFormat = (item != null) ? item.getNumberFormat() : "";
        boolean format = (item != null) ? item.isSourceLinked() : true;
         
        boolean allowedShowActualCategories = false;
        if (style.isLinkedToSource() && item != null) {
            allowedShowActualCategories = true;
        }
        
        ArrayList values = a.values;
        // min holds the axis maximum and max its minimum, both in log space for logarithmic axes;
        // the position formulas below depend on this order.
        double min = (a.isLogarithmic()) ? a.toLogScale(a.getMaximum()) : a.getMaximum();
        double max = (a.isLogarithmic()) ? a.toLogScale(a.getMinimum()) : a.getMinimum();
        double delta = (a.isLogarithmic()) ? a.toLogScale(a.getMajorUnit()) : a.getMajorUnit();
        
        String text = "";
        DoubleList selectedValues = new DoubleList(values.size(), 0);
        ArrayList labels = new ArrayList();
        ArrayList colors = new ArrayList();

        // Pick the values for which there will be labels.
        for (int i = 0; i < values.size(); i++) {
            double val = AdjustValueConverter.toDouble(values.get(i));
            double scaledVal = a.isLogarithmic() ? a.fromLogScale(val) : val;
            // For i of 0 or 1 the next value is compared, and from i = 2 the previous one. A value
            // closer than 98% of the major unit to it gets no label. Example: major unit 10 and a
            // neighbour 9.7 away give 9.7 < 9.8, so it is skipped.
            if ((i - 1) > 0
                    ? Math.abs(MathUtils.difference(val, AdjustValueConverter.toDouble(values.get(i - 1)))) < (delta * spacingFactor)
                    : ((i + 1) < values.size()) && (Math.abs(MathUtils.difference(val, AdjustValueConverter.toDouble(values.get(i + 1)))) < (delta * spacingFactor))) {
                continue;
            }

            text = "";
            Color color = style.getColor();            
            // Linear values are multiplied by ten to the display unit exponent, so exponent 3
            // turns 5 into 5000. Logarithmic values are only converted back from log space.
            double labelValue = (a.isLogarithmic()) ? scaledVal : scaledVal * Math.pow(10.0, a.getPainter().getDisplayUnitExponent());            
			
			// Linked labels use the number format of the first category item.
            if (allowedShowActualCategories) {
                text = LabelFormatter.formatLabel(r.getCulture(), labelValue, sourceFormat, format , r.getDateSystem());                
                color = LabelFormatter.getLabelColor(labelValue, sourceFormat, color, a);
            } else {
                text = formatValue(a, labelValue);
                color = LabelFormatter.getLabelColor(labelValue, style.getNumberFormat(), color, a);
            }
            
            "0%".equals(style.getNumberFormat());
            
            // selectedValues, labels and colors stay index-aligned; the drawing loops rely on
            // this.
            selectedValues.add(val);
            labels.add(text);             
            colors.add(color);
        }
        
        if (!a.isReversed()) {
            for (int i = 0; i < selectedValues.count(); i++)
            {
                double val = selectedValues.get(i);
                // Fraction of the way from minimum to maximum across the width. Example: minimum
                // 0, maximum 100, value 25, bounds x 50 and width 400 give 150.
                float y = (float)(bounds.getX() + (double)(((val - max) / (min - max))) * bounds.getWidth());
                if (a.labelPosition == 0)
                    continue;
                text = (String)labels.get(i);
                Color textColor = (Color)colors.get(i);
                SizeF2 layoutArea = new SizeF2(10000f, 10000f);                
                Size2 measureString = TextLayout2.measureString(graphics, text, 0, style.getFont(), layoutArea, 1, 1, 0 , r.getRenderOptions());
                if (style.getRotation() == 0) {                    
                    drawRotatedText(graphics, Bounds.fromRectF(new RectF(y - a.textWidth / 2.0F, labelX, a.textWidth, a.textHeight)), text, style.getRotation(), ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), textColor, 1, 1, r.getRenderOptions());
                } else if (style.getRotation() == 90) {
                    // At ±90 degrees the measured height becomes the on-screen width, so the box
                    // is centred on y by it.
                    RectF rc = new RectF(y - measureString.getHeight() / 2.0F, labelX, a.textWidth, a.textHeight);
                    
                    int text_align = 1;
                    // Alignment codes 0 and 3 map to opposite text alignments for +90 and -90
                    // degrees.
                    if (a.getLabelAlignment() == 0) {
                        text_align = 8;
                    } else if (a.getLabelAlignment() == 3) {
                        text_align = 7;
                    }
                    
                    drawRotatedText(graphics, Bounds.fromRectF(rc), text, style.getRotation(), ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), textColor, text_align, 1, r.getRenderOptions());
                } else if (style.getRotation() == -90) {
                    RectF rc = new RectF(y - measureString.getHeight() / 2.0F, labelX, a.textWidth, a.textHeight);
                    
                    int textAlign = 1;
                    if (a.getLabelAlignment() == 0) {
                        textAlign = 7;
                    } else if (a.getLabelAlignment() == 3) {
                        textAlign = 8;
                    }
                    
                    drawRotatedText(graphics, Bounds.fromRectF(rc), text, style.getRotation(), ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), textColor, textAlign, 1, r.getRenderOptions());
                } else {
                    // Other angles anchor the measured text size at (y, labelX).
                    drawRotatedLabel(r.getCanvas(), text, new PointF2(y, labelX), new SizeF2(measureString.getWidth(), measureString.getHeight()), style.getRotation(), style.getFont(), textColor, a.getLabelAlignment());
                }
            }
        } else {
            // Reversed axes walk the values backwards and mirror the fraction, so value 25 on
            // 0..100 lands at 75% of the width.
            for (int i = selectedValues.count() - 1; i >= 0; i--)
            {
                double val = selectedValues.get(i);
                float y = (float)(bounds.getX() + (double)(((min - val) / (min - max))) * bounds.getWidth());
                if (a.labelPosition == 0)
                    continue;
                text = (String)labels.get(i);
                Color textColor = (Color)colors.get(i);
                SizeF2 layoutArea = new SizeF2(10000f, 10000f);                
                Size2 measureString = TextLayout2.measureString(graphics, text, 0, style.getFont(), layoutArea, 1, 1, 0 , r.getRenderOptions());
                if (style.getRotation()  == 0) {                    
                    drawRotatedText(graphics, Bounds.fromRectF(new RectF(y - a.textWidth / 2.0F, labelX, a.textWidth, a.textHeight)), text, style.getRotation(), ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), textColor, 1, 1, r.getRenderOptions());
                } else if (style.getRotation() == 90) {
                    RectF rc = new RectF(y - measureString.getHeight() / 2.0F, labelX, a.textWidth, a.textHeight);
                    
                    int text_align = 1;
                    if (a.getLabelAlignment() == 0) {
                        text_align = 8;
                    } else if (a.getLabelAlignment() == 3) {
                        text_align = 7;
                    }
                    
                    drawRotatedText(graphics, Bounds.fromRectF(rc), text, style.getRotation(), ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), textColor, text_align, 1, r.getRenderOptions());
                } else if (style.getRotation() == -90) {
                    RectF rc = new RectF(y - measureString.getHeight() / 2.0F, labelX, a.textWidth, a.textHeight);
                    
                    int textAlign = 1;
                    if (a.getLabelAlignment() == 0) {
                        textAlign = 7;
                    } else if (a.getLabelAlignment() == 3) {
                        textAlign = 8;
                    }
                    
                    drawRotatedText(graphics, Bounds.fromRectF(rc), text, style.getRotation(), ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), textColor, textAlign, 1, r.getRenderOptions());
                } else {
                    drawRotatedLabel(r.getCanvas(), text, new PointF2(y, labelX), new SizeF2(measureString.getWidth(), measureString.getHeight()), style.getRotation(), style.getFont(), textColor, a.getLabelAlignment());
                }
            }
        }

        // Called after labelBounds is updated and all labels are drawn.
        m.refresh();
    }
    
    /**
     * Draws labels for radial axes.
     * @param graphics graphics object
     * @param series A series collection
     * @param a Angle Axis Model
     * @param areaBounds drawing area bounds
     */  
    static void drawRadialLabels(DrawingCanvas graphics, SeriesCollection series, AxisModel a, Bounds areaBounds) throws Exception {
        // Empty bounds, a hidden axis or tick label position 3 draw nothing.
        if (MathUtils.isEmpty(areaBounds))
            return;
        
        if (!a.isVisible())
            return;
        
        if (a.getTickLabelPosition() == 3)                
             return;
        
        ChartRenderer r = a.getRenderer();
        TextStyle2 style = a.getTextStyle();        
        series.setActiveIndex(0);
        
        ArrayList series1;
        if (a.getAxisGroup() == 0) {            
            series1 = r.getSeriesCollection().getPrimaryCategoryNodes();
            r.getSeriesCollection().getPrimaryDisplayedValues();
        } else {            
            series1 = r.getSeriesCollection().getSecondaryCategoryNodes();
            r.getSeriesCollection().getSecondaryDisplayedValues();
        }

        double startAngle = 0.0;
        float labelWidth = a.getTextStyle().getLabelOffset();
        
        // With a count of zero the loop never runs, so the infinite sector angle is never used.
        int count = CollectionHelper.getCount(series.getItems());
        //how many angular sectors 
        double sectorAngle = Math.PI * 2 / count;
        // Centre of the drawing area. The radius is half its width, so a non-square area still
        // uses the width.
        double left = areaBounds.getX() + areaBounds.getWidth() / 2.0;
        double top = areaBounds.getY() + areaBounds.getHeight() / 2.0;
        new PointF2((float)left, (float)top);
		//This represents the starting angle of the circle
        double angle = startAngle + Math.PI / 2 + sectorAngle;
		// The radius of the circle.
        double radius = (areaBounds.getWidth() / 2.0);
		// label interval
        int labelInterval = (int)Math.ceil((count - (count / 2 / 50 - 1)) / 2.0 / 50.0);
		
        // labelInterval thins labels on crowded circles: 12 items give 1, 100 give 1, 101 give 2
        // and 250 give 3.
        for (int i = 0; i < count; i += labelInterval)
        {
            // i = 0 lands at pi/2, the top. Forward labels advance clockwise by one sector each,
            // reversed ones counter-clockwise.
            double startAngle1 = angle - (i + 1) * sectorAngle;
            double labelAngle = a.isReversed() ? angle + (i - 1) * sectorAngle : startAngle1;
            String text = "";       
            Color color = style.getColor();
            SizeF2 layoutArea = new SizeF2(a.textWidth, a.textHeight);
            
            // Indexes beyond the available nodes or values yield empty text and an empty color
            // instead of failing.
            if ((style.isLinkedToSource()) && (series1.size() > 0)) {
                String displayedName = (i < series1.size()) ? ((FormulaValueNode)series1.get(i)).getDisplayName() : "";                
                boolean isDateTime = (i < series1.size()) ? ((FormulaValueNode)series1.get(i)).isDateTime() : false;
                text = (i < a.values.size()) ? LabelFormatter.formatLabel(r.getCulture(), a.values.get(i), displayedName , isDateTime , r.getDateSystem()) : "";
                color = (i < a.values.size()) ? LabelFormatter.getLabelColor(a.values.get(i), displayedName, color, a) : Color.getEmpty();
            }
            else
            {
                text = (i < a.values.size()) ? formatValue(a, a.values.get(i)) : "";                
                color = (i < a.values.size()) ? LabelFormatter.getLabelColor(a.values.get(i), style.getNumberFormat(), color, a) : Color.getEmpty();
            }
            Border2 border = style.getFont();
            int orientation = style.getRotation();            
            Size2 size = TextLayout2.measureString(r.getCanvas(), text, orientation, border, layoutArea, 1, 1, style.getTextDirection(), r.getRenderOptions());
            // Labels sit one label offset outside the circle.
            double labelRadius = radius + labelWidth;
            double labelLeft = labelRadius * Math.cos(labelAngle);
            double labelTop = labelRadius * Math.sin(labelAngle);
			
            // Negating a reversed angle maps it onto the same negative degree ranges that the
            // forward direction uses.
            int unit = a.isReversed() ? -1 : 1;            
            double angleDegree = ((double)unit * labelAngle) / Math.PI * 180.0;
            
            // Horizontal shifts keep labels outside the circle. At -45 there is no shift, at -90
            // (bottom) half the width to the left so the label is centred, from -135 to -225 (left
            // side) the full width, and back to half at the top.
            if (angleDegree >= -135.0 && angleDegree <= -45)
            {
                labelLeft = (float)(labelLeft + (angleDegree - (-45)) * size.getWidth() / 90);
            }
            else if (angleDegree <= -225.0 && angleDegree >= -270.0)
            {
                labelLeft = (float)(labelLeft - (angleDegree - (-315)) * size.getWidth() / 90);
            }
            else if (angleDegree <= 90.0 && angleDegree >= 45.0)
            {
                labelLeft = (float)(labelLeft - (angleDegree - 45.0) * size.getWidth() / 90.0);
            }
            else if (angleDegree <= -135.0 && angleDegree >= -225.0)
            {
                labelLeft -= size.getWidth();
            }

            // The vertical shift uses the clockwise angle. At 0 (right) the label is centred on
            // the point, on the left side it rises from none at -135 to a full height at -225,
            // near the top it sits fully above the point, and near the bottom it hangs below.
            double angleDegree2 = startAngle1 / Math.PI * 180.0;
            if (angleDegree2 >= -225.0 && angleDegree2 <= -135.0)
            {
                labelTop = (float)(labelTop - (angleDegree2 - (-135.0)) * size.getHeight() / 90);
            }
            else if (angleDegree2 >= -45 && angleDegree2 <= 45.0)
            {
                labelTop = (float)(labelTop + (angleDegree2 + 45) * size.getHeight() / 90);
            }
            else if ((angleDegree2 <= -225.0 && angleDegree2 >= -270.0) || (angleDegree2 <= 90 && angleDegree2 >= 45))
            {
                labelTop += size.getHeight();
            }

            // labelTop is subtracted because screen y grows downwards.
            Bounds labelRect = new Bounds((int)(left + labelLeft), (int)(top - labelTop), size.getWidth(), size.getHeight());                        
            
            boolean isVerticalLabel = MathUtils.isVerticalText(text);
            ArrayList znodes = MathUtils.parseRichText(text, style.getRunFormats(), style.getTextOptions(), false);
            
            // Rich text layout is used only for non-empty parse results at 0 or ±90 degrees;
            // everything else goes through plain rotated text.
            if (znodes.size() > 0 && (Math.abs(style.getRotation()) == 90 || style.getRotation() == 0)) {
                // The state is restored after rendering so the translate and rotate do not carry
                // into the next label.
                GraphicsState gstate = graphics.save();
                RectF rect = MathUtils.toRectF(labelRect);
                if (style.getRotation() != 0) {
                    float x = rect.getX() + rect.getWidth() / 2.0f;
                    float y = rect.getY() + rect.getHeight() / 2.0f;
                    // The rectangle is swapped to height by width and centred on the origin, then
                    // rotated around the label centre by the negative angle.
                    rect = new RectF(-rect.getHeight() / 2.0f, -rect.getWidth() / 2.0f, rect.getHeight(), rect.getWidth());
                    graphics.translateTransform(x, y);
                    graphics.rotateTransform((float)-style.getRotation());
                }
                int hAlignment = 1;
                int vAlignment = 1;
                
                TextRunCollection background = new TextRunCollection();
                MathUtils.fillTextRuns(znodes, background, style.getFont(), color, new FontEffects());
                Offset indent = new Offset();               
                indent.setAlignment(TextLayout2.toStringAlignment(hAlignment));
                indent.setLineAlignment(TextLayout2.toStringAlignment(vAlignment));
                
                TextFlowLayout layout = new TextFlowLayout(rect, indent, background, style.getFont(), isVerticalLabel);
                layout.textOptions = ObjectCasts.castTo(style.getTextOptions(), TextOptions.class);
                layout.warningCallback = r.getOptions().getWarningCallback();
                layout.render(graphics, r.getRenderOptions());
                graphics.restore(gstate);
            } else {
                drawRotatedText(graphics, labelRect, text, orientation, ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), border, color, 1, 1, r.getRenderOptions());
            }
        }
        
    }    
}
