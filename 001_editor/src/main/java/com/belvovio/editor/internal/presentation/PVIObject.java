package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Keeps values in holders until a real object is created, then reads and writes them through that
 * object instead.
 */
public abstract class PVIObject implements ISlideComponent, IPresentationNode {

    final boolean hasRealObject() {
        return realObject != null;
    }

    private Object realObject;

    final Object getRealObject() {
        return realObject;
    }

    final void setRealObject(Object value) {
        realObject = value;

        // Clearing the real object also re-arms initialization, so the next updateRealObject runs
        // onInitialize again before creating a new one.
        if (realObject == null) {
            initialized = false;
        }
    }

    // Ensures real object created and properties synced.
    final void updateRealObject() {
        if (!hasRealObject()) {
            // onInitialize runs before createRealObject, so the new object is built from the
            // initialized state.
            initializeOnce();
            realObject = createRealObject();
        }

        // The parent chain is brought up to date only once per object, because the flag is set
        // here and never cleared in this class.
        if (!propertiesSynced) {
            // Make sure our entire parent chain has real objects.
            if (TypeHelper.isInstance2(originalParent, PVIObject.class))
                ((PVIObject) originalParent).updateRealObject();

            propertiesSynced = true;
        }
    }

    // Compares and updates real object if the value has changed.
    final <P> void updateIfChanged(P original, P current) {
        // Once a real object exists and properties are synced, setters write to it directly, so no
        // update is needed. Null to null is no change, while a value to null is a change.
        if (!hasRealObject() || !propertiesSynced) {
            if ((original == null && current != null) || (original != null && !original.equals(current))) {
                updateRealObject();
            }
        }
    }

    // Object initialization done when needed on demand, only once.
    final void initializeOnce() {
        if (!initialized) {
            initialized = true;
            onInitialize();
        }
    }

    private boolean initialized;

    void onInitialize() {
    }

    // Creates the real object of the specific type for this pvi object.
    abstract Object createRealObject();

    private boolean propertiesSynced;

    private ParentProvider parent;

    @Override
    public ParentProvider getParent_Immediate() {
        return parent;
    }

    final void setParent(ParentProvider value) {
        parent = value;
    }

    private final ParentProvider originalParent;

    @Override
    public long getVersion() {
        // Before a real object exists, the version is always 1.
        if (!hasRealObject())
            return 1;
        return ((IPresentationNode) getRealObject()).getVersion();
    }

    /**
     * Drops the cached ancestors so they are looked up again, for example after the parent
     * changes.
     */
    final void resetParents() {
        presentationParent = null;
        slideParent = null;
    }

    private IPresentationComponent presentationParent;

    @Override
    public IPresentationComponent getParent_IPresentationComponent() {
        if (presentationParent == null) {
            // The one-element array acts as an out parameter for findAncestor.
            IPresentationComponent[] tempVar = {presentationParent};
            AncestorFinder.findAncestor(IPresentationComponent.class, parent, tempVar);
            presentationParent = tempVar[0];

            // A PVIObject parent that is neither a chart component nor a background
            // is skipped by seeking further up the parents chain.
            if (TypeHelper.isInstance2(presentationParent, PVIObject.class) && !TypeHelper.isInstance2(presentationParent, IChartComponent.class) && !TypeHelper.isInstance2(presentationParent, Background.class))
                presentationParent = TypeHelper.asType(presentationParent, PVIObject.class).getParent_IPresentationComponent();
        }

        return presentationParent;
    }

    private ISlideComponent slideParent;

    public ISlideComponent getParent_ISlideComponent() {
        if (slideParent == null) {
            ISlideComponent[] tempVar = {slideParent};
            AncestorFinder.findAncestor(ISlideComponent.class, parent, tempVar);
            slideParent = tempVar[0];

            // A PVIObject parent is skipped by seeking further up the parents chain.
            if (TypeHelper.isInstance2(slideParent, PVIObject.class) && !TypeHelper.isInstance2(presentationParent, IChartComponent.class) && !TypeHelper.isInstance2(presentationParent, Background.class))
                slideParent = TypeHelper.asType(slideParent, PVIObject.class).getParent_ISlideComponent();
        }

        return slideParent;
    }

    @Override
    public BaseSlide getSlide() {
        ISlideComponent slide = TypeHelper.asType(getParent_ISlideComponent(), ISlideComponent.class);
        return (slide != null) ? (BaseSlide) slide.getSlide() : null;
    }

    @Override
    public Presentation getPresentation() {
        IPresentationComponent presentation = TypeHelper.asType(getParent_IPresentationComponent(), IPresentationComponent.class);
        return (presentation != null) ? (Presentation) presentation.getPresentation() : null;
    }

    PVIObject(ParentProvider parent) {
        this.parent = parent;
        this.originalParent = parent;
    }

    @Override
    public boolean equals(Object obj) {
        PVIObject targetObj = TypeHelper.asType(obj, PVIObject.class);
        if (targetObj == null)
            return false;

        if (hasRealObject()) {
            if (getRealObject() != this)
                return getRealObject().equals(targetObj);

            return super.equals(obj);
        }

        if (targetObj.hasRealObject())
            return targetObj.getRealObject().equals(this); // try comparing reversed

        return true;
    }

    @Override
    public int hashCode() {

        // The hash follows the real object, matching equals, which delegates to it.
        if (hasRealObject() && getRealObject() != this)
            return getRealObject().hashCode();

        return super.hashCode();
    }

    // Returns value tracked by the given holder tuple.
    // Value may be accessed from holder's fallback field,
    // or from the real object via holder's getter.
    final <T, TRealObject> T getValueOrDefault(ValueHolder4<T, TRealObject> holder) {
        if (hasRealObject())
            return holder.converter.invoke((TRealObject) getRealObject());

        return holder.value;
    }

    // Stores value in the given holder tuple.
    // Value is stored in the real object using holder's setter when a real object is present.
    final <T, TRealObject> boolean setValue(ValueHolder4<T, TRealObject> holder, T value) {
        // This runs before the write, so a change can first create the real object. For example, a
        // holder value of null set to "x" creates the object and then passes "x" to the setter.
        updateIfChanged(holder.value, value);

        if (hasRealObject()) {
            //noinspection unchecked
            holder.setter.accept(value, (TRealObject) getRealObject());
            // Returns true only when the value reached a real object; false means it was not
            // stored in one.
            return true;
        }

        return false;
    }
}
