/*
 * Holds the formatting of one table cell style as twenty-seven tag objects. They cover text style,
 * height, alignment, colors, fill, data and unit types, a format string, and a lineweight,
 * visibility and color for each of six borders. The constructor gives each tag a fixed number, and
 * readProperties matches incoming values against those same numbers, written as literals, to
 * decide which tag loads each one. Values are filled by readProperties, which advances a DxfReader
 * as it consumes them, or by setters that swap in whole tag objects.
 */
package com.belvovio.editor.internal.cad.core.drawing.internal.tablestyles;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;

/**
 * Tags here are built with new and a number only, with no owner or subclass name, unlike the
 * entity classes that use TagFactory.
 */
public class TableCellStyle {
    /**
     * Declared first, but created and read ninth, after cellUnitType; the parsing order comes from
     * readProperties, not from this declaration order.
     */
    private StringTag formatString;
    private StringTag textStyle;
    private DoubleTag textHeight;
    private ShortTag alignment;
    private ShortTag textColor;
    private ShortTag backgroundColor;
    private ShortTag backgroundFill;
    /**
     * Both are int tags, read at 90 and 91, unlike the short tags used for alignment, colors, fill
     * and borders.
     */
    private IntTag cellDataType;
    private IntTag cellUnitType;
    /**
     * Each border edge uses three tags numbered in step: lineweight 274 to 279, visibility 284 to
     * 289 and color 64 to 69, in the order top, bottom, left, right, inside horizontal, inside
     * vertical. For example, the left edge is 276, 286 and 66.
     */
    private ShortTag topBorderLineweight;
    private ShortTag topBorderVisibility;
    private ShortTag topBorderColor;
    private ShortTag bottomBorderLineweight;
    private ShortTag bottomBorderVisibility;
    private ShortTag bottomBorderColor;
    private ShortTag leftBorderLineweight;
    private ShortTag leftBorderVisibility;
    private ShortTag leftBorderColor;
    private ShortTag rightBorderLineweight;
    private ShortTag rightBorderVisibility;
    private ShortTag rightBorderColor;
    private ShortTag insideHorizontalLineweight;
    private ShortTag insideHorizontalVisibility;
    private ShortTag insideHorizontalColor;
    private ShortTag insideVerticalLineweight;
    private ShortTag insideVerticalVisibility;
    private ShortTag insideVerticalColor;

    /**
     * readProperties compares against literal numbers rather than asking these tags for theirs, so
     * a number changed here must be changed there by hand.
     */
    public TableCellStyle() {
        this.textStyle = new StringTag(7);
        this.textHeight = new DoubleTag(140);
        this.alignment = new ShortTag(170);
        // Colors use 62 for text, 63 for background and 64 to 69 for the six edges.
        this.textColor = new ShortTag(62);
        this.backgroundColor = new ShortTag(63);
        this.backgroundFill = new ShortTag(283);
        this.cellDataType = new IntTag(90);
        this.cellUnitType = new IntTag(91);
        this.formatString = new StringTag(1);
        this.topBorderLineweight = new ShortTag(274);
        this.topBorderVisibility = new ShortTag(284);
        this.topBorderColor = new ShortTag(64);
        this.bottomBorderLineweight = new ShortTag(275);
        this.bottomBorderVisibility = new ShortTag(285);
        this.bottomBorderColor = new ShortTag(65);
        this.leftBorderLineweight = new ShortTag(276);
        this.leftBorderVisibility = new ShortTag(286);
        this.leftBorderColor = new ShortTag(66);
        this.rightBorderLineweight = new ShortTag(277);
        this.rightBorderVisibility = new ShortTag(287);
        this.rightBorderColor = new ShortTag(67);
        this.insideHorizontalLineweight = new ShortTag(278);
        this.insideHorizontalVisibility = new ShortTag(288);
        this.insideHorizontalColor = new ShortTag(68);
        this.insideVerticalLineweight = new ShortTag(279);
        this.insideVerticalVisibility = new ShortTag(289);
        this.insideVerticalColor = new ShortTag(69);
    }

    /**
     * Getters return the live tag, so a caller's changes to it show up in this style.
     */
    public final StringTag getFormatString() {
        return this.formatString;
    }

    /**
     * Setters replace the tag object. A later readProperties call loads into the replacement, and
     * a null set here makes that load throw a NullPointerException once the matching number is
     * read.
     */
    public final void setFormatString(StringTag value) {
        this.formatString = value;
    }

