/*
 * Keeps the shared style tables for a page and table layout: lists of fonts, borders, background
 * colors, number formats and combined cell styles, where each entry is referred to by its
 * position. getCellStyleIndex drives the usual path: it gets font, border, background and format
 * indices from the other lookup methods, then finds or appends a cell style made of those indices.
 * Each lookup appends to the list it searches when nothing matches, so an index it returned
 * earlier stays valid as long as the list is not replaced or reordered. prepareLayouts rewrites
 * every page layout to add a blank leading column and records that in blankColumnAtFirst. The
 * name-based property and invoke overrides expose these fields and methods to a dynamic runtime.
 */
package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.FontComparer;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.HorizontalAlignment2;
import com.belvovio.editor.internal.pdf.internal.list.ListStyleRegistry;
import com.belvovio.editor.internal.pdf.internal.runtime.BaseObject;
import com.belvovio.editor.internal.pdf.internal.runtime.Context;
import com.belvovio.editor.internal.pdf.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.pdf.internal.runtime.PropertyBag;
import com.belvovio.editor.internal.pdf.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.pdf.internal.table.CellBorder;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.NumberFormatSpec;
import com.belvovio.editor.internal.pdf.internal.table.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;

public class StyleSheet extends BaseObject {
    /**
     * Page layouts whose rows and cells prepareLayouts edits in place.
     */
    public ObjectList<PageLayout> layouts;
    /**
     * Set to true by prepareLayouts, but prepareLayouts never reads it, so calling it twice adds
     * two blank columns.
     */
    public boolean blankColumnAtFirst;
    public ObjectList<ArgbColor2> backgroundColors;
    /**
     * Entries that getCellStyleIndex appends are PropertyBags holding the indices of their font,
     * border, background and format, plus the reading order and wrap flag.
     */
    public ObjectList<Object> cellStyles;
    public ObjectList<Object> fontStyles;
    public ObjectList<Object> borderStyles;
    /**
     * Starts empty. Lookups against it count from one, so a cell style's FormatIndex of 0 means no
     * format.
     */
    public ObjectList<NumberFormatSpec> cellFormats;
    public ListStyleRegistry documentListStyles;
    /**
     * Only stored and returned here, under the name "RecognizedDecimalSymbol"; its digit-grouping
     * partner below uses "RecognizedDigitGroupingSymbol".
     */
    public String decimalSymbol;
    public String digitGroupingSymbol;
    /**
     * Only stored and exposed by name in this class, both as a number and as a property.
     */
    public int rowCounts;
    public int imageCount;
    public ObjectList<com.belvovio.editor.internal.pdf.internal.layout.Page2> pages;

    /**
     * Runs no initialization: the lists stay null and the counters zero until something assigns
     * them, for example through setPropertyValue. The context argument is not used.
     */
    public StyleSheet(Context context) {
    }

    public StyleSheet() {
        initialize(this);
    }

    /**
     * Seeds each style list with default entries, so index 0 of the font, border, cell style and
     * background lists is always populated and can serve as the fallback index that
     * getCellStyleIndex uses for a null font or color.
     */
    protected static void initialize(final StyleSheet styleSheet) {
        styleSheet.blankColumnAtFirst = false;
        styleSheet.layouts = new ObjectList<PageLayout>();
        styleSheet.pages = new ObjectList<Page2>();
        styleSheet.fontStyles = new ObjectList<Object>();
        styleSheet.rowCounts = 0;
        styleSheet.decimalSymbol = null;
        styleSheet.digitGroupingSymbol = null;
        styleSheet.fontStyles.add((Object) TableCell.fontProperties());
        styleSheet.borderStyles = new ObjectList<Object>();
        styleSheet.borderStyles.add((Object) TableCell.borderProperties());
        styleSheet.backgroundColors = new ObjectList<ArgbColor2>();
        // Two background entries are seeded, so the first color added by getBackgroundIndex gets
        // index 2.
        styleSheet.backgroundColors.add(new ArgbColor2(ValueConverter.asString("FFFFFFFF"),
                null));
        styleSheet.backgroundColors.add(new ArgbColor2(ValueConverter.asString("gray125"),
                null));
        styleSheet.cellStyles = new ObjectList<Object>();
        styleSheet.cellStyles.add((Object) TableCell.cellProperties());
        // The list style registry fills in its own default styles right away.
        styleSheet.documentListStyles = new ListStyleRegistry();
        styleSheet.documentListStyles.addDefaultStyles();
        styleSheet.cellFormats = new ObjectList<NumberFormatSpec>();
        styleSheet.imageCount = 0;
    }

