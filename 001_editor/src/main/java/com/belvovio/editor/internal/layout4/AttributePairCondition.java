/*
 * Resolves one target style property from two other named properties. The constructor runs both
 * names through the StringUtils checks. buildFromMatches looks each name up in the given
 * StyleProperties4 and builds a LinearGradient from the first value of each. getChildren reports
 * the two names as LookupResult keys, building that array on its first call and reusing it
 * afterwards.
 */
package com.belvovio.editor.internal.layout4;

abstract class AttributePairCondition extends StyleResolver4
{
    protected AttributePairCondition(String targetProperty, String leftProperty, String rightProperty)
    {
        super(targetProperty, false);

        com.belvovio.editor.internal.support.internal.StringUtils.checkNotNull(leftProperty);
        com.belvovio.editor.internal.support.internal.StringUtils.checkNotNull(rightProperty);
        com.belvovio.editor.internal.support.internal.StringUtils.requireNotEmpty(leftProperty);
        com.belvovio.editor.internal.support.internal.StringUtils.requireNotEmpty(rightProperty);
        this.leftName = leftProperty;
        this.rightName = rightProperty;
    }

    @Override
    protected final ItemSet buildFromMatches(StyleProperties4 properties)
    {
        StyleDeclaration leftProperty = properties.getEntry(this.leftName);
        StyleDeclaration rightProperty = properties.getEntry(this.rightName);
        // The left value always goes first and the right value second; a missing entry becomes
        // null instead of failing, so with only leftName present the gradient receives (leftValue,
        // null).
        return new LinearGradient(leftProperty != null ? leftProperty.getValue().first() : null, rightProperty != null ? rightProperty.getValue().first() : null);
    }

    @Override
    protected final LookupResult[] getChildren()
    {
        // Every caller after the first gets this same array instance, so a change to its elements
        // shows up in later results.
        if (this.keys != null)
        {
            return this.keys;
        }

        LookupResult[] children = new LookupResult[2];
        children[0] = new LookupResult(this.leftName, false);
        children[1] = new LookupResult(this.rightName, false);
        this.keys = children;
        return this.keys;
    }

    private String leftName;
    private String rightName;
    private LookupResult[] keys;
}