    public final StringTag getTextStyle() {
        return this.textStyle;
    }

    public final void setTextStyle(StringTag value) {
        this.textStyle = value;
    }

    public final DoubleTag getTextHeight() {
        return this.textHeight;
    }

    public final void setTextHeight(DoubleTag value) {
        this.textHeight = value;
    }

    public final ShortTag getAlignment() {
        return this.alignment;
    }

    public final void setAlignment(ShortTag value) {
        this.alignment = value;
    }

    public final ShortTag getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(ShortTag value) {
        this.textColor = value;
    }

    public final ShortTag getBackgroundColor() {
        return this.backgroundColor;
    }

    public final void setBackgroundColor(ShortTag value) {
        this.backgroundColor = value;
    }

    public final ShortTag getBackgroundFill() {
        return this.backgroundFill;
    }

    public final void setBackgroundFill(ShortTag value) {
        this.backgroundFill = value;
    }

    public final IntTag getCellDataType() {
        return this.cellDataType;
    }

    public final void setCellDataType(IntTag value) {
        this.cellDataType = value;
    }

    public final IntTag getCellUnitType() {
        return this.cellUnitType;
    }

    public final void setCellUnitType(IntTag value) {
        this.cellUnitType = value;
    }

    public final ShortTag getTopBorderLineweight() {
        return this.topBorderLineweight;
    }

    public final void setTopBorderLineweight(ShortTag value) {
        this.topBorderLineweight = value;
    }

    public final ShortTag getTopBorderVisibility() {
        return this.topBorderVisibility;
    }

    public final void setTopBorderVisibility(ShortTag value) {
        this.topBorderVisibility = value;
    }

    public final ShortTag getTopBorderColor() {
        return this.topBorderColor;
    }

    public final void setTopBorderColor(ShortTag value) {
        this.topBorderColor = value;
    }

    public final ShortTag getBottomBorderLineweight() {
        return this.bottomBorderLineweight;
    }

    public final void setBottomBorderLineweight(ShortTag value) {
        this.bottomBorderLineweight = value;
    }

    public final ShortTag getBottomBorderVisibility() {
        return this.bottomBorderVisibility;
    }

    public final void setBottomBorderVisibility(ShortTag value) {
        this.bottomBorderVisibility = value;
    }

    public final ShortTag getBottomBorderColor() {
        return this.bottomBorderColor;
    }

    public final void setBottomBorderColor(ShortTag value) {
        this.bottomBorderColor = value;
    }

    public final ShortTag getLeftBorderLineweight() {
        return this.leftBorderLineweight;
    }

    public final void setLeftBorderLineweight(ShortTag value) {
        this.leftBorderLineweight = value;
    }

    public final ShortTag getLeftBorderVisibility() {
        return this.leftBorderVisibility;
    }

    public final void setLeftBorderVisibility(ShortTag value) {
        this.leftBorderVisibility = value;
    }

    public final ShortTag getLeftBorderColor() {
        return this.leftBorderColor;
    }

    public final void setLeftBorderColor(ShortTag value) {
        this.leftBorderColor = value;
    }

    public final ShortTag getRightBorderLineweight() {
        return this.rightBorderLineweight;
    }

    public final void setRightBorderLineweight(ShortTag value) {
        this.rightBorderLineweight = value;
    }

    public final ShortTag getRightBorderVisibility() {
        return this.rightBorderVisibility;
    }

    public final void setRightBorderVisibility(ShortTag value) {
        this.rightBorderVisibility = value;
    }

    public final ShortTag getRightBorderColor() {
        return this.rightBorderColor;
    }

    public final void setRightBorderColor(ShortTag value) {
        this.rightBorderColor = value;
    }

    public final ShortTag getInsideHorizontalLineweight() {
        return this.insideHorizontalLineweight;
    }

    public final void setInsideHorizontalLineweight(ShortTag value) {
        this.insideHorizontalLineweight = value;
    }

    public final ShortTag getInsideHorizontalVisibility() {
        return this.insideHorizontalVisibility;
    }

    public final void setInsideHorizontalVisibility(ShortTag value) {
        this.insideHorizontalVisibility = value;
    }

    public final ShortTag getInsideHorizontalColor() {
        return this.insideHorizontalColor;
    }

    public final void setInsideHorizontalColor(ShortTag value) {
        this.insideHorizontalColor = value;
    }

