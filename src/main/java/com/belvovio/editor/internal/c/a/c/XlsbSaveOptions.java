package com.belvovio.editor.internal.c.a.c;

/// <summary>
    /// Represents MS Excel97 2007 xlsb file format
    /// </summary>
    public class XlsbSaveOptions extends SaveOptions
    {
        public XlsbSaveOptions()
        {
            this.m_SaveFormat = 16;
        }

        /**
         * The argument is ignored, and the format is always 16.
         */
        public XlsbSaveOptions(int saveFormat)
        {
            this.m_SaveFormat = 16;
        }

        /**
         * The default compression type is 6 until it is set.
         */
        int compressionType = 6;

        /// <summary>
        /// Gets the compression type.
        /// </summary>
        /// <value>The type of the compression.</value>
        public int getCompressionType()
        {
            return this.compressionType;
        }

        public void setCompressionType(int value)
        {
            this.compressionType = value;
        }

        /**
         * All column indexes are exported by default.
         */
        private boolean exportAllColumnIndexes = true;

        /// <summary>
        /// Gets indicator setting if to export all columns indexes to xlsb file
        /// </summary>
        public boolean getExportAllColumnIndexes()
        {
            return this.exportAllColumnIndexes;
        }

        public void setExportAllColumnIndexes(boolean value)
        {
            this.exportAllColumnIndexes = value;
        }

        /// <summary>
        /// Gets or sets LightCellsDataProvider
        /// </summary>
        public LightCellsDataProvider getLightCellsDataProvider()
        {
            return this.dataProvider;
        }

        public void setLightCellsDataProvider(LightCellsDataProvider value)
        {
            this.dataProvider = value;
        }

        @Override
        void copyFrom(SaveOptions rhs)
        {
            super.copyFrom(rhs);
            // compressionType is copied only from another XlsbSaveOptions. exportAllColumnIndexes
            // is private and is not copied here, so it keeps this instance's value.
            if (rhs instanceof XlsbSaveOptions)
            {
                compressionType = ((XlsbSaveOptions)rhs).compressionType;
            }
        }
    }
