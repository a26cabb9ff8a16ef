/*
 * Parses a conditional page-master reference, registers it with its parent, binds it to a page
 * master and tests page flags against its conditions. parseAttributes reads the target master name
 * and three condition codes. accept passes this instance to its parent, which must be a
 * PageMasterVisitor. resolveReferences later looks the name up in a LookupTable. matches checks
 * the three conditions against one page's flags, and getPageMaster returns null until the lookup
 * succeeds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xslfo2;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementBase;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.events.ValidationEventProducer;
import com.belvovio.editor.internal.c.a.pd.internal.sax.Locator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ConditionalPageMasterReference extends ElementBase {
    private String masterName;
    private ContainerNode pageMaster;
    private int pagePosition;
    private int oddOrEven;
    private int blankOrNot;
    public ConditionalPageMasterReference(ElementNode element) {
        super(element);
    }

    @Override
    public void parseAttributes(PropertyResolver resolver) {
        this.masterName = resolver.resolve(120).getString();
        this.pagePosition = resolver.resolve(151).getInt();
        this.oddOrEven = resolver.resolve(133).getInt();
        this.blankOrNot = resolver.resolve(9).getInt();
        // A null or empty name is reported but not rejected, so resolveReferences still runs the
        // lookup with that value.
        if (StringUtil.isNullOrEmpty(this.masterName)) {
            reportMissingProperty("master-reference");
        }
    }

    @Override
    public void accept() {
        getParent().addConditionalReference(this);
    }

    private PageMasterVisitor getParent() {
        // The cast throws ClassCastException when the parent is not a PageMasterVisitor, so accept
        // only works under such a parent.
        return (PageMasterVisitor) parent;
    }

    @Override
    public void processChild(Locator locator, String namespace, String name) {
        // Every child, whatever its namespace, is reported as invalid.
        reportInvalidChild(locator, namespace, name);
    }

    // Checks the page-position, odd-or-even and blank-or-not conditions against the given page.
    public boolean matches(boolean oddPage, boolean firstPage, boolean lastPage, boolean blankPage) {
        // All three groups must hold, and a value of 8 in any field passes its group for every
        // page. Example: pagePosition 50, oddOrEven 43, blankOrNot 8 matches a first, even page
        // whether blank or not, but fails an odd first page. Any field holding a value not listed
        // here makes the result false for every page.
        return (this.pagePosition == 8 || (this.pagePosition == 50 && firstPage) || ((this.pagePosition == 72 && lastPage) || ((this.pagePosition == 186 && firstPage && lastPage) || (this.pagePosition == 117 && !firstPage && !lastPage)))) && (this.oddOrEven == 8 || ((this.oddOrEven == 99 && oddPage) || (this.oddOrEven == 43 && !oddPage))) && (this.blankOrNot == 8 || ((this.blankOrNot == 16 && blankPage) || (this.blankOrNot == 98 && !blankPage)));
    }

    public ContainerNode getPageMaster() {
        return this.pageMaster;
    }

    public int getPagePosition() {
        return this.pagePosition;
    }

    @Override
    public String getElementName() {
        return "conditional-page-master-reference";
    }

    @Override
    public int getTypeId() {
        return 12;
    }

    public void resolveReferences(LookupTable lookupTable) {
        // When the lookup returns null, a validation event is sent through the context's event
        // sink and pageMaster stays null.
        this.pageMaster = lookupTable.lookup(this.masterName);
        if (this.pageMaster == null) {
            ValidationEventProducer.get(getContext().getEventSink()).reportMasterNotFound(this, parent.getNodeName(), this.masterName, getLocation());
        }
    }
}
