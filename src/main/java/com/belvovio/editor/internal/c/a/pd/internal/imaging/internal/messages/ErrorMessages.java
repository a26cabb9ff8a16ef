package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.messages;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The imaging error codes by name: CodedImagingException(int) takes its message from the name
 * EnumBase finds here for the code. No code of this set is named anywhere in the tree, so none is
 * registered yet; EnumBase.getName gives null for a code that has no name.
 */
public final class ErrorMessages extends EnumBase {

    static {
        register(new ErrorMessagesRegistrar());
    }

    private ErrorMessages() {
    }

    private static final class ErrorMessagesRegistrar extends ConstantEnumBuilder {
        ErrorMessagesRegistrar() {
            super(ErrorMessages.class, Integer.class);
        }
    }
}
