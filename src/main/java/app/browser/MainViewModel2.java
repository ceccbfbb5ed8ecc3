package app.browser;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * The browser's state that outlives its views: the open tabs (handed to the tab list through
 * tabs), the current tab's index, and the home page's shortcuts.
 */
public class MainViewModel2 extends AndroidViewModel {
	public int pendingIndex = 0;
	public final MutableLiveData<ArrayList<Tab>> tabs = new MutableLiveData<>();
	public final MutableLiveData<View> currentView = new MutableLiveData<>();
	public final MutableLiveData<String> statusMessage = new MutableLiveData<>();
	public final ShortcutRepository shortcutRepository;

	public MainViewModel2(Application application) {
		super(application);
		shortcutRepository = new ShortcutRepository(application);
	}

	public ArrayList<Tab> getTabsList() {
		return tabs.getValue();
	}

	public void setTabsList(ArrayList<Tab> list) {
		tabs.setValue(list);
	}
}
