/*
 * A page-master reference that can hand out the same master many times while pages are sequenced.
 * bindProperties reads the master name and repeat spec, resolveMaster registers this object with
 * its parent, and linkPageMaster looks the master up by name. After that, nextPage returns the
 * master until the repeat limit is reached, while reset and previousPage rewind the counter.
 */
package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ItemLookup;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.xml.XmlLocation;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RepeatablePageMasterReference extends FoElement implements Placement {
    private String masterReference;
    private LineInfo currentPageMaster;
    private CssValue pageNumberSpec;
    /**
     * Count of pages handed out since the last reset; nextPage raises it and previousPage lowers
     * it, never below zero.
     */
    private int repeatCount = 0;

    public RepeatablePageMasterReference(FoNode parent) {
        super(parent);
    }

    @Override
    public void bindProperties(StyledNode style) {
        this.masterReference = style.lookupValueOrDefault(154).getStringValue();
        this.pageNumberSpec = style.lookupValueOrDefault(156);
        if (StringHelper.isNullOrEmpty(this.masterReference)) {
            this.writeStringAt("master-reference");
        }

    }

    @Override
    public void resolveMaster() {
        // The parent must be an ImageData2, or this cast throws.
        ImageData2 collection = (ImageData2)this.parent;
        // Only a null name blocks registration; an empty name still registers here, although
        // bindProperties already passed it to writeStringAt.
        if (this.masterReference == null) {
            this.writeStringAt("master-reference");
        } else {
            collection.register((Placement)this);
        }

    }

    @Override
    public void reportError(XmlLocation location, String code, String suffix) {
        this.writeChild(location, code, suffix);
    }

    @Override
    public final LineInfo nextPage(boolean forceBlank, boolean isFirst, boolean isLast, boolean isBlank) {
        // With a limit of 3, the first three calls return the master and the fourth returns null
        // until reset. The master returned is null if linkPageMaster found none.
        if (this.getMaxRepeat() != -1 && this.repeatCount >= this.getMaxRepeat()) {
            return null;
        } else {
            ++this.repeatCount;
            return this.currentPageMaster;
        }
    }

    public final int getMaxRepeat() {
        // kind 89 stands for no repeat limit
        if (this.pageNumberSpec.getKind() == 89) {
            return -1;
        } else {
            int count = this.pageNumberSpec.getMeasure().getIntValue();
            // Negative counts are clamped to zero, so such a reference yields no pages at all.
            if (count < 0) {
                count = 0;
            }

            return count;
        }
    }

    @Override
    public final void reset() {
        this.repeatCount = 0;
    }

    @Override
    public final boolean previousPage() {
        if (this.repeatCount == 0) {
            return false;
        } else {
            --this.repeatCount;
            return true;
        }
    }

    @Override
    public final boolean isEmptyContent() {
        return false;
    }

    @Override
    public String getName() {
        return "repeatable-page-master-reference";
    }

    @Override
    public int getTypeId() {
        return 63;
    }

    @Override
    public final void linkPageMaster(FontParser context) {
        // Must run before nextPage or matchesPageName, since both read currentPageMaster.
        this.currentPageMaster = context.findMaster(this.masterReference);
        if (this.currentPageMaster == null) {
            ItemLookup.forContext(this.getElementContext().getPropertyKey()).reportMissing(this, this.parent.getRoot(), this.masterReference, this.getLocation());
        }

    }

    @Override
    public final boolean matchesPageName(String pageName) {
        return StringHelper.areEqual(this.currentPageMaster.getProperty(58).getString(), pageName);
    }

    @Override
    public final boolean isUnbounded() {
        return this.getMaxRepeat() == -1;
    }

    @Override
    public final boolean allowsOverflow() {
        return false;
    }
}
