package com.belvovio.editor.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Base class for element style tables
 * 
 */
public abstract class ElementStyles {
    /**
     * Default style name
     */
    public static String DEFAULT_STYLE_NAME = "<default>";

    /**
     * Filled lazily by initStyles() on the first getStyleMap() call.
     */
    protected Dictionary2<String, StyleResolver> styleMap = null;

    protected String baseName = null;

    public Dictionary2<String, StyleResolver> getStyleMap() {
        // initStyles() must assign styleMap; if it leaves it null, every call runs it again and
        // returns null.
        if (this.styleMap == null) {
            initStyles();
        }
        return this.styleMap;
    }

    /**
     * @return base name for this element's style
     */
    public String getBaseName() {
        return this.baseName;
    }

    /**
     * 
     * @return name of this ElementStyles, null by default
     */
    public String getName() {
        return null;
    }

    public boolean matches(QualifiedName name) {
        return false;
    }

    abstract protected void initStyles();

    /**
     * Base class for style resolution
     */
    static public class StyleResolver {

        /**
         * The base resolver contributes no node at either end.
         */
        public TextNode resolveStart(TextNode parent) {
            return null;
        }

        public TextNode resolveEnd(TextNode parent) {
            return null;
        }

    }
}
