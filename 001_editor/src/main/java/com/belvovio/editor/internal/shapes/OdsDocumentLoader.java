/*
 * Loads a spreadsheet package with a manifest, meta.xml, styles.xml and settings.xml into a
 * Workbook. loadDocument reads, in a fixed order, the manifest (which may swap the archive for a
 * decrypted in-memory copy), the metadata, the workbook parts, the styles, a first sheet pass, the
 * settings and a second sheet pass, then tidies names and sheet visibility. The loader and its
 * OdsImportContext share the current archive through context.entryReader, so every swap updates
 * both.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.zip.ArchiveEntry;
import com.belvovio.editor.internal.zip.DocumentStream;
import com.belvovio.editor.internal.zip.OpcPartReader;
import com.belvovio.editor.internal.zip.ZipOutputStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import java.util.HashMap;
import java.util.Iterator;

class OdsDocumentLoader {
   private Workbook workbook = null;
   private DocumentStream archive           = null;
   private OdsImportContext context         = null;
   boolean                  encrypted;

   /**
    * Clears existing worksheets and installs fresh lookup maps, so loading replaces workbook
    * content rather than merging into it.
    */
   OdsDocumentLoader(Workbook workbook, LoadOptions options) {
      this.workbook = workbook;
      context = new OdsImportContext(workbook, options);
      this.workbook.lookupMaps = new LookupMaps();
      workbook.getWorksheets().clear();
   }

   void loadDocument(DocumentStream archive) throws Exception {
      this.archive = archive;
      context.entryReader = archive;

      try {
         this.readFileFormat();
         this.readMetaXml();
         context.sheetCount = CellAddressFormatter.parseApplicationName(this.workbook.getBuiltInDocumentProperties().getNameOfApplication());
         (new WorkbookPartLoader(this.archive, this.workbook)).load();
         this.readStyles();
         // Sheets are converted twice: once with secondPass false, and again with true after
         // settings.xml has been read.
         this.convertSheets(false);
         this.readSettings();
         this.convertSheets(true);
         if (context.sheetContext != null) {
            context.workbook.getWorksheets().removeAt(context.sheetContext.sheet.getName());
         }

         this.fixWorksheets();
      } catch (CellsException e) {
         // A CellsException ends loading early with a warning instead of propagating; other
         // exceptions still propagate once the finally block has closed the archive.
         this.workbook.getSettings().getWarningCallback().warning(WarningInfo.fromException(e));
         return;
      } finally {
         this.archive.close();
      }

   }

   /**
    * Replaces spaces with underscores in every defined name ("Sales Total" becomes "Sales_Total")
    * and drops the names cache so it no longer reflects the old text. It also guarantees at least
    * one sheet and, when none is visible, makes the last one visible.
    */
   private void fixWorksheets() {
      Iterator nameIterator = context.workbook.getWorksheets().getNames().iterator();

      while(nameIterator.hasNext()) {
         Name name = (Name)nameIterator.next();
         name.info.text = name.info.text.replace(' ', '_');
      }

      context.workbook.getWorksheets().getNames().cache = null;
      if (context.workbook.getWorksheets().getCount() == 0) {
         context.workbook.getWorksheets().add();
      }

      boolean hasVisible = false;
      Iterator sheetIterator = context.workbook.getWorksheets().iterator();

      while(sheetIterator.hasNext()) {
         Worksheet sheet = (Worksheet)sheetIterator.next();
         if (sheet.isVisible()) {
            hasVisible = true;
            break;
         }
      }

      if (!hasVisible) {
         context.workbook.getWorksheets().get(context.workbook.getWorksheets().getCount() - 1).setVisible(true);
      }

   }

   private void readFileFormat() throws Exception {
      ManifestReader manifest = new ManifestReader();
      manifest.readManifest(this.archive);
      context.shapeMap = manifest.mediaTypesByPath;
      FileFormatInfo info = manifest.getFileFormatInfo();
      // Types 55, 59 and 60 record the workbook file format and then fall through, so the
      // encryption check runs for every format.
      switch(info.fileFormatType) {
         case 55:
         case 59:
         case 60:
            this.workbook.fileFormat = info.fileFormatType;
         default:
            this.encrypted = info.isEncrypted();
            if (info.isEncrypted()) {
               DocumentStream decrypted = this.repackEncrypted(manifest.getEntries());
               // The original archive is closed and replaced in both this loader and the context,
               // so the finally block in loadDocument closes the decrypted copy.
               this.archive.close();
               this.archive = decrypted;
               context.entryReader = decrypted;
            }

      }
   }

   private void readMetaXml() throws Exception {
      MetaXmlReader metaReader = new MetaXmlReader(context);
      // meta.xml is optional, and an empty reader is disposed without parsing.
      if (this.archive.indexOf("meta.xml", true) == -1) {
         return;
      }
      XmlReader2 reader = XmlReaderFactory.open(this.archive, "meta.xml", false);
      if (reader.isEmpty()) {
         reader.dispose();
      } else {
         metaReader.read(reader);
         reader.close();
      }
   }

   private void convertSheets(boolean secondPass) throws Exception {
      SheetContentReader reader = new SheetContentReader(this.workbook, context, secondPass);
      reader.read(this.archive);
   }

   private void readSettings() throws Exception {
      SettingsXmlReader settingsReader = new SettingsXmlReader(context);
      // The evaluation limit is checked before settings.xml is opened; a missing settings or
      // styles part is skipped.
      EvaluationWatermark.checkEvaluationLimit(workbook);
      XmlReader2 reader = XmlReaderFactory.open(this.archive, "settings.xml", false);
      if (reader != null) {
         settingsReader.read(reader);
      }
   }

   private void readStyles() throws Exception {
      StylesXmlReader stylesReader = new StylesXmlReader(context);
      XmlReader2 reader = XmlReaderFactory.open(this.archive, "styles.xml", false);
      if (reader != null) {
         stylesReader.read(reader);
         reader.close();
      }
   }

   /**
    * Rewrites the archive into an in-memory zip. Directories are dropped, entries absent from the
    * encrypted map are copied as they are, and the rest are decrypted with the workbook password:
    * content.xml, settings.xml and styles.xml with isOtherPart false, every other entry with true.
    */
   private DocumentStream repackEncrypted(HashMap encryptedEntries) throws Exception {
      MemoryStream buffer = new MemoryStream();
      ZipOutputStream zip = new ZipOutputStream(buffer);
      zip.setVersionMadeBy(2);
      zip.setZip64Mode(0);
      Iterator entries = this.archive.iterator();

      while(entries.hasNext()) {
         ArchiveEntry entry = (ArchiveEntry)entries.next();
         if (!entry.isDirectory()) {
            zip.putNextEntry(entry.getName());
            WorkbookEntry encryptedEntry = (WorkbookEntry)encryptedEntries.get(entry.getName());
            if (encryptedEntry == null) {
               OpcPartReader.copyEntry(this.archive, entry, zip);
            } else {
               boolean isOtherPart = true;
               if (entry.getName().equals("content.xml") || entry.getName().equals("settings.xml") || entry.getName().equals("styles.xml")) {
                  isOtherPart = false;
               }

               byte[] data = encryptedEntry.readDecrypted(this.workbook.getSettings().getPassword(), isOtherPart);
               zip.write(data, 0, data.length);
            }

            zip.flushEntry();
         }
      }

      zip.finish();
      // Rewinds the buffer so that the new stream reads the zip from its first byte.
      buffer.setPosition(0L);
      return DocumentStream.open(buffer);
   }
}
