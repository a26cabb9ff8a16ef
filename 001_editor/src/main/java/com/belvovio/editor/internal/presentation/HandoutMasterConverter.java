/*
 * Fills the handout-master page of the output from a MasterHandoutSlide. It names the page's
 * layout, gives the page a new style with reset properties and the slide's background, and then
 * writes the slide's shapes onto that page.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.MasterPages;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PresentationPage;

class HandoutMasterConverter {
    public static void applyHandoutMaster(MasterHandoutSlide handoutSlide, MasterPages masterPages,
            OdpPageLayoutWriter odpPageLayoutWriter, OdpStyleFactory styleFactory) {
        // The handout-master entry is cast to PresentationPage, so any other type stored there
        // throws ClassCastException.
        final PresentationPage handoutPage = (PresentationPage) masterPages.parseLong("handout-master").getShapes();

        // Set page layout name.
        handoutPage.setPageLayoutName(odpPageLayoutWriter.getLayoutName());

        com.belvovio.editor.internal.markup.elements.StyleElement pageStyle = odpPageLayoutWriter.createStyle();
        handoutPage.setStyleName(pageStyle.getName());

        MasterSlideCopier.resetPageProperties(pageStyle);
        MasterSlideCopier.applyBackground(handoutSlide, pageStyle, styleFactory.getContext());

        // Shapes are created through a factory that adds each named child to handoutPage. Its id
        // combines the page's identity hash with fixed text, which ties the id to this particular
        // page.
        SlideWriter.writeShapes(handoutSlide.getShapes(), new NamedObject.NamedObjectFactory() {
            @Override
            public NamedObject create(String name) {
                return handoutPage.parseLong(name);
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(
                        handoutPage) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_HandoutMasterElementData.AddShape(System.String)";
            }
        }, styleFactory);
    }
}
