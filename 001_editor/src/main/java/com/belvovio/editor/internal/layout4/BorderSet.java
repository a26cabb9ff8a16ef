/*
 * Holds the four side borders, two diagonal borders and their visibility, built from a
 * BorderCollection by fromCollection or taken from the shared DEFAULT. Fields are set only inside
 * the two factory methods, since the constructor is private and no setters exist, so callers read
 * them through the getters. equals and hashCode cover all ten fields, so two sets built from equal
 * borders compare and hash alike.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

class BorderSet {
    /**
     * Copies each side through BorderValue.of and fills the diagonals through borderAt, so any
     * absent type from 4 to 7 becomes BorderValue.EMPTY rather than null.
     */
    static BorderSet fromCollection(BorderCollection borders) throws Exception {
        BorderSet borderSet=new BorderSet();
        borderSet.left = BorderValue.of(borders.getLeft());
        borderSet.right = BorderValue.of(borders.getRight());
        borderSet.top = BorderValue.of(borders.getTop());
        borderSet.bottom = BorderValue.of(borders.getBottom());

        // Border types 4 to 7 are read only when the collection holds them.
        borderSet.diagonalDown = borderAt(borders, 5);
        borderSet.diagonalUp = borderAt(borders, 4);

        // Visibility comes from a nonzero flag on the type 6 and type 7 values, and the shown
        // diagonal prefers type 6. For example, type 6 with flag 0 and type 7 with flag 1 gives
        // diagonalDownVisible false, diagonalUpVisible true and diagonal set to the type 7 value;
        // when both are visible, type 6 wins.
        BorderValue diagonalDown = borderAt(borders, 6);
        borderSet.diagonalDownVisible =  diagonalDown.getFlag() != 0;
        BorderValue diagonalUp = borderAt(borders, 7);
        borderSet.diagonalUpVisible =   diagonalUp.getFlag() != 0;
        borderSet.diagonal = borderSet.diagonalDownVisible ? diagonalDown : diagonalUp;

        borderSet.outline = true;

        return borderSet;
    }



    private static BorderValue borderAt(BorderCollection borders, int borderType) throws Exception {
        // Checking hasBorderType first keeps getByBorderType from being asked for a type the
        // collection does not hold.
        if (borders.hasBorderType(borderType)) {
            return BorderValue.of(borders.getByBorderType(borderType));
        }
        return BorderValue.EMPTY;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (MapUtil.isSame(null, obj)) {
            return false;
        }
        if (MapUtil.isSame(this, obj)) {
            return true;
        }
        // Uses an exact class comparison, so an instance of any subclass never equals a BorderSet.
        if (obj.getClass()!=BorderSet.class) {
            return false;
        }
        BorderSet other = (BorderSet) obj;
        return MapUtil.isEqual(other.left, this.left) &&  MapUtil.isEqual(other.right, this.right)
                &&  MapUtil.isEqual(other.top, this.top) &&  MapUtil.isEqual(other.bottom, this.bottom)
                &&  MapUtil.isEqual(other.diagonal, this.diagonal) &&  MapUtil.isEqual(other.diagonalDown, this.diagonalDown)
                &&  MapUtil.isEqual(other.diagonalUp, this.diagonalUp) && other.diagonalUpVisible == this.diagonalUpVisible
                && other.diagonalDownVisible == this.diagonalDownVisible && other.outline == this.outline;
    }



    @Override
    public int hashCode() {
        // Folds the fields in a fixed order, multiplying by 397 before each XOR so that order
        // matters; null fields contribute 0. Keep this field list in step with equals.
        int hash = 0;
        hash = (hash * 397) ^ (this.left != null ? this.left.hashCode() : 0);
        hash = (hash * 397) ^ (this.right != null ? this.right.hashCode() : 0);
        hash = (hash * 397) ^ (this.top != null ? this.top.hashCode() : 0);
        hash = (hash * 397) ^ (this.bottom != null ? this.bottom.hashCode() : 0);
        hash = (hash * 397) ^ (this.diagonal != null ? this.diagonal.hashCode() : 0);
        hash = (hash * 397) ^ (this.diagonalDown != null ? this.diagonalDown.hashCode() : 0);
        hash = (hash * 397) ^ (this.diagonalUp != null ? this.diagonalUp.hashCode() : 0);
        hash = (hash * 397) ^ HashUtil.hashBoolean(this.diagonalUpVisible);
        hash = (hash * 397) ^ HashUtil.hashBoolean(this.diagonalDownVisible);
        hash = (hash * 397) ^ HashUtil.hashBoolean(this.outline);
        return hash;
    }


    private BorderValue left;
    private BorderValue right;
    private BorderValue top;
    private BorderValue bottom;
    private BorderValue diagonal;
    private BorderValue diagonalDown;
    private BorderValue diagonalUp;
    private boolean diagonalUpVisible;
    private boolean diagonalDownVisible;
    private boolean outline;

    private static BorderSet createDefault() {
        BorderSet borderSet=new BorderSet();
        borderSet.left = BorderValue.EMPTY;
        borderSet.right = BorderValue.EMPTY;
        borderSet.top = BorderValue.EMPTY;
        borderSet.bottom = BorderValue.EMPTY;
        borderSet.diagonalUp = BorderValue.EMPTY;
        borderSet.diagonalDown = BorderValue.EMPTY;
        borderSet.diagonal = BorderValue.EMPTY;
        borderSet.diagonalDownVisible = false;
        borderSet.diagonalUpVisible = false;
        borderSet.outline = true;
        return borderSet;
    }

     /**
      * Built once when the class loads, with every border EMPTY, both diagonals hidden and outline
      * true.
      */
     static BorderSet DEFAULT = createDefault();

    private BorderSet() {
    }

    final BorderValue getLeft() {
        return left;
    }

    final BorderValue getRight() {
        return right;
    }

    final BorderValue getTop() {
        return top;
    }

    final BorderValue getBottom() {
        return bottom;
    }

    final BorderValue getDiagonal() {
        return diagonal;
    }

    final BorderValue getDiagonalDown() {
        return diagonalDown;
    }

    final BorderValue getDiagonalUp() {
        return diagonalUp;
    }

    final boolean isDiagonalUpVisible() {
        return diagonalUpVisible;
    }

    final boolean isDiagonalDownVisible() {
        return diagonalDownVisible;
    }

    final boolean getOutline() {
        return outline;
    }


}
