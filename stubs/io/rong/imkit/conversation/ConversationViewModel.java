// Stand-in for RongCloud's IMKit (not served): the chat screen's view model; here only the
// other side's typing state, which stays empty (nobody on the other end types in-process).
package io.rong.imkit.conversation;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.rong.imkit.model.TypingInfo;

public class ConversationViewModel extends AndroidViewModel {
    private final MutableLiveData<TypingInfo> typingStatusInfo = new MutableLiveData<>();

    public ConversationViewModel(Application application) {
        super(application);
    }

    public LiveData<TypingInfo> getTypingStatusInfo() {
        return typingStatusInfo;
    }
}
