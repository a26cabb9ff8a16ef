/*
 * The smart tags attached to one cell, fixed by the row and column given at creation. Its owning
 * SmartTagSetting gives access to the worksheet and to the workbook's smart tag types.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

public class SmartTagCollection extends CollectionBase {
    private SmartTagSetting setting;
    private int row;
    private int column;


    SmartTagSetting getSetting() {
        return setting;
    }


    SmartTagCollection(SmartTagSetting setting, int row, int column) {
        this.setting = setting;
        this.row = row;
        this.column = column;
    }


    public int getRow() {
        return row;
    }


    public int getColumn() {
        return column;
    }


    @Override
    public SmartTag get(int index) {
        return (SmartTag) InnerList.get(index);
    }


    /**
     * Registers the URI and name with the workbook's smart tag types, creates a tag bound to the
     * returned entry and appends it. It always appends, and returns the new position, e.g. 2 when
     * two tags existed.
     */
    public int add(String uri, String name) {
        int id = setting.getWorksheet().worksheets.getSmartTagTypes().add(uri, name);
        SmartTagInfo info = setting.getWorksheet().worksheets.getSmartTagTypes().get(id);
        SmartTag tag = new SmartTag(this);
        tag.setInfo(info);
        ListUtil.add(InnerList, tag);
        int targetIndex = getCount() - 1;
        return targetIndex;
    }


    /**
     * Appends an existing tag without registering anything; the tag keeps whatever collection it
     * was created with.
     */
    int addTag(SmartTag tag) {
        ListUtil.add(InnerList, tag);
        int targetIndex = getCount() - 1;
        return targetIndex;
    }
}