    public boolean hasBlankColumnAtFirst() {
        return this.blankColumnAtFirst;
    }

    // Shifts every row one cell to the right and inserts a blank first column.
    public void prepareLayouts() {
        int layoutIndex = 0;
        final ObjectList layouts = this.layouts;
        while (layoutIndex < layouts.count) {
            final PageLayout pageLayout = (PageLayout) layouts.get(layoutIndex);
            layoutIndex++;
            int rowIndex = 0;
            final ObjectList rows = pageLayout.rows;
            while (rowIndex < rows.count) {
                final TableRow tableRow = (TableRow) rows.get(rowIndex);
                rowIndex++;
                int cellPosition = 0;
                final ObjectList cells = tableRow.getCells();
                while (cellPosition < cells.count) {
                    final TableCell tableCell = (TableCell) cells.get(cellPosition);
                    cellPosition++;
                    // Existing cells move up one index before the blank cell takes index 0, so a
                    // row with cells 0,1,2 becomes 0 (blank),1,2,3 and the indices stay
                    // contiguous.
                    tableCell.cellIndex++;
                }
                // The blank cell is created for the same page layout and flagged empty, so it
                // keeps the shifted column without carrying content.
                final TableCell addBlankCell = new TableCell(pageLayout);
                addBlankCell.isEmpty = true;
                addBlankCell.cellIndex = 0;
                tableRow.insertCell(0, addBlankCell);
            }
            // One border entry is inserted at the front of the layout's borders, matching the new
            // column inserted at position 0 in each row; it reuses the layout's left, top and
            // bottom values.
            final CellBorder cellBorder = new CellBorder(pageLayout.left, 20.0, pageLayout.top, pageLayout.bottom);
            pageLayout.borders.insert(0, cellBorder);
        }
        this.blankColumnAtFirst = true;
    }

    public ObjectList<Object> getFontStyles() {
        return this.fontStyles;
    }

    public ObjectList<PageLayout> getLayouts() {
        return this.layouts;
    }

    public ObjectList<Object> getBorderStyles() {
        return this.borderStyles;
    }

    public ObjectList<Object> getCellStyles() {
        return this.cellStyles;
    }

    public ObjectList<NumberFormatSpec> getCellFormats() {
        return this.cellFormats;
    }

    public ObjectList<ArgbColor2> getBackgroundColors() {
        return this.backgroundColors;
    }


    /**
     * Finds a color by comparing ARGB strings in a linear scan, so two ArgbColor2 objects with the
     * same string share one index. When nothing matches, the color is appended and the value add
     * returns, minus one, is handed back.
     */
    public int getBackgroundIndex(final ArgbColor2 item) {
        int n = 0;
        int colorIndex = 0;
        final ObjectList backgroundColors = this.backgroundColors;
        while (colorIndex < backgroundColors.count) {
            final ArgbColor2 argbColor2 = (ArgbColor2) backgroundColors.get(colorIndex);
            colorIndex++;
            // Equality goes through ValueConverter.equal on the strings, not through object
            // identity.
            if (ValueConverter.equal(argbColor2.getARGBString(), item.getARGBString())) {
                return n;
            }
            n++;
        }
        // The color is appended only when no match exists, which keeps the list free of duplicate
        // strings as long as all additions go through this method.
        return this.backgroundColors.add(item) - 1;
    }

