package com.belvovio.editor.internal.layout4;

/**
 * One adjust handle of a custom shape (shape attribute 341; v:h in VML, draw:handle in ODF). Each
 * coordinate is a literal or (flagged) a reference to an adjust value or formula. The reference
 * point is the centre of a polar handle or the origin of a mapped one; a radius range is kept in
 * the x range, as VML stores it.
 */
final class HandleDefinition
{
    BoolIntPair positionX;
    BoolIntPair positionY;
    boolean mirrorHorizontal;
    boolean mirrorVertical;
    boolean switched;
    boolean isPolar;
    boolean isMap;
    BoolIntPair referenceX = new BoolIntPair();
    BoolIntPair referenceY = new BoolIntPair();
    boolean isRadiusRange;
    boolean hasRange;
    BoolIntPair rangeXMin = new BoolIntPair(Integer.MIN_VALUE);
    BoolIntPair rangeXMax = new BoolIntPair(Integer.MAX_VALUE);
    BoolIntPair rangeYMin = new BoolIntPair(Integer.MIN_VALUE);
    BoolIntPair rangeYMax = new BoolIntPair(Integer.MAX_VALUE);
}
