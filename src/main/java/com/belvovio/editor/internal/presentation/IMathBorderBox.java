/*
 * Wraps a base math element in a border box whose four sides can each be hidden and which can
 * carry horizontal, vertical and two diagonal strikethrough lines, all as boolean getter and
 * setter pairs.
 */
package com.belvovio.editor.internal.presentation;

public interface IMathBorderBox extends IMathElement
{
    /**
     * Only a getter is declared, so the base element cannot be replaced through this interface.
     */
    IMathElement getBase();
    
    boolean getHideTop();
    
    void setHideTop(final boolean value);
    
    boolean getHideBottom();
    
    void setHideBottom(final boolean value);
    
    boolean getHideLeft();
    
    void setHideLeft(final boolean value);
    
    boolean getHideRight();
    
    void setHideRight(final boolean value);
    
    boolean getStrikethroughHorizontal();
    
    void setStrikethroughHorizontal(final boolean value);
    
    boolean getStrikethroughVertical();
    
    void setStrikethroughVertical(final boolean value);
    
    boolean getStrikethroughBottomLeftToTopRight();
    
    void setStrikethroughBottomLeftToTopRight(final boolean value);
    
    boolean getStrikethroughTopLeftToBottomRight();
    
    void setStrikethroughTopLeftToBottomRight(final boolean value);
}
