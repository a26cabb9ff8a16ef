package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;
import com.belvovio.editor.internal.cmap.DocumentListUtil;
import com.belvovio.editor.internal.cmap.IntegerParser;
import com.belvovio.editor.internal.cmap.MatchMode;
import com.belvovio.editor.internal.cmap.MessageFormatter;
import com.belvovio.editor.internal.cmap.NodeTypeIndex;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.cmap.SaveStack;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
  <summary>
  Builds element tree.
  </summary>
  <remarks>
  New elements are added under the current node, which is kept in
  <see cref="F:BelvoVio.Editor.Internal.C.A.W.ElementTreeBuilder.current" />.
  </remarks>
 */
final class ElementTreeBuilder
{
    private static final NodeTypeIndex KNOWN_TYPES = new NodeTypeIndex("text", "list_item", "section_header", "formula", "title", "inline", "list", "section");

    // Element collections.
    private ArrayList<Group> groups = new ArrayList<Group>();
    private ArrayList<Paragraph2> paragraphs = new ArrayList<Paragraph2>();
    private ArrayList<Section2> sections = new ArrayList<Section2>();
    private ArrayList<ImageElement> images = new ArrayList<ImageElement>();

    // Root of the element tree.
    private RootNode root;

    // Current location in the element tree.
    private TreeNode current;

    // Level of current list.
    private int listLevel;

    // List ids of the opened lists.
    private HashMap<TreeNode, Integer> listLevels = new HashMap<TreeNode, Integer>();

    // Stack of active pages, one entry per open section.
    private SaveStack<Page2> pageStack = new SaveStack<Page2>();

    // Pending group that receives new pages until it is named or removed.
    private Group pendingGroup;
    // Placeholder paragraph that may be reused by the next paragraph.
    private Paragraph2 pendingParagraph;


    ElementTreeBuilder()
    {
        this.root = ArabicCharUtils.createRoot();
        this.current = this.root;
    }

    /**
      <summary>
      Finishes element tree building process and returns the result.
      </summary>
      <returns>Document.</returns>
     */
    final Document2 build()
    {
        // Finish all sections.
        for (Section2 item : this.sections)
        {
            ArabicCharUtils.completeSection(item);
        }

        // Remove possible pending paragraph.
        if (this.pendingParagraph != null)
        {
            this.paragraphs.remove(this.pendingParagraph);
            this.pendingParagraph = null;
        }

        // Assign element ids and trim paragraph texts.
        assignIds(this.groups);
        assignIds(this.paragraphs);
        assignIds(this.sections);
        assignIds(this.images);
        trimParagraphs();

        // Ensure paragraph levels are within bounds
        clampLevels();

        Document2 document = new Document2();
        document.setRoot(this.root);
        document.setGroups(this.groups);
        document.setParagraphs(this.paragraphs);
        document.setSections(this.sections);
        document.setImages(this.images);
        document.setInfo(ArabicCharUtils.getDocumentInfo());

        return document;
    }

    /**
      <summary>
      Adds a header paragraph.
      </summary>
      <param name="level">Level of the header.</param>
     */
    final void ensureHeaderLevel(int level)
    {
        // Unfinished lists must be closed before inserting header.
        popLists();

        // Close blocks with higher or equal level to avoid invalid nesting.
        popUntilLevel(level);

        // In case there are intermediate missing header levels, fill them with blocks.
        int currLevel;
        if (isValidLevel(level) && level > 0)
        {
        	if (this.currentPage() == null)
        	{
        		int start = 0;
        		if ((currLevel = this.levelOf(this.current)) != Integer.MAX_VALUE)
        		{
        			start = currLevel + 1;
        		}

        		for (int i = start; i < level; i++)
        		{
        			// Start a section group for each missing level.
        			this.startGroup("header-" + Integer.toString(i), "section");
        		}
        	}
        }

        // Start new header paragraph.
        this.startParagraph(level);
    }

