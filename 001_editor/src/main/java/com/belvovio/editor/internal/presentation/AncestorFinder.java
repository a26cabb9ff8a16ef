/*
 * Walks up a chain of parent links to find the nearest enclosing object of a requested type. Each
 * method tests the starting node first, then each ancestor reached through getParent_Immediate,
 * using TypeHelper.asType. It stops at the first match or when the chain ends in null. Results
 * come back through one-element arrays that the caller allocates and reads afterwards.
 */
package com.belvovio.editor.internal.presentation;

class AncestorFinder {
    /**
     * Returns true only when a match was found, and then ancestor[0] holds it; otherwise
     * ancestor[0] is null. A child that is itself of the requested type is returned as its own
     * ancestor.
     */
    static <T> boolean findAncestor(Class<T> ancestorType, ParentProvider child, T[] ancestor) {
        ParentProvider search = child;
        ancestor[0] = null;
        while (search != null && ancestor[0] == null) {
            ancestor[0] = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<T>asType(search, ancestorType);
            search = search.getParent_Immediate();
        }
        return ancestor[0] != null;
    }

    static void findPresentationAndSlideComponents(ParentProvider child, IPresentationComponent[] presentationComponent, ISlideComponent[] slideComponent) {
        ParentProvider search = child;
        presentationComponent[0] = null;
        while (search != null && presentationComponent[0] == null) {
            presentationComponent[0] = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<IPresentationComponent>asType(search, IPresentationComponent.class);
            search = search.getParent_Immediate();
        }

        // The slide search restarts at the presentation component itself, so that component can
        // match if it is also a slide. If no presentation component was found, search is already
        // null here, so the slide loop does not run and slideComponent[0] stays null.
        if (presentationComponent[0] != null)
        {
            search = (ParentProvider)presentationComponent[0];
        }

        slideComponent[0] = null;
        while (search != null && slideComponent[0] == null) {
            slideComponent[0] = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<ISlideComponent>asType(search, ISlideComponent.class);
            search = search.getParent_Immediate();
        }
    }

    static void findSlideAndRenderableComponents(ParentProvider child, ISlideComponent[] slideComponent, RenderableMarker[] renderableComponent) {
        ParentProvider search = child;
        slideComponent[0] = null;
        renderableComponent[0] = null;
        // Both types are looked for in a single upward pass. Each slot keeps the nearest match and
        // is not tested again once filled. Either slot can still be null when the chain runs out.
        while (search != null && (slideComponent[0] == null || renderableComponent[0] == null)) {
            if (slideComponent[0] == null) {
                slideComponent[0] = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<ISlideComponent>asType(search, ISlideComponent.class);
            }
            if (renderableComponent[0] == null) {
                renderableComponent[0] = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<RenderableMarker>asType(search, RenderableMarker.class);
            }
            search = search.getParent_Immediate();
        }
    }
}
