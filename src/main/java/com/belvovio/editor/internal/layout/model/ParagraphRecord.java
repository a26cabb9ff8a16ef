/*
 * Element2 holding a paragraph's position as a ReferenceItem, its Vertices content and a
 * SpacingRecord; StyleRunRecord links to it through setParagraph. All three references start null
 * and are stored as given, so a paragraph with no spacing set returns null from getSpacing.
 */
package com.belvovio.editor.internal.layout.model;

public class ParagraphRecord extends Element2 {
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem position;
    private Vertices content;
    private SpacingRecord spacing;

    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem getPosition() {
        return position;
    }

    public final void setPosition(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem value) {
        position = value;
    }

    public final Vertices getContent() {
        return content;
    }

    public final void setContent(Vertices value) {
        content = value;
    }

    public final SpacingRecord getSpacing() {
        return spacing;
    }

    public final void setSpacing(SpacingRecord value) {
        spacing = value;
    }
}
