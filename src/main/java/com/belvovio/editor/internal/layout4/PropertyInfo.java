/*
 * Plain mutable holder for a property's name, index, style and color.
 */
package com.belvovio.editor.internal.layout4;

final class PropertyInfo
{
    public String name;
    public int index;
    public String style;
    public String color;
}
