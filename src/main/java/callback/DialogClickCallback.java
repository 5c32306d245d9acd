package callback;

/** The two agreement links of a payment dialog: left (privacy) and right (terms or payment agreement). */
public interface DialogClickCallback {
    void onLeftBack();

    void onRightBack();
}
