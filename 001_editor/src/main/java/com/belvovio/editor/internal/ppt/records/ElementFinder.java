package com.belvovio.editor.internal.ppt.records;

/**
 * Container record that looks up its child records by id.
 */
public class ElementFinder extends ContainerRecord2 {
	public ElementFinder() {
		super();
		getHeader().setRecordType(1033);
	}

	public ValueRecord getTextBody() {
		// The cast throws ClassCastException if the child found for type 1034 is not a
		// ValueRecord.
		return (ValueRecord) getChildByType(1034);
	}

	// returns the StyleSheetProvider child whose default record has an id equal to id
	public StyleSheetProvider findShapeById(long id) {
		// Linear scan in child order: the first match wins, and null means no child matched.
		// Children without a default record are skipped.
		for (int i = 0; i < getChildren().size(); i++) {
			StyleSheetProvider provider1_5 = getChildren().get_Item(i) instanceof StyleSheetProvider ? (StyleSheetProvider)getChildren().get_Item(i) : null;
			if (provider1_5 != null && provider1_5.getDefaultRecord() != null &&
					provider1_5.getDefaultRecord().getOffset() == id) {
				return provider1_5;
			}
		}
		return null;
	}

	// returns the EmbeddedObjectContainer of an ObjectListRecord, ParagraphListRecord
	// or SlideListContainer child whose EmbedAtom has a value equal to id
	public EmbeddedObjectContainer findTextById(long id) {
		// Only these three child kinds are searched. A child whose nested container is null is
		// skipped rather than treated as a failure.
		for (int i = 0; i < getChildren().size(); i++) {
			EmbeddedObjectContainer objList = null;
			if (!(getChildren().get_Item(i) instanceof ObjectListRecord ||
					getChildren().get_Item(i) instanceof ParagraphListRecord ||
					getChildren().get_Item(i) instanceof SlideListContainer)) {
				continue;
			}
			if (getChildren().get_Item(i) instanceof ObjectListRecord) {
				objList = (((ObjectListRecord)getChildren().get_Item(i)).getChildItem());
			} else if (getChildren().get_Item(i) instanceof ParagraphListRecord) {
				objList = (((ParagraphListRecord)getChildren().get_Item(i)).getItem());
			} else if (getChildren().get_Item(i) instanceof SlideListContainer) {
				objList = ((SlideListContainer)getChildren().get_Item(i)).getSlideList();
			}
			if (objList == null) {
				continue;
			}
			PropertyRecord embedAtom = objList.getEmbedAtom();
			if (embedAtom != null && embedAtom.getValue() == id) {
				return objList;
			}
		}
		return null;
	}

	// returns FontCollectionContainer or EntryContainer which have a value in the first
	// atom equal to id
	public ContainerRecord2 findNodeById(long id) {
		// Both container kinds are checked in one pass, so the earliest matching child of either
		// kind is returned.
		for (int i = 0; i < getChildren().size(); i++) {
			if (getChildren().get_Item(i) instanceof FontCollectionContainer) {
				FontCollectionContainer entry = (FontCollectionContainer)getChildren().get_Item(i);
				PropertyRecord firstEntry = entry.getFirstEntry();
				if (firstEntry != null && firstEntry.getValue() == id) {
					return entry;
				}
			} else if (getChildren().get_Item(i) instanceof ExternalWavAudioEmbeddedContainer) {
				ExternalWavAudioEmbeddedContainer entry = (ExternalWavAudioEmbeddedContainer)getChildren().get_Item(i);
				PropertyRecord firstEntry = entry.getFirstEntry();
				if (firstEntry != null && firstEntry.getValue() == id) {
					return entry;
				}
			}
		}
		return null;
	}

	// returns DocumentContainer3 with a value in the first
	// atom equal to id
	public ContainerRecord2 findGroupById(long id) {
		// Matches on the getExObjList atom. Children lacking it are skipped, and null means none
		// matched.
		for (int i = 0; i < getChildren().size(); i++) {
			if (getChildren().get_Item(i) instanceof DocumentContainer3) {
				DocumentContainer3 entry = (DocumentContainer3)getChildren().get_Item(i);
				PropertyRecord firstEntry = entry.getExObjList();
				if (firstEntry != null && firstEntry.getValue() == id) {
					return entry;
				}
			}
		}
		return null;
	}

	// returns DocumentContainer6 with a value in the first
	// atom equal to id
	public ContainerRecord2 findPictureById(long id) {
		// Matches on the getEnvironment atom. Children lacking it are skipped, and null means none
		// matched.
		for (int i = 0; i < getChildren().size(); i++) {
			if (getChildren().get_Item(i) instanceof DocumentContainer6) {
				DocumentContainer6 entry = (DocumentContainer6)getChildren().get_Item(i);
				PropertyRecord firstEntry = entry.getEnvironment();
				if (firstEntry != null && firstEntry.getValue() == id) {
					return entry;
				}
			}
		}
		return null;
	}

	// returns ObjectContainer whose OS record has a value equal to id
	public ObjectContainer findTableById(long id) {
		// Children without an OS record are skipped. The first match in child order is returned,
		// or null.
		for (int i = 0; i < getChildren().size(); i++) {
			ObjectContainer entry = getChildren().get_Item(i) instanceof ObjectContainer ? (ObjectContainer)getChildren().get_Item(i) : null;
			if (entry != null && entry.getLongValueRecord() != null && entry.getLongValueRecord().getValue() == id) {
				return entry;
			}
		}
		return null;
	}
}
