package com.belvovio.editor.internal.presentation;

/**
 * The effective values of one paragraph tab stop; tabs order by position.
 */
public interface ITabEffectiveData
{
    double getPosition();

    int getAlignment();

    int compareTo(Object obj);
}
