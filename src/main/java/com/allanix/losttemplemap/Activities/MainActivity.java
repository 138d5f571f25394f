/*
 * Sets up the launcher screen and routes its button clicks to work. onCreate fixes a download
 * folder and the game's worlds folder under external storage. The install and download handlers
 * pass both paths and a new horizontal progress dialog to an asynchronous task, which gets the
 * map's asset name or URL from string resources. onCreate must run before any click, because the
 * handlers read the paths it sets.
 */
package com.allanix.losttemplemap.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.allanix.losttemplemap.Common.DownloadFromAssets;
import com.allanix.losttemplemap.Common.DownloadFromNet;
import com.allanix.losttemplemap.R;

import java.io.File;

/**
 * The launcher: installs the map from the assets or downloads it into the game's worlds folder,
 * and opens the other screens.
 */
public class MainActivity extends AppCompatActivity {

    private String location, destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        File storage = Environment.getExternalStorageDirectory();
        // Both paths end in a slash so that a bare file name can be added by plain concatenation.
        location = storage + "/Download/";
        destination = storage + "/games/com.mojang/minecraftWorlds/";
        // Only the download folder is made here, and the result of mkdirs is not checked.
        new File(location).mkdirs();
    }

    /**
     * Each call builds a new dialog, so every task gets its own and no two clicks share one.
     */
    private ProgressDialog progressDialog() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        return dialog;
    }

    public void installMap(View view) {
        new DownloadFromAssets(this, progressDialog(), location, destination)
                .execute(getString(R.string.map_file));
    }

    public void downloadMap(View view) {
        new DownloadFromNet(this, progressDialog(), location, destination)
                .execute(getString(R.string.map_url));
    }

    public void openInfo(View view) {
        startActivity(new Intent(this, MapInfoActivty.class));
    }

    public void importTexture(View view) {
        startActivity(new Intent(this, ImportTextureActivity.class));
    }
}
