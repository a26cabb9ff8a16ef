/*
 * Measures an axis's tick labels and turns the sizes into layout decisions: how many ticks to skip
 * between drawn labels, how much edge space to reserve, how far labels sit from the plot, and
 * whether to turn them to 45 or 90 degrees. Sizes move between methods as a long built by
 * UnitConverter.packSize, whose low 32 bits hold the width as float bits. getLabelSpacing picks up
 * to three sample ticks, which measureLabelBatch lays out through layoutLabel to get the largest
 * box. calculateLabelPosition runs fit trials that write the shared currentOffset and may lower
 * defaultFontSize and set the axis text rotation, so later results depend on earlier calls.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class AxisLabelLayout
{
  /**
   * Passed as the character limit to fitLabelText, formatCellValue and measureLabelExtent;
   * getLabelOffset can lower it, never below 1 and never above its current value.
   */
  private int defaultFontSize = 22;

  private DrawingContext context;

  private boolean rotated;

  private ChartAxis axis;

  /**
   * Read only by usesFullWidth, where a negative value forces the full-width path.
   */
  private double minAngle;

  private ChartModel2 owner;

  private float axisOffset = 182880.0F;

  private RectF plotBounds;

  /**
   * Working result shared by calculateLabelPosition, fitsInAxis and getLabelOffset; fitsInAxis
   * overwrites it during its trials even when it returns false.
   */
  private float currentOffset = 0.0F;

  AxisLabelLayout(DrawingContext drawingContext, boolean rotatedHint, ChartAxis axis, double d, ChartModel2 ownerModel, RectF bounds)
  {
    this.context = drawingContext;
    this.rotated = rotatedHint;
    this.axis = axis;
    this.minAngle = d;
    this.owner = ownerModel;
    this.plotBounds = bounds;
  }

  // Label sizes are packed into a long; the low 32 bits hold the width as float bits.
  final long getLabelSpacing(float f, boolean negateAngle, ChartAxis axis, float f3)
      throws Exception
  {
    // Picks three sample ticks: slot 0 is the widest label that fits in f, slot 1 the non-fitting
    // label with the most whitespace-separated pieces, and slot 2 the non-fitting label widest
    // when measured as multiple lines. One tick can fill more than one slot, and a slot stays null
    // when no tick qualifies.
    ComparableValue[] cArray = axis.getAxisSettings().getMajorTicks();
    StyleContainer sc = axis.getTextProperties();
    float k = 0.0F;
    float n = 0.0F;
    float widest = 0.0F;
    float i;
    ComparableValue[] candidates = new ComparableValue[3];
    for (ComparableValue cValue : cArray)
    {
      if (StringFormatter.isNullOrEmpty(cValue.getStringValue()))
      {
        continue;
      }

      RegexPattern lineBreak = new RegexPattern(ControlChar.CR);
      // Labels containing a carriage return are measured line by line; the rest are measured as
      // one line.
      float j = lineBreak.isMatch(cValue.getStringValue())
          ? ChartRenderHelper.measureMultilineWidthWithPattern(cValue.getStringValue(), sc, context, lineBreak)
          : ChartRenderHelper.measureLabelWidth(cValue.getStringValue(), sc, context);
      // A label narrower than the available width is never measured as wrapped, because it already
      // fits.
      if (j < f)
      {
        if (j > k)
        {
          k = j;
          candidates[0] = cValue;
        }
      }
      else
      {
        String normalized = ChartRenderHelper.normalizeDashes(cValue.getStringValue());
        String[] lines = ChartRenderHelper.whitespacePattern.split(normalized);
        if (lines.length > n)
        {
          candidates[1] = cValue;
          n = lines.length;
        }

        i = ChartRenderHelper.measureMultilineWidth(normalized, sc, context);
        if (i > widest)
        {
          widest = i;
          candidates[2] = cValue;
        }
      }
    }

    // The returned long holds the largest width and height of the chosen samples, or zero for both
    // when every tick label is empty.
    return measureLabelBatch(candidates, f, negateAngle, axis, f3);
  }

  final BlockLayout layoutLabel(ComparableValue comparableValueVar, float f, boolean endOfLineBreak, float f1, float f2, int i, ChartAxis axis)
      throws Exception
  {
    // The fill colour comes from the axis number format for this tick's value, so a style copy may
    // be used instead of the axis style.
    StyleContainer sc = applyBackgroundFill(comparableValueVar.getValue(), axis.getTextProperties(), axis.getNumberFormatSource());
    String labelText = getLabelText(comparableValueVar, axis, f);
    // getLabelText returns an empty string unless its narrow date case applies, so most ticks keep
    // their own string.
    String text = StringFormatter.isNullOrEmpty(labelText) ? comparableValueVar.getStringValue() : labelText;
    // Returns i unchanged when the text fits, otherwise the length of the prefix that does (see
    // fitLabelText).
    int fitted = fitLabelText(text, i, sc, f, axis);
    float k = ChartRenderHelper.measureMultilineWidth(text, sc, context);
    // Width for the block: on a line break with many categories it uses the gap from getLabelGap;
    // for another axis, no custom angle, a nonzero angle or more than 10 ticks it widens to the
    // measured text; otherwise it keeps f.
    return StyleResolver2.createLabelBlock(comparableValueVar, endOfLineBreak && hasLargeSeries() ? getLabelGap(axis, f2) : (axis != this.axis || !hasCustomAngle() || !NumberUtil.isZero(this.axis.getOffsetInMinutes()) || hasManyCategories()) ? Math.max(f, k) : f, f1, fitted, sc, axis.getShapeProperties(), context, true);
  }

  private int getRotatedLabelStep(long textBox, float plotHeight)
      throws Exception
  {
    float f2 = ChartRenderHelper.measureExternalLeading(axis.getTextProperties(), context);
    double angleRadians = NumberUtil.toRadians(axis.getOffsetInMinutes());
    float sin = Math.abs((float) Math.sin(angleRadians));
    float cos = Math.abs((float) Math.cos(angleRadians));
    // For a positive angle the label's horizontal footprint is width times cos, but never less
    // than the leading; otherwise the leading divided by sin, with sin of zero falling back to the
    // leading alone.
    float f3 = axis.getOffsetInMinutes() > 0.0D ? Math.max(Float.intBitsToFloat((int) textBox) * cos, f2) : (NumberUtil.isZero(sin) ? f2 : f2 / sin);
    // A footprint that overshoots the available height by under 10% still gives a step of 1; with
    // height 100000 and footprint 105000 the ratio is 0.05, so every label is kept.
    if ((f3 - plotHeight) / plotHeight > 0.0D && (f3 - plotHeight) / plotHeight < 0.1D)
    {
      return 1;
    }

    return ChartRenderHelper.computeLineCount(plotHeight, f3);
  }

  private int getStepFromMaxLabel(long textBox, float f1)
      throws Exception
  {
    // The margin is 9.5% of the widest label on each side, so a time-scaled axis with a minimum
    // above 2 uses 119% of the width; a width of 100000 becomes 119000.
    float margin = 0.095F * Float.intBitsToFloat((int) textBox);
    float k;
    if (axis.isTimeScaled() && axis.getAxisSettings().getMinValue() > 2.0D)
    {
      k = Float.intBitsToFloat((int) textBox) + margin * 2.0F;
    }
    else if (Float.intBitsToFloat((int) textBox) > f1)
    {
      // When the packed width exceeds the space, the width of distinct labels from
      // getMaxLabelWidth may be used instead, which can only make the step smaller.
      k = Math.min(Float.intBitsToFloat((int) textBox), getMaxLabelWidth());
    }
    else
    {
      k = Float.intBitsToFloat((int) textBox);
    }

    return ChartRenderHelper.computeLineCount(f1, k);
  }

  private int getStackedStep(float plotHeight, float maxStackedValue)
      throws Exception
  {
    // The spacing is one line of text, capped at the given height, plus a fixed 2116.6667 gap
    // between labels.
    return ChartRenderHelper.computeLineCount(maxStackedValue, Math.min(ChartRenderHelper.measureLineSpacing(axis.getTextProperties(), context), plotHeight) + 2116.6667F);
  }

  final long getEdgeLabelSpacing(boolean firstLabel, float f1)
      throws Exception
  {
    // Starts at the first or last major tick and then moves inward past ticks whose value type is
    // 0; if all have type 0 the scan stops on the tick at the opposite end. An empty tick array
    // throws at the index below.
    int i2 = firstLabel ? 0 : axis.getAxisSettings().getMajorTicks().length - 1;

    ComparableValue cValue = axis.getAxisSettings().getMajorTicks()[i2];
    if (firstLabel)
    {
      // The first pass reads the starting index again because of the post-increment, then advances
      // one tick per pass.
      while (cValue.getValueType() == 0 && i2 < axis.getAxisSettings().getMajorTicks().length)
      {
        cValue = axis.getAxisSettings().getMajorTicks()[i2++];
      }

    }
    else
    {
      while (cValue.getValueType() == 0 && i2 >= 0)
      {
        cValue = axis.getAxisSettings().getMajorTicks()[i2--];
      }

    }

    return StyleResolver2.measureLabelSize(cValue, f1, fitLabelText(cValue.getStringValue(), defaultFontSize, axis.getTextProperties(), f1, axis), axis.getTextProperties(), context);
  }

  final int getLabelStep(float f1, float f2, long textBox)
      throws Exception
  {
    // Property 8 is the same one hasCustomAngle tests; with none set, the step depends on line
    // count, or on label size for automatic date axes.
    FontData2 angle = (FontData2) axis.getTextProperties().getActiveStyle().getProperty(8);
    int k;
    if (angle == null)
    {
      k = axis.isDateAxisAuto()
          ? getStackedStep(Float.intBitsToFloat((int) textBox), f1)
          : ChartRenderHelper.measureLineCount(f2, axis.getTextProperties(), context);
    }
    else if (NumberUtil.isZero(angle.toDegrees()))
    {
      k = getStepFromMaxLabel(textBox, f1);
    }
    else
    {
      k = getRotatedLabelStep(textBox, f2);
    }

    return k;
  }

  private boolean hasSpecialTimeUnit()
      throws Exception
  {
    ComparableValue cValue = axis.getAxisSettings().getMajorTicks()[0];
    // True only for a time category axis with base unit 1, a major unit scale other than 1, an
    // empty first tick, and a first tick date that is not on day 1.
    if (axis.isTimeCategory() && axis.getAxisSettings().getBaseTimeUnit() == 1 && (axis.getAxisSettings().getMajorUnitScale() != 1) && cValue.isEmpty())
    {
      if (DateValue.fromValue(axis.getAxisSettings().getMajorTicks()[0].getValue()).getDay() != 1)
      {
        return true;
      }

    }

    return false;
  }

  final float calculateLabelPosition(float plotBaseX, float plotContentWidth, float plotBaseY, float darkPadding)
      throws Exception
  {

    // Starts from the full content width; each early return below gives this value back unchanged.
    currentOffset = plotContentWidth;
    AxisScale2 scale = axis.getAxisSettings();
    if (scale.axis.getType() == 2)
    {
      return currentOffset;
    }

    // The widest sample and the first edge label are measured before any early exit, so fit tests
    // below use widths at the full content width.
    long textBoxRect = getLabelSpacing(currentOffset, false, axis, plotContentWidth);
    long f5 = getEdgeLabelSpacing(true, currentOffset);
    float maxFirstLabel = Float.intBitsToFloat((int) f5);

    // When the height is no more than two lines of external leading, there is no room to adjust
    // and the content width is returned.
    if (NumberUtil.lessOrEqual(plotBaseY, ChartRenderHelper.measureExternalLeading(axis.getTextProperties(), context) * 2.0F))
    {
      return currentOffset;
    }

    // With an explicit angle: zero puts labels at the base plus margin or axisOffset, a vertical
    // angle uses the rotated offset, and any other angle uses the computed diagonal offset.
    if (hasCustomAngle())
    {
      if (NumberUtil.isZero(axis.getOffsetInMinutes()))
      {
        return plotBaseX + (owner.isHorizontal() ? context.getMetrics().margin : axisOffset);
      }
      else if (ChartRenderHelper.isVerticalAngle(axis.getOffsetInMinutes()))
      {
        return getRotatedLabelOffset(plotBaseY);
      }
      else
      {
        return getLabelOffset();
      }
    }

    boolean labelsEmpty = isCrowded(maxFirstLabel);

    if (labelsEmpty || !(fitsInAxis(textBoxRect, plotBaseX, plotContentWidth)))
    {
      // Reset because fitsInAxis may have written trial values before returning false.
      currentOffset = plotContentWidth;
      if (NumberUtil.isGreater(Float.intBitsToFloat((int) textBoxRect) + getLabelPadding(plotBaseX), plotBaseX) || labelsEmpty)
      {
        currentOffset = getLabelOffset();

        // Sets the axis text rotation to 45 or 90 degrees, each multiplied by -60000.
        // shouldHideLabels returning true selects 45. The style change affects measurements made
        // by later calls on this axis.
        FontData2 angle = shouldHideLabels(plotBaseX, getLabelSpacing(currentOffset, false, axis, plotContentWidth), plotContentWidth, darkPadding)
            ? new FontData2(45 * -60000.0D)
            : new FontData2(90 * -60000.0D);
        BodyProps bp = axis.getTextProperties().getActiveStyle();
        bp.setRotation(angle);

        if (!rotated && owner.isHorizontal())
        {
          // On a horizontal chart without rotation the offset is capped at axisOffset plus half
          // the plot height.
          currentOffset = Math.min(currentOffset, axisOffset + plotBounds.getHeight() / 2.0F);
        }

      }

    }
    else
    {
      return currentOffset;
    }

    return currentOffset;
  }

  private float getRotatedLabelOffset(float plotBaseY)
      throws Exception
  {
    if (!(rotated))
    {
      // Unrotated case: half the available height plus a fixed 9-unit gap.
      return (plotBaseY / 2.0F) + MapUtil.toEmu(9);
    }
    else
    {
      // Measures the labels against half the chart height plus axisOffset, then adds axisOffset
      // back and trims 1.5 units from the measured height.
      long textBox = getLabelSpacing(UnitConverter.getHeight(context.getScale()) / 2.0F + axisOffset, false, axis, UnitConverter.getHeight(context.getScale()));
      return UnitConverter.getHeight(textBox) + axisOffset - MapUtil.toEmuPrecise(1.5D);
    }
  }

  private float getLabelOffset()
      throws Exception
  {
    // Horizontal charts, time-scaled axes and edge labels that do not fit take the current offset
    // as it stands.
    if (usesFullWidth())
    {
      return currentOffset;
    }
    else
    {
      float f3 = ChartRenderHelper.measureStringWidth("...", axis.getTextProperties(), context);
      float f = 0.0F;
      if (axis.isLabelOnCrossingSide())
      {
        f = axis.getLabelSpacingOffset();
      }

      // Reserves the axis label offset, plus the spacing offset when labels are on the crossing
      // side, before the space left for text is computed.
      f = axis.getLabelOffsetPoints() + f;
      float f2 = 0.0F;
      if (rotated)
      {
        if (axis.getCrossingPosition() == 0)
        {
          // Rotated charts use the room below the plot when crossing position is 0, otherwise the
          // room above it.
          f2 = UnitConverter.getHeight(context.getScale()) - plotBounds.getBottom();
        }
        else
        {
          f2 = plotBounds.getTop();
        }

      }
      else
      {
        f2 = plotBounds.getHeight() / 2.0F - f;
      }

      float f4;
      if (rotated)
      {
        f4 = context.getMetrics().margin * 0.842F;
      }
      else
      {
        f4 = axisOffset + MapUtil.toEmu(4);
      }

      float f1 = ChartRenderHelper.measureLineSpacing(axis.getTextProperties(), context);

      FontData2 theta = axis.getTextProperties().getActiveStyle().getRotation();

      float f5 = 0.0F;
      if (theta != null && theta.toDegrees() > 0.0D)
      {
        // A positive rotation stretches the available run by 1/sin; otherwise the diagonal of a
        // square, f2 times the square root of 2, is used.
        f5 = f2 / (float) Math.sin(theta.toRadians());
      }
      else
      {
        f5 = (float) Math.sqrt(f2 * f2 * 2.0F);
      }

      // Turns the diagonal run into a character count: with f5 300000, f1 50000, f4 100000,
      // ellipsis 30000 and average character 20000, (300000 - 50000 + 100000 - 30000) / 20000 =
      // 16, which replaces the current limit if smaller.
      defaultFontSize = Math.max(1, Math.min((int) MathUtil.round((f5 - f1 + f4 - f3) / getAverageCharWidth(), 0), defaultFontSize));
      return f5;
    }
  }

  private boolean hasUniqueLabels()
      throws Exception
  {
    // Returns false at the first pair of consecutive non-empty formatted labels that
    // isSimilarLabel rejects, and true when every such pair matches or there are fewer than two
    // labels.
    String o = "";
    ComparableValue[] cArray;
    int i3 = (cArray = axis.getAxisSettings().getMajorTicks()).length;

    for (int i2 = 0; i2 < i3; i2++)
    {
      ComparableValue cValue = cArray[i2];
      String p = ChartRenderHelper.formatCellValue(cValue, defaultFontSize);
      if (StringFormatter.isNullOrEmpty(p))
      {
        continue;
      }

      if (StringUtils.hasText(o))
      {
        if (!(isSimilarLabel(p, o, false)))
        {
          return false;
        }

      }

      o = p;
    }

    return true;
  }

  final float getLabelAreaSize(boolean reverseOrder, float f1, float f2, float f3)
      throws Exception
  {
    // Selects the first edge label when the flag and the axis reverse setting differ, and the last
    // when they agree.
    long textBoxRect = getEdgeLabelSpacing(reverseOrder ? !axis.getReverseOrder() : axis.getReverseOrder(), f1);
    double angleDegrees = axis.getTextProperties().getActiveStyle().getRotation().toDegrees();

    float labelAreaSize = 0.0F;

    // Hidden axes, low-positioned labels and labels at plus or minus 90 degrees only reserve the
    // standard margin.
    if (axis.getHidden()
        || axis.isLabelPositionLow()
        || NumberUtil.areEqual(Math.abs(angleDegrees), 90.0D))
    {
      labelAreaSize = context.getMetrics().margin;
    }
    else if (NumberUtil.isZero(angleDegrees))
    {
      labelAreaSize = getTickLabelReserve(textBoxRect, f1, f2, f3);
    }
    else
    {
      labelAreaSize = getLabelAnchor(reverseOrder, textBoxRect, angleDegrees, f2);
    }

    return labelAreaSize;
  }

  private float getLabelAnchor(boolean xAxis, long textBox, double angleDegrees, float f2)
  {
    float f3 = Float.intBitsToFloat((int) textBox);

    float labelReserve = f3;

    // When labels sit between categories, half a category width is already free, so it is
    // subtracted from the label width.
    float derivedValue = f3 - (axis.isCrossBetweenCategories() ? f2 / 2.0F : 0.0F);
    if (angleDegrees > 0.0D && angleDegrees < 90.0D)
    {
      // For angles between 0 and 90 the reserve goes to the side where the crossing flag differs
      // from xAxis; other angles use the opposite side.
      labelReserve = axis.isLabelOnCrossingSide() == xAxis ? 0.0F : derivedValue;
    }
    else
    {
      labelReserve = axis.isLabelOnCrossingSide() == xAxis ? derivedValue : 0.0F;
    }

    return labelReserve;
  }

  private float getTickLabelReserve(long textBox, float f1, float f2, float f3)
      throws Exception
  {
    long f4 = getLabelSpacing(f1, hasHorizontalSpread(), axis, f3);
    // Uses the smaller of the edge label and the widest sample, so one long label away from the
    // edge does not inflate the reserve.
    float f5 = Math.min(Float.intBitsToFloat((int) textBox), Float.intBitsToFloat((int) f4));
    float f6 = context.getMetrics().margin * 1.25F;

    float labelReserve = 0.0F;

    if (axis.isCrossBetweenCategories())
    {
      // Between categories only the part wider than a category spills over, halved per side:
      // 300000 against a 100000 category reserves 100000.
      labelReserve = Math.max(0.0F, (f5 - f2) / 2.0F);
      // hasSpecialTimeUnit is only evaluated when a nonzero reserve would apply, and it drops the
      // reserve to zero.
      if (!NumberUtil.isZero(labelReserve) && hasSpecialTimeUnit())
      {
        labelReserve = 0.0F;
      }

    }
    else
    {
      labelReserve = f5 / 2.0F;
    }

    return f6 + labelReserve;
  }

  private float getMaxLabelWidth()
      throws Exception
  {
    float k = 0.0F;
    // Measures only labels not similar to the previous non-empty one, with digits ignored, so runs
    // such as numbered labels count once. The first non-empty label always differs in length from
    // the empty start value and is always measured.
    ComparableValue[] labelsEmpty = axis.getAxisSettings().getMajorTicks();
    String o = "";
    for (ComparableValue cValue : labelsEmpty)
    {
      if (!(StringFormatter.isNullOrEmpty(cValue.getStringValue())))
      {
        if (!(isSimilarLabel(cValue.getStringValue(), o, true)))
        {
          k = Math.max(k, StyleResolver2.measureLabelExtent(cValue, defaultFontSize, axis.getTextProperties(), context));
        }

        o = cValue.getStringValue();
      }

    }

    // With nothing measured this returns -axisOffset.
    return k - axisOffset;

  }

  private static boolean isSimilarLabel(String a, String b, boolean shouldScanWords)
  {
    // Labels count as similar when equal, or when they have the same length and split after
    // whitespace into pieces of matching lengths. With scanning off, "Q1 2019" and "Q2 2020" match
    // as pieces of 3 and 4 characters.
    if (StringFormatter.areEqual(a, b))
    {
      return true;
    }

    if (a.length() != b.length())
    {
      return false;
    }

    String strArr[] = (new RegexPattern("(?<=\\s)")).split(a);
    String pArr[] = (new RegexPattern("(?<=\\s)")).split(b);
    if ((strArr.length != pArr.length))
    {
      return false;
    }

    for (int i2 = 0; i2 < strArr.length; i2++)
    {
      if ((strArr[i2].length() != pArr[i2].length()))
      {
        return false;
      }

      if (shouldScanWords)
      {
        // With scanning on, pieces matching \w must also be equal once their digits are removed.
        if (RegexPattern.matches(strArr[i2], "\\w"))
        {
          strArr[i2] = RegexPattern.replace(strArr[i2], "\\d", "");
          pArr[i2] = RegexPattern.replace(pArr[i2], "\\d", "");
          if (!(StringFormatter.areEqual(strArr[i2], pArr[i2])))
          {
            return false;
          }

        }

      }

    }

    return true;
  }

  private boolean shouldHideLabels(float f1, long textBox, float plotSize, float darkPadding)
      throws Exception
  {
    float f2 = ChartRenderHelper.measureLineSpacing(axis.getTextProperties(), context);
    // On a non-time axis, space under 87% of a line spacing forces the 90-degree choice.
    if (!(axis.isTimeCategory()) && f1 < (0.87F * f2))
    {
      return false;
    }

    // Labels whose packed height is below 55% of the space (59% on automatic date axes) take 45
    // degrees.
    if (UnitConverter.getHeight(textBox) < (axis.isDateAxisAuto() ? 0.59F : 0.55F) * f1)
    {
      return true;
    }
    if (axis.isDateAxisAuto() && UnitConverter.getHeight(textBox) > f2)
    {
      return true;
    }
    if (needsWrap(darkPadding))
    {
      return true;
    }

    return false;
  }

  private boolean needsWrap(float darkPadding)
      throws Exception
  {
    if (rotated && !(axis.getAxisSettings().getMajorTicks()[0].isEmpty()))
    {
      int labels = countNonEmptyLabels();

      // Compares the width per group of labels, in line heights, with 1.4142: a width of 1000000,
      // 10 labels, darkPadding 2 and line height 100000 gives 2, so the result is true.
      return NumberUtil.lessOrEqual(1.4142F, plotBounds.getWidth() / (labels / darkPadding) / ChartRenderHelper.resolveFontMetrics(axis.getTextProperties(), context).getLineHeight());
    }
    else
    {
      return false;
    }

  }

  private boolean fitsInAxis(long textBox, float f1, float f2)
      throws Exception
  {
    boolean labelSpacingHint = false;

    // Runs trials in order and stops at the first that fits: the widest label as measured, labels
    // remeasured at up to f1 plus 182880, all labels side by side within f2, the f1 plus 182880
    // width with 43500 of slack, and finally f1 plus two margins.
    float f3 = getLabelPadding(f1);
    if (NumberUtil.lessOrEqual(Float.intBitsToFloat((int) textBox) + f3, f1))
    {
      return true;
    }

    float f4 = f1 + 91440.0F + 91440.0F;
    float f5 = Math.min(Float.intBitsToFloat((int) textBox), f4);
    long f6 = getLabelSpacing(f5, labelSpacingHint, axis, f2);
    if (NumberUtil.lessOrEqual(Float.intBitsToFloat((int) f6) + f3, f1))
    {
      // The narrower trial width is kept as the offset only when it fits.
      currentOffset = f5;
      return true;
    }

    float f7 = countNonEmptyLabels();
    // Passes without touching currentOffset when every non-empty label plus padding fits within
    // f2.
    if ((f7 * (Float.intBitsToFloat((int) textBox) + f3)) < f2)
    {
      return true;
    }

    currentOffset = f4;
    long f8 = getLabelSpacing(currentOffset, labelSpacingHint, axis, f2);
    // The 43500 allowance applies only when the labels are not all similar and the axis is not an
    // automatic date axis.
    float f9 = f1 + ((!hasUniqueLabels() && !axis.isDateAxisAuto())
        ? 43500.0F
        : 0.0F);
    if (NumberUtil.lessOrEqual(Float.intBitsToFloat((int) f8) + f3, f9))
    {
      return true;
    }

    currentOffset = f1 + context.getMetrics().margin * 2.0F;
    long f10 = getLabelSpacing(currentOffset, labelSpacingHint, axis, f2);
    // Leaves currentOffset at the last trial width even when this returns false; callers reset it.
    return NumberUtil.lessOrEqual(Float.intBitsToFloat((int) f10) + f3, f1);
  }

  private int countNonEmptyLabels()
      throws Exception
  {
    int labels = 0;

    ComparableValue[] cArray;
    int i3 = (cArray = axis.getAxisSettings().getMajorTicks()).length;

    for (int i2 = 0; i2 < i3; i2++)
    {
      ComparableValue cValue = cArray[i2];
      // Counts ticks whose formatted text, limited by defaultFontSize, has text, so a tick that
      // formats to blank is not counted.
      String p = ChartRenderHelper.formatCellValue(cValue, defaultFontSize);
      if (StringUtils.hasText(p))
      {
        labels++;
      }

    }

    return labels;
  }

  private float getLabelPadding(float f1)
      throws Exception
  {
    float f2 = 0.0F;
    // The multiplier depends on orientation and axis kind: a horizontal owner uses fixed values
    // for time categories and the size table otherwise; a vertical owner uses fixed values for
    // time categories and 0 otherwise.
    if (owner.isHorizontal())
    {
      if (axis.isTimeCategory())
      {
        f2 = rotated ? 2.1F : 1.3F;
      }
      else
      {
        f2 = getSizeAdjustment(f1);
      }

    }
    else if (axis.isTimeCategory())
    {
      f2 = rotated ? 0.36F : 1.06F;
    }

    return f2 * axis.measureFontHeight();
  }

  private boolean isCrowded(float maxFirstLabel)
      throws Exception
  {
    boolean labelsEmpty = false;
    if (rotated && axis.isTimeScaled())
    {
      // Crowded when the first label takes more than five sixths of one visible slot: 110000
      // against a 120000 slot is 0.917.
      labelsEmpty = maxFirstLabel / (axis.getCacheSource().getWidth() / axis.getAxisSettings().getVisibleCount()) > 5.0F / 6.0F;
    }

    return labelsEmpty;
  }

  private float getSizeAdjustment(float f1)
  {
    float f2 = 0.0F;
    // Piecewise multiplier chosen by the first threshold that f1 exceeds, scanning from largest
    // down; f1 above 1000000 or at most 150000 gives 0. For 600000 the result is 0.32.
    if (f1 > 1000000.0F)
    {
      f2 = 0.0F;
    }
    else if (f1 > 800000.0F)
    {
      f2 = 0.58F;
    }
    else if (f1 > 745000.0F)
    {
      f2 = 0.26F;
    }
    else if (f1 > 740000.0F)
    {
      f2 = 1.83F;
    }
    else if (f1 > 702000.0F)
    {
      f2 = 0.59F;
    }
    else if (f1 > 660000.0F)
    {
      f2 = 0.46F;
    }
    else if (f1 > 630000.0F)
    {
      f2 = 0.55F;
    }
    else if (f1 > 530000.0F)
    {
      f2 = 0.32F;
    }
    else if (f1 > 515000.0F)
    {
      f2 = 0.1555F;
    }
    else if (f1 > 490000.0F)
    {
      f2 = 0.068F;
    }
    else if (f1 > 350000.0F)
    {
      f2 = -0.053F;
    }
    else if (f1 > 150000.0F)
    {
      f2 = 0.018F;
    }

    if (rotated)
    {
      // Rotated layouts add 0.8 to whichever band applied, so 600000 becomes 1.12.
      f2 += 0.8F;
    }

    return f2;
  }

  private String getLabelText(ComparableValue comparableValueVar, ChartAxis axis, float f)
      throws Exception
  {
    // Only empty ticks on a non-numeric time category axis can get replacement text; every other
    // case gives an empty string, and the caller then keeps the tick's own string.
    if ((axis.isNumericAxis() || !(axis.isTimeCategory())) || !comparableValueVar.isEmpty())
    {
      return "";
    }

    boolean useAngle = hasCustomAngle() && NumberUtil.isZero(axis.getOffsetInMinutes());

    boolean include = axis.getTextProperties().getActiveStyle().hasProperty(13);

    boolean noHg = (axis.getTextProperties().getActiveStyle().getVerticalType() == 0);

    boolean useOneMonth = NumberUtil.areEqual(1.0D, axis.getAxisSettings().getMajorUnit());

    boolean isGreaterThan = ChartRenderHelper.measureLabelWidth(comparableValueVar.getStringValue(), axis.getTextProperties(), context) > f;

    // All five conditions must hold: custom angle of zero, property 13 set, vertical type 0, a
    // major unit of 1, and a label wider than f.
    if ((useAngle && include && noHg && useOneMonth && isGreaterThan))
    {
      return ChartRenderHelper.normalizeDashes(comparableValueVar.getStringValue());
    }
    else
    {
      return "";
    }
  }

  private float getLabelGap(ChartAxis axis, float f)
      throws Exception
  {
    float f2 = 1.0F;

    int i2;
    // The gap fraction shrinks as the tick count grows; 26 or fewer ticks keep the full width.
    // With 40 ticks it is 0.17, so f of 1000000 gives 170000, never less than one average
    // character.
    if ((i2 = axis.getAxisSettings().getMajorTicks().length) > 200)
    {
      f2 = 0.06F;
    }
    else if (i2 > 99)
    {
      f2 = 0.106F;
    }
    else if (i2 > 66)
    {
      f2 = 0.12F;
    }
    else if (i2 > 50)
    {
      f2 = 0.15F;
    }
    else if (i2 > 36)
    {
      f2 = 0.17F;
    }
    else if (i2 > 35)
    {
      f2 = 0.186F;
    }
    else if (i2 > 34)
    {
      f2 = 0.2F;
    }
    else if (i2 > 33)
    {
      f2 = 0.21F;
    }
    else if (i2 > 28)
    {
      f2 = 0.22F;
    }
    else if (i2 > 26)
    {
      f2 = 0.24F;
    }

    return Math.max(getAverageCharWidth(), f * f2);
  }

  private int fitLabelText(String text, int fontSize, StyleContainer style, float available, ChartAxis axis)
      throws Exception
  {
    // Returns fontSize unchanged when there is nothing to shorten or the whole text already fits.
    if (StringFormatter.isNullOrEmpty(text))
    {
      return fontSize;
    }

    String s = text;
    if (doesLabelFit(s, style, available, axis))
    {
      return fontSize;
    }

    // Invisible axes reserve 7 units and rotated layouts add 1.21 margins before a prefix counts
    // as fitting.
    float padding = axis.isVisible() ? 0.0F : MapUtil.toEmu(7);
    padding += (rotated ? 1.21F * context.getMetrics().margin : 0.0F);
    int i2 = text.length();
    while (i2 > 1)
    {
      s = StringFormatter.trimEnd(s, '-');
      // Cuts at the last space or just after the last hyphen, else drops one character: "North
      // Region" becomes "North", then "Nort" if still too wide. The loop stops at length 1.
      int breakAt = Math.max(s.lastIndexOf(' '), s.lastIndexOf('-') + 1);
      i2 = breakAt > 0 ? breakAt : i2 - 1;
      float f3;
      if ((f3 = ChartRenderHelper.measureLabelWidth(s = s.substring(0, 0 + i2), style, context)) < (available - padding))
      {
        break;
      }

    }

    return i2;
  }

  private boolean doesLabelFit(String text, StyleContainer style, float available, ChartAxis axis)
      throws Exception
  {
    float f2 = ChartRenderHelper.measureLabelWidth(text, style, context);
    // Unless the layout is rotated and the angle is vertical, the text fails only when the angle
    // is nonzero and the width is not below the available space.
    if (!(rotated) || !ChartRenderHelper.isVerticalAngle(this.axis.getOffsetInMinutes()))
    {
      if (!NumberUtil.isZero(axis.getOffsetInMinutes()) && !(f2 < available))
      {
        return false;
      }

      return true;
    }

    float f6 = ChartRenderHelper.measureStringWidth(text, style, context);
    float f7 = MapUtil.toEmuPrecise(1.5D);
    float f8 = UnitConverter.getHeight(context.getScale()) - plotBounds.getBottom() - f7;
    // In the vertical case the text must be 2.5 units shorter than the plot height; text with
    // whitespace passes this check because it can wrap.
    boolean fits = ((f6 + MapUtil.toEmuPrecise(2.5D)) < plotBounds.getHeight()) && !ChartRenderHelper.whitespacePattern.isMatch(text);
    float f4 = context.getMetrics().margin;
    boolean labelsEmpty = plotBounds.getHeight() > UnitConverter.getHeight(context.getScale()) / 2.0F - f4 * 2.0F;
    // Fails when the space below the plot is shorter than the text and the plot is not taller than
    // half the chart minus two margins, or when the text is too long and cannot wrap.
    if ((!(f8 >= f6) && !labelsEmpty) || (!fits && !ChartRenderHelper.whitespacePattern.isMatch(text)))
    {
      return false;
    }
    else
    {
      return true;
    }

  }

  final float getLabelOffsetForAngle(float f1)
      throws Exception
  {
    double offsetAngle = axis.getOffsetInMinutes();
    double angleRadians = axis.getTextProperties().getActiveStyle().getRotation().toRadians();
    float lineHeight = axis.getTextMetrics().getLineHeight();
    // Half the line height raised by the sine of the text rotation, used to line up the label
    // centre for tilted text.
    float halfRise = (float) (lineHeight / 2.0F * Math.sin(angleRadians));
    float result = 0.0F;

    if (offsetAngle > 0.0D && offsetAngle < 90.0D)
    {
      // Positive tilts shift by the rise, moving back by f1 when labels are not on the crossing
      // side; negative tilts mirror this, and other angles centre on half of f1.
      result = halfRise - (axis.isLabelOnCrossingSide() ? 0.0F : f1);
    }
    else if (offsetAngle < 0.0D && offsetAngle > -90.0D)
    {
      result = axis.isLabelOnCrossingSide() ? -f1 - halfRise : halfRise;
    }
    else
    {
      result = -f1 / 2.0F;
    }

    return result;
  }

  private boolean usesFullWidth()
      throws Exception
  {
    // Full width is chosen for horizontal charts, rotated time-scaled axes or a negative minAngle;
    // otherwise only when the edge label or three margins do not fit beside the plot.
    if (owner.isHorizontal())
    {
      return true;
    }
    if (!(rotated))
    {
      return false;
    }
    if (axis.isTimeScaled())
    {
      return true;
    }
    if (minAngle < 0.0D)
    {
      return true;
    }

    long labelSize = getEdgeLabelSpacing(true, plotBounds.getWidth());
    float f1 = getAngleAdjustedExtent(Float.intBitsToFloat((int) labelSize));
    float f2 = context.getMetrics().margin * 3.0F;
    long f3 = context.getScale();
    double f4 = context.getDocument().getChart().getPlotArea().getLayout().getLeft();
    double f5 = context.getDocument().getChart().getPlotArea().getLayout().getWidth();
    // Layout left and width are treated as fractions of the chart width from the scale, so 1 -
    // left - width is the room to the right of the plot.
    boolean fits = (f1 < f4 * Float.intBitsToFloat((int) f3) && f2 < (1 - f4 - f5) * Float.intBitsToFloat((int) f3));
    if (!fits)
    {
      return true;
    }
    else
    {
      return false;
    }

  }

  final float getAngleAdjustedExtent(float f1)
  {
    float f2 = 0.0F;
    double f_d1 = axis.getTextProperties().getActiveStyle().getRotation().toDegrees();
    // Positive tilts need 1.5 times the width, negative tilts half; upright labels need half, or
    // nothing when they sit between categories.
    if (f_d1 > 0.0D && f_d1 < 90.0D)
    {
      f2 = 1.5F * f1;
    }
    else if (f_d1 < 0.0D && f_d1 > -90.0D)
    {
      f2 = f1 / 2.0F;
    }
    else
    {
      f2 = axis.isCrossBetweenCategories() ? 0.0F : f1 / 2.0F;
    }

    return f2;
  }

  private long measureLabelBatch(ComparableValue[] labels, float available, boolean useGap, ChartAxis labelAxis, float extent)
      throws Exception
  {
    float widthHint = 0.0F;
    float heightHint = 0.0F;

    int i2 = 0;
    while (i2 < 3)
    {
      // Null slots from getLabelSpacing are skipped, so the box covers only the samples found.
      if ((labels[i2]) != null)
      {
        BlockLayout rf = layoutLabel(labels[i2], available, useGap, 0, extent, defaultFontSize, labelAxis);

        widthHint = Math.max(rf.getBounds().getWidth(), widthHint);

        heightHint = Math.max(rf.getBounds().getHeight(), heightHint);
        // When secondary labels apply, descent and leading are taken off the running maximum after
        // each laid-out sample.
        if (hasSecondaryLabels())
        {
          heightHint -= labelAxis.getTextMetrics().getDescentPoints() + labelAxis.getTextMetrics().getLeadingPoints();
        }

      }

      i2 = i2 + 1;
    }

    return UnitConverter.packSize(widthHint, heightHint);
  }

  private static StyleContainer applyBackgroundFill(double itemValue, StyleContainer style, FormatSpec srcFormat)
  {
    // Without a format source no colour applies and the style passes through unchanged.
    ColorValue2 fillColor = srcFormat == null
        ? ColorValue2.EMPTY
        : ColorPalette4.parseColor(itemValue, srcFormat.getRawFormatCode());

    StyleContainer result = style;
    if (!fillColor.isEmpty())
    {
      // The fill is set on a copy (or a new container when the style is null), so the shared axis
      // style is not changed.
      result = (result == null) ? new StyleContainer() : style.copy();
      ColorValue color = ColorValue.fromColor(fillColor);
      result.getFirstEntry().getTextFormat().getFillFormat().setFill(new ShadingReference(color));
    }

    return result;
  }

  final boolean hasHorizontalSpread()
      throws Exception
  {
    // True only for a category axis that qualifies in canUseDefaultSpacing and also has many ticks
    // per value.
    if ((canUseDefaultSpacing()))
    {
      if (hasLargeSeries())
      {
        return true;
      }

    }

    return false;
  }

  final boolean canUseDefaultSpacing()
  {
    if (axis.isCategoryAxis() && !(axis.isTimeCategory()) && (!hasCustomAngle() || NumberUtil.isZero(axis.getOffsetInMinutes())))
    {
      return true;
    }

    return false;
  }

  private boolean hasLargeSeries()
      throws Exception
  {
    if (hasManyCategories())
    {
      // Needs more than 10 ticks and a tick-to-value ratio above 2: 30 ticks over 10 values gives
      // 3.
      if (axis.getAxisSettings().getMajorTicks().length / axis.getAxisSettings().getValueCount() > 2)
      {
        return true;
      }

    }

    return false;
  }

  final boolean hasManyCategories()
      throws Exception
  {
    if (axis.getAxisSettings().getMajorTicks().length > 10)
    {
      return true;
    }

    return false;
  }

  private float getAverageCharWidth()
      throws Exception
  {
    // Half the width of one narrow and one wide glyph, used as an average character width.
    return ChartRenderHelper.measureStringWidth("iW", axis.getTextProperties(), context) / 2.0F;
  }

  final boolean hasSecondaryLabels()
  {
    // Requires both a secondary style and a zero angle.
    if (axis.getTextProperties().getFirstEntryStyle().getSecondaryStyle() != null)
    {
      if (NumberUtil.isZero(axis.getOffsetInMinutes()))
      {
        return true;
      }

    }

    return false;
  }

  private boolean hasCustomAngle()
  {
    return axis.getTextProperties().getActiveStyle().hasProperty(8);
  }
}
