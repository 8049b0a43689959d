package common;

/** Called when the user confirms a dialog shown by BaseActivity.showDialog. */
public interface DialogCallback {
    void onConfirm();
}
