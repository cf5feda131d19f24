package com.dordetro.sdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class StorageUtil {
	/**
	 * The SDK's folder in the app's own files, where its images are kept. The replay image is
	 * copied there from the assets when it is missing.
	 */
	public static File getStorageDirectory(Context context) throws IOException {
		File directory = new File(context.getFilesDir(), "magnet");
		File replay = new File(directory, "replay");
		// Only the replay file is checked; a folder without it gets the file copied in.
		if (!replay.exists()) {
			directory.mkdirs();
			try (InputStream in = context.getAssets().open("replay.png")) {
				// Files.copy throws FileAlreadyExistsException if the target exists, hence the
				// exists check.
				Files.copy(in, replay.toPath());
			}
		}
		return directory;
	}
}
