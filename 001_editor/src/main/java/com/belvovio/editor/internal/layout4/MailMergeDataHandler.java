/*
 * Applies RTF mail-merge control words and group text to the document's mail-merge settings during
 * RTF import. onElementClose handles flag and numeric control words by name, and onElementOpen
 * stores text according to the type of the innermost scope. getChildHandler returns this handler
 * for scope types 237–243 so that their text reaches onElementOpen, while type 244 gets a
 * MailMergeReader. Anything not recognised is passed to the base handler.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class MailMergeDataHandler extends MarkupElementHandler {
  /**
   * Initialised after the superclass constructor runs, so getDocument() must already work from the
   * context passed to super.
   */
  private MailMergeSettings mergeSettings = getDocument().getSettings().mailMergeSettings;
  private static final KeywordTable MailMergeNames = new KeywordTable(
      new String[]{
          "\\mmmaintypecatalog",
          "\\mmmaintypeenvelopes",
          "\\mmmaintypelabels",
          "\\mmmaintypeletters",
          "\\mmmaintypeemail",
          "\\mmmaintypefax",
          "\\mmdatatypeaccess",
          "\\mmdatatypeexcel",
          "\\mmdatatypeqt",
          "\\mmdatatypeodbc",
          "\\mmdatatypeodso",
          "\\mmdatatypefile",
          "\\mmdestnewdoc",
          "\\mmdestprinter",
          "\\mmdestemail",
          "\\mmdestfax",
          "\\mmlinktoquery",
          "\\mmdefaultsql",
          "\\mmblanklinks",
          "\\mmreccur",
          "\\mmerrors",
          "\\mmattach",
          "\\mmshowdata"
      }
  );

  MailMergeDataHandler(RtfImportContext context) {
    super(context);
  }

  @Override
  final void onElementClose(TextToken token) throws Exception {
    // Main-type, data-type and destination words are each passed whole to an RtfControlWords
    // parser; \mmreccur and \mmerrors take the token's integer parameter.
    switch (MailMergeNames.indexOf(token.getName())) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
        this.mergeSettings.setMainDocumentType(RtfControlWords.parseMergeMainType(token.getName()));
        break;
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
        this.mergeSettings.setDataType(RtfControlWords.parseMergeDataType(token.getName()));
        break;
      case 12:
      case 13:
      case 14:
      case 15:
        this.mergeSettings.setDestination(RtfControlWords.parseMergeDestination(token.getName()));
        break;
      case 16:
        this.mergeSettings.setLinkToQuery(true);
        break;
      // \mmdefaultsql is matched so that it is consumed without reaching the base handler, but it
      // changes no setting.
      case 17:
        break;
      case 18:
        this.mergeSettings.setDoNotSupressBlankLines(true);
        break;
      case 19:
        this.mergeSettings.setActiveRecord(token.parseInt());
        break;
      case 20:
        this.mergeSettings.setCheckErrors(token.parseInt());
        break;
      case 21:
        this.mergeSettings.setMailAsAttachment(true);
        break;
      case 22:
        this.mergeSettings.setViewMergedData(true);
        break;
      default:
        super.onElementClose(token);
    }
  }

  @Override
  final void onElementOpen(TextToken token) throws Exception {
    // Dispatches on the type of the top scope, which getChildHandler has routed to this handler
    // for types 237–243.
    switch (getCurrentType()) {
      case 237:
        // Type 237 decodes the raw bytes with the default code page and overwrites the connect
        // string unconditionally.
        this.mergeSettings.setConnectString(CodePage.getDefault().decode(token.getTextBytes()));
        break;
      case 238:
        // Type 238 only fills the connect string while it is still empty, so a value from type 237
        // wins whichever of the two comes first.
        if (StringFormatter.isEqual(this.mergeSettings.getConnectString(), "")) {
          this.mergeSettings.setConnectString(token.getText());
        }
        break;
      case 239:
        this.mergeSettings.setQuery(token.getText());
        break;
      case 240:
        this.mergeSettings.setDataSource(token.getText());
        break;
      case 241:
        this.mergeSettings.setHeaderSource(token.getText());
        break;
      case 242:
        this.mergeSettings.setAddressFieldName(token.getText());
        break;
      case 243:
        this.mergeSettings.setMailSubject(token.getText());
        break;
      default:
        super.onElementOpen(token);
    }
  }

  @Override
  final ElementHandler getChildHandler(TypedName typedName) throws Exception {
    switch (typedName.getType()) {
      case 237:
      case 238:
      case 239:
      case 240:
      case 241:
      case 242:
      case 243:
        return this;
      case 244:
        return new MailMergeReader(this.context);
      default:
        return super.getChildHandler(typedName);
    }
  }

  private int getCurrentType() {
    return this.context.getScopeStack().peekScope().getType5().getType();
  }
}
