/*
 * Reads the borders that meet at a cell junction from a Cells grid and turns their weights and
 * line styles into a signed float. Each of the three entry points gathers two or three borders by
 * an edge code (8, 4, 2 or 1), then hands them to a matching join method. When a cell is absent,
 * the entry point falls back to a neighbouring cell's paired edge. A join method ranks the borders
 * with getBorderWeight, derives a sign from which borders use line style 6, and multiplies a fixed
 * factor by that sign. Every method is static and no state is kept between calls.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Computes offsets at cell border junctions from the weights and line styles
 * of the borders meeting there. Handles junctions of two or three borders.
 */
class BorderConflictResolver {
    /**
     * Looks up a primary and a previous border with the same edge code, plus a next border with
     * its own edge code, and passes them to computeTripleJoinWeight in that order. The result is
     * one of 1.0, 0.5, 0.25, 0, -0.25, -0.5, -1.0 or -0.333, as traced in computeTripleJoinWeight.
     */
    static float computeJunctionWeight(Cells doc, int primaryRow, int primaryCell, int previousRow,
                                       int previousCell, int primaryEdge, int nextRow, int nextCell, int nextEdge) {
        // All three start null, so each of these ends as a null border rather than an error: an
        // unmatched edge code, a missing cell, a missing fallback neighbour, a cell without a
        // style, or a style without borders.
        Border primaryBorder = null;
        Border previousBorder = null;
        Border nextBorder = null;
        // When a cell does not exist, the opposite edge of its neighbour is used instead.
        switch (primaryEdge) {
            // For code 8, a missing cell at (r, c) is replaced by the code-4 border of the cell at
            // (r + 1, c); if that cell is missing too, the border stays null.
            case 8:
                Cell primaryCellObj = doc.checkCell(primaryRow, primaryCell);
                if (primaryCellObj != null) {
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(primaryCellObj, 8);
                } else {
                    Cell dc = doc.checkCell(primaryRow + 1, primaryCell);
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(dc, 4);
                }
                // The previous border uses the same edge code as the primary one, so both describe
                // the same kind of edge on two different cells.
                Cell prevCell = doc.checkCell(previousRow, previousCell);
                if (prevCell != null) {
                    previousBorder = BorderConflictResolver.getAdjacentBorder(prevCell, 8);
                    break;
                }
                Cell cc = doc.checkCell(previousRow + 1, previousCell);
                previousBorder = BorderConflictResolver.getAdjacentBorder(cc, 4);
                break;
            // Code 4 mirrors code 8: the fallback is the code-8 border of the cell at row - 1.
            case 4:
                Cell primaryCellObj2 = doc.checkCell(primaryRow, primaryCell);
                if (primaryCellObj2 != null) {
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(primaryCellObj2, 4);
                } else {
                    Cell dc2 = doc.checkCell(primaryRow - 1, primaryCell);
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(dc2, 8);
                }
                Cell prevCell2 = doc.checkCell(previousRow, previousCell);
                if (prevCell2 != null) {
                    previousBorder = BorderConflictResolver.getAdjacentBorder(prevCell2, 4);
                    break;
                }
                Cell cc2 = doc.checkCell(previousRow - 1, previousCell);
                previousBorder = BorderConflictResolver.getAdjacentBorder(cc2, 8);
                break;
            // Codes 2 and 1 pair across columns instead of rows; for code 2 the fallback is the
            // code-1 border of the cell at column + 1.
            case 2:
                Cell primaryCellObj3 = doc.checkCell(primaryRow, primaryCell);
                if (primaryCellObj3 != null) {
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(primaryCellObj3, 2);
                } else {
                    Cell dc3 = doc.checkCell(primaryRow, primaryCell + 1);
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(dc3, 1);
                }
                Cell prevCell3 = doc.checkCell(previousRow, previousCell);
                if (prevCell3 != null) {
                    previousBorder = BorderConflictResolver.getAdjacentBorder(prevCell3, 2);
                    break;
                }
                Cell cc3 = doc.checkCell(previousRow, previousCell + 1);
                previousBorder = BorderConflictResolver.getAdjacentBorder(cc3, 1);
                break;
            // Code 1 falls back to the code-2 border of the cell at column - 1.
            case 1:
                Cell primaryCellObj4 = doc.checkCell(primaryRow, primaryCell);
                if (primaryCellObj4 != null) {
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(primaryCellObj4, 1);
                } else {
                    Cell dc4 = doc.checkCell(primaryRow, primaryCell - 1);
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(dc4, 2);
                }
                Cell prevCell4 = doc.checkCell(previousRow, previousCell);
                if (prevCell4 != null) {
                    previousBorder = BorderConflictResolver.getAdjacentBorder(prevCell4, 1);
                    break;
                }
                Cell cc4 = doc.checkCell(previousRow, previousCell - 1);
                previousBorder = BorderConflictResolver.getAdjacentBorder(cc4, 2);
                break;
        }
        // The next border takes its own edge code, so a junction can combine code-8 edges on the
        // first two cells with, say, a code-2 edge on the third.
        switch (nextEdge) {
            case 8:
                Cell nextCellObj = doc.checkCell(nextRow, nextCell);
                if (nextCellObj != null) {
                    nextBorder = BorderConflictResolver.getAdjacentBorder(nextCellObj, 8);
                    break;
                }
                Cell dc = doc.checkCell(nextRow + 1, nextCell);
                nextBorder = BorderConflictResolver.getAdjacentBorder(dc, 4);
                break;
            case 4:
                Cell nextCellObj2 = doc.checkCell(nextRow, nextCell);
                if (nextCellObj2 != null) {
                    nextBorder = BorderConflictResolver.getAdjacentBorder(nextCellObj2, 4);
                    break;
                }
                Cell dc2 = doc.checkCell(nextRow - 1, nextCell);
                nextBorder = BorderConflictResolver.getAdjacentBorder(dc2, 8);
                break;
            case 2:
                Cell nextCellObj3 = doc.checkCell(nextRow, nextCell);
                if (nextCellObj3 != null) {
                    nextBorder = BorderConflictResolver.getAdjacentBorder(nextCellObj3, 2);
                    break;
                }
                Cell dc3 = doc.checkCell(nextRow, nextCell + 1);
                nextBorder = BorderConflictResolver.getAdjacentBorder(dc3, 1);
                break;
            case 1:
                Cell nextCellObj4 = doc.checkCell(nextRow, nextCell);
                if (nextCellObj4 != null) {
                    nextBorder = BorderConflictResolver.getAdjacentBorder(nextCellObj4, 1);
                    break;
                }
                Cell dc4 = doc.checkCell(nextRow, nextCell - 1);
                nextBorder = BorderConflictResolver.getAdjacentBorder(dc4, 2);
                break;
        }
        // Argument order matters: the first two borders set both the sign and the magnitude, while
        // the third changes the sign only when neither of the first two uses line style 6.
        return BorderConflictResolver.computeTripleJoinWeight(primaryBorder, previousBorder, nextBorder);
    }

