/*
 * Stand-in for the Google Drive Android API's CreateFileActivityOptions (play-services-drive),
 * which can't be had: the contents and metadata of the file the create-file screen creates.
 */
package com.google.android.gms.drive;

public class CreateFileActivityOptions {
    final DriveContents contents;
    final MetadataChangeSet metadata;

    private CreateFileActivityOptions(DriveContents contents, MetadataChangeSet metadata) {
        this.contents = contents;
        this.metadata = metadata;
    }

    public static class Builder {
        private DriveContents contents;
        private MetadataChangeSet metadata;

        public Builder setInitialDriveContents(DriveContents contents) {
            this.contents = contents;
            return this;
        }

        public Builder setInitialMetadata(MetadataChangeSet metadata) {
            this.metadata = metadata;
            return this;
        }

        public CreateFileActivityOptions build() {
            return new CreateFileActivityOptions(contents, metadata);
        }
    }
}
