/*
 * Copies page dimension settings from a parameter map into a page layout. Each key is a TeX length
 * command name such as \textwidth. When a key is present, its value is trimmed, turned into a
 * float by TextHelper.parseLength and stored in the matching layout field. Absent keys leave their
 * field as it was, so repeated calls only overwrite what each map supplies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexmodel;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.List;

class PageSettingsParser {

    /**
     * Target of every assignment in parse; it must refer to a layout before parse runs, since each
     * present key writes into it.
     */
    private PageLayout layout;
    private List<Group2> entries;

    /**
     * Checks contains before get, so a missing key is skipped rather than passing null to trim; a
     * key stored with a null value would still reach trim.
     */
    void parse(ParameterMap cmd) {
        if (cmd.contains("\\hoffset"))
            layout.hoffset = TextHelper.parseLength(StringUtil.trim(cmd.get("\\hoffset")));
        if (cmd.contains("\\voffset"))
            layout.voffset = TextHelper.parseLength(StringUtil.trim(cmd.get("\\voffset")));
        if (cmd.contains("\\oddsidemargin"))
            layout.oddSideMargin = TextHelper.parseLength(StringUtil.trim(cmd.get("\\oddsidemargin")));
        if (cmd.contains("\\evensidemargin"))
            layout.evenSideMargin = TextHelper.parseLength(StringUtil.trim(cmd.get("\\evensidemargin")));
        if (cmd.contains("\\topmargin"))
            layout.topMargin = TextHelper.parseLength(StringUtil.trim(cmd.get("\\topmargin")));
        if (cmd.contains("\\headheight"))
            layout.headHeight = TextHelper.parseLength(StringUtil.trim(cmd.get("\\headheight")));
        if (cmd.contains("\\headsep"))
            layout.headSep = TextHelper.parseLength(StringUtil.trim(cmd.get("\\headsep")));
        if (cmd.contains("\\textheight"))
            layout.textHeight = TextHelper.parseLength(StringUtil.trim(cmd.get("\\textheight")));
        if (cmd.contains("\\textwidth"))
            layout.textWidth = TextHelper.parseLength(StringUtil.trim(cmd.get("\\textwidth")));
        if (cmd.contains("\\marginparsep"))
            layout.marginParSep = TextHelper.parseLength(StringUtil.trim(cmd.get("\\marginparsep")));
        if (cmd.contains("\\marginparwidth"))
            layout.marginParWidth = TextHelper.parseLength(StringUtil.trim(cmd.get("\\marginparwidth")));
        if (cmd.contains("\\footskip"))
            layout.footSkip = TextHelper.parseLength(StringUtil.trim(cmd.get("\\footskip")));
        if (cmd.contains("\\marginparpush"))
            layout.marginParPush = TextHelper.parseLength(StringUtil.trim(cmd.get("\\marginparpush")));
        if (cmd.contains("\\paperwidth"))
            layout.paperWidth = TextHelper.parseLength(StringUtil.trim(cmd.get("\\paperwidth")));
        if (cmd.contains("\\paperheight"))
            layout.paperHeight = TextHelper.parseLength(StringUtil.trim(cmd.get("\\paperheight")));
    }
}
