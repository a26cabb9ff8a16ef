/*
 * Contract for objects that can produce a deep copy of themselves through deepClone.
 */
package com.belvovio.editor.internal.globalization;

public interface DeepCloneable
{
    Object deepClone();
}
