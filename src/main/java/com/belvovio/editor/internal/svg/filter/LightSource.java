/*
 * Marker type shared by DistantLight, PointLight and SpotLight, adding no members of its own.
 */
package com.belvovio.editor.internal.svg.filter;

public interface LightSource extends Transferable {
}
