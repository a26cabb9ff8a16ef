/*
 * Plain holder for a shape's size, rotation, effect distances and state styles with their names;
 * effects starts as an empty list, while every other field keeps Java's default zero, false or
 * null.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class ShapeStyleData {
    ArrayList effects = new ArrayList();
    Style baseStyle;
    float width;
    float height;
    float rotation;
    Style activeStyle;
    Style hoverStyle;
    Style visitedStyle;
    float softEdge;
    float shadowOffsetX;
    float shadowOffsetY;
    float shadowBlur;
    float reflectionDistance;
    float reflectionBlur;
    float bevelWidth;
    float bevelHeight;
    float glowRadius;
    boolean hidden;
    String activeName;
    String hoverName;
    String linkName;
}
