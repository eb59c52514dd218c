/*
 * Stand-in for the Google Drive Android API's MetadataChangeSet (play-services-drive), which can't
 * be had: a new file's title and MIME type.
 */
package com.google.android.gms.drive;

public class MetadataChangeSet {
    final String title, mimeType;

    private MetadataChangeSet(String title, String mimeType) {
        this.title = title;
        this.mimeType = mimeType;
    }

    public static class Builder {
        private String title, mimeType;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title, mimeType);
        }
    }
}