    public final ShortTag getInsideVerticalLineweight() {
        return this.insideVerticalLineweight;
    }

    public final void setInsideVerticalLineweight(ShortTag value) {
        this.insideVerticalLineweight = value;
    }

    public final ShortTag getInsideVerticalVisibility() {
        return this.insideVerticalVisibility;
    }

    public final void setInsideVerticalVisibility(ShortTag value) {
        this.insideVerticalVisibility = value;
    }

    public final ShortTag getInsideVerticalColor() {
        return this.insideVerticalColor;
    }

    public final void setInsideVerticalColor(ShortTag value) {
        this.insideVerticalColor = value;
    }

    // Consumes the optional group codes in this fixed order and returns the first value not taken.
    public final TypedValue readProperties(TypedValue value, DxfReader reader) {
        // value must not be null, because getFlags (the group code) is called on it first. Each code is tested
        // once, in this fixed order. If nothing matches, the same value is returned and the reader
        // is not advanced.
        if (value.getFlags() == 7) {
            // The load must happen before readNext reassigns value, or the tag would receive the
            // following entry instead.
            this.textStyle.load(value);
            // The newly read value is tested only against the later numbers, never against an
            // earlier one.
            value = reader.readNext();
        }

        // Example: with numbers 7, 62, 274, 0 arriving in that order, 7 loads textStyle and reads
        // 62. The tests for 140 and 170 fail, so 62 loads textColor and reads 274. The tests from
        // 63 through 1 fail, 274 loads topBorderLineweight and reads 0, no later test matches, and
        // 0 is returned.
        if (value.getFlags() == 140) {
            this.textHeight.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 170) {
            this.alignment.load(value);
            value = reader.readNext();
        }

        // Order matters: if 62 arrives before 7, the 7 test fails and 62 is taken here. A 7 that
        // follows is then returned unread, even though textStyle accepts it.
        if (value.getFlags() == 62) {
            this.textColor.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 63) {
            this.backgroundColor.load(value);
            value = reader.readNext();
        }

        // 283 sits between 63 and 90 in the read order although its number is far larger; matching
        // follows this sequence, not numeric order.
        if (value.getFlags() == 283) {
            this.backgroundFill.load(value);
            value = reader.readNext();
        }

        // The 90 and 91 tests are adjacent. If 91 arrives first, it loads cellUnitType, and a
        // following 90 matches no later test and is returned.
        if (value.getFlags() == 90) {
            this.cellDataType.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 91) {
            this.cellUnitType.load(value);
            value = reader.readNext();
        }

        // Duplicates are not merged: a second 1 right after the first reaches only the later
        // tests, matches none, and is returned.
        if (value.getFlags() == 1) {
            this.formatString.load(value);
            value = reader.readNext();
        }

        // From here the edges are read one at a time: lineweight, visibility, then color. If a top
        // 64 arrives before 274, it still loads, but the 274 that follows is returned unread.
        if (value.getFlags() == 274) {
            this.topBorderLineweight.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 284) {
            this.topBorderVisibility.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 64) {
            this.topBorderColor.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 275) {
            this.bottomBorderLineweight.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 285) {
            this.bottomBorderVisibility.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 65) {
            this.bottomBorderColor.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 276) {
            this.leftBorderLineweight.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 286) {
            this.leftBorderVisibility.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 66) {
            this.leftBorderColor.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 277) {
            this.rightBorderLineweight.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 287) {
            this.rightBorderVisibility.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 67) {
            this.rightBorderColor.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 278) {
            this.insideHorizontalLineweight.load(value);
            value = reader.readNext();
        }

        // Visibility numbers interleave with lineweights and colors, so each edge's three reads
        // sit together rather than being grouped by kind.
        if (value.getFlags() == 288) {
            this.insideHorizontalVisibility.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 68) {
            this.insideHorizontalColor.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 279) {
            this.insideVerticalLineweight.load(value);
            value = reader.readNext();
        }

        if (value.getFlags() == 289) {
            this.insideVerticalVisibility.load(value);
            value = reader.readNext();
        }

        // After this last test, the current value goes back to the caller, whether it was read
        // here or left by an earlier step.
        if (value.getFlags() == 69) {
            this.insideVerticalColor.load(value);
            value = reader.readNext();
        }

        // The caller resumes with this value, which is the first entry this method did not
        // consume.
        return value;
    }
}
