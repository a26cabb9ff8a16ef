/*
 * Holds the settings of one ink-based series and turns its dataRange text into a list of points.
 * computePoints first splits the text into comma-separated groups of whitespace-separated tokens.
 * Each token is tagged with a level taken from its prefix or suffix character. populateSeries then
 * converts each column of tokens into numbers, using the kind of the matching effect in a style
 * looked up by category name, and keeps a running state for each column. The results are stored in
 * points, divided in place by a scale, and returned as PointF2 values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.presentation.internal.lang.TypeCheck;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class InkSeriesData {
    private String name;
    private int dataIndex;
    private int seriesIndex;
    private String numberFormat;
    private String categoryName;
    private String seriesName;
    private double minimum = 0;
    private double maximum = 0;
    /**
     * This text is what normalizeInput and parseValueGroups read. It must be set before
     * computePoints, because normalizeInput calls length() on it.
     */
    private String dataRange;
    private Ink ink;


    /**
     * Stays null until computePoints has run. After that it holds the values already divided by
     * the scale.
     */
    public final List<List<Float>> getPoints() {
        return points;
    }

    /**
     * Rebuilt from scratch by every populateSeries call. Because of that, repeated computePoints
     * calls divide fresh values each time and never divide a value twice.
     */
    private List<List<Float>> points;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final int getDataIndex() {
        return dataIndex;
    }

    public final void setDataIndex(int value) {
        dataIndex = value;
    }

    public final int getSeriesIndex() {
        return seriesIndex;
    }

    public final void setSeriesIndex(int value) {
        seriesIndex = value;
    }

    public final String getNumberFormat() {
        return numberFormat;
    }

    public final void setNumberFormat(String value) {
        numberFormat = value;
    }

    public final String getCategoryName() {
        return categoryName;
    }

    public final void setCategoryName(String value) {
        categoryName = value;
    }

    public final String getSeriesName() {
        return seriesName;
    }

    public final void setSeriesName(String value) {
        seriesName = value;
    }

    public final double getMinimum() {
        return minimum;
    }

    public final void setMinimum(double value) {
        minimum = value;
    }

    public final double getMaximum() {
        return maximum;
    }

    public final void setMaximum(double value) {
        maximum = value;
    }

    public final String getDataRange() {
        return dataRange;
    }

    public final void setDataRange(String value) {
        dataRange = value;
    }

    /**
     * The effects of the returned list decide how each column of tokens is converted. Column j
     * uses effect j.
     */
    public final NamedEffectList buildChartData() {
        return MeasureUtils.findStyleValue(ink, this.getCategoryName());
    }

    /**
     * getColor reads its color transform from the style this returns.
     */
    public final ShapeStyle4 buildAxisModel() {
        return MeasureUtils.findNamedStyle(ink, this.getSeriesName());
    }

    InkSeriesData(Ink owner) {
        ink = owner;

        this.setSeriesIndex(0);
        // A new series starts with a series index of 0 and a data index of 1.
        this.setDataIndex(1);
    }

    final List<PointF2> computePoints(SizeF2 lineGlyph) {
        // Re-parses dataRange on every call, so changes to it are picked up by the next call.
        populateSeries(buildChartData());

        List<PointF2> floatPoints = new List<PointF2>();

        // getScale does not depend on its argument, so X and Y are divided by the same factor.
        double scaleX = getScale("X");
        double scaleY = getScale("Y");

        Iterator<List<Float>> iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                List<Float> point = iterator.next();

                // Each group must hold at least two tokens, because entries 0 and 1 are read and
                // overwritten in place.
                point.set_Item(0, point.get_Item(0) / (float) scaleX);
                point.set_Item(1, point.get_Item(1) / (float) scaleY);

                floatPoints.addItem(new PointF2(point.get_Item(0), point.get_Item(1)));
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable.
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return floatPoints;
    }

    /**
     * Populates the series.
     *
     * @param model The model.
     */
    private void populateSeries(NamedEffectList model) {
        // These lists hold per-column state and have one entry for each effect in the model.
        List<Double> forecasts = new List<Double>();
        List<Double> lastEntry = new List<Double>();
        List<Double> currentEntries = new List<Double>();
        List<Integer[]> trendlines = new List<Integer[]>();
        List<Integer> ruleValues = new List<Integer>();

        for (int i = 0; i < model.getEffects().size(); i++) {
            lastEntry.addItem((double) 0);
            forecasts.addItem((double) 0);

            // Each column's running total starts at its own column index. For example, column 1
            // starts at 1, not 0.
            currentEntries.addItem((double) i);

            // Starting the rule at 2 makes a level-5 token in a column with no earlier rule act as
            // an absolute value.
            ruleValues.addItem(2);
        }

        List<List<LabelLevel>> yAxes = parseValueGroups();

        points = new List<List<Float>>();

        Iterator<List<LabelLevel>> iterator = yAxes.iterator();
        try {
            while (iterator.hasNext()) {
                List<LabelLevel> yAxis = iterator.next();
                List<Float> floats = new List<Float>();

                // j indexes both the token in the group and the effect in the model. A group with
                // more tokens than there are effects fails when the effect is read.
                for (int j = 0; j < yAxis.size(); j++) {
                    double y = (double) 0;

                    // Effects with index 1 to 3 get numeric handling and index 4 gets boolean
                    // handling. Any other effect leaves y at 0.
                    if ((model.getEffects().get_Item(j).getIndex() == 1) ||
                            (model.getEffects().get_Item(j).getIndex() == 2) ||
                            (model.getEffects().get_Item(j).getIndex() == 3)) {
                        // The test is read as level 0, or level 5 when the last rule in this
                        // column was 0. Level 5 repeats the previous rule.
                        if ((yAxis.get_Item(j).getLevel() == 0) ||
                                (yAxis.get_Item(j).getLevel() == 5) && (ruleValues.get_Item(j).intValue() == 0)) {
                            // Level 0 adds the token to the running total. For example, a total of
                            // 6 and the token 2 give 8, and lastEntry becomes 2.
                            y = currentEntries.get_Item(j).doubleValue() + HexParser.toDouble(yAxis.get_Item(j).getName(), BindingContext.getInvariantCulture());
                            currentEntries.set_Item(j, y);
                            lastEntry.set_Item(j, HexParser.toDouble(yAxis.get_Item(j).getName(), BindingContext.getInvariantCulture()));
                            ruleValues.set_Item(j, 0);
                        } else if ((yAxis.get_Item(j).getLevel() == 1) ||
                                (yAxis.get_Item(j).getLevel() == 5) && (ruleValues.get_Item(j).intValue() == 1)) {
                            // Level 1 first adds the token to lastEntry, then adds that result to
                            // the running total. For example, lastEntry 2, token 3 and a total of
                            // 8 give a forecast of 5 and a y of 13.
                            forecasts.set_Item(j, lastEntry.get_Item(j) + HexParser.toDouble(yAxis.get_Item(j).getName(), BindingContext.getInvariantCulture()));
                            lastEntry.set_Item(j, forecasts.get_Item(j));
                            y = currentEntries.get_Item(j).doubleValue() + forecasts.get_Item(j);
                            currentEntries.set_Item(j, y);
                            ruleValues.set_Item(j, 1);
                        } else if ((yAxis.get_Item(j).getLevel() == 2) ||
                                (yAxis.get_Item(j).getLevel() == 5) && (ruleValues.get_Item(j).intValue() == 2)) {
                            // Level 2 sets the running total to the token's value outright.
                            y = HexParser.toDouble(yAxis.get_Item(j).getName(), BindingContext.getInvariantCulture());
                            currentEntries.set_Item(j, y);
                            ruleValues.set_Item(j, 2);
                        } else if (EnumFormatter.isEqual(AnimationValueKind.class, yAxis.get_Item(j).getLevel(), AnimationValueKind.class, 4)) {
                            y = currentEntries.get_Item(j).doubleValue();
                        }
                    } else if ((model.getEffects().get_Item(j).getIndex() == 4)) {
                        // A boolean token becomes 1 or 0.
                        y = HexParser.toBoolean(yAxis.get_Item(j).getName()) ? 1 : 0;
                    }

                    floats.addItem((float) y);
                }

                points.addItem(floats);
            }
        } finally {
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Parses the value groups.
     *
     * @return The list.
     */
    private List<List<LabelLevel>> parseValueGroups() {
        // Commas separate point groups. Within a group, the whitespace-separated tokens are the
        // values for successive columns.
        String[] pointGroups = StringHelper.split(normalizeInput(), ',');

        List<List<LabelLevel>> allGroups = new List<List<LabelLevel>>();

        for (int i = 0; i <= pointGroups.length - 1; i++) {
            String[] separators = new String[]{" ", "\r\n", "\t", "\r", "\n"};
            String[] items = StringHelper.split(pointGroups[i], separators, 1);

            List<LabelLevel> group = new List<LabelLevel>();

            for (int j = 0; j < items.length; j++) {
                LabelLevel groupItem = new LabelLevel();

                if (!StringHelper.equals(items[j], "T", (short) 5) &&
                        !StringHelper.equals(items[j], "F", (short) 5)) {
                    if (StringHelper.contains(items[j], "#")) {
                        // For a token containing '#', only the text after the first '#' is kept.
                        // For example, "ab#12" becomes "12".
                        groupItem.setName(StringHelper.substring(items[j],
                                StringHelper.indexOf(items[j], "#") + 1));
                    } else if (StringHelper.contains(items[j], ".")) {
                        groupItem.setName(items[j]);
                    } else {
                        groupItem.setName(items[j]);
                    }
                } else {
                    groupItem.setName(items[j]);
                }

                // A leading ', " or ! sets level 0, 1 or 2 and drops the prefix. The name is taken
                // from the raw token, which replaces any '#' trimming done above. A trailing * or
                // ? sets level 4 or 3 and keeps the suffix in the name.
                if (StringHelper.startsWith(items[j], "'")) {
                    groupItem.setName(StringHelper.substring(items[j], 1));
                    groupItem.setLevel(0);
                } else if (StringHelper.startsWith(items[j], "\"")) {
                    groupItem.setName(StringHelper.substring(items[j], 1));
                    groupItem.setLevel(1);
                } else if (StringHelper.startsWith(items[j], "!")) {
                    groupItem.setName(StringHelper.substring(items[j], 1));
                    groupItem.setLevel(2);
                } else if (StringHelper.endsWith(items[j], "*")) {
                    groupItem.setName(items[j]);
                    groupItem.setLevel(4);
                } else if (StringHelper.endsWith(items[j], "?")) {
                    groupItem.setName(items[j]);
                    groupItem.setLevel(3);
                }

                group.addItem(groupItem);
            }

            allGroups.addItem(group);
        }

        return allGroups;
    }

    /**
     * Normalizes the input.
     *
     * @return The normalized string.
     */
    private String normalizeInput() {
        // lastChar starts as a space, so a '-' at the very start also gets a space inserted before
        // it.
        char lastChar = ' ';
        TextBuilder2 inputModified = new TextBuilder2();

        for (int i = 0; i < getDataRange().length(); i++) {
            // Insert a space before '+'.
            if (getDataRange().charAt(i) == '+') {
                inputModified.append(' ');
            }

            // Insert a space before quotes.
            if (getDataRange().charAt(i) == '\'' || getDataRange().charAt(i) == '"') {
                inputModified.append(' ');
            }

            // Insert a space before '-' when it follows a whitespace or separator character.
            if (getDataRange().charAt(i) == '-' && (CharHelper.isWhiteSpace(lastChar) || CharHelper.isSeparator(lastChar))) {
                inputModified.append(' ');
            }

            inputModified.append(getDataRange().charAt(i));

            lastChar = getDataRange().charAt(i);
        }

        return inputModified.toString();
    }


    final Color2 getColor() {
        return this.buildAxisModel().getColorTransform();
    }

    /**
     * The result is the same for every unit passed in.
     */
    private double getScale(String unit) {
        return MeasureUtils.toPoints(2540.0, "1/in");
    }
}
