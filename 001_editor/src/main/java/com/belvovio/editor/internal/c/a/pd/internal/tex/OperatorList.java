/*
 * Collects graphics operators as two parallel lists and writes them in insertion order: integer
 * kinds from OperatorType, and the ResolvedNode that writes each one. addMappedOperator turns an
 * external code into a kind through OPERATOR_CODES before adding, and the constructors that take a
 * code use it. appendTo writes nothing for an empty list; otherwise it may prefix " page " and
 * wrap the operators in braces. copy makes new lists that share the node objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OperatorList extends ContentElement {
    private boolean pageMode;
    /**
     * operatorIds and operators must stay the same length. addOperator keeps them in step, but the
     * getters return the live lists, so any edit through them must change both. appendTo tests the
     * size of one list and loops over the other.
     */
    private List<Integer> operatorIds;
    private List<ResolvedNode> operators;

    boolean isPageMode() {
        return this.pageMode;
    }

    List<Integer> getOperatorIds() {
        return this.operatorIds;
    }

    List<ResolvedNode> getOperators() {
        return this.operators;
    }

    void addOperator(int operatorId, ResolvedNode operator) {
        this.operatorIds.add(operatorId);
        this.operators.add(operator);
    }

    /**
     * An unmapped code throws IllegalArgumentException with the code as its message, and nothing
     * is added.
     */
    void addMappedOperator(int code, ResolvedNode operator, boolean flag) {
        this.addOperator(OperatorList.toOperatorIndex(code), operator);
    }

    OperatorList copy() {
        OperatorList result = new OperatorList();
        result.pageMode = this.pageMode;
        result.operatorIds = new ArrayList(this.operatorIds);
        // Both copies hold the same ResolvedNode objects, so changing a node affects both, while
        // adding to one list does not affect the other.
        result.operators = new ArrayList(this.operators);
        return result;
    }

    @Override
    void appendTo(ContentWriter writer, boolean braced) {
        // For example, pageMode true, braced true and two operators give " page {A B}", where A
        // and B are what each node writes.
        if (this.operatorIds.size() != 0) {
            if (this.pageMode) {
                writer.appendText(" page ");
            }

            if (braced) {
                writer.appendChar('{');
            }

            for (int i = 0; i < this.operators.size(); ++i) {
                ((ResolvedNode) this.operators.get(i)).write(writer);
                if (i < this.operators.size() - 1) {
                    writer.appendChar(' ');
                }
            }

            if (braced) {
                writer.appendChar('}');
            }

        }
    }

    /**
     * For example, 54 gives 5 (PATH), 307 gives 4 (STROKE_COLOR), and an unlisted code throws.
     */
    private static int toOperatorIndex(int code) {
        Integer index = (Integer) OPERATOR_CODES.get(code);
        if (index != null) {
            return index.intValue();
        } else {
            throw new IllegalArgumentException(Integer.toString(code));
        }
    }

    OperatorList() {
        this.pageMode = false;
        this.operatorIds = new ArrayList();
        this.operators = new ArrayList();
    }

    OperatorList(boolean pageMode) {
        this();
        this.pageMode = pageMode;
    }

    OperatorList(int code, ResolvedNode operator) {
        this();
        // Mapping runs inside the constructor, so an unknown code makes construction fail with
        // IllegalArgumentException.
        this.addMappedOperator(code, operator, true);
    }

    OperatorList(int code, ResolvedNode operator, boolean pageMode) {
        this(pageMode);
        this.addMappedOperator(code, operator, true);
    }

    /**
     * Several codes share one kind: 51, 52 and 53 map to FILL_COLOR, and 307, 308 and 309 map to
     * STROKE_COLOR. The field is declared before the static block, so the map exists when the
     * block fills it.
     */
    private static Map<Integer, Integer> OPERATOR_CODES = new HashMap();

    static {
        OPERATOR_CODES.put(48, 0);
        OPERATOR_CODES.put(49, 1);
        OPERATOR_CODES.put(50, 2);
        OPERATOR_CODES.put(51, 3);
        OPERATOR_CODES.put(307, 4);
        OPERATOR_CODES.put(52, 3);
        OPERATOR_CODES.put(308, 4);
        OPERATOR_CODES.put(53, 3);
        OPERATOR_CODES.put(309, 4);
        OPERATOR_CODES.put(54, 5);
        OPERATOR_CODES.put(57, 7);
        OPERATOR_CODES.put(58, 8);
        OPERATOR_CODES.put(59, 9);
        OPERATOR_CODES.put(60, 10);
        OPERATOR_CODES.put(61, 11);
        OPERATOR_CODES.put(62, 12);
        OPERATOR_CODES.put(63, 13);
        OPERATOR_CODES.put(64, 14);
        OPERATOR_CODES.put(65, 15);
    }

    /**
     * These are the kinds stored in operatorIds. The static block registers the same 16 values
     * with EnumBase under names, so a new constant needs a matching addConstant with the same
     * number.
     */
    static final class OperatorType extends EnumBase {
        public static final int SAVE_GS = 0;
        public static final int RESTORE_GS = 1;
        public static final int TRANSFORM = 2;
        public static final int FILL_COLOR = 3;
        public static final int STROKE_COLOR = 4;
        public static final int PATH = 5;
        public static final int CLIP_PATH = 6;
        public static final int LINE_WIDTH = 7;
        public static final int LINE_JOIN = 8;
        public static final int MITER_LIMIT = 9;
        public static final int LINE_START_CAP = 10;
        public static final int LINE_END_CAP = 11;
        public static final int LINE_DASH_CAP = 12;
        public static final int LINE_DASH = 13;
        public static final int STROKE_OPACITY = 14;
        public static final int FILL_OPACITY = 15;

        private OperatorType() {
        }

        static {
            EnumBase.register(new EnumBase.EnumRegistration(OperatorType.class, Integer.class) {
                {
                    addConstant("SaveGs", (long) 0);
                    addConstant("RestoreGs", (long) 1);
                    addConstant("Transform", (long) 2);
                    addConstant("FillColor", (long) 3);
                    addConstant("StrokeColor", (long) 4);
                    addConstant("Path", (long) 5);
                    addConstant("ClipPath", (long) 6);
                    addConstant("LineWidth", (long) 7);
                    addConstant("LineJoin", (long) 8);
                    addConstant("MiterLimit", (long) 9);
                    addConstant("LineStartCap", (long) 10);
                    addConstant("LineEndCap", (long) 11);
                    addConstant("LineDashCap", (long) 12);
                    addConstant("LineDash", (long) 13);
                    addConstant("StrokeOpacity", (long) 14);
                    addConstant("FillOpacity", (long) 15);
                }
            });
        }
    }
}
