package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.api.engine.internal.graphics.RenderMode;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.layout.values.SizeProperties;
import com.belvovio.editor.internal.core.api.engine.internal.resources.ResourceContext;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class CssValue {

    private String text;

    public CssValue() {
    }

    public final void setText(String value) {
        this.text = value;
    }

    public final String getText() {
        return this.text;
    }

    public ExtendedSizeProperties getDimension() {
        return (ExtendedSizeProperties)null;
    }

    public RenderMode resolveRenderMode(ResourceContext context) {
        return RenderMode.DEFAULT;
    }

    public SideLength getBorder() {
        return (SideLength)null;
    }

    public LengthRange asLengthRange() {
        return (LengthRange)null;
    }

    public SpacingValue getSpacing() {
        return (SpacingValue)null;
    }

    public BorderEdge getSettings() {
        return (BorderEdge)null;
    }

    public LayoutSpacing getRange() {
        return (LayoutSpacing)null;
    }

    public int getKind() {
        return 0;
    }

    public final boolean isAutoKind() {
        return this.getKind() == 9;
    }

    public char getSymbol() {
        return '\u0000';
    }

    public List<CssValue> getItems() {
        return (List<CssValue>)null;
    }

    public Object getRawValue() {
        return null;
    }

    public SizeProperties getMeasure() {
        return (SizeProperties)null;
    }

    public String getName() {
        return (String)null;
    }

    public Object getContent() {
        return (Object)null;
    }

    public String getStringValue() {
        return (String)null;
    }

    public String toString() {
        Object content = this.getContent();
        return content != this ? content.toString() : StringHelper.EMPTY;
    }
}
