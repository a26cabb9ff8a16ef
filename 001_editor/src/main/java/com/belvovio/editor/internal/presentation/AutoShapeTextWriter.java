/*
 * Builds an auto shape at this element's position and fills its text frame with the text of the
 * given glyph runs, joined by single spaces. applyLayout creates and styles the shape, then sets
 * the joined text that getText produces.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.encoding.TextBuilder2;

// Writes the text of the glyph runs into a new auto shape
class AutoShapeTextWriter extends AutoShapeElement
{
  private final GlyphRun[] runs;
  public AutoShapeTextWriter(GlyphRun[] runs, SlideContext slideContext, CommonAttributesElement commonAttributesElement)
  {
    super(slideContext, commonAttributesElement);
    this.runs = runs;
  }
  @Override
  public void applyLayout()
  {
    // The size comes from the page content width less 24, so a width of 720 gives 696; 0 is passed
    // as the last size argument.
    float pageHeight = ((PageContent)this.getContext().getPageContent().getValue()).getWidth() - 24.0f;
    this.setShape((AutoShape)this.getContext().getShapes().addAutoShape(5, this.getPosition().getX(), this.getPosition().getY(), pageHeight, 0.0f));
    this.getShape().getShapeStyle().setFillStyleIndex((short)0);
    this.getShape().getShapeStyle().setLineStyleIndex(0);
    this.getShape().getShapeStyle().setFontCollectionIndex((byte)0);
    this.getShape().getShapeStyle().getFontColor().setSchemeColor(1);
    TextFrame textFrame = (TextFrame)this.getShape().addTextFrame("");
    textFrame.getTextFrameFormat().setAutofitType((byte)2);
    textFrame.getTextFrameFormat().setAnchoringType((byte)0);
    ((TextFrameFormat)textFrame.getTextFrameFormat()).setInsets(Vector4D.Zero.copy());
    textFrame.getParagraphs().clear();
    textFrame.setText(this.getText());
  }

  /**
   * Joins the run texts in array order with one space between them and none at the end: runs "A"
   * and "B" give "A B", and an empty array gives an empty string.
   */
  private String getText()
  {
    TextBuilder2 builder = new TextBuilder2();
    for (int i = 0; i < this.runs.length; i++)
    {
      builder.append(this.runs[i].getText());
      if (i != this.runs.length - 1)
      {
        builder.append(' ');
      }
    }
    return builder.toString();
  }
}
