/*
 * Marks an element through FlagPair.first when its tag name is the single entry of the shared
 * matcher, which is index 0. The same FlagPair instance is returned on every call, so each call
 * overwrites the previous result.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;

class TagFilter implements ElementFactory
{
    private FlagPair result;
    private static final StringIndexMap matcher;
    
    public TagFilter() {
        this.result = new FlagPair();
    }
    
    @Override
    public FlagPair create(final ElementNode2 element) {
        switch (TagFilter.matcher.indexOf(element.tagName)) {
            case 0: {
                this.result.first = true;
                break;
            }
            default: {
                this.result.first = false;
                break;
            }
        }
        return this.result;
    }
    
    static {
        matcher = new StringIndexMap("t");
    }
}