    /**
      <summary>
      Appends a line break to the current page text.
      </summary>
      <param name="isBreak">
      If set to <c>true</c> nothing is appended.
      </param>
     */
    final void appendLineBreak(boolean isBreak)
    {
        if (isBreak)
        {
            return;
        }

        if (this.currentPage() != null)
        {
            this.currentPage().setText(this.currentPage().getText() + "\n");
        }
    }

    /**
      <summary>
      Adds the list item.
      </summary>
      <param name="level">The level.</param>
      <param name="listId">The list id.</param>
      <param name="label">The label.</param>
      <param name="isFirst">if set to <c>true</c> the list item is first in the list.</param>
      <param name="paragraphLevel">The paragraph level.</param>
     */
    final void addListItem(int level, int listId, String label, boolean isFirst, int paragraphLevel)
    {
        prepareListItem(level, listId, paragraphLevel);

        // Add label to the page text.
        if (this.currentPage() != null && StringUtils.isNotEmpty(label))
        {
            this.currentPage().setText(this.currentPage().getText() + label + " ");
        }

        // If current list ID is different, start a new one.
        int currLevel;
        if ((currLevel = this.currentListLevel()) != listId)
        {
            Group list = this.startGroup("list", "list");
            ObjectHelper.put(this.listLevels, list, listId);
        }

        Paragraph2 item = this.startParagraph(paragraphLevel);
        item.setType("list_item");
        item.setListItem(true);
        item.setFirstInList(isFirst);
        item.setLabel(label);

        this.listLevel = level;
    }

    /**
      <summary>
      Adds a text run.
      </summary>
      <param name="text">The text.</param>
      <param name="runFont">The font.</param>
      <param name="stylePath">The style path.</param>
     */
    final void addTextRun(String text, Font runFont, String stylePath)
    {
        // Vertical tab characters are converted to line feeds.
        text = MessageFormatter.replace(text, '\u000B', '\n');

        // Get current paragraph if any.
        Paragraph2 currParagraph = this.currentParagraph();

        // Update page text if a page is active.
        if (this.currentPage() != null)
        {
            this.currentPage().setText(this.currentPage().getText() + text);
        }

        if (this.appendControlChar(currParagraph, text))
        {
            return;
        }

        if (this.appendToParagraph(currParagraph, text, false))
        {
            return;
        }

        if (this.tryAppendFormatted(currParagraph, text, runFont, stylePath))
        {
            return;
        }

        if (!text.contains("\n") && "".equals(MessageFormatter.trim(text)))
        {
            return;
        }

        if (this.initParagraph(currParagraph, text, runFont, stylePath, null))
        {
        	return;
        }

        if (this.wrapInlineGroup(currParagraph, text, runFont, stylePath, "text"))
        {
        	return;
        }

        this.addParagraph(text, runFont, stylePath, "text");
    }

    /**
      <summary>
      Appends text to the current paragraph, or adds a text run if there is none.
      </summary>
      <param name="text">The text.</param>
     */
    final void appendText(String text)
    {
        Paragraph2 currParagraph;
        if ((currParagraph = this.currentParagraph()) != null)
        {
            currParagraph.setText(currParagraph.getText() == null ? text : currParagraph.getText() + text);
        }
        else
        {
            this.addTextRun(text, Font.zzZZu(), null);
        }
    }

    /**
      <summary>
      Adds the formula.
      </summary>
      <param name="formula">The formula.</param>
      <param name="font">The font.</param>
     */
    final void addFormula(String formula, Font font)
    {
        formula = MessageFormatter.replace(formula, '\u000B', '\n');

        // Get current paragraph if any.
        Paragraph2 currParagraph = this.currentParagraph();

        // Update page text if a page is active.
        if (this.currentPage() != null)
        {
            this.currentPage().setText(this.currentPage().getText() + formula);
        }

        if (this.appendToParagraph(currParagraph, formula, true))
        {
        	return;
        }

        if (this.initParagraph(currParagraph, formula, font, null, "formula"))
        {
        	return;
        }

        if (this.wrapInlineGroup(currParagraph, formula, font, null, "formula"))
        {
        	return;
        }

        this.addParagraph(formula, font, null, "formula");
    }

