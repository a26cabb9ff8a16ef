/*
 * Builds the timeStamp node, which renders a text shape only when its container is a
 * FormContainer. loadAttributes creates an empty TextShape and hides it when the container's
 * access is non-interactive or protected. arrange then sizes and positions that shape, applies the
 * container's validate child, and draws it before the scratch canvas. loadAttributes must run
 * before arrange; otherwise stampRenderer is still null and only the canvas is drawn.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.Drawer;
import com.belvovio.editor.internal.c.a.pd.internal.forms.FormContainer;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.TextShape;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Size3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Context;

class TimeStampElement extends ContentLayoutBase {
    /**
     * Null until loadAttributes finds a FormContainer; arrange checks this before touching it.
     */
    private TextShape stampRenderer;

    @Override
    public SvgElement createCopy() {
            return new TimeStampElement();
    }

    @Override
    public String[] allowedChildNames() {
        // An empty array means no child element names are accepted under timeStamp.
        return new String[]
        {
        };
    }

    public TimeStampElement()
    {
        Attributes.put(this, "server", Strings.EMPTY);
        Attributes.put(this, "type", TypeHelper.toValue(XfaEnums.HatchKind.OPTIONAL));
    }

    @Override
    protected void loadAttributes(DataSource dataSource, Context context)
    {
        FormContainer container = TypeHelper.as(getContainer(), FormContainer.class);
        if(container != null)
        {
            // Starts with zero position, zero size and empty text; arrange supplies the real size
            // and position.
            stampRenderer = new TextShape(PointF2.EMPTY.copy(), Strings.EMPTY, Size3.toSize(Size3.EMPTY).copy(), true);
            // Only NON_INTERACTIVE and PROTECTED access hide the shape; any other access leaves it
            // visible.
            boolean na = container.getAccess().equals(XfaEnums.PrintScaling.NON_INTERACTIVE) ||
                container.getAccess().equals(XfaEnums.PrintScaling.PROTECTED);
            stampRenderer.setVisible(!na);
        }
        super.loadAttributes(dataSource, context);
    }

    // <summary>
    // Gets name of the element
    // </summary>
    static String getTimeStampName()
    {
        return "timeStamp";
    }

    @Override
    public String getTagName()
    {
        return getTimeStampName();
    }

    @Override
    public void arrange(Canvas stubCanvas, Canvas stubTemplateCanvas, Drawer drawer, PointF2 margin, Size2 size) {
        if (stampRenderer != null) {
            stampRenderer.setSize(size.copy());
            stampRenderer.setPosition(margin.copy());
            stampRenderer.setCanvas(stubCanvas);
            FormContainer container = TypeHelper.as(getContainer(), FormContainer.class);
            if (container != null) {
                // The child is cast directly, so a validate child of another type throws
                // ClassCastException, and a missing one passes null on to applyValidation.
                ValidateElement valNode = (ValidateElement) container.getChild(ValidateElement.getDefaultName());
                applyValidation(valNode, stampRenderer);
            }
            drawer.draw(stampRenderer);
        }
        // Drawn in every case, after the stamp shape when there is one.
        drawer.draw(stubCanvas);
    }
}
