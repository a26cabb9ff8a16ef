/*
 * Holds a document's editable-range starts and ends as two position-keyed lists, and reads or
 * writes them as binary tables whose offsets and lengths are kept in ver.fib. Each start has one
 * entry in startIdList: either a one-based index into userNames or a converted editor-group value.
 * Starts and ends are linked by id. When writing, idMap turns a start's id into the index of its
 * end; when reading, readRangeStart puts the start's sequential id on the end at the index it
 * reads. mergeFrom inserts another manager's ranges at an offset.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class EditableRangeManager {

    /**
     * One entry per start, in the order starts were added; readRangeStart finds a start's entry by
     * using the start's sequential id as the index.
     */
    private IntList startIdList;
    private StringListRecord userNames;

    private TypedList<EditableRangeStart> rangeStarts;

    private TypedList<EditableRangeEnd> rangeEnds;

    private CharRankTable idMap;//dictionary actual id => sequential id

    EditableRangeManager() {
        this.startIdList = new IntList();
        this.userNames = new StringListRecord();
        this.rangeStarts = new TypedList<EditableRangeStart>(0);
        this.rangeEnds = new TypedList<EditableRangeEnd>(0);
        this.idMap = new CharRankTable();
    }

    /**
     * Load upon read.
     */
    EditableRangeManager(DocVersionUtils ver, BinaryReader2 rdr) throws Exception {
        // Runs the empty constructor first, so every list exists before the readers fill them.
        this();

        this.startIdList.read(rdr, ver.fib.protIds);
        this.userNames.read(rdr, ver.fib.protUsers);

        // The end table is loaded before the start table, because readRangeStart looks up an end
        // in rangeEnds by index, and that end must already be there.
        rdr.getBaseStream().seek(ver.fib.plcfBklProt.first, 0);
        ValueArrayReader.readChained(rdr,
                ver.fib.plcfBklProt.second,
                0,
                new PageIndexListener(this),
                "Plcfbklprot");
        rdr.getBaseStream().seek(ver.fib.plcfBkfProt.first, 0);
        ValueArrayReader.readChained(rdr,
                ver.fib.plcfBkfProt.second,
                6,
                new HandlerAdapter(this),
                "Plcfbkfprot");

        this.startIdList.getCount();
        this.rangeStarts.size();
        this.startIdList.getCount();
        this.rangeEnds.size();

        // Terminating entries at the maximum position.
        this.rangeStarts.add(Integer.MAX_VALUE);
        this.rangeEnds.add(Integer.MAX_VALUE);
    }

    /**
     * Writes nothing and leaves the fib fields untouched when no start ids exist. Otherwise it
     * writes the four tables one after another and records each one's start offset and byte length
     * in ver.fib.
     */
    final void writePlcfs(DocVersionUtils ver, BinaryWriter wtr, int cp) throws Exception {
        {
            if (this.startIdList.getCount() == 0) {
                return;
            }

            this.startIdList.getCount();
            this.rangeStarts.size();
            this.startIdList.getCount();
            this.rangeEnds.size();
        }

        ver.fib.protIds.first = (int) wtr.getBaseStream().getPosition();
        ver.fib.protIds.second = this.startIdList.write(wtr, true);

        ver.fib.plcfBkfProt.first = (int) wtr.getBaseStream().getPosition();
        ver.fib.plcfBkfProt.second = writeRangeStarts(wtr, cp);

        ver.fib.plcfBklProt.first = (int) wtr.getBaseStream().getPosition();
        ver.fib.plcfBklProt.second = writeRangeEnds(wtr, cp);

        ver.fib.protUsers.first = (int) wtr.getBaseStream().getPosition();
        ver.fib.protUsers.second = this.userNames.write(wtr, false);
    }

    /**
     * Writes every start position, then cp as the closing boundary, then for each start its end
     * index (or -1) as an int and its column flags as a short. Example: 2 starts give 2·4 + 4 +
     * 2·6 = 24 bytes, which is the value returned.
     */
    private int writeRangeStarts(BinaryWriter wtr, int cp) throws Exception {
        if (this.rangeStarts.size() == 0) {
            return 0;
        }

        long plcPos = wtr.getBaseStream().getPosition();

        for (int a = 0; a < this.rangeStarts.size(); a++) {
            wtr.writeInt(getRangeStartPosition(a));
        }
        wtr.writeInt(cp);

        for (int a = 0; a < this.rangeStarts.size(); a++) {
            EditableRangeStart start = getRangeStart(a);
            // Writes the index of the matching end instead of the start's own id; this needs every
            // end to have been added through addRangeEnd so that idMap holds its id.
            wtr.writeInt(mapRangeId(start.getId()));
            wtr.writeShort((short) start.getColumnFlags());
        }

        int plcLength = (int) (wtr.getBaseStream().getPosition() - plcPos);

        return plcLength;
    }

    /**
     * Writes only positions plus the closing cp: 3 ends give 3·4 + 4 = 16 bytes. An empty list
     * writes nothing and returns 0.
     */
    private int writeRangeEnds(BinaryWriter wtr, int cp) throws Exception {
        if (this.rangeEnds.size() == 0) {
            return 0;
        }

        long plcPos = wtr.getBaseStream().getPosition();

        for (int b = 0; b < this.rangeEnds.size(); b++) {
            wtr.writeInt(getRangeEndPosition(b));
        }
        wtr.writeInt(cp);

        int plcLength = (int) (wtr.getBaseStream().getPosition() - plcPos);

        return plcLength;
    }

    final void addRangeStart(int position, EditableRangeStart start) {
        int sid = 0;

        // A single user takes precedence over the editor group. The user name is stored one-based
        // so that readRangeStart can subtract 1.
        if (StringUtils.isNotEmpty(start.getSingleUser()))//if a single user is set
        {
            //Add to userNames and get the index.
            sid = this.userNames.getItems().add(start.getSingleUser())+ 1;
        } else {
            sid = WordCodeMappings.toCharsetValue(start.getEditorGroup());
        }

        this.startIdList.add(sid);
        this.rangeStarts.insert(position, start);
    }

    final void addRangeEnd(int position, EditableRangeEnd end) {
        // The idMap entry records the index that insert returns for this end; mapRangeId later
        // reads it back when the starts are written.
        int index = this.rangeEnds.insert(position, end);

        //dictionary actual id => sequential id
        this.idMap.set(end.getId(), index);
    }

    /**
     * Adds empty EditableRangeEnd to specified position.
     */
    final void addEmptyRangeEnd(int position) {

        // The end has a null id until readRangeStart finds it by index and gives it the id of its
        // start.
        this.rangeEnds.insert(position, new EditableRangeEnd(null));
    }

    final void readRangeStart(BinaryReader2 rreader, int position) throws Exception {
        // Ids are given in read order: the nth start read gets id n and uses the nth startIdList
        // entry.
        int id = this.rangeStarts.size();

        int rangeEndPosition = rreader.readInt32();
        // The mask reads the 16 bits unsigned, so a stored -1 becomes 65535.
        int colfirst = ((int) rreader.readInt16()) & 0xFFFF;

        int itemId = this.startIdList.get(id);
        int userId = itemId;
        int groupId = WordCodeMappings.toCharsetId(itemId);

        String user = "";

        int editorGroup = 0;

        // Integer.MIN_VALUE from toCharsetId marks a value that is not a group; it is then treated
        // as a one-based user index, the reverse of addRangeStart.
        if (groupId == Integer.MIN_VALUE)//the id refers to a user name
        {
            user = this.userNames.getItems().get(userId-1);
        } else {
            editorGroup = groupId;
        }

        EditableRangeStart start = new EditableRangeStart(null, id, user, editorGroup, colfirst);
        this.rangeStarts.insert(position, start);

        //Now we should find end with specified position and insert there actual id
        EditableRangeEnd end = getRangeEnd(rangeEndPosition);
        // The int read first is used as an index into rangeEnds, not as a position.
        end.setId(id);
    }

    /**
     * Returns the mapped id, or -1 if the id is not mapped.
     */
    private int mapRangeId(int id) {
        int mapped = this.idMap.get(id);

        if (CharRankTable.isMissing(mapped)) {
            return -1;
        }

        return mapped;
    }

    /**
     * Renumbers the source's own start and end objects in place by adding firstId, shifts their
     * positions by sourcePos, and inserts them here. Example: firstId 5 and source ids 0 and 1
     * become 5 and 6, and 7 is returned. An empty source returns firstId + 1.
     */
    final int mergeFrom(EditableRangeManager sourceRangeMgr, int sourcePos, int firstId) {
        int rangeLastId = firstId;

        for (int i = 0; i < sourceRangeMgr.rangeStarts.size(); i++) {
            int position = sourceRangeMgr.getRangeStartPosition(i);
            EditableRangeStart start = sourceRangeMgr.getRangeStart(i);
            start.setId(start.getId()+ firstId);
            rangeLastId = Math.max(rangeLastId, start.getId());

            addRangeStart(sourcePos + position, start);
        }

        for (int i = 0; i < sourceRangeMgr.rangeEnds.size(); i++) {
            int position = sourceRangeMgr.getRangeEndPosition(i);
            EditableRangeEnd end = sourceRangeMgr.getRangeEnd(i);
            end.setId(end.getId()+ firstId);
            rangeLastId = Math.max(rangeLastId, end.getId());

            addRangeEnd(sourcePos + position, end);
        }

        return rangeLastId + 1;//next free id position of last item + 1
    }

    private int getRangeStartPosition(int index) {
        return this.rangeStarts.getBoundary(index);
    }

    private int getRangeEndPosition(int index) {
        return this.rangeEnds.getBoundary(index);
    }

    private EditableRangeStart getRangeStart(int index) {
        return this.rangeStarts.getItem(index);
    }

    private EditableRangeEnd getRangeEnd(int index) {
        return this.rangeEnds.getItem(index);
    }

    final TypedList<EditableRangeStart> getRangeStarts() {
        return this.rangeStarts;
    }

    final TypedList<EditableRangeEnd> getRangeEnds() {
        return this.rangeEnds;
    }
}