    /**
      <summary>
      Begins a textbox. All elements added while text box is active
      will be included into the text box group.
      </summary>
     */
    final void beginTextbox()
    {
        this.popUntilLevel(Integer.MAX_VALUE);

        this.startGroup("textbox", "section");
    }

    /**
      <summary>
      Ends a textbox that was started with <see cref="M:BelvoVio.Editor.Internal.C.A.W.ElementTreeBuilder.beginTextbox" />.
      </summary>
     */
    final void endTextbox()
    {
        // Walk up to the textbox group, then leave it.
        while (!"textbox".equals(this.current.getName()))
        {
            this.current = this.current.getParent();
        }

        this.current = this.current.getParent();
    }

    /**
      <summary>
      Adds the image.
      </summary>
      <param name="uri">URI of the image.</param>
      <param name="data">Image data.</param>
      <param name="width">Width of the image.</param>
      <param name="height">Height of the image.</param>
     */
    final void addImage(String uri, byte[] data, double width, double height)
    {
        this.popUntilLevel(Integer.MAX_VALUE);

        ImageElement image = ArabicCharUtils.createImage(uri, data, width, height);

        DocumentListUtil.add(this.images, image);
        this.current.addChild(image);
    }

    /**
      <summary>
      Begins a section.
      </summary>
     */
    final void beginSection()
    {
        if (this.currentPage() != null && this.pendingGroup != null)
        {
            this.finishGroupName();
        }

        this.popUntilLevel(Integer.MAX_VALUE);

        Section2 section = ArabicCharUtils.createSection();

        DocumentListUtil.add(this.sections, section);
        this.current.addChild(section);
        this.current = section;

        // Start page stack for the section.
        this.pageStack.push(null);
    }

    /**
      <summary>
      Ends a section that was started with <see cref="M:BelvoVio.Editor.Internal.C.A.W.ElementTreeBuilder.beginSection" />.
      </summary>
     */
    final void endSection()
    {
        this.current = this.currentSection().getParent();

        this.pageStack.pop();

        if (this.pendingGroup != null)
        {
            Group group = this.groups.get(this.groups.size() - 1);
            this.groups.remove(this.pendingGroup);
            this.pendingGroup = null;
        }
    }

    /**
      <summary>
      Increases the depth of the current section.
      </summary>
     */
    final void increaseSectionDepth()
    {
        Section2 section;
        (section = this.currentSection()).setDepth(section.getDepth() + 1);
    }

    /**
      <summary>
      Starts a new page.
      </summary>
      <param name="id">The id.</param>
      <param name="mergeWithPrevious">if set to <c>true</c> tries to merge this page with the previous page.</param>
      <param name="isEndnote">if set to <c>true</c> marks the page as endnote.</param>
     */
    final void startPage(int id, boolean mergeWithPrevious, boolean isEndnote)
    {
        // Level of the page blocks.
        Section2 section = this.currentSection();
        int baseLevel = section.getDepth() - 1;

        // Index of the page inside the current segment.
        int startIndex = 0;
        if (this.currentPage() != null && this.currentPage().getMaxLevel() >= section.getDepth())
        {
            startIndex = this.currentPage().getEndIndex();
        }

        // Try to reuse an existing page of the section.
        Page2 page = null;
        if (mergeWithPrevious)
        {
            page = ElementTreeBuilder.findPage(section, baseLevel, startIndex);
        }

        // Create new page if none was merged.
        if (page == null)
        {
            page = ArabicCharUtils.createPage(baseLevel, startIndex, id, isEndnote);

            DocumentListUtil.add(section.getPages(), page);
            if (section.getEndIndex() < page.getEndIndex())
            {
                section.setEndIndex(page.getEndIndex());
            }
        }

        // Ensure page has a group.
        if (page.getGroup() == null)
        {
            page.setGroup(this.ensurePendingGroup());
            this.current.addChild(page.getGroup());
        }

        this.current = page.getGroup();
        this.replaceCurrentPage(page);
    }

