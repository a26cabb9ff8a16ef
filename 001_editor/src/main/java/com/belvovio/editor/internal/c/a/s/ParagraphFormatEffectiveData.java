/*
 * Holds the resolved formatting of a text paragraph: depth, alignment, spacing, margins, indent,
 * line-break and direction flags, tab stops, bullet and default portion format. The constructor
 * creates the tab list and the default portion format. copyFrom then pulls every value from
 * another IParagraphFormatEffectiveData, builds a new bullet and adds the source's tabs. Slide and
 * presentation lookups delegate to the parent component.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;

public class ParagraphFormatEffectiveData
        implements IParagraphFormatEffectiveData, ISlideComponent {

    /**
     * May hold a negative value copied from a source; getDepth reports such a value as 0, so -1
     * reads back as 0 while 3 reads back as 3.
     */
    private short depth;

    @Override
    public final short getDepth() {
        return depth < 0 ? 0 : depth;
    }

    /**
     * Stays null until copyFrom runs, since only copyFrom assigns it.
     */
    private BulletFormatEffectiveData bullet;

    @Override
    public final IBulletFormatEffectiveData getBullet() {
        return (bullet);
    }

    private int alignment;

    @Override
    public final int getAlignment() {
        return alignment;
    }

    private float spaceWithin;

    @Override
    public final float getSpaceWithin() {
        return spaceWithin;
    }

    private float spaceBefore;

    @Override
    public final float getSpaceBefore() {
        return spaceBefore;
    }

    private float spaceAfter;

    @Override
    public final float getSpaceAfter() {
        return spaceAfter;
    }

    /**
     * This flag and the next three store 1 for true and 0 for false; any other byte reads back as
     * false.
     */
    private byte eastAsianLineBreak;

    @Override
    public final boolean getEastAsianLineBreak() {
        return (eastAsianLineBreak == 1);
    }

    private byte rightToLeft;

    @Override
    public final boolean getRightToLeft() {
        return (rightToLeft == 1);
    }

    private byte latinLineBreak;

    @Override
    public final boolean getLatinLineBreak() {
        return (latinLineBreak == 1);
    }

    private byte hangingPunctuation;

    @Override
    public final boolean getHangingPunctuation() {
        return (hangingPunctuation == 1);
    }

    private float marginLeft;

    @Override
    public final float getMarginLeft() {
        return marginLeft;
    }

    private float marginRight;

    @Override
    public final float getMarginRight() {
        return marginRight;
    }

    private float indent;

    @Override
    public final float getIndent() {
        return indent;
    }

    private float defaultTabSize;

    @Override
    public final float getDefaultTabSize() {
        return defaultTabSize;
    }

    /**
     * Keyed by tab position, so getTabs returns the tabs in the list's sorted key order.
     */
    private SortedList<Double, TabEffectiveData> tabs;

    @Override
    public final ITabEffectiveData[] getTabs() {
        ITabEffectiveData[] retArray;

        retArray = new TabEffectiveData[tabs.size()];

        for (int idx01 = 0; idx01 < tabs.size(); idx01++) {
            retArray[idx01] = (TabEffectiveData) tabs.getValues().get_Item(idx01);
        }

        return retArray;
    }

    private int fontAlignment;

    @Override
    public final int getFontAlignment() {
        return fontAlignment;
    }

    /**
     * While this is null, getSlide and getPresentation return null instead of delegating.
     */
    private ISlideComponent parent = null;

    private PortionFormatEffectiveData defaultPortionFormat;

    @Override
    public final IPortionFormatEffectiveData getDefaultPortionFormat() {
        return (defaultPortionFormat);
    }

    @Override
    public final IBaseSlide getSlide() {
        return (parent != null) ? (parent.getSlide()) : null;
    }

    @Override
    public final IPresentation getPresentation() {
        return (parent != null) ? (parent.getPresentation()) : null;
    }

    ParagraphFormatEffectiveData() {
        this.tabs = new SortedList<Double, TabEffectiveData>();
        this.defaultPortionFormat = new PortionFormatEffectiveData();
    }

    final void copyFrom(IParagraphFormatEffectiveData source) {
        this.depth = source.getDepth();
        this.alignment = source.getAlignment();
        this.spaceWithin = source.getSpaceWithin();
        this.spaceBefore = source.getSpaceBefore();
        this.spaceAfter = source.getSpaceAfter();
        this.eastAsianLineBreak = source.getEastAsianLineBreak() ? (byte) 1 : 0;
        this.rightToLeft = source.getRightToLeft() ? (byte) 1 : 0;
        this.latinLineBreak = source.getLatinLineBreak() ? (byte) 1 : 0;
        this.hangingPunctuation = source.getHangingPunctuation() ? (byte) 1 : 0;
        this.marginLeft = source.getMarginLeft();
        this.marginRight = source.getMarginRight();
        this.indent = source.getIndent();
        this.fontAlignment = source.getFontAlignment();
        this.defaultTabSize = source.getDefaultTabSize();
        // Sizes the list for the source's tab count before the additions below.
        tabs.setCapacity(source.getTabs().length);

        // A new bullet is built on every copy, with this paragraph passed to its constructor, and
        // is then filled from the source's bullet.
        bullet = new BulletFormatEffectiveData(this);
        bullet.do__4(source.getBullet());

        if (source.getTabs().length > 0) {
            for (ITabEffectiveData item : source.getTabs()) {
                // Each source tab is wrapped in a new TabEffectiveData and stored under its
                // position boxed as a Double.
                tabs.addItem(Double.valueOf(item.getPosition()), new TabEffectiveData(item));
            }
        }

        defaultPortionFormat.do__4(source.getDefaultPortionFormat());
    }
}
