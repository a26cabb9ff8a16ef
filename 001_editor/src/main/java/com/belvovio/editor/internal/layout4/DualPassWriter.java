package com.belvovio.editor.internal.layout4;

//
// Applies the height and the width styles of an element.
//
//
final class DualPassWriter extends BlockStyle2
{
    @Override
    protected final void applyElementStyle(StyleFlags combinedStyle, NamedStyleList activeValueNames)
    {
        // Height is applied before width, and both read the same combined style.
        applyHeight(combinedStyle, activeValueNames);
        applyWidth(combinedStyle, activeValueNames);
    }
}
