/*
 * Stores four string values through separate setters, while toString reports only a type name.
 */
package com.belvovio.editor.internal.core.dotnet.runtime.internal.cryptography;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

/**
 * Holds four string values; its string form is the cryptography type name.
 */
public class AlgorithmInfo
{
    private String first;
    private String second;
    private String third;
    private String fourth;

    public void setFirst(String first)
    {
        this.first = first;
    }

    public void setSecond(String second)
    {
        this.second = second;
    }

    public void setThird(String third)
    {
        this.third = third;
    }

    public void setFourth(String fourth)
    {
        this.fourth = fourth;
    }

    @Override
    public String toString()
    {
        // Appends the runtime type name after its last dot to a fixed prefix, so none of the four
        // stored strings appear in the result.
        String s = ObjectExtensions.getTypeInfo(this).getFullName().substring(
                ObjectExtensions.getTypeInfo(this).getFullName().lastIndexOf('.') + 1);
        return "System.Security.Cryptography." + s;
    }
}