    /**
     * Two border styles count as equal only when all eight side properties match, each style and
     * color read by name and compared as strings. When nothing matches, the given object itself is
     * appended and its index returned.
     */
    public int getBorderStyleIndex(final Object o) {
        int n = 0;
        int borderIndex = 0;
        final ObjectList borderStyles = this.borderStyles;
        while (borderIndex < borderStyles.count) {
            final Object o2 = borderStyles.get(borderIndex);
            borderIndex++;
            // The properties are read by name, so any object exposing LeftStyle, LeftColor and so
            // on works here, including a PropertyBag.
            if (ValueConverter.equal(ValueConverter.asString(ValueConverter.getProperty(o2, "LeftStyle", true)),
                    ValueConverter.asString(ValueConverter.getProperty(o, "LeftStyle", true)))
                    && ValueConverter.equal(ValueConverter.asString(ValueConverter.getProperty(o2, "LeftColor", true)),
                    ValueConverter.asString(ValueConverter.getProperty(o, "LeftColor", true)))
                    && ValueConverter.equal(ValueConverter.asString(ValueConverter.getProperty(o2, "RightStyle", true)),
                    ValueConverter.asString(ValueConverter.getProperty(o, "RightStyle", true)))
                    && ValueConverter.equal(ValueConverter.asString(ValueConverter.getProperty(o2, "RightColor", true)),
                    ValueConverter.asString(ValueConverter.getProperty(o, "RightColor", true)))
                    && ValueConverter.equal(ValueConverter.asString(ValueConverter.getProperty(o2, "TopStyle", true)),
                    ValueConverter.asString(ValueConverter.getProperty(o, "TopStyle", true)))
                    && ValueConverter.equal(ValueConverter.asString(ValueConverter.getProperty(o2, "TopColor", true)),
                    ValueConverter.asString(ValueConverter.getProperty(o, "TopColor", true)))
                    && ValueConverter.equal(ValueConverter.asString(ValueConverter.getProperty(o2, "BottomStyle", true)),
                    ValueConverter.asString(ValueConverter.getProperty(o, "BottomStyle", true)))
                    && ValueConverter.equal(ValueConverter.asString(ValueConverter.getProperty(o2, "BottomColor", true)),
                    ValueConverter.asString(ValueConverter.getProperty(o, "BottomColor", true)))) {
                return n;
            }
            ++n;
        }
        return this.borderStyles.add(o) - 1;
    }

    /**
     * Unlike the other lookups, this one counts from one: a match on the first stored format
     * returns 1, and an append returns add's result without subtracting one. Index 0 stays free to
     * mean no format in getCellStyleIndex.
     */
    public int getCellFormatIndex(final NumberFormatSpec item) {
        int n = 1;
        int formatIndex = 0;
        final ObjectList cellFormats = this.cellFormats;
        while (formatIndex < cellFormats.count) {
            final NumberFormatSpec numberFormatSpec = (NumberFormatSpec) cellFormats.get(formatIndex);
            formatIndex++;
            // Formats are matched only on their value field, so two specs with the same value
            // share one index.
            if (ValueConverter.equal(numberFormatSpec.value, item.value)) {
                return n;
            }
            ++n;
        }
        return this.cellFormats.add(item);
    }

