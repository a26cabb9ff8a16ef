/*
 * Maps the CSS system font keywords caption, icon, menu, message-box, small-caption and status-bar
 * to SystemFont values. The constructor registers one Lazy per keyword, each wrapping the matching
 * SystemFonts call, so no SystemFonts call runs until a font is requested. isSystemFont tests
 * whether a value is a registered keyword, and getSystemFont looks up the entry and calls get() on
 * it. getSystemFont does not check the lookup result, so it relies on the value being a registered
 * keyword, which isSystemFont tests.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Lazy;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.SystemFont;
import com.belvovio.editor.internal.c.a.pd.internal.instances.SystemFonts;

@DocReference("T:Aspose.Html.Dom.Css.Engine.SystemFontsProvider")
@ApiType

public class SystemFontsProvider {

    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.SystemFontsProvider.fonts")

    private IdentifierMap<Lazy<SystemFont>> fonts = new IdentifierMap<Lazy<SystemFont>>(Lazy.class);

    @DocReference("M:Aspose.Html.Dom.Css.Engine.SystemFontsProvider.#ctor()")
    @ApiMember
    public SystemFontsProvider() {
        // Each anonymous Function0 has a create method typed as SystemFont, and invoke, the
        // Function0 method, forwards to it; the same pattern repeats for every keyword below.
        fonts.put("caption", new Lazy(new Function0() {
            public SystemFont create() {
                return SystemFonts.caption();
            }

            @Override
            public Object invoke() {
                return create();
            }
        }));
        fonts.put("icon", new Lazy(new Function0() {
            public SystemFont create() {
                return SystemFonts.icon();
            }

            @Override
            public Object invoke() {
                return create();
            }
        }));
        fonts.put("menu", new Lazy(new Function0() {
            public SystemFont create() {
                return SystemFonts.menu();
            }

            @Override
            public Object invoke() {
                return create();
            }
        }));
        fonts.put("message-box", new Lazy(new Function0() {
            public SystemFont create() {
                return SystemFonts.messageBox();
            }

            @Override
            public Object invoke() {
                return create();
            }
        }));
        fonts.put("small-caption", new Lazy(new Function0() {
            public SystemFont create() {
                return SystemFonts.smallCaption();
            }

            @Override
            public Object invoke() {
                return create();
            }
        }));
        fonts.put("status-bar", new Lazy(new Function0() {
            public SystemFont create() {
                return SystemFonts.statusBar();
            }

            @Override
            public Object invoke() {
                return create();
            }
        }));
    }

    @DocReference("M:Aspose.Html.Dom.Css.Engine.SystemFontsProvider.GetSystemFont(string)")
    @ApiMember
    public final SystemFont getSystemFont(String propertyValue) {
        // Calls get() straight on the looked-up entry, so the SystemFonts call for that keyword
        // runs only when its font is requested here.
        return fonts.get(propertyValue).get();
    }

    @DocReference("M:Aspose.Html.Dom.Css.Engine.SystemFontsProvider.IsSystemFont(string)")
    @ApiMember
    public final boolean isSystemFont(String value) {
        // Checks only whether the map holds the key; no SystemFonts call is made.
        return fonts.containsKey(value);
    }

}
