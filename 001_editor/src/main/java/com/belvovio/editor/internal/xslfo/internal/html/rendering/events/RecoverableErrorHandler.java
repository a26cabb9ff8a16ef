/*
 * Sits in a chain of RenderEventHandler objects and may downgrade an event's level to
 * EventLevel.RECOVERABLE, then always forwards the event to nextHandler. An event is matched by
 * comparing its qualified name with the full type names of ValidationProblemListener and
 * LayoutProblemListener. The downgrade applies only when the event's "canRecover" attribute
 * unboxes to true.
 */
package com.belvovio.editor.internal.xslfo.internal.html.rendering.events;

import com.belvovio.editor.internal.vendor.core.pd.internal.decorators.ValidationProblemListener;
import com.belvovio.editor.internal.vendor.core.pd.internal.eventmodel.EventLevel;
import com.belvovio.editor.internal.c.a.pd.internal.render7.RenderContext2;
import com.belvovio.editor.internal.vendor.core.pd.internal.layout14.LayoutProblemListener;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RecoverableErrorHandler implements RenderEventHandler {
    /**
     * Computed once when the class loads, then compared with each event's qualified name.
     */
    private static String blockName = TypeHelper.getType(ValidationProblemListener.class).getFullName();
    private static String markerName = TypeHelper.getType(LayoutProblemListener.class).getFullName();
    private RenderEventHandler nextHandler;
    private RenderContext2 options;

    public RecoverableErrorHandler(RenderEventHandler nextHandler, RenderContext2 args) {
        this.nextHandler = nextHandler;
        this.options = args;
    }

    @Override
    public void handle(ElementEvent e) {
        if (StringUtil.areEqual(e.getQualifiedName(), blockName)) {
            // For validation events a true recoverable flag is not enough on its own: the level is
            // left as it was when the render options prefer external fonts.
            if ((TypeHelper.unboxValue(e.getAttribute("canRecover"), boolean.class)) &&
                !options.isPreferExternalFonts()) {
                e.setLocator(EventLevel.RECOVERABLE);
            }
        } else if (StringUtil.areEqual(e.getQualifiedName(), markerName)) {
            if (TypeHelper.unboxValue(e.getAttribute("canRecover"), boolean.class)) {
                e.setLocator(EventLevel.RECOVERABLE);
            }
        }

        nextHandler.handle(e);
    }
}
