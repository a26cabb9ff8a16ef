/*
 * Unit tests cover the list-style declarations: the list-style-type value with its global,
 * predefined and custom kinds, the list-style-image value holding an optional image, and the
 * list-style shorthand that combines type, position and image. For each value, the string returned
 * by serialize(options) is compared with the text written through a StringWriter into an
 * msStringBuilder. The builder is emptied with StringBuilderUtils.clear between checks so that
 * each comparison sees only one write. SerializationOptions is mutable and reused within a method,
 * so quote character, base path, compact and formatting settings carry forward to every later
 * assertion in that method.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.utils.StringBuilderUtils;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleImage;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStylePosition;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleType;
import com.belvovio.editor.htmlcss.resources.images.raster.JpegImage;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public final class ListStyleTest {
    @Test
    @Public
    public final void listStyleTypeTest() {
        // NONE reports itself as none of default, global, custom or predefined, yet its kind is
        // keywordPredefined. INITIAL and custom values report that same kind, so the boolean
        // flags, not the kind, tell these values apart.
        ListStyleType none = ListStyleType.NONE;

        msAssert.isFalse(none.isDefault());
        msAssert.isFalse(none.isGlobal());
        msAssert.isFalse(none.isCustom());
        msAssert.isFalse(none.isPredefined());
        msAssert.areEqual(ListStyleType.Kind.keywordPredefined, none.getKind());
        msAssert.isNull(none.getCustomValue());
        // Unlike justify-content, list-style-type is expected to be inherited, and NONE's hash
        // must be non-zero.
        msAssert.isTrue(none.getInherited());
        msAssert.areEqual(0, none.getAnimationType());
        msAssert.areNotEqual(0, none.hashCode());

        msAssert.areEqual("inherit", ListStyleType.INHERIT.getValue());
        msAssert.areEqual("initial", ListStyleType.INITIAL.getValue());
        msAssert.areEqual("unset", ListStyleType.UNSET.getValue());

        ListStyleType initial = ListStyleType.INITIAL;
        msAssert.isFalse(initial.isDefault());
        msAssert.isTrue(initial.isGlobal());
        msAssert.isFalse(initial.isCustom());
        msAssert.isFalse(initial.isPredefined());
        msAssert.areEqual(ListStyleType.Kind.keywordPredefined, initial.getKind());
        msAssert.isNull(initial.getCustomValue());

        // fromKind with a named kind gives a predefined value that returns that same kind and has
        // no custom text.
        ListStyleType decw0 = ListStyleType.fromKind(ListStyleType.Kind.decimalLeadingZero);
        msAssert.isFalse(decw0.isDefault());
        msAssert.isFalse(decw0.isGlobal());
        msAssert.isFalse(decw0.isCustom());
        msAssert.isTrue(decw0.isPredefined());
        msAssert.areEqual(ListStyleType.Kind.decimalLeadingZero, decw0.getKind());
        msAssert.isNull(decw0.getCustomValue());
        msAssert.isTrue(decw0.hashCode() != 0);

        // A custom value keeps its text in getCustomValue but still reports keywordPredefined as
        // its kind; only isCustom marks it as custom.
        ListStyleType custom = ListStyleType.fromCustom("j");
        msAssert.isFalse(custom.isDefault());
        msAssert.isFalse(custom.isGlobal());
        msAssert.isTrue(custom.isCustom());
        msAssert.isFalse(custom.isPredefined());
        msAssert.areEqual(ListStyleType.Kind.keywordPredefined, custom.getKind());
        msAssert.isNotNull(custom.getCustomValue());
        msAssert.areEqual("j", custom.getCustomValue());

        // fromKind with defaultPredefined gives a value that is both default and predefined, and
        // it serializes as disc below.
        ListStyleType def = ListStyleType.fromKind(ListStyleType.Kind.defaultPredefined);
        msAssert.isTrue(def.isDefault());
        msAssert.isFalse(def.isGlobal());
        msAssert.isFalse(def.isCustom());
        msAssert.isTrue(def.isPredefined());
        msAssert.areEqual(ListStyleType.Kind.defaultPredefined, def.getKind());
        msAssert.isNull(def.getCustomValue());

        SerializationOptions options = new SerializationOptions();
        msAssert.areEqual("list-style-type: none; ", none.serialize(options));
        msAssert.areEqual("list-style-type: initial; ", initial.serialize(options));
        msAssert.areEqual("list-style-type: decimal-leading-zero; ", decw0.serialize(options));
        // With fresh options, custom text is wrapped in single quotes. Further down, changing the
        // quote character changes this wrapping.
        msAssert.areEqual("list-style-type: 'j'; ", custom.serialize(options));
        msAssert.areEqual("list-style-type: disc; ", def.serialize(options));

        msStringBuilder sb = new msStringBuilder();
        StringWriter sw = new StringWriter(sb);

        // The writer appends to the same builder each time, so each write is compared with the
        // string overload and the builder is cleared before the next write.
        none.serialize(options, sw);
        msAssert.areEqual(none.serialize(options), sb.toString());
        StringBuilderUtils.clear(sb);

        initial.serialize(options, sw);
        msAssert.areEqual(initial.serialize(options), sb.toString());
        StringBuilderUtils.clear(sb);

        decw0.serialize(options, sw);
        msAssert.areEqual(decw0.serialize(options), sb.toString());
        StringBuilderUtils.clear(sb);

        custom.serialize(options, sw);
        msAssert.areEqual(custom.serialize(options), sb.toString());
        StringBuilderUtils.clear(sb);

        def.serialize(options, sw);
        msAssert.areEqual(def.serialize(options), sb.toString());
        StringBuilderUtils.clear(sb);
        sw.close();

        ListStyleType custom_jj = ListStyleType.fromCustom("jj");
        // The quote character set here stays on this options object, so custom "jj" now serializes
        // wrapped in double quotes instead of single ones.
        options.setQuoteChar('\"');
        msAssert.areEqual("list-style-type: \"jj\"; ", custom_jj.serialize(options));
    }

    @Test
    @Public
    public final void listStyleImageTest() {
        SerializationOptions options = new SerializationOptions();

        // A newly created image value has no image, counts as default and serializes as none.
        ListStyleImage lsti = ListStyleImage.create();
        msAssert.isTrue(lsti.isDefault());
        msAssert.isFalse(lsti.isGlobal());
        msAssert.isNull(lsti.getImage());
        msAssert.areEqual("list-style-image: none; ", lsti.serialize(options));

        msStringBuilder sb = new msStringBuilder();
        StringWriter sw = new StringWriter(sb);

        lsti.serialize(options, sw);
        msAssert.areEqual(lsti.serialize(options), sb.toString());

        // The image is built from a file name and an encoded data string. Only the file name
        // appears in the url text checked below.
        lsti.setImage(new JpegImage("sample1.jpeg", "/9j/4AAQSkZJRgABAQEAwADAAAD/2wBDAAIBAQIBAQICAgICAgICAwUDAwMDAwYEBAMFBwYHBwcGBwcICQsJCAgKCAcHCg0KCgsMDAwMBwkODw0MDgsMDAz/2wBDAQICAgMDAwYDAwYMCAcIDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAz/wAARCAAYANkDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD9Bv8Agmv/AME1v2cfiD/wTl/Z/wBe1z9n/wCCeva3rXw28O3+oX+oeBdLuLq+nl0u2eSWSSSAvJJI5JLnOSa90/4dO/ss/wDRtPwB/wDDeaP/API9H/BJv/lFl+zT/wBkr8L/APpptq+gqAPn3/h07+yz/wBG0/AH/wAN5o//AMj0f8Onf2Wf+jafgD/4bzR//kevoKigD59/4dO/ss/9G0/AH/w3mj//ACPR/wAOnf2Wf+jafgD/AOG80f8A+R6+gqKAPn3/AIdO/ss/9G0/AH/w3mj/APyPR/w6d/ZZ/wCjafgD/wCG80f/AOR6+gqKAPn3/h07+yz/ANG0/AH/AMN5o/8A8j0f8Onf2Wf+jafgD/4bzR//AJHr6CooA+ff+HTv7LP/AEbT8Af/AA3mj/8AyPR/w6d/ZZ/6Np+AP/hvNH/+R6+gqKAPn3/h07+yz/0bT8Af/DeaP/8AI9H/AA6d/ZZ/6Np+AP8A4bzR/wD5Hr6CooA+ff8Ah07+yz/0bT8Af/DeaP8A/I9H/Dp39ln/AKNp+AP/AIbzR/8A5Hr6CooA+ff+HTv7LP8A0bT8Af8Aw3mj/wDyPR/w6d/ZZ/6Np+AP/hvNH/8AkevoKigD59/4dO/ss/8ARtPwB/8ADeaP/wDI9H/Dp39ln/o2n4A/+G80f/5Hr6CooA+ff+HTv7LP/RtPwB/8N5o//wAj0f8ADp39ln/o2n4A/wDhvNH/APkevoKigD59/wCHTv7LP/RtPwB/8N5o/wD8j0f8Onf2Wf8Ao2n4A/8AhvNH/wDkevoKigD59/4dO/ss/wDRtPwB/wDDeaP/API9H/Dp39ln/o2n4A/+G80f/wCR6+gqKAPn3/h07+yz/wBG0/AH/wAN5o//AMj0f8Onf2Wf+jafgD/4bzR//kevoKigD59/4JN/8osv2af+yV+F/wD0021fQVFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQB//9k="));
        msAssert.isNotNull(lsti.getImage());

        msAssert.isFalse(lsti.isDefault());
        // getValue wraps the bare file name in double quotes and ignores options. serialize below
        // uses the options' quote character and prefixes the base path, so "images/" plus
        // "sample1.jpeg" gives url('images/sample1.jpeg').
        msAssert.areEqual("url(\"sample1.jpeg\")", lsti.getValue());

        // The expected non-compact output still ends with "; ", the same as the default output
        // seen earlier.
        options.setCompact(false);
        options.setBasePath("images/");
        msAssert.areEqual("list-style-image: url('images/sample1.jpeg'); ", lsti.serialize(options));

        // Compact mode is switched back on before the writer check, which only requires the writer
        // and string overloads to agree, not any particular compact text.
        options.setCompact(true);
        StringBuilderUtils.clear(sb);
        lsti.serialize(options, sw);
        msAssert.areEqual(lsti.serialize(options), sb.toString());
        sw.close();
    }

    @Test
    @Public
    public final void listStyleComplexTest() {
        // A new shorthand starts at its defaults: type defaultPredefined, no image, and a value of
        // just disc.
        ListStyle ls = ListStyle.create();
        msAssert.isTrue(ls.isDefault());
        msAssert.areEqual(ListStyleType.Kind.defaultPredefined, ls.getType().getKind());
        msAssert.isNull(ls.getImageStyle().getImage());
        msAssert.areEqual("disc", ls.getValue());

        // Setting type none with position inside makes the value "none inside". Setting the
        // position back to outside drops it from the value, leaving "none".
        ls.setType(ListStyleType.NONE);
        ls.setPosition(ListStylePosition.INSIDE);

        msAssert.isFalse(ls.isDefault());
        msAssert.areEqual("none inside", ls.getValue());

        ls.setPosition(ListStylePosition.OUTSIDE);
        msAssert.areEqual("none", ls.getValue());

        SerializationOptions options = new SerializationOptions();
        // When only the type differs from its default, the shorthand serializes as a single
        // list-style-type longhand instead of list-style.
        msAssert.areEqual("list-style-type: none; ", ls.serialize(options));

        ls.setPosition(ListStylePosition.INSIDE);
        ls.setType(ListStyleType.fromCustom("j"));

        msStringBuilder sb = new msStringBuilder();
        StringWriter sw = new StringWriter(sb);

        // With a custom type and position inside, two longhands are written in type-then-position
        // order.
        msAssert.areEqual("list-style-type: 'j'; list-style-position: inside; ", ls.serialize(options));

        ls.serialize(options, sw);
        msAssert.areEqual(ls.serialize(options), sb.toString());
        StringBuilderUtils.clear(sb);

        // With formatting on, each declaration starts with a tab and ends with CRLF after the
        // usual "; ".
        options.setFormatting(true);
        msAssert.areEqual("\tlist-style-type: 'j'; \r\n\tlist-style-position: inside; \r\n", ls.serialize(options));

        ls.serialize(options, sw);
        msAssert.areEqual(ls.serialize(options), sb.toString());
        StringBuilderUtils.clear(sb);

        // This second identical write, after clearing, checks that serializing the same value
        // again writes the same text.
        ls.serialize(options, sw);
        msAssert.areEqual(ls.serialize(options), sb.toString());
        StringBuilderUtils.clear(sb);

        // Once an image is set, the expected output becomes one list-style shorthand holding the
        // url and inside. The custom type j does not appear in that expected text.
        ls.getImageStyle().setImage(new JpegImage("sample1.jpeg", "/9j/4AAQSkZJRgABAQEAwADAAAD/2wBDAAIBAQIBAQICAgICAgICAwUDAwMDAwYEBAMFBwYHBwcGBwcICQsJCAgKCAcHCg0KCgsMDAwMBwkODw0MDgsMDAz/2wBDAQICAgMDAwYDAwYMCAcIDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAz/wAARCAAYANkDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD9Bv8Agmv/AME1v2cfiD/wTl/Z/wBe1z9n/wCCeva3rXw28O3+oX+oeBdLuLq+nl0u2eSWSSSAvJJI5JLnOSa90/4dO/ss/wDRtPwB/wDDeaP/API9H/BJv/lFl+zT/wBkr8L/APpptq+gqAPn3/h07+yz/wBG0/AH/wAN5o//AMj0f8Onf2Wf+jafgD/4bzR//kevoKigD59/4dO/ss/9G0/AH/w3mj//ACPR/wAOnf2Wf+jafgD/AOG80f8A+R6+gqKAPn3/AIdO/ss/9G0/AH/w3mj/APyPR/w6d/ZZ/wCjafgD/wCG80f/AOR6+gqKAPn3/h07+yz/ANG0/AH/AMN5o/8A8j0f8Onf2Wf+jafgD/4bzR//AJHr6CooA+ff+HTv7LP/AEbT8Af/AA3mj/8AyPR/w6d/ZZ/6Np+AP/hvNH/+R6+gqKAPn3/h07+yz/0bT8Af/DeaP/8AI9H/AA6d/ZZ/6Np+AP8A4bzR/wD5Hr6CooA+ff8Ah07+yz/0bT8Af/DeaP8A/I9H/Dp39ln/AKNp+AP/AIbzR/8A5Hr6CooA+ff+HTv7LP8A0bT8Af8Aw3mj/wDyPR/w6d/ZZ/6Np+AP/hvNH/8AkevoKigD59/4dO/ss/8ARtPwB/8ADeaP/wDI9H/Dp39ln/o2n4A/+G80f/5Hr6CooA+ff+HTv7LP/RtPwB/8N5o//wAj0f8ADp39ln/o2n4A/wDhvNH/APkevoKigD59/wCHTv7LP/RtPwB/8N5o/wD8j0f8Onf2Wf8Ao2n4A/8AhvNH/wDkevoKigD59/4dO/ss/wDRtPwB/wDDeaP/API9H/Dp39ln/o2n4A/+G80f/wCR6+gqKAPn3/h07+yz/wBG0/AH/wAN5o//AMj0f8Onf2Wf+jafgD/4bzR//kevoKigD59/4JN/8osv2af+yV+F/wD0021fQVFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQB//9k="));
        // This options object is separate from the one used in the image test, so the base path
        // must be set here before the url can carry the images/ prefix.
        options.setBasePath("images/");
        msAssert.areEqual("\tlist-style: url('images/sample1.jpeg') inside; \r\n", ls.serialize(options));

        ls.serialize(options, sw);
        msAssert.areEqual(ls.serialize(options), sb.toString());
        StringBuilderUtils.clear(sb);
        sw.close();
    }
}
