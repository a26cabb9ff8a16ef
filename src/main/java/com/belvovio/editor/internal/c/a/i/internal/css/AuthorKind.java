/*
 * Integer constants 0, 1 and 2, registered with the Enum base under the names Author, User and
 * UserAgent. The private constructor stops instances from being made.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class AuthorKind extends Enum {

    public static final int AUTHOR = 0;
    /**
     * Each constant is one more than the one before it.
     */
    public static final int USER = AUTHOR + 1;
    public static final int USER_AGENT = USER + 1;

    static {
        register(new ConstantRegistry());
    }

    private static final class ConstantRegistry extends SimpleEnum {

        ConstantRegistry() {
            super(AuthorKind.class, Integer.class);

            addConstant("Author", AuthorKind.AUTHOR);
            addConstant("User", AuthorKind.USER);
            addConstant("UserAgent", AuthorKind.USER_AGENT);
        }
    }

    private AuthorKind() {
    }
}
