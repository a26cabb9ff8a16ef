/*
 * Merges inline formatting between node pairs: processNode hands both nodes to the inherited
 * mergeNodes, which reaches mergeInline for inline pairs. mergeInline first runs the inherited
 * filtered copy, then copyInlineProps. copyInlineProps resolves the target's cascaded run
 * properties and writes the inherited ones that the target does not set directly into the source's
 * run properties. Keys the base class excludes, and keys that match the style font, are never
 * written.
 */
package com.belvovio.editor.internal.layout4;

final class InlinePropertyCopier extends InlineStyleMerger implements NodeProcessor {
    
    InlinePropertyCopier(int styleType, StyleCollection styleIndex) {
        super(styleType, styleIndex);
    }

    /**
     * parentContext and cloneContext are not used; only the two nodes reach mergeNodes.
     */
    @Override
    public final Node processNode(Node mergeTargetToken, Node inlineSource, boolean parentContext, NodePairComparer cloneContext) throws Exception {
        
        Node mergedToken = this.mergeNodes(mergeTargetToken, inlineSource);
        return mergedToken;
    }

    @Override
    protected final void mergeInline(Inline target, Inline source) {
        
        // The inherited filtered copy runs before the cascade-based copy below.
        this.copyFilteredProps(target, source);
        this.copyInlineProps(target, source);
    }

    // Copies resolved run properties that the target does not set directly onto the source's run properties
    private void copyInlineProps(Inline target, Inline source) {
        
        boolean shouldCopy;
        RunProperties sourceProps;
        RunProperties runProps;
        RunProperties mergedProps;
        CascadingProps cascadeResolver;
        Style styleCollection = this.getStyle();
        boolean hasStyle = styleCollection != null;
        // Without a style nothing is resolved or copied.
        if (!hasStyle) {
            
            return;
        }
        
        Inline targetInline = target;
        // Resolution starts from the target, so the values pushed to the source are what the
        // target effectively shows through its cascade.
        cascadeResolver = StyleResolver2.applyFill(target);
        sourceProps = cascadeResolver.resolveRunProperties(0);
        runProps = target.getRunPr();
        mergedProps = source.getRunPr();
        int index = 0;
        
        while (true) {
            
            boolean hasMore = index < sourceProps.getCount();
            if (!hasMore) {
                
                break;
            }
            
            int attributeKey = sourceProps.keyAt(index);
            Object itemValue = sourceProps.get(attributeKey);
            
            boolean excluded = this.isKeyExcluded(attributeKey);
            if (!excluded) {
                
                Object existing = runProps.get(attributeKey);
                // A non-null direct value on the target means the key is left alone; only keys the
                // target gets through the cascade are written to the source.
                shouldCopy = existing != null;
                if (!shouldCopy) {
                    
                    // Among AttributeResolver values only the DEFAULT_VALUE token is acted on; any
                    // other resolver value is not copied.
                    boolean valueIsAttributeResolver = itemValue instanceof AttributeResolver;
                    if (valueIsAttributeResolver) {
                        
                        Object defaultToken = AttributeResolver.DEFAULT_VALUE;
                        shouldCopy = itemValue == defaultToken;
                        if (shouldCopy) {
                            
                            boolean matchesStyleFont = this.matchesStyleFont(attributeKey, target);
                            if (!matchesStyleFont) {
                                
                                Object resetToken = AttributeResolver.RESET_VALUE;
                                // A cascaded default is written to the source as the reset token
                                // rather than as the default token itself.
                                mergedProps.put(attributeKey, resetToken);
                            }
                        }
                        
                    } else {
                        
                        // Plain values are copied as they are, unless the key matches the style
                        // font for the target.
                        boolean matchesStyleFont = this.matchesStyleFont(attributeKey, target);
                        if (!matchesStyleFont) {
                            
                            mergedProps.put(attributeKey, itemValue);
                        }
                    }
                }
            }
            
            index += 1;
        }
    }
}
