/*
 * Builds two a_2 instances from an image list c, a d position, an f size, an e repeat and a b
 * color, then checks getValue and the multi-line output of a(...). The first has no images and its
 * text is the color alone. The second sets every part, and its text lists them in a fixed order.
 * Serialization goes through a context that is configured before the a(...) call.
 */
package com.belvovio.editor.tests.unittests.css.background;

import com.belvovio.editor.htmlcss.css.e.a.a_2;
import com.belvovio.editor.htmlcss.css.e.a.b;
import com.belvovio.editor.htmlcss.css.e.a.c;
import com.belvovio.editor.htmlcss.css.e.a.d;
import com.belvovio.editor.htmlcss.css.e.a.e;
import com.belvovio.editor.htmlcss.css.e.a.f;
import com.belvovio.editor.htmlcss.resources.images.raster.JpegImage;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests the a_2 class functionality
 */
@Test
public class BackgroundTest
{

	/**
	* Tests the background dependent properties and a method
	 */
	@Test
	@Public
	public void test() throws Exception
	{
		// With null images, size sO and repeat sF, the expected text is only "rgb(0, 0, 255)", yet
		// isDefault is still expected to be false.
		a_2 background = new a_2(null, d.sq, f.sO, e.sF, b.b(com.belvovio.editor.htmlcss.css.datatypes.a_2.a_3.a_4.gF));
		msAssert.isFalse(background.isDefault());
		msAssert.areEqual("rgb(0, 0, 255)", background.getValue());

		c images = new c();
		// The image goes in through the list that ev() returns; its first argument is the file
		// name that later shows up in the url(...) text.
		images.ev().add(new JpegImage("sample1.jpeg", "/9j/4AAQSkZJRgABAQEAwADAAAD/2wBDAAIBAQIBAQICAgICAgICAwUDAwMDAwYEBAMFBwYHBwcGBwcICQsJCAgKCAcHCg0KCgsMDAwMBwkODw0MDgsMDAz/2wBDAQICAgMDAwYDAwYMCAcIDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAz/wAARCAAYANkDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD9Bv8Agmv/AME1v2cfiD/wTl/Z/wBe1z9n/wCCeva3rXw28O3+oX+oeBdLuLq+nl0u2eSWSSSAvJJI5JLnOSa90/4dO/ss/wDRtPwB/wDDeaP/API9H/BJv/lFl+zT/wBkr8L/APpptq+gqAPn3/h07+yz/wBG0/AH/wAN5o//AMj0f8Onf2Wf+jafgD/4bzR//kevoKigD59/4dO/ss/9G0/AH/w3mj//ACPR/wAOnf2Wf+jafgD/AOG80f8A+R6+gqKAPn3/AIdO/ss/9G0/AH/w3mj/APyPR/w6d/ZZ/wCjafgD/wCG80f/AOR6+gqKAPn3/h07+yz/ANG0/AH/AMN5o/8A8j0f8Onf2Wf+jafgD/4bzR//AJHr6CooA+ff+HTv7LP/AEbT8Af/AA3mj/8AyPR/w6d/ZZ/6Np+AP/hvNH/+R6+gqKAPn3/h07+yz/0bT8Af/DeaP/8AI9H/AA6d/ZZ/6Np+AP8A4bzR/wD5Hr6CooA+ff8Ah07+yz/0bT8Af/DeaP8A/I9H/Dp39ln/AKNp+AP/AIbzR/8A5Hr6CooA+ff+HTv7LP8A0bT8Af8Aw3mj/wDyPR/w6d/ZZ/6Np+AP/hvNH/8AkevoKigD59/4dO/ss/8ARtPwB/8ADeaP/wDI9H/Dp39ln/o2n4A/+G80f/5Hr6CooA+ff+HTv7LP/RtPwB/8N5o//wAj0f8ADp39ln/o2n4A/wDhvNH/APkevoKigD59/wCHTv7LP/RtPwB/8N5o/wD8j0f8Onf2Wf8Ao2n4A/8AhvNH/wDkevoKigD59/4dO/ss/wDRtPwB/wDDeaP/API9H/Dp39ln/o2n4A/+G80f/wCR6+gqKAPn3/h07+yz/wBG0/AH/wAN5o//AMj0f8Onf2Wf+jafgD/4bzR//kevoKigD59/4JN/8osv2af+yV+F/wD0021fQVFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQB//9k="));

		// Both sizes use d.a with floats here, unlike the int-based d.b in BackgroundSizeTest, and
		// they print as 50% and 80%.
		f size = f.c(com.belvovio.editor.htmlcss.css.datatypes.d.a(50f, (byte)15), com.belvovio.editor.htmlcss.css.datatypes.d.a(80f, (byte)15));
		a_2 repeatedBackground = new a_2(images, d.su, size, e.sG, b.rR);
		msAssert.isFalse(repeatedBackground.isDefault());
		// getValue order is image, repeat, position, size, color, each separated by one space.
		msAssert.areEqual("url(\"sample1.jpeg\") repeat-x center top 50% 80% currentColor", repeatedBackground.getValue());

		com.belvovio.editor.htmlcss.b.e context = new com.belvovio.editor.htmlcss.b.e();
		// The three setters shape the output of a(...) below: each property gets its own
		// tab-indented line ending in CRLF, and the url gets the "images/" prefix in single
		// quotes, where getValue used the bare name in double quotes.
		context.I(true);
		context.E(false);
		context.cz("images/");

		// The a(...) order differs from getValue: image, position, size, repeat, then color.
		String css = repeatedBackground.a(context);
		// checking all css properties
		msAssert.areEqual(StringExtensions.concat(new String[] { "\tbackground-image: url('images/sample1.jpeg'); \r\n", "\tbackground-position: center top; \r\n", "\tbackground-size: 50% 80%; \r\n", "\tbackground-repeat: repeat-x; \r\n", "\tbackground-color: currentColor; \r\n" }), css);
	}
}
