package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 Represents a collection of controls.
*/
public class ControlCollection implements IControlCollection, ParentProvider {
    private final List<IControl> controls = new List<IControl>();
    BaseSlide slide;

    ControlCollection(BaseSlide slide) {
        this.slide = slide;
    }


    /**
     Gets the number of elements contained in the <see cref="T:System.Collections.ICollection" />.
    */
    @Override
    public final int size() {
        return this.controls.size();
    }


    /**
     Adds a control.
     @param controlType Type of the control.
     @param left X-coordinate of the control top-left corner.
     @param top Y-coordinate of the control top-left corner.
     @param width Width of the control.
     @param height Height of the control.
     @return Result control object.
    */
    @Override
    public final IControl addControl(int controlType, float left, float top, float width, float height) {
        // Only control type 0 (media player) is supported; any other type throws PptxException
        // before anything is added.
        switch (controlType) {
            case 0: {
                // media player control
                Control control = createMediaPlayerControl();
                // The control is added to the list only after its frame is set, so a listed
                // control always has a frame.
                if (control != null) {
                    control.setFrame(new ShapeFrame(left, top, width, height, (byte)0, (byte)0, 0.0F));
                    this.controls.addItem(control);
                }
                return control;
            }
            default:
                throw new PptxException("Support of this control type is not implemented for PPTX yet.");
        }
    }

    /**
     Creates a control.
     @return Result control object.
    */
    final IControl createControl() {
        // Unlike addControl, this adds a bare control with no frame or class id. The caller must
        // set the frame before anything renders it.
        Control control = new Control(this);
        this.controls.addItem(control);
        return control;

    }

    /**
     Removes a control.
     @param control Control to remove.
    */
    @Override
    public final void remove(IControl control) {
        controls.removeItem(control);
    }

    /**
     Removes a control at specified index.
     @param index Zero-based index of the control to be removed.
    */
    @Override
    public final void removeAt(int index) {
        controls.removeAt(index);
    }

    /**
     Removes all the controls.
    */
    @Override
    public final void clear() {
        controls.clear();
    }

    /**
     Gets the element at the specified index.
     @param index Index of the element to return.
     @return The element at the specified <b>index</b>.
    */
    @Override
    public final IControl get_Item(int index) {
        return controls.get_Item(index);
    }

    /**
     * Builds the player control without adding it to the collection; addControl does that after
     * setting the frame.
     */
    private Control createMediaPlayerControl() {
        Control playerControl = new Control(this);
        playerControl.setClassIdData(new Guid2("6BF52A52-394A-11D3-B153-00C04F79FAA6"));
        playerControl.setName("WindowsMediaPlayer");
        // getProperties() is non-null here only because a new control's persistence is still 0.
        // Setting persistence before these calls would make them throw NullPointerException.
        playerControl.getProperties().add("URL", "");
        playerControl.getProperties().add("rate", "1");
        playerControl.getProperties().add("balance", "0");
        playerControl.getProperties().add("currentPosition", "0");
        playerControl.getProperties().add("defaultFrame", "");
        playerControl.getProperties().add("playCount", "1");
        playerControl.getProperties().add("autoStart", "-1");
        playerControl.getProperties().add("currentMarker", "0");
        playerControl.getProperties().add("invokeURLs", "-1");
        playerControl.getProperties().add("baseURL", "");
        playerControl.getProperties().add("volume", "50");
        playerControl.getProperties().add("mute", "0");
        playerControl.getProperties().add("uiMode", "full");
        playerControl.getProperties().add("stretchToFit", "0");
        playerControl.getProperties().add("windowlessVideo", "0");
        playerControl.getProperties().add("enabled", "-1");
        playerControl.getProperties().add("enableContextMenu", "-1");
        playerControl.getProperties().add("fullScreen", "0");
        playerControl.getProperties().add("SAMIStyle", "");
        playerControl.getProperties().add("SAMILang", "");
        playerControl.getProperties().add("SAMIFilename", "");
        playerControl.getProperties().add("captioningID", "");
        playerControl.getProperties().add("enableErrorDialogs", "0");
        // Values are stored as strings exactly as given; no unit conversion happens here.
        playerControl.getProperties().add("_cx", "15663");
        playerControl.getProperties().add("_cy", "11642");

        return playerControl;
    }
    /**
    Returns an enumerator that iterates through a collection.

    @return An <see cref="T:System.Collections.IEnumerator" /> object that can be used to iterate through the collection.
    */
    @Override
    public final IGenericEnumerator<IControl> iterator() {
        return this.controls.iterator();
    }

    /**
    Returns an enumerator that iterates through a collection.

    @return An <see cref="T:System.Collections.IEnumerator" />
    object that can be used to iterate through the collection.
    */
    @Override
    public final IGenericEnumerator<IControl> iteratorJava() {
        return this.controls.iteratorJava();
    }


    /**
     Copies the elements of the collection object to an <see cref="T:System.Array" />, starting at array's particular index.
    
     @param array Array that is the destination of the elements copied from <see cref="T:System.Collections.ICollection" />. The <see cref="T:System.Array" /> must have zero-based indexing.
     @param index Zero-based index in array at which copying begins.
    */
    @Override
    public final void copyTo(ArrayHelper2 array, int index) {
        this.controls.copyTo(array, index);
    }

    /**
     Gets a value indicating whether access to the <see cref="T:System.Collections.ICollection" />
    is synchronized (thread safe).
     @return <b>true</b> if access to the <see cref="T:System.Collections.ICollection" /> is synchronized (thread safe); otherwise, false.
    */
    @Override
    public final boolean isSynchronized() {
        // Access is not synchronized. Callers sharing the collection across threads should lock on
        // getSyncRoot(), which is the collection itself.
        return false;
    }

    /**
     Gets an object that can be used to synchronize
    access to the <see cref="T:System.Collections.ICollection" />.
     @return An object that can be used to synchronize access to <see cref="T:System.Collections.ICollection" />.
    */
    @Override
    public final Object getSyncRoot() {
        return this;
    }

    /**
     Gets the parent object.
    */
    @Override
    public final ParentProvider getParent_Immediate() {
        return slide;
    }

}
