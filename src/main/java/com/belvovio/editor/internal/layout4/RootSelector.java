package com.belvovio.editor.internal.layout4;

final class RootSelector extends VersionedBase {
    /**
     * <summary>Determines whether [is match] [the specified node].</summary>
     * <param name="node">The node.</param>
     * <param name="scopingNodeType">Type of the scoping node.</param>
     */
    @Override
    final boolean matches(final XmlNode2 node, final int scopingNodeType)	{
        // A node matches when its prefix equals "html". scopingNodeType is ignored, and a null
        // prefix gives false because equals is called on the literal.
        return "html".equals(node.getPrefix());
    }
    
    /**
     * <summary>Gets the selector.</summary>
     */
    @Override
    final String toCssString() {
        return ":root";
    }
    
    /**
     * <summary>Gets the name of the element.</summary>
     */
    @Override
    protected final String getKey() {
        return "root";
    }
}
