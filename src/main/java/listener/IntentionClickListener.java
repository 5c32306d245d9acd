package listener;

import java.util.ArrayList;
import java.util.List;

/** Host of the sign-up steps: receives each answer as it is given, and each finished step. */
public interface IntentionClickListener extends ClickCallback {
    void onNicknameChanged(String nickName);

    void onGenderSelected(String gender);

    void onSexualitySelected(String sexuality);

    void onBirthdaySelected(String birthday);

    void onIntentionSelected(List<Long> intention, String labels);

    void onCoversSelected(ArrayList<String> covers);

    void onHideGenderChanged(boolean hide);

    void onHideOrientationChanged(boolean hide);

    void onHideIntentionChanged(boolean hide);
}