    /**
      <summary>
      Finishes a pending group if the group was not used.
      </summary>
     */
    final void finishPendingGroup()
    {
        this.current = this.currentSection();

        // If current page's group is not pending group, preceding group was used.
        if (this.currentPage().getGroup() != this.pendingGroup)
        {
        	return;
        }

        this.current.getLastChild();

        if (this.hasContent(this.pendingGroup))
        {
            this.finishGroupName();
        }
        else // Remove references to empty distinct group.
        {
            this.currentPage().setGroup(null);

            ElementTreeBuilder.detachNode(this.pendingGroup);
            ElementTreeBuilder.detachNode(this.pendingParagraph);
        }
    }

    /**
      <summary>
      Tries to find matching page in the given section.
      </summary>
      <param name="section">The section.</param>
      <param name="baseLevel">The base level.</param>
      <param name="startIndex">The start index.</param>
      <returns>Existing or null.</returns>
     */
    private static Page2 findPage(Section2 section, int baseLevel, int startIndex)
    {
        Page2 page;
        for (int i = section.getPages().size() - 1; i >= 0; i--)
        {
            page = (Page2) section.getPages().get(i);

            // Check if the page range contains the start index.
            if (page.getStartIndex() <= startIndex && page.getEndIndex() > startIndex)
            {
                // Check that required level is not finer than available page level.
                if (page.getMaxLevel() >= baseLevel)
                {
                    page.setDepth(baseLevel - page.getBaseLevel() + 1);
                    return page;
                }

                return null;
            }
        }

        return null;
    }

    /**
      <summary>
      Pops the until specified level is reached.
      </summary>
      <param name="level">The level.</param>
     */
    private void popUntilLevel(int level)
    {
        // Close all structural blocks with the same or a deeper level.
        int currLevel;
        while (ElementTreeBuilder.isStructural(this.current) && (currLevel = this.levelOf(this.current)) >= level)
        {
            this.current = this.current.getParent();
        }
    }

    /**
      <summary>
      Gets the level of the specified element.
      </summary>
      <param name="element">The element.</param>
     */
    private static int levelOf(TreeNode element)
    {
        if ("title".equals(element.getType()))
        {
        	return 0;
        }

        Paragraph2 par;
        if ((par = ObjectHelper.tryCast(element, Paragraph2.class)) != null)
        {
            return par.getLevel();
        }

        Group group;
        if ((group = ObjectHelper.tryCast(element, Group.class)) != null && MessageFormatter.startsWith(group.getName(), "header-",MatchMode.ORDINAL) && group.getName().length() > 7)
        {
            int level = IntegerParser.tryParse(group.getName().substring(7));
            if (level != Integer.MIN_VALUE)
            {
            	return level;
            }
        }

        // Mock minimal element level.
        return Integer.MAX_VALUE;
    }

    /**
      <summary>
      Prepares for adding a list item.
      </summary>
      <param name="level">The level.</param>
      <param name="listId">The list id.</param>
      <param name="paragraphLevel">The paragraph level.</param>
     */
    private void prepareListItem(int level, int listId, int paragraphLevel)
    {
        // A different list level closes all lists.
        if (this.listLevel != 0)
        {
            if (this.listLevel != level)
            {
                this.popLists();
            }
            else
            {
                this.popToLevel(listId);
            }
        }
        else
        {
            this.popUntilLevel(paragraphLevel);
        }
    }

    /**
      <summary>
      Pops all elements that belong to a list.
      </summary>
     */
    private void popLists()
    {
        while (ElementTreeBuilder.isList(this.current) || ElementTreeBuilder.isListItem(this.current))
        {
            this.current = this.current.getParent();
        }

        this.listLevel = 0;
    }

