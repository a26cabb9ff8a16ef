package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Reflection.ExceptionHandlingClause;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

/**
 * Provides access to the MSIL stream, local variables, and exceptions for a method
 */
public final class MethodBody {


    private ExceptionHandlingClause[] clauses;

    private PinnedHandleInfo[] locals;
    /**
     * getCode returns this array itself, not a copy, so a caller that writes into it changes the
     * bytes this body reports.
     */
    private byte[] code;
    private boolean initLocals;
    private int maxStack;
    /**
     * Stored separately from code; nothing here derives it from code.length or checks that the two
     * agree.
     */
    private int codeSize;

    /**
     * Initializes a new instance
     */
    MethodBody() {
    }


    /**
     * Gets a list of the exception-handling clauses
     *
     * @return The {@link ExceptionHandlingClause} instances
     */
    public ItemList<ExceptionHandlingClause> getClauses() {
        throw new NotImplementedException();
    }


    /**
     * Gets a list of the local variables in the method body
     *
     * @return The {@link PinnedHandleInfo} instances
     */
    public ItemList<PinnedHandleInfo> getLocals() {
        throw new NotImplementedException();
    }


    /**
     * Gets a value indicating whether the locals are initialized
     *
     * @return Boolean value
     */
    public boolean isInitLocals() {
        return this.initLocals;
    }


    /**
     * Gets the maximum stack size
     *
     * @return Stack size
     */
    public int getMaxStack() {
        return this.maxStack;
    }


    /**
     * Gets the size of the array containing the Microsoft intermediate language (MSIL) stream
     *
     * @return Code size
     */
    public int getCodeSize() {
        return this.codeSize;
    }


    /**
     * Retrieves the array containing the MSIL stream
     *
     * @return The MSIL bytes
     */
    public byte[] getCode() {
        // Hands out the stored array, so callers share it with this instance and with each other.
        return this.code;
    }
}
