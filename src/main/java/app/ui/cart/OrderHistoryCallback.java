/*
 * Turns a JSON order-history reply into the list on an OrderHistory screen. It stops the loading
 * animation, parses the reply with Gson into OrderHeaderInfo records, lets the activity convert
 * them into CartItem rows, and attaches a new adapter to the oh_recycler RecyclerView. A parse or
 * build failure is reported as a toast. In both cases the status line is hidden and a "Processed :
 * Orders" toast follows.
 */
package app.ui.cart;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.cart.CartItem;

import app.soap.SoapTask;

import java.util.ArrayList;

import org.valdafen.mandifresh.DataObjects.OrderHeaderInfo;
import org.valdafen.mandifresh.R;
import org.valdafen.mandifresh.ui.cart.OrderHistory;

public class OrderHistoryCallback implements SoapTask.ResultListener {
    public final OrderHistory activity;
    public final Animation animation;

    public OrderHistoryCallback(OrderHistory activity, Animation animation) {
        this.activity=activity;
        this.animation=animation;
    }

    @Override
    public void onResult(String response) {
        animation.cancel();
        activity.statusText.setText("");
        try {
            // An error text from SoapTask is not a JSON array, so Gson throws here. The catch then
            // shows the message, and the list is left as it was.
            OrderHeaderInfo[] orders = new Gson().fromJson(response, OrderHeaderInfo[].class);
            activity.recyclerView = activity.findViewById(R.id.oh_recycler);
            activity.recyclerView.setHasFixedSize(true);
            activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
            ArrayList<CartItem> items = activity.buildItems(orders);
            // The adapter is an inner class of the activity, so it must be created through the
            // activity instance.
            activity.orderHistoryAdapter = activity.new OrderHistoryAdapter(items);
            activity.recyclerView.setAdapter(activity.orderHistoryAdapter);
            activity.orderHistoryAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        activity.statusText.setVisibility(View.GONE);
        Toast.makeText(activity.getBaseContext(), "Processed : Orders",Toast.LENGTH_SHORT).show();
    }
}
