package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.system.GarbageCollector;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * All properties and information related to a data label.
 * 
 */
class DataLabelState implements ShapeFormatProperties
 {
	/**
	 * The owner passed in is reached through seriesData.getOwner(); a ChartSeries is used
	 * directly, and a DataPoint is followed to its collection's series.
	 */
	private AxisDataModel seriesData;

	private boolean showBubbleSize;

	private boolean showValue;

	private boolean showSeriesName;

	private boolean showCategoryName;

	private boolean showLegendKey;

	private boolean showPercentage;

	private int position;

	private int textRotation;

	private int numberFormatIndex;

	private int horizontalAlignment;

	private int verticalAlignment;

	/**
	 * Starts true, and the constructor does not reset it, so a new label reports auto text until
	 * setAutoScale(false) is called.
	 */
	private boolean autoText = true;
	private String numberFormat = "";

	private boolean linkedSource;

	private String customText;

	private TextRunCollection textRuns = new TextRunCollection();

	RectF bounds;

	RectF textBounds;
	RectF fillBounds;

	private int separatorType = 0;
	private String separator = "";

	private boolean locked = false;
	private boolean wrap = false;
	private int angle = 0;

	private boolean smooth = true;

	private int pointIndex;

	private ShapeGuideCollection shapeGuides;

	Size2 size = Size2.empty();

	PointF2 offset = PointF2.empty();

	PointF2 anchor = PointF2.empty();
	PointF2 origin = PointF2.empty();
	double radians;
	boolean manual = false;
	double scale = 0;

	private boolean disposed = false;

	private DataLabels dataLabels;
	private boolean hasLeaderLines;
	/**
	 * Index order matters: setFontName maps positions 0..4 of this list to separator type codes 2,
	 * 4, 3, 1 and 5, and any other text to 6.
	 */
	static final StringIndexMap SEPARATORS = new StringIndexMap(", ", ". ", "; ", " ", "\n");

	/**
	 * Both alignments start at 1; every other flag and code starts at false or 0, with no custom
	 * text.
	 */
	DataLabelState(ChartModel model, Object series, int point) {
		this.seriesData = new AxisDataModel(model, series, point);

		this.showBubbleSize = false;
		this.showValue = false;
		this.showSeriesName = false;
		this.showCategoryName = false;
		this.showLegendKey = false;
		this.showPercentage = false;
		this.position = 0;
		this.textRotation = 0;
		this.numberFormatIndex = 0;
		this.horizontalAlignment = 1;
		this.verticalAlignment = 1;
		this.customText = null;
		this.textRuns = new TextRunCollection();
	}

	AxisDataModel getSeriesData() {
		 return this.seriesData;
	 }

	/**
	 * Returns the drawing element of this label.
	 * 
	 * @return Can not be null.
	 */
	@Override
	public DrawingElement getBorder() {
		return this.seriesData;
	}

	/**
	 * Gets a value indicating whether the data label of this series has a content besides the name of the series.
	 */
	boolean hasCustomContent() {
		// Text from attached DataLabels counts through getNote, but an empty string does not.
		// Showing the series name alone never counts as custom content.
		if (this.getNote() != null && this.getNote().length() > 0)
			return true;
		if (this.isShowPercentage() || this.isShowValue() || this.isShowCategoryName()|| this.isShowBubbleSize() || this.isShowLegendKey())
			return true;
		return false;
	}

	/**
	 * True to display the value in corresponding data label.
	 * Default is false.
	 */
	public boolean isShowValue() {
		return showValue;
	}

	/**
	 * The ShapeFormatProperties setters carry the label flags: setBold sets showValue, setItalic
	 * showSeriesName, setUnderline showCategoryName, setStrikethrough showLegendKey, setShadow
	 * showBubbleSize and setOutline showPercentage.
	 */
	@Override
	public void setBold(boolean value) {
		showValue = value;
	}

	/**
	 * True to display the series name in corresponding data label.
	 * Default is false.
	 */
	public boolean isShowSeriesName() {
		return showSeriesName;
	}

	@Override
	public void setItalic(boolean value) {
		showSeriesName = value;
	}

	/**
	 * True to display the category name in corresponding data label.
	 * Default is false.
	 */
	public boolean isShowCategoryName() {
		return showCategoryName;
	}

	@Override
	public void setUnderline(boolean value) {
		showCategoryName = value;
	}

	/**
	 * True to display the legend key symbols in the data label.
	 * Default is false.
	 */
	public boolean isShowLegendKey() {
		return showLegendKey;
	}

	@Override
	public void setStrikethrough(boolean value) {
		showLegendKey = value;
	}

	/**
	 * Default is false.
	 */
	public boolean isShowBubbleSize() {
		return showBubbleSize;
	}

	@Override
	public void setShadow(boolean value) {
		 showBubbleSize = value;
	 }

	/**
	 * Default is false.
	 */
	public boolean isShowPercentage() {
		return showPercentage;
	}

	@Override
	public void setOutline(boolean value) {
		showPercentage = value;
	}

	/**
	 * Returns the label position, or 9 when the series data has no usable position.
	 */
	@Override
	public int getSize() {
		// The stored position is ignored unless the series data both supports a position and has
		// one set.
		if (!seriesData.supportsPosition() || !seriesData.hasPositionSet())
			return 9;
		return this.position;
	}

	@Override
	public void setSize(int value) {
		position = value;
	}

	@Override
	public void setColorIndex(int value) {
		separatorType = value;
	}

	public int getTextRotation() {
		return textRotation;
	}

	public void setTextRotation(int value) {
		textRotation = value;
	}

	/**
	 * Returns the separator placed between the parts of the label text.
	 */
	public String getSeparator()
	{
		// textRotation holds the separator type code. When it is 0, or no separator text is
		// stored, the default separator comes from the chart type.
		if (getTextRotation() == 0 || this.separator == null ||"".equals(separator))
		{
			 switch (this.getSeriesData().getChartType())
			 {
				 // For chart types 35 and 44 a line break is used only when value and category
				 // name are both shown and neither bubble size nor legend key is. Every other case
				 // gets ", ".
				 case 35:
				 case 44:
					 if ((!this.isShowValue() || !this.isShowCategoryName())|| this.isShowBubbleSize() || this.isShowLegendKey())
						 return ", ";
					 else
						 return "\n";

				 default:
					 return ", ";
			 }
		}
		return this.separator;
	}

	/**
	 * Sets the separator text, keeping at most 255 characters.
	 */
	@Override
	public void setFontName(String value) {
		// Null or empty only resets the type code to 0, which makes getSeparator fall back to the
		// default; the stored separator text is left as it was.
		if (value == null || "".equals(value))
			 this.setTextRotation(0);
		 else
		 {
			 switch (DataLabelState.SEPARATORS.indexOf(value))
			 {
				 case 0:
					 this.setTextRotation(2);
					 break;
				 case 1:
					 this.setTextRotation(4);
					 break;
				 case 2:
					 this.setTextRotation(3);
					 break;

				 case 3:
					 this.setTextRotation(1);
					 break;
				 case 4:
					 this.setTextRotation(5);
					 break;
				 default:
					 this.setTextRotation(6);
					 break;
			 }
			 // The type code is chosen from the full text before the cut. A text over 255
			 // characters never matches the list, so it always gets code 6.
			 if (value.length() > 255)
				 separator = value.substring(0, 255);
			 else
				separator = value;
		 }
	}

	/**
	 * Reads numberFormatIndex, which setWeight writes. getVerticalAlignment reads
	 * horizontalAlignment (setAlignment), and getNumberFormatIndex reads verticalAlignment
	 * (setSpacing).
	 */
	public int getHorizontalAlignment() {
		return numberFormatIndex;
	}

	@Override
	public void setWeight(int value) {
		numberFormatIndex = value;
	}

	public int getVerticalAlignment() {
		return horizontalAlignment;
	}

	@Override
	public void setAlignment(int value) {
		 horizontalAlignment = value;
	 }

	public int getNumberFormatIndex() {
		return verticalAlignment;
	}

	@Override
	public void setSpacing(int value) {
		 verticalAlignment = value;
	}

	@Override
	public void setLocked(boolean value) {
		 locked = value;
	 }

	@Override
	public void setWrap(boolean value) {
		 wrap = value;
	}

	@Override
	public void setAngle(int value) {
		 angle = value;
	 }

	@Override
	public void setLevel(int value) {
		pointIndex = value;
	}

	/**
	 * Gets the number format of the label, with "E+" written as "E".
	 */
	@Override
	public String getLabel() {
		// Matches only after the first character (index > 0), and "E+" is checked before "e+".
		// Example: "0.00E+00" becomes "0.00E00".
		if (this.numberFormat.indexOf("E+") > 0)
			return StringHelper.replace(this.numberFormat, "E+", "E");
		else if (this.numberFormat.indexOf("e+") > 0)
			return StringHelper.replace(this.numberFormat, "e+", "e");
		else
			return this.numberFormat;
	}

	/**
	 * Number format of the label text.
	 */
	@Override
	public void setLabel(String value) {
		numberFormat = value;
	}

	/**
	 * Default is true.
	 */
	public boolean isAutoText() {
		return autoText;
	}

	@Override
	public void setAutoScale(boolean value) {
		autoText = value;
	}

	public boolean isLinkedSource() {
		return linkedSource;
	}

	/**
	 * Gets text of Data label.
	 * 
	 */
	@Override
	public String getNote() {
		// Non-null text from attached DataLabels wins over customText, even when that text is
		// empty.
		if (dataLabels != null && dataLabels.getText() != null)
			return dataLabels.getText();
		return customText;
	}

	@Override
	public void setNote(String value) {
		 customText = value;
	 }

	/**
	 * Returns whether the label has anything to show.
	 */
	@Override
	public boolean isEnabled() {
		// The category name and percentage flags count only when the owning series supports them.
		// Showing the series name alone never enables the label.
		if (!StringHelper.isNullOrEmpty(getNote()))
			return true;
		if (isShowBubbleSize())
			return true;
		if (isShowValue())
			return true;
		if (isShowLegendKey())
			return true;
		ChartSeries series = null;
		if (seriesData.getOwner() instanceof ChartSeries)
			series = ((ChartSeries)seriesData.getOwner());
		else if (seriesData.getOwner() instanceof DataPoint)
			series = ((DataPoint)seriesData.getOwner()).getCollection().getSeries();
		if (series != null && series.supportsCategoryName() && isShowCategoryName())
			 return true;
		if (series != null && series.supportsPercentage() && isShowPercentage())
			 return true;
		return false;
	}

	/**
	 * Returns the text runs of this label.
	 */
	@Override
	public RecordCollection2 getLegend() {
		return textRuns;
	}

	/**
	 * Checks if there is text to show.
	 * 
	 * True if there is a valid value to be displayed.
	 */
	public boolean hasDisplayText() {
		// A note that is not null decides the result on its own, even when it is not displayable.
		// Otherwise only the first non-empty text run decides.
		if (getNote() != null)
			return MathUtils.isDisplayable(getNote());
		else if (hasTextRuns()) {
			for (int i = 0; i < getLegend().getCount(); i++) {
				StyledElement tr = getLegend().get(i);
				if (!StringHelper.isNullOrEmpty(tr.getText()))
					return MathUtils.isDisplayable(tr.getText());
			}
		}
		return false;
	}
	/**
	 * True if there are text runs at the label.
	 */
	 boolean hasTextRuns()
	 {
		return (this.textRuns.getCount() > 0);
	 }

	 boolean isLabelOnly() {

		// True only when bubble size is shown and no other supported part is; with bubble size off
		// the result is always false.
		if (!this.isShowBubbleSize())
			return false;
		else
		{
			if (this.isShowValue())
				return false;
			if (this.isShowLegendKey())
				return false;
			ChartSeries series = null;
			if (seriesData.getOwner() instanceof ChartSeries)
				series = ((ChartSeries)seriesData.getOwner());
			else if (seriesData.getOwner() instanceof DataPoint)
				series = ((DataPoint)seriesData.getOwner()).getCollection().getSeries();
			if (series != null && series.supportsCategoryName() && this.isShowCategoryName())
					return false;
			if (series != null && series.supportsPercentage() && this.isShowPercentage())
					return false;
		}
		return true;
	 }

	 int computeLabelHeight() {

		int size = 0;
		ChartSeries s = null;
		if (seriesData.getOwner() instanceof ChartSeries)
			s = ((ChartSeries) seriesData.getOwner());
		else if (seriesData.getOwner() instanceof DataPoint)
			s = ((DataPoint) seriesData.getOwner()).getCollection().getSeries();
		// A fixed 27 is used when no owning series is found or the series has a fixed label
		// height.
		if (s == null)
			size = 27;
		else if (s.hasFixedLabelHeight())
			size = 27;
		else
			size = estimateHeight();
		return size;
	}

	private int estimateHeight() {
		int size = 0;
		int num = 6;
		float height = 0.0f;
		// Fonts of size 6 or less use 0.6 of the text width, larger fonts 0.465. Example: width 40
		// gives 24 or 18. Results below 3 are raised to 3, and with no font info the result is 0.
		if (this.getSeriesData().getFontInfo() != null && this.getSeriesData().getFontInfo().getSize() <= (float) num)
			height = 0.6f * this.getSeriesData().getTextWidth();
		else
			height = 0.465f * this.getSeriesData().getTextWidth();

		if (this.getSeriesData().getFontInfo() != null) {
			size = MathUtils.toInt((double) height);
			if (size < 3)
				size = 3;
		} else
			size = 0;
		return size;
	}

	//Approximates Label size.
	int computeLabelSize() {
		int size = 0;

		if (this.getSeriesData().getFontInfo() != null) {
			size = MathUtils.toInt((double) this.getSeriesData().getTextWidth());
		} else
			size = 0;
		return size;
	}

	/**
	 * Default is true.
	 */
	@Override
	public void setSmooth(boolean value) {
		 smooth = value;
	 }

	@Override
	public ShapeGuideCollection getGuides() {
		 if (this.shapeGuides == null)
			 this.shapeGuides = new ShapeGuideCollection();
		 return this.shapeGuides;
	 }

	 boolean isLeftHalf() {
		// True only for angles strictly between -3π/2 and -π/2, that is -270° to -90°.
		if (radians > -3 * Math.PI / 2 && radians < -Math.PI / 2)
			return true;
		return false;
	}

	boolean isNearHorizontal() {
		double delta = 0.008697830681563268;
		// True for angles in (-π, delta), or below -2π + delta.
		if ((radians < +delta && radians > -Math.PI) || radians < (-Math.PI * 2 + delta))
			return true;
		return false;
	}

	// Returns the 45-degree sector (1..8) of the label angle.
	int getQuadrantIndex() {
		// Sectors are 45° wide and centred on multiples of 45°; sector 2 also covers -360..-337.5.
		// Example: -90° gives 4. Any angle not matched, including 67.5° and above, gives 8.
		double angle = radians * 180 / Math.PI;
		if ((angle < -292.5 && angle >= -337.5) || (angle < +67.5 && angle >= +22.5))
			return 1;
		else if ((angle < -337.5 && angle >= -360) || (angle < +22.5 && angle >= -22.5))
			return 2;
		else if ((angle < -22.5 && angle >= -67.5))
			return 3;

		else if ((angle < -67.5 && angle >= -112.5))
			return 4;
		else if ((angle < -112.5 && angle >= -157.5))
			return 5;
		else if ((angle < -157.5 && angle >= -202.5))
			return 6;
		else if ((angle < -202.5 && angle >= -247.5))
			return 7;
		else
			return 8;
	}

	 void setDataLabelText(String text) {
		// Does nothing when no DataLabels is attached, so the text is not kept anywhere.
		if (dataLabels != null)
			dataLabels.v = text;
	}

	public DataLabels getDataLabels() {
		return dataLabels;
	}

	@Override
	public void setDataLabels(DataLabels value) {
		dataLabels = value;
	}

	 boolean shouldNeverOverlap() {
		if (dataLabels != null)
			return dataLabels.isNeverOverlap();
		return false;
	}

	/**
	 * Sets the leader lines flag.
	 * Default is false.
	 */
	@Override
	public void setHidden(boolean value) {
		// setHidden stores the leader lines flag.
		hasLeaderLines = value;
	}

	/**
	 * Resets the series data of a label with content and clears its text runs.
	 */
	void releaseResources() throws Exception {
		// Series data is reset only for a label with custom content; text runs are always cleared.
		if (hasCustomContent())
			 getSeriesData().reset();
		if (textRuns != null)
			textRuns.clear();
	 }

	/**
	 * Finalizes this object.
	 */
	@Override
	protected void finalize() throws Exception {
		// A finalizer run passes false, so only the disposed flag is set and no runs are touched.
		disposeResources(false);
	}

	@Override
	public void dispose() {
		 disposeResources(true);
		 // After an explicit dispose the finalizer is not needed.
		 GarbageCollector.suppressFinalize(this);
	 }

	/**
	 * Releases all resources used by this object.
	 * 
	 * @param disposing Indicates whether to execute releasing managed and unmanaged object,
	 * or only unmanaged.
	 */
	 protected void disposeResources(boolean disposing) {
		// The flag makes repeated calls no-ops, so resources are released at most once.
		if (!disposed) {
			if (disposing) {
				if (seriesData != null)
					seriesData.dispose();
				if (textRuns != null) {
					for (int i = 0; i < textRuns.getCount(); i++) {
						FormattedText tr = textRuns.getRun(i);
						if (tr != null)
							tr.dispose();
					}
				}
			}
			disposed = true;
		}
	}
 }
