/*
 * Seven interface constants boxing the integers 0 through 6, implicitly public, static and final.
 */
package com.belvovio.editor.internal.cmap;

public interface IntConstants
{
    Integer level0 = 0;
    Integer level1 = 1;
    Integer level2 = 2;
    Integer level3 = 3;
    Integer level4 = 4;
    Integer level5 = 5;
    Integer level6 = 6;
}
