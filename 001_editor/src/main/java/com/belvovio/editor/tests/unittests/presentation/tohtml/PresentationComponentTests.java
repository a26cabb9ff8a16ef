/*
 * Builds a slide in code under a license and checks that ShapeConverter turns a group shape into
 * one HTML element whose children follow the group's members in insertion order. Each test sets
 * the license and asserts it took effect. It then creates a presentation, empties slide 0, inserts
 * a group at index 0, fills the group and converts it into a child of a UTF-8 document body with
 * one stylesheet. Elements are identified by the dataset attribute under key byte 9, which holds a
 * type name; the autoshape test also compares key byte 8 against each shape's type number. The
 * HTML document is disposed in finally, and the presentation is disposed afterwards.
 */
package com.belvovio.editor.tests.unittests.presentation.tohtml;

import com.belvovio.editor.conversion.slides.html.ShapeConverter;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.dom.attributes.DatasetAttribute;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.IGroupShape;
import com.belvovio.editor.internal.c.a.s.ISlide;
import com.belvovio.editor.internal.presentation.LoadOptions;
import com.belvovio.editor.internal.presentation.Presentation;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.tests.testsupport.TestLicenses;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PresentationComponentTests {

    /**
     * A group holding two autoshapes and a connector must become one group element with three
     * children tagged, in order, AutoShape, AutoShape, Connector.
     */
    @Test @Public
    public final void testGroupToHtmlConverter() {
        // When the primary license path is null the fallback path is used instead.
        String lic = TestLicenses.getLicensePath();
        if (lic == null) {
            lic = TestLicenses.getFallbackLicensePath();
        }

        License license = new License();
        license.setLicense(lic);

        // Stops the test before any shape work if setting the license did not leave the checker
        // reporting licensed.
        msAssert.isTrue(LicenseChecker.isLicensed());

        LoadOptions opt = new LoadOptions(3);
        Presentation pres = new Presentation(opt);

        //Accessing the first slide
        ISlide slide = pres.getSlides().get_Item(0);
        // Clearing and then checking the count gives a known empty slide, so the group inserted at
        // index 0 is its only shape.
        slide.getShapes().clear();
        msAssert.areEqual(0, slide.getShapes().size());

        // Members are added in this order, and children 0, 1 and 2 are checked against it below,
        // so reordering these calls changes which assertion applies to which shape.
        IGroupShape shapeGroup = slide.getShapes().insertGroupShape(0);

        // creating the autoshape
        shapeGroup.getShapes().addAutoShape(5, 10, 10, 100, 50);

        //creating another autoshape
        shapeGroup.getShapes().addAutoShape(5, 10, 100, 100, 50);

        // creating connector
        shapeGroup.getShapes().addConnector(1, 30, 10, 10, 50);

        HtmlDom htmlDoc = new HtmlDom();
        try {
            htmlDoc.getSettings().setEncoding(Encoding.getUTF8());
            CssStylesheet styleSheet = new CssStylesheet("style.css");
            htmlDoc.getStyleSheets().addItem(styleSheet);

            HtmlElement htmlElement = htmlDoc.getBody().appendChild(new HtmlElement());

            // The target element starts with no children, so after conversion it must hold exactly
            // one, the group.
            ShapeConverter.convertShape(shapeGroup, htmlElement, styleSheet, (byte) 1);

            msAssert.areEqual(1, htmlElement.getChildCount());

            // The notNull check guards the result of Operators.as before its attributes are read.
            HtmlElement groupNode = Operators.as(htmlElement.getFirstChild(), HtmlElement.class);
            msAssert.notNull(groupNode);

            msAssert.areEqual(true, groupNode.getAttributes().hasItems());
            msAssert.areEqual(3, groupNode.getChildCount());
            // Compares the value a DatasetAttribute built with key byte 9 and "GroupShape"
            // produces against the value stored under that key, so the test does not depend on how
            // the attribute encodes its value.
            msAssert.areEqual(new DatasetAttribute((byte) 9, "GroupShape").getValue(), groupNode.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 9)));

            // Children are read by position: 0 and 1 are the two autoshapes, 2 is the connector
            // added last.
            HtmlElement autoshapeNode1 = Operators.as(groupNode.getChildren().get(0), HtmlElement.class);
            msAssert.notNull(autoshapeNode1);
            msAssert.areEqual(true, autoshapeNode1.getAttributes().hasItems());
            msAssert.areEqual(new DatasetAttribute((byte) 9, "AutoShape").getValue(), autoshapeNode1.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 9)));

            HtmlElement autoshapeNode2 = Operators.as(groupNode.getChildren().get(1), HtmlElement.class);
            msAssert.notNull(autoshapeNode2);
            msAssert.areEqual(true, autoshapeNode2.getAttributes().hasItems());
            msAssert.areEqual(new DatasetAttribute((byte) 9, "AutoShape").getValue(), autoshapeNode2.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 9)));

            HtmlElement connectorNode = Operators.as(groupNode.getChildren().get(2), HtmlElement.class);
            msAssert.notNull(connectorNode);
            msAssert.areEqual(true, connectorNode.getAttributes().hasItems());
            msAssert.areEqual(new DatasetAttribute((byte) 9, "Connector").getValue(), connectorNode.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 9)));
        } finally {
            if (htmlDoc != null) {
                htmlDoc.dispose();
            }
        }

        // This call sits after the try block, so the presentation is disposed only when every
        // assertion above has passed.
        pres.dispose();
    }

    /**
     * Seven autoshapes, each with its own type number, must become seven children, each tagged
     * AutoShape and carrying its own type number.
     */
    @Test @Public
    public final void testAutoShapeToHtmlConverter() {
        String lic = TestLicenses.getLicensePath();
        if (lic == null) {
            lic = TestLicenses.getFallbackLicensePath();
        }

        License license = new License();
        license.setLicense(lic);

        msAssert.isTrue(LicenseChecker.isLicensed());

        LoadOptions opt = new LoadOptions(3);
        Presentation pres = new Presentation(opt);

        //Accessing the first slide
        ISlide slide = pres.getSlides().get_Item(0);
        slide.getShapes().clear();
        msAssert.areEqual(0, slide.getShapes().size());

        //creating a group shape
        IGroupShape shapeGroup = slide.getShapes().insertGroupShape(0);

        //Adding Shapes inside the group
        int autoShapeType = 129;
        shapeGroup.getShapes().addAutoShape(autoShapeType, 10, 10, 100, 50);

        autoShapeType = 35;
        shapeGroup.getShapes().addAutoShape(autoShapeType, 70, 100, 100, 50);

        autoShapeType = 30;
        shapeGroup.getShapes().addAutoShape(autoShapeType, 10, 150, 100, 50);

        autoShapeType = 27;
        shapeGroup.getShapes().addAutoShape(autoShapeType, 80, 150, 100, 50);

        autoShapeType = 29;
        shapeGroup.getShapes().addAutoShape(autoShapeType, 180, 150, 100, 50);

        autoShapeType = 28;
        shapeGroup.getShapes().addAutoShape(autoShapeType, 180, 350, 100, 50);

        autoShapeType = 158;
        shapeGroup.getShapes().addAutoShape(autoShapeType, 180, 400, 100, 50);

        HtmlDom htmlDoc = new HtmlDom();
        try {
            htmlDoc.getSettings().setEncoding(Encoding.getUTF8());
            CssStylesheet styleSheet = new CssStylesheet("style.css");
            htmlDoc.getStyleSheets().addItem(styleSheet);

            HtmlElement htmlElement = htmlDoc.getBody().appendChild(new HtmlElement());

            ShapeConverter.convertShape(shapeGroup, htmlElement, styleSheet, (byte) 1);

            msAssert.areEqual(1, htmlElement.getChildCount());

            HtmlElement groupNode = Operators.as(htmlElement.getFirstChild(), HtmlElement.class);
            msAssert.notNull(groupNode);

            msAssert.areEqual(true, groupNode.getAttributes().hasItems());
            // Seven children, one per addAutoShape call, in the order the shapes were added.
            msAssert.areEqual(7, groupNode.getChildCount());
            msAssert.areEqual(new DatasetAttribute((byte) 9, "GroupShape").getValue(), groupNode.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 9)));

            HtmlElement autoshapeNode1 = Operators.as(groupNode.getChildren().get(0), HtmlElement.class);
            msAssert.notNull(autoshapeNode1);
            msAssert.areEqual(true, autoshapeNode1.getAttributes().hasItems());
            msAssert.areEqual(new DatasetAttribute((byte) 9, "AutoShape").getValue(), autoshapeNode1.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 9)));
            // Key byte 8 must hold the value DatasetAttribute produces for 129, the type of the
            // first shape added; the pairing runs child 0 with 129 through child 6 with 158.
            msAssert.areEqual(new DatasetAttribute((byte) 8, 129).getValue(),
                    autoshapeNode1.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 8)));

            HtmlElement autoshapeNode2 = Operators.as(groupNode.getChildren().get(1), HtmlElement.class);
            msAssert.notNull(autoshapeNode2);
            msAssert.areEqual(true, autoshapeNode2.getAttributes().hasItems());
            msAssert.areEqual(new DatasetAttribute((byte) 9, "AutoShape").getValue(), autoshapeNode2.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 9)));
            msAssert.areEqual(new DatasetAttribute((byte) 8, 35).getValue(),
                    autoshapeNode2.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 8)));

            HtmlElement autoshapeNode3 = Operators.as(groupNode.getChildren().get(2), HtmlElement.class);
            msAssert.notNull(autoshapeNode3);
            msAssert.areEqual(true, autoshapeNode3.getAttributes().hasItems());
            msAssert.areEqual(new DatasetAttribute((byte) 9, "AutoShape").getValue(), autoshapeNode3.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 9)));
            msAssert.areEqual(new DatasetAttribute((byte) 8, 30).getValue(),
                    autoshapeNode3.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 8)));

            HtmlElement autoshapeNode4 = Operators.as(groupNode.getChildren().get(3), HtmlElement.class);
            msAssert.notNull(autoshapeNode4);
            msAssert.areEqual(true, autoshapeNode4.getAttributes().hasItems());
            msAssert.areEqual(new DatasetAttribute((byte) 9, "AutoShape").getValue(), autoshapeNode4.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 9)));
            msAssert.areEqual(new DatasetAttribute((byte) 8, 27).getValue(),
                    autoshapeNode4.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 8)));

            HtmlElement autoshapeNode5 = Operators.as(groupNode.getChildren().get(4), HtmlElement.class);
            msAssert.notNull(autoshapeNode5);
            // Here the actual value comes first and the literal second; for two booleans compared
            // for equality the outcome is the same.
            msAssert.areEqual(autoshapeNode5.getAttributes().hasItems(), true);
            msAssert.areEqual(new DatasetAttribute((byte) 9, "AutoShape").getValue(), autoshapeNode5.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 9)));
            msAssert.areEqual(new DatasetAttribute((byte) 8, 29).getValue(),
                    autoshapeNode5.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 8)));

            HtmlElement autoshapeNode6 = Operators.as(groupNode.getChildren().get(5), HtmlElement.class);
            msAssert.notNull(autoshapeNode6);
            msAssert.areEqual(autoshapeNode6.getAttributes().hasItems(), true);
            msAssert.areEqual(new DatasetAttribute((byte) 9, "AutoShape").getValue(), autoshapeNode6.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 9)));
            msAssert.areEqual(new DatasetAttribute((byte) 8, 28).getValue(),
                    autoshapeNode6.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 8)));

            // Last child, index 6, matches the last addAutoShape call, type 158.
            HtmlElement autoshapeNode7 = Operators.as(groupNode.getChildren().get(6), HtmlElement.class);
            msAssert.notNull(autoshapeNode7);
            msAssert.areEqual(autoshapeNode7.getAttributes().hasItems(), true);
            msAssert.areEqual(new DatasetAttribute((byte) 9, "AutoShape").getValue(), autoshapeNode7.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 9)));
            msAssert.areEqual(new DatasetAttribute((byte) 8, 158).getValue(),
                    autoshapeNode7.getAttributes().tryGetValue(DatasetAttribute.keyOf((byte) 8)));
        } finally {
            if (htmlDoc != null) {
                htmlDoc.dispose();
            }
        }

        // As in the group test, disposal happens only if no assertion failed.
        pres.dispose();
    }
}
