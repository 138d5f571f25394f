/*
 * Feeds a RecyclerView one plain TextView row per MapModel. onCreateViewHolder builds a bare
 * TextView without inflating a layout, and onBindViewHolder copies the text of the model at that
 * position into it.
 */
package com.allanix.losttemplemap.Utills;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allanix.losttemplemap.Common.MapModel;

import java.util.ArrayList;

/**
 * Shows the text of each MapModel as a row.
 */
public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.Row> {

	/**
	 * The list is kept by reference, not copied, so the caller's later changes appear once the
	 * adapter is notified.
	 */
	private ArrayList<MapModel> mModels;
	private Context mContext;

	public InfoAdapter(ArrayList<MapModel> models, Context context) {
		mModels = models;
		mContext = context;
	}

	@Override
	public Row onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Row(new TextView(mContext));
	}

	@Override
	public void onBindViewHolder(Row holder, int position) {
		holder.text.setText(mModels.get(position).getText());
	}

	@Override
	public int getItemCount() {
		return mModels.size();
	}

	static class Row extends RecyclerView.ViewHolder {

		TextView text;

		Row(TextView view) {
			super(view);
			text = view;
		}
	}
}
