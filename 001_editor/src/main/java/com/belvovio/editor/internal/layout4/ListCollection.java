/*
 * Keeps a document's numbered lists, the list definitions they point to by definition id, and the
 * shapes used as picture bullets, and copies lists between documents. Lists sit in insertion
 * order, and listIdMap maps each list id to that list's 1-based position, so lookups by id go
 * through the map while get(index) and iteration go through the array. Cross-document copies run
 * through a StyleImportContext whose maps remember which source lists, definitions and bullet
 * indices were already imported, so importList and importListFrom reuse earlier results instead of
 * cloning twice. New ids come from lazily cached maxima, or from random ids when an imported
 * definition id is already taken here.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;
import java.util.Iterator;

public class ListCollection implements Cloneable, Iterable<List>
{
    /**
     * Order matters: a list's position here, counted from 1, is what listIdMap stores for its id,
     * so removing a list must shift the map as removeList does.
     */
    private ArrayList<List> lists;
    /**
     * Definitions are matched by their own id (getListId on ListTemplate), which lists reference
     * through getDefinitionId; lookups scan this array linearly.
     */
    private ArrayList<ListTemplate> listDefinitions;
    /**
     * Indices into this array are the picture bullet indices kept on list levels; addPictureBullet
     * returns them counting from 0.
     */
    private ArrayList<Shape> pictureBullets;
    /**
     * Maps a list id to the 1-based position of that list in lists; an unset entry means the id is
     * not registered.
     */
    private CharRankTable listIdMap;
    /**
     * Zero means not computed yet; nextListId then scans lists for the largest id.
     */
    private int maxListId;
    /**
     * Same lazy cache as maxListId but over definition ids; setMaxDefinitionId can put it back to
     * 0 to force a rescan.
     */
    private int maxDefinitionId;
    private DocumentBase document;
    /**
     * Opaque value held for callers through getTag and setTag; no code here reads it.
     */
    private Object tag;
    
    ListCollection(final DocumentBase document) {
        this.lists = new ArrayList<List>();
        this.listDefinitions = new ArrayList<ListTemplate>();
        this.pictureBullets = new ArrayList<Shape>();
        this.listIdMap = new CharRankTable();
        this.document = document;
    }
    
    @Override
    public Iterator<List> iterator() {
        // Iterates the backing array directly; adding or removing lists during iteration makes the
        // ArrayList iterator throw ConcurrentModificationException.
        return this.lists.iterator();
    }
    
    public List add(final int template) {
        return NodeTypeChecker.createList(this, template);
    }
    
    /**
     * Only list styles (type 4) of this document are accepted; the copy's template gets the
     * style's id, replacing the 12287 that copyList stamps on it.
     */
    public List add(final Style style) {
        if (style == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: listStyle");
        }
        if (style.getDocument() != this.getDocument()) {
            throw new IllegalArgumentException("The list style belongs to a different document.");
        }
        if (style.getType() != 4) {
            throw new IllegalArgumentException("The style is not a list style.");
        }
        final List copy = this.addCopy(style.getList());
        copy.getTemplate().setStyleId(style.getStyleId());
        return copy;
    }
    
    public List addCopy(final List list) {
        return this.copyList(list, true);
    }
    
    /**
     * With b true and a source from another document, the copy goes through a new
     * StyleImportContext with style mapping off, and the imported id is turned back into a List
     * through findListByMappedId. With b false and a foreign source, an equivalent list already
     * here is returned as it is, skipping the style id stamp below. In every other case the list
     * and its definition are cloned under fresh ids and linked.
     */
    final List copyList(final List list, final boolean b) {
        if (list == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: srcList");
        }
        final boolean b2 = this.getDocument() == list.getDocument();
        List list2;
        if (!b2 && b) {
            final StyleImportContext styleImportContext = new StyleImportContext(list.getDocument(), this.getDocument(), 0);
            styleImportContext.setSourceNumberingId(list.getDefinitionId());
            list2 = this.findListByMappedId(this.importList(styleImportContext, list.getListId(), false));
        }
        else {
            if (!b2) {
                final List equivalentList = this.findEquivalentList(list);
                if (equivalentList != null) {
                    return equivalentList;
                }
            }
            final List list3;
            list2 = (list3 = list.cloneInto(this.document, this.nextListId()));
            this.registerList(list2);
            final ListTemplate cloneFor;
            this.registerDefinition(cloneFor = list.getTemplate().cloneFor(this.getDocument(), this.nextDefinitionId()));
            list3.setDefinitionId(cloneFor.getListId());
        }
        list2.getTemplate().setStyleId(12287);
        return list2;
    }
    
    /**
     * Converts the stored 1-based position to an index; an unknown id or a position outside the
     * current count gives null rather than an exception.
     */
    public List getListByListId(final int n) {
        final int index;
        if (CharRankTable.isUnset(index = this.listIdMap.get(n))) {
            return null;
        }
        final int n2 = index - 1;
        if (n2 >= 0 && n2 < this.getCount()) {
            return this.get(n2);
        }
        return null;
    }
    
    /**
     * Never returns null: an empty collection first gets a new list, an unknown id is read as a
     * 1-based position, and the index is clamped into range. Example: with 3 lists and unmapped id
     * 7, n2 is 6 and is clamped to 2, the last list.
     */
    final List findListByMappedId(final int n) {
        if (this.getCount() == 0) {
            this.addNewList(2);
        }
        final int index;
        int n2 = CharRankTable.isUnset(index = this.listIdMap.get(n)) ? (n - 1) : (index - 1);
        if (n2 < 0) {
            n2 = 0;
        }
        else if (n2 >= this.getCount()) {
            n2 = this.getCount() - 1;
        }
        return this.get(n2);
    }
    
    /**
     * If the found list only refers to a list style, the style's own list is returned so callers
     * get the levels that actually apply.
     */
    final List resolveListStyle(final int n) {
        final List listById = this.findListByMappedId(n);
        if (listById.isListStyleReference()) {
            return listById.getStyle().getList();
        }
        return listById;
    }
    
    /**
     * Creates a new definition and list under the next free ids and links the list to the
     * definition; n is passed on to the ListTemplate constructor.
     */
    final List addNewList(final int n) {
        final ListTemplate listDefinition = this.createListDefinition(n, this.nextDefinitionId());
        final List list = new List(this.document, this.nextListId());
        list.setDefinitionId(listDefinition.getListId());
        this.registerList(list);
        return list;
    }
    
    private ListTemplate createListDefinition(final int n, final int n2) {
        final ListTemplate listTemplate = new ListTemplate(this.document, n2, n, n2);
        this.registerDefinition(listTemplate);
        return listTemplate;
    }
    
    /**
     * A list whose id is already mapped is not added again, so each id appears once. The mapped
     * value is lists.size() after the add, which is the new list's 1-based position.
     */
    final void registerList(final List list) {
        if (list != null) {
            final boolean b = list.getDocument() == this.getDocument();
        }
        if (!this.listIdMap.containsKey(list.getListId())) {
            ListUtil.add(this.lists, list);
            this.listIdMap.add(list.getListId(), this.lists.size());
        }
    }
    
    final void registerDefinition(final ListTemplate listTemplate) {
        if (listTemplate != null) {
            final boolean b = listTemplate.getDocument() == this.getDocument();
        }
        ListUtil.add(this.listDefinitions, listTemplate);
    }
    
    final ListTemplate getDefinition(final int index) {
        return this.listDefinitions.get(index);
    }
    
    final ListTemplate findDefinitionById(final int n) {
        final int indexOfDefinition;
        if ((indexOfDefinition = this.indexOfDefinition(n)) != -1) {
            return this.listDefinitions.get(indexOfDefinition);
        }
        return null;
    }
    
    /**
     * Falls back in order: the definition with id n, else the first definition of any id, else a
     * new definition created with id n, so the result is never null.
     */
    final ListTemplate getOrCreateDefinition(final int n) {
        final int indexOfDefinition;
        if ((indexOfDefinition = this.indexOfDefinition(n)) >= 0) {
            return this.getDefinition(indexOfDefinition);
        }
        return (this.listDefinitions.size() > 0) ? this.getDefinition(0) : this.createListDefinition(2, n);
    }
    
    /**
     * Linear scan; i trails n2 and equals it whenever the id test runs, so the result is the index
     * of the first definition whose id is n, or -1.
     */
    final int indexOfDefinition(final int n) {
        int n2 = 0;
        while (true) {
            int i = 0;
            while (n2 < this.listDefinitions.size()) {
                if (this.getDefinition(n2).getListId() == n) {
                    return i;
                }
                ++n2;
                i = n2;
            }
            return -1;
        }
    }
    
    /**
     * The shallow clone carries over maxListId, maxDefinitionId and the tag reference; the three
     * arrays and the id map are then replaced. Lists and definitions keep their ids, so the
     * rebuilt listIdMap pairs each id with the same position as here.
     */
    final ListCollection cloneFor(final DocumentBase document, final NodePairComparer cloneContext) {
        final ListCollection listCollection = (ListCollection)this.memberwiseClone();
        listCollection.document = document;
        listCollection.listIdMap = new CharRankTable();
        listCollection.lists = new ArrayList<List>();
        for (final List list : this.lists) {
            listCollection.registerList(list.cloneInto(document, list.getListId()));
        }
        listCollection.listDefinitions = new ArrayList<ListTemplate>();
        for (final ListTemplate listTemplate : this.listDefinitions) {
            listCollection.registerDefinition(listTemplate.cloneFor(document, listTemplate.getListId()));
        }
        listCollection.pictureBullets = new ArrayList<Shape>();
        for (final Shape shape : this.pictureBullets) {
            final Shape shape2;
            (shape2 = (Shape)shape.copyShape(true, cloneContext)).attachDocumentBase(document);
            listCollection.addPictureBullet(shape2);
        }
        return listCollection;
    }
    
    /**
     * Import with style mapping turned on; see importList.
     */
    final int importListId(final StyleImportContext styleImportContext, final int n) {
        return this.importList(styleImportContext, n, true);
    }
    
    /**
     * Variant of importList that maps style ids rather than styles and copies no picture bullets;
     * returns 0 for an unknown source id. First, a definition here that shares the source
     * definition's id is removed unless the context already maps that id, so the lookup in
     * importListFrom no longer finds it.
     */
    final int importListById(final int n, final StyleImportContext styleImportContext) {
        final List listByListId;
        if ((listByListId = styleImportContext.getSourceLists().getListByListId(n)) == null) {
            return 0;
        }
        final int indexOfDefinition;
        if ((indexOfDefinition = this.indexOfDefinition(listByListId.getDefinitionId())) != -1 && !styleImportContext.getCharacterMap().containsKey(listByListId.getDefinitionId())) {
            this.listDefinitions.remove(indexOfDefinition);
        }
        styleImportContext.setSourceNumberingId(listByListId.getDefinitionId());
        final boolean importListFrom = this.importListFrom(styleImportContext, listByListId);
        // The paragraph map now holds the target list id for n, whether importListFrom cloned the
        // list or reused one.
        final List listByListId2 = styleImportContext.getTargetLists().getListByListId(styleImportContext.getParagraphMap().get(n));
        if (!importListFrom) {
            return listByListId2.getListId();
        }
        if (listByListId.getStyle() != null) {
            listByListId2.getTemplate().setStyleId(styleImportContext.getTargetStyles().mapStyleId(listByListId.getStyle(), styleImportContext));
        }
        final ListLevelCollection levels = listByListId.getTemplate().getLevels();
        final ListLevelCollection levels2 = listByListId2.getTemplate().getLevels();
        // Levels of source and target templates are paired by index.
        for (int i = 0; i < levels.getCount(); ++i) {
            copyLinkedStyleById(styleImportContext, levels.get(i), levels2.get(i));
        }
        return listByListId2.getListId();
    }
    
    // Picks a random non-zero definition id that is not used yet.
    final int nextListIdFromSource() {
        int nextRandomId;
        // Loops until RandomIdSource yields such an id; candidates are checked against definitions
        // only.
        for (nextRandomId = RandomIdSource.randomId(); nextRandomId == 0 || this.findDefinitionById(nextRandomId) != null; nextRandomId = RandomIdSource.randomId()) {}
        return nextRandomId;
    }
    
    /**
     * Returns the target list id for source list id n, or 0 if the source has no such list. Style
     * and level work below runs only when importListFrom made a new definition; an already
     * imported or reused list is returned as it is. b turns style mapping on; copyList passes
     * false.
     */
    private int importList(final StyleImportContext styleImportContext, final int n, final boolean b) {
        final List listByListId;
        if ((listByListId = styleImportContext.getSourceLists().getListByListId(n)) == null) {
            return 0;
        }
        final boolean importListFrom = this.importListFrom(styleImportContext, listByListId);
        final List listByListId2 = styleImportContext.getTargetLists().getListByListId(styleImportContext.getParagraphMap().get(n));
        if (!importListFrom) {
            return listByListId2.getListId();
        }
        if (b && listByListId.getStyle() != null) {
            final Style mapStyle;
            final Style style = mapStyle = styleImportContext.getTargetStyles().mapStyle(styleImportContext, listByListId.getStyle());
            // A source template that is itself a list style definition, whose style has no mapping
            // in the context yet, points the target list at the definition of the mapped style's
            // list and records that redirect in the character map; no levels are copied in that
            // case.
            if (listByListId.getTemplate().isListStyleDefinition() && !styleImportContext.hasStyleMapping(listByListId.getStyle())) {
                listByListId2.setDefinitionId(mapStyle.getList().getDefinitionId());
                styleImportContext.getCharacterMap().set(listByListId.getDefinitionId(), listByListId2.getDefinitionId());
                return listByListId2.getListId();
            }
            listByListId2.getTemplate().setStyleId(style.getStyleId());
        }
        final ListLevelCollection levels = listByListId.getTemplate().getLevels();
        final ListLevelCollection levels2 = listByListId2.getTemplate().getLevels();
        // Each level pair gets its linked style mapped and its picture bullet carried over.
        for (int i = 0; i < levels.getCount(); ++i) {
            final ListLevel listLevel = levels.get(i);
            final ListLevel listLevel2 = levels2.get(i);
            copyLinkedStyle(styleImportContext, listLevel, listLevel2);
            copyPictureBullet(styleImportContext, listLevel, listLevel2);
        }
        return listByListId2.getListId();
    }
    
    // Returns true when a new list definition was created for the imported list.
    private boolean importListFrom(final StyleImportContext styleImportContext, final List list) {
        // The source list was already imported in this context, so nothing is cloned.
        if (styleImportContext.getParagraphMap().containsKey(list.getListId())) {
            return false;
        }
        // When the source numbering counts as changed, an existing list here with the same
        // definition and overrides is reused, unless the character map reports a mapping for that
        // list's definition id.
        if (styleImportContext.isNumberingChanged(list.getDefinitionId())) {
            final List equivalentList;
            if ((equivalentList = this.findEquivalentList(list)) != null) {
                if (!styleImportContext.getCharacterMap().hasMapping(equivalentList.getDefinitionId())) {
                    styleImportContext.getParagraphMap().add(list.getListId(), equivalentList.getListId());
                    return false;
                }
            }
        }
        // From here the list is always cloned under a new id; the remaining steps only decide
        // which definition it uses.
        final List list2 = list.cloneInto(this.document, this.nextListId());
        this.registerList(list2);
        styleImportContext.getParagraphMap().add(list.getListId(), list2.getListId());
        final ListTemplate listTemplate;
        // The definition was imported earlier in this context: the clone points at that result and
        // its numbering restarts.
        if (styleImportContext.getCharacterMap().containsKey((listTemplate = list.getTemplate()).getListId())) {
            list2.setDefinitionId(styleImportContext.getCharacterMap().get(listTemplate.getListId()));
            list2.resetNumbering();
            return false;
        }
        final ListTemplate template = this.findDefinitionById(listTemplate.getListId());
        // A definition with the same id exists here and the numbering changed: the source
        // definition is mapped onto the existing one.
        if (template != null && styleImportContext.isNumberingChanged(listTemplate.getListId())) {
            styleImportContext.getCharacterMap().set(listTemplate.getListId(), template.getListId());
            return false;
        }
        // The source definition id is kept if it is free here, otherwise a random unused one is
        // drawn. Example: source definition 5 with no definition 5 here stays 5; if 5 is taken,
        // nextListIdFromSource picks another.
        final int definitionId = (template == null) ? listTemplate.getListId() : this.nextListIdFromSource();
        this.registerDefinition(listTemplate.cloneFor(this.document, definitionId));
        styleImportContext.getCharacterMap().set(listTemplate.getListId(), definitionId);
        list2.setDefinitionId(definitionId);
        return true;
    }
    
    /**
     * Only a linked style of type 1 is mapped into the target styles; any other type clears the
     * target level's linked style. A level with no linked style leaves the target level untouched.
     */
    private static void copyLinkedStyle(final StyleImportContext styleImportContext, final ListLevel listLevel, final ListLevel listLevel2) {
        Style style;
        if ((style = listLevel.getLinkedStyle()) != null) {
            if (style.getType() == 1) {
                style = styleImportContext.getTargetStyles().mapStyle(styleImportContext, style);
            }
            else {
                style = null;
            }
            listLevel2.setLinkedStyle(style);
        }
    }
    
    /**
     * Maps through style ids and looks the result up in the target styles, without the type check
     * that copyLinkedStyle applies.
     */
    private static void copyLinkedStyleById(final StyleImportContext styleImportContext, final ListLevel listLevel, final ListLevel listLevel2) {
        final Style linkedStyle;
        if ((linkedStyle = listLevel.getLinkedStyle()) != null) {
            final int mapStyleId = styleImportContext.getTargetStyles().mapStyleId(linkedStyle, styleImportContext);
            listLevel2.setLinkedStyle(styleImportContext.getTargetStyles().getStyleById(mapStyleId, false));
        }
    }
    
    /**
     * Each source bullet index is imported once per context: the table map records source index to
     * target index and later levels reuse it. Otherwise the shape is deep-imported into the target
     * document and appended to the target collection, whose returned index becomes the level's
     * bullet index.
     */
    private static void copyPictureBullet(final StyleImportContext styleImportContext, final ListLevel listLevel, final ListLevel listLevel2) {
        if (!listLevel.isPictureBullet()) {
            return;
        }
        final int value;
        if (!CharRankTable.isUnset(value = styleImportContext.getTableMap().get(listLevel.getListIndex()))) {
            listLevel2.setListIndex(value);
            return;
        }
        final Shape shape = listLevel.getListShape();
        final Shape importedShape = (Shape)styleImportContext.getTargetDocument().importNode(shape, true);
        listLevel2.setListIndex(styleImportContext.getTargetLists().addPictureBullet(importedShape));
        styleImportContext.getTableMap().add(listLevel.getListIndex(), listLevel2.getListIndex());
    }
    
    /**
     * Example: definitions with ids 3 and 8 and an unset cache give 9 on the first call and 10 on
     * the next, without a second scan. With no definitions the first result is 1.
     */
    final int nextDefinitionId() {
        if (this.maxDefinitionId == 0) {
            final Iterator<ListTemplate> iterator = this.listDefinitions.iterator();
            while (iterator.hasNext()) {
                final ListTemplate listTemplate;
                this.maxDefinitionId = Math.max(this.maxDefinitionId, (listTemplate = iterator.next()).getListId());
            }
        }
        return ++this.maxDefinitionId;
    }
    
    /**
     * Same scheme as nextDefinitionId, over list ids.
     */
    final int nextListId() {
        if (this.maxListId == 0) {
            final Iterator<List> iterator = this.lists.iterator();
            while (iterator.hasNext()) {
                final List list;
                this.maxListId = Math.max(this.maxListId, (list = iterator.next()).getListId());
            }
        }
        return ++this.maxListId;
    }
    
    /**
     * Restarts numbering for every list that uses definition n.
     */
    final void resetListsByDefinition(final int n) {
        for (final List list : this.lists) {
            List list2;
            if ((list2 = list).getDefinitionId() != n) {
                continue;
            }
            list2.resetNumbering();
        }
    }
    
    // Prefers a list with the same definition, numbering format and flags; otherwise the last one with the same definition and format.
    private List findEquivalentList(final List list) {
        List list2 = null;
        for (final List list3 : this.lists) {
            List list4;
            if ((list4 = list3).getDefinitionId() != list.getDefinitionId()) {
                continue;
            }
            if (!list4.getOverrides().equals(list.getOverrides())) {
                continue;
            }
            if (list4.getFlags() == list.getFlags()) {
                return list4;
            }
            list2 = list4;
        }
        return list2;
    }
    
    public int getCount() {
        return this.lists.size();
    }
    
    public List get(final int index) {
        return this.lists.get(index);
    }
    
    /**
     * A null or empty name gives null. Only the first definition with that name is checked: its
     * first list is returned, and if no list uses it an exception is thrown instead of trying
     * later definitions.
     */
    final List findListByName(final String s) {
        if (!StringUtils.isNotEmpty(s)) {
            return null;
        }
        for (final ListTemplate listTemplate : this.listDefinitions) {
            ListTemplate listTemplate2;
            if (!StringUtils.isEqual((listTemplate2 = listTemplate).getName(), s)) {
                continue;
            }
            for (final List list : this.lists) {
                List list2;
                if ((list2 = list).getDefinitionId() != listTemplate2.getListId()) {
                    continue;
                }
                return list2;
            }
            throw new IllegalStateException("ListCollection has invalid state.");
        }
        return null;
    }
    
    public DocumentBase getDocument() {
        return this.document;
    }
    
    final int getDefinitionCount() {
        return this.listDefinitions.size();
    }
    
    final int getPictureBulletCount() {
        return this.pictureBullets.size();
    }
    
    final Object getTag() {
        return this.tag;
    }
    
    final void setTag(final Object tag) {
        this.tag = tag;
    }
    
    final CharRankTable getListIdMap() {
        return this.listIdMap;
    }
    
    final ArrayList<ListTemplate> getDefinitions() {
        return this.listDefinitions;
    }
    
    /**
     * The shape must have no parent and belong to this document; it is locked before being stored.
     * The result is its 0-based index, the value list levels keep.
     */
    final int addPictureBullet(final Shape shape) {
        if (shape == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: shape");
        }
        if (shape.getParentNode() != null) {
            throw new IllegalArgumentException("The picture bullet shape must have no parent node.");
        }
        if (shape.getDocument() != this.document) {
            throw new IllegalArgumentException("The picture bullet shape must belong to this document.");
        }
        shape.setLocked(true);
        ListUtil.add(this.pictureBullets, shape);
        return this.pictureBullets.size() - 1;
    }
    
    final Shape getPictureBullet(final int index) {
        return this.pictureBullets.get(index);
    }
    
    /**
     * n equal to the current count appends; a smaller n replaces; a larger n makes ArrayList.set
     * throw IndexOutOfBoundsException.
     */
    final void setPictureBullet(final int n, final Shape shape) {
        if (this.pictureBullets.size() == n) {
            ListUtil.add(this.pictureBullets, shape);
            return;
        }
        this.pictureBullets.set(n, shape);
    }
    
    /**
     * Copies list formatting from the source paragraph format into the target. With a resolvable
     * list level, the level's paragraph properties are copied, then those of the list's numbering
     * state for the paragraph's level are copied after them.
     */
    final void applyListFormat(final ParagraphFormat3 paragraphFormat3, final ParagraphFormat3 paragraphFormat4) {
        final ListLevel listLevelFor;
        if ((listLevelFor = this.getListLevelFor(paragraphFormat3, 0)) != null) {
            // Tab stops are adjusted before the level's properties are copied onto the target.
            ensureTabStops(paragraphFormat4);
            listLevelFor.getParagraphProperties().copyTo(paragraphFormat4);
            final ListNumberingState3 findNumberingState;
            if ((findNumberingState = this.findListByMappedId(paragraphFormat3.getListId()).findNumberingState(paragraphFormat3.getListLevel())) != null) {
                findNumberingState.getListLevel().getParagraphProperties().copyTo(paragraphFormat4);
            }
        }
        else if (paragraphFormat3.hasListId()) {
            paragraphFormat4.setRightIndent(0);
            paragraphFormat4.setLeftIndent(0);
            if (paragraphFormat4.hasAttr(1140)) {
                for (int i = 0; i < paragraphFormat4.getTabStops().getCount(); ++i) {
                    final TabStop tabStop;
                    if ((tabStop = paragraphFormat4.getTabStops().get(i)).getAlignment() == 6) {
                        tabStop.setAlignment(7);
                    }
                }
                paragraphFormat4.getTabStops().removeRedundantClearTabs();
            }
        }
    }
    
    /**
     * Reads only direct attributes at index n: 1120 supplies the list id and 1110 the level,
     * defaulting to level 0. A missing or zero list id gives null.
     */
    final ListLevel getListLevelFor(final ParagraphFormat3 paragraphFormat3, final int n) {
        final Object directAttribute;
        if ((directAttribute = paragraphFormat3.getDirectAttribute(1120, n)) == null) {
            return null;
        }
        if ((int)directAttribute != 0) {
            final List resolveListStyle = this.resolveListStyle((int)directAttribute);
            final Object directAttribute2 = paragraphFormat3.getDirectAttribute(1110, n);
            return resolveListStyle.getLevel((directAttribute2 != null) ? ((int)directAttribute2) : 0);
        }
        return null;
    }
    
    /**
     * Throws for an unregistered id. The map is rebuilt rather than edited in place so positions
     * above the removed one drop by one. Example: ids 10, 20, 30 at positions 1, 2, 3; removing 20
     * leaves 10 at 1 and 30 at 2, and lists loses index 1.
     */
    final void removeList(final int n) {
        final CharRankTable listIdMap = new CharRankTable(this.listIdMap.getCount() - 1);
        final int value;
        if (CharRankTable.isUnset(value = this.listIdMap.get(n))) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: listId");
        }
        this.listIdMap.removeKey(n);
        // Rebuild the map, shifting positions after the removed list down by one.
        final CharRankTable.IntMapCursor entries = this.listIdMap.entries();
        while (entries.moveNext()) {
            final int key = entries.key();
            final int value2;
            if ((value2 = entries.value()) < value) {
                listIdMap.set(key, value2);
            }
            else {
                if (value2 <= value) {
                    continue;
                }
                listIdMap.set(key, value2 - 1);
            }
        }
        this.lists.remove(value - 1);
        this.listIdMap = listIdMap;
    }
    
    /**
     * Returns the list's 1-based position for a registered id and the id itself otherwise.
     */
    final int mapListId(final int n) {
        final int n2;
        if (CharRankTable.isUnset(n2 = this.listIdMap.get(n))) {
            return n;
        }
        return n2;
    }
    
    /**
     * Afterwards every list id equals its 1-based position: list i gets id i + 1 and the map is
     * rebuilt as an identity map.
     */
    final void renumberLists() {
        for (int i = 0; i < this.lists.size(); ++i) {
            this.get(i).setListId(i + 1);
        }
        this.listIdMap.clear();
        for (int j = 0; j < this.lists.size(); ++j) {
            this.listIdMap.add(j + 1, j + 1);
        }
    }
    
    /**
     * Definitions that only refer to a list style lose their own levels.
     */
    final void clearListStyleReferences() {
        for (final ListTemplate listTemplate : this.listDefinitions) {
            ListTemplate listTemplate2;
            if (!(listTemplate2 = listTemplate).isListStyleReference()) {
                continue;
            }
            listTemplate2.getLevels().clear();
        }
    }
    
    /**
     * Detaches every definition whose list style chain loops back on itself, and any definition
     * whose style was already recorded. collectAncestors returns the looping part of the chain;
     * detaching each member records its style, so later definitions with that style are detached
     * directly.
     */
    final void deduplicateDefinitions() {
        final ArrayList<Style> list = new ArrayList<Style>();
        ArrayList<ListTemplate> collectAncestors = new ArrayList<ListTemplate>();
        for (final ListTemplate listTemplate : this.listDefinitions) {
            if (list.contains(listTemplate.getStyle())) {
                detachDefinition(listTemplate, list);
            }
            else {
                collectAncestors.clear();
                collectAncestors = collectAncestors(collectAncestors, listTemplate);
                final Iterator<ListTemplate> iterator2 = collectAncestors.iterator();
                while (iterator2.hasNext()) {
                    final ListTemplate listTemplate2;
                    detachDefinition((listTemplate2 = iterator2.next()), list);
                }
            }
        }
    }
    
    final void setMaxDefinitionId(final int maxDefinitionId) {
        this.maxDefinitionId = maxDefinitionId;
    }
    
    /**
     * Records the style once, removes attribute 1120 from the style's paragraph properties, sets
     * style id 12 and resets the definition's levels.
     */
    private static void detachDefinition(final ListTemplate listTemplate, final ArrayList<Style> list) {
        final Style style;
        if (!list.contains(style = listTemplate.getStyle())) {
            ListUtil.add(list, style);
        }
        style.getParagraphProperties().remove(1120);
        listTemplate.setStyleId(12);
        listTemplate.resetLevels();
    }
    
    // Follows the list style chain; returns the cycle it runs into, or an empty list when the chain ends.
    private static ArrayList<ListTemplate> collectAncestors(ArrayList<ListTemplate> list, ListTemplate list2) {
        // The walk stops at a null template, a template without style, or a list style definition.
        // Example: A to B to C to B visits A, B, C, then meets B again and returns [B, C].
        while (list2 != null && list2.getStyle() != null && !list2.isListStyleDefinition()) {
            if (list.contains(list2)) {
                // Elements before the first occurrence of the revisited template are removed,
                // leaving only the cycle.
                final Iterator<ListTemplate> iterator = list.iterator();
                ListTemplate listTemplate;
                while (iterator.hasNext() && (listTemplate = iterator.next()) != list2) {
                    iterator.remove();
                }
                return list;
            }
            ListUtil.add(list, list2);
            list2 = list2.getStyle().getList().getTemplate();
        }
        list.clear();
        return list;
    }
    
    /**
     * With tab stops present, finds the first alignment-6 tab that has no alignment-7 tab at the
     * same twip position and adds an alignment-7 tab there; the loop stops right after adding, so
     * at most one tab is added and the changed collection is not iterated further.
     */
    private static void ensureTabStops(final ParagraphFormat3 paragraphFormat3) {
        if (!paragraphFormat3.hasAttr(1140)) {
            return;
        }
        final TabStopCollection tabStopCollection = new TabStopCollection();
        for (int i = 0; i < paragraphFormat3.getTabStops().getCount(); ++i) {
            if (paragraphFormat3.getTabStops().get(i).getAlignment() == 7) {
                tabStopCollection.add(paragraphFormat3.getTabStops().get(i).copy());
            }
        }
        for (int j = 0; j < paragraphFormat3.getTabStops().getCount(); ++j) {
            if (paragraphFormat3.getTabStops().get(j).getAlignment() == 6 && tabStopCollection.getByTwipPosition(paragraphFormat3.getTabStops().get(j).getTwipPosition()) == null) {
                paragraphFormat3.getTabStops().add(new TabStop(paragraphFormat3.getTabStops().get(j).getPosition(), 7, 0));
                break;
            }
        }
    }
    
    /**
     * Shallow copy through Object.clone; the class implements Cloneable, so the checked exception
     * is only rewrapped as IllegalStateException.
     */
    protected Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
