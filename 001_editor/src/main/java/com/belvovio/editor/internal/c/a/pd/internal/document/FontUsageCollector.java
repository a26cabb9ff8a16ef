/*
 * Builds one FontCache per font object number. It walks every page's content and the content of
 * each form in that page's resources. For each content it first registers every font named in its
 * resources. It then replays the operators, tracking the current font through graphics state saves
 * and restores, and hands each text operator to the cache of the font in effect. After the scan,
 * caches whose enabled flag is false have flushFonts called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.SelectFont;
import com.belvovio.editor.internal.c.a.pd.operators.TextOperator;

import java.util.Iterator;

public class FontUsageCollector {

  private IDocument document;
  /**
   * Keyed by the font's object number, so several resource names that resolve to one font object
   * share a single cache.
   */
  private ObjectDictionary<Integer, FontCache> fontUsages = new ObjectDictionary<Integer, FontCache>();

  public FontUsageCollector(IDocument document) {
    this.document = document;
  }

  public final void collectFontUsage() {
    for (Page p : document.getPages()) {
      // The object id passed here is the one each cache receives with the texts and operators from
      // this content.
      scanContent(TypeHelper.cast(p.getEnginePage(), PdfObject.class).getObject().getId(), p.getContents(), p.getResources());
      for (XForm form : p.getResources().getForms()) {
        scanContent(form.getEngineObj().getId(), form.getContents(), form.getResources());
      }
    }

    // Runs only after every page and form has been scanned; caches that are enabled are left
    // untouched.
    Iterator iterator = fontUsages.getKeys().iterator();
    while (iterator.hasNext()) {
      int fontHash = TypeHelper.unbox(iterator.next(), int.class).intValue();
      if (!fontUsages.getValue(fontHash).getEnabled()) {
        fontUsages.getValue(fontHash).flushFonts();
      }
    }
  }

  private void scanContent(int objId, OperatorCollection content, Resources res) {
    // Resources without a font dictionary register nothing in this step, but their operators are
    // still walked below.
    if ((res.getFonts() != null)) {
      Iterator iterator = InternalHelper.getFontDictionary(res.getFonts()).getKeyList().iterator();
      while (iterator.hasNext()) {
        String fontname = (String) iterator.next();
        DocumentHost fnt = res.getFonts().get_Item(fontname).getIPdfFont();
        if (!fontUsages.containsKey(fnt.getObjectNumber())) {
          fontUsages.setValue(fnt.getObjectNumber(), new FontCache(fnt));
        }
        // Every font in the dictionary is registered and given this content, even if no operator
        // selects it.
        fontUsages.getValue(fnt.getObjectNumber()).addText(objId, content, res, fontname);
      }
    }

    // Tracks the current font across graphics state saves and restores.
    ObjectStack<DocumentHost> fontStack = new ObjectStack<DocumentHost>();
    // The null at the bottom means the first restore without a matching save resets the current
    // font to none. Any further unmatched restore finds the stack empty and leaves the current
    // font unchanged.
    fontStack.push(null);

    DocumentHost curFont = null;
    // The walk starts at index 1, so the operator at index 0 is never examined.
    for (int i = 1; i < content.size(); i++) {
      final Operator op = content.get_Item(i);
      if (TypeHelper.isInstance(op, GSave.class)) {
        fontStack.push(curFont);
      }
      else {
        if (TypeHelper.isInstance(op, GRestore.class)) {
          // Example: select F1, save, select F2, restore. The pop returns F1, so later text
          // operators go to F1's cache.
          if (fontStack.size() > 0) {
            curFont = fontStack.pop();
          }
        }
        else {
          if (TypeHelper.isInstance(op, TextOperator.class)) {
            if (TypeHelper.isInstance(op, SelectFont.class)) {
              String name = TypeHelper.cast(op, SelectFont.class).getName();
              curFont = res.getFonts().get_Item(name).getIPdfFont();
            }

            // Text operators seen before any font is selected, or after a restore back to none,
            // are not recorded.
            if (curFont != null) {
              if (!fontUsages.containsKey(curFont.getObjectNumber())) {
                fontUsages.setValue(curFont.getObjectNumber(), new FontCache(curFont));
              }
              // SelectFont is itself a TextOperator here, so the selecting operator is recorded in
              // the newly selected font's cache as well.
              fontUsages.getValue(curFont.getObjectNumber()).addOperator(objId, content, res, TypeHelper.cast(op, TextOperator.class));
            }

          }

        }

      }

    }

  }
}
