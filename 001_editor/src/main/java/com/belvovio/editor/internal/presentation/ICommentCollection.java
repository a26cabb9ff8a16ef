/*
 * Holds comments as an IGenericCollection and lets callers add or insert plain and modern
 * comments, copy them into arrays and remove them by index, by reference or all at once.
 */
package com.belvovio.editor.internal.presentation;

import java.awt.geom.Point2D;
import java.util.Date;

public interface ICommentCollection extends IGenericCollection<IComment>
{
    IComment get_Item(final int index);
    
    /**
     * Takes the userName, a slide, a position as a float point and a time; the modern variant also
     * takes a shape.
     */
    IComment addComment(final String userName, final ISlide slide, final Point2D.Float position, final Date time);
    
    IModernComment addModernComment(final String userName, final ISlide slide, final IShape shape, final Point2D.Float position, final Date time);
    
    IComment insertComment(final int index, final String userName, final ISlide slide, final Point2D.Float position, final Date time);
    
    IModernComment insertModernComment(final int index, final String userName, final ISlide slide, final IShape shape, final Point2D.Float position, final Date time);

	IComment[] toArray();
    
    /**
     * Returns count comments starting at startIndex as an array, while the overload without
     * arguments covers the whole collection.
     */
    IComment[] toArray(final int startIndex, final int count);
    
    void removeAt(final int index);
    
    void remove(final IComment comment);
    
    void clear();
}
