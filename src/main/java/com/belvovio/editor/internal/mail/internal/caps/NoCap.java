/*
 * A cap whose three steps are empty, so the line end stays as it is.
 */
package com.belvovio.editor.internal.mail.internal.caps;

public class NoCap implements CapPainter {

    @Override
    public void prepare() {
    }

    @Override
    public void updateEndpoints() {
    }

    @Override
    public void drawOutline() {
    }
}
