/*
 * Handles the server reply to an order submission. A reply shorter than ten characters is taken as
 * the order number: the animation stops, a confirmation replaces the message, and the shared cart
 * in CartState is emptied. Any longer reply is shown as the message text.
 */
package app.soap;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cart.CartState;

public class OrderPlacedHandler implements SoapTask.ResultListener {
    public final Animation animation;
    public final TextView message;
    public final LinearLayout progressContainer;
    public final TextView orderText;


    public OrderPlacedHandler(DataSyncer dataSyncer, Animation animation, TextView message, LinearLayout progressContainer, TextView orderText) {
        this.animation=animation;
        this.message=message;
        this.progressContainer=progressContainer;
        this.orderText=orderText;

    }

    @Override
    public void onResult(String response) {
        // SoapTask calls this only with a non-null response. For example, "10452" (5 characters)
        // counts as success, while a 10-character reply is displayed as an error text.
        if (response.length()<10) {
            animation.cancel();
            message.setVisibility(View.INVISIBLE);
            progressContainer.setVisibility(View.VISIBLE);
            orderText.setText("Order# " + response+ " placed successfully.");
            // The list and the count are cleared together so the cart contents and the count
            // stored in CartState stay in agreement.
            CartState.cartItems.clear();
            CartState.cartCount = 0;
        }
        else
            message.setText(response);
    }
}
