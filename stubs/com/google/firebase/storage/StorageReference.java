// Stand-in for Firebase Storage: a path in the local storage folder; getBytes reads that file.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(file == null ? null : new File(file, path));
    }

    /**
     * Failures here are plain IOExceptions, where the Firebase SDK fails its tasks with
     * StorageException carrying an error code.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        if (file == null) {
            return Tasks.forException(new IOException("No storage folder set (firebase.storage.dir)"));
        }
        if (file.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new IOException(file + " is larger than " + maxDownloadSizeBytes + " bytes"));
        }
        try {
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
