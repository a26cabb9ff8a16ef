/*
 * Turns the layout's explicit and implicit ScaledRange constraints into variables, value
 * constraints and relations held by the drawing's LayoutGraph. Calls follow an order:
 * prepareConstraints registers the variables, then propagateTypes and applyBounds mark types in
 * the builders of other contexts through the context map and append implicit constraints, and
 * finish then emits everything and runs layoutAll. Two type tables carry state between builders:
 * boundTypes makes finish skip explicit constraints on marked constant types, and resolvedTypes
 * makes implicit constraints on those types count as already fixed. addSizeConstraints separately
 * adds markers for axis scales whose range resolves to a variable.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Converts layout constraints into solver constraints.
 */
final class ConstraintBuilder {
    private LayoutContext layout;
    /**
     * Types marked through markSlot, usually by another context's builder. isBound checks it so
     * that finish drops explicit constraints whose constant start has such a type.
     */
    private CharRankTable boundTypes = new CharRankTable();
    /**
     * Types marked through markSlot or resetSlot. isTypeFixed checks it so that implicit
     * constraints on those constant types are skipped.
     */
    private CharRankTable resolvedTypes = new CharRankTable();

    public ConstraintBuilder(LayoutContext layout) {
        this.layout = layout;
    }

    /**
     * Registers both operands of every explicit constraint so that later resolveVariable calls
     * find them. Operands of constraints with a mode other than 0 also get their existing elements
     * enabled.
     */
    public final void prepareConstraints() {
        for (ScaledRange c : layout.constraints.getItems()) {
            registerVariable(c.getStart());
            registerVariable(c.getEnd());
            if (c.getMode() != 0) {
                markUsed(c.getStart());
                markUsed(c.getEnd());
            }
        }
    }

    /**
     * Constant operands are pages, not elements, so only variable operands are enabled, and only
     * once registerVariable has created their element.
     */
    private void markUsed(FieldSpec field) {
        if (isConstant(field)) {
            return;
        }

        ElementContainer element;

        if ((element = solver().getElement(field)) != null) {
            element.setEnabled(true);
        }
    }

    /**
     * A type of 0 means no operand and is skipped. A constant operand creates a solver page only
     * for a page type and only if none exists yet. A variable operand creates one LayoutEntry per
     * field, filled at creation with the matching border lines from related contexts, so repeat
     * calls add nothing.
     */
    private void registerVariable(FieldSpec field) {
        if (field.getType() == 0) {
            return;
        }

        if (isConstant(field)) {
            if ((StyleResolver2.isPageType(field.getType()))) {
                if (solver().getPage(field.getType()) == null) {
                    solver().createPage(field.getType());
                }
            }
        } else {
            if (solver().getElement(field) == null) {
                LayoutEntry layoutEntry = new LayoutEntry(field, layout.drawing);
                solver().addElement(layoutEntry);

                ListUtil.addAll(layoutEntry.getChildren7(),
                        collectCandidates(layoutEntry.getField()));
            }
        }
    }

    /**
     * The subtype-0 test chooses which related contexts getRelatedContexts returns. Each
     * applicable context contributes the page of the field's type from its own solver, and a
     * context without such a page adds nothing.
     */
    private Iterable<BorderLine> collectCandidates(FieldSpec field) {
        ArrayList<BorderLine> borders = new ArrayList<BorderLine>();
        Iterable<LayoutContext> contexts;
        contexts = layout.getRelatedContexts(field.getSubType() == 0);
        for (LayoutContext context : contexts) {
            if (isApplicable(context.drawing, field)) {
                BorderLine border = context.drawing.getChildSet().getPage(field.getType());
                if (border != null) {
                    ListUtil.add(borders, border);
                }
            }
        }
        return borders;
    }

    /**
     * A non-empty field text must match the drawing name. After that, level 0 accepts any drawing,
     * while a nonzero level needs at least one child and a valid transition from the level to the
     * first child's type.
     */
    private static boolean isApplicable(DrawingElement drawing, FieldSpec field) {
        if (StringUtils.isNotEmpty(field.getText()) &&
                !StringFormatter.namesMatch(field.getText(), drawing.getName())) {
            return false;
        }

        if (field.getLevel() == 0) {
            return true;
        }

        if (drawing.getChildren().size() == 0) {
            return false;
        }

        return DataModelQuery.isValidTransition(
                field.getLevel(), ((ElementStyle) drawing.getChildren().get(0)).getType());
    }

    /**
     * Records the type in resolvedTypes only. Implicit constraints on it are then treated as
     * fixed, while explicit ones are still emitted.
     */
    public final void resetSlot(int constraint) {
        resolvedTypes.set(constraint, 0);
    }

