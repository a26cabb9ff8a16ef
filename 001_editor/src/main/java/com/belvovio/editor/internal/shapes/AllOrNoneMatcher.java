/*
 * Fixed-answer lookup source: every match query returns the boolean given at construction, and
 * both index lookups return 0 or -1 to match it. The name is "*" when matching all and empty
 * otherwise, and it always reports itself valid.
 */
package com.belvovio.editor.internal.shapes;

class AllOrNoneMatcher implements LookupSource  {

    private final boolean matchAll;

    public AllOrNoneMatcher(boolean matchAll) {
        this.matchAll = matchAll;
    }

    @Override
    public boolean matches(String view) {
        return matchAll;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getName() {
        return matchAll ? "*" : "";
    }

    @Override
    public boolean matches(CellRef ref) {
        return matchAll;
    }

    @Override
    public int indexOfName(String view) {
        return matchAll ? 0 : -1;
    }

    @Override
    public int indexOfRef(CellRef ref) {
        return matchAll ? 0 : -1;
    }
}
