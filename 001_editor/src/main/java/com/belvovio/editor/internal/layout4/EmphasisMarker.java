/*
 * Emphasis span that matches runs whose attribute 60 is on. When selected it emits "<b>" and
 * "</b>"; otherwise it emits the same marker text at both ends. The marker starts as "**" and
 * switches to "__" the first time isBoundary sees boundary type 1 while unselected.
 */
package com.belvovio.editor.internal.layout4;

final class EmphasisMarker extends TextSpan2 {
    private String marker = "**";

    EmphasisMarker(LevelBuilderStack handler, RunAttributeStore attributes) {
        super(handler);
        matched = attributes != null && AttributeResolver.isOn(attributes, 60);
    }

    @Override
    final boolean isBoundary() {
        if (getBoundaryType() == 1 && !selected) {
            // replaceText runs only when the marker actually changes, so later boundary checks
            // return true without rewriting the text.
            if (!"__".equals(marker)) {
                marker = "__";
                replaceText(marker);
            }
            return true;
        }
        return false;
    }

    @Override
    protected final boolean matches(RunAttributeStore attributes) {
        if (attributes == null || !AttributeResolver.isOn(attributes, 60)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected final String getOpeningText() {
        if (selected) {
            return "<b>";
        } else {
            return marker;
        }
    }

    @Override
    protected final String getTerminator() {
        if (selected) {
            return "</b>";
        } else {
            return marker;
        }
    }
}
