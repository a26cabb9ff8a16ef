package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SystemFont;

class SystemFontConverter extends EnumConverter<SystemFont>
{
    // Methods
    @Override
	public String format(SystemFont value)
    {
        // Indices 0..5 run from "caption" to "status-bar"; any other index throws
        // ArgumentException.
        switch (value.getValue())
        {
            case 0:
                return "caption";
            case 1:
                return "icon";
            case 2:
                return "menu";
            case 3:
                return "message-box";
            case 4:
                return "small-caption";
            case 5:
                return "status-bar";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Each position is the case number in tryParse. Inserting an entry shifts every later mapping
     * unless those cases are renumbered too.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "caption",
            "icon",
            "menu",
            "message-box",
            "small-caption",
            "status-bar"
    );

    @Override
	public boolean tryParse(String text, SystemFont[] result)
	{
		// The input is lowercased first, so "Message-Box" gives MESSAGE_BOX. A miss returns false
		// and leaves result[0] unchanged.
		switch (keywords.indexOf(StringHelper.toLower(text)))
		{
            case 0:
                result[0] = SystemFont.CAPTION;
                return true;
            case 1:
                result[0] = SystemFont.ICON;
                return true;
            case 2:
                result[0] = SystemFont.MENU;
                return true;
            case 3:
                result[0] = SystemFont.MESSAGE_BOX;
                return true;
            case 4:
                result[0] = SystemFont.SMALL_CAPTION;
                return true;
            case 5:
                result[0] = SystemFont.STATUS_BAR;
                return true;
            default:
                return false;
        }
    }
}