    /**
     * The parameter o is the font, b the wrap flag, and the cell supplies the border style, the
     * right-to-left flag and the number format. The component indices are found first, since a
     * matching or new cell style is keyed on them. This means these lookups can append fonts,
     * borders, colors or formats even when the cell style itself already exists.
     */
    public int getCellStyleIndex(final Object o, final TableCell tableCell, final boolean b,
                                 final HorizontalAlignment2 horizontalAlignment, final ArgbColor2 argbColor2) {
        final Object calcBorderStyle = tableCell.calcBorderStyle();
        final boolean hasRtl = tableCell.hasRtl;
        // A null font or a null color falls back to index 0, the default entry seeded by
        // initialize.
        final int n = (o == null) ? 0 : this.getFontStyleIndex(o);
        final int borderStyleIndex = this.getBorderStyleIndex(calcBorderStyle);
        final int backgroundIndex = (argbColor2 == null) ? 0 : this.getBackgroundIndex(argbColor2);
        int n2 = 0;
        int n3;
        // Reading order is stored as 2 for a right-to-left cell and 0 otherwise.
        if (hasRtl) {
            n3 = 2;
        } else {
            n3 = 0;
        }
        int getCellFormatIndex;
        // Only floating-point formats are registered. A missing or non-float format maps to 0,
        // which getCellFormatIndex never returns.
        if (tableCell.format == null || !tableCell.format.isFloat) {
            getCellFormatIndex = 0;
        } else {
            getCellFormatIndex = this.getCellFormatIndex(tableCell.format);
        }
        int styleIndex = 0;
        final ObjectList cellStyles = this.cellStyles;
        while (styleIndex < cellStyles.count) {
            final Object o2 = cellStyles.get(styleIndex);
            styleIndex++;
            // A match needs all seven keys to agree. Horizontal alignment is compared by
            // reference, not by value. Example: a right-to-left cell with no font, border index 3,
            // no background, wrap off, left alignment and a non-float format matches only a style
            // holding (0, 3, false, left, 0, 2, 0).
            if ((int)ValueConverter.getNumber(o2, "FontIndex", true) == n && (int)ValueConverter.getNumber(o2, "BorderIndex", true) == borderStyleIndex && ValueConverter.asBoolean((Boolean) ValueConverter.getProperty(o2, "IsWrap", true)) == b && (HorizontalAlignment2) ValueConverter.getProperty(o2, "HorizontalAlignment", true) == horizontalAlignment && (int)ValueConverter.getNumber(o2, "BackgroundIndex", true) == backgroundIndex && (int)ValueConverter.getNumber(o2, "ReadingOrder", true) == n3 && (int)ValueConverter.getNumber(o2, "FormatIndex", true) == getCellFormatIndex) {
                return n2;
            }
            ++n2;
        }
        // The new style keeps both the source objects and their numeric indices, and the search
        // above reads only the indices.
        return this.cellStyles.add((Object) new PropertyBag(new String[] { "BackgroundColor", "BorderStyle", "FontStyle", "HorizontalAlignment", "IsWrap" }, new Object[] { argbColor2, calcBorderStyle, o, horizontalAlignment, b },
                new String[] { "BackgroundIndex", "BorderIndex", "FontIndex", "FormatIndex", "ReadingOrder" }, new double[] { backgroundIndex, borderStyleIndex, n, getCellFormatIndex, n3 })) - 1;
    }

    /**
     * Returns the index of the first stored font that FontComparer.equalFonts judges equal. When
     * none matches, a new PropertyBag copied from the font is appended instead of the caller's
     * object.
     */
    public int getFontStyleIndex(final Object o) {
        int n3 = 0;
        // Stores the font name back in its string form before comparing.
        ValueConverter.asString(ValueConverter.setProperty(o, "fontName", ValueConverter.asString(ValueConverter.getProperty(o, "fontName", true))));
        int fontIndex = 0;
        final ObjectList fontStyles = this.fontStyles;
        while (fontIndex < fontStyles.count) {
            final Object o2 = fontStyles.get(fontIndex);
            fontIndex++;
            if (FontComparer.equalFonts(o2, o)) {
                return n3;
            }
            ++n3;
        }
        // Size and style are cut to int here, so a size of 10.5 is stored as 10.
        final int n = (int) ValueConverter.getNumber(o, "size", true);
        final String asString = ValueConverter.asString(ValueConverter.getProperty(o, "fontName", true));
        final int n2 = (int) ValueConverter.getNumber(o, "style", true);
        final ArgbColor2 argbColor2 = (ArgbColor2) ValueConverter.getProperty(o, "color", true);
        final boolean booleanValue = ValueConverter.asBoolean((Boolean) ValueConverter.getProperty(o, "isSuperScript", true));
        final boolean booleanValue2 = ValueConverter.asBoolean((Boolean) ValueConverter.getProperty(o, "isSubScript", true));
        // Only color, font name, the two script flags, size and style are copied; any other
        // property of the source font is not kept.
        return this.fontStyles.add((Object) new PropertyBag(new String[] { "color", "fontName", "isSubScript", "isSuperScript" }, new Object[] { argbColor2, asString, booleanValue2, booleanValue },
                new String[] { "size", "style", }, new double[] { n, n2 })) - 1;
    }

    // Sets a numeric property by name for dynamic access.
    @Override
    public double setNumberProperty(final String name, final double value, final boolean flag) {
        // A null name, or any name other than RowCounts and ImageCount, goes to the base class.
        // The value is cut to int when stored but returned as it was given.
        if (name != null) {
            switch (name) {
                case "RowCounts":
                    this.rowCounts = (int) value;
                    return value;
                case "ImageCount":
                    this.imageCount = (int) value;
                    return value;
                default:
                    break;
            }
        }
        return super.setNumberProperty(name, value, flag);
    }