    /**
     * For each valid explicit constraint whose start is variable and resolves to a LayoutEntry,
     * marks every border's type in the builder of the context that owns that border's anchor.
     * contextMap must hold every such anchor, because the lookup result is used directly.
     */
    public final void propagateTypes(HashMap<DrawingElement, LayoutContext> contextMap) {
        for (ScaledRange c : layout.constraints.getItems()) {
            if (hasVariableFirst(c) && isValidConstraint(c)) {
                LayoutEntry set;
                LayoutProperties2 variable = resolveVariable(c.getStart());
                if ((set = MapUtil.castTo(variable, LayoutEntry.class)) != null) {
                    for (BorderLine border : set.getChildren7()) {
                        contextMap.get(border.getAnchor()).builder.markSlot(border.getType());
                    }
                }
            }
        }
    }

    /**
     * Writing both tables means the type is skipped by isBound for explicit constraints and by
     * isTypeFixed for implicit ones.
     */
    private void markSlot(int constraint) {
        boundTypes.set(constraint, 0);
        resetSlot(constraint);
    }

    /**
     * Explicit constraints are emitted before implicit ones. Implicit constraints appended after
     * this call are never emitted, so applyBounds has to run first.
     */
    public final void finish() {
        for (ScaledRange c : layout.constraints.getItems()) {
            addConstraint(c);
        }

        for (ScaledRange c : layout.implicitConstraints) {
            addSimpleConstraint(c);
        }

        solver().layoutAll();
    }

    /**
     * Both operands must already resolve, which prepareConstraints ensures for explicit
     * constraints; otherwise this throws. Bound constraints are dropped, unary ones become value
     * constraints, and the rest become relations chosen by mode.
     */
    private void addConstraint(ScaledRange c) {
        if (resolveVariable(c.getStart()) == null) {
            throw new IllegalStateException("Invalid constraint.");
        }

        if (hasSecondOperand(c) && resolveVariable(c.getEnd()) == null) {
            throw new IllegalStateException("Invalid constraint.");
        }

        if (isBound(c)) {
            return;
        }

        if (isUnary(c)) {
            addFixedValue(c);
        } else {
            addBooleanConstraint(c);
        }
    }

    /**
     * True only for a valid constraint whose constant start type was marked by markSlot. Such a
     * constraint adds nothing to the solver.
     */
    private boolean isBound(ScaledRange c) {
        // Skip constraint if already bound.
        boolean bound = isConstant(c.getStart()) && isValidConstraint(c) &&
                boundTypes.contains(c.getStart().getType());
        return bound;
    }

    /**
     * Invalid here means mode 2 or 3 or the isNoOp case. The value, not the scale, is what reaches
     * the solver.
     */
    private void addFixedValue(ScaledRange c) {
        // Ignore invalid constraints.
        if (!isValidConstraint(c)) {
            return;
        }

        float scale = (float) c.getValue();
        addValueConstraint(c.getStart(), scale);
    }

    private void addBooleanConstraint(ScaledRange c) {
        FieldSpec field1 = c.getStart();
        FieldSpec field2 = c.getEnd();
        float scale = (float) c.getScale();

        // Mode 0 adds one forward relation with the flag true. Mode 1 adds forward relations with
        // both flags, plus the reversed pair with the reciprocal scale, so a scale of 2 gives 0.5
        // backwards. Mode 2 adds only the reversed relation with the flag false, and mode 3 only
        // the forward one with false.
        switch (c.getMode()) {
            case 0:
                addRelation(field1, field2, scale, true);
                break;
            case 1:
                addRelation(field1, field2, scale, true);
                addRelation(field1, field2, scale, false);
                addRelation(field2, field1, 1.0f / scale, true);
                addRelation(field2, field1, 1.0f / scale, false);
                break;
            case 2:
                addRelation(field2, field1, 1.0f / scale, false);
                break;
            case 3:
                addRelation(field1, field2, scale, false);
                break;
            default:
                throw new IllegalStateException("Unexpected boolean operator.");
        }
    }

    /**
     * Constant fields of an excluded type add nothing; every other field gets a ValueConstraint on
     * its resolved page or element.
     */
    private void addValueConstraint(FieldSpec field, float value) {
        LayoutProperties2 variable = resolveVariable(field);

        if (isConstant(field) && StyleResolver2.isExcludedType(field.getType())) {
            return;
        }

        ListUtil.add(solver().getLinks(),
                new ValueConstraint(variable, value));
    }

    /**
     * Resolves both fields into solver variables and appends one RatioScaler to the solver's edge
     * list, passing the flag through unchanged.
     */
    private void addRelation(FieldSpec left, FieldSpec right, float scale, boolean geq) {
        LayoutProperties2 start = resolveVariable(left);
        LayoutProperties2 end = resolveVariable(right);
        ListUtil.add(solver().getEdges(),
                new RatioScaler(start, end, scale, geq));
    }

