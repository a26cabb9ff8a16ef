/*
 * Renumbers style ids in a document so that styles with ids above 14 take consecutive ids starting
 * at 15. It first builds an old-to-new map, then visits run, paragraph, row and section
 * properties. It then rewrites list templates and levels, and finally the styles themselves,
 * sending every reference through remapId.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharRankTable;

final class StyleIdRemapper extends StyleApplyingVisitor {
  private CharRankTable idMap = new CharRankTable();

  /**
   * Next free id; after the mapping pass it is one past the last assigned id.
   */
  private int nextStyleId = 15;

  private DocumentBase document;

  private StyleIdRemapper() {
  }

  @Override
  protected final void processFontProperties(RunProperties props) {
    if (props.contains(50)) {
      props.setStyleId(remapId(props.getStyleId()));
    }
  }

  @Override
  protected final void processParagraphProperties(ParagraphFormat3 props) {
    if (props.contains(1000)) {
      props.setStyleId(remapId(props.getStyleId()));
    }
  }

  @Override
  protected final void processRowProperties(TableProperties tableRowProperties) {
    if (tableRowProperties.contains(4005)) {
      tableRowProperties.setStyleId(remapId(tableRowProperties.getStyleId()));
    }
  }
  @Override
  protected final void processSectionProperties(DocumentSettings2 props) {
    props.pageNumberStart = remapId(props.pageNumberStart);
    props.languageId = remapId(props.languageId);
  }

  static void run(DocumentBase document) throws Exception {
    StyleIdRemapper remapper = new StyleIdRemapper();
    remapper.remapDocument(document);
  }

  private void remapDocument(DocumentBase document) throws Exception {
    this.document = document;

    // The map must be complete before any reference is rewritten. Styles are renumbered last, so
    // the lookups by old id in the list pass still find them.
    assignCustomStyleIds();
    traverseDocument(document);
    remapLists();
    remapStyles();
  }

  private void assignCustomStyleIds() {
    // The array is indexed by each style's index in the sheet. Walking it therefore visits styles in
    // ascending id order, and for example ids 20 and 33 become 15 and 16.
    Style[] styles = new Style[document.getStyles().getMaxStyleIndex() + 1];
    for (Style style : document.getStyles())
      styles[style.getStyleId()] = style;

    for (Style style : styles) {
      if (style != null && style.getStyleId() > 14) {
          this.idMap.set(style.getStyleId(), this.nextStyleId);
          nextStyleId++;
      }
    }
  }

  private void remapStyles() {
    for (Style style : document.getStyles()) {
      int newNextStyleId, newLinkStyleId;

      newNextStyleId = remapId(style.getNextStyleIndex());
      newLinkStyleId = remapId(style.getLinkedStyleIndex());

      int basisStyleId;
      // A base index that names no existing style is set to 12287 instead of being remapped.
      basisStyleId =
          document.getStyles().getStyleById(style.getBaseStyleIndex(), false) != null ? remapId(style.getBaseStyleIndex())
          : 12287;
      if (style.getStyleId() > 14) {
        style.setStyleId(remapId(style.getStyleId()), false);
      }
      style.setNextStyleIndex(newNextStyleId);
      style.setLinkedStyleIndex(newLinkStyleId);
      style.setBaseStyleIndex(basisStyleId);
    }

    // The sheet's lookup index is rebuilt once, after all ids have changed.
    document.getStyles().rebuildIndex();
  }

  private void remapLists() {
    for (ListTemplate listTemplate : document.getLists().getDefinitions()) {
      listTemplate.setStyleId(remapId(listTemplate.getStyleId()));

      for (ListLevel listLevel : listTemplate.getLevels())
        listLevel.setStyleId(
            document.getStyles().getStyleById(listLevel.getStyleId(), false) != null ? remapId(listLevel.getStyleId())
                : 12287);
    }
  }

  private int remapId(int id) {
    // ids up to 14 are never remapped
    if (id <= 14) {
      return id;
    }
    int newId;

    if ((newId = this.idMap.get(id)) < 0) {
      // An unmapped id becomes nextStyleId when it is below that value and otherwise stays as it
      // is. For example, with nextStyleId 17 an unmapped 16 becomes 17, while 40 stays 40.
      newId = id < this.nextStyleId ? this.nextStyleId : id;
    }

    return newId;
  }
}
