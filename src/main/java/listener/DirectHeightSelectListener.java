package listener;

/** Host of the height editor: receives the picked height in cm instead of a save. */
public interface DirectHeightSelectListener extends ClickCallback {
    void onHeightSelected(int height);
}
