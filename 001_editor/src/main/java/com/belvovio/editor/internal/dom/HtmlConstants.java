/*
 * Static constants shared by the HTML code. They are a default text encoding, a binding context
 * created for the en-US culture, lists of form-related element names, and HtmlElementName values
 * for tags that are checked often.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class HtmlConstants
{
  /**
   * TextEncodings.getDefault runs once, when this class is initialised, and every reader then
   * shares that result.
   */
  public static final TextEncodings DEFAULT_ENCODING = TextEncodings.getDefault();
  public static final BindingContext culture = new BindingContext("en-US");

  public static class ElementNames
  {
    public static class FormElementNames
    {
      /**
       * names holds ten entries, ending with img. Both arrays are public, so writing into either
       * one changes it for every user.
       */
      public static final String[] names = { "button", "fieldset", "input", "keygen", "label", "object", "output", "select", "textarea", "img" };
      /**
       * These five entries are all also in names: input, keygen, output, select and textarea.
       */
      public static final String[] controls = { "input", "keygen", "output", "select", "textarea" };
    }
  }

  public static class KnownTags
  {
    /**
     * Each element name is obtained once through forName when the class loads. Callers reuse these
     * shared fields and do not look the name up again.
     */
    public static final HtmlElementName html = HtmlElementName.forName("html");
    public static final HtmlElementName script = HtmlElementName.forName("script");
    public static final HtmlElementName option = HtmlElementName.forName("option");
    public static final HtmlElementName optgroup = HtmlElementName.forName("optgroup");
    public static final HtmlElementName body = HtmlElementName.forName("body");
    public static final HtmlElementName frameset = HtmlElementName.forName("frameset");
    public static final HtmlElementName noframes = HtmlElementName.forName("noframes");
    public static final HtmlElementName font = HtmlElementName.forName("font");
    public static final HtmlElementName template = HtmlElementName.forName("template");
    public static final HtmlElementName table = HtmlElementName.forName("table");
    public static final HtmlElementName form = HtmlElementName.forName("form");
  }
}
