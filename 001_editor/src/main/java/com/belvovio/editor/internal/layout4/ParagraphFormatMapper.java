/*
 * Converts paragraph alignment, list suffix and list type keywords to integer codes and back,
 * using keyword tables filled once in the static block.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;

final class ParagraphFormatMapper
{
    private static KeywordMap suffixTypes = new KeywordMap();
    private static KeywordMap listTypes;
    private static final com.belvovio.editor.internal.support.internal.KeywordTable alignmentNames;
    
    /**
     * "left" and "start" give 0, "center" 1, "right" and "end" 2; "start" and "end" also call
     * normalizeLevel on the settings. Unknown text gives 0.
     */
    static int parseAlignment(final String text, final ComplianceSettings complianceSettings) {
        switch (ParagraphFormatMapper.alignmentNames.indexOf(text)) {
            case 0: {
                return 0;
            }
            case 1: {
                complianceSettings.normalizeLevel();
                return 0;
            }
            case 2: {
                return 1;
            }
            case 3: {
                return 2;
            }
            case 4: {
                complianceSettings.normalizeLevel();
                return 2;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * With b set, codes 0 and 2 give "start" and "end"; case 0 breaks out to the final return for
     * that. Codes outside 0 to 2 give the empty string.
     */
    static String formatAlignment(final int variable, final boolean b) {
        switch (variable) {
            case 0: {
                if (b) {
                    break;
                }
                return "left";
            }
            case 1: {
                return "center";
            }
            case 2: {
                if (b) {
                    return "end";
                }
                return "right";
            }
            default: {
                return "";
            }
        }
        return "start";
    }
    
    /**
     * Unknown names give 0, the code of "tab".
     */
    static int parseSuffixType(final String s) {
        return ParagraphFormatMapper.suffixTypes.lookup(s, 0);
    }
    
    /**
     * Unknown codes give the empty string, as in formatListType.
     */
    static String formatSuffixType(final int n) {
        return ParagraphFormatMapper.suffixTypes.nameOf(n, "");
    }
    
    /**
     * Unknown names give 2, the code of "hybridMultilevel".
     */
    static int parseListType(final String s) {
        return ParagraphFormatMapper.listTypes.lookup(s, 2);
    }
    
    static String formatListType(final int n) {
        return ParagraphFormatMapper.listTypes.nameOf(n, "");
    }
    
    static {
        (ParagraphFormatMapper.listTypes = new KeywordMap()).put("singleLevel", 0);
        ParagraphFormatMapper.listTypes.put("multilevel", 1);
        ParagraphFormatMapper.listTypes.put("hybridMultilevel", 2);
        ParagraphFormatMapper.suffixTypes.put("tab", 0);
        ParagraphFormatMapper.suffixTypes.put("space", 1);
        ParagraphFormatMapper.suffixTypes.put("nothing", 2);
        // Position in this table is the index parseAlignment switches on, so reordering the names
        // changes the codes.
        alignmentNames = new com.belvovio.editor.internal.support.internal.KeywordTable("left", "start", "center", "right", "end");
    }
}
