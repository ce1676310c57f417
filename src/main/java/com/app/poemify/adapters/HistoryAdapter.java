package com.app.poemify.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.poemify.R;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.MainActivity;
import com.app.poemify.model.PoemItem;
import com.app.poemify.utils.Utils;
import com.balysv.materialripple.MaterialRippleLayout;

import java.util.ArrayList;

/**
 * The HistoryAdapter class is a RecyclerView.Adapter that shows one row per poem: its theme, or
 * its first line when the theme is empty, and how long ago it was added. Tapping a row hands the
 * poem to the callback.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private MainActivity activity;
    private ArrayList<PoemItem> dataList;
    private PostTaskListener<PoemItem> callback;

    public HistoryAdapter(MainActivity activity, ArrayList<PoemItem> dataList, PostTaskListener<PoemItem> callback) {
        this.activity = activity;
        this.dataList = dataList;
        this.callback = callback;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PoemItem poem = dataList.get(position);

        // Exported poems are stored with an empty theme, so their first line stands in for it.
        String title = poem.getThemeText();
        if (TextUtils.isEmpty(title)) {
            title = poem.getPoemText().trim().split("\n")[0];
        }
        holder.themeTxt.setText(title);
        // dateAdded is GMT; timePassed gives "" for a date under one second old.
        holder.timeTxt.setText(Utils.timePassed(poem.getDateAdded(), activity));

        holder.poemBtn.setOnClickListener(v -> callback.onPostTask(poem));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView themeTxt;
        private TextView timeTxt;
        private MaterialRippleLayout poemBtn;

        ViewHolder(View view) {
            super(view);
            themeTxt = view.findViewById(R.id.themeTxt);
            timeTxt = view.findViewById(R.id.timeTxt);
            poemBtn = view.findViewById(R.id.poemBtn);
        }
    }
}
