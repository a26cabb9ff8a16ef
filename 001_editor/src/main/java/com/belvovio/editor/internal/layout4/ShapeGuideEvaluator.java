/*
 * Turns a shape's geometry formula specs into a map of formula nodes keyed by freshly allocated
 * indices, each named by a pattern whose operands become numbers, resolved shape values or T names
 * of other nodes. buildPath starts a depth-first walk at one formula; collectPath visits its
 * referenced formulas first, creates nodes through createFormulaNode and createOperator, and
 * writes each child's T name into its parent's operand slot before the parent's name is formatted.
 * The nextIndex counter, indexMap and extraFormulas persist across calls, so a formula reached by
 * an earlier buildPath is not added to a later result, and allocateIndex shares the same counter.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeGuideEvaluator {
    private Shape shape;
    /**
     * Next index to hand out; allocateIndex, collectPath and assignFormulaName all draw from it,
     * so every allocated number is distinct within one evaluator.
     */
    private int nextIndex;
    /**
     * Specs taken from the shape's geometry handles; when null, buildPath returns an empty map.
     */
    private FormulaSpec[] formulas;
    /**
     * Synthetic sub-formulas from three- and five-step expansion, keyed by formula id; an entry at
     * a container's id also replaces the original spec there, because getFormula checks this map
     * first.
     */
    private com.belvovio.editor.internal.support.internal.IntKeyMap<FormulaSpec> extraFormulas;
    /**
     * Maps a formula id to its allocated index; -1 marks a formula whose node exists but whose
     * operands are still being visited.
     */
    private com.belvovio.editor.internal.support.internal.CharRankTable indexMap;

    /**
     * Next free id for synthetic sub-formulas, starting just past the original array so they never
     * overlap original ids; with 10 handles the first expansion uses ids 10 and 11.
     */
    private int formulaCount;

    ShapeGuideEvaluator(Shape shape, int startIndex) {
        nextIndex = startIndex;
        formulas = shape.getGeometryHandles();
        this.shape = shape;
        indexMap = new com.belvovio.editor.internal.support.internal.CharRankTable();
        extraFormulas = new com.belvovio.editor.internal.support.internal.IntKeyMap<FormulaSpec>();
        formulaCount = formulas != null ? formulas.length : 0;
    }

    /**
     * Returns an empty map when there are no formulas or the start index is outside 0..length-1;
     * otherwise walks from that formula with no parent and depth 0, so no operand name is written
     * for the root.
     */
    final com.belvovio.editor.internal.support.internal.AngleMap<CloneableNamedValue> buildPath(int defaultGuideIndex) {
        com.belvovio.editor.internal.support.internal.AngleMap<CloneableNamedValue> result
                = new com.belvovio.editor.internal.support.internal.AngleMap<CloneableNamedValue>();
        if (formulas == null) {
            return result;
        }

        if (defaultGuideIndex < 0 || defaultGuideIndex > formulas.length - 1) {
            return result;
        }

        collectPath(null, result, defaultGuideIndex, 0);
        return result;
    }

    /**
     * Reserves an index from the same counter the formula nodes use, so the caller's number cannot
     * collide with a node key.
     */
    final int allocateIndex() {
        return nextIndex++;
    }

    /**
     * With formulaIndex true, turns an operand reference into a formula id, e.g. 1030 becomes 6.
     * Otherwise returns the shape value the code selects, from size, coordinate system, text
     * insets, adjust attributes or stroke state; any other code logs a warning and yields 0.
     */
    private int resolveGuideValue(int index, boolean formulaIndex) {
        if (formulaIndex) {
            return index - 1024;
        }

        switch (index) {
            // Geometry formula substitutions;
            case 1271:
                return (int) com.belvovio.editor.internal.support.internal.MapUtil.pointToPixel((int)shape.getStrokeWeight());
            case 1276:
                return com.belvovio.editor.internal.support.internal.MapUtil.toEmu(shape.getWidth());
            case 1277:
                return com.belvovio.editor.internal.support.internal.MapUtil.toEmu(shape.getHeight());
            case 1278:
                return com.belvovio.editor.internal.support.internal.MapUtil.toEmu(shape.getWidth() * 0.5d);
            case 1279:
                return com.belvovio.editor.internal.support.internal.MapUtil.toEmu(shape.getHeight() * 0.5d);

            case 1272:
                return (int) ConvertUtil.pointToPixel(shape.getWidth());
            case 1273:
                return (int) ConvertUtil.pointToPixel(shape.getHeight());

            case 322:
                return shape.getCoordSizeWidth();
            case 323:
                return shape.getCoordSizeHeight();
            // Origin plus half the size, with integer division: origin 0 and width 21601 give
            // 10800.
            case 320:
                return shape.getCoordOriginX() + shape.getCoordSizeWidth() / 2;
            case 321:
                return shape.getCoordOriginY() + shape.getCoordSizeHeight() / 2;
            case 339:
                return shape.getTextLeftInset();
            case 340:
                return shape.getTextTopInset();
            // Codes 327 to 334 read adjust attributes 1 to 8 in order.
            case 327:
                return shape.getAdjustValueAttr(1);
            case 328:
                return shape.getAdjustValueAttr(2);
            case 329:
                return shape.getAdjustValueAttr(3);
            case 330:
                return shape.getAdjustValueAttr(4);
            case 331:
                return shape.getAdjustValueAttr(5);
            case 332:
                return shape.getAdjustValueAttr(6);
            case 333:
                return shape.getAdjustValueAttr(7);
            case 334:
                return shape.getAdjustValueAttr(8);
            case 508:
                return shape.getStroked() ? 1 : 0;

            default:
                WarningHelper.warn(shape.getDocument().getWarningCallback(), 65536, 4,
                        "Calculated parameter of an unexpected type was replaced with value.");
                return 0;
        }
    }

    /**
     * Returns the largest n among second guides named T followed by a number, or 0 when none
     * qualify; names T3, T12 and Tx give 12. A bare T leaves an empty suffix and is skipped, as is
     * a suffix parsing to NaN, and negative numbers never beat the initial 0.
     */
    static int findMaxTIndex(LayoutGuides layoutGuides) {
        int maxT = 0;
        for (NamedStyleRef guideOrStyle : layoutGuides.getSecondGuides()) {
            if (com.belvovio.editor.internal.support.internal.StringUtils.startsWith(guideOrStyle.getName(), "T")) {
                int pos = 1;
                int len = guideOrStyle.getName().length();
                // Takes every character after the leading T, since pos + (len - 1) equals len.
                String tmp =
                        pos < len ? guideOrStyle.getName().substring(pos, pos + (len - 1)) : "";
                double value;
                if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(tmp)
                        && !Double.isNaN(value = com.belvovio.editor.internal.support.internal.NumberFormatter.parseDouble(tmp))) {
                    int index = com.belvovio.editor.internal.support.internal.NumberUtil.convertToInt((long) value, 1);
                    if (maxT < index) {
                        maxT = index;
                    }
                }
            }
        }

        return maxT;
    }

    /**
     * Builds the T name that findMaxTIndex parses back; 7 gives T7.
     */
    static String formatTempName(int index) {
        return com.belvovio.editor.internal.support.internal.StringFormatter.format("T{0}", index);
    }

    final com.belvovio.editor.internal.support.internal.CharRankTable getIndexMap() {
        return indexMap;
    }

    /**
     * depth names the operand slot, 1 to 3, of templateChild that receives the visited formula's T
     * name; 0 at the root writes none. Each newly created node goes into path under its allocated
     * index.
     */
    private void collectPath(CloneableNamedValue templateChild, com.belvovio.editor.internal.support.internal.AngleMap<CloneableNamedValue> path,
                             int index, int depth) {
        FormulaSpec currentFormula = getFormula(index);
        // A three- or five-step formula yields several ids ending with the original index; each is
        // written into the same parent slot in turn, so the parent keeps the last one, the
        // container.
        int[] guideIds = expandFormula(currentFormula, index);

        for (int i = 0; i < guideIds.length; i++) {
            int id = guideIds[i];
            // An id already indexed or still in progress gets no second node, only the parent's
            // operand name, which also stops recursion on a cyclic reference.
            if (indexMap.containsKey(id)) {
                // Object on this path was already created.
                assignFormulaName(templateChild, id, depth);
            } else {
                currentFormula = getFormula(id);
                // Create nested object.
                CloneableNamedValue formula = createFormulaNode(currentFormula);
                // Marks the id in progress before recursing, so a reference back to it takes the
                // branch above instead of recursing again.
                indexMap.set(id, -1);

                // Process inner formulas.
                if (currentFormula.isOperand1Reference() && !isFormulaReference(currentFormula.operand1)) {
                    collectPath(formula, path, resolveGuideValue(currentFormula.operand1, true), 1);
                }
                if (currentFormula.isOperand2Reference() && !isFormulaReference(currentFormula.operand2)) {
                    collectPath(formula, path, resolveGuideValue(currentFormula.operand2, true), 2);
                }
                if (currentFormula.isOperand3Reference() && !isFormulaReference(currentFormula.operand3)) {
                    collectPath(formula, path, resolveGuideValue(currentFormula.operand3, true), 3);
                }

                // Assign index to the formula.
                int formulaIndex = indexMap.get(id);
                // Still -1 unless a cyclic reference allocated an index during recursion; the node
                // then takes that index, so the T name already written elsewhere points at it.
                if (formulaIndex < 0) {
                    formulaIndex = nextIndex++;
                }

                path.put(formulaIndex, formula);
                // Add cell index into index map.
                indexMap.set(id, formulaIndex);

                // The parent slot is named before this node is formatted, and this node is
                // formatted only after all its operand slots are filled; a min node whose first
                // operand got index 5 and whose second is 3 ends as min T5 3.
                assignFormulaName(templateChild, id, depth);
                applyFormulaStrings(formula);
            }
        }
    }

    /**
     * Replaces the node's pattern name with the pattern filled from its current operands; each
     * tryCast that succeeds formats the name again.
     */
    private static void applyFormulaStrings(CloneableNamedValue formulaNode) {
        UnaryFormula unaryFormula = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(formulaNode, UnaryFormula.class);
        if (unaryFormula != null) {
            formulaNode.setName(com.belvovio.editor.internal.support.internal.StringFormatter.format(formulaNode.getName(),
                    unaryFormula.getFirst()));
        }

        BinaryFormula binaryFormula = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(formulaNode, BinaryFormula.class);
        if (binaryFormula != null) {
            formulaNode.setName(com.belvovio.editor.internal.support.internal.StringFormatter.format(formulaNode.getName(),
                    binaryFormula.getFirst(), binaryFormula.getSecond()));
        }

        TernaryFormula ternaryFormula = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(formulaNode, TernaryFormula.class);
        if (ternaryFormula != null) {
            formulaNode.setName(com.belvovio.editor.internal.support.internal.StringFormatter.format(formulaNode.getName(),
                    ternaryFormula.getFirst(), ternaryFormula.getSecond(), ternaryFormula.getThird()));
        }
    }

    /**
     * Prefers synthetic or replacing specs in extraFormulas; otherwise index must lie within the
     * original array.
     */
    private FormulaSpec getFormula(int index) {
        if (extraFormulas.containsKey(index)) {
            return extraFormulas.get(index);
        }

        return formulas[index];
    }

    /**
     * Does nothing for a null parent or a depth outside 1..3. An index still marked -1 is
     * allocated here and recorded, so collectPath reuses it once that formula's own visit ends.
     */
    private void assignFormulaName(CloneableNamedValue templateChild, int index, int depth) {
        if (depth > 3 || depth <= 0) {
            return;
        }

        if (templateChild == null) {
            return;
        }

        int formulaIndex = indexMap.get(index);
        if (formulaIndex < 0) {
            formulaIndex = nextIndex++;
            indexMap.set(index, formulaIndex);
        }

        String templateName = formatTempName(formulaIndex);

        // A unary node takes only slot 1, a binary node slots 1 and 2, a ternary node slots 1 to
        // 3.
        UnaryFormula un = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(templateChild, UnaryFormula.class);
        if (un != null && depth == 1) {
            un.setFirst(templateName);
        }

        BinaryFormula bn = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(templateChild, BinaryFormula.class);
        if (bn != null) {
            if (depth == 1) {
                bn.setFirst(templateName);
            } else if (depth == 2) {
                bn.setSecond(templateName);
            }
        }

        TernaryFormula tn = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(templateChild, TernaryFormula.class);
        if (tn != null) {
            if (depth == 1) {
                tn.setFirst(templateName);
            } else if (depth == 2) {
                tn.setSecond(templateName);
            } else if (depth == 3) {
                tn.setThird(templateName);
            }
        }
    }

    /**
     * Operands end up as integers in three ways: references outside 1024..1151 become resolved
     * shape values, literals are wrapped by normalizeAngle, and references inside that range stay
     * as raw numbers for assignFormulaName to replace with T names.
     */
    private CloneableNamedValue createFormulaNode(FormulaSpec formula) {
        int firstOperand = formula.operand1;
        int secondOperand = formula.operand2;
        int thirdOperand = formula.operand3;

        if (formula.isOperand1Reference() && isFormulaReference(formula.operand1)) {
            firstOperand = resolveGuideValue(formula.operand1, false);
        }

        if (formula.isOperand2Reference() && isFormulaReference(formula.operand2)) {
            secondOperand = resolveGuideValue(formula.operand2, false);
        }

        if (formula.isOperand3Reference() && isFormulaReference(formula.operand3)) {
            thirdOperand = resolveGuideValue(formula.operand3, false);
        }

        // Don't allow negative values.
        if (!formula.isOperand1Reference()) {
            firstOperand = normalizeAngle(firstOperand);
        }

        if (!formula.isOperand2Reference()) {
            secondOperand = normalizeAngle(secondOperand);
        }

        if (!formula.isOperand3Reference()) {
            thirdOperand = normalizeAngle(thirdOperand);
        }

        String firstArg = com.belvovio.editor.internal.support.internal.NumberFormatter.intToString(firstOperand);
        String secondArg = com.belvovio.editor.internal.support.internal.NumberFormatter.intToString(secondOperand);
        String thirdArg = com.belvovio.editor.internal.support.internal.NumberFormatter.intToString(thirdOperand);
        return createOperator(formula.command, firstArg, secondArg, thirdArg);
    }

    /**
     * Wraps into 0..65536: 70000 gives 4464 and -1 gives 65535, while a negative multiple of 65536
     * gives 65536 rather than 0.
     */
    private static int normalizeAngle(int angle) {
        int tempAngle = Math.abs(angle) % 65536;
        return angle >= 0 ? tempAngle : 65536 - tempAngle;
    }

    /**
     * Commands 14 and 15 never reach here because expandFormula has already rewritten them; an
     * unknown command becomes val 0 with a warning.
     */
    private CloneableNamedValue createOperator(int operator, String xstr, String ystr, String zstr) {
        CloneableNamedValue result;

        switch (operator) {
            case 0:
                result = new TernaryFormula(buildArgs(xstr, ystr, zstr),
                        new ZOrderProviderHelperUnused(), "+- {0} {1} {2}");
                break;
            case 1:
                // Calculate division operation.
                String[] subOperands = buildArgs(xstr, ystr, zstr);
                int dividerValue;
                // A third operand that parses to 0 is replaced by 1 and the second by 0, so the
                // ratio node never receives a zero third operand.
                if ((dividerValue = com.belvovio.editor.internal.support.internal.NumberFormatter.parseInt(zstr)) == 0) {
                    subOperands[2] = "0";
                    subOperands[3] = "1";
                }

                result = new TernaryFormula(subOperands, new RatioCalculator(), "*/ {0} {1} {2}");
                break;
            case 2:
                // The third argument is fixed to 2 whatever zstr holds.
                result = new TernaryFormula(buildArgs(xstr, ystr, "2"),
                        new AverageFunction(), "+/ {0} {1} {2}");
                break;
            case 3:
                result = new UnaryFormula(buildArgs(xstr, null, null),
                        new NodeTypeChecker(), "abs {0}");
                break;
            case 4:
                result = new BinaryFormula(buildArgs(xstr, ystr, null),
                        new MinFunction(), "min {0} {1}");
                break;
            case 5:
                result = new BinaryFormula(buildArgs(xstr, ystr, null),
                        new MaxFunction(), "max {0} {1}");
                break;
            case 6:
                result = new TernaryFormula(buildArgs(xstr, ystr, zstr),
                        new PositiveSelector(), "?: {0} {1} {2}");
                break;
            case 7:
                result = new TernaryFormula(buildArgs(xstr, ystr, zstr),
                        new ModFunction(), "mod {0} {1} {2}");
                break;
            case 8:
                result = new BinaryFormula(buildArgs(xstr, ystr, null),
                        new BorderKeySet(), "at2 {0} {1}");
                break;
            case 9:
                result = new BinaryFormula(buildArgs(xstr, ystr, null),
                        new ScaledSine(), "sin {0} {1}");
                break;
            case 10:
                result = new BinaryFormula(buildArgs(xstr, ystr, null),
                        new ProjectionX(), "cos {0} {1}");
                break;
            case 11:
                result = new TernaryFormula(buildArgs(xstr, ystr, zstr),
                        new RadialXProjection(), "cat2 {0} {1} {2}");
                break;
            case 12:
                result = new TernaryFormula(buildArgs(xstr, ystr, zstr),
                        new PolarSineFormula(), "sat2 {0} {1} {2}");
                break;
            case 13:
                result = new UnaryFormula(buildArgs(xstr, null, null),
                        new SquareRootFunction(), "sqrt {0}");
                break;
            case 16:
                result = new BinaryFormula(buildArgs(xstr, ystr, null),
                        new TangentFunction(), "tan {0} {1}");
                break;
            default:
                result = new UnaryFormula(buildArgs("0", null, null),
                        new IdentityValueMapper(), "val {0}");
                WarningHelper.warn(shape.getDocument().getWarningCallback(), 65536,
                        4, "Formula of an unexpected type was replaced to value.");
                break;
        }
        return result;
    }

    /**
     * Any command other than 15 or 14 is visited as the single id index.
     */
    private int[] expandFormula(FormulaSpec formula, int index) {
        // If this formula includes recursive calculation, expand it to sub-formulas.
        // Assign indices for each sub-formula and include them into index map.
        if (formula.command == 15) { // 5-step formula.
            return expandFiveStep(formula, index);
        } else if (formula.command == 14) { // 3-step formula.
            return expandThreeStep(formula, index);
        }

        int[] ret = new int[1];
        ret[0] = index;
        return ret;
    }

    /**
     * Makes operand2 times 255 over 1 and operand3 times 255 over 1, then a command-0 step
     * combining operand1 with references to both, stored at the container's own id. With
     * formulaCount 10 the ids are 10, 11 and the container, and the last step refers to 1034 and
     * 1035.
     */
    private int[] expandThreeStep(FormulaSpec formula, int containerIndex) {
        int[] ret = new int[3];

        // markFlag copies the original operand's reference flag into the new spec's first-part
        // bit.
        FormulaSpec subF1 = createFormula(1, formula.operand2, 255, 1);
        markFlag(formula, 2, subF1, 1);
        extraFormulas.set(formulaCount, subF1);
        ret[0] = formulaCount++;

        FormulaSpec subF2 = createFormula(1, formula.operand3, 255, 1);
        markFlag(formula, 3, subF2, 1);
        extraFormulas.set(formulaCount, subF2);
        ret[1] = formulaCount++;

        FormulaSpec subF3 = createFormula(0, formula.operand1, 1024 + formulaCount - 2, 1024 + formulaCount - 1);
        markFlag(formula, 1, subF3, 1);
        // Parts 2 and 3 are always marked, as they hold references to the new sub-formulas.
        markFlag(null, 1, subF3, 2);
        markFlag(null, 1, subF3, 3);
        extraFormulas.set(containerIndex, subF3);
        ret[2] = containerIndex;

        return ret;
    }

    /**
     * Builds operand2 times operand2, operand1 times operand1, a command-0 step over 0 and those
     * two, a command-13 step on that result, and a final command-1 step of operand3, that result
     * and operand2 at the container's id; with formulaCount 10 the ids are 10 to 13 plus the
     * container.
     */
    private int[] expandFiveStep(FormulaSpec formula, int containerIndex) {
        int[] ret = new int[5];

        FormulaSpec subF1 = createFormula(1, formula.operand2, formula.operand2, 1);
        markFlag(formula, 2, subF1, 1);
        markFlag(formula, 2, subF1, 2);
        extraFormulas.set(formulaCount, subF1);
        ret[0] = formulaCount++;

        FormulaSpec subF2 = createFormula(1, formula.operand1, formula.operand1, 1);
        markFlag(formula, 1, subF2, 1);
        markFlag(formula, 1, subF2, 2);
        extraFormulas.set(formulaCount, subF2);
        ret[1] = formulaCount++;

        // formulaCount is two past the first square here, so these refer to the two preceding
        // steps.
        FormulaSpec subF3 = createFormula(0, 0, 1024 + formulaCount - 2, 1024 + formulaCount - 1);
        markFlag(null, 1, subF3, 2);
        markFlag(null, 1, subF3, 3);
        extraFormulas.set(formulaCount, subF3);
        ret[2] = formulaCount++;

        FormulaSpec subF4 = createFormula(13, 1024 + formulaCount - 1, 0, 0);
        markFlag(null, 1, subF4, 1);
        extraFormulas.set(formulaCount, subF4);
        ret[3] = formulaCount++;

        // The third operand repeats operand2, whose reference flag is copied into part 3.
        FormulaSpec subF5 = createFormula(1, formula.operand3, 1024 + formulaCount - 1, formula.operand2);
        markFlag(formula, 3, subF5, 1);
        markFlag(null, 1, subF5, 2);
        markFlag(formula, 2, subF5, 3);
        extraFormulas.set(containerIndex, subF5);
        ret[4] = containerIndex;

        return ret;
    }

    private static FormulaSpec createFormula(int command, int firstOperand, int secondOperand, int thirdOperand) {
        FormulaSpec subF = new FormulaSpec();
        subF.command = command;
        subF.operand1 = firstOperand;
        subF.operand2 = secondOperand;
        subF.operand3 = thirdOperand;
        return subF;
    }

    /**
     * ORs 0x20, 0x40 or 0x80 into the flags for part 1, 2 or 3 when the source operand is usable;
     * bits are never cleared and other part numbers do nothing.
     */
    private static void markFlag(FormulaSpec formula, int flagType, FormulaSpec newFormulaSpec, int newFormulaPart) {
        switch (newFormulaPart) {
            case 1:
                newFormulaSpec.flags |= isComponentUsable(formula, flagType) ? 0x20 : 0;
                break;
            case 2:
                newFormulaSpec.flags |= isComponentUsable(formula, flagType) ? 0x40 : 0;
                break;
            case 3:
                newFormulaSpec.flags |= isComponentUsable(formula, flagType) ? 0x80 : 0;
                break;
        }
    }

    /**
     * flagType picks operand 1 to 3; any other value returns false.
     */
    private static boolean isComponentUsable(FormulaSpec formula, int flagType) {
        // The flag is set when there is no original formula
        // or the original formula has the corresponding flag set.
        switch (flagType) {
            case 1:
                return (formula == null) || formula.isOperand1Reference();
            case 2:
                return (formula == null) || formula.isOperand2Reference();
            case 3:
                return (formula == null) || formula.isOperand3Reference();
        }

        return false;
    }

    /**
     * Slot 0 stays null and operands fill from slot 1, giving length 2, 3 or 4; ("5", null, null)
     * gives [null, "5"]. Any other combination, such as a null first operand, falls to the
     * four-slot form.
     */
    private static String[] buildArgs(String firstOperand, String secondOperand, String thirdOperand) {
        String[] subOperands;
        if (firstOperand != null && secondOperand == null && thirdOperand == null) {
            subOperands = new String[2];
            subOperands[1] = firstOperand;
        } else if (firstOperand != null && secondOperand != null && thirdOperand == null) {
            subOperands = new String[3];
            subOperands[1] = firstOperand;
            subOperands[2] = secondOperand;
        } else {
            subOperands = new String[4];
            subOperands[1] = firstOperand;
            subOperands[2] = secondOperand;
            subOperands[3] = thirdOperand;
        }
        return subOperands;
    }

    /**
     * True for anything outside 1024..1151, such as shape-value codes; a value inside that range
     * refers to formula id value - 1024.
     */
    private static boolean isFormulaReference(int arg) {
        return !(arg >= 1024 && arg <= 1151);
    }

}
