/*
 * Checks Utills.MoveFiles on a temporary folder: a move into a folder that does not exist yet, and
 * a second move after the source is gone.
 */
package com.allanix.losttemplemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.allanix.losttemplemap.Utills.Utills;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class UtillsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void moveFilesMovesIntoANewFolderAndLeavesAMissingSourceAlone() throws Exception {
		String location = folder.getRoot() + "/";
		// The destination is two levels deep and absent, so MoveFiles must create both folders
		// before renaming.
		String destination = location + "worlds/new/";
		assertTrue(new File(location, "map.zip").createNewFile());

		assertEquals("success", Utills.MoveFiles("map.zip", location, destination));
		assertTrue(new File(destination, "map.zip").exists());
		assertFalse(new File(location, "map.zip").exists());

		String other = location + "other/";
		// The source was already moved, so the exists check fails first and mkdirs never runs,
		// which leaves the other folder uncreated.
		assertNotEquals("success", Utills.MoveFiles("map.zip", location, other));
		assertFalse(new File(other).exists());
	}
}
