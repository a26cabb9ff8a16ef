/*
 * Resolves and creates the placeholder building blocks that structured document tags (SDTs) show,
 * keeping them in a glossary document. Blocks are cached two ways: by SDT type in a fixed array
 * and by placeholder name in a map. The constructor fills both caches from existing blocks that
 * carry one of the four default names, and getBlockByType builds a missing default on demand. A
 * placeholder block is one with gallery 33 and type 2. To prune, callers reset the registered
 * names, register each name in use, then call removeUnusedBlocks to delete every placeholder block
 * that no one registered.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.ColorUtil;
import com.belvovio.editor.internal.cmap.ContentIds;
import com.belvovio.editor.internal.cmap.MatchMode;
import com.belvovio.editor.internal.cmap.MessageFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.cmap.NumberParser;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

final class GlossaryPlaceholders {
    /**
     * Null when the owning document has no glossary yet; getGlossary creates one on first real
     * use.
     */
    private GlossaryDocument glossary;
    private Document document;
    /**
     * Indexed by SDT type with blockTypeCount (17) slots, so types 0 to 16 are valid and a larger
     * type throws ArrayIndexOutOfBoundsException.
     */
    private BuildingBlock[] blocksByType;
    /**
     * Filled with the four defaults at indexing time and lazily by findPlaceholderBlock for other
     * names.
     */
    private HashMap<String, BuildingBlock> placeholderBlocks;
    /**
     * Names collected between resetRegisteredNames and removeUnusedBlocks; any placeholder block
     * whose name is absent here is deleted.
     */
    private NameTracker registeredNames;
    /**
     * Resolved once by ensurePlaceholderStyle and then reused for every run that createBlock
     * builds.
     */
    private Style placeholderStyle;
    // Size of the per-SDT-type lookup table
    private static int blockTypeCount;
    /**
     * Positions 0 to 3 drive the switches in indexDefaultBlocks and isDefaultPlaceholderName; they
     * match the blocks whose default texts ask for text, an item, a date and a building block.
     */
    private static final NameIndex defaultPlaceholderNames = new NameIndex(new String[]{
            "DefaultPlaceholder_22675703", "DefaultPlaceholder_22675704", "DefaultPlaceholder_22675705",
            "DefaultPlaceholder_22675706"});

    GlossaryPlaceholders(DocumentBase owner) {
        this.blocksByType = new BuildingBlock[blockTypeCount];

        this.placeholderBlocks = new HashMap<String, BuildingBlock>();
        this.registeredNames = new NameTracker();

        // Any owner other than a Document is cast to GlossaryDocument, so an owner of another type
        // throws ClassCastException.
        if (owner instanceof Document) {

            this.document = (Document) owner;
            this.glossary = this.document.getGlossaryDocument();
        } else {

            this.glossary = (GlossaryDocument) owner;
            this.document = null;
        }
        // With no glossary nothing is indexed here; a glossary created later by getGlossary is new
        // and holds no defaults to index.
        if (!isGlossaryMissing()) {
            indexDefaultBlocks();
        }
    }

    /**
     * Returns the cached block, else builds the default for that type; a type with no default,
     * such as 8, yields null.
     */
    final BuildingBlock getBlockByType(int sdtType) {
        BuildingBlock block;
        if ((block = this.blocksByType[sdtType]) != null) {
            return block;
        }
        return createDefaultBlock(sdtType);
    }

    /**
     * Looks up the tag's name in the cache and in the gallery-33 lookup, then scans every building
     * block for an ordinal name match, then falls back to the type default only if
     * fallbackToDefault is set.
     */
    final BuildingBlock findBuildingBlock(StructuredDocumentTag sdt, boolean fallbackToDefault) {
        BuildingBlock block = null;
        // An empty name skips the cache, but the scan below still runs and can match a block whose
        // name is empty.
        if (!"".equals(sdt.getPlaceholderName())) {
            block = findPlaceholderBlock(sdt);
        }
        if (block == null) {

            Iterator iterator = getGlossary().getBuildingBlocks().iterator();

            while (iterator.hasNext()) {

                BuildingBlock bb;

                // The first block in glossary order with a matching name wins.
                if (MessageFormatter.equals((bb = (BuildingBlock) iterator.next()).getName(), sdt.getPlaceholderName(),
                        MatchMode.ORDINAL)) {

                    block = bb;
                    break;
                }
            }
        }
        if (fallbackToDefault && block == null) {

            // This fallback can append a new default block to the glossary as a side effect.
            block = getBlockByType(sdt.getSdtType());
        }
        return block;
    }

    final void resetRegisteredNames() {
        this.registeredNames.reset();
    }

    /**
     * A tag without a placeholder registers nothing, so its block counts as unused unless another
     * tag registers it.
     */
    final void registerPlaceholder(StructuredDocumentTag sdt) {
        if (sdt.getPlaceholder() != null) {
            this.registeredNames.add(sdt.getPlaceholder().getName());
        }
    }

    final void registerNames(Iterable<Object> values) {
        for (Object value : values) {
            this.registeredNames.add(value);
        }
    }

    /**
     * Returns true if at least one block was deleted.
     */
    final boolean removeUnusedBlocks() {
        boolean removed = false;

        Iterator iterator = getGlossary().getBuildingBlocks().iterator();

        while (iterator.hasNext()) {

            BuildingBlock block;

            // Blocks with no parent, blocks that are not placeholders and blocks with registered
            // names are all kept.
            if (((block = (BuildingBlock) iterator.next()).getParentNode() != null && isPlaceholderBlock(block)) &&
                    !this.registeredNames.contains(block.getName())) {

                block.remove();
                removed = true;
            }
        }

        return removed;
    }

    /**
     * True for any of the four default names, whether or not such a block exists in the glossary.
     */
    static boolean isDefaultPlaceholderName(String name) {
        boolean result;
        switch (defaultPlaceholderNames.indexOf(name)) {
            case 0:
            case 1:
            case 2:
            case 3:
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Null text is rejected before a name is drawn; the new block is not added to either cache,
     * and its generated name is returned, such as CustomPlaceholder_1 when no custom placeholder
     * exists yet.
     */
    final String addPlaceholderBlock(String text) {
        StringUtils.checkNotNull(text);
        BuildingBlock block = createBlock(nextCustomPlaceholderName(), text);
        return block.getName();
    }

    private BuildingBlock findPlaceholderBlock(StructuredDocumentTag sdt) {
        BuildingBlock block;
        String name = sdt.getPlaceholderName();
        // A cache hit returns at once without touching the glossary.
        if ((block = this.placeholderBlocks.containsKey(name) ? this.placeholderBlocks.get(name) : null) == null) {
            // On a hit in gallery 33 the block is cached under its name and under the tag's type;
            // the type slot is filled only if it is still empty.
            if ((block = getGlossary().getBuildingBlock(33, null, name)) != null) {
                putNamedBlock(name, block);
                putTypedBlock(sdt.getSdtType(), block);
            }
        }
        return block;
    }

    private void indexDefaultBlocks() {

        Iterator iterator = getGlossary().iterator();
        while (iterator.hasNext()) {

            BuildingBlock block;
            // Only gallery-33 blocks are examined, and names outside the four defaults are
            // ignored.
            if ((block = (BuildingBlock) iterator.next()).getGallery() == 33) {
                switch (defaultPlaceholderNames.indexOf(block.getName())) {
                    case 0:
                        indexTextBlock(block);
                        break;
                    case 1:
                        indexDropdownBlock(block);
                        break;
                    case 2:
                        indexDateBlock(block);
                        break;
                    case 3:
                        indexComboBlock(block);
                        break;
                }
            }
        }
    }

    private void indexTextBlock(BuildingBlock block) {
        // One block serves types 11, 12 and 9; putTypedBlock keeps any block already cached for a
        // type.
        putTypedBlock(11, block);
        putTypedBlock(12, block);
        putTypedBlock(9, block);
        putNamedBlock("DefaultPlaceholder_22675703", block);
    }

    private void indexDropdownBlock(BuildingBlock block) {
        putTypedBlock(5, block);
        putTypedBlock(4, block);
        putNamedBlock("DefaultPlaceholder_22675704", block);
    }

    private void indexDateBlock(BuildingBlock block) {
        // Unlike the text and dropdown helpers, this writes directly and replaces any block
        // already cached for type 6 or for the name.
        this.blocksByType[6] = block;
        this.placeholderBlocks.put("DefaultPlaceholder_22675705", block);
    }

    private void indexComboBlock(BuildingBlock block) {
        this.blocksByType[7] = block;
        this.placeholderBlocks.put("DefaultPlaceholder_22675706", block);
    }

    /**
     * Appends the new default to the glossary and indexes it, so a second request for the same
     * type hits the cache.
     */
    private BuildingBlock createDefaultBlock(int sdtType) {
        BuildingBlock block;
        switch (sdtType) {
            case 4:
            case 5:
                block = createBlock("DefaultPlaceholder_22675704", "Choose an item.");
                indexDropdownBlock(block);
                break;
            case 6:
                block = createBlock("DefaultPlaceholder_22675705", "Click here to enter a date.");
                indexDateBlock(block);
                break;
            case 7:
                block = createBlock("DefaultPlaceholder_22675706", "Choose a building block.");
                indexComboBlock(block);
                break;
            case 9:
            case 11:
            case 12:
                block = createBlock("DefaultPlaceholder_22675703", "Click here to enter text.");
                indexTextBlock(block);
                break;
            default:
                block = null;
        }
        return block;
    }

    /**
     * Builds block, section, body, paragraph and run in that order; newBuildingBlock must run
     * first because it sets placeholderStyle, which the run's style needs.
     */
    private BuildingBlock createBlock(String name, String text) {
        BuildingBlock block = newBuildingBlock(name);
        getGlossary().appendChild(block);
        Section glossarySection = new Section(getGlossary());
        block.appendChild(glossarySection);
        Body glossaryBody = new Body(getGlossary());
        glossarySection.appendChild(glossaryBody);
        Paragraph glossaryPara = new Paragraph(getGlossary());
        glossaryBody.appendChild(glossaryPara);
        Run run = new Run(getGlossary(), text);
        run.getRunProperties().setStyle(50, this.placeholderStyle.getStyleId());
        glossaryPara.appendChild(run);
        return block;
    }

    /**
     * Gallery 33 with type 2 makes isPlaceholderBlock true, so removeUnusedBlocks can later delete
     * the block; the GUID is derived from the name.
     */
    private BuildingBlock newBuildingBlock(String name) {
        ensurePlaceholderStyle();
        BuildingBlock block = new BuildingBlock(getGlossary());
        block.setCategory("General");
        BuildingBlock buildingBlock = block;
        buildingBlock.setGallery(33);
        buildingBlock.setType(2);
        buildingBlock.setBehavior(0);
        buildingBlock.setGuid(ContentIds.generate(name));
        buildingBlock.setName(name);
        return buildingBlock;
    }

    /**
     * An existing "Placeholder Text" style is reused as found; the settings below apply only when
     * the style is added here.
     */
    private void ensurePlaceholderStyle() {
        if (this.placeholderStyle == null) {
            getGlossary().getStyles().ensureMinimum();
            this.placeholderStyle = getGlossary().getStyles().findByName("Placeholder Text", false);
            if (this.placeholderStyle == null) {
                this.placeholderStyle = getGlossary().getStyles().add(2, "Placeholder Text");
                this.placeholderStyle.setBasedOn(10);
                this.placeholderStyle.setPriority(99);
                this.placeholderStyle.setSemiHidden(true);
                // Grey with RGB 128, 128, 128 and alpha argument 0.
                this.placeholderStyle.getRunProperties().setColor(ColorUtil.fromArgb(0, 128, 128, 128));
            }
        }
    }

    private void putNamedBlock(String placeholderName, BuildingBlock block) {
        // The first block stored under a name is kept; later calls for that name are ignored.
        if (!this.placeholderBlocks.containsKey(placeholderName)) {

            ObjectHelper.put(this.placeholderBlocks, placeholderName, block);
        }
    }

    private void putTypedBlock(int sdtType, BuildingBlock block) {
        if (this.blocksByType[sdtType] == null) {
            this.blocksByType[sdtType] = block;
        }
    }

    private static boolean isPlaceholderBlock(BuildingBlock block) {
        return block.getGallery() == 33 && block.getType() == 2;
    }

    // Returns "CustomPlaceholder_" followed by one more than the highest number in use
    private String nextCustomPlaceholderName() {
        // For example, with CustomPlaceholder_3 and CustomPlaceholder_7 present the result is
        // CustomPlaceholder_8, and with none present it is CustomPlaceholder_1.
        long maxId = 0L;

        Iterator iterator = getGlossary().iterator();

        while (iterator.hasNext()) {

            BuildingBlock buildingBlock;

            if (MessageFormatter.startsWith((buildingBlock = (BuildingBlock) iterator.next()).getName(), "CustomPlaceholder_",
                    MatchMode.ORDINAL)) {

                // 18 is the length of "CustomPlaceholder_", so only the numeric suffix is parsed.
                long id = NumberParser.parseLong(buildingBlock.getName().substring(18));

                if (maxId < id) {
                    maxId = id;
                }
            }
        }

        return MessageFormatter.format("{0}{1}", "CustomPlaceholder_", maxId + 1L);
    }

    final Iterable<Object> getRegisteredNames() {
        return this.registeredNames.getValues();
    }

    final boolean isGlossaryMissing() {
        return this.glossary == null;
    }

    /**
     * Creates and attaches a glossary to the document on first need; with neither a glossary nor a
     * document it throws IllegalStateException.
     */
    private GlossaryDocument getGlossary() {
        if (this.glossary == null) {
            if (this.document == null) {
                throw new IllegalStateException("Please report exception.");
            }
            if (this.document.getGlossaryDocument() == null) {
                this.document.setGlossaryDocument(new GlossaryDocument());
            }
            this.glossary = this.document.getGlossaryDocument();
        }
        return this.glossary;
    }

    static {

        // Sets the length of blocksByType, so the largest SDT type that can be used is 16.
        blockTypeCount = 17;
    }
}
