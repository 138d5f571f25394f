/*
 * Builds an information screen in which each string from a resource array becomes a MapModel, and
 * the resulting list feeds an InfoAdapter shown in a single-column RecyclerView. The heading text
 * then gets a custom font loaded from assets, and leaving the screen plays a push-up animation.
 */
package com.allanix.losttemplemap.Activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.allanix.losttemplemap.Common.MapModel;
import com.allanix.losttemplemap.R;
import com.allanix.losttemplemap.Utills.InfoAdapter;

import java.util.ArrayList;

public class MapInfoActivty extends Activity {

	ArrayList<MapModel> Models;

	private static final String TAG = "RootFragment";
	static RecyclerView rv;
	private StaggeredGridLayoutManager staggeredGridLayoutManager;
	private TextView txtHeading;
	private Typeface typeFace;
	ImageView img1;
	ImageView img2;
	ImageView img3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_info);
		//This sets the content layout

		Models = new ArrayList<MapModel>();
		// Creates one model per array entry, in array order; an empty array leaves the list empty
		// and the RecyclerView blank.
		for (String info : getResources().getStringArray(R.array.map_info_entries)) {
			Models.add(new MapModel(info));
		}

		// One vertical span, so items stack as a single-column list.
		staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
		RecyclerView rv = findViewById(R.id.rv);
		// A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
		// change.
		rv.setHasFixedSize(true);
		rv.setLayoutManager(staggeredGridLayoutManager);

		InfoAdapter adapter = new InfoAdapter(Models,this);
		rv.setAdapter(adapter);

		typeFace = Typeface.createFromAsset(getAssets(), "fonts/Mines.ttf");
		txtHeading  = findViewById(R.id.topview);
		txtHeading.setTypeface(typeFace);


	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This call must follow super.onBackPressed(), which finishes the activity, so that these
		// animations replace the default exit transition.
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

}
