package ds.twinklelive.stream;

import android.view.View;
import android.widget.CheckBox;

/**
 * Counts the interests picked in Interest.selectedCount as their check boxes are checked and
 * unchecked.
 */
public class InterestCheckListener implements View.OnClickListener {
    public Interest.InterestAdapter adapter;

    public InterestCheckListener(Interest.InterestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (((CheckBox) view).isChecked()) {
            Interest.selectedCount++;
        } else {
            Interest.selectedCount--;
        }
    }
}
