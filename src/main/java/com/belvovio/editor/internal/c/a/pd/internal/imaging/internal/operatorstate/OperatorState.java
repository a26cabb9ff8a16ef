package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operatorstate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;

/// <summary>
/// Defines properties associated with an operation invocation.
/// </summary>
public class OperatorState
{

    /**
     * Plain holder whose setters store values without checks. OperatorStateFactory never sets
     * depth or flagged, so those stay 0 and false unless set elsewhere.
     */
    private int depth;
    private boolean flagged;
    private Object[] operands;
    private int operandCount;
    private int resultCount;
    private int startIndex;
    private PsArray valueType;

    /// <summary>Specifies the number operands.</summary>
    public final int getOperandCount()
    {
        return this.operandCount;
    }

    public final void setOperandCount(int value)
    {
        this.operandCount = value;
    }

    /// <summary>The start index.</summary>
    public final int getStartIndex()
    {
        return this.startIndex;
    }

    public final void setStartIndex(int value)
    {
        this.startIndex = value;
    }

    /// <summary>Specifies the number result values.</summary>
    public final int getResultCount()
    {
        return this.resultCount;
    }

    public final void setResultCount(int value)
    {
        this.resultCount = value;
    }

    public final boolean isFlagged()
    {
        return this.flagged;
    }

    public final void setFlagged(boolean value)
    {
        this.flagged = value;
    }

    /// <summary>The depth index.</summary>
    public final int getDepth()
    {
        return this.depth;
    }

    public final void setDepth(int value)
    {
        this.depth = value;
    }

    /// <summary>The operands used to execute the operation.</summary>
    public final Object[] getOperands()
    {
        return this.operands;
    }

    /**
     * The array is kept by reference, so later changes by the caller show through getOperands.
     */
    public final void setOperands(Object[] value)
    {
        this.operands = value;
    }

    /// <summary>The array value read from the operand stack.</summary>
    public final PsArray getValueType()
    {
        return this.valueType;
    }

    public final void setValueType(PsArray value)
    {
        this.valueType = value;
    }
}