    /**
     * Builds simple constraints between variables.
     *
     * @param cellConstraint Constraint to resolve.
     */
    private void addSimpleConstraint(ScaledRange cellConstraint) {
        // Skip constraint if its first variable is already fixed.
        if (isTypeFixed(cellConstraint.getStart())) {
            return;
        }

        // Unlike explicit constraints, implicit ones are not filtered by isValidConstraint or
        // mode. A two-operand implicit constraint always becomes one relation with the flag true.
        if (isUnary(cellConstraint)) {
            addValueConstraint(
                    cellConstraint.getStart(), (float) cellConstraint.getValue());
        } else {
            addRelation(
                    cellConstraint.getStart(),
                    cellConstraint.getEnd(),
                    (float) cellConstraint.getScale(),
                    true);
        }
    }

    /**
     * Each axis scale whose range maps to a solver variable adds one GlyphPlacement marker
     * carrying its minimum, maximum and value. Scales whose range has no variable are skipped.
     */
    public final void addSizeConstraints() {
        for (AxisScale c : layout.axisScales.getItems()) {
            LayoutProperties2 page;

            if ((page = solver().findVariable(c.getRange())) != null) {
                ListUtil.add(solver().getMarkers(), new GlyphPlacement(
                        page, c.getMinimum(), c.getMaximum(), c.getValue(), c.getRange()));
            }
        }
    }

    private static boolean hasSecondOperand(ScaledRange c) {
        return c.getEnd().getType() != 0;
    }

    private static boolean isUnary(ScaledRange c) {
        return !hasSecondOperand(c);
    }

    /**
     * Subtype 2 marks a constant operand, which resolves to a solver page rather than an element.
     */
    private static boolean isConstant(FieldSpec field) {
        return field.getSubType() == 2;
    }

    private static boolean hasVariableFirst(ScaledRange c) {
        return !isConstant(c.getStart());
    }

    /**
     * Only modes 0 and 1 are valid, and the no-op case is excluded from them.
     */
    private static boolean isValidConstraint(ScaledRange c) {
        if (isNoOp(c)) {
            return false;
        }

        return c.getMode() == 1 || c.getMode() == 0;
    }

    /**
     * A mode-1 unary constraint with value 0 on a variable start counts as a no-op. The same
     * constraint on a constant start stays valid.
     */
    private static boolean isNoOp(ScaledRange c) {
        return hasVariableFirst(c) &&
                c.getMode() == 1 && isUnary(c) && NumberUtil.areEqual(c.getValue(), 0.0);
    }

    /**
     * Returns null for an absent operand (type 0). Otherwise it looks up a page by type for
     * constants or an element by field, so a variable field yields null until registerVariable has
     * run for it.
     */
    private LayoutProperties2 resolveVariable(FieldSpec field) {
        if (field.getType() == 0) {
            return null;
        }

        if (field.getSubType() == 2) {
            return solver().getPage(field.getType());
        } else {
            return solver().getElement(field);
        }
    }

    /**
     * A constant field is fixed when its type is in resolvedTypes or when any valid explicit
     * constraint starts on that constant type. A variable field is fixed when a valid explicit
     * constraint starts on an equal field.
     */
    private boolean isTypeFixed(FieldSpec field) {
        if (isConstant(field)) {
            if (resolvedTypes.contains(field.getType())) {
                return true;
            }

            return hasConstraintOn(field.getType());
        } else {
            return isReferenced(field);
        }
    }

    private boolean hasConstraintOn(int variableType) {
        for (ScaledRange c : layout.constraints.getItems()) {
            if (isConstant(c.getStart()) && isValidConstraint(c) &&
                    c.getStart().getType() == variableType) {
                return true;
            }
        }

        return false;
    }

    private boolean isReferenced(FieldSpec field) {
        for (ScaledRange c : layout.constraints.getItems()) {
            if (isValidConstraint(c) && c.getStart().equalsFields(field)) {
                return true;
            }
        }

        return false;
    }

    /**
     * layout.drawing must be a BlockLayoutPass. For each block group, both sides are resolved
     * before eight unary type constraints are appended, all to implicitConstraints for finish to
     * emit.
     */
    public final void applyBounds(HashMap<DrawingElement, LayoutContext> contextMap) {
        BlockLayoutPass paragraphSetting = (BlockLayoutPass) layout.drawing;

        for (ConstraintGroup group : paragraphSetting.entriesByBlock.values()) {
            resolveGroup(group, true, contextMap);
            resolveGroup(group, false, contextMap);

            addTypeConstraint(group, 63);
            addTypeConstraint(group, 21);
            addTypeConstraint(group, 10);
            addTypeConstraint(group, 26);
            addTypeConstraint(group, 18);
            addTypeConstraint(group, 34);
            addTypeConstraint(group, 12);
            addTypeConstraint(group, 7);
        }
    }

