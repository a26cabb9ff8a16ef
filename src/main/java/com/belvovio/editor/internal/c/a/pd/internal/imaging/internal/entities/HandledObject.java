package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

/**
 * A drawing object that carries a label, an extension dictionary and a handle (the handle is
 * assigned by the writers when objects are added to a drawing).
 */
public interface HandledObject {
    String getLabel();

    void setLabel(String value);

    ExtensionDictionary2 getExtensionDictionary();

    void setExtensionDictionary(ExtensionDictionary2 value);

    void setHandle(String value);
}