    /**
      <summary>
      Pops list and structural elements while the current list level is unknown or greater than the given one.
      </summary>
      <param name="level">The level.</param>
     */
    private void popToLevel(int level)
    {
        int currLevel;
        while ((ElementTreeBuilder.isList(this.current) || ElementTreeBuilder.isListItem(this.current) || ElementTreeBuilder.isStructural(this.current))
                && ((currLevel = this.currentListLevel()) < 0 || currLevel > level))
        {
            this.current = this.current.getParent();
        }
    }

    /**
      <summary>
      Determines whether specified element is a structural element (= boundary).
      </summary>
      <param name="element">The element.</param>
      <returns>
        <c>true</c> if the specified element is a structural element; otherwise, <c>false</c>.
      </returns>
     */
    private static boolean isStructural(TreeNode element)
    {
        switch ((KNOWN_TYPES.indexOf(element.getType())))
        {
            case 0: // text
            case 1: // list_item
            case 2: // section_header
            case 3: // formula
            case 4: // title
            case 5: // inline
            case 6: // list
                return true;
            case 7: // section
                return MessageFormatter.startsWith(element.getName(), "header-",MatchMode.ORDINAL);
            default:
                return false;
        }
    }

    /**
      <summary>
      Determines whether specified element is a list.
      </summary>
      <param name="element">The element.</param>
      <returns>
        <c>true</c> if specified element is a list; otherwise, <c>false</c>.
      </returns>
     */
    private static boolean isList(TreeNode element)
    {
        return "list".equals(element.getType());
    }

    /**
      <summary>
      Determines whether specified element is a list item.
      </summary>
      <param name="element">The element.</param>
      <returns>
        <c>true</c> if the specified element is a list item; otherwise, <c>false</c>.
      </returns>
     */
    private static boolean isListItem(TreeNode element)
    {
        return "list_item".equals(element.getType());
    }

    /**
      <summary>
      Checks whether the current element is a tracked list.
      </summary>
      <returns>
      0 if the current element is a tracked list; otherwise -1.
      </returns>
     */
    private int currentListLevel()
    {
        RefInt lvlRef = new RefInt(0);
        if (ElementTreeBuilder.isList(this.current) && ObjectHelper.tryGetValue(this.listLevels, this.current, lvlRef))
        {
        	return 0;
        }

        return -1;
    }

    /**
      <summary>
      Assigns element ids to the elements.
      </summary>
      <param name="elements">The elements.</param>
     */
    private static void assignIds(Iterable elements)
    {
        int currId = 0;
        for (TreeNode item : (Iterable<TreeNode>)elements)
        {
            item.setId(currId++);
        }
    }

    /**
      <summary>
      Trims the text in <see cref="T:BelvoVio.Editor.Internal.C.A.W.Paragraph2" /> instances.
      </summary>
     */
    private void trimParagraphs()
    {
        for (Paragraph2 item : this.paragraphs)
        {
            if (item.getText() != null)
            {
            	item.setText(MessageFormatter.trim(item.getText()));
            }
        }
    }

    /**
      <summary>
      Ensure paragraph levels are within bounds.
      </summary>
     */
    private void clampLevels()
    {
        for (Paragraph2 item : this.paragraphs)
        {
            if (item.getLevel() > 9)
            {
            	item.setLevel(0);
            }
        }
    }

    /**
      <summary>
      Gets the current paragraph: the last child of the current element, or the element itself.
      </summary>
     */
    private Paragraph2 currentParagraph()
    {
        return ObjectHelper.tryCast(this.current.getLastChild() != null ? this.current.getLastChild() : this.current, Paragraph2.class);
    }

