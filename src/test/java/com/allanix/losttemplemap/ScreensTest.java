/*
 * Builds the map info and texture screens on their own under Robolectric and checks what they
 * show. The info test reads the heading's font, the rows the recycler lays out against the
 * map_info_entries array, and the exit animation pair set when back is pressed. The texture test
 * checks that an app-compat action bar exists and that one layout was set.
 */
package com.allanix.losttemplemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allanix.losttemplemap.Activities.ImportTextureActivity;
import com.allanix.losttemplemap.Activities.MapInfoActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void mapInfoShowsItsEntriesUnderTheHeadingAndSlidesUpOnBack() {
		MapInfoActivty activity = Robolectric.buildActivity(MapInfoActivty.class).setup().get();
		TextView heading = activity.findViewById(R.id.topview);
		// The heading's typeface must come from the Mines font in the assets fonts folder.
		assertEquals("fonts/Mines.ttf", shadowOf(heading.getTypeface()).getFontDescription().getFamilyName());

		RecyclerView rows = activity.findViewById(R.id.rv);
		String[] entries = activity.getResources().getStringArray(R.array.map_info_entries);
		// A child count equal to the number of entries means every entry is laid out at once. Each
		// child is cast straight to TextView, so rows must be bare TextViews with no wrapping
		// layout.
		assertEquals(entries.length, rows.getChildCount());
		for (int i = 0; i < entries.length; i++) {
			assertEquals(entries[i], ((TextView) rows.getChildAt(i)).getText().toString());
		}

		// Back must finish the screen and set push_up_in and push_up_out as the transition pair.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.push_up_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.push_up_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void importTextureShowsItsLayoutUnderTheAppCompatTheme() {
		ImportTextureActivity activity = Robolectric.buildActivity(ImportTextureActivity.class).setup().get();
		assertNotNull(activity.getSupportActionBar());
		// A single child under the content frame means exactly one layout was set.
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}
}
