package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.ppt.records.HeaderRecord;
import com.belvovio.editor.internal.ppt.records.Int32Record;
import com.belvovio.editor.internal.ppt.records.ParagraphRecord;
import com.belvovio.editor.internal.ppt.records.Record;
import com.belvovio.editor.internal.ppt.records.RecordHeader;
import com.belvovio.editor.internal.ppt.records.SequenceRecord;
import com.belvovio.editor.internal.ppt.records.StringProperty;
import com.belvovio.editor.internal.ppt.records.StringRecord;
import com.belvovio.editor.internal.ppt.records.TimestampedAtom;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.textlayout.VerticalTextConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ConnectorRun {

    private ParagraphRecord directoryEntry;
    private ParagraphGroupBuilder document;
    private BinaryReader2 stream;
    private RecordHeader headerRecord;
    private TimestampedAtom recordReader;
    private List<Record> objects = new List<Record>();
    private List<AuthorInitialsField> items = new List<AuthorInitialsField>();
    private ConnectorRun parentNode;
    private ConnectorRun ownerNode;
    private String text = null;
    private String fallbackText = null;
    private int spacing = -1;
    private int columnWidth = -1;
    private int totalWidth = -1;
    private int columnCount = -1;
    private boolean processed = false;

    ConnectorRun(ParagraphRecord directoryEntry, ParagraphGroupBuilder document) {
        this.document = document;
        this.directoryEntry = directoryEntry;
        this.stream = this.document.getTextStyle();
        this.stream.getBaseStream().setPosition((Long) this.document.getContext().getStreamOffsets().get_Item(this.directoryEntry.getReferenceId()) & 0xffffffffL);

        // Read the offset record
        this.headerRecord = new RecordHeader(this.stream);

        // Read the group container
        RecordHeader groupContainer = new RecordHeader(this.stream);
        if ((groupContainer.getRecordType() & 0xffff) == 1007) {
            recordReader = new HeaderRecord();
            ((HeaderRecord)recordReader).read(this.stream, groupContainer);
        } else {
            recordReader = new SequenceRecord();
            ((SequenceRecord)recordReader).read(this.stream, groupContainer);
        }
    }

    private void distributeRecords(ConnectorRun node, CharacterCountField[] columns, int columnsSpan) {
        // Include the parent node's items first
        if (!recordReader.isTypeOne()) {
            ConnectorRun parent = node.getParentNode();
            if (columnsSpan > 0 && parent != null) {
                this.distributeRecords(parent, columns, columnsSpan - 1);
            }
        }

        Iterator iterator = node.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                AuthorInitialsField field = (AuthorInitialsField) iterator.next();

                // Skip fields with outlines in compressed text
                if (field.hasOutline() && node.isCompressed()) {
                    continue;
                }

                // Compute vertical and horizontal position
                int column = field.getBounds().getTop() / this.columnWidth;
                if (column < 0) {
                    column = 0;
                }

                if (column > this.columnCount) {
                    column = this.columnCount;
                }

                int row = field.getBounds().getLeft() / this.spacing;

                // Find a free cell at the given position
                CharacterCountField group = columns[column];
                if (group == null) {
                    group = new CharacterCountField(column);
                    columns[column] = group;
                }

                while (group.getEntries().containsKey(row)) {
                    row++;
                }

                group.getEntries().addItem(row, field);
            }
        } finally {
            if (TypeHelper.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds the fallback plain-text layout of the connected items.
     */
    final TextBuilder2 buildText() {
        TextBuilder2 textBuilder = new TextBuilder2();

        Size2 slideSize = (this.recordReader.isTypeOne()
                ? this.document.getContext().getPageSettings().getAlternateLayout()
                : this.document.getContext().getPageSettings().getMainLayout()).getSize();

        // Minimal width
        int minimalWidth = slideSize.getWidth() / this.spacing;
        this.totalWidth = ((minimalWidth / 10) * 10);
        if (this.totalWidth < minimalWidth) {
            this.totalWidth += 10;
        }

        // Count lines on the given page
        this.columnCount = (this.totalWidth * slideSize.getHeight()) / slideSize.getWidth();
        this.columnCount /= 3;
        this.columnWidth = (slideSize.getHeight()) / columnCount;

        // Distribute records into columns
        CharacterCountField[] columns = new CharacterCountField[this.columnCount + 1];
        this.distributeRecords(this, columns, 1);

        // Render the connector
        boolean hasLines = false;
        List<String> lines = new List<String>();
        int startLine = 0;
        int endLine = 0;

        for (int col = 0; col <= this.columnCount; ++col) {
            CharacterCountField group = columns[col];
            if (group == null) {
                // No item found
                startLine++;
                if (lines.size() < startLine) {
                    lines.addItem("");
                }

                continue;
            }

            // Render all lines belonging to the column
            if (startLine < endLine) {
                startLine = endLine;
            }

            Iterator iterator = group.getEntries().iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair<Integer, AuthorInitialsField> item = (KeyValuePair<Integer, AuthorInitialsField>) iterator.next();

                    // Split the text by CR and vertical tab characters
                    String[] items = StringHelper.split(item.getValue().getText(), '\r', '\u000b');
                    int position = startLine;

                    // Find free space before the item
                    int i = 0;
                    while (i < items.length && (position + i) < lines.size()) {
                        if (((String)(lines.get_Item(position + i))).length() + 1 >= (int)item.getKey()) {
                            position += i + 1;
                            i = 0;
                            continue;
                        }
                        i++;
                    }

                    // Render strings to the lines starting from the position
                    for (String textLine : items) {
                        if (textLine.length() > 0) {
                            hasLines = true;
                        }

                        String line;
                        if (position >= lines.size()) {
                            // No line yet
                            line = item.getKey() > 0 ? StringHelper.repeat(' ', item.getKey()) : "";
                            lines.addItem(line);
                        } else {
                            line = lines.get_Item(position);
                            int space = item.getKey() - line.length();
                            if (space > 0) {
                                line = StringHelper.concat(line, StringHelper.repeat(' ', space));
                            }
                        }

                        line = StringHelper.concatAll(new String[]{line, textLine});
                        lines.set_Item(position, line);
                        position++;
                    }

                    if (endLine < position) {
                        endLine = position;
                    }
                }
            } finally {
                if (TypeHelper.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // Render lines to the output
        if (hasLines) {
            textBuilder.appendLine(StringHelper.repeat('_', this.totalWidth));
            Iterator iterator = lines.iterator();
            try {
                while (iterator.hasNext()) {
                    textBuilder.appendLine((String) iterator.next());
                }
            } finally {
                if (TypeHelper.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return textBuilder;
    }

    /**
     * Parses the connector tree.
     *
     * @param parse  The boolean value indicating whether the owner node is to be parsed.
     */
    final void parseTree(boolean parse) {
        if (this.processed) {
            return;
        }

        // Process all linked items
        ConnectorRun parent = getParentNode();
        if (parent != null) {
            parent.setSpacing(this.spacing);
            parent.parseTree(true);
        }

        // Locate the drawing fork
        RecordReader reader = new RecordReader(this.headerRecord, this.stream);
        try {
            // Make sure the header record is not empty
            RecordHeader record = reader.readNext();
            if (record != null) {
                // Locate the fork container
                record = reader.findRecord(1036);
                if (record != null) {
                    RecordReader forkReader = new RecordReader(record, this.stream);
                    try {
                        record = forkReader.findRecord(61442);
                        if (record != null) {
                            // Read the fork container
                            parseRecords(record);
                        }
                    } finally {
                        if (forkReader != null) {
                            forkReader.dispose();
                        }
                    }
                }
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }

        if (parse) {
            // Process all linked items
            ConnectorRun owner = getOwnerNode();
            if (owner != null) {
                owner.setSpacing(this.spacing);
                owner.parseTree(false);
            }
        }

        this.processed = true;
    }

    private void parseRecords(RecordHeader record) {
        // Read all records inside the header record
        RecordHeader item;
        if (record == null) {
            return;
        }

        ShapeTransformHolder transformHolder = new ShapeTransformHolder(this.stream);
        RecordReader reader = new RecordReader(record, this.stream);
        try {
            for (item = reader.readNext(); item != null; item = reader.readNext()) {
                switch (item.getRecordType()) {
                    case 61443:
                        this.parseRecords(item);
                        break;
                    case 61444:
                        this.parseRecord(item, transformHolder);
                        break;
                }
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    private void parseRecord(RecordHeader record, ShapeTransformHolder transformHolder) {
        RecordHeader item;
        if (record == null) {
            return;
        }

        AuthorInitialsField field = new AuthorInitialsField(transformHolder, this.stream);
        RecordReader reader = new RecordReader(record, this.stream);
        try {
            for (item = reader.readNext(); item != null; item = reader.readNext()) {
                switch (item.getRecordType()) {
                    case 61455:
                    case 61456:
                        field.readBounds(item);
                        break;
                    case 61457:
                        field.readOutline(item);
                        break;
                    case 61449:
                        transformHolder.updateTransform(item);
                        return;
                    case 61453:
                        field.readOutlinedText(item, this.objects);
                        if (!StringHelper.isNullOrEmpty(field.getText())) {
                            this.items.addItem(field);
                            // Narrow the spacing using this field's text
                            this.setSpacing(field.getCharsPerLine(this.document.isVertical()));
                        }
                        break;
                }
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    final TextBuilder2 extractText() {
        // Build the string representation of the document
        TextBuilder2 builder = new TextBuilder2();

        // Locate the drawing fork
        RecordReader reader = new RecordReader(this.headerRecord, this.stream);
        try {
            // Make sure the header record is not empty
            RecordHeader record = reader.readNext();
            if (record != null) {
                // Locate the fork container
                record = reader.findRecord(1036);
                if (record != null) {
                    RecordReader forkReader = new RecordReader(record, this.stream);
                    try {
                        record = forkReader.findRecord(61442);
                        if (record != null) {
                            // Read the fork container
                            this.readRecords(record, builder);
                        }
                    } finally {
                        if (forkReader != null) {
                            forkReader.dispose();
                        }
                    }
                }
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }

        return builder;
    }

    private void readRecords(RecordHeader record, TextBuilder2 builder) {
        // Read all records inside the header record
        RecordHeader item;
        if (record == null) {
            return;
        }

        RecordReader reader = new RecordReader(record, this.stream);
        try {
            for (item = reader.readNext(); item != null; item = reader.readNext()) {
                switch (item.getRecordType()) {
                    case 61443:
                        this.readRecords(item, builder);
                        break;
                    case 61444:
                        this.readOutlinedText(item, builder);
                        break;
                }
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    private void readOutlinedText(RecordHeader record, TextBuilder2 builder) {
        if (record == null) {
            return;
        }

        // Read all records inside the header record
        RecordReader reader = new RecordReader(record, this.stream);
        try {
            RecordHeader item = reader.findRecord(61453);
            if (item == null) {
                return;
            }

            RecordReader outlinedTextReader = new RecordReader(item, this.stream);
            try {
                for (item = outlinedTextReader.readNext(); item != null; item = outlinedTextReader.readNext()) {
                    boolean rightToLeft = this.document.isVertical();
                    switch (item.getRecordType()) {
                        case 4008:
                            // Store the string
                            StringRecord stringRecord = new StringRecord(null);
                            stringRecord.read(this.stream, item);
                            builder.appendLine(rightToLeft ? VerticalTextConverter.convert(stringRecord.getString()) : stringRecord.getString());
                            return;
                        case 4000:
                            // Store the string
                            StringProperty stringProperty = new StringProperty(null);
                            stringProperty.read(this.stream, item);
                            builder.appendLine(rightToLeft ? VerticalTextConverter.convert(stringProperty.getText()) : stringProperty.getText());
                            return;
                        case 3998:
                            // Store the string
                            Int32Record placeholderRecord = new Int32Record(null);
                            placeholderRecord.read(this.stream, item);
                            if (placeholderRecord.getValue() < this.objects.size()) {
                                Record record2 = this.objects.get_Item(placeholderRecord.getValue());
                                if ((record2.getSize() & 0xffff) == 4000) {
                                    builder.appendLine(rightToLeft
                                            ? VerticalTextConverter.convert(((StringProperty) record2).getText())
                                            : ((StringProperty) record2).getText());
                                    return;
                                }

                                builder.appendLine(rightToLeft ? VerticalTextConverter.convert(((StringRecord)record2).getString()) : ((StringRecord)record2).getString());
                                return;
                            }

                            throw new IndexOutOfRangeException("No outlined text!");
                    }
                }
            } finally {
                if (outlinedTextReader != null) {
                    outlinedTextReader.dispose();
                }
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    final void addObject(Record record) {
        this.objects.addItem(record);
    }

    final List<AuthorInitialsField> getItems() {
        return this.items;
    }

    final ConnectorRun getParentNode() {
        if (this.parentNode == null) {
            if (((getParentOffset() & 0xffffffffL) == 0L)) {
                return null;
            }

            this.parentNode = this.document.getContext().getPrimaryRunTable().findByOffset(this.getParentOffset());
            if (this.parentNode == null) {
                this.parentNode = this.document.getContext().getSecondaryRunTable().findByOffset(this.getParentOffset());
            }
        }

        return this.parentNode;
    }

    final ConnectorRun getOwnerNode() {
        if (this.ownerNode == null) {
            if (TypeHelper.isOfType(this.recordReader, SequenceRecord.class)) {
                if (this.document.getContext().getSecondaryRunTable() != null) {
                    this.ownerNode = this.document.getContext().getSecondaryRunTable().findByOffset(getOwnerOffset());
                }
            } else {
                if (this.document.getContext().getOwnerRunTable() != null) {
                    this.ownerNode = this.document.getContext().getOwnerRunTable().findByOffset(getOwnerOffset());
                }
            }
        }

        return this.ownerNode;
    }

    final String getText() {
        if (StringHelper.isNullOrEmpty(text)) {
            text = extractText().toString();
        }

        return text;
    }

    final String getFallbackText() {
        if (StringHelper.isNullOrEmpty(fallbackText)) {
            fallbackText = buildText().toString();
        }

        return fallbackText;
    }

    final int getSpacing() {
        return this.spacing;
    }

    final void setSpacing(int value) {
        if (value > 0 && (this.spacing > value || this.spacing < 0)) {
            this.spacing = value;
        }
    }

    public final long getOwnerOffset() {
        return this.recordReader.getTimestamp();
    }

    public final long getParentOffset() {
        if (!this.recordReader.isTypeOne()) {
            return ((HeaderRecord)this.recordReader).getRawValue();
        }

        return 0L;
    }

    public final boolean isCompressed() {
        return (this.directoryEntry.getFlags() & 0x80000000L & 0xffffffffL) != 0L;
    }
}
