/*
 * Adds a section layout and an enabled flag to TextPropertyHolder; the flag starts true and the
 * layout is null until setLayout is called.
 */
package com.belvovio.editor.internal.layout4;

class LayoutHolder
    extends
    TextPropertyHolder {
  private SectionProperties layout;
  private boolean enabled;

  LayoutHolder() {
    super();
    enabled = true;
  }

  final SectionProperties getLayout() {
    return layout;
  }

  final void setLayout(SectionProperties value) {
    layout = value;
  }

  final boolean isEnabled() {
    return enabled;
  }

  final void setEnabled(boolean value) {
    enabled = value;
  }
}
