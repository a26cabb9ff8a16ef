/*
 * Holds the resolved line settings (width, dash, caps, joins, arrowheads, fill and sketch) that a
 * shape, table cell or theme style actually draws with. An instance starts with every field at an
 * unset marker (-1 or NaN). `create` or `copyFromFormat` then fills it by copying an inherited
 * effective format and overlaying the values explicitly stored in a `LineFormat`. SmartArt layout
 * values are applied last, so they win. `forFormat` chooses which inherited format applies from
 * the type of the format's parent, falling back to the shared `DEFAULT` or `DEFAULT_TABLE`
 * instances.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Class containing final resolved line formatting data.
 * 
 */
final class EffectiveLineFormat extends
    EffectiveShapeData<LineFormat, EffectiveLineFormat> implements
    ILineFormatEffectiveData
{
    /**
     * NaN marks the width as not yet resolved; `readFrom` only overwrites it with a stored width
     * that is not NaN.
     */
    private double width;
    /**
     * -1 is the unset marker here and for the other byte fields below; a value of -1 read from a
     * `LineFormat` leaves the inherited value in place.
     */
    private byte dashStyle;
    /**
     * Null means no custom pattern; `copyFrom` and `readFrom` copy the array into a new one
     * instead of sharing the source's array.
     */
    float[] customDashPattern;
    byte capStyle;
    byte style;
    byte alignment;
    byte joinStyle;
    /**
     * NaN marks the miter limit as unset, like `width`.
     */
    float miterLimit;

    byte beginArrowheadStyle;
    byte endArrowheadStyle;
    byte beginArrowheadWidth;
    byte endArrowheadWidth;
    byte beginArrowheadLength;
    byte endArrowheadLength;

    /**
     * Owned by this instance; `copyFrom` and `hasThemeEffectChanged` update it in place rather
     * than replacing it, so references handed out by `getFillFormat` stay attached.
     */
    LineFillFormatData fillFormat;
    SketchFormatImpl sketchFormat;

    /**
     * Built once at class initialisation: a 0.75-wide line with fill type 0, black solid fill,
     * join style 0 and miter limit 10. It is shared by every caller, so it must not be modified.
     */
    static final EffectiveLineFormat DEFAULT = createDefault();
    /**
     * Differs from `DEFAULT` only in fill type 1 and join style 2; returned for tables and for
     * cell borders that resolve no other way.
     */
    static final EffectiveLineFormat DEFAULT_TABLE = createDefaultRound();

    /**
     * Both constructors pass their argument to the base class and then put every field into the
     * unset state.
     */
    EffectiveLineFormat(LineFormat storedIn)
    {
        super(storedIn);
        resetFields();
    }

    EffectiveLineFormat(Versioned storedIn1)
    {
        super(storedIn1);
        resetFields();
    }

    /**
     * Creates new fill and sketch objects, unlike `hasThemeEffectChanged`, which resets the
     * existing ones.
     */
    private void resetFields()
    {
        width = Double.NaN;
        dashStyle = -1;
        customDashPattern = null;
        capStyle = -1;
        style = -1;
        alignment = -1;
        joinStyle = -1;
        miterLimit = Float.NaN;
        beginArrowheadStyle = -1;
        endArrowheadStyle = -1;
        beginArrowheadWidth = -1;
        endArrowheadWidth = -1;
        beginArrowheadLength = -1;
        endArrowheadLength = -1;       
        fillFormat = new LineFillFormatData();
        sketchFormat = new SketchFormatImpl();
    }

    /**
     * Returns every field to the unset marker that `resetFields` uses. It keeps the existing fill
     * and sketch objects and resets them in place, so anyone already holding them sees the cleared
     * state.
     */
    final void hasThemeEffectChanged()
    {
        width = Double.NaN;
        dashStyle = -1;
        customDashPattern = null;
        capStyle = -1;
        style = -1;
        alignment = -1;
        joinStyle = -1;
        miterLimit = Float.NaN;
        beginArrowheadStyle = -1;
        endArrowheadStyle = -1;
        beginArrowheadWidth = -1;
        endArrowheadWidth = -1;
        beginArrowheadLength = -1;
        endArrowheadLength = -1;       
        fillFormat.reset();
        sketchFormat.reset();
    }

    @Override
    public final ILineFillFormatEffectiveData getFillFormat()
    {
        return fillFormat;
    }

    @Override
    public final ISketchFormatEffectiveData getSketchFormat()
    {
        return sketchFormat;
    }

    @Override
    public final double getWidth()
    {
        return width;
    }

    @Override
    public final byte getDashStyle()
    {
        return dashStyle;
    }

    @Override
    public final float[] getCustomDashPattern()
    {
        return customDashPattern;
    }

    @Override
    public final byte getCapStyle()
    {
        return capStyle;
    }

    @Override
    public final byte getStyle()
    {
        return style;
    }

    @Override
    public final byte getAlignment()
    {
        return alignment;
    }

    @Override
    public final byte getJoinStyle()
    {
        return joinStyle;
    }

    @Override
    public final float getMiterLimit()
    {
        return miterLimit;
    }

    @Override
    public final byte getBeginArrowheadStyle()
    {
        return beginArrowheadStyle;
    }

    @Override
    public final byte getEndArrowheadStyle()
    {
        return endArrowheadStyle;
    }

    @Override
    public final byte getBeginArrowheadWidth()
    {
        return beginArrowheadWidth;
    }

    @Override
    public final byte getEndArrowheadWidth()
    {
        return endArrowheadWidth;
    }

    @Override
    public final byte getBeginArrowheadLength()
    {
        return beginArrowheadLength;
    }

    @Override
    public final byte getEndArrowheadLength()
    {
        return endArrowheadLength;
    }

    /**
     * Returns false for any implementation other than `EffectiveLineFormat`, even one with
     * identical values; otherwise the comparison is done by `isEqualTo`.
     */
    @Override
    public final boolean equals(ILineFormatEffectiveData other)
    {
        EffectiveLineFormat otherFormat = TypeHelper.asType(other,
            EffectiveLineFormat.class);

        if (otherFormat == null)
        {
            return false;
        }

        return isEqualTo(otherFormat);
    }

    /**
     * Every field is set explicitly so that the defaults contain no unset markers; the sketch
     * color constant is used as given.
     */
    static EffectiveLineFormat createDefault()
    {
        EffectiveLineFormat e = new EffectiveLineFormat((LineFormat)null);
        e.fillFormat.fillType = 0;
        e.fillFormat.getSolidFill().setColor(
            Color2.getBlack().toArgb());
        e.fillFormat.getPatternFill().foreColor.setColor(
            Color2.getBlack().toArgb());
        e.fillFormat.getPatternFill().backColor.setColor(
            Color2.getWhite().toArgb());
        e.sketchFormat.sketchType = -1;
        e.sketchFormat.color = 1219033472L;

        e.width = 0.75;
        e.dashStyle = 0;
        e.customDashPattern = null;
        e.capStyle = 2;
        e.style = 0;
        e.alignment = 0;
        e.joinStyle = 0;
        e.miterLimit = 10;
        e.beginArrowheadStyle = 0;
        e.endArrowheadStyle = 0;
        e.beginArrowheadWidth = 1;
        e.endArrowheadWidth = 1;
        e.beginArrowheadLength = 1;
        e.endArrowheadLength = 1;

        return e;
    }

    /**
     * Same as `createDefault` except for `fillType` 1 and `joinStyle` 2.
     */
    static EffectiveLineFormat createDefaultRound()
    {
        EffectiveLineFormat e = new EffectiveLineFormat((LineFormat)null);
        e.fillFormat.fillType = 1;
        e.fillFormat.getSolidFill().setColor(
            Color2.getBlack().toArgb());
        e.fillFormat.getPatternFill().foreColor.setColor(
            Color2.getBlack().toArgb());
        e.fillFormat.getPatternFill().backColor.setColor(
            Color2.getWhite().toArgb());
        e.sketchFormat.sketchType = -1;
        e.sketchFormat.color = 1219033472L;

        e.width = 0.75;
        e.dashStyle = 0;
        e.customDashPattern = null;
        e.capStyle = 2;
        e.style = 0;
        e.alignment = 0;
        e.joinStyle = 2;
        e.miterLimit = 10;
        e.beginArrowheadStyle = 0;
        e.endArrowheadStyle = 0;
        e.beginArrowheadWidth = 1;
        e.endArrowheadWidth = 1;
        e.beginArrowheadLength = 1;
        e.endArrowheadLength = 1;

        return e;
    }
    
    /**
     * Chooses the inherited effective format from the parent's type, checked in order: table, then
     * shape, then format scheme, then cell, then any other component. A table parent gets
     * `DEFAULT_TABLE`. A format scheme or an unrecognised parent gets `DEFAULT`.
     */
    static EffectiveLineFormat forFormat(LineFormat format)
    {
        IPresentationComponent parent = format.getParent_IPresentationComponent();
        
        if (TypeHelper.isInstance2(parent, Table.class))
        {
            return DEFAULT_TABLE;
        }
        
        if (TypeHelper.isInstance2(parent, Shape.class))
        {
            Shape shape = (Shape)parent;
            // A geometry shape with a shape style takes its line from the theme's line style list,
            // indexed by the style's line style index.
            if (TypeHelper.isInstance2(shape, GeometryShape.class)
                && ((GeometryShape)shape).getShapeStyle() != null)
            {
                IShapeStyle shapeStyle = ((GeometryShape)shape).getShapeStyle();
                
                EffectiveThemeData hierarchyThemeData = (EffectiveThemeData)getSlideOf((SlidePart)format)
                    .createThemeEffective();
                if (hierarchyThemeData != null)
                {
                    EffectiveLineFormat f = hierarchyThemeData.getLineStyle(
                        shapeStyle.getLineStyleIndex() & 0xFFFF);
                    return f != null ? f : DEFAULT;
                }
                else
                {
                    return DEFAULT;
                }
            }
            else
            {
                // try to use the base placeholder
                shape = (Shape)shape.getBasePlaceholder();
                // Without a shape style, the line is inherited from the base placeholder's
                // effective line format, recursing up the placeholder chain; a shape with no
                // placeholder gets `DEFAULT`.
                return shape != null ? shape.getEffectiveShapeData(shape).getEffectiveLineFormat() : DEFAULT;
            }
        }
        else if (TypeHelper.isInstance2(parent, FormatScheme.class))
        {
            return DEFAULT;  
        }
        else if (TypeHelper.isInstance2(parent, Cell.class))
        {
            Cell cell = (Cell)parent;
            EffectiveLineFormat lnId = null;
            // The border is identified by reference comparison against each of the cell's six
            // border formats; a format that matches none leaves `lnId` null.
            if (format == cell.getCellFormat().getBorderLeft())
            {
                lnId = cell.getEffectiveCellData().getBorderData().getLeftBorder();
            }
            else if (format == cell.getCellFormat().getBorderTop())
            {
                lnId = cell.getEffectiveCellData().getBorderData().getTopBorder();
            }
            else if (format == cell.getCellFormat().getBorderRight())
            {
                lnId = cell.getEffectiveCellData().getBorderData().getRightBorder();
            }
            else if (format == cell.getCellFormat().getBorderBottom())
            {
                lnId = cell.getEffectiveCellData().getBorderData().getBottomBorder();
            }
            else if (format == cell.getCellFormat().getBorderDiagonalDown())
            {
                lnId = cell.getEffectiveCellData().getBorderData().getDiagonalDownBorder();
            }
            else if (format == cell.getCellFormat().getBorderDiagonalUp())
            {
                lnId = cell.getEffectiveCellData().getBorderData().getDiagonalUpBorder();
            }
            // A border the cell's effective border data resolves takes precedence over the
            // table-level fallbacks below.
            if (lnId != null)
            {
                return lnId;
            }
    
            // When the table has a shading pattern other than `NONE`, unresolved borders follow
            // the table's own line format.
            if (((Table)cell.getTable()).getShadingPattern() != null
                && !ObjectHelper.areSame(ShadingPattern.NONE,
                    ((Table)cell.getTable()).getShadingPattern()))
            {
                return ((LineFormat)cell.getTable().getLineFormat()).getEffectiveData();
            }
    
            // Diagonal borders fall back to `DEFAULT` (fill type 0), while the four edge borders
            // fall back to `DEFAULT_TABLE` (fill type 1).
            if (format == cell.getCellFormat().getBorderDiagonalDown()
                || format == cell.getCellFormat().getBorderDiagonalUp())
            {
                return DEFAULT;
            }
    
            return DEFAULT_TABLE;
        }
        else if (TypeHelper.isInstance2(parent, PresentationComponent.class))
        {
            return DEFAULT;
        }
        return DEFAULT;
    }

    /**
     * The argument must be an `EffectiveLineFormat`; any other type fails the cast with a
     * `ClassCastException`.
     */
    final void copyFrom(EffectiveDataBase sourceObj)
    {
        EffectiveLineFormat sourceFormat = (EffectiveLineFormat)sourceObj;
        
        this.width = sourceFormat.width;
        this.dashStyle = sourceFormat.dashStyle;
        
        // Cleared first so that a null source pattern also clears this one; a non-null pattern is
        // copied element by element into a new array.
        this.customDashPattern = null;
        if (sourceFormat.customDashPattern != null)
        {
            this.customDashPattern = new float[sourceFormat.customDashPattern.length];
            ArrayHelper2.wrap(sourceFormat.customDashPattern)
                .copyTo(ArrayHelper2.wrap(this.customDashPattern), 0);
        }       
         
        this.capStyle = sourceFormat.capStyle;
        this.style = sourceFormat.style;
        this.alignment = sourceFormat.alignment;
        this.joinStyle = sourceFormat.joinStyle;
        this.miterLimit = sourceFormat.miterLimit;
        this.beginArrowheadStyle = sourceFormat.beginArrowheadStyle;
        this.endArrowheadStyle = sourceFormat.endArrowheadStyle;
        this.beginArrowheadWidth = sourceFormat.beginArrowheadWidth;
        this.endArrowheadWidth = sourceFormat.endArrowheadWidth;
        this.beginArrowheadLength = sourceFormat.beginArrowheadLength;
        this.endArrowheadLength = sourceFormat.endArrowheadLength;
        // Fill and sketch are copied into this instance's existing objects through their own
        // `copyFrom`.
        this.fillFormat.copyFrom((EffectiveDataBase)sourceFormat.fillFormat);
        this.sketchFormat.copyFrom((EffectiveDataBase)sourceFormat.sketchFormat);
    }

    /**
     * Copies data from specified format and resolves it.
     *
     * @param source format object to copy from.
     * @param format format object to resolve.
     */
    @Override
    void copyFromFormat(EffectiveDataBase source, LineFormat format)
    {
        // The order matters: inherited values first, then the explicitly stored values from
        // `readFrom`, then the SmartArt layout values, each step overwriting the one before.
        copyFrom(source);

        readFrom(format);

        IPresentationComponent parent = format.getParent_IPresentationComponent();
        // These three overrides use the same conditions that `hasSmartArtOverrides` checks, so the
        // two methods must change together.
        if (TypeHelper.isInstance2(parent, SmartArtShape.class))
        {
            SmartArtLayoutNode layout = TypeHelper
                .asType(parent, SmartArtShape.class).getDataNode().getLayoutNode();            

            if (layout.isHorizontal())
            {
                this.fillFormat.fillType = 0;
            }            

            // The layout's values are copied only when they are not -1; for example, a layout mode
            // of 3 sets `beginArrowheadStyle` to 3, while -1 keeps the value resolved so far.
            if (layout.getLayoutMode() != -1)
            {
                this.beginArrowheadStyle = layout.getLayoutMode();
            }

            if (layout.getFillMode() != -1)
            {
                this.endArrowheadStyle = layout.getFillMode();
            }           
        }
    }

    /**
     * Overlays only the properties the stored format actually sets. Each unset marker (-1 or NaN)
     * leaves the current, usually inherited, value untouched.
     */
    final void readFrom(LineFormat source)
    {
        if (!ObjectHelper.areEqual(source.getWidth(), Double.NaN))
        {
            this.width = source.getWidth();
        }
        if (source.getDashStyle() != -1)
        {
            this.dashStyle = source.getDashStyle();
        }       
        // A null stored pattern never clears an inherited pattern; only a non-null pattern
        // replaces it.
        if (source.getCustomDashPattern() != null)
        {
            this.customDashPattern = new float[source.getCustomDashPattern().length];
            ArrayHelper2.wrap(source.getCustomDashPattern())
                .copyTo(ArrayHelper2.wrap(this.customDashPattern), 0);
        }
        if (source.getCapStyle() != -1)
        {
            this.capStyle = source.getCapStyle();
        }
        if (source.getStyle() != -1)
        {
            this.style = source.getStyle();
        }
        if (!ObjectHelper.areEqual(source.getAlignment(),
            (byte) -1))
        {
            this.alignment = source.getAlignment();
        }
        if (!ObjectHelper.areEqual(source.getJoinStyle(),
            (byte) -1))
        {
            this.joinStyle = source.getJoinStyle();
        }
        if (!ObjectHelper.areEqual(source.getMiterLimit(), Float.NaN))
        {
            this.miterLimit = source.getMiterLimit();
        }
        if (source.getBeginArrowheadStyle() != -1)
        {
            this.beginArrowheadStyle = source.getBeginArrowheadStyle();
        }
        if (source.getEndArrowheadStyle() != -1)
        {
            this.endArrowheadStyle = source.getEndArrowheadStyle();
        }
        if (source.getBeginArrowheadWidth() != -1)
        {
            this.beginArrowheadWidth = source.getBeginArrowheadWidth();
        }
        if (source.getEndArrowheadWidth() != -1)
        {
            this.endArrowheadWidth = source.getEndArrowheadWidth();
        }
        if (source.getBeginArrowheadLength() != -1)
        {
            this.beginArrowheadLength = source.getBeginArrowheadLength();
        }
        if (source.getEndArrowheadLength() != -1)
        {
            this.endArrowheadLength = source.getEndArrowheadLength();
        }
        // Fill and sketch are always loaded; these calls have no unset check like the scalar
        // fields above.
        this.fillFormat.loadFromFormat((LineFillFormat)source.getFillFormat());
        this.sketchFormat.loadFrom((SketchFormat)source.getSketchFormat());
    }

    /**
     * Returns true when `copyFromFormat` would apply at least one SmartArt layout value: a
     * horizontal layout, a layout mode other than -1, or a fill mode other than -1.
     */
    static boolean hasSmartArtOverrides(LineFormat sourceFormat)
    {
        IPresentationComponent parent = sourceFormat.getParent_IPresentationComponent();

        if (TypeHelper.isInstance2(parent, SmartArtShape.class))
        {
            SmartArtShape smartArtShape = TypeHelper.asType(parent,
                SmartArtShape.class);

            if (smartArtShape.getDataNode().getLayoutNode().isHorizontal())
            {
                return true;
            }           

            if (smartArtShape.getDataNode().getLayoutNode().getLayoutMode() != -1)
            {
                return true;
            }

            if (smartArtShape.getDataNode().getLayoutNode().getFillMode() != -1)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Finds slide in the hierarchy and binds style referenced by formats.
     *
     * @param slide Slide to find.
     * @param styleKey Style key.
     */
    @Override
    void bindSlide(IBaseSlide slide, StyleKey styleKey)
    {
        // Only the fill format needs binding to the slide's style; the scalar line properties hold
        // no slide reference.
        this.fillFormat.bindSlide(slide, styleKey);
    }

    /**
     * Checks whether this format equals another one.
     *
     * @param other The other format.
     * @return returns <c>true</c> if formats are equal; otherwise - <c>false</c>.
     */
    @Override
    boolean isEqualTo(EffectiveLineFormat other)
    {
        if (other == null)
        {
            return false;
        }

        // The identity check returns true early, before any field is compared.
        if (ObjectHelper.areSame(this, other))
        {
            return true;
        }

        // The nested fill and sketch formats are compared through their own `equals`, and then
        // every scalar field.
        return this.fillFormat.equals(other.fillFormat)
            && this.sketchFormat.equals(other.sketchFormat)
            && this.width == other.width && this.dashStyle == other.dashStyle
            && this.customDashPattern == other.customDashPattern
            && this.capStyle == other.capStyle && this.style == other.style
            && this.alignment == other.alignment
            && this.joinStyle == other.joinStyle
            && this.miterLimit == other.miterLimit
            && this.getBeginArrowheadStyle() == other.getBeginArrowheadStyle()
            && this.getBeginArrowheadLength() == other.getBeginArrowheadLength()
            && this.getBeginArrowheadWidth() == other.getBeginArrowheadWidth()
            && this.getEndArrowheadStyle() == other.getEndArrowheadStyle()
            && this.getEndArrowheadLength() == other.getEndArrowheadLength()
            && this.getEndArrowheadWidth() == other.getEndArrowheadWidth();
    }

    /**
     * With a null parent the result keeps every field at its unset marker; otherwise it starts as
     * a copy of the parent's resolved values. The format passed in is used only as the instance's
     * storage owner.
     */
    static EffectiveLineFormat create(LineFormat format,
        EffectiveLineFormat parent)
    {
        EffectiveLineFormat result = new EffectiveLineFormat(format);
        if (parent != null)
        {
            result.copyFrom((EffectiveDataBase)parent);
        }
        return result;
    }

}
