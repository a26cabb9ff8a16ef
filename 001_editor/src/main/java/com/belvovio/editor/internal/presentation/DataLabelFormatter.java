/*
 * Resolves how one chart data label is drawn: its text, font, text colour, rotation, fill, line
 * and effects. The constructor fixes the font, rotation and text colour once, and the getters
 * compute the rest on demand. Fill, line, effect, wrap and rotation lookups all take the label's
 * own setting and fall back to the series' default label format when the label leaves it
 * undefined. buildTextFrame copies any overriding text frame and replaces field portions with the
 * series name, category, percentage, value or cell text they stand for.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.markup.elements.DataLabelField;
import com.belvovio.editor.internal.markup.elements.Point3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DataLabelFormatter 
{
	private DataLabel dataLabel;

    public final ChartLayout getLayout()
    {
        return layout;
    }
	/**
	 * Set in the constructor; it supplies the category lists for CATEGORYNAME fields and the chart
	 * type that getPosition checks.
	 */
	ChartLayout layout;
	
	public final DataLabel getDataLabel()
	{
		return dataLabel;
	}
	
	/**
	 * Returns a new frame on each call; when there is no overriding frame, or its text is empty,
	 * the frame is returned as constructed, with no field substitution. Otherwise every portion
	 * that carries a field is checked against each kind in turn. The bracketed placeholders are
	 * matched on the portion's text, and the other kinds on the field type.
	 */
	public final TextFrame buildTextFrame()
	{
		int categoryIndex;
		List<LayoutCategory> categories;
		boolean useSeriesFullName = false;
		// Name mode 2 selects the plain series name; any other mode selects the full name.
		useSeriesFullName = ((ChartData) getDataLabel().getParentSeries().getChart().getChartData()).getSeriesNamesDepot().getNameMode() != 2;

        TextFrame textFrame = new TextFrame(getDataLabel());
        TextFrame customTextFrame = (TextFrame) dataLabel.getTextFrameForOverriding();
        // An overriding frame counts only if it has text; copyFrom then brings its paragraphs and
        // portions into the new frame.
        if (customTextFrame != null && !"".equals(customTextFrame.getText()))
        {
            textFrame.copyFrom(dataLabel.getTextFrameForOverriding());
            for (int i = 0; i < textFrame.getParagraphs().getCount(); i++)
            {
                for (int j = 0; j < textFrame.getParagraphs().get_Item(i).getPortions().getCount(); j++)
                {
                	IPortion portion = textFrame.getParagraphs().get_Item(i).getPortions().get_Item(j);
                    if (portion.getField() != null)
                    {
                      String fieldType = portion.getField().getType().getInternalString();
                      if ("SERIESNAME".equals(fieldType))
                      {
                          portion.setText(useSeriesFullName ? dataLabel.getParentSeries().getFullName() : dataLabel.getParentSeries().getName().toString());
                      }

                      if ("CATEGORYNAME".equals(fieldType))
                      {
                         // Labels of series plotted on the secondary axis take their category
                         // names from the layout's secondary category list.
                         if (dataLabel.getParentSeries().getPlotOnSecondAxis())
                         {
                             categories = layout.getSecondaryCategories2();
                         }
                         else
                         {
                             categories = layout.getCategories2();
                         }

                          // The label's position among its series' labels serves as the category
                          // index; past the end of the category list the 1-based number is shown
                          // instead, so index 5 with three categories gives "6".
                          categoryIndex = dataLabel.getParentSeries().getLabels().indexOf(dataLabel);
                          if (dataLabel.getParentSeries().getLabels().indexOf(dataLabel) < categories.size())
                          {
                              portion.setText(categories.get_Item(categoryIndex).getName().toString());
                          }
                          else
                          {
                              portion.setText(Int32.toStringValue(categoryIndex + 1));
                          }
                      }

                      if ("PERCENTAGE".equals(fieldType))
                      {
                          portion.setText(dataLabel.getPercentageText());
                      }

                      // A null or empty source text becomes the empty string, so the placeholder
                      // is always replaced.
                      if ("[CELLRANGE]".equals(portion.getText()))
                      {
                          portion.setText(!StringHelper.isNullOrEmpty(dataLabel.getCellRangeText()) ? dataLabel.getCellRangeText() : "");
                      }

                      if ("[BUBBLE SIZE]".equals(portion.getText()))
                      {
                          String bubbleSizeValue = dataLabel.getBubbleSizeText();
                          portion.setText(!StringHelper.isNullOrEmpty(bubbleSizeValue) ? bubbleSizeValue : "");
                      }

                      // Applies only when the container has a cell-reference range: the portion is
                      // cleared and then built up by appending point values. The field is read
                      // from the overriding frame at the same paragraph and portion indices, which
                      // relies on copyFrom keeping that layout.
                      if ("[CELLREF]".equals(portion.getText()) && dataLabel.getContainer().getCellRefRange() != null)
                      {
                          portion.setText("");
                          Field customLabelField = (Field) dataLabel.getTextFrameForOverriding()
                                  .getParagraphs().get_Item(i).getPortions().get_Item(j).getField();
                          for (DataLabelField category : dataLabel.getContainer().getCellRefRange().getFields())
                          {
                              // Fields are compared by parsing their name as a Guid2 against the
                              // portion's field id, and every point value of a field that passes
                              // is appended in order.
                              if (!Guid2.areEqual(new Guid2(category.getName()), customLabelField.getFieldId()))
                              {
                                  for (Point3 point : category.getData().getPoints())
                                  {
                                      portion.setText(StringHelper.concat(new String[] {portion.getText(), point.getValue()}));
                                  }
                              }
                          }
                      }

                      // VALUE and YVALUE both show the label's value text.
                      if ("VALUE".equals(fieldType) || "YVALUE".equals(fieldType))
                      {
                          portion.setText(dataLabel.getValueText());
                      }
                  }
              }
            }
		}
        return textFrame;
	}
	
    private EditorFont font;
    public final EditorFont getFont() 
    {
    	return font;
    }
    
    /**
     * Multiplies the em size by 0.75 and divides by the DPI scale, so 16 becomes 12 at scale 1 and
     * 6 at scale 2; family and style are kept.
     */
    public final EditorFont getScaledFont()
    {
        float fontSize = getFont().getEmSize() * 0.75f / SenderPhoneWorkField.getDpiScale();
        return EditorFont.create(getFont().getFamily(), fontSize, getFont().getStyle());
    }
    
    private Color2 textColor = new Color2();
    public final Color2 getTextColor()
    {
    	return textColor;
    }
    
    private float rotation;
    public final float getRotation()
    {
    	return rotation;
    }
    
    private boolean showLabel = true;
    
    /**
     * An explicit label position (anything but -1) wins; for 3D charts the label's own value is
     * returned even when it is -1. Otherwise the default for the series type applies.
     */
    public final int getPosition()
    {
        if (dataLabel.getDataLabelFormat().getPosition() != -1 || 
        		ChartTypeCharacterizer.is3DChart(getLayout().getChart().getType()))
        {
            return dataLabel.getDataLabelFormat().getPosition();
        }

        return NumberFormatter2.defaultPositionFor(dataLabel.getParentSeries().getType());
    }
    
    /**
     * True only when both coordinates are NaN; a label with one coordinate set counts as
     * positioned.
     */
    public final boolean isPositionUnset()
    {
        return (SingleUtils.isNaN(getDataLabel().getX()) && SingleUtils.isNaN(getDataLabel().getY()));
    }
    
    PointF2 position = PointF2.EMPTY.copy();
    PointF2 offset = PointF2.EMPTY.copy();
    
    /**
     * Calls buildTextFrame, so an invisible label still counts when its substituted text is
     * non-empty, and field substitution runs on every call.
     */
    public final boolean isVisibleOrHasText()
    {
        return getDataLabel().isVisible() || !StringHelper.isNullOrEmpty(buildTextFrame().getText());
    }
    
    /**
     * Created last in the constructor from the label's own format.
     */
    ChartStyleApplier styleApplier;
    
    public final FillFormat getFill()
    {
        IDataLabelFormat labelLevel = dataLabel.getDataLabelFormat();
        IDataLabelFormat typeLevel = dataLabel.getParentSeries().getLabels().getDefaultDataLabelFormat();
        // Fill type -1 means the label sets no fill, so the series' default label fill is used.
        if (labelLevel.getFormat().getFill().getFillType() == -1)
        {
            return (FillFormat) typeLevel.getFormat().getFill();
        }
        else
        {
           return (FillFormat) labelLevel.getFormat().getFill();
        }
    }
    
    public final LineFormat getLine()
    {
        IDataLabelFormat labelLevel = dataLabel.getDataLabelFormat();
        IDataLabelFormat typeLevel = dataLabel.getParentSeries().getLabels().getDefaultDataLabelFormat();
        // A label whose line format is not defined uses the series default line.
        if (labelLevel.getFormat().getLine().isFormatNotDefined())
        {
            return (LineFormat) typeLevel.getFormat().getLine();
        }
        else
        {
            return (LineFormat) labelLevel.getFormat().getLine();
        }
    }
    
    public final IEffectFormat getEffect()
    {
        IDataLabelFormat labelLevel = dataLabel.getDataLabelFormat();
        IDataLabelFormat typeLevel = dataLabel.getParentSeries().getLabels().getDefaultDataLabelFormat();
        // A label with no effects shows the series default effects, so it cannot turn off effects
        // that the default sets.
        if (labelLevel.getFormat().getEffect().isNoEffects())
        {
            return typeLevel.getFormat().getEffect();
        }
        else
        {
            return labelLevel.getFormat().getEffect();
        }
    }
    
    public final boolean isWrapText()
    {
        byte seriesType = getDataLabel().getParentSeries().getLabels().getDefaultDataLabelFormat().getTextFormat().getTextBlockFormat().getWrapText();
        byte pointType = getDataLabel().getDataLabelFormat().getTextFormat().getTextBlockFormat().getWrapText();

        // A point value of -1 means inherit, and the series value then decides; any non-zero value
        // turns wrapping on. For example, point -1 with series 1 wraps, while point 0 never wraps,
        // whatever the series says.
        return pointType == -1 ? seriesType != 0 : pointType != 0;
    }
    
	/**
	 * Order matters here: rotation is taken from the label, then from the overriding frame, then
	 * from the series default. Text colour is built by applying text styles to textColor one after
	 * another, each later style starting from a copy of the colour so far.
	 */
	public DataLabelFormatter(DataLabel dataLabel, ChartLayout layout)
	{
		Chart chart = layout.getChart();
		this.dataLabel = dataLabel;
		this.layout = layout;

        TextFrame sourceTextFrame = (TextFrame) dataLabel.getTextFrameForOverriding();
        IDataLabelFormat labelLevel = dataLabel.getDataLabelFormat();
        DataLabelFormat typeLevel = (DataLabelFormat) dataLabel.getParentSeries().getLabels().getDefaultDataLabelFormat();

        // The font comes from the label-level text format only.
        this.font = chart.getFont(((DataLabelFormat) labelLevel).getTextFormat());

        float typeRotation = typeLevel.getTextFormat().getTextBlockFormat().getRotationAngle();

        // Vertical type 1 adds 90 degrees and type 2 adds 270; when no angle is set, the result is
        // simply 90 or 270.
        switch (typeLevel.getTextFormat().getTextBlockFormat().getTextVerticalType())
        {
           case 1:
               typeRotation = SingleUtils.isNaN(typeRotation) ? 90 : typeRotation + 90;
               break;
           case 2:
               typeRotation = SingleUtils.isNaN(typeRotation) ? 270 : typeRotation + 270;
               break;
        }

        this.rotation = ((TextFrameFormat)dataLabel.getTextFormat().getTextBlockFormat()).getRotationAngle();
        switch (((TextFrameFormat)dataLabel.getTextFormat().getTextBlockFormat()).getTextVerticalType())
        {
           case 1:
               rotation = SingleUtils.isNaN(rotation) ? 90 : rotation + 90;
               break;
           case 2:
               rotation = SingleUtils.isNaN(rotation) ? 270 : rotation + 270;
               break;
        }

        // The overriding text frame is consulted only when the label gives no angle, with the same
        // vertical-type adjustment.
        if (SingleUtils.isNaN(rotation))
        {
           if (sourceTextFrame != null)
           {
               TextFrameFormat textFrame = (TextFrameFormat) sourceTextFrame.getTextFrameFormat();
               rotation = ((TextFrameFormat)sourceTextFrame.getTextFrameFormat()).getRotationAngle();
               switch (textFrame.getTextVerticalType())
               {
                   case 1:
                      rotation = SingleUtils.isNaN(rotation) ? 90 : rotation + 90;
                      break;
                   case 2:
                      rotation = SingleUtils.isNaN(rotation) ? 270 : rotation + 270;
                      break;
               }
           }
        }

        // The series default angle is the last source.
        if (SingleUtils.isNaN(rotation) && !SingleUtils.isNaN(typeRotation))
        {
             rotation = typeRotation;
        }
        // An angle that is still unset becomes 0, and any other is negated: vertical type 1 with
        // no angle gives 90 and then -90, and a series angle of 30 gives -30.
        rotation =SingleUtils.isNaN(rotation) ? 0 : rotation * -1;

        // Styles above 39 start from text style 1, and the others from style 0.
        boolean alternateTextStyle = chart.getStyle() + 1 > 40;
        chart.getTextStyle(alternateTextStyle ? (byte) 1 : (byte) 0).applyTo(textColor);
        // For series types 80 and 75 with label position 2, 3, 4 or unset (-1), the text colour is
        // chosen from the fill of the point under the label.
        if ((dataLabel.getParentSeries().getType() == 80 || dataLabel.getParentSeries().getType() == 75) 
        		&& (dataLabel.getDataLabelFormat().getPosition() == 2 
        				|| dataLabel.getDataLabelFormat().getPosition() == 3 
        				|| dataLabel.getDataLabelFormat().getPosition() == 4
        				|| dataLabel.getDataLabelFormat().getPosition() == -1))
        {
            Color2 color = new Color2();
            // A point-level parent supplies its solid fill colour; otherwise the parent is taken
            // as a data point, which uses its solid fill when its fill type is 1 and its default
            // colour otherwise.
            if(TypeHelper.isInstance2(TypeHelper.asType(dataLabel, ParentProvider.class).getParent_Immediate(), ChartDataPointLevel.class))
            {
                ChartDataPointLevel pointLevel = TypeHelper.asType(TypeHelper.asType(dataLabel, ParentProvider.class).getParent_Immediate(), ChartDataPointLevel.class);
                ((ColorFormat)pointLevel.getFillFormat().getSolidFillColor()).getColor().copyTo(color);
            }
            else
            {
                ChartDataPoint point = TypeHelper.asType(TypeHelper.asType(dataLabel, ParentProvider.class).getParent_Immediate(), ChartDataPoint.class);
                if (point.getFormat().getFill().getFillType() == 1)
                {
                	((ColorFormat)point.getFormat().getFill().getSolidFillColor()).getColor().copyTo(color);
                }
                else
                {
                    point.getDefaultColor().copyTo(color);
                }
            }

            // Perceived brightness of the point colour; dark fills get the light text style
            int br = ((color.getRed() & 0xFF) * 299 + (color.getGreen() & 0xFF) * 587 + (color.getBlue() & 0xFF) * 114) / 1000;
            // Weights are 299, 587 and 114 per thousand: pure red gives 255 * 299 / 1000 = 76,
            // below 190, while white gives 255 and keeps the starting style.
            if (br < 190)
            {
                chart.getTextStyle((byte) 1).applyTo(textColor);
            }
            // A portion fill type other than -1 means the label sets its own text fill, which is
            // applied over the colour chosen so far.
            if(((DataLabelFormat)dataLabel.getDataLabelFormat()).getTextFormat().getPortionFormat().getFillFormat().getFillType() != -1)
            {
                chart.getTextStyle(((DataLabelFormat)dataLabel.getDataLabelFormat()).getTextFormat(), textColor.copy()).applyTo(textColor);
            }
        }
        else if (chart.getType() == 74)
        {
            // Chart type 74 always starts from text style 1.
            chart.getTextStyle((byte) 1).applyTo(textColor);
            if(((DataLabelFormat)dataLabel.getDataLabelFormat()).getTextFormat().getPortionFormat().getFillFormat().getFillType() != -1)
            {
                chart.getTextStyle(((DataLabelFormat)dataLabel.getDataLabelFormat()).getTextFormat(), textColor.copy()).applyTo(textColor);
            }
        }
        else
        {
            // The series default label text format is applied first and the label's own on top, so
            // label settings override series ones.
            chart.getTextStyle(((DataLabelFormat)dataLabel.getParentSeries().getLabels().getDefaultDataLabelFormat()).getTextFormat(), textColor.copy()).applyTo(textColor);
            chart.getTextStyle(((DataLabelFormat)dataLabel.getDataLabelFormat()).getTextFormat(), textColor.copy()).applyTo(textColor);
        }

        
        styleApplier = new ChartStyleApplier((Format)dataLabel.getDataLabelFormat().getFormat(), layout, dataLabel);
	}
}
