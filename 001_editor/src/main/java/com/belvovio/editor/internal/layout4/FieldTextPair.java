/*
 * Holds an instruction text and a result text, each a RubyRunList of LinkKey entries, plus five
 * integer offsets, as a hashable, deep-cloneable complex attribute. expandEquation trims both
 * texts via splitLongText, inserting any cut-off text as a run before the given run, and replaces
 * that run with FieldEquationBuilder nodes when the instruction contains EQ.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

class FieldTextPair implements ComplexAttribute2, Cloneable
{
    int leftOffset;
    int topOffset;
    int rightOffset;
    int bottomOffset;
    int extraOffset;
    private RubyRunList instrText;
    private RubyRunList resultText;
    
    FieldTextPair() {
        this.instrText = new RubyRunList();
        this.resultText = new RubyRunList();
    }
    
    @Override
    public boolean isInheritedComplexAttr() {
        return false;
    }
    
    @Override
    public ComplexAttribute2 deepCloneComplexAttr() {
        return this.cloneDeep();
    }
    
    @Override
    public int hashCode() {
        // Folds each offset, then each instruction entry, then each result entry, by multiplying
        // by 397 and xoring, so order matters; every list entry must be a LinkKey.
        int hashcode = 0;
        int tmp = this.leftOffset;
        hashcode = hashcode * 397 ^ tmp;
        tmp = this.topOffset;
        hashcode = hashcode * 397 ^ tmp;
        tmp = this.rightOffset;
        hashcode = hashcode * 397 ^ tmp;
        tmp = this.bottomOffset;
        hashcode = hashcode * 397 ^ tmp;
        hashcode = hashcode * 397 ^ this.extraOffset;
        for (final Object l : this.instrText) {
            hashcode = hashcode * 397 ^ ((LinkKey)l).hashCode();
        }
        for (final Object l : this.resultText) {
            hashcode = hashcode * 397 ^ ((LinkKey)l).hashCode();
        }
        return hashcode;
    }
    
    private FieldTextPair cloneDeep() {
        // The shallow clone copies the offsets; both lists are then replaced by deep copies so the
        // clone shares no list with the original.
        final FieldTextPair cs = (FieldTextPair)this.memberwiseClone();
        cs.instrText = this.instrText.deepCopy();
        cs.resultText = this.resultText.deepCopy();
        return cs;
    }
    
    final void expandEquation(final Run run) {
        final String overflow = this.splitLongText();
        // The overflow run gets a deep copy of the run's properties minus property 885 and sits
        // before the original run.
        if (overflow.length() > 0) {
            final RunProperties prevRunProps = run.getRunProperties();
            final Run overflowRun = new Run(run.getDocument(), overflow, (RunProperties)prevRunProps.deepClone());
            overflowRun.getRunProperties().remove(885);
            run.getParentNode().insertBefore(overflowRun, run);
        }
        // Case-sensitive and tested after trimming; the run is removed after the new nodes go in
        // before it, so it must have a parent.
        if (this.instrText.getText().contains("EQ")) {
            final Node[] nodes = FieldEquationBuilder.buildFieldNodes(run);
            for (final Node fldNode : nodes) {
                run.getParentNode().insertBefore(fldNode, run);
            }
            run.remove();
        }
    }
    
    // Keeps at most 30 characters in each text and returns the part cut from the front.
    private String splitLongText() {
        // Example: instruction 25 and result 40 characters give pos 10; the instruction grows to
        // 35, pos becomes 5, and those 5 leading characters are returned with both texts at 30.
        // Each list becomes one entry keeping its old first entry's scope.
        if (this.resultText.getText().length() <= 30 && this.instrText.getText().length() <= 30) {
            return "";
        }
        String instr = this.instrText.getText();
        String result = this.resultText.getText();
        int pos = 0;
        if (this.resultText.getText().length() > 30) {
            pos = this.resultText.getText().length() - 30;
            instr += this.resultText.getText().substring(0, 0 + pos);
            result = this.resultText.getText().substring(pos);
        }
        if (instr.length() > 30) {
            pos = instr.length() - 30;
        }
        final String overflow = instr.substring(0, 0 + pos);
        instr = instr.substring(pos);
        final LinkKey runTextInstr = new LinkKey();
        runTextInstr.text = instr;
        runTextInstr.scope = this.instrText.get(0).scope;
        final LinkKey runTextResult = new LinkKey();
        runTextResult.text = result;
        runTextResult.scope = this.resultText.get(0).scope;
        this.instrText.clear();
        this.resultText.clear();
        this.instrText.add(runTextInstr);
        this.resultText.add(runTextResult);
        return overflow;
    }
    
    final RubyRunList getInstrText() {
        return this.instrText;
    }
    
    final RubyRunList getResultText() {
        return this.resultText;
    }
    
    final String getText() {
        // Puts the result text first and the instruction in parentheses after it.
        return StringFormatter.format("{0}({1})", this.resultText.getText(), this.instrText.getText());
    }
    
    private Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
