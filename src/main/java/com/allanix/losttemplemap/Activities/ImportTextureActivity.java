/*
 * Shows the import-texture screen; on creation the activity only inflates its layout.
 */
package com.allanix.losttemplemap.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.allanix.losttemplemap.R;

public class ImportTextureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_texture);
    }
}
