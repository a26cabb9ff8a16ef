package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations;

/**
 * Marks a type as language-compliant (.NET CLSCompliant(true)); carries no behaviour.
 */
public @interface ComplianceAttribute
{
}
