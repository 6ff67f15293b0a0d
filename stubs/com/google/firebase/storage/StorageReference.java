// Stand-in for Firebase Storage: a path in the local storage folder; getBytes reads that file.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import c.f.b.b.g.k;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(file == null ? null : new File(file, path));
    }

    public k<byte[]> getBytes(long maxDownloadSizeBytes) {
        if (file == null) {
            return k.forException(new IOException("No storage folder set (firebase.storage.dir)"));
        }
        if (file.length() > maxDownloadSizeBytes) {
            return k.forException(new IOException(file + " is larger than " + maxDownloadSizeBytes + " bytes"));
        }
        try {
            return k.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return k.forException(e);
        }
    }
}