    private void addTypeConstraint(ConstraintGroup group, int type) {
        ScaledRange constraint = new ScaledRange();
        constraint.setStart(makeVariable(group, type));
        ListUtil.add(layout.implicitConstraints, constraint);
    }

    private static FieldSpec makeVariable(ConstraintGroup group, int type) {
        return new FieldSpec(type, 0, group.getOwnerSpace().getName());
    }

    /**
     * Picks the first two distinct start types, in list order, among valid explicit constraints on
     * this side of the group. It then fills any gaps with defaults: the top side uses 19 as start
     * and 61 as end, the bottom side uses 32 and 16.
     */
    private void resolveGroup(
            ConstraintGroup group,
            boolean top,
            HashMap<DrawingElement, LayoutContext> contextMap) {
        // The group's owner space must have an entry in contextMap; that entry's builder is the
        // one queried and marked below.
        LayoutContext context = contextMap.get(group.getOwnerSpace());

        int start = 0;
        int end = 0;

        for (ScaledRange constraint : layout.constraints.getItems()) {
            if (!matchesGroup(constraint, group, top) ||
                    !isValidConstraint(constraint)) {
                continue;
            }

            // Repeats of the start type are passed over, and the scan stops at the first different
            // type, so any third type is ignored.
            if (start == 0) {
                start = constraint.getStart().getType();
            } else if (constraint.getStart().getType() != start) {
                end = constraint.getStart().getType();
                break;
            }
        }

        boolean endRequired = end == 0;

        // With no matching constraint, both types take their defaults, an implicit start
        // constraint is added, and the end stays required.
        if (start == 0) {
            start = startType(top);
            end = endType(top);

            ListUtil.add(layout.implicitConstraints, createStartConstraint(top, group));
        } else if (end == 0) {
            endRequired = !isSpecialType(start);

            if (endRequired) {
                end = endType(top);
            } else {
                end = startType(top);
                ListUtil.add(layout.implicitConstraints, createStartConstraint(top, group));
            }
        }

        group.setTypes(start, end, top);

        // If the end is still needed but the owner's builder already constrains the end type, no
        // end constraint is added and nothing is marked. In every other case the end type is
        // marked in the owner's builder. Example: top with only 9 found and no constraint on 61
        // marks 61 and then adds a 61 end constraint.
        if (endRequired && context.builder.hasConstraintOn(endType(top))) {
            endRequired = false;
        } else {
            context.builder.markSlot(endType(top));
        }

        if (endRequired) {
            ListUtil.add(layout.implicitConstraints, createEndConstraint(top, group));
        }
    }

    /**
     * Only subtype-0 starts whose text matches the owner name count. Types 9, 19, 24 and 61 belong
     * to the top side, types 2, 11, 16 and 32 to the bottom side, and any other type to neither.
     */
    private static boolean matchesGroup(ScaledRange constraint, ConstraintGroup group, boolean top) {
        if (constraint.getStart().getSubType() == 0 &&
                StringFormatter.namesMatch(
                        constraint.getStart().getText(),
                        group.getOwnerSpace().getName())) {
            switch (constraint.getStart().getType()) {
                case 9:
                case 19:
                case 24:
                case 61:
                    return top;
                case 2:
                case 11:
                case 16:
                case 32:
                    return !top;
            }
        }

        return false;
    }

    private static boolean isSpecialType(int type) {
        return type == 61 || type == 16;
    }

    private static int endType(boolean top) {
        return top ? 61 : 16;
    }

    private static int startType(boolean top) {
        return top ? 19 : 32;
    }

    private static ScaledRange createStartConstraint(boolean top, ConstraintGroup group) {
        ScaledRange constraint = new ScaledRange();
        constraint.setStart(makeVariable(group, startType(top)));
        return constraint;
    }

    /**
     * Unlike the start constraint, this one has a second operand, so finish turns it into a
     * relation instead of a value constraint.
     */
    private static ScaledRange createEndConstraint(boolean top, ConstraintGroup group) {
        ScaledRange constraint = new ScaledRange();
        constraint.setStart(makeVariable(group, endType(top)));
        constraint.setEnd(new FieldSpec(endType(top)));
        return constraint;
    }

    /**
     * Every variable, page, edge and marker goes to the LayoutGraph of this builder's own drawing.
     */
    private LayoutGraph solver() {
        return layout.drawing.getChildSet();
    }
}
