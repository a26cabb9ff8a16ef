/*
 * Holds the SVG namespace URI, the public identifier of the SVG 1.1 DTD and the DTD's location as
 * string constants.
 */
package com.belvovio.editor.internal.imaging.internal.svg;

 public final class SvgNamespaces {
    private SvgNamespaces()
    {
    }
    public final static String NAMESPACE_URI = "http://www.w3.org/2000/svg";
    public final static String PUBLIC_ID = "PUBLIC \"-//W3C//DTD SVG 1.1//EN\"";
    public final static String DTD_URL = "http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd";
}
