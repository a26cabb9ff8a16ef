/*
 * Holds a failure category and code, both fixed at construction, plus a retry count that stays
 * zero unless the three-argument constructor sets it.
 */
package com.belvovio.editor.internal.mail;

/*
Defines a traversal failure kind.
*/
public class TraversalFailureKind
{
    private final int category;

    private final int code;

    private int retryCount;

    TraversalFailureKind(int category, int code)
    {
        this.category = category;
        this.code = code;
    }

    TraversalFailureKind(int category, int code, int retryCount)
    {
        this(category, code);
        this.retryCount = retryCount;
    }
}
