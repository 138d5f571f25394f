/*
 * Moves a file between folders with a plain rename and reports the outcome as a string.
 */
package com.allanix.losttemplemap.Utills;

import java.io.File;

public class Utills {

	/**
	 * Moves location + fileName to destination + fileName, making the destination's folders.
	 * Returns "success" when the file was moved, "error" otherwise.
	 */
	public static String MoveFiles(String fileName, String location, String destination) {
		File source = new File(location + fileName);
		File dir = new File(destination);
		// The checks stop at the first failure: a missing source stops before any folder is made,
		// and renameTo runs only once the folder exists.
		if (source.exists() && (dir.isDirectory() || dir.mkdirs())
				&& source.renameTo(new File(dir, fileName))) {
			return "success";
		}
		return "error";
	}
}
