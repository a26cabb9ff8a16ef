package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Information about a clause in an exception-handling block.
 */
@SuppressWarnings("WeakerAccess")
public final class ExceptionHandlingClause2 {
    /**
     * The fields are package-private and set directly by code in this package. The constructor is
     * package-private too, so instances are only created there.
     */
    RuntimeType catchType;
    int filterOffset;
    int flags;
    int tryOffset;
    int tryLength;
    int handlerOffset;
    int handlerLength;


    ExceptionHandlingClause2() {

    }

    /**
     * Gets the type of exception handled by this clause.
     *
     * @return The type of the exception that is caught by this clause.
     */
    public RuntimeType getCatchType() {
        return catchType;
    }

    /**
     * Gets the offset within the method body of the filter code.
     *
     * @return The offset in the method body of the exception-handling clause filter.
     */
    public int getFilterOffset() {
        return filterOffset;
    }

    /**
     * Gets the flags associated with the exception-handling clause, which indicate the kind of exception-handling clause.
     *
     * @return Value indicating the kind of exception-handling clause.
     */
    public int getFlags() {
        return flags;
    }

    /**
     * @return The length in bytes of the body of the exception handler.
     */
    public int getHandlerLength() {
        return handlerLength;
    }

    /**
     * @return The offset in the method body of the exception handler.
     */
    public int getHandlerOffset() {
        return handlerOffset;
    }

    /**
     * Gets the length in bytes of the try block.
     *
     * @return The length in bytes of the try block.
     */
    public int getTryLength() {
        return tryLength;
    }

    /**
     * @return The offset in the method body of the try block.
     */
    public int getTryOffset() {
        return tryOffset;
    }


    @Override
    public String toString() {
        // Example: flags 0, a try block at 0 for 10 bytes and a handler at 10 for 5 bytes give
        // "Flags=0, TryOffset=0, TryLength=10, HandlerOffset=10, HandlerLength=5".
        String s = StringUtil.format("Flags={0}, TryOffset={1}, TryLength={2}, HandlerOffset={3}, HandlerLength={4}", new Object[]{flags, tryOffset, tryLength, handlerOffset,
                handlerLength});
        // CatchType is appended only when a catch type is set.
        if (catchType != null) {
            s = StringUtil.format("{0}, CatchType={1}", new Object[]{s, catchType});
        }
        // flag value 1 marks a filter clause
        if (flags == 1) {
            // Only this part is formatted with the default culture.
            s = StringUtil.format(CultureInfo2.getDefaultCulture(), "{0}, FilterOffset={1}", new Object[]{s, filterOffset});
        }
        return s;
    }

}
