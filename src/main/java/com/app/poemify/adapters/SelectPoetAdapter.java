package com.app.poemify.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.poemify.R;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.MainActivity;
import com.app.poemify.model.Poet;
import com.app.poemify.model.PoetItem;
import com.app.poemify.model.UserItem;
import com.app.poemify.shortcuts.S;
import com.app.poemify.shortcuts.V;
import com.balysv.materialripple.MaterialRippleLayout;

import java.util.ArrayList;

/**
 * The SelectPoetAdapter class is a RecyclerView.Adapter that is responsible for binding the data to the View.
 */
public class SelectPoetAdapter extends RecyclerView.Adapter<SelectPoetAdapter.ViewHolder> {

    private MainActivity activity;
    private ArrayList<PoetItem> dataList;
    private Poet selectedPoet;
    private PostTaskListener<PoetItem> callback;
    private boolean isPremium;

    public SelectPoetAdapter(MainActivity activity, ArrayList<PoetItem> dataList, Poet selectedPoet, PostTaskListener<PoetItem> callback) {
        this.dataList = dataList;
        this.activity = activity;
        this.selectedPoet = selectedPoet;
        this.callback = callback;
        // Premium status is read once here, so a change in premium status takes effect only when a
        // new adapter is built.
        this.isPremium = UserItem.isPremium();
    }

    // This is where you create a new View.
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_poet_item, parent, false);
        return new ViewHolder(v);
    }

    // This is where you update the View. Called by the LayoutManager to display data at the specified position.
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PoetItem poet = dataList.get(position);
        holder.poetImg.setImageDrawable(S.d(activity, poet.getImageRes()));
        holder.descriptionTxt.setText(poet.getBio());
        holder.radioBtn.setText(poet.getPoetName());

        // The condition is true only for a non-premium user on any poet other than POEMIFY.
        V.c(holder.premiumImg, !isPremium && Poet.fromValue(poet.getPoetID()) != Poet.POEMIFY);

        // Both branches set the checked state because holders are recycled; otherwise a reused row
        // could keep another poet's check.
        if (selectedPoet.getValue() == poet.getPoetID()) {
            holder.radioBtn.setChecked(true);
        } else {
            holder.radioBtn.setChecked(false);
        }

        // The adapter never updates selectedPoet, so a later rebind checks the row of the poet
        // given to the constructor, whatever was clicked.
        holder.poetBtn.setOnClickListener(v -> {
            holder.radioBtn.toggle();
            callback.onPostTask(poet);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // It is a wrapper around the view that contains the view and some metadata about it.
    // You can have different types of ViewHolders, for different types of data within the same RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radioBtn;
        private TextView descriptionTxt;
        private ImageView poetImg;
        private MaterialRippleLayout poetBtn;
        private ImageView premiumImg;

        ViewHolder(View view) {
            super(view);
            radioBtn = view.findViewById(R.id.radioBtn);
            descriptionTxt = view.findViewById(R.id.descriptionTxt);
            poetImg = view.findViewById(R.id.poetImg);
            poetBtn = view.findViewById(R.id.poetBtn);
            premiumImg = view.findViewById(R.id.premiumImg);
        }
    }
}
