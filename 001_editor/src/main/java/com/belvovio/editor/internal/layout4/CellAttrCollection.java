/*
 * Holds table-cell attributes under integer keys, with typed getters and setters for each key. The
 * static block builds one shared default instance, and getDefaults hands it to the base class, so
 * a key not set on an instance resolves to those defaults. Border and shading getters read only
 * values set directly on the instance. Vertical-merge edits, the width helpers and the
 * writable-copy helpers also work with the revision context inherited from the base class.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Cell attributes keyed by integer ids. Keys not set on an instance resolve through getDefaults
 * to the shared defaultInstance built below.
 */
final class CellAttrCollection
   extends WordAttrCollection
   implements CellAttrHost
{
   /**
    * Built once in the static block and returned by getDefaults, so it must be filled before any
    * instance looks up a key it does not hold itself.
    */
   private static CellAttrCollection defaultInstance;
   static AttributeKeyMap<Integer, Integer> borderIdMap;
   static int[] borderIds;
   static 
   {
      borderIdMap = new AttributeKeyMap();
      borderIds = new int[] { 3120, 3140, 3110, 3130, 3210, 3200, 3150, 3160 };
      defaultInstance = new CellAttrCollection();
      defaultInstance.putAttr(3010, Integer.valueOf(0));
      defaultInstance.putAttr(3020, PreferredWidth.AUTO);
      defaultInstance.putAttr(3030, Integer.valueOf(0));
      defaultInstance.putAttr(3040, Integer.valueOf(0));
      defaultInstance.putAttr(3050, Integer.valueOf(0));
      defaultInstance.putAttr(3060, Integer.valueOf(0));
      defaultInstance.putAttr(3070, Integer.valueOf(0));
      defaultInstance.putAttr(3080, Integer.valueOf(0));
      defaultInstance.putAttr(3090, Integer.valueOf(0));
      defaultInstance.putAttr(3100, Integer.valueOf(0));
      defaultInstance.putAttr(3180, Boolean.TRUE);
      defaultInstance.putAttr(3220, Boolean.FALSE);
      defaultInstance.putAttr(3190, Boolean.FALSE);
      defaultInstance.putAttr(3110, new Border());
      defaultInstance.putAttr(3120, new Border());
      defaultInstance.putAttr(3130, new Border());
      defaultInstance.putAttr(3140, new Border());
      defaultInstance.putAttr(3150, new Border());
      defaultInstance.putAttr(3160, new Border());
      defaultInstance.putAttr(3200, new Border());
      defaultInstance.putAttr(3210, new Border());
      defaultInstance.putAttr(3170, new Shading());
      defaultInstance.putAttr(3900, Integer.valueOf(1));
      // Maps small ids to the border keys used above; clearBorders and copyBordersTo iterate these
      // map keys.
      borderIdMap.put(Integer.valueOf(3), Integer.valueOf(3110));
      borderIdMap.put(Integer.valueOf(1), Integer.valueOf(3120));
      borderIdMap.put(Integer.valueOf(0), Integer.valueOf(3130));
      borderIdMap.put(Integer.valueOf(2), Integer.valueOf(3140));
      borderIdMap.put(Integer.valueOf(6), Integer.valueOf(3150));
      borderIdMap.put(Integer.valueOf(7), Integer.valueOf(3160));
   }
   final void clearBorders()
   {
      for (Integer key : borderIdMap.keys()) {
         remove(key);
      }
   }
   final void copyBordersTo(CellAttrCollection target)
   {
      for (Integer entry : borderIdMap.keys()) {
         int key = entry;
         if (hasAttr(key)) {
            Border border;
            (border = new Border()).copyFrom((Border)get(key));
            target.set(key, border);
         } else {
            target.remove(key);
         }
      }
   }
   /**
    * Fills in a width only when the stored width is zero or negative and neither merge value is 2.
    * A preferred width set directly in points with a positive value wins, so 2000 points stores
    * 2000. Otherwise 1440 is stored, which includes the default AUTO case because getDirectAttr
    * ignores defaults. Returns true only when a width was written.
    */
   final boolean ensureAutoWidth()
   {
      PreferredWidth preferredWidth = (PreferredWidth)getDirectAttr(3020);
      if (getWidthValue() <= 0 && !isMerged()) {
         if (preferredWidth != null && preferredWidth.isPoints() && preferredWidth.hasPositiveValue()) {
            setWidthValue(preferredWidth.getPointsValue());
         } else {
            setWidthValue(1440);
         }
         return true;
      }
      return false;
   }
   /**
    * The width value is synced only for point-based widths, so setting an AUTO width leaves the
    * stored width as it was.
    */
   final void setWidthAndSync(PreferredWidth width)
   {
      setPreferredWidth(width);
      if (width.isPoints()) {
         setWidthValue(width.getPointsValue());
      }
   }
   final int getWidthValue()
   {
      return ((Integer)getAttr(3010)).intValue();
   }
   final void setWidthValue(int value)
   {
      setAttr(3010, Integer.valueOf(value));
   }
   final PreferredWidth getPreferredWidth()
   {
      return (PreferredWidth)getAttr(3020);
   }
   final void setPreferredWidth(PreferredWidth width)
   {
      setAttr(3020, width);
   }
   final int getHorizontalMerge()
   {
      return ((Integer)getAttr(3040)).intValue();
   }
   final void setHorizontalMerge(int value)
   {
      setAttr(3040, Integer.valueOf(value));
   }
   final int getVerticalMerge()
   {
      return ((Integer)getAttr(3030)).intValue();
   }
   final void setVerticalMerge(int value)
   {
      setAttr(3030, Integer.valueOf(value));
   }
   /**
    * With startStory 0 the change is made in place. First, the current value is copied into the
    * revision attributes if they lack this key, so the prior value is kept. Otherwise nothing
    * happens when the value seen for startStory already equals the new one. If they differ, the
    * new value goes into the revision attributes, and a revision context is created first, with an
    * empty string and DateValue.MIN_VALUE, if there is none. The storyType argument is not read.
    */
   final void setVerticalMergeAt(int storyType, Object value, int startStory)
   {
      if (startStory == 0) {
         if (getRevisionContext() != null && !getRevisionContext().getAttributes().hasAttr(3030)) {
            copyAttr(getRevisionContext().getAttributes(), 3030);
         }
         setAttr(3030, value);
         return;
      }
      Object obj;
      if (MapUtil.valuesEqual(obj = getAttribute(3030, startStory), value)) {
         return;
      }
      if (getRevisionContext() == null) {
         setRevisionContext(new RevisionProperties(new CellAttrCollection(), "", DateValue.MIN_VALUE));
      }
      getRevisionContext().getAttributes().setAttr(3030, value);
   }
   /**
    * True when either the horizontal or the vertical merge value is 2; any other values count as
    * unmerged.
    */
   final boolean isMerged()
   {
      if (getHorizontalMerge() != 2 && getVerticalMerge() != 2) {
         return false;
      }
      return true;
   }
   final int getOrientation()
   {
      return ((Integer)getAttr(3050)).intValue();
   }
   final int getVerticalAlignment()
   {
      return ((Integer)getAttr(3060)).intValue();
   }
   final void setVerticalAlignment(int value)
   {
      setAttr(3060, Integer.valueOf(value));
   }
   final boolean getWrapText()
   {
      return ((Boolean)getAttr(3180)).booleanValue();
   }
   final boolean isNoWrap()
   {
      return ((Boolean)getAttr(3220)).booleanValue();
   }
   final void setNoWrap(boolean value)
   {
      setAttr(3220, Boolean.valueOf(value));
   }
   final boolean getFitText()
   {
      return ((Boolean)getAttr(3190)).booleanValue();
   }
   final int getTopMargin()
   {
      return ((Integer)getAttr(3070)).intValue();
   }
   final int getLeftMargin()
   {
      return ((Integer)getAttr(3080)).intValue();
   }
   final int getBottomMargin()
   {
      return ((Integer)getAttr(3090)).intValue();
   }
   final int getRightMargin()
   {
      return ((Integer)getAttr(3100)).intValue();
   }
   /**
    * The border getters use getDirectAttr, so they return null when the border was not set on this
    * instance, unlike the getters that fall back to the defaults.
    */
   final Border getTopBorder()
   {
      return (Border)getDirectAttr(3110);
   }
   final void setTopBorder(Border value)
   {
      setAttr(3110, value);
   }
   final Border getBottomBorder()
   {
      return (Border)getDirectAttr(3130);
   }
   final void setBottomBorder(Border value)
   {
      setAttr(3130, value);
   }
   final Border getLeftBorder()
   {
      return (Border)getDirectAttr(3120);
   }
   final void setLeftBorder(Border value)
   {
      setAttr(3120, value);
   }
   final Border getRightBorder()
   {
      return (Border)getDirectAttr(3140);
   }
   final void setRightBorder(Border value)
   {
      setAttr(3140, value);
   }
   final Border getDiagonalDownBorder()
   {
      return (Border)getDirectAttr(3150);
   }
   final void setDiagonalDownBorder(Border value)
   {
      setAttr(3150, value);
   }
   final Border getDiagonalUpBorder()
   {
      return (Border)getDirectAttr(3160);
   }
   final void setDiagonalUpBorder(Border value)
   {
      setAttr(3160, value);
   }
   final Border getInsideHorizontalBorder()
   {
      return (Border)getDirectAttr(3200);
   }
   final Border getInsideVerticalBorder()
   {
      return (Border)getDirectAttr(3210);
   }
   final Shading getShading()
   {
      return (Shading)getDirectAttr(3170);
   }
   final void setShading(Shading value)
   {
      setAttr(3170, value);
   }
   /**
    * Edits go to the revision context's attributes when revision attributes exist, otherwise to
    * this instance.
    */
   final CellAttrCollection getMergeTarget()
   {
      final CellAttrCollection cellAttrCollection;
      if (!this.hasRevisionAttrs()) {
         cellAttrCollection = this;
      }
      else {
         cellAttrCollection = (CellAttrCollection)this.getRevisionContext().getAttributes();
      }
      final CellAttrCollection obj = cellAttrCollection;
      return obj;
   }
   /**
    * Returns this instance itself when there are no revision attributes. Otherwise it returns a
    * clone with its revision attributes cleared, leaving the original untouched.
    */
   final CellAttrCollection getWritableCopy()
   {
      final CellAttrCollection cellAttrCollection;
      if (!this.hasRevisionAttrs()) {
         cellAttrCollection = this;
      }
      else {
         (cellAttrCollection = (CellAttrCollection)this.cloneCollection()).clearRevisionAttrs();
      }
      final CellAttrCollection obj = cellAttrCollection;
      return obj;
   }
   final int getFlowDirection()
   {
      return ((Integer)getAttr(3900)).intValue();
   }
   final void setFlowDirection(int value)
   {
      setAttr(3900, Integer.valueOf(value));
   }
   @Override
   protected final AttrSource getDefaults()
   {
      return CellAttrCollection.defaultInstance;
   }
   /**
    * Looks a key up on the shared defaults, ignoring every per-instance value.
    */
   static Object getDefaultAttr(int index)
   {
      return CellAttrCollection.defaultInstance.getAttr(index);
   }
   /**
    * The interface methods below pass straight through to the base-class lookups: direct only,
    * with defaults, or inherited.
    */
   @Override
   public final Object getDirectCellAttr(int key)
   {
      return super.getDirectAttr(key);
   }
   @Override
   public final Object fetchCellAttr(int key)
   {
      return super.getAttr(key);
   }
   @Override
   public final Object fetchInheritedCellAttr(int key)
   {
      return super.getInheritedAttr(key);
   }
   @Override
   public final void setCellAttr(int key, Object value)
   {
      super.setAttr(key, value);
   }
   @Override
   public final void clearCellAttrs()
   {
      super.clear();
   }
}
