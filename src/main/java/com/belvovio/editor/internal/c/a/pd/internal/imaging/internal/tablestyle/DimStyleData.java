/*
 * Holds one set of style values: 27 typed properties, each bound in the constructor to a fixed
 * group code, filled from a DXF tag stream. read takes the current tag and the DxfReader, consumes
 * matching tags in one fixed sequence, and returns the first tag it did not use so the caller can
 * continue from there. Getters return the live property objects and setters replace them, so
 * values read later land in whichever instance is stored at that time.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablestyle;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class DimStyleData {

    /**
     * Unlike the CadObject classes, each property here is made with a plain constructor and only
     * its group code, for example text with 1 and textHeight with 140.
     */
    private StringTag text;
    private StringTag textStyle;
    private DoubleProperty textHeight;
    private ShortProperty arrowSize;
    private ShortProperty textColor;
    private ShortProperty lineColor;
    private ShortProperty fitFlag;
    /**
     * version and entryCount are IntProperty values read with codes 90 and 91. entryCount only
     * stores the number it reads, and nothing in this class uses it to decide how many tags
     * follow.
     */
    private IntProperty version;
    private IntProperty entryCount;
    /**
     * The six dim groups follow one code pattern. The first member takes a code from 274 to 279,
     * the second takes that code plus 10, and the third takes a code from 64 to 69. So dimBase
     * uses 274, 284 and 64, and dimLimit uses 279, 289 and 69.
     */
    private ShortProperty dimBase1;
    private ShortProperty dimBase2;
    private ShortProperty dimBase3;
    private ShortProperty dimExt1;
    private ShortProperty dimExt2;
    private ShortProperty dimExt3;
    private ShortProperty dimText1;
    private ShortProperty dimText2;
    private ShortProperty dimText3;
    private ShortProperty dimArrow1;
    private ShortProperty dimArrow2;
    private ShortProperty dimArrow3;
    private ShortProperty dimTol1;
    private ShortProperty dimTol2;
    private ShortProperty dimTol3;
    private ShortProperty dimLimit1;
    private ShortProperty dimLimit2;
    private ShortProperty dimLimit3;

    /**
     * Every property starts as a fresh instance, so a tag missing from the stream leaves that
     * property in whatever state its own constructor gives it.
     */
    public DimStyleData() {
        this.text = new StringTag(1);
        this.textStyle = new StringTag(7);
        this.textHeight = new DoubleProperty(140);
        this.arrowSize = new ShortProperty(170);
        this.textColor = new ShortProperty(62);
        this.lineColor = new ShortProperty(63);
        this.fitFlag = new ShortProperty(283);
        this.version = new IntProperty(90);
        this.entryCount = new IntProperty(91);
        this.dimBase1 = new ShortProperty(274);
        this.dimBase2 = new ShortProperty(284);
        this.dimBase3 = new ShortProperty(64);
        this.dimExt1 = new ShortProperty(275);
        this.dimExt2 = new ShortProperty(285);
        this.dimExt3 = new ShortProperty(65);
        this.dimText1 = new ShortProperty(276);
        this.dimText2 = new ShortProperty(286);
        this.dimText3 = new ShortProperty(66);
        this.dimArrow1 = new ShortProperty(277);
        this.dimArrow2 = new ShortProperty(287);
        this.dimArrow3 = new ShortProperty(67);
        this.dimTol1 = new ShortProperty(278);
        this.dimTol2 = new ShortProperty(288);
        this.dimTol3 = new ShortProperty(68);
        this.dimLimit1 = new ShortProperty(279);
        this.dimLimit2 = new ShortProperty(289);
        this.dimLimit3 = new ShortProperty(69);
    }

    public final StringTag getText() {
        return this.text;
    }

    /**
     * Setting a property to null is allowed here, but read would then throw NullPointerException
     * when a tag with that property's code arrives.
     */
    public final void setText(StringTag value) {
        this.text = value;
    }

    public final StringTag getTextStyle() {
        return this.textStyle;
    }

    public final void setTextStyle(StringTag value) {
        this.textStyle = value;
    }

    public final DoubleProperty getTextHeight() {
        return this.textHeight;
    }

    public final void setTextHeight(DoubleProperty value) {
        this.textHeight = value;
    }

    public final ShortProperty getArrowSize() {
        return this.arrowSize;
    }

    public final void setArrowSize(ShortProperty value) {
        this.arrowSize = value;
    }

    public final ShortProperty getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(ShortProperty value) {
        this.textColor = value;
    }

    public final ShortProperty getLineColor() {
        return this.lineColor;
    }

    public final void setLineColor(ShortProperty value) {
        this.lineColor = value;
    }

    public final ShortProperty getFitFlag() {
        return this.fitFlag;
    }

    public final void setFitFlag(ShortProperty value) {
        this.fitFlag = value;
    }

    public final IntProperty getVersion() {
        return this.version;
    }

    public final void setVersion(IntProperty value) {
        this.version = value;
    }

    public final IntProperty getEntryCount() {
        return this.entryCount;
    }

    public final void setEntryCount(IntProperty value) {
        this.entryCount = value;
    }

    public final ShortProperty getDimBase1() {
        return this.dimBase1;
    }

    public final void setDimBase1(ShortProperty value) {
        this.dimBase1 = value;
    }

    public final ShortProperty getDimBase2() {
        return this.dimBase2;
    }

    public final void setDimBase2(ShortProperty value) {
        this.dimBase2 = value;
    }

    public final ShortProperty getDimBase3() {
        return this.dimBase3;
    }

    public final void setDimBase3(ShortProperty value) {
        this.dimBase3 = value;
    }

    public final ShortProperty getDimExt1() {
        return this.dimExt1;
    }

    public final void setDimExt1(ShortProperty value) {
        this.dimExt1 = value;
    }

    public final ShortProperty getDimExt2() {
        return this.dimExt2;
    }

    public final void setDimExt2(ShortProperty value) {
        this.dimExt2 = value;
    }

    public final ShortProperty getDimExt3() {
        return this.dimExt3;
    }

    public final void setDimExt3(ShortProperty value) {
        this.dimExt3 = value;
    }

    public final ShortProperty getDimText1() {
        return this.dimText1;
    }

    public final void setDimText1(ShortProperty value) {
        this.dimText1 = value;
    }

    public final ShortProperty getDimText2() {
        return this.dimText2;
    }

    public final void setDimText2(ShortProperty value) {
        this.dimText2 = value;
    }

    public final ShortProperty getDimText3() {
        return this.dimText3;
    }

    public final void setDimText3(ShortProperty value) {
        this.dimText3 = value;
    }

    public final ShortProperty getDimArrow1() {
        return this.dimArrow1;
    }

    public final void setDimArrow1(ShortProperty value) {
        this.dimArrow1 = value;
    }

    public final ShortProperty getDimArrow2() {
        return this.dimArrow2;
    }

    public final void setDimArrow2(ShortProperty value) {
        this.dimArrow2 = value;
    }

    public final ShortProperty getDimArrow3() {
        return this.dimArrow3;
    }

    public final void setDimArrow3(ShortProperty value) {
        this.dimArrow3 = value;
    }

    public final ShortProperty getDimTol1() {
        return this.dimTol1;
    }

    public final void setDimTol1(ShortProperty value) {
        this.dimTol1 = value;
    }

    public final ShortProperty getDimTol2() {
        return this.dimTol2;
    }

    public final void setDimTol2(ShortProperty value) {
        this.dimTol2 = value;
    }

    public final ShortProperty getDimTol3() {
        return this.dimTol3;
    }

    public final void setDimTol3(ShortProperty value) {
        this.dimTol3 = value;
    }

    public final ShortProperty getDimLimit1() {
        return this.dimLimit1;
    }

    public final void setDimLimit1(ShortProperty value) {
        this.dimLimit1 = value;
    }

    public final ShortProperty getDimLimit2() {
        return this.dimLimit2;
    }

    public final void setDimLimit2(ShortProperty value) {
        this.dimLimit2 = value;
    }

    public final ShortProperty getDimLimit3() {
        return this.dimLimit3;
    }

    public final void setDimLimit3(ShortProperty value) {
        this.dimLimit3 = value;
    }

    // Consumes the optional group codes in their fixed order and returns the first tag not read.
    public final TypedValue read(TypedValue tag, DxfReader reader) {
        // tag must not be null, since getNumber is called on it before any check. Each step
        // consumes the tag only if its number matches and then pulls the next one; a tag that does
        // not match falls through unchanged to the next test.
        if (tag.getNumber() == 7) {
            this.textStyle.read(tag);
            tag = reader.next();
        }

        // If the stream gives 140 before 7, the 7 test fails and 140 is consumed here. The 7 that
        // follows is never tested again, so it is returned to the caller unread.
        if (tag.getNumber() == 140) {
            this.textHeight.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 170) {
            this.arrowSize.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 62) {
            this.textColor.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 63) {
            this.lineColor.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 283) {
            this.fitFlag.read(tag);
            tag = reader.next();
        }

        // Each test runs only once, so a repeated code is not consumed twice. With 90, 90, 91, the
        // first 90 is read here; the second 90 fails the 91 test and every later one, so it is
        // returned and the 91 is left unread.
        if (tag.getNumber() == 90) {
            this.version.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 91) {
            this.entryCount.read(tag);
            tag = reader.next();
        }

        // Code 1 for text is tested after 90 and 91 even though text is declared first. The tests
        // follow this fixed sequence, not field order.
        if (tag.getNumber() == 1) {
            this.text.read(tag);
            tag = reader.next();
        }

        // Within each dim group the members are read in the order 1, 2, 3. That gives the code
        // order 274, 284, 64, then 275, 285, 65, and so on up to 279, 289, 69.
        if (tag.getNumber() == 274) {
            this.dimBase1.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 284) {
            this.dimBase2.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 64) {
            this.dimBase3.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 275) {
            this.dimExt1.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 285) {
            this.dimExt2.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 65) {
            this.dimExt3.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 276) {
            this.dimText1.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 286) {
            this.dimText2.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 66) {
            this.dimText3.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 277) {
            this.dimArrow1.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 287) {
            this.dimArrow2.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 67) {
            this.dimArrow3.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 278) {
            this.dimTol1.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 288) {
            this.dimTol2.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 68) {
            this.dimTol3.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 279) {
            this.dimLimit1.read(tag);
            tag = reader.next();
        }

        if (tag.getNumber() == 289) {
            this.dimLimit2.read(tag);
            tag = reader.next();
        }

        // If this last test consumes 69, the tag after it is pulled and returned even though this
        // method never inspects it.
        if (tag.getNumber() == 69) {
            this.dimLimit3.read(tag);
            tag = reader.next();
        }

        // The returned tag has already been taken from the reader, so the caller has to handle it
        // before calling next again or that tag is lost. If the first tag matched nothing, the
        // same tag comes back and reader.next was never called.
        return tag;
    }
}
