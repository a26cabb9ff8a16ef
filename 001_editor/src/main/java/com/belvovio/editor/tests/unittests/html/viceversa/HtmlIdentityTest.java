/*
 * Checks the equality routines that the round-trip tests also rely on. One test fills two
 * AttributeCollection objects with the same attributes in different orders. It requires
 * AttributeCollection.identical to ignore the order but to notice a changed id or an extra key.
 * The other test builds two HtmlDom objects by identical steps and requires HtmlDom.compare to
 * report them equal. It then edits attributes of one document only and checks that compare turns
 * false and back to true with each change.
 */
package com.belvovio.editor.tests.unittests.html.viceversa;

import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.html.attributes.AttributeKey;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.html.attributes.StringAttribute;
import com.belvovio.editor.htmlcss.elements.BoldElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.atrules.CharsetRule;
import com.belvovio.editor.htmlcss.css.selectors.AnySelector;
import com.belvovio.editor.htmlcss.css.selectors.CssSelectorParser;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyle;
import com.belvovio.editor.htmlcss.resources.images.raster.JpegImage;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Neither test uses TestPaths or any file on disk; every object compared is built in the test
 * body.
 */
@Test
public class HtmlIdentityTest {

    /**
     * Worked case: left gets itemprop=value1, id1, class1, class2, enabled=false and dir, in that
     * order. Right gets dir, enabled=false, class2, id1, itemprop=value1 and class1. The sets
     * match but the order does not, so the first identical call passing shows that order is not
     * part of identity.
     */
    @Test
    @Public
    public final void testAttributesIdentity() {
        AttributeCollection left = new AttributeCollection();
        left.addItem(new StringAttribute("itemprop", "value1"));
        left.addId("id1");
        left.addClass("class1");
        left.addClass("class2");
        // The boolean attribute is added with value false and still counts as an entry that has to
        // match on both sides.
        left.addItem(new BooleanAttribute("enabled", false));
        // DIR is added by key alone, with no value given, on both sides.
        left.addItem(AttributeKey.DIR);

        AttributeCollection right = new AttributeCollection();
        right.addItem(AttributeKey.DIR);
        right.addItem(new BooleanAttribute("enabled", false));
        right.addClass("class2");
        right.addId("id1");
        right.addItem(new StringAttribute("itemprop", "value1"));
        right.addClass("class1");

        msAssert.isTrue(AttributeCollection.identical(left, right));

        // setId replaces the id rather than adding a second one: after restoring "id1" below, the
        // collections are identical again, so "id2" is not left behind.
        right.setId("id2");
        msAssert.isFalse(AttributeCollection.identical(left, right));

        right.setId("id1");
        msAssert.isTrue(AttributeCollection.identical(left, right));

        // addKey puts an attribute on the right side only. Identity then fails, so one extra key
        // counts as a difference even when every shared attribute matches.
        right.addKey(AttributeKey.LANG);
        msAssert.isFalse(AttributeCollection.identical(left, right));
    }