    private boolean appendControlChar(Paragraph2 currentParagraph, String text)
    {
        if (text.length() != 1)
        {
            return false;
        }

        switch ((text.charAt(0)))
        {
            case '\f': // form feed
            case '\u000E':
            {
                if (currentParagraph != null && StringUtils.isNotEmpty(currentParagraph.getText()))
                {
                    if (this.listLevel != 0)
                    {
                        currentParagraph.setText(currentParagraph.getText() + '\n');
                    }
                    else
                    {
                        this.handleBreak();
                    }
                }
            }
            return true;
            default:
            return false;
        }
    }

    /**
      <summary>
      Handles a break control character by starting a new paragraph.
      </summary>
     */
    private void handleBreak()
    {
        int level = Integer.MAX_VALUE;
        Paragraph2 p;
        if ((p = (Paragraph2)ObjectHelper.tryCast(this.current, Paragraph2.class)) != null)
        {
            level = p.getLevel();
            this.current = p.getParent();
        }

        this.startParagraph(level);
    }

    /**
      <summary>
      Tries appending the specified text to the paragraph.
      </summary>
      <param name="currentParagraph">The current paragraph.</param>
      <param name="text">The text.</param>
      <param name="isFormula">if set to <c>true</c> text represents the formula.</param>
      <returns>
        <c>true</c> whether the text was appended; <c>false</c> otherwise.
      </returns>
     */
    private boolean appendToParagraph(Paragraph2 currentParagraph, String text, boolean isFormula)
    {
        if (currentParagraph != null && ElementTreeBuilder.isValidLevel(currentParagraph.getLevel()) && !(this.current instanceof Section2))
        {
            if (currentParagraph.getText() == null)
            {
            	currentParagraph.setText("");
            }

            if (isFormula)
            {
                currentParagraph.setText(currentParagraph.getText() + "<eq>" + text + "</eq>");
            }
            else
            {
                currentParagraph.setText(currentParagraph.getText() + text);
            }

            return true;
        }

        return false;
    }

    /**
      <summary>
      Tries appending the formatted text to the paragraph.
      </summary>
      <param name="currentParagraph">The current paragraph.</param>
      <param name="text">The text.</param>
      <param name="font">The font.</param>
      <param name="stylePath">The style path.</param>
      <returns>
        <c>true</c> whether the text was appended; <c>false</c> otherwise.
      </returns>
     */
    private static boolean tryAppendFormatted(Paragraph2 currentParagraph, String text,
    		Font font, String stylePath)
    {
        if (currentParagraph == null)
        {
        	return false;
        }

        if ("".equals(MessageFormatter.trim(text)) && StringUtils.isNotEmpty(currentParagraph.getText()))
        {
        	currentParagraph.setText(currentParagraph.getText() + text);
        	return true;
        }

        if ("formula".equals(currentParagraph.getType()))
        {
        	return false;
        }

        FontMatcher matcher;
        int fontFlags;
        if ((matcher = currentParagraph.getFontMatcher()) != null && matcher.matches(
        		(fontFlags = ElementTreeBuilder.fontFlags(font)), font.getSuperscript(), font.getSubscript()) && MessageFormatter.areEqual(currentParagraph.getStylePath(), stylePath))
        {
            currentParagraph.setText(currentParagraph.getText() + text);
            return true;
        }

        return false;
    }

    /**
      <summary>
      Initializes the paragraph with given text, font and style path.
      </summary>
      <param name="currentParagraph">The current paragraph.</param>
      <param name="text">The text.</param>
      <param name="font">The font.</param>
      <param name="stylePath">The style path.</param>
      <param name="paragraphFormat">The paragraph type, or null.</param>
     */
    private static boolean initParagraph(Paragraph2 currentParagraph, String text, Font font, String stylePath, String paragraphFormat)
    {
        if (currentParagraph != null && currentParagraph.getLastChild() == null && currentParagraph.getText() == null && (!ElementTreeBuilder.isListItem(currentParagraph) || paragraphFormat == null))
        {
            currentParagraph.setText(text);
            if (paragraphFormat != null)
            {
            	currentParagraph.setType(paragraphFormat);
            }
            currentParagraph.setFontMatcher(ArabicCharUtils.createFontMatcher(font));
            currentParagraph.setStylePath(stylePath);
            return true;
        }

        return false;
    }

