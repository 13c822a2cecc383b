/*
 * A screen that lists the app's screens (getActivityClasses) in a DetachingRecyclerView laid out by
 * ColumnGridLayoutManager, one item each, labelled with the screen's title from the manifest. A
 * tap starts that screen through IntentLauncher.
 */
package com.mivorio.dev700274.app812674;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class MivorioRecyclerActivity extends MivorioActivity {

    /**
     * The starting column count handed to ColumnGridLayoutManager, which AppShellTest shows may
     * change it once the list is laid out and attached.
     */
    private static final int DEFAULT_SPAN_COUNT = 2;

    @Override
    protected void initLayout() {
        setContentView(R.layout.recycler_main);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, DEFAULT_SPAN_COUNT));
        // The items are the entries of getActivityClasses, in order; each entry is a class name
        // relative to the package.
        recyclerView.setAdapter(new TabAdapter(getActivityClasses()));
    }

    private final class TabAdapter extends RecyclerView.Adapter<TabHolder> {
        private final String[] tabs;

        TabAdapter(String[] tabs) {
            this.tabs = tabs;
        }

        @Override
        public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TabHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(TabHolder holder, int position) {
            // The full class name is the package name, a dot and the entry, so an entry must name
            // an activity inside this package; the component stays on the holder for its click.
            holder.component = new ComponentName(MivorioRecyclerActivity.this, getPackageName() + "." + tabs[position]);
            try {
                // The label is the activity's label from the manifest, read through
                // PackageManager.
                holder.label.setText(getPackageManager().getActivityInfo(holder.component, 0).loadLabel(getPackageManager()));
            } catch (PackageManager.NameNotFoundException e) {
                // An entry that names no declared activity still gets an item, labelled with its
                // raw class name.
                holder.label.setText(tabs[position]);
            }
        }

        @Override
        public int getItemCount() {
            return tabs.length;
        }
    }

    private final class TabHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView label;
        ComponentName component;

        TabHolder(View itemView) {
            super(itemView);
            // simple_list_item_1 keeps its text in android.R.id.text1.
            label = itemView.findViewById(android.R.id.text1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Starts whatever component the holder was last bound to, so a recycled holder opens
            // its current screen.
            IntentLauncher.start(MivorioRecyclerActivity.this, new Intent().setComponent(component));
        }
    }
}
