/*
 * Holds the page size, margins and column layout of one document section, and exposes them to
 * name-based access through the overridden property and method hooks of BaseObject. The margin
 * setters can only lower a margin, because they keep the smaller of the old and new values, so the
 * defaults act as upper limits. Capitalized margin property names and the set_ methods route
 * through those setters, while lowercase names such as "marginTop" read or write the fields
 * directly. getSectionInfo and isEqualSectionInfo both work on the same subset of values: column
 * count, four margins, width and height.
 */
package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.pdf.internal.runtime.BaseObject;
import com.belvovio.editor.internal.pdf.internal.runtime.Context;
import com.belvovio.editor.internal.pdf.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.pdf.internal.runtime.ValueConverter;

/**
 * Information containing document section parameters.
 */
public class SectionInfo extends BaseObject
{
    /**
     * Default margin
     */
    public static int defaultMargin = 72;

    /**
     * Each margin is read by its getter and lowered by its setter; only the lowercase property
     * names and initDefaults assign it without the minimum check.
     */
    public double marginTop;

    public double marginBottom;

    public double marginRight;

    public double marginLeft;

    /**
     * Space between columns, points.
     */
    public double spaceBetweenColumns;

    /**
     * Number of columns.
     */
    public double columnCount;

    /**
     * Page width.
     */
    public double width;

    /**
     * Page height.
    */
    public double height;

    /**
     * Continuous.
     */
    public boolean isContinuous;

    /**
     * Last section flag
     */
    public boolean isLastSection;

    /**
     * Creates an instance without applying the default values.
     */
    public SectionInfo(Context context)
    {
    }

    /**
     * Initializes a new instance of the <see cref="SectionInfo"/> class.
     */
    public SectionInfo()
    {
        // width and height are not set by initDefaults, so they stay 0 until assigned through
        // "Width" and "Height".
        this.initDefaults(this);
    }

    protected static void initDefaults(SectionInfo thisInstance)
    {
        thisInstance.marginTop = SectionInfo.defaultMargin;
        thisInstance.marginLeft = SectionInfo.defaultMargin;
        thisInstance.marginRight = SectionInfo.defaultMargin;
        thisInstance.isContinuous = false;
        // The bottom margin defaults to a third of the other margins: 72 / 3.0 gives 24.0.
        thisInstance.marginBottom = SectionInfo.defaultMargin / 3.0;
        thisInstance.isLastSection = false;
        thisInstance.columnCount = 1;
        thisInstance.spaceBetweenColumns = 36;
    }

    /**
     * Compares column count, the four margins, width and height with exact double equality,
     * stopping at the first mismatch; spacing between columns and both flags are ignored. A null
     * argument throws NullPointerException when its fields are read.
     */
    public boolean isEqualSectionInfo(SectionInfo sectionInfo)
    {
        if ((this.columnCount != sectionInfo.columnCount) || (this.getMarginTop() != sectionInfo.getMarginTop())
                || (this.getMarginBottom() != sectionInfo.getMarginBottom())
                || (this.getMarginLeft() != sectionInfo.getMarginLeft())
                || (this.getMarginRight() != sectionInfo.getMarginRight()) || (this.width != sectionInfo.width))
        {
            return false;
        }

        return this.height == sectionInfo.height;
    }

    /**
     * @return a new SectionInfo with this section's column count, margins and page size.
     */
    public SectionInfo getSectionInfo()
    {
        // The copy starts from the defaults and each margin is passed through a min-setter, so a
        // margin above the default does not carry over: a top margin of 100 copies as 72, and a
        // bottom margin of 30 copies as 24. Spacing between columns and the two flags keep their
        // defaults rather than this section's values.
        SectionInfo sectionInfoCopy = new SectionInfo();
        sectionInfoCopy.columnCount = this.columnCount;
        sectionInfoCopy.setMarginTop(this.getMarginTop());
        sectionInfoCopy.setMarginBottom(this.getMarginBottom());
        sectionInfoCopy.setMarginLeft(this.getMarginLeft());
        sectionInfoCopy.setMarginRight(this.getMarginRight());
        sectionInfoCopy.width = this.width;
        sectionInfoCopy.height = this.height;
        return sectionInfoCopy;
    }

    public double getMarginTop()
    {
        return marginTop;
    }

    public double getMarginBottom()
    {
        return marginBottom;
    }

    public double getMarginRight()
    {
        return marginRight;
    }

    public double getMarginLeft()
    {
        return marginLeft;
    }

