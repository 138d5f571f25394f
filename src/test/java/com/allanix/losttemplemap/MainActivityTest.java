/*
 * Drives the launcher activity under Robolectric. launch starts a local HTTP server at the host
 * and port of the map_url resource, resolves the app's launch intent to its activity class and
 * builds that activity. Each test then clicks a button, idles the main looper, and checks the
 * files in external storage, the dialogs, toasts, wake lock and started activities. AsyncTask work
 * runs inline, so one idle after a click finishes the whole job.
 */
package com.allanix.losttemplemap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.allanix.losttemplemap.Activities.ImportTextureActivity;
import com.allanix.losttemplemap.Activities.MainActivity;
import com.allanix.losttemplemap.Activities.MapInfoActivty;
import com.allanix.losttemplemap.Common.DownloadFromNet;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the app from its launcher, as the device does, and runs its jobs. Stand-ins: the map
 * server is a JDK HttpServer at the map_url setting; the game is a launchable package.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The body the server returns, which the download tests compare with the installed file.
	 */
	private static final byte[] SERVED = "map from the server".getBytes();
	private final AtomicInteger requests = new AtomicInteger();
	/**
	 * When set, the handler breaks the transfer partway through. It is volatile because the
	 * handler runs on the server's own thread.
	 */
	private volatile boolean cut;
	private HttpServer server;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		// Runs every AsyncTask body on the calling thread, so a click followed by one looper idle
		// completes both the background work and its result callbacks.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.map_url));
		// Binds to the exact host and port in map_url, so the app's own URL reaches this server
		// unchanged.
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			// A length of 0 makes the JDK server send a chunked body with no declared size. With
			// cut set, only four bytes are written before the throw drops the connection.
			exchange.sendResponseHeaders(200, cut ? 0 : SERVED.length);
			exchange.getResponseBody().write(SERVED, 0, cut ? 4 : SERVED.length);
			if (cut) {
				exchange.getResponseBody().flush();
				throw new IllegalStateException("connection cut");
			}
			exchange.close();
		});
		server.start();
		// Starting from the launch intent checks that the manifest's launcher entry is
		// MainActivity, because the cast below fails otherwise.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.allanix.losttemplemap");
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@After
	public void stopServer() {
		// Stopping with no delay frees the port for the next test, whose server binds the same
		// address.
		server.stop(0);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Idling runs the click's posted work and, because the executor is inline, any task the
		// click started.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static File storage(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private static byte[] installed() throws Exception {
		// Reads the installed map from the worlds folder that MainActivity passes as the
		// destination.
		return Files.readAllBytes(storage("games/com.mojang/minecraftWorlds/map.zip").toPath());
	}

	@Test
	public void launcherOpensMapInfoAndImportTexture() {
		click(R.id.info);
		assertEquals(MapInfoActivty.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		click(R.id.texture);
		assertEquals(ImportTextureActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void installCopiesTheMapToTheWorldsFolderAndPlaysItWhenTheGameIsThere() throws Exception {
		click(R.id.install);
		assertArrayEquals(activity.getAssets().open("files/map.zip").readAllBytes(), installed());
		AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.item_complete_msg), message(done));

		// No game package is installed yet, so the neutral button brings up the app_mcpe_error
		// dialog instead of starting an activity.
		done.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.app_mcpe_error), message(ShadowDialog.getLatestDialog()));

		ComponentName game = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.Game");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registering a launchable activity under the game's package makes the same button start
		// that activity.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, launcher);
		done.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void installShowsAnErrorWhenTheWorldsFolderCannotBeMade() throws Exception {
		// A plain file named games blocks mkdirs for the worlds path, so the move fails and the
		// task shows the error toast.
		assertTrue(storage("games").createNewFile());
		click(R.id.install);
		assertEquals("Error! Try Again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadMovesTheServedMapToTheWorldsFolderAndHidesTheProgress() throws Exception {
		click(R.id.download);
		assertArrayEquals(SERVED, installed());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void downloadSkipsNonZipNamesAndMovesAnEarlierDownloadWithoutARequest() throws Exception {
		Files.write(storage("Download/map.txt").toPath(), SERVED);
		// A URL ending in .txt is run with no dialog, and the map.txt saved earlier must still be
		// in Download afterwards. This shows that non-zip names are not moved.
		new DownloadFromNet(activity, null, storage("Download/") + "/", storage("games") + "/")
				.execute(activity.getString(R.string.map_url).replace(".zip", ".txt"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(storage("Download/map.txt").exists());

		byte[] earlier = "earlier download".getBytes();
		// A map.zip already in Download is installed without fetching. The request count staying
		// at 0 proves the server was never contacted.
		Files.write(storage("Download/map.zip").toPath(), earlier);
		click(R.id.download);
		assertArrayEquals(earlier, installed());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, requests.get());
	}

	@Test
	public void aCutDownloadIsNotInstalledLaterAndReleasesItsHold() throws Exception {
		// The cut transfer must release the wake lock and close the progress dialog. The next
		// download must then install all of SERVED, not the four bytes already received, so a
		// partial file must not be treated as an earlier download.
		cut = true;
		click(R.id.download);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		cut = false;
		click(R.id.download);
		assertArrayEquals(SERVED, installed());
	}
}
