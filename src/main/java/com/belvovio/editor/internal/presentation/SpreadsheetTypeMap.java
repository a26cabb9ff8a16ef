/*
 * When the class loads, it builds five lookup tables that link four spreadsheet content types,
 * their file extensions and the ExcelFileType values, paired by array position. getIdOrDefault
 * answers queries from the content-type-to-id table.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class SpreadsheetTypeMap {

  private static final Dictionary<String, Integer> contentTypeToId = new Dictionary();
  private static final Dictionary<Integer, String> idToContentType = new Dictionary();
  private static final Dictionary<Integer, String> idToExtension = new Dictionary();
  private static final Dictionary<String, Integer> extensionToId = new Dictionary();
  private static final Dictionary<String, String> contentTypeToExtension = new Dictionary();
  private static final String[] extensions = new String[]{".xlsx", ".xlsm", ".xltx", ".xltm"};
  private static final String[] contentTypes = new String[]{
      "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml",
      "application/vnd.ms-excel.sheet.macroEnabled.main+xml",
      "application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml",
      "application/vnd.ms-excel.template.macroEnabled.main+xml"
  };

  /**
   * Lookup is by the exact content-type key. The first content type yields the first ExcelFileType
   * value, and a string not in the table yields defaultId.
   */
  public static int getIdOrDefault(String contentType, int defaultId) {
    // This one-slot array is the out parameter that tryGetValue fills on success.
    Integer[] tempVar = {0};
    int result = contentTypeToId.tryGetValue(contentType, tempVar) ? tempVar[0].intValue() : defaultId;
    return result;
  }

  static {
    // Collects the ExcelFileType values in the order EnumHelper returns them. The loop below needs
    // at least four values, in the same order as the contentTypes and extensions arrays.
    List<Integer> list = new List<Integer>();
    Iterator iterator = EnumHelper.getValues(TypeHelper.getTypeInfo(ExcelFileType.class)).iterator();
    try {
      while (iterator.hasNext()) {
        list.addItem(TypeHelper.unbox(iterator.next(), Integer.class));
      }
    } finally {
      // The iterator is disposed if it supports disposal, even when unboxing throws.
      if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }

    // Index i ties the i-th content type, extension and enum value together in all five tables.
    // For example, i = 1 links the macro-enabled sheet type, ".xlsm" and the second enum value.
    for (int i = 0; i < ArrayHelper2.wrap((Object) contentTypes).getLength(); i++) {
      contentTypeToId.addItem(contentTypes[i], list.get_Item(i));
      idToContentType.addItem(list.get_Item(i), contentTypes[i]);
      idToExtension.addItem(list.get_Item(i), extensions[i]);
      extensionToId.addItem(extensions[i], list.get_Item(i));
      contentTypeToExtension.addItem(contentTypes[i], extensions[i]);
    }
  }


}
