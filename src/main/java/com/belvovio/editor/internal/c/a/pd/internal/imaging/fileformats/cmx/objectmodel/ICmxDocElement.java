/*
 * Marker interface shared by objects and containers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel;

public interface ICmxDocElement {
}
