/*
 * Shows a list of BItem rows in a RecyclerView backed by a BAdapter, and opens DetailActivity when
 * a category row is clicked. onCreateView inflates the layout and builds the recycler and adapter.
 * onActivityCreated then starts an AsyncTask that calls loadData on a pool thread and hands the
 * result to onDataLoadDone on the main thread, which fills the adapter. Subclasses supply the data
 * and may override the layout manager and the scroll hooks.
 */
package com.lanvivo.duyph.truyenngontinh.screen;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvivo.duyph.truyenngontinh.R;
import com.lanvivo.duyph.truyenngontinh.adapter.BAdapter;
import com.lanvivo.duyph.truyenngontinh.adapter.holder.BaseViewHolder;
import com.lanvivo.duyph.truyenngontinh.model.BItem;
import com.lanvivo.duyph.truyenngontinh.model.CategoryItem;
import com.lanvivo.duyph.truyenngontinh.screen.detail.DetailActivity;
import com.lanvivo.duyph.truyenngontinh.view.SettingView;

import java.util.List;

public class BListFragment extends BaseFragment implements
        BAdapter.BAdapterOnItemClickListener,SettingView.OnSettingChangedListener,BAdapter.OnHolderTouchListener {

    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    protected View mRootView;
    protected RecyclerView mRecyclerView;
    /**
     * If a subclass assigns this before onCreateView, initAdapter keeps that instance and only
     * attaches this fragment's listeners to it.
     */
    protected BAdapter mAdapter;
    /**
     * Last position reported by the adapter through setPosition.
     */
    int pos = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_b_list_view, container, false);
        initRecyclerView(mRootView);
        return mRootView;
    }

    protected void initRecyclerView(View v) {
        mRecyclerView= v.findViewById(R.id.recycler_view);

        mRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        // Tells the recycler that its own size does not depend on the adapter's content, so item
        // changes do not force a relayout of the recycler.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // IDLE calls recyclerViewScrolled and DRAGGING calls recyclerViewIsScrolling;
                // SETTLING after a fling goes to default and calls neither hook.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        recyclerViewScrolled();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        recyclerViewIsScrolling();
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Every scroll delta goes to the hook; dy is positive when the list moves toward
                // later items.
                onRecyclerViewScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter must exist and have its click and touch listeners before it is attached to
        // the recycler.
        initAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * Empty hook called when the user starts dragging the list.
     */
    protected void recyclerViewIsScrolling(){

    }

    /**
     * Empty hook called each time scrolling comes to rest.
     */
    protected void recyclerViewScrolled() {
    }

    protected void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    /**
     * Default vertical list; subclasses may return another layout manager.
     */
    protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only after onCreateView has run, so mAdapter is set by the time
        // onDataLoadDone uses it.
        getCategoriesFromDatabase();
    }
    protected void getCategoriesFromDatabase() {
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new AsyncTask<Void, Void, List<? extends BItem>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected List<? extends BItem> doInBackground(Void... params) {
                // Runs off the main thread, so loadData must not touch views.
                return loadData();
            }

            @Override
            protected void onPostExecute(List<? extends BItem> items) {
                super.onPostExecute(items);
                // Back on the main thread, where updating the adapter is allowed.
                onDataLoadDone(items);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * The base class returns null; subclasses override this, and whatever they return, null
     * included, goes straight to mAdapter.setItems.
     */
    protected List<? extends BItem> loadData() {
        return null;
    }


    /**
     * Hands the list to the adapter, then calls the refresh hook.
     */
    protected void onDataLoadDone(List<? extends BItem> items){
        mAdapter.setItems(items);
        updateCharacterTreeView();
    }
    public void updateCharacterTreeView() {

    }
    /**
     * Creates an adapter only if none exists; the listeners are registered again on each call.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter= new BAdapter();
        }
        mAdapter.setBAdapterOnClickListener(this);
        mAdapter.setOnHolderTouchEvent(this);
    }

    /**
     * A category row (a bookmark row included) opens its stories.
     */
    @Override
    public void onClicked(BaseViewHolder holder, View v) {
        // Rows holding any other item type ignore the click.
        if (holder.getItemData() instanceof CategoryItem) {
            CategoryItem item = (CategoryItem) holder.getItemData();
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            // DetailActivity reads CATE_ID as an int, defaulting to -1, and shows CATE_NAME in its
            // toolbar.
            intent.putExtra(DetailActivity.CATE_ID, item.getCateId());
            intent.putExtra(DetailActivity.CATE_NAME, item.getCateName());
            startActivity(intent);
        }
    }

    @Override
    public void setPosition(int position) {
        pos = position;
    }

    @Override
    public void onGenerateViewOnHolderIsDone() {

    }

    @Override
    public void onTouch(MotionEvent event, BaseViewHolder holder) {

    }
}
