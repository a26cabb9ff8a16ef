/*
 * Base for axis layouts that place an axis's tick labels. Each instance keeps its AxisRenderer2
 * model, the label children it creates, the series it serves and an optional parent axis. The
 * parent's crossing and plot-order settings decide where labels go. Text is sized by adding a
 * temporary label child, applying a 500 by 500 size and removing it again. getDescendantsSorted
 * and the crossing helpers write labelPosition, which getLabelPositionValue returns. The bounds
 * helpers report how far labels reach past the parent's label extent.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.globalization.MathHelper;

abstract class LayoutContext extends ItemAction {
    List<TemplateNameField> labelItems = new List<TemplateNameField>();
    /**
     * getEffectiveDepth and getUpperLabelBounds read item 0 once a parent axis is set, so the list
     * must not be empty then.
     */
    List<ItemInfo2> seriesList = new List<ItemInfo2>();

    protected TextEvent defaultSize = new TextEvent(1000, 1000);

    private LayoutContext parentAxis;
    private AxisRenderer2 axisModel;
    private int labelPosition;
    float baseOffsetX = 0;
    float baseOffsetY = 0;
    /**
     * This is the crossing point this axis offers to a child axis. Child layouts write it through
     * getParentAxis() in updateCrossOnValue and getEffectiveDepth.
     */
    protected double crossValue = 0;

    /**
     * Sizes are stored per string on first measure, and this class never removes an entry.
     */
    private Dictionary<String,SizeF2> textCache = new Dictionary<String,SizeF2>();

    protected LayoutContext(AxisRenderer2 axisModel) {
	this.axisModel = axisModel;
	// Tick label position code 3 or a hidden axis makes the whole layout invisible from the start.
	if (getAxisModel().getAxis().getTickLabelPosition() == 3 || !getAxisModel().getAxis().isVisible()) {
	    setVisible(false);
	}
    }

    final AxisRenderer2 getAxisModel() {
	return axisModel;
    }

    protected final TemplateNameField addLabel(Object value) {
	TemplateNameField label = new TemplateNameField(value, this);
	labelItems.addItem(label);
	addChild(label);
	return label;
    }

    protected final void removeLabel(TemplateNameField label) {
	labelItems.removeItem(label);
	removeChild(label);
    }

    /**
     * Rejects zero sizes and any size smaller than one digit. Rotation swaps the digit's sides: a
     * 7 by 12 digit needs width 7 and height 12 unrotated, but width 12 and height 7 when rotated.
     */
    protected final boolean beginApply(TextEvent size) {
	if (size.getWidth() == 0 || size.getHeight() == 0) {
	    return false;
	}

	SizeF2 digitSize = measureText("0").copy();
	float minWidth = getAxisModel().getLabelRotation() == 0 ? digitSize.getWidth() : digitSize.getHeight();
	float minHeight = getAxisModel().getLabelRotation() == 0 ? digitSize.getHeight() : digitSize.getWidth();
	if (size.getHeight() < minHeight || size.getWidth() < minWidth) {
	    return false;
	}
	return true;
    }

    @Override
    protected void onSizeChanged(TextEvent size) {
    }

    // Line height of the text font: size scaled by (ascent + descent) / em height.
    protected final float getTotalOffset() {
	int emHeight = getAxisModel().getTextStyle().getFontFamily().getEmHeight(0);
	int ascent = getAxisModel().getTextStyle().getFontFamily().getCellAscent(0);
	// Float division avoids integer truncation: emHeight 2048, ascent 1854, descent 434 and scaled
	// size 10 give 9.05 + 2.12 = 11.17.
	float offset = ascent * getAxisModel().getTextStyle().getScaledTextStyle() / emHeight;
	int descent = getAxisModel().getTextStyle().getFontFamily().getCellDescent(0);
	offset += descent * getAxisModel().getTextStyle().getScaledTextStyle() / emHeight;
	return offset;
    }

    final int clearFlags() {
	return axisModel.getAxis().getPosition();
    }

    /**
     * True for four layout types. getDescendantsSorted gives these codes 1 and 2 where other types
     * get 0 and 3, and getLabelPadding uses the smaller divisor 2.8 for them.
     */
    final boolean isCategoryLike() {
	return TypeHelper.isInstance2(this, CategoryAxisLayout2.class)
		|| TypeHelper.isInstance2(this, ValueAxisLayout2.class)
		|| TypeHelper.isInstance2(this, AxisLabelLayout.class)
		|| TypeHelper.isInstance2(this, ValueAxisLayout.class);
    }

    String getNumberFormat2() {
	return getAxisModel().getAxis().getNumberFormat();
    }

    /**
     * Codes 0 and 1 read the parent axis without a null check, so a parent must be set. Code 2
     * falls back to 1 when there is none. Any other code leaves labelPosition unchanged.
     */
    protected final void getDescendantsSorted() {
	switch (getAxisModel().getAxis().getTickLabelPosition()) {
	case 0:
	    labelPosition = isCategoryLike() ? 2 : 3;
	    if (getParentAxis().getAxisModel().getAxis().isPlotOrderReversed()) {
		labelPosition = isCategoryLike() ? 1 : 0;
	    }
	    break;
	case 1:
	    labelPosition = isCategoryLike() ? 1 : 0;
	    if (getParentAxis().getAxisModel().getAxis().isPlotOrderReversed()) {
		labelPosition = isCategoryLike() ? 2 : 3;
	    }
	    break;
	case 2:
	    if (getParentAxis() == null) {
		labelPosition = 1;
	    } else if (getParentAxis().getAxisModel().getAxis().getCrossType() == 0) {
		if (getParentAxis().getAxisModel().getAxis().isPlotOrderReversed()) {
		    labelPosition = isCategoryLike() ? 2 : 3;
		} else {
		    labelPosition = isCategoryLike() ? 1 : 0;
		}
	    } else if (getParentAxis().getAxisModel().getAxis().getCrossType() == 1) {
		if (!getParentAxis().getAxisModel().getAxis().isPlotOrderReversed()) {
		    labelPosition = isCategoryLike() ? 2 : 3;
		} else {
		    labelPosition = isCategoryLike() ? 1 : 0;
		}
	    } else {
		labelPosition = isCategoryLike() ? 1 : 0;
	    }
	    this.adjustForCrossing();
	    break;
	case 3:
	    labelPosition = isCategoryLike() ? 1 : 0;
	    break;
	}

    }

    protected abstract void adjustForCrossing();

    /**
     * With no parent there is nothing to adjust. Crossing type 0 resets the parent's crossValue to
     * 0. Crossing type 2 moves labels to position 1, or to 2 with reversed plot order, when the
     * parent's crossValue is at or below the parent's minimum.
     */
    protected final void getEffectiveDepth() {
	if (getParentAxis() == null) {
	    return;
	}
	if (seriesList.get_Item(0).getSeries().getType() == 77) {
	    labelPosition = 2;
	    return;
	}
	int i = 0;
	if (getParentAxis().getAxisModel().getAxis().getCrossType() == 0) {
	    getParentAxis().crossValue = 0.0;
	} else if (getParentAxis().getAxisModel().getAxis().getCrossType() == 2 || i != 0) {
	    double minimum = getParentAxis().getAxisModel().getMinimum();
	    if (getParentAxis().crossValue <= minimum) {
		if (!getParentAxis().getAxisModel().getAxis().isPlotOrderReversed()) {
		    labelPosition = 1;
		} else {
		    labelPosition = 2;
		}
	    }
	}
    }

    /**
     * Requires a parent axis. Crossing type 0 first sets the parent's crossValue, to 0 for a
     * ValueAxisBase parent and otherwise to its minimum. It then runs the same clamp as crossing
     * type 2.
     */
    protected final void updateCrossOnValue() {
	int autoZero = 0;
	if (getParentAxis().getAxisModel().getAxis().getCrossType() == 0) {
	    if (TypeHelper.isInstance2(getParentAxis(), ValueAxisBase.class)) {
		getParentAxis().crossValue = 0.0;
	    } else {
		getParentAxis().crossValue = getParentAxis().getAxisModel().getMinimum();
	    }
	    autoZero = 1;
	}
	if (getParentAxis().getAxisModel().getAxis().getCrossType() == 2 || autoZero != 0) {
	    // Example: a count of 3, plus one for between-categories or a data table, gives 4. A count
	    // of 0 or 1 is raised to 2.
	    int categoryCount = ChartLayout.getMaxCategoryLevelCount(seriesList);
	    if (getParentAxis().getAxisModel().isBetweenCategories()
		    || getParentAxis().getAxisModel().getChartContext().getChart().hasDataTable()) {
		categoryCount++;
	    }
	    int minCategory = 1;
	    if (categoryCount <= minCategory) {
		categoryCount = 2;
	    }
	    double cross = getParentAxis().crossValue;
	    if (getParentAxis().getAxisModel().getAxis().getCrossType() == 1) {
		cross = (double) categoryCount;
	    }
	    // With a count of 4, a crossValue of 0.5 clamps to 1 and selects position 0, or 3 when
	    // plot order is reversed. A crossValue of 2.5 changes nothing.
	    if (cross > categoryCount) {
		cross = categoryCount;
	    } else if (cross < minCategory) {
		cross = minCategory;
	    }
	    if (!getParentAxis().getAxisModel().getAxis().isPlotOrderReversed()) {
		if (cross == minCategory) {
		    labelPosition = 0;
		}
	    } else if (cross == minCategory) {
		labelPosition = 3;
	    }
	}
    }

    protected final float getRotatedHeight() {
	// Grows with rotation: 45 degrees at size 10 gives 45/90 × 5 = 2.5, and -90 at size 12 gives
	// 6.
	float rotatedHeight = MathHelper.abs(getAxisModel().getLabelRotation() / 90.0f * (getAxisModel().getScaledTextStyle().getSize() / 2.0f));
	return rotatedHeight;
    }

    final LayoutContext getParentAxis() {
	return parentAxis;
    }

    final void setParentAxis(LayoutContext parentAxis) {
	this.parentAxis = parentAxis;
    }

    protected abstract void applyPosition(TextEvent pos);

    public abstract float getLabelExtent();

    public abstract double getValueScale();

    public abstract SizeF2 getLabelSize();

    /**
     * A hidden axis returns zero height, and any code other than 2 returns the full size. With
     * code 2 the height is only what spills past the parent. Example: parent height 300, parent
     * label extent 290 and own height 20 at position 0 give 10.
     */
    protected final SizeF2 getLowerLabelBounds() {
	if (!isVisible5()) {
	    return new SizeF2(getWidth30(), 0.0f);
	}
	if (getAxisModel().getAxis().getTickLabelPosition() == 2) {
	    float parentHeight = getParentAxis().getHeight18();
	    float parentCross = getParentAxis().getLabelExtent();
	    if (!getParentAxis().getAxisModel().getAxis().isPlotOrderReversed()) {
		if (getAxisModel().getAxis().getPosition() == 0) {
		    float overflow = parentCross + getHeight18() - parentHeight;
		    if (overflow > 0.0f)
			return new SizeF2(getWidth30(), overflow);
		    else
			return new SizeF2(getWidth30(), 0.0f);
		} else {
		    // Here the spill falls below zero instead: extent 15 with height 20 gives 5, and
		    // extent 25 gives 0.
		    float overflow = parentCross - getHeight18();
		    if (overflow < 0.0f)
			return new SizeF2(getWidth30(), overflow * -1.0f);
		    else
			return new SizeF2(getWidth30(), 0.0f);
		}
	    } else if (getAxisModel().getAxis().getPosition() == 3) {
		float overflow = parentCross - getHeight18();
		if (overflow < 0.0f)
		    return new SizeF2(getWidth30(), -overflow);
		else
		    return new SizeF2(getWidth30(), 0.0f);
	    }
	}
	return new SizeF2(getWidth30(), getHeight18());
    }

    protected final SizeF2 getUpperLabelBounds() {
	if (!isVisible5()) {
	    return new SizeF2(0.0f, getHeight18());
	}
	// A hidden axis returns zero width. No parent, or series type 77, keeps the full size.
	if (getParentAxis() == null) {
	    return new SizeF2(getWidth30(), getHeight18());
	}
	if (seriesList.get_Item(0).getSeries().getType() == 77) {
	    return new SizeF2(getWidth30(), getHeight18());
	}
	if (getAxisModel().getAxis().getTickLabelPosition() == 2) {
	    float parentWidth = getParentAxis().getWidth30();
	    float parentCross = getParentAxis().getLabelExtent();
	    if (getParentAxis().getAxisModel().getAxis().isPlotOrderReversed()) {
		if (getAxisModel().getAxis().getPosition() == 2) {
		    // Example with a reversed parent at position 2: extent 280 plus width 40, against a
		    // parent width of 300, reports a width of 20.
		    float overflow = parentCross + getWidth30();
		    if (overflow <= parentWidth) {
			return new SizeF2(0.0f, getHeight18());
		    } else {
			return new SizeF2(overflow - parentWidth, getHeight18());
		    }
		}
	    } else {
		if (getAxisModel().getAxis().getPosition() == 1) {
		    float overflow = parentCross - getWidth30();
		    if (overflow >= 0.0f) {
			return new SizeF2(0.0f, getHeight18());
		    } else {
			return new SizeF2(-overflow, getHeight18());
		    }
		} else if (parentWidth - parentCross - getWidth30() < 0.0f) {
		    return new SizeF2(getWidth30(), getHeight18());
		}
	    }
	}
	return new SizeF2(getWidth30(), getHeight18());
    }

    final float getLabelPadding() {
	if (!isVisible5()) {
	    return 0.0f;
	}
	// Example: size 14 on a category-like axis gives 14/2.8 = 5, and a label offset of 100 adds
	// 100% for 10 in all. Only the low 16 bits of the offset count.
	float divisor = isCategoryLike() ? 2.8f : 4.0f;
	float basePadding = getAxisModel().getScaledTextStyle().getSize() / divisor;
	return basePadding + (float) ((getAxisModel().getAxis().getLabelOffset() & 0xffff) / 100.0) * basePadding;
    }

    protected final void updateLabelSizes(SizeF2 size) {
	// Visits every spacing-th label, so the spacing must be at least 1 for the loop to end. Labels
	// in between are not sized here.
	for (int i = 0; i < labelItems.size(); i += getAxisModel().getTickLabelSpacing()) {
	    if (getAxisModel().getLabelRotation() == 0 || getAxisModel().getLabelRotation() % 90 == 0) {
		// Two kinds of label get 1000 by 1000 instead of the given size: labels of at most two
		// characters on a ShortLabelAxisLayout, and all labels at angles that are not multiples of
		// 90.
		if (TypeHelper.isInstance2(this, ShortLabelAxisLayout.class) && labelItems.get_Item(i).getText().length() <= 2) {
		    labelItems.get_Item(i).applyState(new TextEvent(1000.0f, 1000.0f));
		} else {
		    labelItems.get_Item(i).applyState(new TextEvent(size.getWidth(), size.getHeight()));
		}
	    } else {
		labelItems.get_Item(i).applyState(new TextEvent(1000.0f, 1000.0f));
	    }
	}
    }

    protected abstract SizeF2 applySize(TextEvent size);

    public final int getLabelPositionValue() {
	return labelPosition;
    }

    /**
     * On a miss, the string is sized through a temporary label and a copy is stored. A hit returns
     * the stored object, which beginApply copies before use.
     */
    protected final SizeF2 measureText(String s) {
	if (textCache.containsKey(s)) {
	    return textCache.get_Item(s);
	}
	TemplateNameField label = addLabel((Object) s);
	PointF3 point = label.beginApply(new TextEvent(500.0f, 500.0f)).copy();
	SizeF2 size = new SizeF2(point.x, point.y);
	removeLabel(label);
	textCache.addItem(s, size.copy());
	return size;
    }

    /**
     * Sets rotation to 0 while measuring so the result is the unrotated size, then restores it.
     * Results are not cached.
     */
    final SizeF2 measureChar(char c) {
	int rotation = getAxisModel().getLabelRotation();
	getAxisModel().setLabelRotation(0);
	TemplateNameField label = addLabel(Character.valueOf(c));
	PointF3 point = label.beginApply(new TextEvent(500.0f, 500.0f)).copy();
	removeLabel(label);
	getAxisModel().setLabelRotation(rotation);
	return new SizeF2(point.x, point.y);
    }

    public abstract List<Float> getTickPositions();

    public abstract List<Float> getMinorTickPositions();

    abstract float toPixels(double value);

}
