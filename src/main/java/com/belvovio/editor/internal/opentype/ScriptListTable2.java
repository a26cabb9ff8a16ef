/*
 * Loads one script record: a default language system table and a map from each language-system tag
 * to its table. All of them are located by offsets from this record's start. The declared counts
 * are checked before and after reading, and any mismatch throws FontStateException.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ScriptListTable2 extends NamedRecord {
   private IndexedTable defaultLangSys;
   private Dictionary<String, IndexedTable> langSysTables;

   public ScriptListTable2(long offset, String tag) {
      super(offset, tag);
      this.defaultLangSys = null;
      this.langSysTables = new Dictionary<>();
   }

   public final IndexedTable getDefaultLangSys() {
      return this.defaultLangSys;
   }

   @Override
   public void load(FontDataReader reader) {
      reader.seek(super.offset & 4294967295L);
      long defaultOffset = reader.readUInt16() & 65535;
      int langSysCount = reader.readUInt16();
      // A DFLT script must have a default table and no tagged ones. Offset 0 throws, and so does
      // offset 10 with count 1, while offset 10 with count 0 passes.
      if (StringHelper.areEqual(this.getName(), "DFLT") && (defaultOffset == 0L || (langSysCount & 65535) != 0)) {
         throw new FontStateException("Incorrect format for default script table");
      }

      Dictionary tagOffsets = this.readTagOffsets(langSysCount & 65535, reader);
      if (defaultOffset != 0L) {
         // An offset of zero means there is no default table, and getDefaultLangSys then stays
         // null.
         this.defaultLangSys = OpenTypeTable.readTable(new IndexedTable((super.offset & 4294967295L) + defaultOffset, "Default"), reader);
      }

      Iterator iterator = tagOffsets.iterator();

      try {
         while (iterator.hasNext()) {
            KeyValuePair pair = (KeyValuePair)iterator.next();
            ((Dictionary)this.langSysTables)
               .addItem(pair.getKey(), (Object)OpenTypeTable.readTable(new IndexedTable((super.offset & 4294967295L) + ((Long)pair.getValue()).longValue(), (String)pair.getKey()), reader));
         }
      } finally {
         // The iterator is disposed only when it implements IDisposable, and this happens even if
         // reading a table throws.
         if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }
      }

      if (this.langSysTables.size() != (langSysCount & 65535)) {
         throw new FontStateException("incorrect count of language system tables");
      }
   }
}
