/*
 * Holds one LiveData string for the accounts screen and seeds it with placeholder text when the
 * view model is created.
 */
package app.ui.accounts;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AccountsViewModel extends ViewModel {

    public MutableLiveData<String> text;

    public AccountsViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is accounts fragment");
    }
}
