/*
 * Applies page-geometry options written as key=value on top of PageLayout's defaults. Paper width
 * and height are stored at once; margin, top and left only record offsets, which after the loop
 * set hsize, vsize, text size and margins. Keys match by prefix, and for the same offset a later
 * option wins.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.List;

class OptionsPageLayout
        extends PageLayout {
    OptionsPageLayout(TextStyle style, List<String> options) {
        super(style);
        String value;
        // -1 marks an offset that no option gave.
        float hOffset = -1.0f;
        float vOffset = -1.0f;
        for (String option : options) {
            value = StringUtil.trim(StringUtil.substring(option, StringUtil.indexOf(option, "=", (short) 2) + 1));
            if (StringUtil.startsWith(option, "paperwidth")) {
                this.setPaperWidth(TextHelper.parseLength(value));
                continue;
            }
            if (StringUtil.startsWith(option, "paperheight")) {
                this.setPaperHeight(TextHelper.parseLength(value));
                continue;
            }
            if (StringUtil.startsWith(option, "margin")) {
                hOffset = vOffset = TextHelper.parseLength(value);
                continue;
            }
            if (StringUtil.startsWith(option, "top")) {
                vOffset = TextHelper.parseLength(value);
                continue;
            }
            if (!StringUtil.startsWith(option, "left")) continue;
            hOffset = TextHelper.parseLength(value);
        }
        // With neither offset given, the defaults from the constructor stay untouched.
        if (hOffset < 0.0f && vOffset < 0.0f) {
            return;
        }
        if (Single.isEqual(hOffset, -1.0f)) {
            hOffset = this.getLeftTextOffset();
        }
        if (Single.isEqual(vOffset, -1.0f)) {
            vOffset = this.getTopTextOffset();
        }
        // Offsets are taken off both sides: with paper width 597 and an offset of 72.27, hsize is
        // 597 - 144.54 = 452.46 and oddsidemargin 72.27 - 72.27 = 0.
        this.setHSize(this.getPaperWidth() - 2.0f * hOffset);
        this.setVSize(this.getPaperHeight() - 2.0f * vOffset);
        this.setTextWidth(this.getHSize());
        this.setTextHeight(this.getVSize());
        this.setOddSideMargin(hOffset - 72.27f);
        this.setTopMargin(vOffset - 72.27f - this.getHeadHeight() - this.getHeadSep());
    }
}
