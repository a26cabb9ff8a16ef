package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CsvDataTableReader;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
  Represents the CSV file as table data source.
*/
@SuppressWarnings("all")
public class CsvDataSource implements CoreConvertible {
    private CsvDataTableReader core;
    /**
      Loads CSV table from specified path with default settings.
      
      @param csvPath Path of the source CSV document.
    */
    public CsvDataSource(String csvPath) throws Exception {
        // The path is checked before the reader opens it.
        MapUtil.checkNotNullOrEmpty(csvPath, "csvPath");
        // Uses the shared defaultSettings snapshot rather than a new options object.
        core = new CsvDataTableReader(csvPath, CsvDataLoadOptions.defaultSettings);
    }

    /**
      Loads CSV table from specified path with custom settings.
      
      @param csvPath Path of the source CSV document.
      @param options Settings for loading the CSV data.
    */
    public CsvDataSource(String csvPath, CsvDataLoadOptions options) throws Exception {
        MapUtil.checkNotNullOrEmpty(csvPath, "csvPath");
        // The options are checked before toSettings is called, so a null is reported by the check
        // rather than by dereferencing it.
        MapUtil.checkNotNull(options, "options");
        core = new CsvDataTableReader(csvPath, options.toSettings());
    }

    /**
      Loads CSV table from stream with default settings.
    */
    private CsvDataSource(DataStream csvStream) throws Exception {
        // The stream overloads are private. Public callers go through the InputStream
        // constructors, which wrap the stream first.
        MapUtil.checkNotNull(csvStream, "csvStream");
        core = new CsvDataTableReader(csvStream, CsvDataLoadOptions.defaultSettings);
    }

    public CsvDataSource(java.io.InputStream csvStream) throws Exception {
        // The stream is wrapped before the null check runs, so a null InputStream reaches
        // DataStream.fromStream first.
        this(DataStream.fromStream(csvStream));
    }

    /**
      Loads CSV table from stream with custom settings.
    */
    private CsvDataSource(DataStream csvStream, CsvDataLoadOptions options) throws Exception {
        MapUtil.checkNotNull(csvStream, "csvStream");
        MapUtil.checkNotNull(options, "options");
        core = new CsvDataTableReader(csvStream, options.toSettings());
    }

    public CsvDataSource(java.io.InputStream csvStream, CsvDataLoadOptions options) throws Exception {
        this(DataStream.fromStream(csvStream), options);
    }

    /**
      Gets internal primitive data source.
    */
    @ReservedForInternalUse
    @Override
    @Deprecated
    public com.belvovio.editor.internal.support.internal.CoreDataSource toCore() {
        // Returns the reader itself, not a copy.
        return core;
    }

}
