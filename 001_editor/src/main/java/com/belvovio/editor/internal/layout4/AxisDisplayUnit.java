package com.belvovio.editor.internal.layout4;

/**
 * The display units of a value axis (dispUnits): the axis values are shown divided by a built-in
 * unit (AxisBuiltInUnit codes) or by a custom value, with an optional units label that is laid out
 * like an axis title.
 */
public class AxisDisplayUnit implements ChartAxisModel, Cloneable
{
    private int unit = AxisBuiltInUnit.NONE;
    private double customUnit = 1.0;
    private ChartTitle title;
    private ChartAxis parent;

    public AxisDisplayUnit()
    {
    }

    /**
     * The unit, one of the AxisBuiltInUnit codes (NONE when the values are shown as they are, CUSTOM
     * when they are divided by the custom unit).
     */
    public int getUnit()
    {
        return this.unit;
    }

    public void setUnit(int value)
    {
        this.unit = value;
    }

    /**
     * The divisor used when the unit is CUSTOM.
     */
    public double getCustomUnit()
    {
        return this.customUnit;
    }

    public void setCustomUnit(double value)
    {
        this.customUnit = value;
    }

    final void setParent(ChartAxis value)
    {
        this.parent = value;
    }

    final boolean hasUnit()
    {
        return this.unit != AxisBuiltInUnit.NONE;
    }

    /**
     * What the axis values are divided by: 1 with no unit, the custom unit, or the built-in unit's
     * value (a percentage unit shows the values a hundred times larger).
     */
    final double getDivisor()
    {
        switch (this.unit)
        {
            case AxisBuiltInUnit.CUSTOM:
                return this.customUnit;
            case AxisBuiltInUnit.BILLIONS:
                return 1e9;
            case AxisBuiltInUnit.HUNDRED_MILLIONS:
                return 1e8;
            case AxisBuiltInUnit.HUNDREDS:
                return 1e2;
            case AxisBuiltInUnit.HUNDRED_THOUSANDS:
                return 1e5;
            case AxisBuiltInUnit.MILLIONS:
                return 1e6;
            case AxisBuiltInUnit.TEN_MILLIONS:
                return 1e7;
            case AxisBuiltInUnit.TEN_THOUSANDS:
                return 1e4;
            case AxisBuiltInUnit.THOUSANDS:
                return 1e3;
            case AxisBuiltInUnit.TRILLIONS:
                return 1e12;
            case AxisBuiltInUnit.PERCENTAGE:
                return 0.01;
            default:
                return 1.0;
        }
    }

    /**
     * A copy with its own label; it keeps the parent axis until setParent is called.
     */
    final AxisDisplayUnit copy()
    {
        AxisDisplayUnit result;
        try {
            result = (AxisDisplayUnit) super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        if (this.title != null)
        {
            result.title = this.title.deepClone();
            result.title.setOwner(result);
        }

        return result;
    }

    /**
     * The label's own text, or the unit's name when the label has none; null when there is no label.
     */
    @Override
    public TextElement generateAutoTitle(DrawingContext context)
    {
        if (getTitle() == null)
        {
            return null;
        }

        return getTitle().getTextElement() == null ? ChartRenderHelper.parseLinesToText(getUnitName()) : getTitle().getTextElement();
    }

    /**
     * The unit's keyword in words ("hundredMillions" gives "Hundred Millions"); the custom value for
     * a custom unit.
     */
    private String getUnitName()
    {
        if (this.unit == AxisBuiltInUnit.CUSTOM)
        {
            return Double.toString(this.customUnit);
        }

        String keyword = ChartEnumMappings.formatDisplayUnit(this.unit);
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < keyword.length(); i++)
        {
            char c = keyword.charAt(i);
            if (i == 0)
            {
                name.append(Character.toUpperCase(c));
            }
            else
            {
                if (Character.isUpperCase(c))
                {
                    name.append(' ');
                }

                name.append(c);
            }
        }

        return name.toString();
    }

    /**
     * The units label.
     */
    @Override
    public ChartTitle getTitle()
    {
        return this.title;
    }

    @Override
    public void setTitle(ChartTitle value)
    {
        this.title = value;
        if (value != null)
        {
            value.setOwner(this);
        }
    }

    /**
     * The label goes on the side of its axis.
     */
    @Override
    public int getTitlePosition()
    {
        return this.parent.getTitlePosition();
    }

    @Override
    public DocumentBase getDocument()
    {
        return this.parent.getDocument();
    }

    @Override
    public boolean getTitleDeleted()
    {
        return false;
    }

    @Override
    public void setTitleDeleted(boolean value)
    {
    }

    /**
     * The label is shown when there is one and the axis has a unit.
     */
    @Override
    public boolean isVisible()
    {
        return hasUnit() && getTitle() != null;
    }
}
