package com.app.poemify.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.poemify.R;
import com.app.poemify.adapters.SelectPoetAdapter;
import com.app.poemify.customviews.AdvancedRecyclerView;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.CreditsFragment;
import com.app.poemify.main.MainActivity;
import com.app.poemify.model.Poet;
import com.app.poemify.model.PoetItem;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a poet picker over the activity's content view and reports the chosen poet through the
 * listener. All state is static, so one picker is expected at a time; a second show() overwrites
 * the first one's fields.
 */
public class SelectPoeticInfluenceHelper
{
    private static AdvancedRecyclerView poetsRecyclerView;

    private static SelectPoetAdapter selectPoetAdapter;
    private static Poet selectedPoet;

    /**
     * Full, unfiltered list of poets. The search filter reads from here, so it must never be the
     * same list object as adapterDataList.
     */
    private static final ArrayList<PoetItem> dataList = new ArrayList<>();
    private static ArrayList<PoetItem> adapterDataList = new ArrayList<>();

    public static void show(MainActivity activity, Poet poet, PostTaskListener<Poet> listener)
    {
        selectedPoet = poet;
        final ViewGroup rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        final View view = View.inflate(activity, R.layout.select_poet_layout, null);
        rootView.addView(view);

        final LinearLayout mainCon = view.findViewById(R.id.mainCon);
        // Kept hidden so the panel only appears through the slide-in, which starts after 300 ms.
        mainCon.setVisibility(View.GONE);
        Anims.on(mainCon).delay(300).slideInUp();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() ->
        {
            ArrayList<PoetItem> list = PoetItem.getAll(activity);

            // Views, the adapter and both lists are only touched on the main thread.
            handler.post(() ->
            {
                // adapterDataList becomes the loaded list itself. dataList gets its own copy, so
                // clearing adapterDataList during a search leaves the full list intact.
                adapterDataList = list;

                dataList.clear();
                dataList.addAll(list);

                poetsRecyclerView = view.findViewById(R.id.poetsRecyclerView);
                selectPoetAdapter = new SelectPoetAdapter(activity, adapterDataList, poet, item ->
                {
                    // A premium poet picked by a non-premium user needs confirmation. Declining
                    // leaves the picker open, and the choice stays as it was.
                    if(!UserItem.isPremium() && Poet.isPremiumPoet(item.getPoetID()))
                    {
                        Utils.showAlertMessageYesNo(activity, R.string.upgrade_poemify_pro, result ->
                        {
                            if (result)
                            {
                                CreditsFragment.go(activity);
                                close(rootView, view, mainCon, listener);
                            }
                        });
                    }
                    else
                    {
                        selectedPoet = Poet.fromValue(item.getPoetID());
                        close(rootView, view, mainCon, listener);
                    }
                });

                poetsRecyclerView.set(selectPoetAdapter);

                // Scroll to the currently selected poet, or to the top if it isn't listed
                int position = 0;
                // Both lists hold the same items at this point, so indexing adapterDataList up to
                // dataList's size stays in range.
                for(int a = 0; a < dataList.size(); a++)
                {
                    if(adapterDataList.get(a).getPoetID() == poet.getValue())
                    {
                        position = a;
                        break;
                    }
                }

                poetsRecyclerView.scrollToPosition(Math.max(position, 0));
            });
        });
        // The one load above still runs; the thread ends after it.
        executor.shutdown();

        final EditText searchPoetEditText = view.findViewById(R.id.searchPoetEditText);
        searchPoetEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();

                onSearchTextChanged(text);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        view.findViewById(R.id.closeBtn).setOnClickListener(v -> close(rootView, view, mainCon, listener));
    }

    private static void onSearchTextChanged(String search)
    {
        // Matches a case-insensitive substring of the poet name, so "SHAK" matches "Shakespeare".
        // An empty query restores the full list. The list is refilled in place, then the adapter
        // is notified, once it exists: a search typed while the poets load only filters the lists.
        if(search.length() > 0)
        {
            ArrayList<PoetItem> list = new ArrayList<>();

            for(PoetItem item : dataList)
            {
                if(item.getPoetName().toLowerCase().contains(search.toLowerCase()))
                    list.add(item);
            }

            adapterDataList.clear();
            adapterDataList.addAll(list);
            if(selectPoetAdapter != null)
                selectPoetAdapter.notifyDataSetChanged();
        }
        else
        {
            adapterDataList.clear();
            adapterDataList.addAll(dataList);
            if(selectPoetAdapter != null)
                selectPoetAdapter.notifyDataSetChanged();
        }
    }


    private static void close(ViewGroup rootView, View view, LinearLayout mainCon, PostTaskListener<Poet> listener)
    {
        // The listener fires once, before the animation. It receives the last poet the user may use
        // that was tapped, or the poet passed to show() if none was. The picker is marked disabled
        // on the first close, so a tap during the slide-out reports nothing more.
        if(!view.isEnabled())
            return;
        view.setEnabled(false);
        listener.onPostTask(selectedPoet);
        Anims.on(mainCon).slideOutDown();
        // Removal waits 400 ms so the slide-out can play before the view is detached.
        new Handler().postDelayed(() ->rootView.removeView(view), 400);
    }
}
