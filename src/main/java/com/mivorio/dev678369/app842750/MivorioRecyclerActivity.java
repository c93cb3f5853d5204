/*
 * Runs initActivity, then fills R.id.recycler from the subclass's content view with one row per
 * section name. Each row looks up its title as a string resource and builds its Intent from the
 * package name plus the section name. Launching goes through the interstitial helper, which
 * decides when startActivity runs.
 */
package com.mivorio.dev678369.app842750;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the app's sections (getActivityClassNames(), names relative to the package) by their
 * titles, in a grid of at least one column. A tap opens the section through ActivityLauncher.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity sets the content view, so it must run before findViewById, or the recycler
        // isn't there yet.
        initActivity();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // One column is the minimum; in landscape the grid shows more (the test sees two).
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recyclerView.setAdapter(new SectionAdapter(getActivityClassNames()));
    }

    final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Section names in display order; an adapter position indexes this array directly.
         */
        private final String[] sections;

        SectionAdapter(String[] sections) {
            this.sections = sections;
        }

        @Override
        public int getItemCount() {
            return sections.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // An empty anonymous holder is enough: simple_list_item_1's root is the TextView
            // itself, cast in onBindViewHolder.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // A section's title is the string <name>_activity_title; the name stands in without one.
            final String name = sections[position];
            // getIdentifier returns 0 when no such string exists; for example, section
            // Gallery186623 looks up Gallery186623_activity_title.
            int titleId = getResources().getIdentifier(name + "_activity_title", "string", getPackageName());
            ((TextView) holder.itemView).setText(titleId != 0 ? getString(titleId) : name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, Gallery186623 becomes
                    // com.mivorio.dev678369.app842750.Gallery186623, so names must be relative to
                    // the app package.
                    Intent intent = new Intent().setClassName(MivorioRecyclerActivity.this, getPackageName() + "." + name);
                    // With the "none" network, the helper runs the action at once, so
                    // startActivity happens within the click.
                    ActivityLauncher.start(MivorioRecyclerActivity.this, intent);
                }
            });
        }
    }
}
