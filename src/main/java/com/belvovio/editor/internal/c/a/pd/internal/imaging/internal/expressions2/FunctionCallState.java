/*
 * Carries one function call to a function handler: the handler reads the name and the evaluated
 * argument values, then answers by setting either a result value or a FunctionStatus code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions2;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;

public class FunctionCallState extends EventArgs {
    private String functionName;
    private DoubleList arguments;
    /**
     * Stays 0 unless a handler sets it, for example after a wrong argument count.
     */
    private double value;
    /**
     * Holds a FunctionStatus code; as an int field it starts at 0, which equals FunctionStatus.OK.
     */
    private int status;

    public String getFunctionName() {
        return this.functionName;
    }
    public void setFunctionName(String value) {
        this.functionName = value;
    }

    public DoubleList getArguments() {
        return this.arguments;
    }
    public void setArguments(DoubleList value) {
        this.arguments = value;
    }

    public double getValue() {
        return this.value;
    }
    public void setValue(double value){
        this.value = value;
    }

    public int getStatus() {
        return this.status;
    }
    public void setStatus(int value) {
        this.status = value;
    }
}