    private boolean wrapInlineGroup(Paragraph2 currentParagraph, String text, Font font, String stylePath, String paragraphFormat)
    {
        if (currentParagraph == this.current)
        {
            Group group;
            DocumentListUtil.add(this.groups, group = ArabicCharUtils.createGroup("group", "inline"));
            if (ElementTreeBuilder.isListItem(this.current))
            {
                // Preserve list.
                Paragraph2 p;
                DocumentListUtil.add(this.paragraphs, p = ArabicCharUtils.createMatchedParagraph(currentParagraph.getText(), currentParagraph.getFontMatcher(), "text", currentParagraph.getStylePath()));
                group.addChild(p);
                this.current.addChild(group);

                currentParagraph.setText("");
                currentParagraph.setFontMatcher(null);
                currentParagraph.setStylePath(null);
            }
            else
            {
                TreeNode parent = this.current.getParent();

                // Move current paragraph.
                parent.getChildren().remove(this.current);
                parent.addChild(group);
                group.addChild(this.current);
            }

            this.current = group;
            // Start new paragraph inside.
            this.addParagraph(text, font, stylePath, paragraphFormat);

            return true;
        }

        return false;
    }

    /**
      <summary>
      Starts the paragraph with given level.
      </summary>
      <param name="level">The level.</param>
     */
    private Paragraph2 startParagraph(int level)
    {
        Paragraph2 paragraph;

        // If pending paragraph was not used, reuse it.
        if ((this.pendingParagraph != null && this.pendingParagraph.getParent() == null) || (this.current == this.pendingGroup && this.pendingGroup.getLastChild() == null))
        {
            paragraph = this.reusePendingParagraph(level);

            if (this.current != this.pendingGroup)
            {
                this.pendingParagraph = null;
            }
        }
        else
        {
            // Create new and append to the collection.
            DocumentListUtil.add(this.paragraphs, paragraph = ArabicCharUtils.createParagraphAtLevel(level));
        }

        this.current.addChild(paragraph);

        return (this.current = paragraph);
    }

    private void addParagraph(String text, Font font, String stylePath, String paragraphFormat)
    {
        Paragraph2 paragraph = ArabicCharUtils.createTextParagraph(text, font, paragraphFormat != null ? paragraphFormat : "text", stylePath);

        DocumentListUtil.add(this.paragraphs, paragraph);
        this.current.addChild(paragraph);
    }
    /**
      <summary>
      Starts the group with given name and type.
      </summary>
      <param name="stylePath">The group name.</param>
      <param name="type">The type.</param>
     */
    private Group startGroup(String stylePath, String type)
    {
        Group group = ArabicCharUtils.createGroup(stylePath, type);

        DocumentListUtil.add(this.groups, group);
        this.current.addChild(group);

        return(this.current = group);
    }

    /**
      <summary>
      Gets the font flags.
      </summary>
      <param name="f">The font.</param>
      <returns>Font flags.</returns>
     */
    private static int fontFlags(Font f)
    {
        int flags = f.zzXUU();

        if (f.getUnderline() != 0)
        {
        	flags |= 0x04;
        }

        if (f.getStrikeThrough() || f.getDoubleStrikeThrough())
        {
        	flags |= 0x08;
        }

        return flags;
    }

    /**
      <summary>
      Determines whether the level is valid.
      </summary>
      <param name="level">The level.</param>
      <returns>
        <c>true</c> if the level is valid; otherwise, <c>false</c>.
      </returns>
     */
    private static boolean isValidLevel(int level)
    {
        if (level >= 0 && level <= 9)
        {
        	return true;
        }

        return false;
    }