    /**
     * Checks that two documents built the same way compare as equal, and that
     * changes to the attributes of one of them are detected.
     */
    @Public
    @Test
    public final void testCompleteHtml() {
        // In document a, the body gets an HtmlElement carrying dir, which holds a bold element
        // holding a JPEG image with alt "alt"; b repeats these steps exactly.
        HtmlDom a = new HtmlDom();
        HtmlElement aeHtml = a.getBody().add(new HtmlElement());
        aeHtml.getAttributes().addItem(AttributeKey.DIR);
        // The image data is given inline as a string under the file name picture.jpeg; b uses the
        // same name and the same string, so the two images match.
        aeHtml.add(new BoldElement()).add(new ImageElement(new JpegImage("picture.jpeg", "/9j/4AAQSkZJRgABAQEAwADAAAD/2wBDAAIBAQIBAQICAgICAgICAwUDAwMDAwYEBAMFBwYHBwcGBwcICQsJCAgKCAcHCg0KCgsMDAwMBwkODw0MDgsMDAz/2wBDAQICAgMDAwYDAwYMCAcIDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAz/wAARCAAYANkDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD9Bv8Agmv/AME1v2cfiD/wTl/Z/wBe1z9n/wCCeva3rXw28O3+oX+oeBdLuLq+nl0u2eSWSSSAvJJI5JLnOSa90/4dO/ss/wDRtPwB/wDDeaP/API9H/BJv/lFl+zT/wBkr8L/APpptq+gqAPn3/h07+yz/wBG0/AH/wAN5o//AMj0f8Onf2Wf+jafgD/4bzR//kevoKigD59/4dO/ss/9G0/AH/w3mj//ACPR/wAOnf2Wf+jafgD/AOG80f8A+R6+gqKAPn3/AIdO/ss/9G0/AH/w3mj/APyPR/w6d/ZZ/wCjafgD/wCG80f/AOR6+gqKAPn3/h07+yz/ANG0/AH/AMN5o/8A8j0f8Onf2Wf+jafgD/4bzR//AJHr6CooA+ff+HTv7LP/AEbT8Af/AA3mj/8AyPR/w6d/ZZ/6Np+AP/hvNH/+R6+gqKAPn3/h07+yz/0bT8Af/DeaP/8AI9H/AA6d/ZZ/6Np+AP8A4bzR/wD5Hr6CooA+ff8Ah07+yz/0bT8Af/DeaP8A/I9H/Dp39ln/AKNp+AP/AIbzR/8A5Hr6CooA+ff+HTv7LP8A0bT8Af8Aw3mj/wDyPR/w6d/ZZ/6Np+AP/hvNH/8AkevoKigD59/4dO/ss/8ARtPwB/8ADeaP/wDI9H/Dp39ln/o2n4A/+G80f/5Hr6CooA+ff+HTv7LP/RtPwB/8N5o//wAj0f8ADp39ln/o2n4A/wDhvNH/APkevoKigD59/wCHTv7LP/RtPwB/8N5o/wD8j0f8Onf2Wf8Ao2n4A/8AhvNH/wDkevoKigD59/4dO/ss/wDRtPwB/wDDeaP/API9H/Dp39ln/o2n4A/+G80f/wCR6+gqKAPn3/h07+yz/wBG0/AH/wAN5o//AMj0f8Onf2Wf+jafgD/4bzR//kevoKigD59/4JN/8osv2af+yV+F/wD0021fQVFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQB//9k="))).setAlt("alt");
        CssStylesheet ssA = new CssStylesheet("style.css");
        // The selector text, a class and an id separated by a comma, is parsed into a selector
        // list; the declaration block holds an oblique font style.
        ssA.addRule(new CssRule(CssSelectorParser.parse(".class1, #id2"), new CssDeclarationBlock(FontStyle.Oblique)));
        CssStylesheet ssA2 = new CssStylesheet("layout.css");
        // layout.css mixes a charset at-rule with an ordinary rule on the universal selector, and
        // both documents must still compare equal.
        ssA2.addRule(new CharsetRule(Encoding.getASCII()));
        ssA2.addRule(new CssRule(new AnySelector(), new CssDeclarationBlock(FontSizeDeclaration.MEDIUM)));
        // The stylesheets are attached straight to the document's stylesheet collection rather
        // than linked from head elements, and both sides add them in the same order.
        a.getStyleSheets().addItem(ssA);
        a.getStyleSheets().addItem(ssA2);

        // b is built separately rather than copied from a, so equality has to come from matching
        // content and not from shared objects.
        HtmlDom b = new HtmlDom();
        HtmlElement beHtml = b.getBody().add(new HtmlElement());
        beHtml.getAttributes().addItem(AttributeKey.DIR);
        beHtml.add(new BoldElement()).add(new ImageElement(new JpegImage("picture.jpeg", "/9j/4AAQSkZJRgABAQEAwADAAAD/2wBDAAIBAQIBAQICAgICAgICAwUDAwMDAwYEBAMFBwYHBwcGBwcICQsJCAgKCAcHCg0KCgsMDAwMBwkODw0MDgsMDAz/2wBDAQICAgMDAwYDAwYMCAcIDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAz/wAARCAAYANkDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD9Bv8Agmv/AME1v2cfiD/wTl/Z/wBe1z9n/wCCeva3rXw28O3+oX+oeBdLuLq+nl0u2eSWSSSAvJJI5JLnOSa90/4dO/ss/wDRtPwB/wDDeaP/API9H/BJv/lFl+zT/wBkr8L/APpptq+gqAPn3/h07+yz/wBG0/AH/wAN5o//AMj0f8Onf2Wf+jafgD/4bzR//kevoKigD59/4dO/ss/9G0/AH/w3mj//ACPR/wAOnf2Wf+jafgD/AOG80f8A+R6+gqKAPn3/AIdO/ss/9G0/AH/w3mj/APyPR/w6d/ZZ/wCjafgD/wCG80f/AOR6+gqKAPn3/h07+yz/ANG0/AH/AMN5o/8A8j0f8Onf2Wf+jafgD/4bzR//AJHr6CooA+ff+HTv7LP/AEbT8Af/AA3mj/8AyPR/w6d/ZZ/6Np+AP/hvNH/+R6+gqKAPn3/h07+yz/0bT8Af/DeaP/8AI9H/AA6d/ZZ/6Np+AP8A4bzR/wD5Hr6CooA+ff8Ah07+yz/0bT8Af/DeaP8A/I9H/Dp39ln/AKNp+AP/AIbzR/8A5Hr6CooA+ff+HTv7LP8A0bT8Af8Aw3mj/wDyPR/w6d/ZZ/6Np+AP/hvNH/8AkevoKigD59/4dO/ss/8ARtPwB/8ADeaP/wDI9H/Dp39ln/o2n4A/+G80f/5Hr6CooA+ff+HTv7LP/RtPwB/8N5o//wAj0f8ADp39ln/o2n4A/wDhvNH/APkevoKigD59/wCHTv7LP/RtPwB/8N5o/wD8j0f8Onf2Wf8Ao2n4A/8AhvNH/wDkevoKigD59/4dO/ss/wDRtPwB/wDDeaP/API9H/Dp39ln/o2n4A/+G80f/wCR6+gqKAPn3/h07+yz/wBG0/AH/wAN5o//AMj0f8Onf2Wf+jafgD/4bzR//kevoKigD59/4JN/8osv2af+yV+F/wD0021fQVFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQB//9k="))).setAlt("alt");
        CssStylesheet ssB = new CssStylesheet("style.css");
        ssB.addRule(new CssRule(CssSelectorParser.parse(".class1, #id2"), new CssDeclarationBlock(FontStyle.Oblique)));
        CssStylesheet ssB2 = new CssStylesheet("layout.css");
        ssB2.addRule(new CharsetRule(Encoding.getASCII()));
        ssB2.addRule(new CssRule(new AnySelector(), new CssDeclarationBlock(FontSizeDeclaration.MEDIUM)));
        b.getStyleSheets().addItem(ssB);
        b.getStyleSheets().addItem(ssB2);

        // Run test.
        msAssert.isTrue(HtmlDom.compare(a, b).getKey());

        //
        // Fail some parts of original document and assert that new status is corresponding.
        //
        // Remove the "dir" attribute, then add it back.
        beHtml.getAttributes().removeByKey("dir");
        // removeByKey takes the plain name "dir" although DIR was added through AttributeKey. The
        // false result shows the removal matched the attribute added by key.
        msAssert.isFalse(HtmlDom.compare(a, b).getKey());
        // Re-adding dir with addKey instead of addItem still restores equality, so the way the
        // attribute was added does not affect compare.
        beHtml.getAttributes().addKey(AttributeKey.DIR);
        msAssert.isTrue(HtmlDom.compare(a, b).getKey());

        // b's element now carries dir and lang while a's carries only dir; one extra attribute is
        // enough for compare to report a difference.
        beHtml.getAttributes().addKey(AttributeKey.LANG);
        msAssert.isFalse(HtmlDom.compare(a, b).getKey());
    }
}
