/*
 * Carries a cell style's borders as separate BorderInfo values so they can be read from one Style,
 * compared, and written back to another. fromStyle reads the top, left, bottom and right borders,
 * the vertical and horizontal borders when the style has them, and one diagonal chosen by the
 * diagonal flags. applyTo writes each non-null value to the matching border of the target style,
 * and sameBorders compares two sets field by field.
 */
package com.belvovio.editor.internal.shapes;

class BorderSet
{
    int styleIndex;
    BorderInfo top;
    BorderInfo left;
    BorderInfo bottom;
    BorderInfo right;
    BorderInfo diagonal;
    BorderInfo vertical;
    BorderInfo horizontal;
    boolean diagonalDown = false, diagonalUp = false;

    /**
     * The line style is set only when it is non-empty and not "undefined", so such values keep the
     * target's existing style; the colour is copied in every case.
     */
    private void applyBorder(BorderInfo borderInfo, Border border)
    {
        if (borderInfo.lineStyle != null && borderInfo.lineStyle.length() > 0 && !"undefined".equals(borderInfo.lineStyle))
        {
            border.setLineStyle(NumberFormatter2.toLineStyle(borderInfo.lineStyle));
        }
        
        border.lineColor.setValue(borderInfo.color);
    }

    void applyTo(Style style)
    {
        // Border type numbers match those read in fromStyle: top 4, bottom 8, left 1, right 2,
        // down diagonal 16, up diagonal 32.
        if (top != null)
        {
            applyBorder(top, style.getBorders().getByBorderType(4));
        }

        if (bottom != null)
        {
            applyBorder(bottom, style.getBorders().getByBorderType(8));
        }


        if (left != null)
        {
            applyBorder(left, style.getBorders().getByBorderType(1));
        }

        if (right != null)
        {
            applyBorder(right, style.getBorders().getByBorderType(2));
        }

        if (vertical != null || horizontal != null)
        {
            // Vertical and horizontal borders are replaced by new Border objects of types 128 and
            // 64 before being filled, so any settings the target already had there are dropped.
            if (vertical != null)
            {
                style.getBorders().setVerticalBorder(new Border(style.getBorders(), 128));
                applyBorder(vertical, style.getBorders().getVerticalBorder());
            }

            if (horizontal != null)
            {
                style.getBorders().setHorizontalBorder(new Border(style.getBorders(), 64));
                applyBorder(horizontal, style.getBorders().getHorizontalBorder());
            }
        }

        // One diagonal value serves both directions: with both flags set, the same line is applied
        // to types 16 and 32.
        if (diagonal != null)
        {
            if (diagonalDown)
            {
                applyBorder(diagonal, style.getBorders().getByBorderType(16));
            }

            if (diagonalUp)
            {
                applyBorder(diagonal, style.getBorders().getByBorderType(32));
            }
        }
    }
    
    static BorderSet fromStyle(Style style)
    {
        BorderSet result = new BorderSet();

        result.top = BorderInfo.fromStyle(style, 4);
        result.left = BorderInfo.fromStyle(style, 1);
        result.bottom = BorderInfo.fromStyle(style, 8);
        result.right = BorderInfo.fromStyle(style, 2);

        if (style.getBorders().getVerticalBorder() != null)
            result.vertical = BorderInfo.fromBorder(style.getBorders().getVerticalBorder());

        if (style.getBorders().getHorizontalBorder() != null)
            result.horizontal = BorderInfo.fromBorder(style.getBorders().getHorizontalBorder());

        // 1 = diagonal down, 2 = diagonal up, 3 = both
        switch (style.getBorders().getDiagonalFlags() & 0xFF)
        {
            // Flag values outside 0 to 3 match no case and leave both directions false, so no
            // diagonal is read.
            case 0:
                result.diagonalDown = false;
                result.diagonalUp = false;
                break;
            case 1:
                result.diagonalDown = true;
                result.diagonalUp = false;
                break;
            case 2:
                result.diagonalDown = false;
                result.diagonalUp = true;
                break;
            case 3:
                result.diagonalDown = true;
                result.diagonalUp = true;
                break;
        }

        // When both flags are set, only the type 16 border is read, so a differing type 32 border
        // is not kept.
        if (result.diagonalDown)
            result.diagonal = BorderInfo.fromStyle(style, 16);
        else if (result.diagonalUp)
            result.diagonal = BorderInfo.fromStyle(style, 32);

        return result;
    }


    static boolean sameBorders(BorderSet brd1, BorderSet brd2)
    {
        // Two null sets count as equal and one null set as different; otherwise every border and
        // both diagonal flags must match.
        if (brd1 == null && brd2 == null)
            return true;

        if (brd1 == null || brd2 == null)
            return false;

        if (!BorderInfo.areEqual(brd1.bottom, brd2.bottom))
            return false;

        if (!BorderInfo.areEqual(brd1.top, brd2.top))
            return false;

        if (!BorderInfo.areEqual(brd1.left, brd2.left))
            return false;

        if (!BorderInfo.areEqual(brd1.right, brd2.right))
            return false;

        if (!BorderInfo.areEqual(brd1.diagonal, brd2.diagonal))
            return false;

        if (!BorderInfo.areEqual(brd1.vertical, brd2.vertical))
            return false;

        if (!BorderInfo.areEqual(brd1.horizontal, brd2.horizontal))
            return false;

        if (brd1.diagonalDown != brd2.diagonalDown)
            return false;

        if (brd1.diagonalUp != brd2.diagonalUp)
            return false;

        return true;
    }
}
