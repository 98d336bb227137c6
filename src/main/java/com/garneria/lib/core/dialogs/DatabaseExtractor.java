/*
 * Replaces the app's databases folder with the contents of a zip archive bundled as an asset. The
 * asset is picked by the default_version string. Files already in the folder are deleted, then
 * each zip entry becomes a folder or a file under the same path. A read or write error ends the
 * method with an IOException.
 */
package com.garneria.lib.core.dialogs;

import android.content.Context;

import com.garneria.lib.core.StringResources;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DatabaseExtractor {

    // Unzips the bundled database archive (stored as a .jpg asset) into the app's databases folder.
    public static void extractDatabase(Context context) throws IOException {
        String databasePath = "/data/data/" + context.getApplicationContext().getPackageName() + "/databases/";
        
        byte[] buffer = new byte[2048];

        // The asset is opened before anything is deleted, so a missing asset throws here and
        // leaves the old database files in place.
        InputStream cachedDatabase = context.getAssets().open(context.getString(StringResources.default_version) + ".jpg");

        // Only the direct children of the folder are deleted, and File.delete does not remove a
        // folder that still holds files.
        deleteFiles(new File(databasePath));
        createDirectory(databasePath);

        ZipInputStream zis = new ZipInputStream(cachedDatabase);
        // Every stream is closed in a finally block, so a failed read or write leaves none open.
        try {
            ZipEntry entry;
            // Entry names are joined to the databases path as they are, so nested names need their
            // directory entries to come first in the archive.
            while ((entry = zis.getNextEntry()) != null) {

                if (entry.isDirectory()) {
                    createDirectory(databasePath + entry.getName());
                } else {
                    FileOutputStream fos = new FileOutputStream(databasePath + entry.getName());
                    BufferedOutputStream bos = new BufferedOutputStream(fos, buffer.length);

                    try {
                        int size;
                        // read returns -1 at the end of the current entry, not the whole archive,
                        // so each file gets only its own bytes.
                        while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
                            bos.write(buffer, 0, size);
                        }
                        bos.flush();
                    } finally {
                        bos.close();
                    }

                    fos.flush();
                    zis.closeEntry();
                    fos.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    private static void createDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    private static void deleteFiles(File directory) {
        if (directory.isDirectory()) {
            for (File file : directory.listFiles()) {
                file.delete();
            }
        }

    }
}
