/*
 * Builds the automatic page-layout styles of a presentation's styles part and hands out named
 * styles and running indices while slides are written. The constructor makes sure an
 * automatic-styles list exists, then at once creates three page layouts, two for slides and one
 * for notes. Their sizes come from the presentation's slide and notes sizes, and each is
 * registered in the inherited page-layout map under its name. getLayoutName later returns one of
 * those names for the current slide. createStyle adds styles to the same automatic-styles list and
 * to the inherited style map.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.markup.elements.OdfDocumentStyles;
import com.belvovio.editor.internal.markup.elements.PageLayoutProperties;
import com.belvovio.editor.internal.markup.elements.PageStyle;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.StyleList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class OdpPageLayoutWriter extends StyleContextBase {
    public OdpPageLayoutWriter(OdpSerializationContext documentContext, OdfDocumentStyles documentStylesElementData) {
        if (documentStylesElementData == null) {
            throw new ArgumentNullException("documentStylesElementData");
        } else {
            this.documentContext = documentContext;
            this.context = documentStylesElementData;
            // getStyleCollection returns the automatic styles and buildPageLayouts creates
            // elements through it, so the list has to exist before the call at the end of the
            // constructor.
            if (this.getElementData().getAutomaticStyles() == null) {
                this.getElementData().addAutomaticStyles();
            }

            this.buildPageLayouts();
        }
    }

    public final OdfDocumentStyles getElementData() {
        return this.context;
    }

    public final OdpSerializationContext getContext() {
        return this.documentContext;
    }

    private void buildPageLayouts() {
        PageStyle pageLayout1Style = (PageStyle) this.getStyleCollection().createElement("page-layout").getElement();
        PageLayoutProperties pageLayout1 = pageLayout1Style.addPageLayoutProperties();
        PageStyle pageLayout3Style = (PageStyle) this.getStyleCollection().createElement("page-layout").getElement();
        PageLayoutProperties pageLayout3 = pageLayout3Style.addPageLayoutProperties();
        pageLayout1Style.setName("pageLayout1");
        pageLayout3Style.setName("pageLayout3");
        // pageLayout1 and pageLayout3 differ only in this print orientation code and in which way
        // round the slide size is applied.
        pageLayout1.setPrintOrientation(2);
        pageLayout3.setPrintOrientation(1);
        ISlideSize slideSize = this.getContext().getPresentation().getSlideSize();
        // The two slide layouts get the slide size with width and height swapped.
        if (slideSize.getOrientation() == 0) {
            // Example: orientation 0 with a 28 by 21 size gives pageLayout1 28 wide and 21 high
            // and pageLayout3 21 by 28; any other orientation gives pageLayout3 28 by 21 and
            // pageLayout1 21 by 28.
            pageLayout1.setPageWidth(CssValues.formatCm(slideSize.getSize().getWidth()));
            pageLayout1.setPageHeight(CssValues.formatCm(slideSize.getSize().getHeight()));
            pageLayout3.setPageWidth(CssValues.formatCm(slideSize.getSize().getHeight()));
            pageLayout3.setPageHeight(CssValues.formatCm(slideSize.getSize().getWidth()));
        } else {
            pageLayout3.setPageWidth(CssValues.formatCm(slideSize.getSize().getWidth()));
            pageLayout3.setPageHeight(CssValues.formatCm(slideSize.getSize().getHeight()));
            pageLayout1.setPageWidth(CssValues.formatCm(slideSize.getSize().getHeight()));
            pageLayout1.setPageHeight(CssValues.formatCm(slideSize.getSize().getWidth()));
        }

        // The notes layout takes the notes size as given, whatever the slide orientation.
        PageStyle noteLayoutStyle = (PageStyle) this.getStyleCollection().createElement("page-layout").getElement();
        PageLayoutProperties noteLayout = noteLayoutStyle.addPageLayoutProperties();
        noteLayoutStyle.setName("noteLayout1");
        noteLayout.setPrintOrientation(1);
        INotesSize notesSize = this.getContext().getPresentation().getNotesSize();
        noteLayout.setPageWidth(CssValues.formatCm(notesSize.getSize().getWidth()));
        noteLayout.setPageHeight(CssValues.formatCm(notesSize.getSize().getHeight()));
        // The map keys match the names set on the styles, so a lookup by a name from getLayoutName
        // finds these elements.
        this.getPageLayoutMap().set_Item("pageLayout1", pageLayout1Style);
        this.getPageLayoutMap().set_Item("pageLayout3", pageLayout3Style);
        this.getPageLayoutMap().set_Item("noteLayout1", noteLayoutStyle);
    }

    public final StyleElement createStyle() {
        StyleElement styleElement = (StyleElement) this.getStyleCollection().createElement("style").getElement();
        // The suffix is getStyleCount at call time; with 4 styles and 3 automatic styles the name
        // is gp7.
        styleElement.setName(StringHelper.format("{0}{1}", new Object[]{"gp", this.getStyleCount()}));
        styleElement.setFamily(11);
        this.getStyleMap().set_Item(styleElement.getName(), styleElement);
        return styleElement;
    }

    protected final StyleList getStyleCollection() {
        return this.getElementData().getAutomaticStyles();
    }

    public final String getLayoutName() {
        // Handout and notes master slides use noteLayout1; other slides get the layout that
        // buildPageLayouts sized with the slide size unswapped, pageLayout1 for orientation 0 and
        // pageLayout3 otherwise.
        return TypeHelper.isInstance2(this.documentContext.getCurrentSlide(), MasterHandoutSlide.class) ? "noteLayout1" : (TypeHelper.isInstance2(this.documentContext.getCurrentSlide(), MasterNotesSlide.class) ? "noteLayout1" : (this.documentContext.getPresentation().getSlideSize().getOrientation() == 0 ? "pageLayout1" : "pageLayout3"));
    }

    public final int getStyleCount() {
        // The null check on styles governs the whole sum, so with no styles list the result is 0
        // even when automatic styles exist; otherwise both child counts are added, with a missing
        // automatic list counted as 0.
        return this.getElementData().getStyles() == null ? 0 : this.getElementData().getStyles().getChildren().size() + (this.getElementData().getAutomaticStyles() == null ? 0 : this.getElementData().getAutomaticStyles().getChildren().size());
    }

    public final int nextIndex() {
        // Pre-increment on a counter that starts at 0, so the first call returns 1 and each later
        // call one more, independent of getStyleCount.
        return ++this.elementData;
    }

    private int elementData;
    private final OdfDocumentStyles context;
    private final OdpSerializationContext documentContext;
}
