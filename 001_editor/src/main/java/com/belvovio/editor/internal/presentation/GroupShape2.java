/*
 * Exposes one conditional layout rule, read through getSource(), as a node with typed accessors,
 * node lookups and ordering. Each getter forwards to the ConditionalRule2 returned by getRule().
 * The two lookup methods search a root's descendants by two separate criteria sets: the
 * For/ForName/PtType fields or the RefFor/RefForName/RefPtType fields. Sorting goes through
 * compareTo, which ranks by a priority drawn from the constraint type and operator, then by
 * position among the parent's children.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.markup.elements.ComparisonOperator2;
import com.belvovio.editor.internal.markup.elements.ConditionalRule2;
import com.belvovio.editor.internal.markup.elements.ConstraintType;
import com.belvovio.editor.internal.markup.elements.CrossesType;
import com.belvovio.editor.internal.markup.elements.ElementTypeEnum;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class GroupShape2 extends RenderNode implements Comparable {

    public final int getType() {
        return getRule().getType();
    }

    public final int getForType() {
        return getRule().getForType();
    }

    public final String getForName() {
        return getRule().getForName();
    }

    public final int getPtType() {
        return getRule().getPtType();
    }

    public final int getRefFor() {
        return getRule().getRefFor();
    }

    public final int getRefType() {
        return getRule().getRefType();
    }

    public final String getRefForName() {
        return getRule().getRefForName();
    }

    public final int getRefPtType() {
        return getRule().getRefPtType();
    }

    //
    // Gets the Val attribute of Constraint element.
    // Converted for every constraint type other than 23 and 0.
    //
    public final double getVal() {
        // The raw attribute is read once and passed through GeometryUtils.unitsToDegrees unless
        // the type is exempt.
        double val = getRule().getVal();
        return getType() == 23 || getType() == 0 ? val : GeometryUtils.unitsToDegrees(val);
    }

    //
    // Gets the Fact attribute of the Constraint element.
    //
    public final double getFact() {
        return getRule().getFact();
    }

    //
    // Gets the operator to be used in the comparison of the available constraint.
    //
    public final int getOp() {
        return getRule().getOp();
    }

    public GroupShape2(ConditionalRule2 rule) {
    }

    public final List<LayoutNode> getMatchingNodes(LayoutNode root) {
        return root.findDescendants(getRule().getForType(), getRule().getForName(), getRule().getPtType());
    }

    public final LayoutNode getFirstMatch(LayoutNode root) {
        // This uses the Ref* criteria, not the For* criteria that getMatchingNodes uses. It
        // returns null when nothing matches.
        List<LayoutNode> matches = getMatchingNodesByRef(root);
        if (matches.size() > 0) {
            return matches.get_Item(0);
        }
        else {
            return null;
        }
    }

    public final List<LayoutNode> getMatchingNodesByRef(LayoutNode root) {
        return root.findDescendants(getRule().getRefFor(), getRule().getRefForName(), getRule().getRefPtType());
    }

    @Override
    public String toString() {
        // Each optional attribute is appended only when it differs from its default. Defaults are
        // an empty name, 1 for ptType, refFor and refPtType, 21 for refType, and 0 for val and op.
        // A rule left entirely at its defaults prints only type and for.
        return StringHelper.format(
                "type='{0}' for='{1}'{2}{3}{4}{5}{6}{7}{8}{9}",
                new Object[]{
                EnumFormatter.format(ConstraintType.class, this.getType()),
                EnumFormatter.format(CrossesType.class, this.getForType()),
                !"".equals(this.getForName()) ? StringHelper.format(" forName='{0}'", new Object[]{this.getForName()}) : "",
                this.getPtType() != 1 ? StringHelper.format(" ptType='{0}'", new Object[]{EnumFormatter.format(ElementTypeEnum.class, this.getPtType())}) : "",
                this.getRefType() != 21 ? StringHelper.format(" refType='{0}'", new Object[]{EnumFormatter.format(ConstraintType.class, this.getRefType())}) : "",
                this.getRefFor() != 1 ? StringHelper.format(" refFor='{0}'", new Object[]{EnumFormatter.format(CrossesType.class, this.getRefFor())}) : "",
                !"".equals(this.getRefForName()) ? StringHelper.format(" refForName='{0}'", new Object[]{this.getRefForName()}) : "",
                this.getRefPtType() != 1 ? StringHelper.format(" refPtType='{0}'", new Object[]{EnumFormatter.format(ElementTypeEnum.class, this.getRefPtType())}) : "",
                this.getVal() != 0 ? StringHelper.format(" val='{0}'", new Object[]{Double.valueOf(this.getVal())}) : "",
                this.getOp() != 0 ? StringHelper.format(" op='{0}'", new Object[]{EnumFormatter.format(ComparisonOperator2.class, this.getOp())}) : ""});
    }

    public final int compareWith(GroupShape2 other) {
        int p1 = getPriority(this);
        int p2 = getPriority(other);

        // Equal priorities fall back to sibling index, so the sort order is deterministic. For
        // example, two op-3 rules at child indexes 4 and 1 compare as 4 against 1, giving 1.
        if (p1 == p2) {
            p1 = this.getOrder();
            p2 = other.getOrder();
        }

        if (p1 < p2) {
            return -1;
        }
        if (p1 == p2) {
            return 0;
        }
        return 1;
    }

    private static int getPriority(GroupShape2 node) {
        // Types in GeometryUtils' code range rank highest, at 5, whatever their operator.
        if (GeometryUtils.isInCodeRange(node.getType())) {
            return 5;
        }

        // Operators 2, 3 and 4 map to 1, 3 and 2. Any other operator ranks 0 and sorts first.
        switch (node.getOp()) {
            case 2:
                return 1;

            case 3:
                return 3;

            case 4:
                return 2;
        }

        return 0;
    }

    private int getOrder() {
        // A node without a parent counts as position 0.
        return getParent() != null ? getParent().getChildren().indexOf(this) : 0;
    }

    private ConditionalRule2 getRule() {
        return (ConditionalRule2) getSource();
    }

    @Override
    public int compareTo(Object o) {
        // Passing anything other than a GroupShape2 throws ClassCastException.
        return this.compareWith((GroupShape2)o);
    }
}
