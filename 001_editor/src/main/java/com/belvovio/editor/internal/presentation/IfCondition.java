/*
 * Evaluates one conditional test of a layout definition against an element. A function chosen by
 * the data's func code produces an operand string, and the operator code compares that string with
 * the data's val. When the operand parses as an integer the comparison is numeric; otherwise it is
 * a string test, and the ordering operators then throw a PptxException. The constructor maps the
 * argument name to a table index once, and only the func code 6 lookup reads that index.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class IfCondition extends ExpressionRef {
    private com.belvovio.editor.internal.markup.elements.DiagramPoint data;
    private FrameShape resolver;
    /**
     * Argument names in a fixed order; the position of each name is the index that the component
     * lookup for func code 6 receives.
     */
    private static final com.belvovio.editor.internal.imaging.util.NameIndexTable ARGUMENT_NAMES = new com.belvovio.editor.internal.imaging.util.NameIndexTable(new String[]{"none", "animLvl", "animOne", "bulEnabled", "chMax", "chPref", "dir", "hierBranch", "orgChart", "resizeHandles"});
    private int argumentIndex;

    public IfCondition(com.belvovio.editor.internal.markup.elements.DiagramPoint data, FrameShape resolver) {
        super(data);
        this.data = data;
        this.argumentIndex = ARGUMENT_NAMES.indexOf(this.data.getArg());
        this.resolver = resolver;
    }

    final boolean evaluate(Element2 element, LayoutNode container) {
        String operand = this.computeOperand(element, container);

        boolean result = false;

        // Single-element arrays act as out parameters for tryParse.
        int[] value1Temp = {0};
        boolean isNumber = Int32.tryParse(operand, value1Temp);
        int value1 = value1Temp[0];

        int value2 = 0;
        // val is parsed only on the numeric path. value2 starts at 0 before tryParse writes to it,
        // and whether the operand is numeric decides which path is taken.
        if (isNumber) {
            int[] value2Temp = {0};
            Int32.tryParse(this.data.getVal(), value2Temp);
            value2 = value2Temp[0];
        }

        // Codes 1 and 2 work for both strings and numbers, while codes 3 to 6 need a numeric
        // operand. Any other code leaves the result false.
        switch (this.data.getOp()) {
            case 1:
                if (isNumber) {
                    result = value1 == value2;
                } else {
                    result = StringHelper.areEqual(operand, this.data.getVal());
                }
                break;
            case 2:
                if (isNumber) {
                    result = value1 != value2;
                } else {
                    result = !StringHelper.areEqual(operand, this.data.getVal());
                }
                break;
            case 3:
                if (isNumber) {
                    result = value1 > value2;
                } else {
                    throw new PptxException("operator \"if\" expression is invalid");
                }
                break;
            case 4:
                if (isNumber) {
                    result = value1 < value2;
                } else {
                    throw new PptxException("operator \"if\" expression is invalid");
                }
                break;
            case 5:
                if (isNumber) {
                    result = value1 >= value2;
                } else {
                    throw new PptxException("operator \"if\" expression is invalid");
                }
                break;
            case 6:
                if (isNumber) {
                    result = value1 <= value2;
                } else {
                    throw new PptxException("operator \"if\" expression is invalid");
                }
                break;
        }

        return result;
    }

    private String computeOperand(Element2 element, LayoutNode container) {
        // Gathered once, before the switch, for counting and membership tests. The axis query is
        // told whether the container's engine is enabled, and false when there is no engine.
        List<Element2> siblings = element.getAxisNodes(this, container.getEngine() != null ? container.getEngine().isEnabled() : false);
        switch (this.data.getFunc()) {
            case 1:
                return Int32.toStringProvider(siblings.size(), BindingContext.getFormatProvider());
            case 2:
                return Int32.toStringProvider(element.getPosition(), BindingContext.getFormatProvider());
            case 3:
                // For node kind 6 the reverse position is reduced by one before it is returned.
                int idx = element.getReversePosition();
                if (element.getNodeKind() == 6) {
                    idx--;
                }

                return Int32.toStringProvider(idx, BindingContext.getFormatProvider());
            case 4:
                // Even and odd positions give "1" only when the element itself is in the axis
                // list; otherwise the result is "0".
                return element.getPosition() % 2 == 0 && siblings.containsItem(element) ? "1" : "0";
            case 5:
                return element.getPosition() % 2 != 0 && siblings.containsItem(element) ? "1" : "0";
            case 6:
                return (this.resolver.getComponent(ContainerNode.class)).findString(this.argumentIndex, container);
            case 7:
                return Int32.toStringProvider(element.getDepth(), BindingContext.getFormatProvider());
            case 8:
                // Finds how many levels the deepest axis node lies below a base element. Example:
                // axis nodes at depths 2, 3 and 5 with a base at depth 2 give "3". With no axis
                // nodes the maximum stays 0, so the result is minus the base depth.
                int maxAncestralLevel = 0;
                Iterator<Element2> iterator = element.getAxisNodes(this, false).iterator();
                try {
                    while (iterator.hasNext()) {
                        Element2 descendant = iterator.next();
                        if (descendant.getDepth() > maxAncestralLevel) {
                            maxAncestralLevel = descendant.getDepth();
                        }
                    }
                } finally {
                    // The iterator is disposed when it supports disposal, even if reading the
                    // depths throws.
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                Element2 baseElement = element;
                // With more than one axis, the base becomes the first node of a further axis query
                // when that query finds any nodes; otherwise the element itself is the base.
                if (this.getAxes().size() > 1) {
                    List<Element2> baseCandidates = element.getAxisNodes(this, false, 0, false);
                    if (baseCandidates.size() > 0) {
                        baseElement = baseCandidates.get_Item(0);
                    }
                }

                return Int32.toStringProvider(maxAncestralLevel - baseElement.getDepth(), BindingContext.getFormatProvider());
            default:
                return StringHelper.EMPTY;
        }
    }
}
