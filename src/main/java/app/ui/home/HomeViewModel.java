package app.ui.home;

import b.n.p;
import b.n.x;

/**
 * Holds the home screen text, set once when the model is built.
 */
public class HomeViewModel extends x {

    public p<String> text;

    public HomeViewModel() {
        text = new p<>();
        text.g("This is home fragment");
    }
}