    /**
     * Returns the border of the given type from a cell's style. It returns null when the cell is
     * null, when the cell has no style, or when the style reports no borders, so the result of
     * checkCell can be passed in without a null check.
     */
    private static Border getAdjacentBorder(Cell cellObj, int aTop) {
        Style styleObj = null;
        Border bResult = null;
        if (cellObj != null) {
            styleObj = cellObj.getStyle();
        }
        if (styleObj != null) {
            bResult = styleObj.hasBorders() ? styleObj.getBorderCollection().getByBorderType(aTop) : null;
        }
        return bResult;
    }

    /**
     * Reads the first cell at (startRow, cell) and the second at (xRef, yRef), both with edge code
     * borderYPos and the same neighbour fallback as computeJunctionWeight. Through
     * computeDoubleJoinWeight, the result is -1.0 when only the second border has line style 6,
     * and 0 otherwise.
     */
    static float computeEdgeWeight(Cells doc, int startRow, int cell, int xRef, int yRef, int borderYPos) {
        Border primaryBorder = null;
        Border previousBorder = null;
        // An edge code other than 8, 4, 2 or 1 leaves both borders null, which gives 0.
        switch (borderYPos) {
            case 8:
                Cell startRowCell = doc.checkCell(startRow, cell);
                if (startRowCell != null) {
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(startRowCell, 8);
                } else {
                    Cell dc = doc.checkCell(startRow + 1, cell);
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(dc, 4);
                }
                Cell xRefCell = doc.checkCell(xRef, yRef);
                if (xRefCell != null) {
                    previousBorder = BorderConflictResolver.getAdjacentBorder(xRefCell, 8);
                    break;
                }
                Cell cc = doc.checkCell(xRef + 1, yRef);
                previousBorder = BorderConflictResolver.getAdjacentBorder(cc, 4);
                break;
            case 4:
                Cell startRowCell2 = doc.checkCell(startRow, cell);
                if (startRowCell2 != null) {
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(startRowCell2, 4);
                } else {
                    Cell dc2 = doc.checkCell(startRow - 1, cell);
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(dc2, 8);
                }
                Cell xRefCell2 = doc.checkCell(xRef, yRef);
                if (xRefCell2 != null) {
                    previousBorder = BorderConflictResolver.getAdjacentBorder(xRefCell2, 4);
                    break;
                }
                Cell cc2 = doc.checkCell(xRef - 1, yRef);
                previousBorder = BorderConflictResolver.getAdjacentBorder(cc2, 8);
                break;
            case 2:
                Cell startRowCell3 = doc.checkCell(startRow, cell);
                if (startRowCell3 != null) {
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(startRowCell3, 2);
                } else {
                    Cell dc3 = doc.checkCell(startRow, cell + 1);
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(dc3, 1);
                }
                Cell xRefCell3 = doc.checkCell(xRef, yRef);
                if (xRefCell3 != null) {
                    previousBorder = BorderConflictResolver.getAdjacentBorder(xRefCell3, 2);
                    break;
                }
                Cell cc3 = doc.checkCell(xRef, yRef + 1);
                previousBorder = BorderConflictResolver.getAdjacentBorder(cc3, 1);
                break;
            case 1:
                Cell startRowCell4 = doc.checkCell(startRow, cell);
                if (startRowCell4 != null) {
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(startRowCell4, 1);
                } else {
                    Cell dc4 = doc.checkCell(startRow, cell - 1);
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(dc4, 2);
                }
                Cell xRefCell4 = doc.checkCell(xRef, yRef);
                if (xRefCell4 != null) {
                    previousBorder = BorderConflictResolver.getAdjacentBorder(xRefCell4, 1);
                    break;
                }
                Cell cc4 = doc.checkCell(xRef, yRef - 1);
                previousBorder = BorderConflictResolver.getAdjacentBorder(cc4, 2);
                break;
        }
        return BorderConflictResolver.computeDoubleJoinWeight(primaryBorder, previousBorder);
    }

