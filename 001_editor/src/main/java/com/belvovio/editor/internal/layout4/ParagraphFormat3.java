/*
 * Paragraph formatting stored as attributes keyed by integer ids: typed getters cast whatever
 * fetchAttr returns, and setters write through setAttr, so each key must hold the boxed type its
 * getter expects. One shared default instance, filled in the static block, backs getAttrSpec and
 * getDefaultAttr. Methods that use a revision context compare this format with that context's
 * attributes or rebuild it from them. The ParaAttributeAccessor methods expose the same store by
 * raw key, reading this collection's own values first and defaults second.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;

class ParagraphFormat3 extends WordAttrCollection implements ParaAttributeAccessor
{
    /**
     * Shared by every instance: getAttrSpec and getDefaultAttr both read from it, so changing it
     * changes the defaults seen everywhere.
     */
    private static ParagraphFormat3 defaultFormat;
    /**
     * The keys clearDirectProps removes; all eight keys that hasFrameLayout tests are in this
     * list.
     */
    static int[] directPropertyIds = new int[] { 1440, 1450, 1290, 1300, 1292, 1302, 1310, 1430, 1320, 1330, 1340, 1480, 1500, 1490, 1520 };
    /**
     * The six border keys whose getters appear below; each is registered in the static block with
     * a Border default.
     */
    static int[] borderPropertyIds = new int[] { 1350, 1360, 1370, 1380, 1390, 1400 };
    /**
     * Maps a border index to its key: 3 to top (1350), 1 to left (1360), 0 to bottom (1370), 2 to
     * right (1380), 4 to bar (1390), 5 to between (1400).
     */
    static AttributeKeyMap<Integer, Integer> borderIndexMap;
    /**
     * Holds only 1125, the key that getNumbering reads.
     */
    private static int[] listStyleIds;
    
    @Override
    final void clearRevisionAttrs() {
        // The left and right indent keys (1160, 1170) are dropped only when isListIdChanged finds
        // a list id that differs from the revision base; with no revision context nothing is
        // removed at this step.
        if (this.isListIdChanged()) {
            this.remove(1160);
            this.remove(1170);
        }
        this.clearAttrs(1000, ParagraphFormat3.listStyleIds);
    }
    
    final int getStyleId() {
        return (int)this.fetchAttr(1000);
    }
    
    final void setStyleId(int value) {
        this.setAttr(1000, value);
    }
    
    final int getAlignment() {
        return (int)this.fetchAttr(1020);
    }
    
    final void setAlignment(int value) {
        this.setAttr(1020, value);
    }
    
    final void setKeepTogether(boolean value) {
        this.setAttr(1040, false);
    }
    
    final void setKeepWithNext(boolean value) {
        this.setAttr(1050, value);
    }
    
    final int getListLevel() {
        return (int)this.fetchAttr(1110);
    }
    
    final void setListLevel(int value) {
        // The stored level is whatever ListLevel.clampLevelIndex returns, not the raw argument, so
        // reading it back can give a different number.
        this.setAttr(1110, ListLevel.clampLevelIndex(value));
    }
    
    final int getListId() {
        return (int)this.fetchAttr(1120);
    }
    
    final void setListId(int value) {
        this.setAttr(1120, value);
    }
    
    final boolean hasListId() {
        return this.hasAttr(1120) && this.getListId() == 0;
    }
    
    final ListFormat2 getNumbering() {
        // Reads only this collection's own value through getOwnAttr, not fetchAttr, and 1125 has
        // no default registered, so null means no numbering was set here; hasNumbering and
        // ensureNumbering depend on this.
        return (ListFormat2)this.getOwnAttr(1125);
    }
    
    final void setNumbering(ListFormat2 value) {
        this.setAttr(1125, (Object)value);
    }
    
    final boolean hasNumbering() {
        final ListFormat2 numbering = this.getNumbering();
        return numbering != null;
    }
    
    final void setSuppressLineNumbers(boolean value) {
        this.setAttr(1130, value);
    }
    
    final TabStopCollection getTabStops() {
        // Uses getOwnAttr, so the result is null when this collection has no tab stops of its own,
        // even though the defaults hold a TabStopCollection under 1140.
        return (TabStopCollection)this.getOwnAttr(1140);
    }
    
    final void setTabStops(TabStopCollection value) {
        this.setAttr(1140, (Object)value);
    }
    
    final int getLeftIndent() {
        return (int)this.fetchAttr(1160);
    }
    
    final void setLeftIndent(int value) {
        this.setAttr(1160, value);
    }
    
    final int getRightIndent() {
        return (int)this.fetchAttr(1170);
    }
    
    final void setRightIndent(int value) {
        this.setAttr(1170, value);
    }
    
    final int getFirstLineIndent() {
        return (int)this.fetchAttr(1150);
    }
    
    final void setFirstLineIndent(int value) {
        this.setAttr(1150, 0);
    }
    
    final int getLineSpacing() {
        // Key 1650 holds an IntPairAttr: the first half is returned here and the second by
        // getLineSpacingRule; the default pair is (240, 2).
        return ((IntPairAttr)this.fetchAttr(1650)).getFirst();
    }
    
    final void setLineSpacing(int value) {
        ((IntPairAttr)this.getOrCloneAttr(1650)).setFirst(value);
    }
    
    final int getLineSpacingRule() {
        return ((IntPairAttr)this.fetchAttr(1650)).getSecond();
    }
    
    final void setLineSpacingRule(int value) {
        ((IntPairAttr)this.getOrCloneAttr(1650)).setSecond(value);
    }
    
    final void setSpaceBefore(int value) {
        this.setAttr(1200, value);
    }
    
    final boolean getSpaceBeforeAuto() {
        return (boolean)this.fetchAttr(1210);
    }
    
    final void setSpaceBeforeAuto(boolean value) {
        this.setAttr(1210, value);
    }
    
    final void setSpaceAfter(int value) {
        this.setAttr(1220, value);
    }
    
    final void setSpaceAfterAuto(boolean value) {
        this.setAttr(1230, value);
    }
    
    final int getOutlineLevel() {
        return (int)this.fetchAttr(1280);
    }
    
    final void setOutlineLevel(int value) {
        this.setAttr(1280, value);
    }
    
    final int getWidowControl() {
        return (int)this.fetchAttr(1290);
    }
    
    final void setWidowControl(int value) {
        this.setAttr(1290, 0);
    }
    
    final boolean hasFrameLayout() {
        // True as soon as any one of the eight frame-related keys is present.
        return this.hasAttr(1430) || this.hasAttr(1310) || this.hasAttr(1292) || this.hasAttr(1302) || this.hasAttr(1290) || this.hasAttr(1300) || this.hasAttr(1320) || this.hasAttr(1330);
    }
    
    final int getKeepLinesValue() {
        return (int)this.fetchAttr(1300);
    }
    
    final void setKeepLinesValue(int value) {
        this.setAttr(1300, 0);
    }
    
    final int getFrameWidth() {
        return (int)this.fetchAttr(1292);
    }
    
    final int getFrameHeight() {
        return (int)this.fetchAttr(1302);
    }
    
    final int getFrameWrap() {
        return (int)this.fetchAttr(1310);
    }
    
    final int getDropCapLines() {
        // Key 1430 holds one LengthValue2 that carries both drop-cap numbers: getValue here and
        // getMode in getDropCapDistance.
        return ((LengthValue2)this.fetchAttr(1430)).getValue();
    }
    
    final int getDropCapDistance() {
        return ((LengthValue2)this.fetchAttr(1430)).getMode();
    }
    
    /**
     * The hanging indent: the first line indent negated (a list level hangs its label by 360 with a
     * first line indent of -360).
     */
    final int getHangingIndent() {
        return -this.getFirstLineIndent();
    }
    
    final int getIndentOutline() {
        return (int)this.fetchAttr(1320);
    }
    
    final int getIndentHanging() {
        return (int)this.fetchAttr(1330);
    }
    
    final int getIndentCharsRight() {
        return (int)this.fetchAttr(1340);
    }
    
    final boolean isSuppressOverlap() {
        return (boolean)this.fetchAttr(1660);
    }
    
    final Border getTopBorder() {
        return (Border)this.fetchAttr(1350);
    }
    
    final void setTopBorder(Border value) {
        this.setAttr(1350, value);
    }
    
    final Border getLeftBorder() {
        return (Border)this.fetchAttr(1360);
    }
    
    final void setLeftBorder(Border value) {
        this.setAttr(1360, value);
    }
    
    final Border getBottomBorder() {
        return (Border)this.fetchAttr(1370);
    }
    
    final void setBottomBorder(Border value) {
        this.setAttr(1370, value);
    }
    
    final Border getRightBorder() {
        return (Border)this.fetchAttr(1380);
    }
    
    final void setRightBorder(Border value) {
        this.setAttr(1380, value);
    }
    
    final Border getBarBorder() {
        return (Border)this.fetchAttr(1390);
    }
    
    final void setBarBorder(Border value) {
        this.setAttr(1390, value);
    }
    
    final Border getBetweenBorder() {
        return (Border)this.fetchAttr(1400);
    }
    
    final void setBetweenBorder(Border value) {
        this.setAttr(1400, value);
    }
    
    final int getDropCapPosition() {
        return (int)this.fetchAttr(1440);
    }
    
    final void setDropCapSpacing(int value) {
        this.setAttr(1450, value);
    }
    
    final Shading getShading() {
        return (Shading)this.fetchAttr(1460);
    }
    
    final void setShading(Shading value) {
        this.setAttr(1460, value);
    }
    
    final int getContextualSpacing() {
        return (int)this.fetchAttr(1585);
    }
    
    final void setContextualSpacing(int value) {
        this.setAttr(1585, value);
    }
    
    final int getMirrorIndents() {
        return (int)this.fetchAttr(1480);
    }
    
    private int getSnapToGridValue() {
        return (int)this.fetchAttr(1500);
    }
    
    private int getWidowControlValue() {
        return (int)this.fetchAttr(1490);
    }
    
    private boolean getSnapToGrid() {
        return (boolean)this.fetchAttr(1520);
    }
    
    final boolean getBidi() {
        return (boolean)this.fetchAttr(1560);
    }
    
    final void setBidi(boolean value) {
        this.setAttr(1560, value);
    }
    
    final boolean isOutlineSuppressed() {
        return (boolean)this.fetchAttr(1670);
    }
    
    final int getFrameDistanceTop() {
        return (int)this.fetchAttr(1594);
    }
    
    final int getFrameDistanceBottom() {
        return (int)this.fetchAttr(1595);
    }
    
    final int getFrameDistanceLeft() {
        return (int)this.fetchAttr(1592);
    }
    
    final int getFrameDistanceRight() {
        return (int)this.fetchAttr(1593);
    }
    
    final boolean isSameAs(final ParagraphFormat3 fmt) {
        final boolean isFrame = FrameFormat.hasFrameAttrs(this);
        final boolean isFrame2 = FrameFormat.hasFrameAttrs(fmt);
        // Two formats with no frame attributes count as the same whatever else differs; when
        // exactly one has them the result is false, and when both do, all fourteen getter pairs
        // must match.
        return (!isFrame && !isFrame2) || (isFrame == isFrame2 && this.getIndentOutline() == fmt.getIndentOutline() && this.getIndentHanging() == fmt.getIndentHanging() && this.getFrameWidth() == fmt.getFrameWidth() && this.getFrameHeight() == fmt.getFrameHeight() && this.getWidowControl() == fmt.getWidowControl() && this.getKeepLinesValue() == fmt.getKeepLinesValue() && this.getFrameWrap() == fmt.getFrameWrap() && this.getDropCapLines() == fmt.getDropCapLines() && this.getDropCapDistance() == fmt.getDropCapDistance() && this.getSnapToGridValue() == fmt.getSnapToGridValue() && this.getWidowControlValue() == fmt.getWidowControlValue() && this.getIndentCharsRight() == fmt.getIndentCharsRight() && this.getSnapToGrid() == fmt.getSnapToGrid() && this.getMirrorIndents() == fmt.getMirrorIndents());
    }
    
    final void clearDirectProps() {
        final int[] directPropertyIds = ParagraphFormat3.directPropertyIds;
        // Each key in directPropertyIds is removed in turn; keys from the defaults are not touched
        // here.
        for (int length = directPropertyIds.length, i = 0; i < length; ++i) {
            final int key = directPropertyIds[i];
            this.remove(key);
        }
    }
    
    final void clearTabStops() {
        final TabStopCollection tabs = this.getTabStops();
        // Does nothing when this collection has no tab stops of its own, so the shared default
        // collection is never changed from here.
        if (tabs != null) {
            tabs.removeClearedStops();
        }
    }
    
    final void ensureNumbering() {
        // Creates a fresh ListFormat2 only when none is set on this collection, so repeated calls
        // keep the first one.
        if (this.getNumbering() == null) {
            this.setNumbering(new ListFormat2());
        }
    }
    
    static int swapAlignmentDirection(final int alignment) {
        // Swaps 0 and 2 and returns every other value as given: 0 gives 2, 2 gives 0, and 1 stays
        // 1, so applying it twice returns the input.
        switch (alignment) {
            case 0: {
                return 2;
            }
            case 2: {
                return 0;
            }
            default: {
                return alignment;
            }
        }
    }
    
    @Override
    protected final AttributeSet2 getAttrSpec() {
        return ParagraphFormat3.defaultFormat;
    }
    
    static Object getDefaultAttr(final int key) {
        return ParagraphFormat3.defaultFormat.fetchAttr(key);
    }
    
    final ParagraphFormat3 resolveInherited(final int requestedContext) {
        // With no revision context the flags are ignored and this instance is returned.
        if (this.getRevisionContext() == null) {
            return this;
        }
        // Bit 0x10 is tested before 0x20, so 0x30 takes this path and returns a clone with its
        // revision attributes cleared, leaving this instance unchanged.
        if ((requestedContext & 0x10) != 0x0) {
            final ParagraphFormat3 format = (ParagraphFormat3)this.cloneAttrs();
            format.clearRevisionAttrs();
            return format;
        }
        if ((requestedContext & 0x20) != 0x0) {
            // Returns the revision context's own attributes object, not a copy.
            return (ParagraphFormat3)this.getRevisionContext().getAttributes();
        }
        return this;
    }
    
    final void clearRedundant(final ParagraphFormat3 baseStyle) {
        // Removes keys from baseStyle, not from this format, and at most one key of each pair: a
        // nonzero 1300 here removes 1302 from the base; otherwise a positive 1302 (frame height)
        // removes 1300. With 1300 at 0 and a height of 500, base key 1300 is removed.
        if (this.getKeepLinesValue() != 0) {
            baseStyle.remove(1302);
        }
        else if (this.getFrameHeight() > 0) {
            baseStyle.remove(1300);
        }
        // Same pairing for 1290 and 1292: a nonzero 1290 here removes 1292 from the base;
        // otherwise a positive 1292 (frame width) removes 1290.
        if (this.getWidowControl() != 0) {
            baseStyle.remove(1292);
        }
        else if (this.getFrameWidth() > 0) {
            baseStyle.remove(1290);
        }
    }
    
    static boolean isValidRange(final int value, final int key) {
        // Only keys 10 and 30 are limited. Key 10 has only an upper bound, so -40000 passes, while
        // key 30 bounds the magnitude, so -40000 fails. Every other key accepts any value.
        switch (key) {
            case 10: {
                return value <= 31679;
            }
            case 30: {
                return Math.abs(value) <= 31681;
            }
            default: {
                return true;
            }
        }
    }
    
    static boolean isIndentProperty(final int key) {
        // Matches four keys: 1160 and 1170, which the left and right indent accessors use, plus
        // 1165 and 1175.
        return key == 1160 || key == 1170 || key == 1165 || key == 1175;
    }
    
    final boolean isStyleIdChanged() {
        if (this.getRevisionContext() == null) {
            return false;
        }
        // Compares fetched style ids, so an id that neither side sets explicitly compares equal to
        // the default 0.
        final int origId = (int)this.fetchAttr(1000);
        final int baseId = (int)this.getRevisionContext().getAttributes().fetchAttr(1000);
        return origId != baseId;
    }
    
    final boolean isListIdChanged() {
        if (this.getRevisionContext() == null) {
            return false;
        }
        // Uses get instead of fetchAttr, so only explicitly held ids count: a base without its own
        // 1120 reports no change, and a missing id here counts as 0. With base 5 and none here, 0
        // differs from 5 and the result is true.
        final Object baseDefined = this.getRevisionContext().getAttributes().get(1120);
        if (baseDefined == null) {
            return false;
        }
        final int baseId = (int)baseDefined;
        final Object origDefined = this.get(1120);
        final int origId = (origDefined != null) ? ((int)origDefined) : 0;
        return origId != baseId;
    }
    
    @Override
    protected final int getAttrKind() {
        return 2;
    }
    
    @Override
    public Object getDirectParaAttr(final int key) {
        return this.getOwnAttr(key);
    }
    
    @Override
    public Object getDirectParaAttr(final int key, final int grpprlLength) {
        return this.getDirectAttribute(key, grpprlLength);
    }
    
    @Override
    public Object fetchInheritedParaAttr(final int key) {
        return this.getDefaultValue(key);
    }
    
    @Override
    public Object fetchParaAttr(final int key) {
        // An own value wins; only when it is null does the lookup fall back to
        // fetchInheritedParaAttr, which reads getDefaultValue.
        Object attr = this.getOwnAttr(key);
        if (attr != null) {
            return attr;
        }
        attr = this.fetchInheritedParaAttr(key);
        return attr;
    }
    
    @Override
    public void setParaAttr(final int key, final Object value) {
        this.setAttr(key, value);
    }
    
    @Override
    public void removeParaAttr(final int key) {
        this.remove(key);
    }
    
    @Override
    public void clearParaAttrs() {
        this.clear();
    }
    
    static {
        // The default instance is built before any defaults are added. Each registered value fixes
        // the boxed type that the matching getter casts to, for example Integer for 1000 and
        // Boolean for 1210.
        ParagraphFormat3.defaultFormat = new ParagraphFormat3();
        ParagraphFormat3.borderIndexMap = new AttributeKeyMap<Integer, Integer>();
        ParagraphFormat3.listStyleIds = new int[] { 1125 };
        ParagraphFormat3.defaultFormat.addAttr(1000, 0);
        ParagraphFormat3.defaultFormat.addAttr(1020, 0);
        ParagraphFormat3.defaultFormat.addAttr(1022, false);
        ParagraphFormat3.defaultFormat.addAttr(1030, false);
        ParagraphFormat3.defaultFormat.addAttr(1040, false);
        ParagraphFormat3.defaultFormat.addAttr(1050, false);
        ParagraphFormat3.defaultFormat.addAttr(1060, false);
        ParagraphFormat3.defaultFormat.addAttr(1130, false);
        ParagraphFormat3.defaultFormat.addAttr(1410, false);
        ParagraphFormat3.defaultFormat.addAttr(1470, true);
        ParagraphFormat3.defaultFormat.addAttr(1145, false);
        ParagraphFormat3.defaultFormat.addAttr(1070, true);
        ParagraphFormat3.defaultFormat.addAttr(1080, true);
        ParagraphFormat3.defaultFormat.addAttr(1090, true);
        ParagraphFormat3.defaultFormat.addAttr(1100, false);
        ParagraphFormat3.defaultFormat.addAttr(1240, true);
        ParagraphFormat3.defaultFormat.addAttr(1250, true);
        ParagraphFormat3.defaultFormat.addAttr(1270, true);
        ParagraphFormat3.defaultFormat.addAttr(1510, 4);
        ParagraphFormat3.defaultFormat.addAttr(1260, true);
        ParagraphFormat3.defaultFormat.addAttr(1560, false);
        ParagraphFormat3.defaultFormat.addAttr(1580, 0);
        ParagraphFormat3.defaultFormat.addAttr(1110, 0);
        ParagraphFormat3.defaultFormat.addAttr(1120, 0);
        ParagraphFormat3.defaultFormat.addAttr(1280, 9);
        ParagraphFormat3.defaultFormat.addAttr(1160, 0);
        ParagraphFormat3.defaultFormat.addAttr(1150, 0);
        ParagraphFormat3.defaultFormat.addAttr(1170, 0);
        ParagraphFormat3.defaultFormat.addAttr(1210, false);
        ParagraphFormat3.defaultFormat.addAttr(1230, false);
        ParagraphFormat3.defaultFormat.addAttr(1200, 0);
        ParagraphFormat3.defaultFormat.addAttr(1220, 0);
        ParagraphFormat3.defaultFormat.addAttr(1205, 0);
        ParagraphFormat3.defaultFormat.addAttr(1225, 0);
        ParagraphFormat3.defaultFormat.addAttr(1165, 0);
        ParagraphFormat3.defaultFormat.addAttr(1155, 0);
        ParagraphFormat3.defaultFormat.addAttr(1175, 0);
        ParagraphFormat3.defaultFormat.addAttr(1140, new TabStopCollection());
        ParagraphFormat3.defaultFormat.addAttr(1350, new Border());
        ParagraphFormat3.defaultFormat.addAttr(1360, new Border());
        ParagraphFormat3.defaultFormat.addAttr(1370, new Border());
        ParagraphFormat3.defaultFormat.addAttr(1380, new Border());
        ParagraphFormat3.defaultFormat.addAttr(1390, new Border());
        ParagraphFormat3.defaultFormat.addAttr(1400, new Border());
        ParagraphFormat3.defaultFormat.addAttr(1460, new Shading());
        ParagraphFormat3.defaultFormat.addAttr(1310, 0);
        ParagraphFormat3.defaultFormat.addAttr(1430, new LengthValue2(2, 0));
        ParagraphFormat3.defaultFormat.addAttr(1292, 0);
        ParagraphFormat3.defaultFormat.addAttr(1302, 0);
        ParagraphFormat3.defaultFormat.addAttr(1290, 0);
        ParagraphFormat3.defaultFormat.addAttr(1300, 0);
        ParagraphFormat3.defaultFormat.addAttr(1520, false);
        ParagraphFormat3.defaultFormat.addAttr(1320, 2);
        ParagraphFormat3.defaultFormat.addAttr(1330, 0);
        ParagraphFormat3.defaultFormat.addAttr(1340, 0);
        ParagraphFormat3.defaultFormat.addAttr(1500, 0);
        ParagraphFormat3.defaultFormat.addAttr(1490, 0);
        ParagraphFormat3.defaultFormat.addAttr(1450, 0);
        ParagraphFormat3.defaultFormat.addAttr(1440, 0);
        ParagraphFormat3.defaultFormat.addAttr(1480, 0);
        ParagraphFormat3.defaultFormat.addAttr(1660, false);
        ParagraphFormat3.defaultFormat.addAttr(1585, 0);
        ParagraphFormat3.defaultFormat.addAttr(1590, 0);
        ParagraphFormat3.defaultFormat.addAttr(1592, 0);
        ParagraphFormat3.defaultFormat.addAttr(1593, 0);
        ParagraphFormat3.defaultFormat.addAttr(1594, 0);
        ParagraphFormat3.defaultFormat.addAttr(1595, 0);
        // Default line spacing pair: 240 as the first half and 2 as the second, the values that
        // getLineSpacing and getLineSpacingRule return when nothing is set.
        ParagraphFormat3.defaultFormat.addAttr(1650, new IntPairAttr(240, 2));
        ParagraphFormat3.defaultFormat.addAttr(1610, 0);
        ParagraphFormat3.defaultFormat.addAttr(1640, 0);
        ParagraphFormat3.defaultFormat.addAttr(1620, 0);
        ParagraphFormat3.defaultFormat.addAttr(1630, 0);
        ParagraphFormat3.defaultFormat.addAttr(1670, false);
        // Index-to-key entries for borderIndexMap; indices 0 to 5 each map to one of the six keys
        // in borderPropertyIds.
        ParagraphFormat3.borderIndexMap.add(3, 1350);
        ParagraphFormat3.borderIndexMap.add(1, 1360);
        ParagraphFormat3.borderIndexMap.add(0, 1370);
        ParagraphFormat3.borderIndexMap.add(2, 1380);
        ParagraphFormat3.borderIndexMap.add(4, 1390);
        ParagraphFormat3.borderIndexMap.add(5, 1400);
    }
}
