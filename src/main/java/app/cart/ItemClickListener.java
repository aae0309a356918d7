/*
 * Forwards a click to the activity's current selectionListener with an empty status, passing the
 * resource entry name of the id given at construction rather than the clicked view's id.
 */
package app.cart;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final MainActivity act;
    public final int id;

    public ItemClickListener(MainActivity activity, int id) {
        act = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (act.selectionListener != null)
            act.selectionListener.onItemSelected(act.getResources().getResourceEntryName(id), "");

    }
}
