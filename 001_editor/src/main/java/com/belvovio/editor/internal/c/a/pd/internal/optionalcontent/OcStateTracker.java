/*
 * Follows nested optional-content begin and end events during page rendering. Every marker goes
 * onto a private stack, but only group holders also go onto the OcStack that OcVisibility checks.
 * When the renderer supports optional content, the first named group of a holder also opens a
 * renderer marker, plus a second one if the document's Order labels contain that group's number.
 * Calls must pair up, since endContent undoes whatever beginContent pushed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.optionalcontent;

import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class OcStateTracker {
    private OcStack stack;
    /**
     * Holds every marker, not just group holders, so each endContent pops exactly what the
     * matching beginContent pushed.
     */
    private ObjectStack<OcMarker> markers;

    /**
     * Initialize an instance of the OcStateTracker object
     *
     * @param properties An instance of the OcProperties object
     */
    public OcStateTracker(OcProperties properties) {
        this.stack = new OcStack(properties);
        this.markers = new ObjectStack<OcMarker>();
    }

    /**
     * Optional contents stack
     *
     * @return An instance of the OcStack object
     */
    public OcStack getStack() {
        return this.stack;
    }


    /**
     * Start optional contents
     *
     * @param marker An instance of the OcMarker object
     * @param renderer An instance of the PageRenderer object
     */
    public void beginContent(OcMarker marker, PageRenderer renderer) {
        // Pushed before the type check, so non-holder markers still take a slot and their end call
        // pops only this stack.
        this.markers.push(marker);
        if (TypeHelper.tryCast(marker, OcGroupHolder.class) != null) {
            OcGroupHolder innerHolder = TypeHelper.tryCast(marker, OcGroupHolder.class);
            this.stack.push(innerHolder);
            // Only the holder's first group drives renderer markers; the whole holder still goes
            // on the stack for visibility.
            if (renderer.getRenderer().supportsOptionalContent()) {
                if (innerHolder.getGroups() != null && innerHolder.getGroups().length > 0) {
                    OcGroup group = innerHolder.getGroups()[0];
                    if (group != null && !StringUtil.isNullOrEmpty(group.getName())) {
                        renderer.getRenderer().pushMarker(group.getName());
                        String groupNum = null;
                        // A one-element array acts as the out parameter that tryGetValue fills.
                        String[] refgroupNum = new String[]{ groupNum };
                        boolean result = renderer.getDocument().getCatalog().getOcProperties().getOrderLabels()
                                                 .tryGetValue(group.getNumber(), refgroupNum);
                        groupNum = refgroupNum[0];
                        // The label marker is pushed after the group-name marker, so it sits
                        // innermost.
                        if (result) {
                            renderer.getRenderer().pushMarker(groupNum);
                        }
                    }
                }
            }
        }
    }

    /**
     * End optional contents
     *
     */
    public void endContent(PageRenderer renderer) {
        // An unmatched end call with nothing pushed does nothing.
        if (this.markers.size() > 0) {
            OcGroupHolder innerHolder = TypeHelper.tryCast(this.markers.pop(), OcGroupHolder.class);
            if (innerHolder != null) {
                // Pops the OcStack entry pushed by the matching beginContent, so visibility checks
                // stop seeing this holder's groups.
                this.stack.pop();
                if (renderer.getRenderer().supportsOptionalContent()) {
                    if (innerHolder.getGroups() != null && innerHolder.getGroups().length > 0) {
                        OcGroup group = innerHolder.getGroups()[0];
                        if (group != null && !StringUtil.isNullOrEmpty(group.getName())) {
                            renderer.getRenderer().popMarker();
                            // Repeats the lookup beginContent made, so one or two renderer markers
                            // are popped, matching what was pushed.
                            if (renderer.getDocument().getCatalog().getOcProperties().getOrderLabels()
                                                .containsKey(group.getNumber())) {
                                renderer.getRenderer().popMarker();
                            }
                        }
                    }
                }
            }
        }
    }
}
