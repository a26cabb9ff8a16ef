package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.c.a.s.internal.layout5.ItemLookup;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.xml.XmlLocation;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Implements behavior for XSL/FO fo:conditional-page-master-reference element. The item
 * selects its page master when the page matches its conditions.
 */
public class ConditionalPageMasterReference extends FoElement
{
    // Field to store the master-reference attribute
    private String masterReferenceName;

    // Field to store the page master information
    private LineInfo pageMaster;

    // Field to store the conditions
    private int conditions;

    // Field to store the page position
    private int pagePosition;

    // Field to store the blank state
    private int blankState;

    /**
     * Initializes a new instance of the {@link ConditionalPageMasterReference} class.
     */
    public ConditionalPageMasterReference(FoNode parent)
    {
        super(parent);
    }

    @Override
    public void applyGroup(StyledNode styles)
    {
        masterReferenceName = styles.lookupValueOrDefault(154).getStringValue();
        conditions = styles.lookupValueOrDefault(185).getIntValue();
        pagePosition = styles.lookupValueOrDefault(167).getIntValue();
        blankState = styles.lookupValueOrDefault(16).getIntValue();

        // A null or empty master-reference is passed to writeStringAt under the attribute name.
        // The conditions, position and blank state read above are still stored.
        if (StringHelper.isNullOrEmpty(masterReferenceName))
        {
            writeStringAt("master-reference");
        }
    }

    @Override
    public void endElement()
    {
        // The item hands itself to its parent at element end. The parent must be a XamlWriter, or
        // the cast in getPageMasterList throws ClassCastException.
        this.getPageMasterList().write(this);
    }

    private XamlWriter getPageMasterList()
    {
        return (XamlWriter) this.parent;
    }

    @Override
    public void processChild(XmlLocation location, String qualifiedName, String namespaceURI)
    {
        writeChild(location, qualifiedName, namespaceURI);
    }

    /**
     * Checks whether the item matches the specified conditions
     *
     * @param isFirstPage  if set to <code>true</code> a first document page.
     * @param isOddPage    if set to <code>true</code> an odd document page.
     * @param isLastPage   if set to <code>true</code> the last document page.
     * @param isEmptyPage  if set to <code>true</code> an empty document page.
     * @return <code>true</code> if conditions match; <code>false</code> - otherwise
     */
    public final boolean matchesConditions(boolean isFirstPage, boolean isOddPage, boolean isLastPage, boolean isEmptyPage)
    {
        // All three groups must hold at once. In each group the value 8 allows any page, and a
        // value not listed makes the whole check false. For example, conditions 186 needs a page
        // that is both odd and last, while 117 needs one that is neither.
        return  (this.conditions == 8 ||
                (this.conditions == 50 && (isOddPage)) ||
                (this.conditions == 72 && (isLastPage)) ||
                (this.conditions == 186 && (isOddPage) && (isLastPage)) ||
                (this.conditions == 117 && (!isOddPage) && (!isLastPage))) &&
                (this.pagePosition == 8 ||
                (this.pagePosition == 99 && (isFirstPage)) ||
                (this.pagePosition == 43 && (!isFirstPage))) &&
                (this.blankState == 8 ||
                (this.blankState == 16 && (isEmptyPage)) ||
                (this.blankState == 98 && (!isEmptyPage)));
    }

    /**
     * Gets the page master to use.
     */
    public final LineInfo getPageMaster()
    {
        return this.pageMaster;
    }

    /**
     * Gets the conditions to select this page-master item.
     */
    public final int getConditions()
    {
        return this.conditions;
    }

    @Override
    public String getLocalName()
    {
        return "conditional-page-master-reference";
    }

    @Override
    public int getOrder()
    {
        return 12;
    }

    /**
     * Resolves a page master name.
     *
     * @param context The context to resolve master reference in.
     */
    public final void resolvePageMaster(FontParser context)
    {
        // Run this before calling getPageMaster, which returns null until then. When the name is
        // not found, pageMaster stays null and the miss is reported with the parent name and
        // location; no exception is thrown here.
        this.pageMaster = context.findPageMaster(masterReferenceName);

        if (this.pageMaster == null)
        {
            ItemLookup.getInstance(getElementContext().getPropertyKey()).reportMissing(
                    this,
                    this.parent.getQualifiedName(),
                    this.masterReferenceName,
                    getLocation());
        }
    }
}
