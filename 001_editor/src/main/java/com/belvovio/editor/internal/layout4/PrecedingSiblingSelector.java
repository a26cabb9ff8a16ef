package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * <summary>Preceding sibling selector.</summary>
 */
final class PrecedingSiblingSelector extends NodeConverterBase	{
    /**
     * <summary>Creates the selector.</summary>
     * <param name="parent">Parent converter.</param>
     * <param name="strict">True if strict.</param>
     */
    public PrecedingSiblingSelector(final DataModelQuery parent, final boolean strict) {
        super(parent, strict);
    }
    
    /**
     * <summary>Returns the converted nodes preceding the specified node.</summary>
     * <param name="node">The node.</param>
     * @return Result nodes collection.
     */
    @Override
    public final ArrayList<ElementStyle> convert(final ElementStyle node) {
        // When convertFirst yields null, the result is an empty list rather than null.
        final ElementStyle input;
        if ((input = convertFirst(node)) == null) {
            return new ArrayList<>();
        }
        
        final ArrayList<ElementStyle> result;
        // If the node is not among the results of convertWith with mode 2, the whole list is
        // returned unfiltered.
        if (!(result = convertWith(2, input)).contains(node)) {
            node.getType();
            isStrict();
            return result;
        }
        
        // Only entries before the node's first occurrence are kept, and the node itself is
        // excluded. For example, [a, b, node, c] gives [a, b].
        return com.belvovio.editor.internal.support.internal.ListUtil.subList(result, 0, result.indexOf(node));
    }
}
