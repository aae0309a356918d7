package app.ui.accounts;

import b.n.p;
import b.n.x;

/**
 * Holds the accounts screen text, set once when the model is built.
 */
public class AccountsViewModel extends x {

    public p<String> text;

    public AccountsViewModel() {
        text = new p<>();
        text.g("This is accounts fragment");
    }
}