    public double setMarginTop(double value)
    {
        // Keeps the smaller value, so a margin can only shrink: from 72, passing 50 stores 50, and
        // passing 100 afterwards leaves 50. The stored value is returned.
        marginTop = Math.min(marginTop, value);
        return marginTop;
    }

    public double setMarginBottom(double value)
    {
        marginBottom = Math.min(marginBottom, value);
        return marginBottom;
    }

    public double setMarginRight(double value)
    {
        marginRight = Math.min(marginRight, value);
        return marginRight;
    }

    public double setMarginLeft(double value)
    {
        marginLeft = Math.min(marginLeft, value);
        return marginLeft;
    }

    /**
     * Capitalized margin names go through the min-setters, while lowercase names overwrite the
     * field, which is the only way here to raise a margin. Every handled case returns the value
     * passed in, not the value stored, so "MarginTop" set to 100 on a default section returns 100
     * while the field stays 72. Unknown names fall through to the base class.
     */
    @Override
    public double setDoubleProperty(String propertyName, double value, boolean loging)
    {
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case "Height":
                    this.height = value;
                    return value;
                case "MarginRight":
                    setMarginRight(value);
                    return value;
                case "marginTop":
                    this.marginTop = value;
                    return value;
                case "MarginLeft":
                    setMarginLeft(value);
                    return value;
                case "marginBottom":
                    this.marginBottom = value;
                    return value;
                case "MarginBottom":
                    setMarginBottom(value);
                    return value;
                case "Width":
                    this.width = value;
                    return value;
                case "SpaceBetweenColumns":
                    this.spaceBetweenColumns = value;
                    return value;
                case "ColumnCount":
                    this.columnCount = value;
                    return value;
                case "MarginTop":
                    setMarginTop(value);
                    return value;
                case "marginRight":
                    this.marginRight = value;
                    return value;
                case "marginLeft":
                    this.marginLeft = value;
                    return value;
            }
        }
        return super.setDoubleProperty(propertyName, value, loging);
    }

    /**
     * Works like setDoubleProperty but converts the value with ValueConverter first, and
     * additionally handles the two boolean flags.
     */
    @Override
    public Object setObjectProperty(String propertyName, Object value, boolean loging)
    {
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case "Height":
                    this.height = ValueConverter.toDouble(value);
                    return value;
                case "MarginRight":
                    setMarginRight(ValueConverter.toDouble(value));
                    return value;
                case "IsContinuous":
                    // The cast requires a Boolean; any other type throws ClassCastException before
                    // conversion.
                    this.isContinuous = ValueConverter.toBoolean((Boolean) (value));
                    return value;
                case "IsLastSection":
                    this.isLastSection = ValueConverter.toBoolean((Boolean) (value));
                    return value;
                case "marginTop":
                    this.marginTop = ValueConverter.toDouble(value);
                    return value;
                case "MarginLeft":
                    setMarginLeft(ValueConverter.toDouble(value));
                    return value;
                case "marginBottom":
                    this.marginBottom = ValueConverter.toDouble(value);
                    return value;
                case "MarginBottom":
                    setMarginBottom(ValueConverter.toDouble(value));
                    return value;
                case "Width":
                    this.width = ValueConverter.toDouble(value);
                    return value;
                case "SpaceBetweenColumns":
                    this.spaceBetweenColumns = ValueConverter.toDouble(value);
                    return value;
                case "ColumnCount":
                    this.columnCount = ValueConverter.toDouble(value);
                    return value;
                case "MarginTop":
                    setMarginTop(ValueConverter.toDouble(value));
                    return value;
                case "marginRight":
                    this.marginRight = ValueConverter.toDouble(value);
                    return value;
                case "marginLeft":
                    this.marginLeft = ValueConverter.toDouble(value);
                    return value;
            }
        }
        return super.setObjectProperty(propertyName, value, loging);
    }

    /**
     * Returns boxed field values for property names, and a DynamicInvoker for accessor and method
     * names, which later reaches invokeMethod with the same name. Capitalized and lowercase margin
     * names return the same number, because the getters only return the fields.
     */
    @Override
    public Object getObjectProperty(String propertyName, boolean loging, boolean exact, boolean createDynamicInvoker)
    {
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case "Height":
                    return this.height;
                // Only the set_, get_, isEqualSectionInfo and getSectionInfo names produce
                // invokers; they match the cases handled in invokeMethod.
                case "set_MarginTop":
                    return new DynamicInvoker(this, "set_MarginTop");
                case "set_MarginBottom":
                    return new DynamicInvoker(this, "set_MarginBottom");
                case "MarginRight":
                    return getMarginRight();
                case "IsContinuous":
                    return this.isContinuous;
                case "get_MarginLeft":
                    return new DynamicInvoker(this, "get_MarginLeft");
                case "isEqualSectionInfo":
                    return new DynamicInvoker(this, "isEqualSectionInfo");
                case "IsLastSection":
                    return this.isLastSection;
                case "marginTop":
                    return this.marginTop;
                case "get_MarginRight":
                    return new DynamicInvoker(this, "get_MarginRight");
                case "MarginLeft":
                    return getMarginLeft();
                case "marginBottom":
                    return this.marginBottom;
                case "MarginBottom":
                    return getMarginBottom();
                case "getSectionInfo":
                    return new DynamicInvoker(this, "getSectionInfo");
                case "Width":
                    return this.width;
                case "set_MarginRight":
                    return new DynamicInvoker(this, "set_MarginRight");
                case "get_MarginBottom":
                    return new DynamicInvoker(this, "get_MarginBottom");
                case "SpaceBetweenColumns":
                    return this.spaceBetweenColumns;
                case "ColumnCount":
                    return this.columnCount;
                case "MarginTop":
                    return getMarginTop();
                case "set_MarginLeft":
                    return new DynamicInvoker(this, "set_MarginLeft");
                case "marginRight":
                    return this.marginRight;
                case "get_MarginTop":
                    return new DynamicInvoker(this, "get_MarginTop");
                case "marginLeft":
                    return this.marginLeft;
            }
        }
        return super.getObjectProperty(propertyName, loging, exact, createDynamicInvoker);
    }

    /**
     * Covers only numeric properties; the two boolean flags are not listed here and go to the base
     * class.
     */
    @Override
    public double getDoubleProperty(String propertyName, boolean asIs, boolean ignoreCase)
    {
        if (propertyName != null)
        {
            switch (propertyName)
            {
                case "Height":
                    return this.height;
                case "MarginRight":
                    return getMarginRight();
                case "marginTop":
                    return this.marginTop;
                case "MarginLeft":
                    return getMarginLeft();
                case "marginBottom":
                    return this.marginBottom;
                case "MarginBottom":
                    return getMarginBottom();
                case "Width":
                    return this.width;
                case "SpaceBetweenColumns":
                    return this.spaceBetweenColumns;
                case "ColumnCount":
                    return this.columnCount;
                case "MarginTop":
                    return getMarginTop();
                case "marginRight":
                    return this.marginRight;
                case "marginLeft":
                    return this.marginLeft;
            }
        }
        return super.getDoubleProperty(propertyName, asIs, ignoreCase);
    }

    /**
     * Unlike the property setters, the set_ cases return the stored margin after the minimum is
     * applied. Each set_ case and isEqualSectionInfo read args[0], so an empty array throws
     * ArrayIndexOutOfBoundsException, and isEqualSectionInfo also needs an argument that casts to
     * SectionInfo.
     */
    @Override
    public Object invokeMethod(String methodName, Object[] args)
    {
        if (methodName != null)
        {
            switch (methodName)
            {
                case "set_MarginTop":
                    return setMarginTop(ValueConverter.toDouble(args[0]));
                case "set_MarginBottom":
                    return setMarginBottom(ValueConverter.toDouble(args[0]));
                case "get_MarginLeft":
                    return getMarginLeft();
                case "isEqualSectionInfo":
                    return isEqualSectionInfo((SectionInfo) (args[0]));
                case "get_MarginRight":
                    return getMarginRight();
                case "getSectionInfo":
                    return getSectionInfo();
                case "set_MarginRight":
                    return setMarginRight(ValueConverter.toDouble(args[0]));
                case "get_MarginBottom":
                    return getMarginBottom();
                case "set_MarginLeft":
                    return setMarginLeft(ValueConverter.toDouble(args[0]));
                case "get_MarginTop":
                    return getMarginTop();
            }
        }
        return super.invokeMethod(methodName, args);
    }

    @Override
    public void addPropertyNames(ObjectList<String> names)
    {
        // Adds all fourteen property names handled by the setters and getters, lowercase and
        // capitalized margin forms both included, before the base class adds its own.
        names.add("marginRight");
        names.add("marginLeft");
        names.add("marginBottom");
        names.add("marginTop");
        names.add("SpaceBetweenColumns");
        names.add("MarginRight");
        names.add("MarginLeft");
        names.add("MarginBottom");
        names.add("MarginTop");
        names.add("IsContinuous");
        names.add("IsLastSection");
        names.add("Height");
        names.add("Width");
        names.add("ColumnCount");
        super.addPropertyNames(names);
    }
}