    // Sets a property by name for dynamic access.
    @Override
    public Object setPropertyValue(final String name, final Object value, final boolean flag) {
        if (name != null) {
            switch (name) {
                case "cellFormats":
                    // List-valued fields are replaced by an unchecked cast, so a value of the
                    // wrong type fails only when an element is later read as the expected type.
                    // The lookup methods then search the new list, which changes the meaning of
                    // any index handed out earlier.
                    this.cellFormats = (ObjectList<NumberFormatSpec>) value;
                    return value;
                case "RowCounts":
                    this.rowCounts = ValueConverter.toInt(value);
                    return value;
                case "cellStyles":
                    this.cellStyles = (ObjectList<Object>) value;
                    return value;
                case "fontStyles":
                    this.fontStyles = (ObjectList<Object>) value;
                    return value;
                case "layouts":
                    this.layouts = (ObjectList<PageLayout>) value;
                    return value;
                case "Pages":
                    this.pages = (ObjectList<Page2>) value;
                    return value;
                case "RecognizedDigitGroupingSymbol":
                    this.digitGroupingSymbol = ValueConverter.asString(value);
                    return value;
                // The key spelling here must match the one used in getPropertyValue and
                // collectPropertyNames, since names are matched exactly and case-sensitively.
                case "isBlankColumntAtFirst":
                    // The value is cast straight to Boolean, so a non-Boolean value throws
                    // ClassCastException.
                    this.blankColumnAtFirst = ValueConverter.asBoolean((Boolean) value);
                    return value;
                case "DocumentListStyles":
                    this.documentListStyles = (ListStyleRegistry) value;
                    return value;
                case "ImageCount":
                    this.imageCount = ValueConverter.toInt(value);
                    return value;
                case "RecognizedDecimalSymbol":
                    this.decimalSymbol = ValueConverter.asString(value);
                    return value;
                case "backgroundColors":
                    this.backgroundColors = (ObjectList<ArgbColor2>) value;
                    return value;
                case "borderStyles":
                    this.borderStyles = (ObjectList<Object>) value;
                    return value;
                default:
                    break;
            }
        }
        return super.setPropertyValue(name, value, flag);
    }

    // Resolves a property or method name to its value or invoker for dynamic access.
    @Override
    public Object getPropertyValue(final String name, final boolean firstFlag, final boolean secondFlag,
                                   final boolean thirdFlag) {
        if (name != null) {
            // Lower-case names return the fields directly, capitalized names return the same
            // objects through the getters, and method names return a DynamicInvoker that later
            // calls back into invokeMethod with the same name. The three flags are used only when
            // the name falls through to the base class.
            switch (name) {
                case "getBorderStyleIndex":
                    return new DynamicInvoker(this, "getBorderStyleIndex");
                case "cellFormats":
                    return this.cellFormats;
                case "RowCounts":
                    return this.rowCounts;
                case "getFontStyleIndex":
                    return new DynamicInvoker(this, "getFontStyleIndex");
                case "cellStyles":
                    return this.cellStyles;
                case "fontStyles":
                    return this.fontStyles;
                case "get_CellStyles":
                    return new DynamicInvoker(this, "get_CellStyles");
                case "getCellStyleIndex":
                    return new DynamicInvoker(this, "getCellStyleIndex");
                case "CellFormats":
                    return getCellFormats();
                case "get_FontStyles":
                    return new DynamicInvoker(this, "get_FontStyles");
                case "layouts":
                    return this.layouts;
                case "Pages":
                    return this.pages;
                case "RecognizedDigitGroupingSymbol":
                    return this.digitGroupingSymbol;
                case "isBlankColumntAtFirst":
                    return this.blankColumnAtFirst;
                case "DocumentListStyles":
                    return this.documentListStyles;
                case "BackgroundColors":
                    return getBackgroundColors();
                case "ImageCount":
                    return this.imageCount;
                case "get_CellFormats":
                    return new DynamicInvoker(this, "get_CellFormats");
                case "CellStyles":
                    return getCellStyles();
                case "RecognizedDecimalSymbol":
                    return this.decimalSymbol;
                case "getBackgroundIndex":
                    return new DynamicInvoker(this, "getBackgroundIndex");
                // Invoking this returned invoker runs prepareLayouts through invokeMethod.
                case "addBlankColumntAtFirst":
                    return new DynamicInvoker(this, "addBlankColumntAtFirst");
                case "FontStyles":
                    return getFontStyles();
                case "backgroundColors":
                    return this.backgroundColors;
                case "hasBlankColumntAtFirst":
                    return new DynamicInvoker(this, "hasBlankColumntAtFirst");
                case "borderStyles":
                    return this.borderStyles;
                case "getCellFormatIndex":
                    return new DynamicInvoker(this, "getCellFormatIndex");
                case "BorderStyles":
                    return getBorderStyles();
                case "Layouts":
                    return getLayouts();
                case "get_Layouts":
                    return new DynamicInvoker(this, "get_Layouts");
                case "get_BorderStyles":
                    return new DynamicInvoker(this, "get_BorderStyles");
                case "get_BackgroundColors":
                    return new DynamicInvoker(this, "get_BackgroundColors");
                default:
                    break;
            }
        }
        return super.getPropertyValue(name, firstFlag, secondFlag, thirdFlag);
    }