    /**
     * Repeats the two-border lookup of computeEdgeWeight but combines through
     * computeAlternateJoinWeight, which reverses which border must carry line style 6. The result
     * is -1.0 when only the primary border has it and 0 otherwise. For example, primary style 6
     * with previous style 1 gives -1.0, and both style 6 gives 0.
     */
    static float computeAlternateEdgeWeight(Cells doc, int primaryRow, int primaryCell, int previousRow, int previousCell, int primaryEdge) {
        Border primaryBorder = null;
        Border previousBorder = null;
        switch (primaryEdge) {
            case 8:
                Cell primaryCellObj = doc.checkCell(primaryRow, primaryCell);
                if (primaryCellObj != null) {
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(primaryCellObj, 8);
                } else {
                    Cell dc = doc.checkCell(primaryRow + 1, primaryCell);
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(dc, 4);
                }
                Cell prevCell = doc.checkCell(previousRow, previousCell);
                if (prevCell != null) {
                    previousBorder = BorderConflictResolver.getAdjacentBorder(prevCell, 8);
                    break;
                }
                Cell cc = doc.checkCell(previousRow + 1, previousCell);
                previousBorder = BorderConflictResolver.getAdjacentBorder(cc, 4);
                break;
            case 4:
                Cell primaryCellObj2 = doc.checkCell(primaryRow, primaryCell);
                if (primaryCellObj2 != null) {
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(primaryCellObj2, 4);
                } else {
                    Cell dc2 = doc.checkCell(primaryRow - 1, primaryCell);
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(dc2, 8);
                }
                Cell prevCell2 = doc.checkCell(previousRow, previousCell);
                if (prevCell2 != null) {
                    previousBorder = BorderConflictResolver.getAdjacentBorder(prevCell2, 4);
                    break;
                }
                Cell cc2 = doc.checkCell(previousRow - 1, previousCell);
                previousBorder = BorderConflictResolver.getAdjacentBorder(cc2, 8);
                break;
            case 2:
                Cell primaryCellObj3 = doc.checkCell(primaryRow, primaryCell);
                if (primaryCellObj3 != null) {
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(primaryCellObj3, 2);
                } else {
                    Cell dc3 = doc.checkCell(primaryRow, primaryCell + 1);
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(dc3, 1);
                }
                Cell prevCell3 = doc.checkCell(previousRow, previousCell);
                if (prevCell3 != null) {
                    previousBorder = BorderConflictResolver.getAdjacentBorder(prevCell3, 2);
                    break;
                }
                Cell cc3 = doc.checkCell(previousRow, previousCell + 1);
                previousBorder = BorderConflictResolver.getAdjacentBorder(cc3, 1);
                break;
            case 1:
                Cell primaryCellObj4 = doc.checkCell(primaryRow, primaryCell);
                if (primaryCellObj4 != null) {
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(primaryCellObj4, 1);
                } else {
                    Cell dc4 = doc.checkCell(primaryRow, primaryCell - 1);
                    primaryBorder = BorderConflictResolver.getAdjacentBorder(dc4, 2);
                }
                Cell prevCell4 = doc.checkCell(previousRow, previousCell);
                if (prevCell4 != null) {
                    previousBorder = BorderConflictResolver.getAdjacentBorder(prevCell4, 1);
                    break;
                }
                Cell cc4 = doc.checkCell(previousRow, previousCell - 1);
                previousBorder = BorderConflictResolver.getAdjacentBorder(cc4, 2);
                break;
        }
        return BorderConflictResolver.computeAlternateJoinWeight(primaryBorder, previousBorder);
    }

