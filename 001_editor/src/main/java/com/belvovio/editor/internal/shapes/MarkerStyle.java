/*
 * Holds the display settings of one chart data label: which items it shows (value, series name,
 * percentage, legend key, bubble size), the separator, number format, text and geometry used for
 * layout. Many ShapeFormatProperties setters write a field that a differently named getter reads,
 * so a change must follow the field, not the method name. Several queries find the chart view from
 * the ChartLabel's source, either directly or through a DataPoint2's parent, to decide which items
 * count. Size and edge helpers read the ChartLabel's font and the attached DataLabels. dispose
 * releases the ChartLabel and the text runs once.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.shapes.runtime.system.FinalizeHelper;
import com.belvovio.editor.internal.shapes.runtime.system.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

class MarkerStyle implements ShapeFormatProperties {

    /**
     * Set by setLevel and read by getAngleIndex; starts at zero.
     */
    private int angleIndex;
    private int rotationIndex;

    /**
     * Starts true; written by setAutoScale and read by isVisible.
     */
    private boolean autoText;

    /**
     * Created on the first call to getGuides.
     */
    private ShapeGuideCollection guideShapes;
    /**
     * Text runs returned by getLegend; hasTextRuns, hasText, refreshContent and disposeItems all
     * walk this collection.
     */
    private TextRunCollection guideCollection;
    private boolean customText;
    private int decimalPlaces;
    /**
     * Set once disposeItems runs, so later dispose or finalize calls do nothing.
     */
    private boolean disposed;
    private int fontSizeIndex;
    private int alignmentIndex;
    private String customSeparator;
    private int separatorIndex;
    /**
     * ChartLabel created in the constructor; it supplies the font, chart type, chart model and the
     * source object from which the chart view is resolved.
     */
    private ChartLabel source;

    private int positionIndex;
    private int numberFormatIndex;
    private boolean showLeaderLines;
    private boolean showBorder;
    private boolean showValue;
    private boolean showCategoryName;
    private boolean showSeriesName;
    private boolean showPercentage;
    private boolean showLegendKey;
    private boolean showBubbleSize;

    private boolean neverOverlap;
    /**
     * Attached data labels; while null, getNote, isNeverOverlap, setLabelValue and the edge
     * getters fall back to their defaults.
     */
    private DataLabels labels;
    /**
     * Explicit label text; when null, getNote falls back to the data labels' text.
     */
    private String textValue;

    /**
     * Starts true; written by setSmooth and read by isGuideVisible.
     */
    private boolean visibleFlag;

    RectF rect;

    RectF clipRect;

    double scaleFactor;

    PointF2 offset;
    PointF2 origin;
    Size2 size;

    /**
     * Angle in radians, tested by isRotationInRange, isRotationNearZero and getDirectionIndex.
     */
    double rotation;
    boolean overrideFlag;

    // A map of common text separators.
    private static final StringIndexMap SEPARATORS = new StringIndexMap(", ", ". ", "; ", " ", "\n");
    /**
     * Stored as given by setLabel; getLabel rewrites the exponent marker on the way out.
     */
    private String numberFormat;

    PointF2 anchor;
    PointF2 pivot;

    /**
     * Starts with every show flag off, text automatic, the guide visible, alignment and rotation
     * indexes at 1, the other indexes at 0, and creates the ChartLabel for the given model, series
     * and collection index.
     */
    MarkerStyle(ChartModel model, Object series, int collectionIndex) {
        numberFormat = "";
        fontSizeIndex = 0;
        customSeparator = "";
        showLeaderLines = false;
        showBorder = false;
        decimalPlaces = 0;
        visibleFlag = true;
        disposed = false;
        size = Size2.empty();
        origin = PointF2.empty();
        scaleFactor = 0;
        offset = PointF2.empty();
        anchor = PointF2.empty();
        pivot = PointF2.empty();
        overrideFlag = false;
        source = new ChartLabel(model, series, collectionIndex, 14);
        this.showLegendKey = false;

        this.showValue = false;
        this.showCategoryName = false;
        this.showSeriesName = false;
        this.showPercentage = false;
        this.showBubbleSize = false;
        this.numberFormatIndex = 0;
        this.separatorIndex = 0;
        this.positionIndex = 0;
        this.alignmentIndex = 1;
        this.rotationIndex = 1;
        this.textValue = null;
        this.autoText = true;
        this.guideCollection = new TextRunCollection();
    }

    ChartLabel getSource() {
        return this.source;
    }

    /**
     * Returns the same ChartLabel as getSource.
     */
    @Override
    public DrawingElement getBorder() {
        return this.source;
    }

    /**
     * True when the note has text or any of the bubble size, value, series name, legend key or
     * percentage flags is on; the category name flag is not consulted.
     */
    boolean hasContent() {

        if (getNote() != null && getNote().length() > 0) return true;

        return getShowBubbleSize() || getShowValue() || getShowSeriesName() || getShowLegendKey() || getShowPercentage();
    }

    public boolean getNeverOverlap() {
        return this.neverOverlap;
    }

    /**
     * Stores into neverOverlap, which getNeverOverlap returns; isNeverOverlap reads the data
     * labels instead.
     */
    @Override
    public void setHidden(boolean value) {
        this.neverOverlap = value;
    }

    public boolean getShowValue() {
        return this.showValue;
    }

    /**
     * Stores into showValue; the setters that follow likewise write the show flag read by the
     * getter just above each of them.
     */
    @Override
    public void setBold(boolean value) {
        this.showValue = value;
    }

    public boolean getShowCategoryName() {
        return this.showCategoryName;
    }

    @Override
    public void setItalic(boolean value) {
        this.showCategoryName = value;
    }

    public boolean getShowSeriesName() {
        return this.showSeriesName;
    }

    @Override
    public void setUnderline(boolean value) {
        this.showSeriesName = value;
    }

    public boolean getShowPercentage() {
        return this.showPercentage;
    }

    @Override
    public void setStrikethrough(boolean value) {
        this.showPercentage = value;
    }

    public boolean getShowLegendKey() {
        return this.showLegendKey;
    }

    @Override
    public void setShadow(boolean value) {
        this.showLegendKey = value;
    }

    public boolean getShowBubbleSize() {
        return this.showBubbleSize;
    }

    @Override
    public void setOutline(boolean value) {
        this.showBubbleSize = value;
    }

    /**
     * Returns the value last passed to setSize only when the ChartLabel reports both a font and a
     * size as set; otherwise 9.
     */
    @Override
    public int getSize() {
        if (getSource().isFontSet() && getSource().isSizeSet()) {
            return numberFormatIndex;
        }

        return 9;
    }

    @Override
    public void setSize(int value) {
        this.numberFormatIndex = value;
    }

    /**
     * Returns fontSizeIndex, which setColorIndex writes.
     */
    public int getSeparatorIndex() {
        return this.fontSizeIndex;
    }

    @Override
    public void setColorIndex(int value) {
        this.fontSizeIndex = value;
    }

    /**
     * Reads separatorIndex, which setFontName fills through setPositionIndex; 0 means no separator
     * kind is recorded.
     */
    public int getPositionIndex() {
        return this.separatorIndex;
    }

    public void setPositionIndex(int value) {
        this.separatorIndex = value;
    }

    /**
     * Gets the separator used to separate two data items in this label.
     */
    public String getSeparator() {
        // A custom separator is used only when a separator kind is recorded and the stored text is
        // non-empty.
        if (getPositionIndex() == 0 || customSeparator == null || customSeparator.equals("")) {
        } else {
            return customSeparator;
        }

        final int chartType = getSource().getChartType();
        // For chart types 35 and 44 that show value and series name without legend key or
        // percentage, the items go on separate lines.
        if ((chartType == 35 || chartType == 44) && getShowValue() && getShowSeriesName()
                && (!getShowLegendKey()) && (!getShowPercentage())) {
            return "\n";
        }

        // Otherwise the chart model's separator followed by a space, for example "," yields ", ".
        return source.getChartModel().getSeparator() + " ";
    }

    /**
     * Sets the separator used to separate two data items in this label.
     */
    @Override
    public void setFontName(String value) {
        // Null or empty resets the kind to 0 and leaves the stored customSeparator as it was.
        if (value == null || value.equals("")) {
            setPositionIndex(0);
        } else {
            final int index = SEPARATORS.indexOf(value);
            // indexOf results 0 to 4, one per entry of SEPARATORS, map to kinds 2, 4, 3, 1 and 5;
            // any other result gives 6.
            switch (index) {
                case 0:
                    setPositionIndex(2);
                    break;
                case 1:
                    setPositionIndex(4);
                    break;
                case 2:
                    setPositionIndex(3);
                    break;
                case 3:
                    setPositionIndex(1);
                    break;
                case 4:
                    setPositionIndex(5);
                    break;
                default:
                    setPositionIndex(6);
                    break;
            }
            // Keeps at most 255 characters, so a 300-character value is cut to its first 255.
            if (value.length() > 0xff) {
                customSeparator = value.substring(0, 0xff);
            } else {
                customSeparator = value;
            }
        }
    }

    /**
     * Returns positionIndex, written by setWeight.
     */
    public int getAlignmentIndex() {
        return this.positionIndex;
    }

    @Override
    public void setWeight(int value) {
        this.positionIndex = value;
    }

    /**
     * Returns alignmentIndex, written by setAlignment; starts at 1.
     */
    public int getRotationIndex() {
        return this.alignmentIndex;
    }

    @Override
    public void setAlignment(int value) {
        this.alignmentIndex = value;
    }

    /**
     * Returns rotationIndex, written by setSpacing; starts at 1.
     */
    public int getFontSizeIndex() {
        return this.rotationIndex;
    }

    @Override
    public void setSpacing(int value) {
        this.rotationIndex = value;
    }

    /**
     * Reads showLeaderLines, written by setLocked.
     */
    public boolean isAutoText() {
        return this.showLeaderLines;
    }

    @Override
    public void setLocked(boolean value) {
        this.showLeaderLines = value;
    }

    /**
     * Reads showBorder, written by setWrap.
     */
    public boolean isCustomText() {
        return this.showBorder;
    }

    @Override
    public void setWrap(boolean value) {
        this.showBorder = value;
    }

    /**
     * Auto text takes priority: with both flags on the kind is 1, with neither it is 0.
     */
    int getTextKind() {
        if (isAutoText()) {
            return 1;
        } else if (isCustomText()) {
            return 2;
        }

        return 0;
    }

    public int getDecimalPlaces() {
        return this.decimalPlaces;
    }

    /**
     * Stores into decimalPlaces, which getDecimalPlaces returns.
     */
    @Override
    public void setAngle(int value) {
        this.decimalPlaces = value;
    }

    @Override
    public String getLabel() {
        // Only a marker found after the first character is rewritten, so "0.00E+00" becomes
        // "0.00E00", while a format whose first "E+" sits at position 0 skips this branch.
        if (numberFormat.indexOf("E+") > 0) {
            return StringHelper.replace(numberFormat, "E+", "E");
        } else if (numberFormat.indexOf("e+") > 0) {
            return StringHelper.replace(numberFormat, "e+", "e");
        } else {
            return numberFormat;
        }
    }

    /**
     * Number format.
     */
    @Override
    public void setLabel(String value) {
        this.numberFormat = value;
    }

    /**
     * Reads autoText, written by setAutoScale; starts true.
     */
    public boolean isVisible() {
        return this.autoText;
    }

    @Override
    public void setAutoScale(boolean value) {
        this.autoText = value;
    }

    public boolean isShowLeaderLines() {
        return this.customText;
    }

    /**
     * The contents of the label.
     */
    @Override
    public String getNote() {
        // The data labels' text is used only when no text was set here, so an empty string set
        // here still wins.
        if (this.textValue == null && this.labels != null && this.labels.getText() != null) {
            return this.labels.getText();
        }

        return this.textValue;
    }

    /**
     * The contents of the label.
     */
    @Override
    public void setNote(String value) {
        this.textValue = value;
    }

    /**
     * Delegates to the data labels, false when none are attached; unrelated to the neverOverlap
     * field.
     */
    boolean isNeverOverlap() {
        if (this.labels != null) {
            return this.labels.isNeverOverlap();
        } else {
            return false;
        }
    }

    /**
     * Text options.
     */
    public TextOptions getTextOptions() {
        // Converts the ChartLabel's text format with ObjectCasts.asType.
        return ObjectCasts.asType(this.source.getTextFormat(), TextOptions.class);
    }

    /**
     * Unlike hasContent, series name and bubble size count only when the resolved chart view
     * supports them, and are ignored when no view resolves.
     */
    @Override
    public boolean isEnabled() {
        if (!StringHelper.isNullOrEmpty(getNote())) return true;

        if (getShowLegendKey()) return true;
        if (getShowValue()) return true;
        if (getShowPercentage()) return true;

        // Resolves the view from the source: a ChartView directly, or a DataPoint2's parent view;
        // any other source leaves it null.
        ChartView chartObject = null;
        if (source.getSource() instanceof ChartView) {
            chartObject = (ChartView) source.getSource();
        } else if (source.getSource() instanceof DataPoint2) {
            chartObject = ((DataPoint2) source.getSource()).getParent().getView();
        }

        if (chartObject != null && chartObject.supportsSeriesName()) {
            if (getShowSeriesName()) return true;
        }

        if (chartObject != null && chartObject.supportsBubbleSize()) {
            if (getShowBubbleSize()) return true;
        }

        return false;
    }

    /**
     * Returns guideCollection, the same runs hasTextRuns counts.
     */
    @Override
    public RunList getLegend() {
        return this.guideCollection;
    }

    /**
     * A set note decides alone, even when empty; otherwise the first run with a non-empty name
     * decides; with neither the result is false.
     */
    public boolean hasText() {
        if (getNote() != null) return MathUtil.isNumeric(getNote());

        if (hasTextRuns()) {
            for (int i = 0; i < getLegend().getCount(); i++) {
                StyledElement element = getLegend().getItem(i);
                if (!StringHelper.isNullOrEmpty(element.getName())) return MathUtil.isNumeric(element.getName());
            }
        }

        return false;
    }

    /**
     * Determines whether the object contains a text run element.
     */
    boolean hasTextRuns() {
        return this.guideCollection.getCount() > 0;
    }

    /**
     * True when the legend key is the only item that would show: value and percentage are off, and
     * series name and bubble size are off or unsupported by the view.
     */
    boolean isOnlyLegendKey() {
        if (!getShowLegendKey()) return false;
        if (getShowValue()) return false;
        if (getShowPercentage()) return false;

        ChartView chartObject = null;
        if (source.getSource() instanceof ChartView) {
            chartObject = (ChartView) source.getSource();
        } else if (source.getSource() instanceof DataPoint2) {
            chartObject = ((DataPoint2) source.getSource()).getParent().getView();
        }

        if (chartObject != null && chartObject.supportsSeriesName()) {
            if (getShowSeriesName()) return false;
        }

        if (chartObject != null && chartObject.supportsBubbleSize()) {
            if (getShowBubbleSize()) return false;
        }

        return true;
    }

    /**
     * 27 when no chart view resolves or the view has a fixed label size; otherwise derived from
     * the font by computeFontHeight.
     */
    int computeBaseSize() {
        ChartView chartObject = null;
        if (source.getSource() instanceof ChartView) {
            chartObject = (ChartView) source.getSource();
        } else if (source.getSource() instanceof DataPoint2) {
            chartObject = ((DataPoint2) source.getSource()).getParent().getView();
        }

        int baseSize;
        if (chartObject == null) {
            baseSize = 27;
        } else if (chartObject.hasFixedLabelSize()) {
            baseSize = 27;
        } else {
            baseSize = computeFontHeight();
        }

        return baseSize;
    }

    /**
     * Scales the ChartLabel's text height by 0.6 for fonts up to 6 high and by 0.465 above,
     * rounds, and raises the result to at least 3; text height 4 at factor 0.6 gives 2.4, which
     * yields 3.
     */
    int computeFontHeight() {
        float factor;
        if (this.getSource().getFont().getHeight() <= 6.0f) {
            factor = 0.6f;
        } else {
            factor = 0.465f;
        }

        if (this.getSource().getFont() != null) {
            int fontsize = MathUtil.round((double) (this.getSource().getTextHeight() * factor));
            if (fontsize < 3) {
                return 3;
            } else {
                return fontsize;
            }
        } else {
            return 0;
        }
    }

    /**
     * The ChartLabel's text height rounded, or 0 when it has no font.
     */
    int computeBoxWidth() {
        if (this.getSource().getFont() != null) {
            return MathUtil.round(((double) this.getSource().getTextHeight()));
        } else {
            return 0;
        }
    }

    /**
     * Reads visibleFlag, written by setSmooth.
     */
    public boolean isGuideVisible() {
        return this.visibleFlag;
    }

    @Override
    public void setSmooth(boolean value) {
        this.visibleFlag = value;
    }

    public int getAngleIndex() {
        return angleIndex;
    }

    /**
     * Stores into angleIndex, which getAngleIndex returns.
     */
    @Override
    public void setLevel(int value) {
        angleIndex = value;
    }

    @Override
    public ShapeGuideCollection getGuides() {
        if (this.guideShapes == null) {
            this.guideShapes = new ShapeGuideCollection();
        }

        return this.guideShapes;
    }

    /**
     * True for angles strictly between -3π/2 and -π/2 radians; -π is in range, -π/2 itself is not.
     */
    boolean isRotationInRange() {
        if (this.rotation > -4.71238898038469 && this.rotation < -1.5707963267948966) {
            return true;
        }

        return false;
    }

    /**
     * True from just under the small tolerance t down to, but not including, -π, or below -2π + t;
     * 0 and -1 qualify, while -π and 0.1 do not.
     */
    boolean isRotationNearZero() {
        double t = 8.697830681563268E-03;
        if ((this.rotation < t && this.rotation > -3.141592653589793) || (this.rotation < -6.283185307179586 + t)) {
            return true;
        }

        return false;
    }

    /**
     * Converts radians to degrees and sorts them into 45-degree sectors: 0 gives 2, 45 gives 1,
     * -90 gives 4, -180 gives 6, and angles outside the listed sectors, such as 90 or -270, give
     * 8.
     */
    int getDirectionIndex() {
        double angle = (this.rotation * 180) / Math.PI;

        int dirIndex = 8;
        if ((angle < -292.5 && angle >= -337.5) || (angle < 67.5 && angle >= 22.5)) {
            dirIndex = 1;
        } else if ((angle < -337.5 && angle >= -360) || (angle < 22.5 && angle >= -22.5)) {
            dirIndex = 2;
        } else if (angle < -22.5 && angle >= -67.5) {
            dirIndex = 3;
        } else if (angle < -67.5 && angle >= -112.5) {
            dirIndex = 4;
        } else if (angle < -112.5 && angle >= -157.5) {
            dirIndex = 5;
        } else if (angle < -157.5 && angle >= -202.5) {
            dirIndex = 6;
        } else if (angle < -202.5 && angle >= -247.5) {
            dirIndex = 7;
        }

        return dirIndex;
    }

    /**
     * Writes the data labels' source text; does nothing when none are attached.
     */
    void setLabelValue(String value) {
        if (this.labels != null) {
            this.labels.sourceText = value;
        }
    }

    /**
     * Gets the data labels object associated with this label object.
     */
    public DataLabels getDataLabels() {
        return this.labels;
    }

    /**
     * Sets the data labels object associated with this label object.
     */
    @Override
    public void setDataLabels(DataLabels value) {
        this.labels = value;
    }

    /**
     * The data labels' left edge converted from EMUs to CSS pixels, or 0 when none are attached;
     * the three getters below work the same way for the other edges.
     */
    float getLabelLeft() {
        if (this.getDataLabels() != null) {
            return (float) UnitConverter.emuToCssPixels(this.getDataLabels().left);
        } else {
            return (float) 0.0f;
        }
    }

    float getLabelTop() {
        if (this.getDataLabels() != null) {
            return (float) UnitConverter.emuToCssPixels(this.getDataLabels().top);
        } else {
            return (float) 0.0f;
        }
    }

    float getLabelRight() {
        if (this.getDataLabels() != null) {
            return (float) UnitConverter.emuToCssPixels(this.getDataLabels().right);
        } else {
            return (float) 0.0f;
        }
    }

    float getLabelBottom() {
        if (this.getDataLabels() != null) {
            return (float) UnitConverter.emuToCssPixels(this.getDataLabels().bottom);
        } else {
            return (float) 0.0f;
        }
    }

    /**
     * Lays out the ChartLabel only when hasContent is true, then updates the text runs either way.
     */
    void refreshContent() throws Exception {
        if (hasContent()) {
            this.getSource().layout();
        }

        if (this.guideCollection != null) {
            this.guideCollection.update();
        }
    }

    /**
     * Frees resources and perform other cleanup operations.
     */
    @Override
    protected void finalize() throws Exception {
        // Passes false, so only the disposed flag is set and no owned objects are touched.
        this.disposeItems(false);
    }

    /**
     * Releases all resources used by this object.
     */
    @Override
    public void dispose() {
        // Releases the owned objects first, then asks FinalizeHelper to suppress finalization for
        // this object.
        this.disposeItems(true);
        FinalizeHelper.suppressFinalize(this);
    }

    /**
     * Runs its body at most once; with disposing true it disposes the ChartLabel and each non-null
     * text run, and in both cases marks the object disposed.
     */
    protected void disposeItems(boolean disposing) {
        if (this.disposed) {
            return;
        }

        if (disposing) {
            // Free managed resources.
            if (this.source != null) {
                this.source.dispose();
            }

            if (this.guideCollection != null) {
                for (int i = 0; i < this.guideCollection.getCount(); i++) {
                    FormattedText item = this.guideCollection.getRun(i);
                    if (item != null) {
                        item.dispose();
                    }
                }
            }
        }

        this.disposed = true;
    }
}
