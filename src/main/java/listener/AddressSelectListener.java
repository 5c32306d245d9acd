package listener;

/** Host of the hometown editor: receives the chosen address instead of a save. */
public interface AddressSelectListener extends ClickCallback {
    void onAddressSelected(String address);
}