    /**
     * compareTriplePriority turns the three style-6 flags into 1, -1 or 0. The ladder below then
     * takes its factor from the heavier of bLeft and bTop, tested from 3.0 down. Example: bLeft
     * style 1 (weight 1.0), bTop style 5 (weight 2.0) and bRight null give sign 1; the 2.0 test
     * matches and the result is 1.0.
     */
    private static float computeTripleJoinWeight(Border bLeft, Border bTop, Border bRight) {
        boolean leftPrecedence = bLeft == null ? false : bLeft.getLineStyle() == 6;
        boolean topPrecedence = bTop == null ? false : bTop.getLineStyle() == 6;
        boolean rightPrecedence = bRight == null ? false : bRight.getLineStyle() == 6;
        int tripleJoinPrecedence = BorderConflictResolver.compareTriplePriority(leftPrecedence, topPrecedence, rightPrecedence);
        // bRight is in no weight test and reaches the result only through the sign. This branch
        // needs bLeft or bTop to have line style 6, so its sign is -1 (exactly one of them, giving
        // -0.333) or 0 (both, giving 0).
        if (BorderConflictResolver.getBorderWeight(bLeft) == 3.0f || BorderConflictResolver.getBorderWeight(bTop) == 3.0f) {
            return 0.333f * (float)tripleJoinPrecedence;
        }
        if (BorderConflictResolver.getBorderWeight(bLeft) == 2.0f || BorderConflictResolver.getBorderWeight(bTop) == 2.0f) {
            return 1.0f * (float)tripleJoinPrecedence;
        }
        if (BorderConflictResolver.getBorderWeight(bLeft) == 1.0f || BorderConflictResolver.getBorderWeight(bTop) == 1.0f) {
            return 0.5f * (float)tripleJoinPrecedence;
        }
        if (BorderConflictResolver.getBorderWeight(bLeft) == 0.5f || BorderConflictResolver.getBorderWeight(bTop) == 0.5f) {
            return 0.25f * (float)tripleJoinPrecedence;
        }
        // Reached when neither bLeft nor bTop has one of the four ladder weights, for example when
        // both are null.
        return 0.0f;
    }

    /**
     * comparePairPriority gives -1 only when bRef alone has line style 6. bRef then weighs 3.0, so
     * the first test returns -1.0; every other combination multiplies by 0. The 3.0 and 2.0 tests
     * share the factor 1.0.
     */
    private static float computeDoubleJoinWeight(Border bThis, Border bRef) {
        boolean thisPrecedence = bThis == null ? false : bThis.getLineStyle() == 6;
        boolean refPrecedence = bRef == null ? false : bRef.getLineStyle() == 6;
        int joinPrecedence = BorderConflictResolver.comparePairPriority(thisPrecedence, refPrecedence);
        if (BorderConflictResolver.getBorderWeight(bThis) == 3.0f || BorderConflictResolver.getBorderWeight(bRef) == 3.0f) {
            return 1.0f * (float)joinPrecedence;
        }
        if (BorderConflictResolver.getBorderWeight(bThis) == 2.0f || BorderConflictResolver.getBorderWeight(bRef) == 2.0f) {
            return 1.0f * (float)joinPrecedence;
        }
        if (BorderConflictResolver.getBorderWeight(bThis) == 1.0f || BorderConflictResolver.getBorderWeight(bRef) == 1.0f) {
            return 0.5f * (float)joinPrecedence;
        }
        if (BorderConflictResolver.getBorderWeight(bThis) == 0.5f || BorderConflictResolver.getBorderWeight(bRef) == 0.5f) {
            return 0.25f * (float)joinPrecedence;
        }
        return 0.0f;
    }

