/*
 * Stacks text runs vertically with a fixed gap between them. addText has the factory shape a
 * string into runs and adds each one. Height and the removal step both include the spacing. Before
 * drawing, the style colour is applied to every run. setColor and getDrawables cast each child to
 * TextPortion.
 */
package com.belvovio.editor.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Padding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.TextPortion;

import java.util.Iterator;

public class SpacedNode extends ContainerNode {

    protected float spacing;

    public SpacedNode(float width, Padding padding, float spacing, LayoutContext context) {
        super(width, padding, context);
        this.spacing = spacing;
    }

    public void addText(String text) {
        TextPortion[] textRuns = context.getNodesFactory().shapeText(text, this);
        for (int i = 0; i < textRuns.length; i++) {
            TextPortion run = textRuns[i];
            add(run);
        }
    }

    @Override
    public float getHeight() {
        // Take three 10-high runs, left margin 2, bottom margin 3 and spacing 4. The base height
        // is 30 + 5 = 35, and two gaps add 8, giving 43. An empty node is 0, and its margins are
        // not counted.
        return getCount() > 0 ? super.getHeight() + (getCount() - 1 ) * spacing : 0;
    }

    @Override
    public Element2 add(Element2 cadEntity) {
        Element2 result = super.add(cadEntity);
        // After the base add positions and aligns it, the run is shifted along Y by its own
        // height.
        result.offsetY(result.getSize().getHeight());
        return result;
    }

    @Override
    public ContainerNode deepClone3() {
        SpacedNode result = new SpacedNode(width, getMargin(), this.spacing, context);
        result.copyLocationTo(getLocation());
        // Unlike RowNode's clone, this clone keeps the style; children are not copied.
        result.setStyle(getStyle());
        return result;
    }

    @Override
    protected float getStep(Element2 node) {
        // removeAt shifts later runs by this amount, so a removed 10-high run with spacing 4 moves
        // them by 14.
        return node.getSize().getHeight() + spacing;
    }

    public void setColor(DrawingColor color) {
        for (Iterator enumerator2 = iterator(); enumerator2.hasNext(); ) {
            TextPortion textRun = (TextPortion) enumerator2.next();
            textRun.setStyle(color);
        }
    }

    @Override
    public Shape2[] getDrawables() {
        // The colour is pushed only when a style exists and its colour differs from transparent.
        // When it is pushed, it overwrites each run's own colour on every draw.
        if ( getStyle() != null && DrawingColor.isNotEqual(getStyle().getColor(), DrawingColor.TRANSPARENT)) {
            for (Iterator enumerator2 = iterator(); enumerator2.hasNext(); ) {
                TextPortion textRun = (TextPortion) enumerator2.next();
                textRun.setStyle(getStyle().getColor());
            }
        }
        return super.getDrawables();
    }
}
