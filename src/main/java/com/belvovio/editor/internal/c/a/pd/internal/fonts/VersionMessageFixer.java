package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Intercepts log entries before passing them to ErrorLog.add. An entry tagged with version 6.3.8
 * is re-tagged as 7.2, and its message is prefixed with the clause reference that comes before the
 * '|' in the fixed string. All other entries pass through unchanged.
 */
public class VersionMessageFixer extends ErrorLog {
    @Override
    public void add(String id, String version, int pageNumber, int lineNumber, String message, boolean isLog) {
        String version2 = version;
        String message2 = message;
        // For example, a message "X" becomes "7.2:2(14.8.2.4.2)|X", because the substring ends
        // just before the first '|' and that '|' is added back before the original message.
        if ("6.3.8".equals(version)) {
            message2 =
                    StringUtil.concat(new Object[]{StringUtil.substring("7.2:2(14.8.2.4.2)|Characters in a text object cannot be mapped to Unicode", 0, StringUtil.indexOf("7.2:2(14.8.2.4.2)|Characters in a text object cannot be mapped to Unicode", '|')),  TypeHelper.box(Character.valueOf('|')),  message});
            version2 = "7.2";
        }
        super.add(id, version2, pageNumber, lineNumber, message2, isLog);
    }
}
