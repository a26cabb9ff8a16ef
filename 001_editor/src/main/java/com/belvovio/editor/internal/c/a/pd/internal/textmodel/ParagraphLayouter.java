/*
 * Holds the section, options and an updated flag for paragraph layout, and runs layout through
 * textlayout6. layout builds a TextLayoutContext from the render context's device and the path
 * context. It then lets a ParagraphLayout measure this layouter against the bounds' size and
 * returns the rendered ApsNode. Section and options are created on first read if unset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.c.a.pd.internal.options.LayoutOptions;
import com.belvovio.editor.internal.c.a.pd.internal.path.PathRenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.render.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout6.ParagraphLayout;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout6.TextLayoutContext;

public class ParagraphLayouter {
    private Section2 section;
    private LayoutOptions layoutOptions;
    /**
     * Stored and returned here only; no method in this class reads it.
     */
    private boolean updated;

    public ApsNode layout(RenderContext2 renderContext,
                                   Rectangle2 bounds,
                                   PathRenderContext pathContext) {

        TextLayoutContext textLayoutContext = new TextLayoutContext(renderContext.getDevice(), pathContext);

        ParagraphLayout paragraphLayout = new ParagraphLayout(textLayoutContext);
        // Only the size of bounds is passed on, not its position.
        paragraphLayout.layout(this, bounds.getSize());

        return paragraphLayout.render();
    }

    public LayoutOptions getLayoutOptions() {
        if (layoutOptions == null) {
            layoutOptions = new LayoutOptions();
        }
        return layoutOptions;
    }

    public void setLayoutOptions(LayoutOptions layoutOptions) {
        this.layoutOptions = layoutOptions;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public Section2 getSection() {
        if (section == null) {
            section = new Section2();
        }
        return section;
    }

    public void setSection(Section2 section) {
        this.section = section;
    }
}