    /**
      <summary>
      Gets the nearest ancestor (or the current element itself) that is a <see cref="T:BelvoVio.Editor.Internal.C.A.W.Section2" />.
      </summary>
     */
    private Section2 currentSection()
    {
        Object target;
        for (target = this.current; !(target instanceof Section2); target = ((TreeNode)target).getParent());

        return (Section2)target;
    }

    /**
      <summary>
      Returns pending group or creates a new one if none exists.
      </summary>
      <returns>Existing or new pending group.</returns>
     */
    private Group ensurePendingGroup()
    {
        // Lazily create group on first use.
        if (this.pendingGroup == null)
        {
        	DocumentListUtil.add(this.groups, this.pendingGroup = ArabicCharUtils.createGroup(null, "unspecified"));
        }

        return this.pendingGroup;
    }

    /**
      <summary>
      Resets the pending paragraph for the given level, creating it if needed.
      </summary>
      <param name="level">The level.</param>
     */
    private Paragraph2 reusePendingParagraph(int level)
    {
        if (this.pendingParagraph == null)
        {
            DocumentListUtil.add(this.paragraphs, this.pendingParagraph = ArabicCharUtils.createParagraphAtLevel(Integer.MAX_VALUE));
        }

        this.pendingParagraph.setText(null);
        this.pendingParagraph.setFontMatcher(null);
        this.pendingParagraph.setLevel(level);
        this.pendingParagraph.setType(ArabicCharUtils.getParagraphType(level));

        return this.pendingParagraph;
    }

    private static void detachNode(TreeNode node)
    {
        if (node == null || node.getParent() == null)
        {
        	return;
        }

        // Remove this node from parent and reference to a parent.
        node.getParent().getChildren().remove(node);
        if (node.getChildren() != null)
        {
        	node.getChildren().clear();
        }
        node.setParent(null);
    }

    /**
      <summary>
      Names the pending group and releases it.
      </summary>
     */
    private void finishGroupName()
    {
        this.pendingGroup.setName(ArabicCharUtils.buildGroupName(this.pageStack.size() - 1, this.currentPage().getBaseLevel(), this.currentPage().getStartIndex()));

        // A pending paragraph placed inside the pending group is no longer reusable.
        if (this.pendingParagraph != null && ElementTreeBuilder.isAncestor(this.pendingParagraph, this.pendingGroup))
        {
        	this.pendingParagraph = null;
        }

        this.pendingGroup = null;
    }

    /**
      <summary>
      Determines whether ancestor is an ancestor of the descendant.
      </summary>
      <param name="descendant">The descendant.</param>
      <param name="ancestor">The ancestor.</param>
      <returns>
        <c>true</c> if ancestor is an ancestor of the descendant; otherwise, <c>false</c>.
      </returns>
     */
    private static boolean isAncestor(TreeNode descendant, TreeNode ancestor)
    {
       Object node =descendant.getParent();
        while (node != null && node != ancestor)
        {
            node = ((TreeNode)node).getParent();
        }

        return node != null;
    }

    /**
      <summary>
      Determines whether the group has any content.
      </summary>
      <param name="group">The group.</param>
      <returns>
        <c>true</c> if there is content, <c>false</c> otherwise.
      </returns>
     */
    private boolean hasContent(Group group)
    {
        if (group.getChildren() == null)
        {
        	return false;
        }

        // Group has more than one child, or a last child other than an empty pending paragraph.
        return group.getChildren().size() > 1 || (group.getLastChild() != null && (group.getLastChild() != this.pendingParagraph || group.getLastChild().getLastChild() != null));
    }

    /**
      <summary>
      Active page.
      </summary>
     */
    private Page2 currentPage()
    {
        return this.pageStack.size() > 0 ? this.pageStack.peek() : null;
    }

    private void replaceCurrentPage(Page2 page)
    {
        // Replace the top page with the item.
        this.pageStack.pop();
        this.pageStack.push(page);
    }
}
