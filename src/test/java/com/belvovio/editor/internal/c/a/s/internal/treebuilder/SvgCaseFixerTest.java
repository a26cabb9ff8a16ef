/*
 * Checks SvgCaseFixer's two lookups, one for element names and one for attribute names. A listed
 * lower-case name comes back in its mixed case, and any name not in the list comes back unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.treebuilder;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/** Inline SVG in edited HTML comes back from the parser in lower case; these names must regain their case. */
public class SvgCaseFixerTest {
  @Test
  public void elementNamesRegainTheirCaseAndOthersStayAsGiven() {
    assertEquals(SvgCaseFixer.fixElementName("altglyph"), "altGlyph");
    assertEquals(SvgCaseFixer.fixElementName("fegaussianblur"), "feGaussianBlur");
    assertEquals(SvgCaseFixer.fixElementName("textpath"), "textPath");
    // viewbox is listed only as an attribute, so as an element name it stays lower case; clippath
    // below is the reverse case.
    assertEquals(SvgCaseFixer.fixElementName("viewbox"), "viewbox");
    assertEquals(SvgCaseFixer.fixElementName("rect"), "rect");
  }

  @Test
  public void attributeNamesRegainTheirCaseButElementNamesDoNot() {
    assertEquals(SvgCaseFixer.fixAttributeName("attributename"), "attributeName");
    assertEquals(SvgCaseFixer.fixAttributeName("viewbox"), "viewBox");
    assertEquals(SvgCaseFixer.fixAttributeName("zoomandpan"), "zoomAndPan");
    assertEquals(SvgCaseFixer.fixAttributeName("glyphref"), "glyphRef");
    assertEquals(SvgCaseFixer.fixAttributeName("clippath"), "clippath");
    assertEquals(SvgCaseFixer.fixAttributeName("fill"), "fill");
  }
}
