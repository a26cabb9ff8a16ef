/*
 * Single-method contract the validators here implement, reporting pass or fail.
 */
package com.belvovio.editor.internal.c.a.e.internal.tiffvalidation;

public interface Validator
{
    boolean validate(boolean suppressErrors);
}
