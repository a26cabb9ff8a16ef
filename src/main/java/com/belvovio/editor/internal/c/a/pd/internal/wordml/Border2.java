/*
 * Holds one border side's four optional settings and turns them into XML attributes for the
 * writer. Each setter only stores its value; getAttributes then adds one attribute per non-null
 * field in the fixed order val, sz, space, color, and getElements gives none.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * One border side of WordprocessingML (w:top, w:left, w:bottom, w:right, w:bdr...): its line style
 * (val), width in eighths of a point (sz), spacing in points (space) and colour, each written as an
 * attribute when set.
 */
@ApiType
public class Border2 implements XmlNode {
    /**
     * The line style is kept as free text, and no check limits it to known style names.
     */
    @ApiField
    private String val;
    /**
     * Written under the attribute name sz, not size.
     */
    @ApiField
    private WeightPointMeasure size;
    @ApiField
    private WeightPointMeasure space;
    @ApiField
    private HexColorType color;

    @ApiOverride
    @ApiMember
    public final String getVal() {
        return this.val;
    }

    @ApiOverride
    @ApiMember
    public final void setVal(String value) {
        this.val = value;
    }

    @ApiOverride
    @ApiMember
    public final WeightPointMeasure getSize() {
        return this.size;
    }

    @ApiOverride
    @ApiMember
    public final void setSize(WeightPointMeasure value) {
        this.size = value;
    }

    @ApiOverride
    @ApiMember
    public final WeightPointMeasure getSpace() {
        return this.space;
    }

    @ApiOverride
    @ApiMember
    public final void setSpace(WeightPointMeasure value) {
        this.space = value;
    }

    @ApiOverride
    @ApiMember
    public final HexColorType getColor() {
        return this.color;
    }

    @ApiOverride
    @ApiMember
    public final void setColor(HexColorType value) {
        this.color = value;
    }

    @Override
    @ApiMember
    public final XmlWordAttribute[] getAttributes() {
        // The attributes are collected in a growable list because how many appear depends on which
        // fields are set; with none set, the result is an empty array.
        List2<XmlWordAttribute> res = new List2<XmlWordAttribute>();
        if (this.val != null) {
            res.addItem(new XmlWordAttribute("val", this.val));
        }
        if (this.size != null) {
            res.addItem(new XmlWordAttribute("sz", this.size));
        }
        if (this.space != null) {
            res.addItem(new XmlWordAttribute("space", this.space));
        }
        if (this.color != null) {
            res.addItem(new XmlWordAttribute("color", this.color));
        }
        // The order in the array follows the checks above, so with only size and color set the
        // result is sz, then color.
        return res.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    public final XmlWordElement[] getElements() {
        // A border side has no child elements.
        return new XmlWordElement[0];
    }
}
