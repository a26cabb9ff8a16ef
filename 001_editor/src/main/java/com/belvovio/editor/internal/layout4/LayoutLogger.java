/*
 * Builds diagnostic messages about layout passes: layout start and finish, constraint changes,
 * rule evaluation, scaling, locations and the element tree. Each logging method returns at once
 * while the disabled flag is set, which is the initial state, so no message is built until
 * setDisabled(false) is called. The private static helpers turn elements, rules, packed sizes and
 * rectangles into short text and are shared by the messages. Sizes arrive packed in a long whose
 * low 32 bits hold the first float; the second comes from UnitConverter.toHighFloat.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class LayoutLogger {
    /**
     * Starts as true; only setDisabled changes it.
     */
    private boolean disabled = true;

    public final void logApplyConstraints(DrawingElement element) {
        if (this.disabled) return;
        StringFormatter.format("{0}: Applying parent constraints to children", formatElement(element));
    }

    public final void logBegin() {
        if (this.disabled) return;
    }

    /**
     * The message shows the pass number first in parentheses, then the anchor element of the
     * action's parent, a label for the action's class, the target description and the new size.
     */
    public final void logConstraintChange(SizedElement action, int pass) {
        if (this.disabled) return;
        StringFormatter.format("({4}) {0}: {1} {2} = {3}",
                formatElement(action.getParent().getAnchor()),
                describeChange(action),
                describeTarget(action.getParent()),
                action.getSize(), pass);
    }

    public final void logStateRestored(int version) {
        if (this.disabled) return;
        // The shown version is one less than the value passed, e.g. 5 is reported as (4).
        StringFormatter.format("Constraint state restored to ({0})", version - 1);
    }

    /**
     * Containers are described by the rule in their metadata; any other property falls back to its
     * quoted type name.
     */
    private static String describeTarget(LayoutProperties2 prop) {
        ElementContainer owner = MapUtil.cast(prop, ElementContainer.class);
        if (owner != null) {
            return formatRule(owner.getMetadata());
        }
        return formatType(prop.getType());
    }

    /**
     * Labels the change by the action's class, checked in this order; any other class gets an
     * empty label.
     */
    private static String describeChange(SizedElement action) {
        if (action instanceof SpacingAdjuster) {
            return "Algorithm change";
        }
        if (action instanceof FrameStyleApplier) {
            return "Rule change";
        }
        if (action instanceof ColumnLimitAdjuster) {
            return "Available extent";
        }
        if (action instanceof FloatKeyedEntry) {
            return "Parent sync";
        }
        if (action instanceof SetFloatValueAction) {
            return "Push to children";
        }
        return "";
    }

    public final void logLayoutChildren(DrawingElement element) {
        if (this.disabled) return;
        StringFormatter.format("{0}: Laying out children", formatElement(element));
    }

    public final void logReset() {
        if (this.disabled) return;
    }

    public final void logStartLayout(DrawingElement element, long size) {
        if (this.disabled) return;
        // Unpacks the long: the low 32 bits are read as the width float, and
        // UnitConverter.toHighFloat supplies the height.
        logLayoutStartSize(element, Float.intBitsToFloat((int) size), UnitConverter.toHighFloat(size));
    }

    private void logLayoutStartSize(DrawingElement element, float width, float height) {
        if (this.disabled) return;
        StringFormatter.format("{0}: Start layout to size {1}", formatElement(element), formatSize(width, height));
    }

    public final void logLayoutFinished(DrawingElement element) {
        if (this.disabled) return;
        // The result size is read from the element's getLeft value as a packed size; an invisible
        // element turns the wording into "text NOT fit".
        StringFormatter.format("{0}: Layout finished. Result size {1}, text {2}fit",
                formatElement(element),
                formatPackedSize(element.getLeft()),
                element.isVisible() ? "" : "NOT ");
    }

    public final void logScaling(DrawingElement element, long fromSize, long toSize) {
        if (this.disabled) return;
        StringFormatter.format("{0}: Scaling algorithm from {1} to {2}",
                formatElement(element),
                formatPackedSize(fromSize),
                formatPackedSize(toSize));
    }

    public final void logRuleApplied(FieldSpec node, float from, float to) {
        if (this.disabled) return;
        StringFormatter.format("Applying rule to {0}. Range from {1} to {2}", formatRule(node), from, to);
    }

    public final void logRuleResult(FieldSpec node, float result) {
        if (this.disabled) return;
        StringFormatter.format("Rule on {0} calculated. Value set to {1}", formatRule(node), result);
    }

    public final void logLayoutConnectors(DrawingElement element) {
        if (this.disabled) return;
        StringFormatter.format("{0}: Laying out connectors", formatElement(element));
    }

    public final void logFinish() {
        if (this.disabled) return;
    }

    public final void logLocation(DrawingElement element, RectF rect) {
        if (this.disabled) return;
        StringFormatter.format("{0}: Location {1}", formatElement(element), formatRect(rect));
    }

    private static String formatSize(float width, float height) {
        // Two decimals each, e.g. width 12.5 and height 3 give (12.50;3.00).
        return StringFormatter.format("({0:F2};{1:F2})", width, height);
    }

    private static String formatRect(RectF rect) {
        // Order is left, top, right, bottom.
        return StringFormatter.format("({0:F2};{1:F2};{2:F2};{3:F2})", rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
    }

    private static String formatPackedSize(long packed) {
        return formatSize(Float.intBitsToFloat((int) packed), UnitConverter.toHighFloat(packed));
    }

    private static String formatRule(FieldSpec node) {
        // Subtype 2 is shown only by its quoted type name; other rules get 'type-subtype', then
        // text and level parts when the text has content or the level is nonzero.
        if (node.getSubType() == 2) {
            return formatType(node.getType());
        }
        StringBuilder sb = new StringBuilder();
        MapUtil.appendFormat(sb, "'{0}-{1}", new Object[]{AlignmentParser.getTypeName(node.getType()), AlignmentParser.getSubTypeName(node.getSubType())});
        if (StringUtils.hasText(node.getText())) {
            sb.append('-');
            MapUtil.appendTo(sb, node.getText());
        }
        if (node.getLevel() != 0) {
            sb.append('-');
            MapUtil.appendTo(sb, AlignmentParser.getLevelName(node.getLevel()));
        }
        sb.append('\'');
        return sb.toString();
    }

    private static String formatType(int type) {
        return StringFormatter.format("'{0}'", AlignmentParser.getTypeName(type));
    }

    private static String formatElement(DrawingElement element) {
        if (element == null) {
            return "null";
        }
        // Non-null elements show their name, stroke type label and the range form of the stroke's
        // data key.
        return StringFormatter.format("{0}, {1}-{2}", element.getName(), AlignmentParser.getTypeLabel(element.getStroke().getType()), formatRange(element.getStroke().getDataKey()));
    }

    private static String formatRange(DataKey key) {
        if (key == null) {
            return "null";
        }
        // Integer keys use their own toString; any other non-null key is cast to ValueWrapper and
        // shortened to its first two and last two characters.
        IntKey intKey = MapUtil.cast(key, IntKey.class);
        if (intKey != null) {
            return intKey.toString();
        }
        String name = ((ValueWrapper) key).toString();
        // e.g. "ABCDEF" becomes "AB..EF"; both substrings need at least two characters.
        return StringFormatter.format("{0}..{1}", name.substring(0, 2), name.substring(name.length() - 2, name.length() - 2 + 2));
    }

    public final void logTree(LayoutContext root) {
        if (this.disabled) return;
        logTreeNode(root);
    }

    /**
     * Visits the node before its children, recursing depth first, so recursion depth follows tree
     * depth.
     */
    private static void logTreeNode(LayoutContext node) {
        formatElement(node.element);
        for (LayoutContext x : node.children) {
            logTreeNode(x);
        }
    }

    public final void logError(Exception err) {
        if (this.disabled) return;
    }

    public final void setDisabled(boolean value) {
        // Passing false turns on message building for every log method.
        this.disabled = value;
    }
}