    /**
     * compareAlternatePriority gives -1 only when bThis alone has line style 6. bThis then weighs
     * 3.0, so the first test returns -1.0, and every other case yields 0.
     */
    private static float computeAlternateJoinWeight(Border bThis, Border bRef) {
        boolean thisPrecedence = bThis == null ? false : bThis.getLineStyle() == 6;
        boolean refPrecedence = bRef == null ? false : bRef.getLineStyle() == 6;
        int altPrecedence = BorderConflictResolver.compareAlternatePriority(thisPrecedence, refPrecedence);
        if (BorderConflictResolver.getBorderWeight(bThis) == 3.0f || BorderConflictResolver.getBorderWeight(bRef) == 3.0f) {
            // Returning the sign directly equals multiplying it by 1.0, as the 2.0 branch does.
            return altPrecedence;
        }
        if (BorderConflictResolver.getBorderWeight(bThis) == 2.0f || BorderConflictResolver.getBorderWeight(bRef) == 2.0f) {
            return 1.0f * (float)altPrecedence;
        }
        if (BorderConflictResolver.getBorderWeight(bThis) == 1.0f || BorderConflictResolver.getBorderWeight(bRef) == 1.0f) {
            return 0.5f * (float)altPrecedence;
        }
        if (BorderConflictResolver.getBorderWeight(bThis) == 0.5f || BorderConflictResolver.getBorderWeight(bRef) == 0.5f) {
            return 0.25f * (float)altPrecedence;
        }
        return 0.0f;
    }

    /**
     * Maps a line style code to a fixed weight: 3.0 for style 6, 2.0 for style 5, 1.0 for styles
     * 1, 2, 8 and 10, and 0.5 for styles 3, 4, 7, 9, 11 and 13. The join methods test these
     * results with == against exactly these four values, so any other weight would fall through to
     * their 0 result.
     */
    static float getBorderWeight(Border border) {
        if (border == null) {
            return 0.0f;
        }
        switch (border.getLineStyle()) {
            case 1: 
            case 2: 
            case 8: 
            case 10: {
                return 1.0f;
            }
            case 3: 
            case 4: 
            case 7: 
            case 9: 
            case 11: 
            case 13: {
                return 0.5f;
            }
            case 5: {
                return 2.0f;
            }
            case 6: {
                return 3.0f;
            }
        }
        // A style code not listed above, such as 0 or 12, weighs 0, the same as a null border.
        return 0.0f;
    }

    /**
     * Returns -1 only for (false, true) and 0 for the other three combinations.
     */
    private static int comparePairPriority(boolean first, boolean second) {
        if (!first && !second) {
            return 0;
        }
        if (first && !second) {
            return 0;
        }
        if (first && second) {
            return 0;
        }
        if (!first && second) {
            return -1;
        }
        return 0;
    }

    /**
     * Returns -1 only for (true, false), the opposite case from comparePairPriority, and 0
     * otherwise.
     */
    private static int compareAlternatePriority(boolean first, boolean second) {
        if (!first && !second) {
            return 0;
        }
        if (first && !second) {
            return -1;
        }
        if (first && second) {
            return 0;
        }
        if (!first && second) {
            return 0;
        }
        return 0;
    }

    /**
     * If neither of the first two flags is set, the result is -1 when the third is set and 1 when
     * it is not. If exactly one of the first two is set, it is -1; if both are set, it is 0.
     * Example: (false, false, false) gives 1 and (true, false, true) gives -1.
     */
    private static int compareTriplePriority(boolean first, boolean second, boolean third) {
        return !first && !second ? (third ? -1 : 1) : (!(first && !second || !first && second) ? (first && second ? 0 : 1) : -1);
    }
}
