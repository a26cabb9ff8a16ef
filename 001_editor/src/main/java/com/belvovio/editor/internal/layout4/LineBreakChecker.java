/*
 * Decides whether a line may break at a text cursor, applying forbidden-character rules only when
 * the containing node's properties mark it as kinsoku restricted. Each public check copies the
 * cursor, moves the copy back or forward to the nearest boundary character, and tests the
 * character found against an opening set for the left side or a closing set for the right side.
 * The two sets are cached in fields with the locale ids they were built for. They are rebuilt only
 * when a character's resolved locale differs from the cached id. The settings' custom left and
 * right text can replace the built-in sets.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class LineBreakChecker
{
    private String leftText;
    private String rightText;
    private int settingsLocaleId;
    private boolean strictKinsoku;
    private boolean useAltKinsoku;
    /**
     * Locale ids the cached sets were last built for; they start at 0, and resolveLocaleId never
     * returns 0, so the first locale update for a side always builds its set.
     */
    private int leftLocaleId;
    private int rightLocaleId;
    /**
     * openingChars is tested against the left character and closingChars against the right; both
     * stay null until a locale update builds them.
     */
    private String openingChars;
    private String closingChars;

    private LineBreakChecker(LayoutSettings rs)
    {
        // Text that hasText rejects is treated as absent and stored as null.
        rightText = StringUtils.hasText(rs.getRightText()) ? rs.getRightText() : null;
        leftText = StringUtils.hasText(rs.getLeftText()) ? rs.getLeftText() : null;
        // After these two steps the custom texts are either both null or both non-null: a missing
        // side becomes an empty string when the other side is set.
        if (leftText == null && rightText != null)
            leftText = "";
        if (rightText == null && leftText != null)
            rightText = "";
        settingsLocaleId = rs.getSettingsLocaleId();
        strictKinsoku = rs.isStrictKinsoku();
        useAltKinsoku = rs.getUseAltKinsokuLineBreakRules();
    }

    static LineBreakChecker create(LayoutSettings rs)
    {
        // Returns null unless legacy mode is on or the version is at least 14, so callers must
        // handle a null checker; for example version 13 outside legacy mode gives null.
        return rs.isLegacyMode() || rs.getVersion() >= 14 ? new LineBreakChecker(rs) : null;
    }

    /**
     * Needs a boundary character on each side of start; if either search fails, no break is
     * reported. The checks then run in order: the special codes below veto a break, the pair must
     * pass isBreakAllowedBetween, and only with kinsoku on must neither side hit its forbidden
     * set.
     */
    final boolean canBreakAfter(TextCursor start) throws Exception
    {
        ContainerNode5 container = start.getNode().getContainer();
        ContainerProperties props = (ContainerProperties) container.getProperties();
        boolean kinsoku = props.isKinsokuRestricted();
        TextCursor left = new TextCursor(start);
        // root is true so that start itself counts as the left character when it is already a
        // boundary.
        boolean leftFound = retreatToBoundary(left, true);
        TextCursor right = new TextCursor(start);
        boolean rightFound = advanceToBoundary(right);
        if (leftFound && rightFound)
        {
            TextPosition lhs = left.getCursor();
            TextPosition rhs = right.getCursor();
            if (lhs.getCharacterInfo().getCode() == '\u261A')
                return false;

            if (lhs.getCharacterInfo().getCode() == '\u2619' || rhs.getCharacterInfo().getCode() == '\u2619')
                return false;

            if (!isBreakAllowedBetween(lhs.getCharacterInfo(), rhs.getCharacterInfo()))
                return false;

            if (!kinsoku)
                return true;

            // checkKinsokuPair reports a forbidden character, so its result is negated: the break
            // is allowed only when neither side is forbidden.
            return !checkKinsokuPair(lhs, rhs);
        }

        return false;
    }

    /**
     * Returns false whenever kinsoku is off; otherwise true when either neighbouring boundary
     * character is forbidden on its side.
     */
    final boolean canBreakAround(TextCursor start) throws Exception
    {
        ContainerNode5 container = start.getNode().getContainer();
        ContainerProperties props = (ContainerProperties) container.getProperties();
        boolean kinsoku = props.isKinsokuRestricted();
        if (!kinsoku)
            return false;

        TextCursor left = new TextCursor(start);
        boolean leftFound = retreatToBoundary(left, true);
        TextCursor right = new TextCursor(start);
        boolean rightFound = advanceToBoundary(right);
        // A side whose boundary search failed is passed as null, and checkKinsokuPair treats null
        // as not forbidden.
        return checkKinsokuPair(leftFound ? left.getCursor() : null, rightFound ? right.getCursor() : null);
    }

    /**
     * Returns true when the previous boundary character is in the opening set, and false when
     * kinsoku is off or no earlier boundary exists.
     */
    final boolean canStartNewLine(TextCursor cursor) throws Exception
    {
        ContainerNode5 cn = cursor.getNode().getContainer();
        ContainerProperties props = (ContainerProperties) cn.getProperties();
        boolean kinsoku = props.isKinsokuRestricted();
        if (!kinsoku)
            return false;

        TextCursor tc = new TextCursor(cursor);
        // root is false, so the cursor's own character is skipped and the search starts one step
        // back; type 1 selects the opening set.
        if (retreatToBoundary(tc, false) && checkKinsokuSingle(tc.getCursor(), 1))
            return true;

        return false;
    }

    /**
     * Tests the cursor's own character against the closing set without moving the cursor; false
     * whenever kinsoku is off.
     */
    final boolean canEndLine(TextCursor rb) throws Exception
    {
        ContainerNode5 cn = rb.getNode().getContainer();
        ContainerProperties props = (ContainerProperties) cn.getProperties();
        boolean kinsoku = props.isKinsokuRestricted();
        if (kinsoku && checkKinsokuSingle(rb.getCursor(), 0))
            return true;

        return false;
    }

    /**
     * Returns true when the next boundary character after the cursor is in the closing set; false
     * when kinsoku is off or no later boundary exists.
     */
    final boolean canSplitBefore(TextCursor cursor) throws Exception
    {
        ContainerNode5 cn = cursor.getNode().getContainer();
        ContainerProperties props = (ContainerProperties) cn.getProperties();
        boolean kinsoku = props.isKinsokuRestricted();
        if (!kinsoku)
            return false;

        TextCursor tc = new TextCursor(cursor);
        if (advanceToBoundary(tc))
            return checkKinsokuSingle(tc.getCursor(), 0);

        return false;
    }

    private boolean checkKinsokuPair(TextPosition lhs, TextPosition rhs) throws Exception
    {
        // Only characters of the kinsoku class refresh the cached locale for their side; a null or
        // other character passes null, so that side keeps its cached locale id.
        boolean lhsIsKinsoku = lhs != null && isKinsokuClass(lhs.getCharacterInfo());
        boolean rhsIsKinsoku = rhs != null && isKinsokuClass(rhs.getCharacterInfo());
        updateLocaleSets(lhsIsKinsoku ? lhs.getCharacterInfo() : null, rhsIsKinsoku ? rhs.getCharacterInfo() : null);
        // Example: if lhs is of the kinsoku class and found in openingChars, kleft is true and the
        // pair is reported forbidden whatever rhs is.
        boolean kleft = lhsIsKinsoku && !isOutsideOpeningSet(lhs.getCharacter());
        boolean kright = rhsIsKinsoku && !isOutsideClosingSet(rhs.getCharacter());
        if (kleft || kright)
            return true;

        return false;
    }

    // Returns 'true' if the character is in the forbidden set for the given side.
    private boolean checkKinsokuSingle(TextPosition lhs, int type) throws Exception
    {
        // Characters outside the kinsoku class are never forbidden, and the cached sets are left
        // untouched for them.
        if (!isKinsokuClass(lhs.getCharacterInfo()))
            return false;

        CharacterInfo ci = lhs.getCharacterInfo();
        char ch = lhs.getCharacter();
        // The set for the requested side is rebuilt first if this character's locale differs from
        // the cached one; type 1 selects the opening set and any other value the closing set.
        updateLocaleAt(ci, type);
        if (type == 1)
        {
            final boolean allowedAtStart = isOutsideOpeningSet(ch);
            if (!allowedAtStart)
                return true;
        }
        else
        {
            final boolean allowedAtEnd = isOutsideClosingSet(ch);
            if (!allowedAtEnd)
                return true;
        }

        return false;
    }

    /**
     * Moves at least one step before testing, so the cursor's own position is never accepted;
     * returns false when the cursor runs out before reaching a boundary.
     */
    private static boolean advanceToBoundary(TextCursor rb) throws Exception
    {
        boolean found = rb.moveNext();
        while (found && !isBoundary(rb.getNode()))
        {
            found = rb.moveNext();
        }

        return found;
    }

    private static boolean retreatToBoundary(TextCursor lb, boolean root) throws Exception
    {
        // With root true and the cursor already on a boundary, returns at once without moving the
        // cursor.
        if (root && isBoundary(lb.getNode()))
            return true;

        boolean found = lb.movePrevious();
        while (found && !isBoundary(lb.getNode()))
        {
            found = lb.movePrevious();
        }

        return found;
    }

    /**
     * Returns true only when at least one character is of the kinsoku class, at least one is break
     * restricted, and the pair is not trailing-only.
     */
    private static boolean isBreakAllowedBetween(CharacterInfo lhs, CharacterInfo rhs) throws Exception
    {
        if (!isKinsokuClass(lhs) && !isKinsokuClass(rhs))
            return false;

        if (!lhs.isBreakRestricted() && !rhs.isBreakRestricted())
            return false;

        final boolean opening = NodeTypeChecker.isLeadingType(lhs.getNodeType()) || NodeTypeChecker.isLeadingType(rhs.getNodeType());
        final boolean closing = NodeTypeChecker.isTrailingType(lhs.getNodeType()) || NodeTypeChecker.isTrailingType(rhs.getNodeType());
        // Example: a trailing node type on either side with no leading type on either side gives
        // false; any leading type keeps the result true.
        if (closing && !opening)
            return false;

        return true;
    }

    private static boolean isBoundary(CharacterInfo body) throws Exception
    {
        boolean wrapTrail = body.getSettings().getWrapTrailSpaces();
        // A boundary has a non-zero code, is not line-hidden, and is not a trailing space unless
        // the settings wrap trailing spaces.
        return body.getCode() != Character.MIN_VALUE && (!body.isTrailingSpace() || wrapTrail) && !body.isLineHidden();
    }

    private static boolean isKinsokuClass(CharacterInfo lhs) throws Exception
    {
        // Only these three codes belong to the kinsoku class; every other code returns false.
        if (lhs.getCode() != '\u2401' && lhs.getCode() != '\u2C14' && lhs.getCode() != '\u2C15')
            return false;

        return true;
    }

    private static int resolveLocaleId(CharacterInfo cc) throws Exception
    {
        // A non-zero far-east locale id is used as is; otherwise the result is 1041 when
        // containsKana reports true for the text and 2052 when it does not, so the result is never
        // 0.
        if (cc.getLocale().getLocaleIdFarEast() == 0)
        {
            if (CjkCharClasses.containsKana(cc.getText()))
            {
                return 1041;
            }
            else
            {
                return 2052;
            }
        }
        else
        {
            return cc.getLocale().getLocaleIdFarEast();
        }
    }

    private void updateLocaleSets(CharacterInfo ccleft, CharacterInfo ccright) throws Exception
    {
        int localeLeftId = ccleft == null ? leftLocaleId : resolveLocaleId(ccleft);
        int localeRightId = ccright == null ? rightLocaleId : resolveLocaleId(ccright);
        // Both sets are rebuilt together when either side's id changed, even if the other side's
        // id is unchanged.
        if (isLocaleChanged(localeLeftId, localeRightId))
        {
            leftLocaleId = localeLeftId;
            rightLocaleId = localeRightId;
            openingChars = getForbiddenChars(leftLocaleId, leftText, true);
            closingChars = getForbiddenChars(rightLocaleId, rightText, false);
        }
    }

    private void updateLocaleAt(CharacterInfo cc, int type) throws Exception
    {
        // Unlike updateLocaleSets, only the side named by type is rebuilt; the other side's id and
        // set keep their cached values.
        int localeId = resolveLocaleId(cc);
        if (isLocaleChangedFor(localeId, type))
        {
            if (type == 1)
            {
                leftLocaleId = localeId;
                openingChars = getForbiddenChars(leftLocaleId, leftText, true);
            }
            else
            {
                rightLocaleId = localeId;
                closingChars = getForbiddenChars(rightLocaleId, rightText, false);
            }
        }
    }

    private String getForbiddenChars(int localeId, String spec, boolean leftRight) 
    {
        String forbiddenChars = "";
        // The custom text is used only for the settings' own locale, only when strict kinsoku is
        // off, and only when it is non-null; in any other case the built-in lists below apply.
        if (localeId == settingsLocaleId && !strictKinsoku && spec != null)
        {
            forbiddenChars = spec;
        }
        else if (NodeTypeChecker.isLeadingType(localeId) || NodeTypeChecker.isTrailingType(localeId))
        {
            {
                // Ids that pass the type checks but match no case, and ids that fail both checks,
                // leave an empty string, so no character is forbidden on that side.
                switch (localeId)
                {
                    case 1028:
                    case 3076:
                    case 5124:
                        // leftRight true selects the list for the left side and false the list for
                        // the right side, in every case of this switch.
                        forbiddenChars = leftRight ? "([{\u00A3\u00A5\u2018\u201C\u2035\u3008\u300A\u300C\u300E\u3010\u3014\u301D\uFE35\uFE37\uFE39\uFE3B\uFE3D\uFE3F\uFE41\uFE43\uFE59\uFE5B\uFE5D\uFF08\uFF5B" : getLineEndChars();
                        break;
                    case 17:
                    case 1041:
                        forbiddenChars = leftRight ? "$([\\{\u00A3\u00A5\u2018\u201C\u3008\u300A\u300C\u300E\u3010\u3014\uFF04\uFF08\uFF3B\uFF5B\uFF62\uFFE1\uFFE5" : getKanaExclusionChars();
                        break;
                    case 2052:
                    case 4100:
                        // Both lists for these ids depend on useAltKinsoku, which chooses between
                        // two fixed lists in each getter.
                        forbiddenChars = leftRight ? getOpeningChars() : getClosingChars();
                        break;
                    case 18:
                    case 1042:
                        forbiddenChars = leftRight ? getPrefixChars() : "!%),.:;?]}\u00A2\u00B0\u2019\u201D\u2032\u2033\u2103\u3009\u300B\u300D\u300F\u3011\u3015\uFF01\uFF05\uFF09\uFF0C\uFF0E\uFF1A\uFF1B\uFF1F\uFF3D\uFF5D\uFFE0";
                        break;
                }
            }
        }
        return forbiddenChars;
    }

    private String getOpeningChars()
    {
        // Returns a fixed list that depends only on useAltKinsoku; it is read for the left side.
        if (useAltKinsoku)
        {
            return "([{\u00B7\u2018\u201C\u3008\u300A\u300C\u300E\u3010\u3014\u3016\uFF08\uFF0E\uFF3B\uFF5B\uFFE1\uFFE5";
        }
        else
        {
            return "" + '$' + '(' + '[' + '{' + '\u00A3' + '\u00A5' + '\u00B7' + '\u2018' + '\u201C'
                + '\u3008' + '\u300A' + '\u300C' + '\u300E' + '\u3010' + '\u3014' + '\u3016' + '\u301D'
                + '\uFE59' + '\uFE5B' + '\uFE5D' + '\uFF04' + '\uFF08' + '\uFF0E' + '\uFF3B' + '\uFF5B'
                    + '\uFFE1' + '\uFFE5';
        }
    }

    private String getClosingChars()
    {
        String chars;
        // Returns the right-side list, chosen by useAltKinsoku; the alternative list is shorter
        // than the default one.
        if (useAltKinsoku)
        {
            chars = "" + '!' + ')' + ',' + '.' + ':' + ';' + '?' + ']'
                + '}' + '\u00A8' + '\u00B7' + '\u02C7' + '\u02C9' + '\u2015'
                + '\u2016' + '\u2019' + '\u201D' + '\u2026'
                + '\u2236' + '\u3001' + '\u3002' + '\u3003' + '\u3009' + '\u300B' + '\u300D' + '\u300F'
                + '\u3011' + '\u3015' + '\u3017'
                + '\uFF01' + '\uFF02' + '\uFF07' + '\uFF09' + '\uFF0C' + '\uFF0E' + '\uFF1A' + '\uFF1B'
                + '\uFF1F' + '\uFF3D' + '\uFF40' + '\uFF5C' + '\uFF5D' + '\uFF5E' + '\uFFE0';
        }
        else
        {
            chars = "" + '!' + '%' + ')' + ',' + '.' + ':' + ';' + '>'
                + '?' + ']' + '}' + '\u00A2' + '\u00A8' + '\u00B0' + '\u00B7'
                + '\u02C7' + '\u02C9' + '\u2015' + '\u2016' + '\u2019' + '\u201D'
                + '\u2026' + '\u2030' + '\u2032' + '\u2033' + '\u203A'
                + '\u2103' + '\u2236' + '\u3001' + '\u3002' + '\u3003' + '\u3009'
                + '\u300B' + '\u300D' + '\u300F' + '\u3011' + '\u3015'
                + '\u3017' + '\u301E' + '\uFE36' + '\uFE3A' + '\uFE3E' + '\uFE40'
                + '\uFE44' + '\uFE5A' + '\uFE5C' + '\uFE5E' + '\uFF01'
                + '\uFF02' + '\uFF05' + '\uFF07' + '\uFF09' + '\uFF0C' + '\uFF0E'
                + '\uFF1A' + '\uFF1B' + '\uFF1F' + '\uFF3D' + '\uFF40'
                + '\uFF5C' + '\uFF5D' + '\uFF5E' + '\uFFE0';
        }

        return chars;
    }

    private String getLineEndChars()
    {
        String chars;
        // The two lists differ only in a few characters; useAltKinsoku selects which one is used.
        if (useAltKinsoku)
        {
            chars = "" + '!' + ')' + ',' + '.' + ':' + ';' + '?' + ']'
                + '}' + '\u00A2' + '\u00B7' + '\u2013' + '\u2014' + '\u2019'
                + '\u201D' + '\u2022' + '\u2025' + '\u2026' + '\u2027'
                + '\u2032' + '\u2574' + '\u3001' + '\u3002' + '\u3009' + '\u300B' + '\u300D' + '\u300F'
                + '\u3011' + '\u3015' + '\u301E'
                + '\uFE30' + '\uFE31' + '\uFE33' + '\uFE34' + '\uFE36' + '\uFE38'
                + '\uFE3A' + '\uFE3C' + '\uFE3E' + '\uFE40'
                + '\uFE42' + '\uFE44' + '\uFE4F' + '\uFE50' + '\uFE51' + '\uFE52'
                + '\uFE54' + '\uFE55' + '\uFE56' + '\uFE5A'
                + '\uFE5C' + '\uFE5E' + '\uFF01' + '\uFF09' + '\uFF0C' + '\uFF0E'
                + '\uFF1A' + '\uFF1B' + '\uFF1F' + '\uFF5C'
                + '\uFF5D' + '\uFF64';
        }
        else
        {
            chars = "" + '!' + ')' + ',' + '.' + ':' + ';' + '?' + ']'
                + '}' + '\u00A2' + '\u00B7' + '\u2013' + '\u2014' + '\u2019'
                + '\u201D' + '\u2022' + '\u2025' + '\u2026' + '\u2027'
                + '\u2032' + '\u2574' + '\u3001' + '\u3002' + '\u3009' + '\u300B' + '\u300D' + '\u300F'
                + '\u3011' + '\u3015' + '\u301E'
                + '\uFE30' + '\uFE31' + '\uFE33' + '\uFE34' + '\uFE36' + '\uFE38'
                + '\uFE3A' + '\uFE3C' + '\uFE3E' + '\uFE40'
                + '\uFE42' + '\uFE44' + '\uFE4F' + '\uFE50' + '\uFE51' + '\uFE52'
                + '\uFE54' + '\uFE55' + '\uFE56' + '\uFE57'
                + '\uFE5A' + '\uFE5C' + '\uFE5E' + '\uFF01' + '\uFF09' + '\uFF0C'
                + '\uFF0E' + '\uFF1A' + '\uFF1B' + '\uFF1F'
                + '\uFF3D' + '\uFF5C' + '\uFF5D' + '\uFF64';
        }

        return chars;
    }

    private String getKanaExclusionChars()
    {
        String chars;
        // The strict list contains every character of the normal list plus further ones, so
        // turning strict kinsoku on can only forbid more characters.
        if (strictKinsoku)
        {
            chars = "" + '!' + '%' + ')' + ',' + '.' + ':' + ';' + '?' + ']'
                + '}' + '\u00A2' + '\u00B0' + '\u2019' + '\u201D' + '\u2030'
                    + '\u2032' + '\u2033' + '\u2103'
                + '\u3001' + '\u3002' + '\u3005' + '\u3009' + '\u300B' + '\u300D' + '\u300F' + '\u3011' + '\u3015'
                + '\u3041' + '\u3043' + '\u3045' + '\u3047' + '\u3049' + '\u3063' + '\u3083' + '\u3085' + '\u3087' + '\u308E' + '\u309B' + '\u309C'
                    + '\u309D' + '\u309E' + '\u30A1' + '\u30A3' + '\u30A5' + '\u30A7'
                + '\u30A9' + '\u30C3' + '\u30E3' + '\u30E5' + '\u30E7'
                + '\u30EE' + '\u30F5' + '\u30F6' + '\u30FB' + '\u30FC' + '\u30FD' + '\u30FE' + '\uFF01' + '\uFF05' + '\uFF09' + '\uFF0C'
                    + '\uFF0E' + '\uFF1A' + '\uFF1B' + '\uFF1F'
                + '\uFF3D' + '\uFF5D' + '\uFF61' + '\uFF63' + '\uFF64' + '\uFF65' + '\uFF67' + '\uFF68' + '\uFF69' + '\uFF6A' + '\uFF6B' + '\uFF6C'
                    + '\uFF6D' + '\uFF6E' + '\uFF6F' + '\uFF70'
                + '\uFF9E' + '\uFF9F'
                + '\uFFE0';
        }
        else
        {
            chars = "" + '!' + '%' + ')' + ',' + '.' + ':' + ';' + '?' + ']'
                + '}' + '\u00A2' + '\u00B0' + '\u2019' + '\u201D' + '\u2030'
                    + '\u2032' + '\u2033' + '\u2103'
                + '\u3001' + '\u3002' + '\u3005' + '\u3009' + '\u300B' + '\u300D' + '\u300F' + '\u3011' + '\u3015'
                + '\u309B' + '\u309C' + '\u309D' + '\u309E'
                + '\u30FB' + '\u30FD' + '\u30FE'
                + '\uFF01' + '\uFF05' + '\uFF09' + '\uFF0C' + '\uFF0E'
                + '\uFF1A' + '\uFF1B' + '\uFF1F' + '\uFF3D' + '\uFF5D' + '\uFF61' + '\uFF63' + '\uFF64' + '\uFF65'
                + '\uFF9E' + '\uFF9F'
                + '\uFFE0';
        }
        return chars;
    }

    private String getPrefixChars()
    {
        String chars;
        // The left-side prefix list is chosen by useAltKinsoku; the alternative list has fewer
        // characters.
        if (useAltKinsoku)
        {
            chars = "" + '(' + '[' + '\\' + '{' + '\u00A3' + '\u00A5' + '\u2018'
                + '\u201C' + '\u3008' + '\u300A' + '\u300C' + '\u300E' + '\u3010'
                + '\u3014' + '\uFF04' + '\uFF08' + '\uFF3B' + '\uFF5B'
                + '\uFFE6';
        }
        else
        {
            chars = "" + '$' + '(' + '[' + '\\' + '{' + '\u00A3' + '\u00A5' + '\u2018'
                + '\u201C' + '\u3008' + '\u300A' + '\u300C' + '\u300E' + '\u3010'
                + '\u3014' + '\uFF04' + '\uFF08' + '\uFF3B' + '\uFF5B' + '\uFF62'
                + '\uFFE1' + '\uFFE5' + '\uFFE6';
        }

        return chars;
    }

    // Returns 'true' if either of the two locales have been changed.
    private boolean isLocaleChanged(int idLeft, int idRight)
    {
        return idLeft != leftLocaleId || idRight != rightLocaleId;
    }

    // Returns 'true' if the locale has been changed for left or right set.
    // @param type 1 for left, 0 for the right locale type.
    private boolean isLocaleChangedFor(int id, int type)
    {
        return type == 1 ? id != leftLocaleId : id != rightLocaleId;
    }

    private boolean isOutsideClosingSet(char ch)
    {
        // closingChars must already have been built by a locale update; every caller shown here
        // updates the locale for this side before calling.
        boolean res = closingChars.indexOf(ch) == -1;
        return res;
    }

    private boolean isOutsideOpeningSet(char ch)
    {
        // openingChars must already have been built by a locale update; every caller shown here
        // updates the locale for this side before calling.
        boolean res = openingChars.indexOf(ch) == -1;
        return res;
    }

}
