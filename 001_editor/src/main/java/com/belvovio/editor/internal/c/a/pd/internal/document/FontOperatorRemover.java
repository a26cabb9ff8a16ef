/*
 * Collects text-showing and font-selecting operators along with font resource names. On
 * removeRecorded it deletes those fonts from the resources and those operators from the operator
 * collection. Recording a text-showing operator also sets the associated FontCache to enabled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.operators.SelectFont;
import com.belvovio.editor.internal.c.a.pd.operators.TextOperator;
import com.belvovio.editor.internal.c.a.pd.operators.TextShowOperator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.HashSet;

class FontOperatorRemover {

  private FontCache fontUsage;
  private GenericList<TextOperator> textOperators = new GenericList<TextOperator>();
  private HashSet<String> fontNames = new HashSet<String>();
  private Resources resources;
  private OperatorCollection operatorCollection;

  public FontOperatorRemover(FontCache fontUsage, OperatorCollection operatorCollection, Resources resources) {
    this.fontUsage = fontUsage;
    this.resources = resources;
    this.operatorCollection = operatorCollection;
  }

  public final void recordOperator(TextOperator textOperator) {
    // Only TextShowOperator and SelectFont instances are kept; any other text operator passed in
    // is ignored.
    if (TypeHelper.isInstance(textOperator, TextShowOperator.class)) {
      fontUsage.setEnabled(true);
      textOperators.addItem(textOperator);
    }

    if (TypeHelper.isInstance(textOperator, SelectFont.class)) {
      textOperators.addItem(textOperator);
    }

  }

  public final void recordFontName(String fontName) {
    // Names go into a HashSet, so a name recorded twice is removed once.
    fontNames.add(fontName);
  }

  public final void removeRecorded() {
    for (String fontName : fontNames) {
      InternalHelper.removeFont(resources.getFonts(), fontName);
    }

    // Delete from the end so the indices of the remaining operators stay valid.
    operatorCollection.suppressUpdate();
    // Updates are suppressed around the deletions and resumed in the finally block, so the
    // collection resumes updating even if a delete throws.
    try {
      for (int i = textOperators.size() - 1; i >= 0; i--) {
        // Reverse order relies on operators having been recorded in ascending index order. For
        // example, with indices 3 then 7, deleting 7 first leaves index 3 still pointing at the
        // same operator.
        operatorCollection.delete(textOperators.get_Item(i).getIndex());
      }
    }
    finally {
      operatorCollection.resumeUpdate();
    }
  }
}
