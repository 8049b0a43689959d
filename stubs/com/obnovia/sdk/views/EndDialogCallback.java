// Stand-in for the ad SDK's exit-dialog callback (com.obnovia.sdk.views.EndDialogCallback).
package com.obnovia.sdk.views;

public interface EndDialogCallback {
    void cancelBtn();

    void okBtn();
}
