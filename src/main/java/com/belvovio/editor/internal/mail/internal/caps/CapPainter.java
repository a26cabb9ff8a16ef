/*
 * Three cap steps, where stateful caps need prepare before updateEndpoints or drawOutline.
 */
package com.belvovio.editor.internal.mail.internal.caps;

public interface CapPainter {

    void prepare();

    void updateEndpoints();

    void drawOutline();
}
