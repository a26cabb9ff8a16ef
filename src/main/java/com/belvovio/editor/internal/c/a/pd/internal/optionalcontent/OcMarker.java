package com.belvovio.editor.internal.c.a.pd.internal.optionalcontent;

/**
 * A marked-content marker on the optional content stack (BMC/BDC without groups); OcGroupHolder
 * is the marker that carries optional content groups.
 */
public class OcMarker {
}
