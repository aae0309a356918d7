/*
 * Turns a JSON order-details reply into the list on an OrderDetails screen. It stops the loading
 * animation, parses the reply with Gson into OrderInfo records, lets the activity convert them
 * into CartItem rows, and attaches a new adapter to the od_rv RecyclerView. A parse or build
 * failure is reported as a toast. In both cases the status line is hidden and a "Processed" toast
 * follows.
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

import org.valdafen.mandifresh.DataObjects.OrderInfo;
import org.valdafen.mandifresh.R;
import org.valdafen.mandifresh.ui.cart.OrderDetails;

public class OrderDetailsCallback implements SoapTask.ResultListener {
    public final OrderDetails activity;
    public final Animation animation;

    public OrderDetailsCallback(OrderDetails activity, Animation animation) {
        this.activity=activity;
        this.animation=animation;

    }

    @Override
    public void onResult(String response) {
        animation.cancel();
        activity.statusText.setText("");
        try {
            // An error text from SoapTask is not a JSON array, so Gson throws here. The catch then
            // shows the message, and no list is built.
            OrderInfo[] orders = new Gson().fromJson(response, OrderInfo[].class);
            activity.recyclerView = activity.findViewById(R.id.od_rv);
            activity.recyclerView.setHasFixedSize(true);
            activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
            ArrayList<CartItem> items = activity.buildItems(orders);
            // The adapter is an inner class of the activity, so it must be created through the
            // activity instance.
            activity.orderDetailsAdapter = activity.new OrderDetailsAdapter(items);
            activity.recyclerView.setAdapter(activity.orderDetailsAdapter);
            activity.orderDetailsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        activity.statusText.setVisibility(View.GONE);
        Toast.makeText(activity.getBaseContext(), "Processed", Toast.LENGTH_SHORT).show();
    }
}
