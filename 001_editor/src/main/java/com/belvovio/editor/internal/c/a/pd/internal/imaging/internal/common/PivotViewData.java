/*
 * Holds a view node made from an event receiver tag, a kind code passed to PivotViewBase, an
 * optional operand and a text string. The static factories fix the kind code and fill in the
 * operand and text, and createRange also sets a label and bounds. The kind and text fields here
 * are separate from the base class's code, and only the six-argument constructor writes kind.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common;

public class PivotViewData extends PivotViewBase {
    private int kind;
    private String text;

    /**
     * Passes 17 to the base when isInfix is true and 18 otherwise, the same codes that
     * createWithOperand and createPrefix use; assoc is stored in kind, which getKind returns.
     */
    PivotViewData(String eventReceiverTag, boolean isInfix, int prec, int assoc, PivotOperand operand1, String functionName) {
        super(eventReceiverTag, isInfix ? 17 : 18);
        setPrecedence(prec);
        setOperand(operand1);
        this.kind = assoc;
        this.text = functionName;
    }

    PivotViewData(String eventReceiverTag, int kind) {
        super(eventReceiverTag, kind);
    }

    PivotViewData() {
    }

    static PivotViewData createWithOperand(String eventReceiverTag, PivotOperand operand, String functionName) {
        PivotViewData view = new PivotViewData(eventReceiverTag, 17);
        view.setOperand(operand);
        view.text = functionName;
        return view;
    }

    static PivotViewData createBinary(String eventReceiverTag, PivotOperand operand, String functionName) {
        PivotViewData view = new PivotViewData(eventReceiverTag, 19);
        view.setOperand(operand);
        view.text = functionName;
        return view;
    }

    static PivotViewData createPrefix(String eventReceiverTag, PivotOperand operand, String functionName) {
        PivotViewData view = new PivotViewData(eventReceiverTag, 18);
        view.setOperand(operand);
        view.text = functionName;
        return view;
    }

    static PivotViewData createKeyword(String eventReceiverTag, String functionName) {
        PivotViewData view = new PivotViewData(eventReceiverTag, 21);
        view.text = functionName;
        return view;
    }

    static PivotViewData createIdentifier(String eventReceiverTag, String functionName) {
        PivotViewData view = new PivotViewData(eventReceiverTag, 22);
        view.text = functionName;
        return view;
    }

    /**
     * Uses functionName both as the event receiver tag and as the label, so text stays null for a
     * range.
     */
    static PivotViewData createRange(String functionName, PivotOperand right, long bottom, long top) {
        PivotViewData view = new PivotViewData(functionName, 20);
        view.setLabel(functionName);
        view.setOperand(right);
        view.setBottom(bottom);
        view.setTop(top);
        return view;
    }

    public int getKind() {
        return this.kind;
    }

    public String getText() {
        return this.text;
    }
}
