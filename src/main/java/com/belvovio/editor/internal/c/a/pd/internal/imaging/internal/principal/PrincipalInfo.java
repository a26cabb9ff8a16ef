package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.principal;

/**
 * The identity of a principal: its name, the type (kind of authentication) it was established
 * with, and whether it carries a name at all.
 */
public interface PrincipalInfo
{
    String getType();

    String getName();

    boolean hasName();
}
