/*
 * Wraps a TextStateParams so that each change to text state goes through one object that reports
 * it. Each setter writes to the wrapped state and then calls notifyChange with a property name,
 * while getters read straight through. The wrapped object is held twice, by GraphicsStateWrapper
 * and in textState, and onStateChanged keeps the two in step when the base swaps its wrapped
 * object. deepClone returns a new wrapper around a deep copy, and concatTextMatrix is not
 * supported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.TextStateParams;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public final class TextStateWrapper extends GraphicsStateWrapper implements TextStateParams {
    /**
     * A typed view of the object the base class wraps, kept so text calls need no cast;
     * onStateChanged refreshes it.
     */
    private TextStateParams textState;

    public TextStateWrapper(int fields) {
        // Creates a new ExtendedGraphicsState from fields and wraps it. The call resolves to the
        // TextStateParams constructor, so that one state serves as both graphics and text state.
        this(new ExtendedGraphicsState(fields));
    }

    public TextStateWrapper(TextStateParams textparams) {
        super(textparams);
        textState = textparams;
    }

    @Override
    public double getCharSpacing() {
        return textState.getCharSpacing();
    }

    @Override
    public void setCharSpacing(double value) {
        textState.setCharSpacing(value);
        notifyChange("CharacterSpacing");
    }

    @Override
    public double getWordSpacing() {
        return textState.getWordSpacing();
    }

    @Override
    public void setWordSpacing(double value) {
        textState.setWordSpacing(value);
        notifyChange("HorizontalScaling");
    }

    @Override
    public double getHorizontalScale() {
        return textState.getHorizontalScale();
    }

    @Override
    public void setHorizontalScale(double value) {
        textState.setHorizontalScale(value);
        notifyChange("FontSize");
    }

    @Override
    public FontProgram getFontObject() {
        return textState.getFontObject();
    }

    @Override
    public void setFontObject(FontProgram fontProgram) {
        textState.setFontObject(fontProgram);
        notifyChange("Font");
    }

    @Override
    public double getLeading() {
        return textState.getLeading();
    }

    @Override
    public void setLeading(double value) {
        textState.setLeading(value);
        notifyChange("TextLeading");
    }

    @Override
    public int getRise() {
        return textState.getRise();
    }

    @Override
    public void setRenderMode(int delta) {
        textState.setRenderMode(delta);
        notifyChange("RenderingMode");
    }

    @Override
    public double getFontSize() {
        return textState.getFontSize();
    }

    @Override
    public void setFontSize(double value) {
        textState.setFontSize(value);
        notifyChange("TextRise");
    }

    @Override
    public double getScale() {
        return textState.getScale();
    }

    @Override
    public void setScale(double value) {
        textState.setScale(value);
        notifyChange("WordSpacing");
    }

    @Override
    public Matrix2 getTextMatrix() {
        return textState.getTextMatrix();
    }

    @Override
    public Matrix2 getTextLineMatrix() {
        return textState.getTextLineMatrix();
    }

    @Override
    public Object getUserData() {
        return textState.getUserData();
    }

    @Override
    public void setUserData(Object value) {
        textState.setUserData(value);
        notifyChange("ExternalFont");
    }

    @Override
    public Matrix2 concatTextMatrix(Matrix2 m) {
        throw new NotSupportedException3();
    }

    @Override
    public Object deepClone() {
        // The wrapped state is deep-copied and placed in a new TextStateWrapper, so later setters
        // on the clone write to the copy and not to the original's state.
        TextStateParams clone = (TextStateParams) textState.deepClone();
        return new TextStateWrapper(clone);
    }

    @Override
    void onStateChanged() {
        // The cast assumes the base class wraps a TextStateParams; any other object fails here
        // with ClassCastException.
        textState = (TextStateParams) getWrapped();
    }
}
