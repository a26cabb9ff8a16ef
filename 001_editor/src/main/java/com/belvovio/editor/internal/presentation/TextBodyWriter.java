/*
 * Applies chart text sources to an overridable text. A string reference sets plain text from its
 * first cached point, while rich or txData content is converted into the text frame, first
 * creating an empty frame with its paragraphs cleared when none exists. After the element is
 * handled, the separate rich text document is applied to the text format, even when the element is
 * null. applyDeferredElement asks its delegate for the element only when the existing frame
 * already has paragraphs.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartText;
import com.belvovio.editor.internal.markup.elements.ContentChoice;
import com.belvovio.editor.internal.markup.elements.SeriesFormula2;
import com.belvovio.editor.internal.markup.elements.TextBody;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextBodyWriter {
  /**
   * Positions drive the switch cases below: 0 is strRef, 1 is rich and 2 is txData; any name
   * outside these three reaches the default case and throws.
   */
  private static final NameIndex elementKeys = new NameIndex("strRef", "rich", "txData");

  public static void applyElement(IOverridableText text, ContentChoice element, TextBody richTextDocument, PresentationContext3 context) {
    TextBody textBody;
    SeriesFormula2 seriesJtext;

    // With both inputs null nothing is touched, not even the text format.
    if (element == null && richTextDocument == null)
      return;

    if (element != null)
      switch (elementKeys.indexOf(element.getContent().getName())) {
        case 0:
            seriesJtext = ((SeriesFormula2) element.getContent().getValue());
            // The point count is compared as an unsigned 32-bit value through the mask, so a count
            // stored as the int -1 reads as 4294967295 and still passes.
            if (seriesJtext != null && seriesJtext.getStrCache() != null &&
                seriesJtext.getStrCache().getPoints() != null &&
                (seriesJtext.getStrCache().getPtCount().getValue() & 0xffffffffL) > 0L
                ) {
              // A positive count with an empty points array writes nothing here.
              if (seriesJtext.getStrCache().getPoints().length > 0) {
                if (text.getTextFrameForOverriding() != null)
                  text.getTextFrameForOverriding().setText(seriesJtext.getStrCache().getPoints()[0].getValue());
                else
                  text.addTextFrameForOverriding(seriesJtext.getStrCache().getPoints()[0].getValue());
              }
            }
          break;
          
        case 1:
            textBody = (TextBody) element.getContent().getValue();
            if (text.getTextFrameForOverriding() == null) {
              // Clearing the paragraphs right after creation removes any paragraph produced by the
              // empty text, so the converter fills an empty frame.
              text.addTextFrameForOverriding("");
              text.getTextFrameForOverriding().getParagraphs().clear();
            }
            TextFrameConverter.applyTextFrame(text.getTextFrameForOverriding(), textBody, context);
            break;
          
        case 2:
            if (text.getTextFrameForOverriding() == null) {
              text.addTextFrameForOverriding("");
              text.getTextFrameForOverriding().getParagraphs().clear();
            }
            // This case converts richTextDocument rather than the element's own content, so the
            // same document feeds both the frame here and the format below.
            TextFrameConverter.applyTextFrame(text.getTextFrameForOverriding(), richTextDocument, context);
            break;
          
          default:
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringHelper.concat(new String[] { "Unknown element \"", element.getContent().getName(), "\"" }));
      } 
    // Runs whether or not an element was given; richTextDocument may be null here when only the
    // element was passed.
    ChartTextConverter.applyTextBody(text.getTextFormat(), richTextDocument, context);
  }
  
  /**
   * Works like applyElement for a ChartText, but has no txData case, so a txData name throws; an
   * empty points array writes an empty string instead of skipping.
   */
  public static void applyTextElement(IOverridableText text, ChartText element, TextBody richTextDocument, PresentationContext3 context) {
    TextBody textBody;
    SeriesFormula2 seriesSf;
    if (element == null && richTextDocument == null)
      return;

    if (element != null)
      switch (elementKeys.indexOf(element.getText().getName())) {
        case 0:
        {
          seriesSf = (SeriesFormula2) element.getText().getValue();
          if (seriesSf != null && seriesSf.getStrCache() != null &&
            seriesSf.getStrCache().getPoints() != null &&
            (seriesSf.getStrCache().getPtCount().getValue() & 0xffffffffL) > 0L)
          
          {
            String s = (seriesSf.getStrCache().getPoints().length > 0) ? seriesSf.getStrCache().getPoints()[0].getValue() : StringHelper.empty;
            if (text.getTextFrameForOverriding() != null) {
              text.getTextFrameForOverriding().setText(s);
              // Leaves the switch once the existing frame is updated; only when no frame exists is
              // a new one added with s.
              break;
            } 
            text.addTextFrameForOverriding(s);
          } 
        }
          break;
        case 1:
            textBody = (TextBody) element.getText().getValue();
            if (text.getTextFrameForOverriding() == null) {
              text.addTextFrameForOverriding("");
              text.getTextFrameForOverriding().getParagraphs().clear();
            } 
            TextFrameConverter.applyTextFrame(text.getTextFrameForOverriding(), textBody, context);
            break;
        default:
          throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringHelper.concat(new String[] { "Unknown element \"", element.getText().getName(), "\"" }));
      }  
    ChartTextConverter.applyTextBody(text.getTextFormat(), richTextDocument, context);
  }
  
  /**
   * The element delegate is invoked only when a frame exists and has paragraphs, and its "rich"
   * choice is then read as a TextBody; the text format is handed the document delegate in every
   * case.
   */
  public static void applyDeferredElement(IOverridableText parent, NoArgDelegate<ChartText> elementHandler, NoArgDelegate<TextBody> richTextDocument, PptxMediaContext context) {
    ITextFrame textFrame = parent.getTextFrameForOverriding();
    if (textFrame != null && 
      hasParagraphs(textFrame)) {
      ChartText element = elementHandler.invoke();
      TextBody textBody = (TextBody) element.getChoice("rich").getValue();
      TextFrameConverter.readTextFrame(textFrame, textBody, context);
    } 
    ChartTextConverter.applyOverridableText(parent.getTextFormat(), richTextDocument, context, parent);
  }
  
  static boolean hasParagraphs(ITextFrame frame) {
    // Returns false for a null frame instead of failing.
    return (frame != null && frame.getParagraphs().getCount() != 0);
  }
}
