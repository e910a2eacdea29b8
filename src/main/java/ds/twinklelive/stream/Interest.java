/*
 * Lets the user tick interests from a string-array resource, shown as checkboxes in a two-column
 * grid, then continue to PermissionAct. onCreate resets the static selectedCount, titles the
 * custom action bar, builds the grid, loads an interstitial and a banner into adContainer, and
 * wires the Continue button. Each checkbox click is handled by an InterestCheckListener built with
 * the adapter.
 */
package ds.twinklelive.stream;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ds.twinklelive.stream.ads.AdHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class Interest extends AppCompatActivity {

    /**
     * Static, and reset to zero each time this screen is created.
     */
    public static int selectedCount;
    public Context context;
    public Button continueButton;
    public AdHelper adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        selectedCount = 0;

        // Set custom ActionBar
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);

        // Looked up inside the custom view set just above, so action_bar must contain
        // action_title.
        TextView actionbar = getSupportActionBar().getCustomView().findViewById(R.id.action_title);
        actionbar.setText(getString(R.string.pick_interest));

        RecyclerView interestList = findViewById(R.id.interetList);

        // Two spans: item i goes to row i / 2 and column i % 2, so five interests fill three rows
        // with one item in the last.
        RecyclerView.LayoutManager interestLayout = new GridLayoutManager(this, 2);
        interestList.setLayoutManager(interestLayout);
        List<String> interests = Arrays.asList(getResources().getStringArray(R.array.interest));
        RecyclerView.Adapter adapter = new InterestAdapter(interests);
        interestList.setAdapter(adapter);

        context = this;

        adHelper = new AdHelper(Interest.this);
        adHelper.loadInterstitial();
        adHelper.loadBanner(findViewById(R.id.adContainer));

        // The interstitial is loaded here, but every callback is empty on this screen.
        adHelper.listener = new AdHelper.Listener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailed() {

            }
        };

        // Set Continue Button Click Action
        continueButton = findViewById(R.id.continueButton);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Progress to Access Permission page
                Intent startNext = new Intent(context, PermissionAct.class);
                startActivity(startNext);
            }
        });
    }

    public class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.InterestViewHolder> {
        public List<String> items;
        public InterestAdapter(List<String> items) {
            this.items = items;
        }

        public class InterestViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public InterestViewHolder(LinearLayout v) {
                super(v);
                checkBox = v.findViewById(R.id.checkBox);
            }
        }

        @Override
        public InterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cast requires holder_template's root to be a LinearLayout; any other root fails
            // with ClassCastException.
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_template, parent, false);

            return new InterestViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final InterestViewHolder holder, int position) {
            holder.checkBox.setText(items.get(position));
            // A new listener is attached on each bind, replacing the one left on a recycled
            // holder.
            holder.checkBox.setOnClickListener(new InterestCheckListener(this));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
