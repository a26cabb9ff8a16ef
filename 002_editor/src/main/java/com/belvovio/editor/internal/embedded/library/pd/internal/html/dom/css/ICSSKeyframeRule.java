package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * A keyframe of an @keyframes rule: its key selector and declarations.
 */
public interface ICSSKeyframeRule extends ICSSRule {
    String getKeyText();

    ICSSStyleDeclaration getStyle();
}
