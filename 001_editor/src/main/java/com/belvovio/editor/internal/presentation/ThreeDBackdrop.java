/*
 * Holds a 3D backdrop's visibility, depth and scene, and signals changes to them. Each setter and
 * copyFrom call notifyChanged only when a value differs. notifyChanged bumps a version counter and
 * refreshes the format when it is a PVIObject. It then runs the change listener, which calls every
 * non-null action registered in reentrancyGuard.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

class ThreeDBackdrop extends MetricsBase {
    private boolean visible;
    private float depth;
    private Backdrop3DScene backdropScene;
    private long version;
    private OleAction changeListener;
    private IThreeDFormat format;
    /**
     * The instance initializer runs during field initialization, before the constructor body, and
     * sets changeListener to a notifier over this registry. changeListener is declared earlier
     * without an initializer, so nothing overwrites that assignment.
     */
    final DelegateRegistry<OleAction> reentrancyGuard = new DelegateRegistry<OleAction> ()
    {
        {
            changeListener = new ListenerNotifier ();
        }        
        private class ListenerNotifier implements OleAction
        {
            /**
             * Represents a method that sends notification to the listeners.
             */
            @Override
            public void execute()
            {
                for (OleAction action : items)
                {
                    if (action != null)
                    {
                        action.execute ();
                    }
                }
            }            
        }
    };

    public ThreeDBackdrop(IThreeDFormat format)
    {
        this.format = format;
        backdropScene = new Backdrop3DScene((ThreeDFormatData) format);
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setVisible(boolean value) {
        if (!MiscUtils.equalsObject(this.visible, value))
        {
            this.visible = value;
            notifyChanged ();
        }
    }

    public final float getDepth() {
        return this.depth;
    }

    public final void setDepth(float value) {
        if (!MiscUtils.equalsFloat(this.depth, value))
        {
            this.depth = value;
            notifyChanged ();
        }
    }

    public final IBackdrop3DScene getBackdropScene() {
        return this.backdropScene;
    }

    /**
     * All three values are copied, and one notification is sent, when any of them differs; the
     * scene is copied into the existing scene object.
     */
    public final void copyFrom(ThreeDBackdrop obj)
    {
        if (!MiscUtils.equalsObject(this.backdropScene, obj.backdropScene) ||
                !MiscUtils.equalsObject(this.visible, obj.visible) ||
                !MiscUtils.equalsFloat(this.depth, obj.depth))
        {
            this.visible = obj.visible;
            this.depth = obj.depth;
            this.backdropScene.copyFrom(obj.backdropScene);
            notifyChanged();
        }
    }

    private void notifyChanged()
    {
        version++;
        if(TypeHelper.isInstance2(format, PVIObject.class)) {
            ((PVIObject) format).updateRealObject();
        }
        OleAction action = this.changeListener;
        // An empty registry skips the call, so with no registered actions only the version bump
        // and format update happen.
        if(action != null && !this.reentrancyGuard.isEmpty()) {
            action.execute();
        }
    }

    final long getVersion()
    {
        // Sums both counters modulo 2^32: 0xFFFFFFFF plus a scene version of 1 gives 0.
        return ((version & 0xFFFFFFFFL) + (backdropScene.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }
}
