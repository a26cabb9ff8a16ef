package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 Holds the animation state of SVG content within a browsing context.
 */
@DocReference(member = "T:Aspose.Html.Dom.Svg.SVGContext")
public class SVGContext implements Disposable {
    /**
     Gets or sets a value that indicates whether animations have been paused.
     @return True, if all animations are paused.
     */
    private boolean animationsPaused;

    @ApiOverride
    @ApiType
    @DocReference(member = "P:Aspose.Html.Dom.Svg.SVGContext.AnimationsPaused")
    public final boolean getAnimationsPaused() {
        return animationsPaused;
    }

    @ApiOverride
    @ApiType
    @DocReference(member = "P:Aspose.Html.Dom.Svg.SVGContext.AnimationsPaused")
    public final void setAnimationsPaused(boolean value) {
        animationsPaused = value;
    }

    /**
     BrowsingContext.

     @return Returns browsing context.
     */
    private BrowsingContext browsingContext;

    @ApiOverride
    @ApiMember
    @DocReference(member = "P:Aspose.Html.Dom.Svg.SVGContext.BrowsingContext")
    public final BrowsingContext getBrowsingContext() {
        return browsingContext;
    }

    /**
     * Private, so the browsing context is set only by the constructor and cleared only by dispose.
     */
    @ApiOverride
    @ApiMember
    @DocReference(member = "P:Aspose.Html.Dom.Svg.SVGContext.BrowsingContext")
    private void setBrowsingContext(BrowsingContext value) {
        browsingContext = value;
    }

    /**
     The current animation offset, in seconds.

     @return Returns the current time in seconds.
     */
    private float currentTime;

    @ApiOverride
    @ApiType
    @DocReference(member = "P:Aspose.Html.Dom.Svg.SVGContext.CurrentTime")
    public final float getCurrentTime() {
        return currentTime;
    }

    /**
     * Any float is accepted, including negative values and NaN; no range is enforced here.
     */
    @ApiOverride
    @ApiType
    @DocReference(member = "P:Aspose.Html.Dom.Svg.SVGContext.CurrentTime")
    public final void setCurrentTime(float value) {
        currentTime = value;
    }

    /**
     Initializes a new instance of the <see cref="T:Aspose.Html.Dom.Svg.SVGContext" />class.

     @param browsingContext The browsing context.
     */
    @ApiMember
    @DocReference(member = "M:Aspose.Html.Dom.Svg.SVGContext.#ctor(BrowsingContext)")
    public SVGContext(BrowsingContext browsingContext) {
        // A new context starts at time zero with animations running.
        setBrowsingContext(browsingContext);
        setCurrentTime(0);
        setAnimationsPaused(false);
    }

    /**
     Calculate animation value.

     @param value   The value.
     @param element The SVG element.
     @param name    The name.
     @param <T>     The value type.
     @return The animated value.
     */
    @ApiMember
    @DocReference(member = "M:Aspose.Html.Dom.Svg.SVGContext.CalculateAnimationValue(T,SVGElement,string)")
    public final <T> T calculateAnimationValue(T value, SVGElement element, String name) {
        // Only SVGValueType values are processed; they are returned read-only.
        SVGValueType svgValue = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(value, SVGValueType.class);
        // Only SVGValueType values are replaced, by their read-only view; any other value comes
        // back exactly as passed in.
        if (svgValue != null) {
            // Unchecked cast: if asReadOnly returns a type not assignable to T, the
            // ClassCastException surfaces at the caller's assignment, not on this line.
            return (T) svgValue.asReadOnly();
        }
        return value;
    }

    /**
     dispose SVGContext

     */
    @Override
    @ApiMember
    @DocReference(member = "M:Aspose.Html.Dom.Svg.SVGContext.Dispose()")
    public final void dispose() {
        dispose(true);
    }

    @ConstructorMarker
    @ApiExposed
    @DocReference(member = "M:Aspose.Html.Dom.Svg.SVGContext.Dispose(bool)")
    protected void dispose(boolean disposing) {
        // Only the public dispose() passes true, so dispose(false) releases nothing. A repeated
        // call is harmless because the first call clears the reference and later calls find it
        // null.
        if (disposing) {
            if (getBrowsingContext() != null) {
                setBrowsingContext(null);
            }
        }
    }
}
