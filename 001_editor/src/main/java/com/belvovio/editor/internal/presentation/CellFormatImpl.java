/*
 * Holds one table cell's fill and six border line formats and hands them out through the
 * ICellFormat getters. The owning cell, passed in as the parent, does two jobs: it is the start of
 * the walk up to the enclosing presentation component, and it supplies the owner-level format
 * whose version is added to the part versions. The version is recomputed on every call from the
 * current versions of those parts, so a change in any part changes the result without this class
 * being told.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

class CellFormatImpl implements ICellFormat, IPresentationNode 
{
    private final FillFormat fillFormat;
    private final LineFormat borderLeft;
    private final LineFormat borderTop;
    private final LineFormat borderRight;
    private final LineFormat borderBottom;
    private final LineFormat borderDiagonalDown;
    private final LineFormat borderDiagonalUp;
    private final ParentProvider parentNode;
    /**
     * Enclosing component found on first request; stays null until a lookup succeeds.
     */
    private IPresentationComponent parentComponent;

    CellFormatImpl(ParentProvider parentNode, 
                   FillFormat fillFormat, 
                   LineFormat borderLeft, 
                   LineFormat borderTop, 
                   LineFormat borderRight, 
                   LineFormat borderBottom, 
                   LineFormat borderDiagonalDown, 
                   LineFormat borderDiagonalUp) 
    {
        this.parentNode = parentNode;
        this.fillFormat = fillFormat;
        this.borderLeft = borderLeft;
        this.borderTop = borderTop;
        this.borderRight = borderRight;
        this.borderBottom = borderBottom;
        this.borderDiagonalDown = borderDiagonalDown;
        this.borderDiagonalUp = borderDiagonalUp;
    }

    @Override
    public final IFillFormat getFillFormat() {
        return fillFormat;
    }
    @Override 
    public final ILineFormat getBorderLeft() {
        return borderLeft;
    }
    @Override 
    public final ILineFormat getBorderTop() {
        return borderTop;
    }

    @Override 
    public final ILineFormat getBorderRight() {
        return borderRight;
    }

    @Override 
    public final ILineFormat getBorderBottom() {
        return borderBottom;
    }

    @Override 
    public final ILineFormat getBorderDiagonalDown() {
        return borderDiagonalDown;
    }

    @Override 
    public final ILineFormat getBorderDiagonalUp() {
        return borderDiagonalUp;
    }

    /**
     * Effective data is produced elsewhere, so calling this on the implementation always throws
     * InvalidOperationException.
     */
    @Override 
    public final ICellFormatEffectiveData getEffective() {
        throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
    }

    /**
     * Adds the owner's format version and the versions of the fill and all six borders, masking
     * each operand and each partial sum to the low 32 bits so the total wraps like an unsigned
     * 32-bit counter; e.g. a partial sum of 0xFFFFFFFF plus a version of 2 gives 1. The cast
     * requires the parent to be a Cell.
     */
    @Override 
    public final long getVersion() {
        return (((((((((Cell)parentNode).getOwner().getFormat().getVersion() & 0xffffffffL) + 
                           (fillFormat.getVersion() & 0xffffffffL) & 0xffffffffL) + 
                             (borderLeft.getVersion() & 0xffffffffL) & 0xffffffffL) + 
                             (borderTop.getVersion() & 0xffffffffL) & 0xffffffffL) + 
                               (borderRight.getVersion() & 0xffffffffL) & 0xffffffffL) + 
                                 (borderBottom.getVersion() & 0xffffffffL) & 0xffffffffL) + 
                                   (borderDiagonalDown.getVersion() & 0xffffffffL) & 0xffffffffL) + 
                                     (borderDiagonalUp.getVersion() & 0xffffffffL) & 0xffffffffL;
    }

    @Override 
    public final ParentProvider getParent_Immediate() {
        return parentNode;
    }

    /**
     * Walks up from the parent with AncestorFinder on the first call and caches the hit; if none
     * is found the field stays null and the walk is repeated on the next call.
     */
    @Override 
    public final IPresentationComponent getParent_IPresentationComponent() 
    {
        if (parentComponent == null) {
            IPresentationComponent[] result = new IPresentationComponent[] { parentComponent };
            AncestorFinder.findAncestor(IPresentationComponent.class, parentNode, result);
            parentComponent = result[0];
        }
        return parentComponent;
    }
}
