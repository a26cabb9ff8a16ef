/*
 * Builds a flat set of table-cell fields from a TableProperties container. The constructor walks
 * the container's key/value pairs and dispatches on each numeric id: some values are stored as
 * they are (borders, widths, shading, strings), some are converted to text through
 * NumberFormatter, ValueConverter or WordEnumMapper, and twip integers become PreferredWidth
 * objects. Alongside the fields it keeps two running tallies, propertyCount and flagCount, which
 * only some ids raise. The export flag and compliance level taken from the ExportContext2 decide
 * some conversions and counts. After the loop, the auto-fit setting is settled once, unless the
 * container is a section.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class CellProperties
{
	String styleId;
	Object allowAutoFit;
	int leftIndent;
	int rightIndent;
	String styleName;
	String alignment;
	String textAlign;
	String verticalAlign;
	PreferredWidth preferredWidth;
	PreferredWidth minWidth;
	PreferredWidth maxWidth;
	Border leftBorder;
	Border topBorder;
	Border rightBorder;
	Border bottomBorder;
	Border insideVerticalBorder;
	Border insideHorizontalBorder;
	int cellSpacing;
	String padding;
	PreferredWidth leftMargin;
	PreferredWidth topMargin;
	PreferredWidth rightMargin;
	Shading shading;
	String textFlow;
	String verticalMerge = null;
	String horizontalMerge = null;
	String heightRule;
	String heightValue;
	String vertAnchor;
	String noWrap;
	int rowSpan;
	String tag;
	Object hideMark;
	String description;
	String title;
	String altText;
	String tableLayout;
	String caption;
	String textDirection;

	Object fitText;
	PreferredWidth width;
	boolean autoFit;
	String horizontalAlignment;
	boolean visible;
	boolean inComment;

	/**
	 * Number of counted properties.
	 */
	int propertyCount;

	/**
	 * Number of counted flags.
	 */
	int flagCount;

	/**
	 * Copied from the context at construction and read by later cases in the same loop, so both
	 * are set before the loop starts.
	 */
	boolean exportable;

	int compliance;

	/**
	 * Collects the table cell properties of the given container.
	 *
	 * @param properties A property container as the source of properties.
	 * @param isSection  when true, the auto-fit property is not collected.
	 */
	CellProperties(TableProperties properties, boolean isSection, ExportContext2 context)
	{
		exportable = context.isExportable();
		compliance = context.getCompliance();

		// Visible unless a property says otherwise.
		this.visible = true;
		// Pairs are read by index in container order. If an id repeats, the later value overwrites
		// the field and the counters are raised again.
		for (int i = 0; i < properties.getCount(); i++)
		{
			int id = properties.keyAt(i);
			Object value = properties.valueAt(i);
			switch (id)
			{
			case 4005:
				// A zero id leaves styleId null, so "no style" is told apart from a real one.
				if (((Integer)value).intValue() != 0)
				{
					styleId = context.formatValue((Integer)value);
				}

				break;
			case 4010:
				this.horizontalAlignment = WordEnumMapper.formatHorizontalAlignment2(
						(Integer)value, exportable, context.getCompliance());
				// This id is the only one here that uses the compliance level, and it counts
				// toward both tallies.
				this.propertyCount++;
				this.flagCount++;
				break;
			case 4020:
				this.width = PreferredWidth.fromTwips((Integer)value);
				this.flagCount++;
				break;
			case 4040:
				this.fitText = (Boolean)value;
				this.propertyCount++;
				break;
			case 4050:
				this.rightBorder = (Border)value;
				this.flagCount++;
				break;
			case 4060:
				this.leftBorder = (Border)value;
				this.flagCount++;
				break;
			case 4070:
				this.topBorder = (Border)value;
				this.flagCount++;
				break;
			case 4080:
				this.insideHorizontalBorder = (Border)value;
				this.flagCount++;
				break;
			case 4090:
				this.bottomBorder = (Border)value;
				this.flagCount++;
				break;
			case 4100:
				this.insideVerticalBorder = (Border)value;
				this.flagCount++;
				break;
			case 4120:
				this.propertyCount++;
				// Height value and rule come from the container's own accessors, not from this
				// pair's value. A rule of 0 leaves heightRule null.
				this.heightValue = NumberFormatter.formatNumber(properties.getHeightValue());
				int num;
				if ((num = properties.getHeightRule()) != 0)
				{
					this.heightRule = WordEnumMapper.formatHeightRule(num, exportable);
				}
				break;
			case 4140:
				int num2;
				textDirection = NumberFormatter.toText(
						TableProperties.mapTextDirection(num2 = (Integer)value));
				this.flagCount++;
				break;
			case 4150:
				int num3;
				// Only the value 2 is skipped here, while the vertical merge and the other
				// converters below skip 0.
				if ((num3 = ((Integer)value).intValue()) !=
						2)
				{
					horizontalMerge = ValueConverter.horizontalMergeToText(num3);
				}

				break;
			case 4160:
				int num4;
				if ((num4 = ((Integer)value).intValue()) != 0)
				{
					verticalMerge = ValueConverter.verticalMergeToText(num4);
				}

				break;
			case 4170:
				// The stored value is shifted up by one before formatting, so 0 becomes the text
				// of 1. Table layout below does the same.
				textFlow = NumberFormatter.formatNumber(((Integer)value).intValue() + 1);
				break;
			case 4180:
				int num5;
				if ((num5 = ((Integer)value).intValue()) != 0)
				{
					noWrap = ValueConverter.noWrapToText(num5);
				}

				break;
			case 4190:
				tableLayout = NumberFormatter.formatNumber(((Integer)value).intValue() + 1);
				break;
			case 4200:
				int num6;
				if ((num6 = ((Integer)value).intValue()) != 0)
				{
					vertAnchor = ValueConverter.vertAnchorToText(num6);
				}

				break;
			case 4210:
				this.alignment = NumberFormatter.formatNumber((Integer)value);
				break;
			case 4220:
				this.styleName = NumberFormatter.formatNumber((
						Integer)value);
				break;
			case 4230:
				this.preferredWidth = (PreferredWidth)value;
				// The width is always kept, but it counts as a flag only when exporting.
				if (this.exportable)
				{
					this.flagCount++;
				}
				break;
			case 4240:
				// For sections this id is dropped entirely, which leaves allowAutoFit null for the
				// step after the loop.
				if (!isSection)
				{
					this.allowAutoFit = value;
					this.flagCount++;
				}

				break;
			case 4250:
				this.leftIndent = ((Integer)value).intValue();
				// Only positive indents are counted. Zero or negative values are stored without
				// raising propertyCount.
				if (this.leftIndent > 0)
				{
					this.propertyCount++;
				}

				break;
			case 4260:
				this.rightIndent = ((Integer)value).intValue();
				if (this.rightIndent > 0)
				{
					this.propertyCount++;
				}

				break;
			case 4270:
				this.textAlign = NumberFormatter.formatNumber((Integer)value);
				break;
			case 4280:
				this.verticalAlign = NumberFormatter.formatNumber((
						Integer)value);
				break;
			case 4290:
				this.minWidth = (PreferredWidth)value;
				this.propertyCount++;
				this.flagCount++;
				break;
			case 4300:
				this.leftMargin = PreferredWidth.fromTwips((Integer)value);
				this.flagCount++;
				break;
			case 4310:
				this.topMargin = PreferredWidth.fromTwips((Integer)value);
				this.flagCount++;
				break;
			case 4320:
				this.rightMargin = PreferredWidth.fromTwips((Integer)value);
				this.flagCount++;
				break;
			case 4330:
				this.shading = (Shading)value;
				this.flagCount++;
				break;
			case 4340:
				this.maxWidth = PreferredWidth.fromTwips((Integer)value);
				this.flagCount++;
				break;
			case 4350:
				// Replaces the default of true set before the loop.
				this.visible = (Boolean)value;
				break;
			case 4360:
				this.hideMark = (Boolean)value;
				this.propertyCount++;
				break;
			case 4380:
				this.autoFit = (Boolean) value;
				break;
			case 4400:
				this.padding = RtfValueHelper.objectToText((Integer)value);
				break;
			case 4500:
				this.description = NumberFormatter.formatNumber((
						Integer)value);
				break;
			case 4510:
				this.title = NumberFormatter.formatNumber((
						Integer)value);
				break;
			case 4520:
				// When not exporting, inComment stays false and nothing is counted.
				if (context.isExportable())
				{
					inComment = true;
					this.propertyCount++;
				}

				break;
			case 5000:
				this.altText = (String)value;
				break;
			case 5010:
				this.tag = (String)value;
				break;
			case 5015:
				this.caption = NumberFormatter.formatNumber((Integer)
						value);
				this.propertyCount++;
				break;
			case 5104:
				this.cellSpacing = (Integer) value;
				break;

			case 5105:
				this.rowSpan = (Integer)value;
				break;

			// Ids with no case are ignored without error.
			default:
				break;
			}
		}

		// If no entry supplied auto-fit, it is taken from the container and counted. A true value
		// then takes one flag back. Example: if the value is absent and the container returns
		// true, the net change is +1-1=0; if it returns false, the net change is +1. If the entry
		// was present and true, its count from the loop is likewise cancelled. So only false adds
		// to flagCount.
		if (!isSection)
		{
			if (this.allowAutoFit == null)
			{
				this.allowAutoFit = properties.getAllowAutoFit();
				this.flagCount++;
			}

			// The cast expects a Boolean whether the value came from the loop or from
			// getAllowAutoFit.
			if (((Boolean)this.allowAutoFit).booleanValue())
			{
				this.flagCount--;
			}
		}
	}

	/**
	 * Starts null and is not assigned by the constructor.
	 */
	String sortKey = null;
}