    // Reads a numeric property by name for dynamic access.
    @Override
    public double getNumberProperty(final String name, final boolean firstFlag, final boolean secondFlag) {
        // Only the two counters are readable as numbers here, widened from int; every other name
        // goes to the base class.
        if (name != null) {
            switch (name) {
                case "RowCounts":
                    return this.rowCounts;
                case "ImageCount":
                    return this.imageCount;
                default:
                    break;
            }
        }
        return super.getNumberProperty(name, firstFlag, secondFlag);
    }

    // Calls a method by name for dynamic access.
    @Override
    public Object invokeMethod(final String name, final Object[] args) {
        // Arguments are positional and cast without checks, so a short or mistyped args array
        // throws at the call. Index-returning methods come back boxed as Integer.
        if (name != null) {
            switch (name) {
                case "getBorderStyleIndex":
                    return getBorderStyleIndex(args[0]);
                case "getFontStyleIndex":
                    return getFontStyleIndex(args[0]);
                case "get_CellStyles":
                    return getCellStyles();
                case "getCellStyleIndex":
                    // The argument order is font, cell, wrap flag, alignment and background color,
                    // matching the method's own parameter order.
                    return getCellStyleIndex(args[0],
                            (TableCell) args[1],
                            ValueConverter.asBoolean((Boolean) args[2]),
                            (HorizontalAlignment2) args[3],
                            (ArgbColor2) args[4]);
                case "get_FontStyles":
                    return getFontStyles();
                case "get_CellFormats":
                    return getCellFormats();
                case "getBackgroundIndex":
                    return getBackgroundIndex((ArgbColor2) args[0]);
                // prepareLayouts returns nothing, so this invocation returns null to the caller.
                case "addBlankColumntAtFirst":
                    prepareLayouts();
                    return null;
                case "hasBlankColumntAtFirst":
                    return hasBlankColumnAtFirst();
                case "getCellFormatIndex":
                    return getCellFormatIndex((NumberFormatSpec) args[0]);
                case "get_Layouts":
                    return getLayouts();
                case "get_BorderStyles":
                    return getBorderStyles();
                case "get_BackgroundColors":
                    return getBackgroundColors();
                default:
                    break;
            }
        }
        return super.invokeMethod(name, args);
    }

    @Override
    public void collectPropertyNames(final ObjectList<String> list) {
        list.add("isBlankColumntAtFirst");
        list.add("layouts");
        list.add("backgroundColors");
        list.add("cellStyles");
        list.add("borderStyles");
        list.add("cellFormats");
        list.add("fontStyles");
        list.add("RecognizedDigitGroupingSymbol");
        list.add("RecognizedDecimalSymbol");
        list.add("RowCounts");
        list.add("Pages");
        list.add("ImageCount");

        list.add("Layouts");
        list.add("BackgroundColors");
        list.add("DocumentListStyles");
        list.add("CellStyles");
        list.add("CellFormats");
        list.add("BorderStyles");
        list.add("FontStyles");

        super.collectPropertyNames(list);
    }
}
